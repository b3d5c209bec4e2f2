/*
 * Builds the whole dialog layout in code. A vertical root holds a title that stays hidden until
 * setTitle, then an optional custom view, then a right-aligned row of text buttons, one per
 * DialogAction. A button stays hidden until setActionButton gives it text and a listener, and the
 * listener then receives this dialog and the matching DialogInterface button constant.
 */
package com.belsaro.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Dialog with a title, a custom view and text action buttons. A button press calls its listener
 * with this dialog and does not close it.
 */
public class MaterialDialog extends Dialog {

	private final LinearLayout mRoot;
	private final TextView mTitle;
	private final LinearLayout mButtons;
	/**
	 * One button per DialogAction, indexed by ordinal: slot 0 is POSITIVE and slot 1 is NEGATIVE.
	 */
	private final TextView[] mActions = new TextView[DialogAction.values().length];

	public MaterialDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 16 dp in pixels: a density of 2.0 gives 32 px, and the bottom padding uses half of that
		// (16 px).
		int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
		mRoot = new LinearLayout(context);
		mRoot.setOrientation(LinearLayout.VERTICAL);
		mRoot.setPadding(pad, pad, pad, pad / 2);
		mTitle = new TextView(context);
		mTitle.setTextSize(20);
		// GONE rather than INVISIBLE, so an untitled dialog leaves no blank space at the top.
		mTitle.setVisibility(View.GONE);
		mRoot.addView(mTitle);
		mButtons = new LinearLayout(context);
		mButtons.setGravity(Gravity.END);
		// Negative on the left, positive on the right
		for (int i = mActions.length - 1; i >= 0; i--) {
			mActions[i] = new TextView(context);
			mActions[i].setPadding(pad, pad, pad, pad / 2);
			mActions[i].setVisibility(View.GONE);
			mButtons.addView(mActions[i]);
		}
		mRoot.addView(mButtons);
		// The root is installed here, so later setTitle, setCustomView and setActionButton calls
		// change the live layout.
		setContentView(mRoot);
	}

	@Override
	public void setTitle(CharSequence title) {
		mTitle.setText(title);
		mTitle.setVisibility(View.VISIBLE);
	}

	/**
	 * Puts the view between the title and the buttons, inside a ScrollView if asked.
	 */
	public void setCustomView(View view, boolean wrapInScrollView) {
		if (wrapInScrollView) {
			ScrollView scroll = new ScrollView(getContext());
			scroll.addView(view);
			view = scroll;
		}
		// Index 1 lands right after the title, which stays at index 0 even while GONE, and before
		// the button row. Height 0 with weight 1 gives the view only the space left over, so the
		// buttons keep their place. A second call inserts its view above the first one.
		mRoot.addView(view, 1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
	}

	public void setActionButton(final DialogAction which, String text, final DialogInterface.OnClickListener listener) {
		TextView button = mActions[which.ordinal()];
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The DialogAction is translated into the framework's BUTTON_POSITIVE or
				// BUTTON_NEGATIVE, so a plain DialogInterface.OnClickListener can tell which
				// button was pressed.
				listener.onClick(MaterialDialog.this, which == DialogAction.POSITIVE
						? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
			}
		});
	}

	/**
	 * Returns the same TextView the dialog displays, so callers can read its text or call
	 * performClick on it.
	 */
	public TextView getActionButton(DialogAction which) {
		return mActions[which.ordinal()];
	}
}
