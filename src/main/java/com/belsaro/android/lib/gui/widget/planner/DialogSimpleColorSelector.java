/*
 * Shows a list of colour swatches and reports the one tapped. The constructor builds one row per
 * ColorListItem, with its colour as the row's background and its name as the label. show builds
 * the dialog and stores it in mDialog. Tapping a row passes that colour to the listener and
 * dismisses mDialog. The accent colour must be set before show, which reads it; the listener is
 * read only when a row is tapped.
 */
package com.belsaro.android.lib.gui.widget.planner;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsaro.android.lib.R;
import com.belsaro.android.lib.gui.dialog.CustomDialog;
import com.belsaro.android.lib.gui.dialog.CustomDialogBuilder;
import com.belsaro.android.lib.gui.widget.planner.listener.OnSimpleColorDialogListener;
import com.belsaro.android.lib.gui.widget.planner.model.ColorListItem;

import java.util.List;

class DialogSimpleColorSelector {
	
	private Context mContext = null;
	/**
	 * Read at tap time; without a listener, a tap neither reports a colour nor closes the dialog.
	 */
	private OnSimpleColorDialogListener mOnSimpleColorDialogListener = null;
	/**
	 * Set by show; row clicks check it for null before dismissing.
	 */
	private CustomDialog mDialog = null;
	private LayoutInflater inflater = null;
	private View mainView = null;
	
	private int mAccentColor;


	/**
	 * Constructor, initialize components
	 * @param context
	 * @param colorList
	 */
	public DialogSimpleColorSelector(Context context, List<ColorListItem> colorList) {
		super();
		mContext = context;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mainView =  inflater.inflate(R.layout.dialog_simple_color_selector, null);
		
		// Rows are built once here, so later changes to colorList do not reach the dialog.
		LinearLayout panel =(LinearLayout) mainView.findViewById(R.id.panelColor);
		
		// Populate color table widget
		for (final ColorListItem colorItem : colorList) {
			
			View result = inflater.inflate(R.layout.planner_color_item, null);
			result.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					if (mOnSimpleColorDialogListener != null) {
						mOnSimpleColorDialogListener.onSelectedColor(colorItem.getColor());
						if (mDialog != null) mDialog.dismiss(); 
					}
				}
			});
			
			TextView txtColor = ((TextView) result.findViewById(R.id.txtColor));
			TextView txtColorDescription = ((TextView) result.findViewById(R.id.txtColorDescription));
			
			txtColor.setBackgroundColor(colorItem.getColor());
			txtColorDescription.setText(colorItem.getName());

			panel.addView(result);
		}
	}
	
	
	/**
	 * Show dialog
	 */
	public void show() {
		// Build dialog
		CustomDialogBuilder mBuilder = new CustomDialogBuilder(mContext);
		mBuilder.setTitle(mContext.getString(R.string.dlg_planner_select_color_title));
		// Read here, so setAccentColor has to be called before show.
		mBuilder.setAccentColor(mAccentColor);
		mBuilder.setView(mainView, true);
		mBuilder.setCancelable(true);		
		mBuilder.setNegativeButton(mContext.getString(R.string.btn_dialog_cancel), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mDialog.dismiss();
			}
		});
		
		// Show dialog
		mDialog = mBuilder.show();
	}
	
	
	/**
	 * Set OnSimpleDialogColorListener
	 * @param onSimpleColorDialogListener
	 */
	public void setOnSimpleDialogColorListener(OnSimpleColorDialogListener onSimpleColorDialogListener) {
		mOnSimpleColorDialogListener = onSimpleColorDialogListener;
	}
	
	public void setAccentColor(int accentColor){
		mAccentColor = accentColor;
	}	
}
