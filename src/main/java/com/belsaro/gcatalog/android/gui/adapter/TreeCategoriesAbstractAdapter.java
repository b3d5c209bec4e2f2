/*
 * Builds a collapsible tree of catalog categories from a flat list and draws each node as a row.
 * The constructor feeds every category through a tree builder into an in-memory state manager and
 * also stores each category in a table keyed by its id. Only after that is the manager handed to
 * the base adapter. updateView looks up the category for a node and styles the row by depth.
 * handleItemClick walks up the parent chain to build a breadcrumb path and passes it to the
 * listener, if one was set with setOnClickTreeListener.
 */
package com.belsaro.gcatalog.android.gui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsaro.gcatalog.android.R;
import com.belsaro.gcatalog.android.gui.listener.OnClickTreeCategoriesListener;
import com.belsaro.gcatalog.android.gui.widget.gtree.GTreeBuilder;
import com.belsaro.gcatalog.android.gui.widget.gtree.GTreeNodeInfo;
import com.belsaro.gcatalog.android.gui.widget.gtree.GTreeViewAbstractAdapter;
import com.belsaro.gcatalog.android.gui.widget.gtree.GTreeViewInMemoryStateManager;
import com.belsaro.gcatalog.android.gui.widget.gtree.GTreeViewStateManager;
import com.belsaro.gcatalog.android.log.Logger;
import com.belsaro.gcatalog.android.model.Categories;

import java.util.Hashtable;
import java.util.List;

public class TreeCategoriesAbstractAdapter extends GTreeViewAbstractAdapter<Integer> {

	private Context context = null;
	/**
	 * Maps a category id, which is also its tree node id, to the category. Both updateView and the
	 * click path use it, so a node whose id is missing here gets a null category and fails when
	 * drawn.
	 */
	private Hashtable<Integer,Categories> hsIdCategories =null;
	private LayoutInflater inflater = null;
	private OnClickTreeCategoriesListener clickListener = null;
	/**
	 * Indent unit in pixels, read once from a dimension resource. A row is indented by this unit
	 * times (level + 1).
	 */
	private int defaultLeftPadding = 0;
	
	public TreeCategoriesAbstractAdapter(Context context, List<Categories> list) {
		super(context);
	
		this.context = context;
		
		// Hastable
		this.hsIdCategories = new Hashtable<Integer,Categories>();
		
		// Set fix padding
		defaultLeftPadding = (int)context.getResources().getDimension(R.dimen.tree_categories_fix_items_left_padding);
		
		// Instance of a tree builder
		GTreeViewStateManager<Integer> manager = new GTreeViewInMemoryStateManager<Integer>();
		GTreeBuilder<Integer> builder = new GTreeBuilder<Integer>(manager);
		
		// Root categories become top level nodes, the others are attached to their parent
		for (int i = 0, isize = list.size(); i < isize; i++) {
			Categories categories = list.get(i);
			
			// A parent_id of 0 marks a root category, which is added as a level-0 node. Any other
			// value links the category under that parent's id.
			if (categories.getParent_id() == 0) {
				builder.sequentiallyAddNextNode(categories.getId(), 0);
			} else {
				builder.addRelation(categories.getParent_id(), categories.getId());
			}
			
			// Add to hashtable
			this.hsIdCategories.put(categories.getId(),categories);
		}
		// The manager is filled completely by the builder before the base adapter receives it.
		super.setManager(manager);
		manager.collapseChildren(null);
	
		// "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
		inflater = (LayoutInflater) context.getSystemService("layout_inflater");
	
	}
	
	public void setOnClickTreeListener(OnClickTreeCategoriesListener clickListener) {
		this.clickListener = clickListener;
	}
	

	/**
	 * Inflates a fresh row with no parent and fills it through updateView, so new rows and rows
	 * passed straight to updateView are styled by the same code.
	 */
	public View getNewChildView(GTreeNodeInfo<Integer> treeNodeInfo) {
		// Load tree item layout
		LinearLayout categoriesList = (LinearLayout) inflater.inflate(R.layout.tree_categorie_list_item, null);
		
		return updateView(categoriesList, treeNodeInfo);
	}
	
	/**
	 * Each level branch sets the visibility of both separators and both labels, so the result does
	 * not depend on the row's earlier state.
	 */
	@Override
	public View updateView(View view, GTreeNodeInfo<Integer> treeNodeInfo) {
		// Set the layout container
		LinearLayout categoriesList = (LinearLayout) view;
		// Get categories
		Categories categories = hsIdCategories.get(treeNodeInfo.getId());
		
		// Views declaration
		LinearLayout topSeparator = (LinearLayout) categoriesList.findViewById(R.id.topSeparator);
		LinearLayout bottomSeparator = (LinearLayout) categoriesList.findViewById(R.id.bottomSeparator);
		TextView description_top_level_item = (TextView) categoriesList.findViewById(R.id.tree_list_description_top_level_item);
		TextView description_sub_level_item = (TextView) categoriesList.findViewById(R.id.tree_list_description_sub_level_item);
		ImageView imgSubLevel = (ImageView) categoriesList.findViewById(R.id.imgSubLevel);
		
		// Show or hide image sub level
		if(treeNodeInfo.isWithChildren()){
			imgSubLevel.setVisibility(View.VISIBLE);
		}
		else{
			// INVISIBLE keeps the indicator's space in the layout, so labels line up whether or
			// not a node has children.
			imgSubLevel.setVisibility(View.INVISIBLE);
		}
		
		// Calculate the padding
		int leftPadding =  (defaultLeftPadding*(treeNodeInfo.getLevel()+1));
		
		// Description
		String description = categories.getName();
		
		// Mostro gli elementi
		if(treeNodeInfo.getLevel()==0){
			// Livello 0
			categoriesList.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tree_categories_list_level0_background));
			// Show elements
			topSeparator.setVisibility(View.VISIBLE);
			bottomSeparator.setVisibility(View.VISIBLE);
			description_top_level_item.setVisibility(View.VISIBLE);
			description_sub_level_item.setVisibility(View.GONE);
			// Set texts
			description_top_level_item.setText(description);
			description_top_level_item.setPadding(leftPadding, 4, 4, 4);
			// Set image
			if(treeNodeInfo.isExpanded()){
				// The up/right indicator drawable is chosen only for level-0 rows. Sub-level rows
				// keep whatever drawable the view already holds.
				imgSubLevel.setImageDrawable(context.getResources().getDrawable(R.drawable.tree_sub_level_indicator_up));
			}
			else{
				imgSubLevel.setImageDrawable(context.getResources().getDrawable(R.drawable.tree_sub_level_indicator_right));				
			}			
		}
		else{
		
			// Livello n
			categoriesList.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tree_categories_list_leveln_background));
			// Show elements
			topSeparator.setVisibility(View.INVISIBLE);
			bottomSeparator.setVisibility(View.INVISIBLE);
			description_top_level_item.setVisibility(View.GONE);
			description_sub_level_item.setVisibility(View.VISIBLE);
			// Set texts
			description_sub_level_item.setText(description);
			description_sub_level_item.setPadding(leftPadding, 4, 4, 4);
		
		}
		
		categoriesList.invalidate();
		
		return categoriesList;
	}
	
    /**
     * Runs the base click handling first, then builds a breadcrumb from the clicked node up to its
     * root.
     */
    public void handleItemClick(View view, Object id) {
    	super.handleItemClick(view, id);
    	
    	if(clickListener!=null){
    		try{
			    StringBuffer completePath = new StringBuffer();        	
				        	
	        	// Get node info
	        	GTreeNodeInfo<Integer> nodeInfoTmp = null;
	        	
	        	// Get parent path
				Integer parentId = (Integer) id;
				// The loop runs at least once and stops after adding a level-0 name. For example,
				// clicking "Shirts" (level 1) under root "Clothing" first gives "Shirts", then
				// moves to the parent, prepends "Clothing > " and ends with "Clothing > Shirts".
				do{
					nodeInfoTmp = getManager().getNodeInfo(parentId);
					if (completePath.length()==0){
						completePath.insert(0, hsIdCategories.get(parentId).getName());
					}
					else{
						completePath.insert(0,hsIdCategories.get(parentId).getName()+" > ");
					}
					
					// Get parent if exist
					if(nodeInfoTmp.getLevel()>0){
						parentId = getManager().getParent(parentId);
					}
				}
				while(nodeInfoTmp.getLevel()>0);
				// Call listener
    			clickListener.onItemClick(hsIdCategories.get(id),completePath.toString());
    		}
    		catch(Exception e){
    			// Any failure, such as a missing category for an id, is logged, and the listener
    			// is not called.
    			Logger.e(e);
    		}
    	}
    	
    }

	@Override
	public long getItemId(int arg0) {
		// Returns 0 for every position.
		return 0;
	}
	

}
