// Stand-in for me.piruin.quickaction.QuickAction (not served by any reachable registry): a popup
// anchored below a view, showing its items (icon over title) in a row on the set colour; a tap
// hands the item to the listener and closes the popup. Only the members the app calls.
package me.piruin.quickaction;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class QuickAction {

	public interface OnActionItemClickListener {
		void onItemClick(ActionItem item);
	}

	private final Context context;
	private final LinearLayout row;
	private final PopupWindow popup;
	private OnActionItemClickListener listener;
	private boolean divider = true;

	public QuickAction(Context context, int orientation) {
		this.context = context;
		row = new LinearLayout(context);
		row.setOrientation(orientation);
		popup = new PopupWindow(row, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		this.listener = listener;
	}

	public void setColorRes(int colorRes) {
		row.setBackgroundColor(context.getResources().getColor(colorRes));
	}

	public void setEnabledDivider(boolean enabled) {
		divider = enabled;
	}

	public void addActionItem(final ActionItem item) {
		if (divider && row.getChildCount() > 0) {
			View line = new View(context);
			line.setBackgroundColor(0x80FFFFFF);
			row.addView(line, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
		}
		TextView tv = new TextView(context);
		tv.setText(item.title);
		tv.setTextColor(Color.WHITE);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(6, 6, 6, 6);
		tv.setCompoundDrawablesWithIntrinsicBounds(0, item.icon, 0, 0);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
				if (listener != null) listener.onItemClick(item);
			}
		});
		row.addView(tv);
	}

	public void show(View anchor) {
		popup.showAsDropDown(anchor);
	}
}
