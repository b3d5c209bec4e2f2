package com.belsaro.gcatalog.android.gui.widget.gimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Page image view; the page and its overlays are plain ImageViews.
 */
public class GImageView extends ImageView {

	/**
	 * The AttributeSet constructor lets the view be inflated from layout XML.
	 */
	public GImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
