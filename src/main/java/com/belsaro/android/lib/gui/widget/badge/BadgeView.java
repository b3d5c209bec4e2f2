package com.belsaro.android.lib.gui.widget.badge;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small text badge over the top right corner of a target view. The target is moved into a frame
 * that takes its place in its parent, so it must have a parent. Hidden until show().
 */
public class BadgeView extends TextView {

	public BadgeView(Context context, View target) {
		super(context);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.RED);
		setPadding(8, 2, 8, 2);
		setVisibility(View.GONE);

		// A target without a parent fails here.
		ViewGroup parent = (ViewGroup) target.getParent();
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		// Removed before being added to the frame, because a view can have only one parent.
		parent.removeView(target);
		FrameLayout frame = new FrameLayout(context);
		// Only the width and height are copied; the original params, with margins and weights, go
		// to the frame.
		frame.addView(target, new FrameLayout.LayoutParams(lp.width, lp.height));
		frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		// Same index and params, so the frame takes the target's exact place.
		parent.addView(frame, index, lp);
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
