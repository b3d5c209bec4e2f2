package com.belsaro.gcatalog.android.gui.widget.gshelf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.GridView;

import com.belsaro.gcatalog.android.R;

/**
 * GridView that draws a shelf board behind each row of covers. The row height comes from a
 * dimen, so getShelfHeight() is valid before the first layout.
 */
public class GShelfView extends GridView {

	private final int mShelfHeight;
	private final int mBoardHeight;
	private final Paint mBoardPaint = new Paint();

	public GShelfView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Both sizes are read in pixels from dimens, so they are known before any row is laid out.
		mShelfHeight = getResources().getDimensionPixelSize(R.dimen.shelf_height);
		mBoardHeight = getResources().getDimensionPixelSize(R.dimen.shelf_board_height);
		mBoardPaint.setColor(getResources().getColor(R.color.shelf_board));
	}

	public int getShelfHeight() {
		return mShelfHeight;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Boards follow the rows as they scroll: start from the first visible row's top
		int top = getChildCount() > 0 ? getChildAt(0).getTop() : getPaddingTop();
		// Each board sits at the bottom of its row. For example, with top 0, shelf 300, board 20
		// and spacing 10, boards are drawn at 280, 590, 900 and so on until the view height.
		for (int y = top + mShelfHeight - mBoardHeight; y < getHeight(); y += mShelfHeight + getVerticalSpacing()) {
			canvas.drawRect(0, y, getWidth(), y + mBoardHeight, mBoardPaint);
		}
		// The boards are drawn before the children, so the covers appear on top of them.
		super.dispatchDraw(canvas);
	}
}
