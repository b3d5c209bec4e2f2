/*
 * Dialog that displays a caller-supplied tag tree inside popup_tree_tags. The constructor stores a
 * LayoutInflater obtained from the context. setTreeMenu detaches the tree from any previous
 * parent, inflates a new wrapper layout, makes the tree the single child of mainMenuContentLayout
 * and adds the wrapper as dialog content filling the window.
 */
package com.belsaro.gcatalog.android.gui.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatDialog;

import com.belsaro.gcatalog.android.R;

public class TreeTagsPopup extends AppCompatDialog {
	
	private LinearLayout mainLayout = null;
	private LayoutInflater inflater = null;

	public TreeTagsPopup(Context context) {
		super(context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

    public void setTreeMenu(LinearLayout treeLayout) {
        // Detach view from previous parent (avoids crash if it was already attached to another view)
		try {
			// For a view without a parent the cast gives null and removeView throws a
			// NullPointerException; the empty catch lets such views through.
			ViewGroup parentGroup = (ViewGroup)treeLayout.getParent();
			parentGroup.removeView(treeLayout);
		}catch (Exception e){
			//Don't log it is normal
		}

		this.mainLayout = (LinearLayout)inflater.inflate(R.layout.popup_tree_tags, null);
		LinearLayout linearLayoutTree = (LinearLayout)mainLayout.findViewById(R.id.mainMenuContentLayout);
			
        // The container is emptied first so that the tree ends up alone inside it.
        linearLayoutTree.removeAllViews();
        linearLayoutTree.addView(treeLayout);
        addContentView(mainLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

	public void dismiss(){
		super.dismiss();
	}
}
