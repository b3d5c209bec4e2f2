/*
 * The circle is drawn under the text only while the indicator flag is on. Each setter stores its
 * value and invalidates the view, so the next onDraw uses the new look.
 */
package com.belsaro.android.lib.gui.widget.planner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView drawn over a circle: a filled one or, with BOLD_BORDER, a thick ring.
 */
public class CircularIndicatorTextView extends TextView {

	public enum CircleStyle {
		FILL, BOLD_BORDER
	}

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private CircleStyle mCircleStyle = CircleStyle.FILL;
	private int mCircleColor;
	/**
	 * Applied after the colour in onDraw, so it replaces the colour's own alpha. It runs from 0 to
	 * 255.
	 */
	private int mCircleColorAlpha = 60;
	private boolean mDrawIndicator;

	public CircularIndicatorTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDrawIndicator(boolean drawIndicator) {
		mDrawIndicator = drawIndicator;
		invalidate();
	}

	public void setCircleStyle(CircleStyle style) {
		mCircleStyle = style;
		invalidate();
	}

	public void setCircleColor(int color) {
		mCircleColor = color;
		invalidate();
	}

	public void setCircleColorAlpha(int alpha) {
		mCircleColorAlpha = alpha;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mDrawIndicator) {
			// The ring is 3 dp wide, which is 6 px at density 2. FILL uses a stroke of 0.
			float stroke = mCircleStyle == CircleStyle.BOLD_BORDER ? 3 * getResources().getDisplayMetrics().density : 0;
			mPaint.setColor(mCircleColor);
			mPaint.setAlpha(mCircleColorAlpha);
			mPaint.setStyle(stroke > 0 ? Paint.Style.STROKE : Paint.Style.FILL);
			mPaint.setStrokeWidth(stroke);
			// The radius is half the shorter side minus half the stroke, which keeps the ring
			// inside the view. For example, a 100x80 view with a 6 px ring gets 40 - 3 = 37.
			canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f - stroke / 2, mPaint);
		}
		// The text is drawn after the circle, so it stays on top.
		super.onDraw(canvas);
	}
}
