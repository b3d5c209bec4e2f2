/*
 * Callbacks for a tap and a long press on a catalog cover, with view and catalog.
 */
package com.belsaro.gcatalog.android.gui.listener;

import android.view.View;

import com.belsaro.gcatalog.android.model.Catalogs;

public interface OnClickCatalogsCoverListener {
	public void onClickCatalogCover(View v, Catalogs mCatalog);
	public void onLongClickCatalogCover(View v, Catalogs mCatalog);
}
