/*
 * Callbacks for page events: single and double taps, hotspot taps, and a page becoming visible or
 * hidden.
 */
package com.belsaro.gcatalog.android.gui.listener;

import com.belsaro.gcatalog.android.model.Hotspots;
import com.belsaro.gcatalog.android.model.Pages;

public interface OnPageListener {

	public void onClickPage(Pages mPage);
	public void onDoubleClickPage(Pages mPage);
	
	public void onClickHotSpot(Hotspots mHotspot);
	
	public void onVisiblePage(Pages mPage);
	
	public void onHidePage(Pages mPage);
	
}
