package com.belsaro.gcatalog.android.gui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsaro.gcatalog.android.R;
import com.belsaro.gcatalog.android.gui.listener.OnClickTreeAttachmentsListener;
import com.belsaro.gcatalog.android.gui.widget.gtree.GTreeBuilder;
import com.belsaro.gcatalog.android.gui.widget.gtree.GTreeNodeInfo;
import com.belsaro.gcatalog.android.gui.widget.gtree.GTreeViewAbstractAdapter;
import com.belsaro.gcatalog.android.gui.widget.gtree.GTreeViewInMemoryStateManager;
import com.belsaro.gcatalog.android.gui.widget.gtree.GTreeViewStateManager;
import com.belsaro.gcatalog.android.log.Logger;
import com.belsaro.gcatalog.android.model.Attachments;

import java.util.Hashtable;
import java.util.List;

/**
 * Flat tree adapter listing attachments; every attachment is a top-level node and node ids map to
 * attachments.
 */
public class TreeAttachmentsAbstractAdapter extends GTreeViewAbstractAdapter<Integer> { 

	private Context mContext = null;

	// [idNodo, objeto] -> serve per poter effettuare la Update View e per avere l'oggetto alla pressione di un LIST_ITEM
	private Hashtable<Integer, Object> mHsIdObject = null;

	private LayoutInflater mInflater = null;
	private OnClickTreeAttachmentsListener mClickListener = null;
	private int mDefaultLeftPadding = 0;

	public TreeAttachmentsAbstractAdapter(Context mContext, List<Attachments> vItems) {

		super(mContext);

		this.mContext = mContext;
		this.mHsIdObject = new Hashtable<Integer, Object>();
		this.mDefaultLeftPadding = (int)mContext.getResources().getDimension(R.dimen.tree_tags_fix_items_left_padding);

		GTreeViewStateManager<Integer> treeViewManager = new GTreeViewInMemoryStateManager<Integer>(); 
		GTreeBuilder<Integer> treeViewBuilder = new GTreeBuilder<Integer>(treeViewManager);

		// ----- NODO RADICE ------
			
		// simulo un NODO
		int idNodo = 0;
		
		// Memorizzo i dati nel Hashtable
		for (Attachments mAtt : vItems) {

			// aumento l'ID Nodo
			idNodo++;

			// All nodes are added at level 0, so the tree has no nesting.
			treeViewBuilder.sequentiallyAddNextNode(idNodo, 0);

			// Memorizzo i dati nel Hashtable
			mHsIdObject.put(idNodo, mAtt);

		}

		// Set manager
		super.setManager(treeViewManager);

		// Collasso tutti i nodi (mantenendo lo stato in memoria delle singole)
		treeViewManager.collapseChildren(null);

		// Creo il Layout Inflater
		this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public void setOnClickTreeListener(OnClickTreeAttachmentsListener mClickListener) {

		this.mClickListener = mClickListener;
	}

	@Override
	public View getNewChildView(GTreeNodeInfo<Integer> nodeInfo) {

		LinearLayout viewLayList = (LinearLayout) mInflater.inflate(R.layout.tree_attachments_list_item, null);		

		return updateView(viewLayList, nodeInfo);

	}

	@Override
	public View updateView(View viewLayList, GTreeNodeInfo<Integer> nodeInfo) {

		// richiedo i dati per questo ID
		int sId = nodeInfo.getId();
		// Returns null for an unknown id, which makes getTitle below throw.
		Object objGen = mHsIdObject.get(sId);
		Logger.d("objAtt : " + objGen + " id: " + sId);
		Attachments objAtt = (Attachments) objGen; 

		LinearLayout viewLay = (LinearLayout) viewLayList;

		LinearLayout mlTopSeparator = (LinearLayout) viewLay.findViewById(R.id.topSeparator);
		LinearLayout mlBottomSeparator = (LinearLayout) viewLay.findViewById(R.id.bottomSeparator);
		TextView txtDescription = (TextView) viewLay.findViewById(R.id.tree_list_description_item);

		int mCurrentLevel = nodeInfo.getLevel();

		// Imposto il padding in base al livello dell'oggetto
		int leftPadding = (mCurrentLevel + 1) * mDefaultLeftPadding;

		// Every node uses the level-0 background since no deeper levels are built.
		viewLay.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tree_tags_list_level0_background));

		// ? disegnare un separatore in testa all'item
		mlTopSeparator.setVisibility(View.VISIBLE);

		// ? disegnare un separatore a fondo pagina
		mlBottomSeparator.setVisibility(View.VISIBLE);

		// descrizione dell'allegato 
		txtDescription.setVisibility(View.VISIBLE);
		String desc = objAtt.getTitle();
		txtDescription.setText(desc);
		// The left padding set here replaces any padding from the layout; other sides are 4 px.
		txtDescription.setPadding(leftPadding, 4, 4, 4);

		// richiedo un aggiornamento della View
		viewLay.invalidate();

		return viewLay;
	}

	public long getItemId(int position) {

		return 0;
	}

	@Override
	public void handleItemClick(View view, Object id) {
		super.handleItemClick(view, id);

		// alla pressione su di un ITEM verifico chi sia e lo passo al listener
		// devo testare che l'oggetto sia della classe corretta
		if (mClickListener != null) {
			try {

				// richiedo i dati per questo ID
				Object objGen = mHsIdObject.get(id);

				if (objGen instanceof Attachments){
					Attachments objAtt = (Attachments) objGen; 

					Logger.d(objAtt.getFile_file_name());

					// Lancio la valutazione del clicking
					mClickListener.onItemClick(objAtt);

				}

			} catch (Exception e) {
				Logger.e(e);

			}

		}

	}

}
