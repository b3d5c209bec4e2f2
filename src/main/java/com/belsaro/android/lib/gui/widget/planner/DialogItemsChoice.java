/*
 * Builds a choice dialog for one item definition. The constructor inflates the layout and wires
 * the search button, setObjectsList loads the items and the caller's selection, and show wraps the
 * view in a dialog. drawObject renders one check or radio button per shown item, and each click
 * goes through cbOnClick, which keeps mNewSelectedItemList as the working selection. search
 * filters mItemList into mShowedItemList and redraws without resetting that working selection. OK
 * hands the working selection to the listener, while Cancel only dismisses.
 */
package com.belsaro.android.lib.gui.widget.planner;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.belsaro.android.lib.R;
import com.belsaro.android.lib.gui.dialog.CustomDialog;
import com.belsaro.android.lib.gui.dialog.CustomDialogBuilder;
import com.belsaro.android.lib.gui.widget.planner.listener.OnItemChoiceDialogListener;
import com.belsaro.android.lib.gui.widget.planner.model.ItemDef;
import com.belsaro.android.lib.gui.widget.planner.model.ItemDetail;
import com.belsaro.android.lib.log.GulliverLibLog;

import java.util.ArrayList;
import java.util.List;

class DialogItemsChoice {
	
	private Context mContext = null;
	
	private ImageButton btnSearch = null;
	private EditText txtSearch = null;
	private LayoutInflater inflater = null;

	private LinearLayout panelSearch;
	private LinearLayout panelResult;

	private View mainView;

	/**
	 * Radio mode only: the button that cbOnClick last checked, so a second click on it unchecks
	 * it; null when no click has left a button checked.
	 */
	private CompoundButton mLastChecked = null;
	
	/**
	 * Buttons currently drawn, rebuilt by each drawObject so that cbOnClick can find and uncheck
	 * the previous radio button.
	 */
	private List<CompoundButton> mVOfCb = new ArrayList<CompoundButton>();

	/**
	 * Full list from setObjectsList; search always filters from this list, never from the shown
	 * one.
	 */
	private List<ItemDetail> mItemList = null;
	/**
	 * Subset currently drawn: all of mItemList after setObjectsList, the matches after search.
	 */
	private List<ItemDetail> mShowedItemList = null;
	/**
	 * Caller's initial selection, read only on the first draw.
	 */
	private List<ItemDetail> mSelectedItemList = null;
	/**
	 * Working selection edited by clicks and handed to the listener on OK.
	 */
	private List<ItemDetail> mNewSelectedItemList = null;
	private OnItemChoiceDialogListener mOnItemChoiceDialogListener;

	private ItemDef mItemDef = null;

	private int mAccentColor;

	private CustomDialog mDialog = null;


	/**
	 * Constructor
	 * @param context
	 * @param itemDef
	 */
	public DialogItemsChoice(Context context, ItemDef itemDef) {
		mContext = context;
		mItemDef = itemDef;
		mItemList = new ArrayList<ItemDetail>();
		mShowedItemList = new ArrayList<ItemDetail>();
		mSelectedItemList = new ArrayList<ItemDetail>();
		mNewSelectedItemList = new ArrayList<ItemDetail>();
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mainView = inflater.inflate(R.layout.dialog_items_choice, null);
		panelSearch =(LinearLayout) mainView.findViewById(R.id.panelSearch);
		panelResult =(LinearLayout) mainView.findViewById(R.id.panelResult);

		if (itemDef.isCanSearch()) {
			panelSearch.setVisibility(View.VISIBLE);
		} else {
			panelSearch.setVisibility(View.GONE);
		}

		btnSearch = (ImageButton) mainView.findViewById(R.id.btnSearch);
		btnSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				search();				
			}
		});

		txtSearch = (EditText) mainView.findViewById(R.id.txtSearch);
		
	}
	
	public void setAccentColor(int color){
		mAccentColor = color;
	}
	
	
	public void show() {

		try {
			CustomDialogBuilder mBuilder = new CustomDialogBuilder(mContext);
			// The accent colour is read here, so setAccentColor has to be called before show.
			mBuilder.setAccentColor(mAccentColor);
			mBuilder.setTitle(mItemDef.getDescription());
			mBuilder.setView(mainView);
			mBuilder.setCancelable(true);
			mBuilder.setPositiveButton(mContext.getString(R.string.btn_dialog_ok), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();		
					if (mOnItemChoiceDialogListener != null) {
						// The live working list is passed itself, not a copy.
						mOnItemChoiceDialogListener.onSelectedItems(mItemDef, mNewSelectedItemList);
					}
				}
			});
			mBuilder.setNegativeButton(mContext.getString(R.string.btn_dialog_cancel), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});

			mDialog = mBuilder.create();

		} catch (Exception e) {
			GulliverLibLog.println("AboutDialog.show() error : " + e.getMessage());
		}

		// Show dialog
		mDialog.show();
		// Keeps the keyboard hidden when the dialog opens, even if the search field is visible.
		mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	public void setOnItemChoiceDialogListener(OnItemChoiceDialogListener listener) {
		mOnItemChoiceDialogListener = listener;
	}

	/**
	 * 
	 * @param itemList
	 * @param selectedItems
	 */
	public void setObjectsList(List<ItemDetail> itemList, List<ItemDetail> selectedItems) {
		if (itemList != null) {
			mItemList = itemList;
			
			// Cloning Item list
			mShowedItemList.clear();
			// A separate list, so search can clear mShowedItemList without emptying the caller's
			// list.
			for(int i=0; i<mItemList.size(); i++) {
				mShowedItemList.add(mItemList.get(i));
			}
		} else {
			mItemList.clear();
			mShowedItemList.clear();
		}
		// A null selection becomes an empty list, so drawObject can call contains on it.
		mSelectedItemList = selectedItems != null ? selectedItems : new ArrayList<ItemDetail>();
		// true marks the first draw, which seeds the working selection from mSelectedItemList.
		drawObject(true);
	}


	/**
	 * 
	 * @param clearSelected
	 */
	private void drawObject(boolean clearSelected) {
		panelResult.removeAllViews();
		mVOfCb.clear();
		
		for(final ItemDetail item : mShowedItemList) {

			View result = null;

			// panelResult is a LinearLayout, not a radio group, so in single-choice mode cbOnClick
			// itself keeps the radio buttons exclusive.
			if (mItemDef.isCanMultipleChoice()) {
				result = inflater.inflate(R.layout.planner_checkbutton, null);
			} else {
				result = inflater.inflate(R.layout.planner_radiobutton, null);
			}

			final CompoundButton cb = ((CompoundButton) result.findViewById(R.id.itemValue));
			cb.setText(Html.fromHtml(item.getDescription()));
			// The tag carries the item back to cbOnClick.
			cb.setTag(item);

			// The first draw checks the initial selection, later draws (search) the working one.
			if ((clearSelected ? mSelectedItemList : mNewSelectedItemList).contains(item)) {
				cb.setChecked(true);
				if (clearSelected) {
					// Only the first draw copies initial selections into the working list; for
					// example, two preselected items out of five give a working list of two.
					mNewSelectedItemList.add(item);
				}
			}
			cb.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					cbOnClick(cb);
				}
			});
			mVOfCb.add(cb);

			ImageButton itemButton = ((ImageButton) result.findViewById(R.id.itemButton));
			if (mItemDef.hasDetail()){
				itemButton.setVisibility(View.VISIBLE);
			} else {
				itemButton.setVisibility(View.GONE);
			}
			itemButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mOnItemChoiceDialogListener != null) {
						mOnItemChoiceDialogListener.onButtonDetailClicked(mItemDef, item);
					}
				}
			});

			panelResult.addView(result);
		}
	}


	private void cbOnClick(CompoundButton cb) {

		// Focus to UP on SearchBox for hide virtual keyboard
		try {
			// Moving focus onto the search button before hiding the keyboard takes focus away from
			// the text field.
			btnSearch.setFocusable(true);
			btnSearch.requestFocus();
			InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(txtSearch.getWindowToken(), 0);
		} catch (Exception e) { }


		if (mItemDef.isCanMultipleChoice()) {
			if (cb.isChecked()) {
				mNewSelectedItemList.add((ItemDetail) cb.getTag());
			} else {
				mNewSelectedItemList.remove(cb.getTag());
			}
		} else {

			// Single choice keeps at most one item: the list is cleared first, then the clicked
			// item is added unless it was already checked.
			mNewSelectedItemList.clear();
			

			// force radio button selection
			if (cb != mLastChecked) {				

				// Update last selected object
				mLastChecked = cb;	
				mLastChecked.setChecked(true);

				mNewSelectedItemList.add((ItemDetail) cb.getTag());

				int size = mVOfCb.size();
				// Stops after unchecking the first other checked button it finds.
				for (int i = 0; i < size; i++) {
					CompoundButton checkBox = mVOfCb.get(i);
					if (checkBox != mLastChecked) {
						if (checkBox.isChecked()) {
							checkBox.setChecked(false);
							break;
						}
					}
				}			

			} else {
				// Clicking the radio button that is already checked deselects it and leaves the
				// working list empty.
				cb.setChecked(false);
				mLastChecked = null;
			}
			
			

		}
	}
	
	
	
	
	private void search() {
		mShowedItemList.clear();
		// Case-insensitive substring match: "ab" matches "XAB", and an empty query matches every
		// item.
		String text = txtSearch.getText().toString().toUpperCase();
		for(int i=0; i<mItemList.size(); i++) {
			String description = mItemList.get(i).getDescription().toUpperCase();
			if (description.contains(text)){				
				mShowedItemList.add(mItemList.get(i));
			}
		}
		// false keeps the working selection, so filtered-out choices stay selected and reappear
		// checked.
		drawObject(false);
	}

}
