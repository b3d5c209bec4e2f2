/*
 * Keeps a zoom factor mZoom, clamped to 1..MAX_ZOOM, and a visible origin (mX, mY) in child
 * coordinates. Pinch and double tap go through zoomTo, and drags go through moveTo, which clamps
 * the origin, notifies the listener and redraws. dispatchDraw applies this state to the canvas,
 * and dispatchTouchEvent applies its inverse to each touch, so drawing and input stay aligned.
 */
package com.belsaro.gcatalog.android.gui.widget.gzoomview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

/**
 * FrameLayout that zooms (pinch, optional double tap) and pans its child. Touches reach the child
 * in its own unzoomed coordinates; a mini map of the visible part can be drawn in the corner.
 */
public class GZoomView extends FrameLayout {

	public enum MiniMapType { GONE, VISIBLE }

	public interface ZoomViewListener {
		void onZoom(float xOnPage, float yOnPage, float newZoom);
		void onMove(float newXOnVideo, float newYOnVideo, int horizontalBarPos, float zoom);
	}

	private static final float MAX_ZOOM = 4f;

	private float mZoom = 1f;
	private float mX = 0f;		// visible origin, in child coordinates
	private float mY = 0f;
	private boolean mAutoZoomOnDoubleTap = true;
	/**
	 * Set by a drag and reset on each ACTION_DOWN. While set, the child receives cancel events, so
	 * a drag never ends as a tap on the child.
	 */
	private boolean mMoved = false;
	private MiniMapType mMiniMapType = MiniMapType.GONE;
	private int mMiniMapColor = 0xFF000000;
	private String mMiniMapCaption = null;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ZoomViewListener mListener = null;
	private final ScaleGestureDetector mScaleDetector;
	private final GestureDetector mGestureDetector;

	public GZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector d) {
				zoomTo(mZoom * d.getScaleFactor(), d.getFocusX(), d.getFocusY());
				return true;
			}
		});
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				if (mZoom > 1f) {
					mMoved = true;
					// Scroll distances are screen pixels, and dividing by mZoom turns them into
					// child units. At zoom 2, a 100 px drag moves the origin by 50.
					moveTo(mX + dx / mZoom, mY + dy / mZoom);
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Toggles between 1 and 2, centred on the tapped point.
				if (mAutoZoomOnDoubleTap) zoomTo(mZoom > 1f ? 1f : 2f, e.getX(), e.getY());
				return true;
			}
		});
	}

	public void setAutoZoomOnDoubleTap(boolean value) { mAutoZoomOnDoubleTap = value; }
	public void setMiniMapEnabled(MiniMapType type) { mMiniMapType = type; }
	public void setMiniMapColor(int color) { mMiniMapColor = color; }
	public void setMiniMapCaption(String caption) { mMiniMapCaption = caption; }
	public void setMiniMapCaptionColor(int color) { mPaint.setColor(color); }
	public void setMiniMapCaptionSize(float size) { mPaint.setTextSize(size); }
	public void setListner(ZoomViewListener listener) { mListener = listener; }

	/**
	 * Zooms keeping the child point under (focusX, focusY) in place.
	 */
	private void zoomTo(float zoom, float focusX, float focusY) {
		zoom = Math.max(1f, Math.min(MAX_ZOOM, zoom));
		// Worked example: mX 0, zoom 1, focus 200 gives px 200. At the new zoom 2 the origin
		// becomes 200 - 100 = 100, and (200 - 100) * 2 puts that point back at screen x 200.
		float px = mX + focusX / mZoom;
		float py = mY + focusY / mZoom;
		mZoom = zoom;
		if (mListener != null) mListener.onZoom(px, py, zoom);
		moveTo(px - focusX / zoom, py - focusY / zoom);
	}

	private void moveTo(float x, float y) {
		// The visible width in child units is getWidth()/mZoom. At width 1000 and zoom 2, mX stays
		// within 0..500, and at zoom 1 it is pinned to 0.
		mX = Math.max(0f, Math.min(getWidth() - getWidth() / mZoom, x));
		mY = Math.max(0f, Math.min(getHeight() - getHeight() / mZoom, y));
		// The third argument is the origin in zoomed screen pixels, so mX 100 at zoom 2 gives 200.
		if (mListener != null) mListener.onMove(mX, mY, (int) (mX * mZoom), mZoom);
		invalidate();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) mMoved = false;
		mScaleDetector.onTouchEvent(ev);
		mGestureDetector.onTouchEvent(ev);
		// While zoomed the pager must not take the gesture as a page swipe
		getParent().requestDisallowInterceptTouchEvent(mZoom > 1f || ev.getPointerCount() > 1);
		// A copy is changed and sent so that the caller's event stays untouched, and the copy is
		// recycled once dispatched.
		MotionEvent e = MotionEvent.obtain(ev);
		// Pinches and any multi-finger touch also cancel, so the child only sees single-finger
		// taps.
		if (mMoved || mScaleDetector.isInProgress() || ev.getPointerCount() > 1) {
			e.setAction(MotionEvent.ACTION_CANCEL);
		}
		// Inverse of the draw transform: at zoom 2 with mX 100, a touch at x 300 reaches the child
		// at 100 + 150 = 250.
		e.setLocation(mX + ev.getX() / mZoom, mY + ev.getY() / mZoom);
		super.dispatchTouchEvent(e);
		e.recycle();
		// Returns true in every case, so this view consumes each touch sequence it receives.
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		canvas.save();
		canvas.scale(mZoom, mZoom);
		// Scale then translate draws child point x at (x - mX) * mZoom, matching the touch mapping
		// in dispatchTouchEvent.
		canvas.translate(-mX, -mY);
		super.dispatchDraw(canvas);
		canvas.restore();
		if (mMiniMapType != MiniMapType.GONE && mZoom > 1f) {
			// A quarter-size map of the child with the visible part outlined
			float s = 0.25f;
			// mPaint holds the caption colour, so that colour is saved here and reused for the
			// outline and the caption.
			int color = mPaint.getColor();
			mPaint.setColor(mMiniMapColor);
			mPaint.setStyle(Paint.Style.FILL);
			canvas.drawRect(10, 10, 10 + getWidth() * s, 10 + getHeight() * s, mPaint);
			mPaint.setColor(color);
			mPaint.setStyle(Paint.Style.STROKE);
			// The outline spans the visible part at quarter scale: at width 1000 and zoom 2, the
			// map is 250 wide and the outline 125.
			canvas.drawRect(10 + mX * s, 10 + mY * s, 10 + (mX + getWidth() / mZoom) * s, 10 + (mY + getHeight() / mZoom) * s, mPaint);
			mPaint.setStyle(Paint.Style.FILL);
			if (mMiniMapCaption != null) canvas.drawText(mMiniMapCaption, 10, 20 + getHeight() * s + mPaint.getTextSize(), mPaint);
		}
	}
}
