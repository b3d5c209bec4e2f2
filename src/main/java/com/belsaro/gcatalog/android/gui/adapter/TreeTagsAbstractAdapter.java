/*
 * Builds a two-level tree of tag groups and their tags, draws their rows and toggles tag selection
 * on click. The constructor gives groups and tags sequential integer ids, adding groups as
 * top-level nodes and tags as their children. It stores each object in one table under its id.
 * updateView tells group rows from tag rows by the type of the stored object. handleItemClick
 * flips a tag's selected flag, updates its check mark, keeps a running list of selected tags and
 * passes both to the listener. Clicks on a group never reach the listener.
 */
package com.belsaro.gcatalog.android.gui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsaro.gcatalog.android.R;
import com.belsaro.gcatalog.android.gui.listener.OnClickTreeTagsListener;
import com.belsaro.gcatalog.android.gui.widget.gtree.GTreeBuilder;
import com.belsaro.gcatalog.android.gui.widget.gtree.GTreeNodeInfo;
import com.belsaro.gcatalog.android.gui.widget.gtree.GTreeViewAbstractAdapter;
import com.belsaro.gcatalog.android.gui.widget.gtree.GTreeViewInMemoryStateManager;
import com.belsaro.gcatalog.android.gui.widget.gtree.GTreeViewStateManager;
import com.belsaro.gcatalog.android.log.Logger;
import com.belsaro.gcatalog.android.model.TagExt;
import com.belsaro.gcatalog.android.model.TagGroup;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class TreeTagsAbstractAdapter extends GTreeViewAbstractAdapter<Integer> {

	private Context mContext				 	= null;
	/**
	 * Holds both TagGroup and TagExt values under their node ids. Callers tell them apart with
	 * instanceof.
	 */
	private Hashtable<Integer,Object> mHsIdObject 	= null; // Contiene i TagGroup e Tag
	/**
	 * Tags selected through clicks on this adapter. It starts empty, so a tag already marked
	 * selected before construction shows a check mark but is not in this list until it is clicked
	 * twice.
	 */
	private List mListOfSelectedTag				= null;
	private LayoutInflater mInflater 			= null;
	private OnClickTreeTagsListener mClickListener	= null;
	private int mDefaultLeftPadding				= 0;
	
	/**
	 * Constructor input that pairs one group with the tags listed under it.
	 */
	public static class TagStructure {
		
		private TagGroup mTagGroup;
		private List mListOfTag;
		
		public TagStructure(TagGroup tagGroup, List<TagExt> listOfTag) {
			mTagGroup  = tagGroup;
			mListOfTag = listOfTag;
		}
		public TagGroup getTagGroup() {
			return mTagGroup;
		}
		public List<TagExt> getListOfTag() {
			return mListOfTag;
		}
	}
	

	public TreeTagsAbstractAdapter(Context context, List<TagStructure> list) {
		super(context);

		mContext = context;

		// Hastable
		mHsIdObject = new Hashtable<Integer,Object>();
		mListOfSelectedTag = new ArrayList();
		
		// Set fix padding
		mDefaultLeftPadding = (int)context.getResources().getDimension(R.dimen.tree_tags_fix_items_left_padding);
		
		// Instance of a tree builder
		GTreeViewStateManager<Integer> manager = new GTreeViewInMemoryStateManager<Integer>();
		GTreeBuilder<Integer> builder = new GTreeBuilder<Integer>(manager);
		
		// Each non-empty group becomes a top level node with its tags as children; ids are assigned sequentially
		int mainId = 0;
		for (TagStructure tagStructure: list) {
			TagGroup  tagGroup = tagStructure.getTagGroup();
			List<TagExt> listOfTagExt = tagStructure.getListOfTag();
			
			int uId = 0;
			
			// A group with no tags is skipped entirely and uses up no id.
			if (listOfTagExt.size() > 0) {
				// Root (Group)
				uId = (++mainId);
				builder.sequentiallyAddNextNode(uId, 0);
				mHsIdObject.put(uId, tagGroup);				
				for (TagExt tagExt: listOfTagExt) {
					// Child Tag
					int tId = (++uId);
					builder.addRelation(mainId, tId);
					mHsIdObject.put(tId, tagExt);	
				}
				// Moves mainId past the last tag id so that ids never repeat across groups.
				mainId = uId;
			}
		}
		super.setManager(manager);
		manager.collapseChildren(null);
	
		mInflater = (LayoutInflater) context.getSystemService("layout_inflater");
	
	}
	
	public void setOnClickTreeListener(OnClickTreeTagsListener clickListener) {
		mClickListener = clickListener;
	}
	

	public View getNewChildView(GTreeNodeInfo<Integer> treeNodeInfo) {
		// Load tree item layout
		LinearLayout tagsList = (LinearLayout) mInflater.inflate(R.layout.tree_tags_list_item, null);
		
		return updateView(tagsList, treeNodeInfo);
	}
	
	@Override
	public View updateView(View view, GTreeNodeInfo<Integer> treeNodeInfo) {
		
		int id = treeNodeInfo.getId().intValue();
		Object objTag = mHsIdObject.get(id);
		TagGroup tagGroup = null;
		TagExt tagExt = null;
		// Logs every row render at debug level.
		Logger.d("objTag : " + objTag + " id: " + id);
		// As the constructor builds them, level-0 nodes hold a TagGroup and level-1 nodes hold a
		// TagExt. The level branches below dereference tagGroup or tagExt on that basis.
		if (objTag instanceof TagGroup) {
			tagGroup = (TagGroup)objTag;
		} else if (objTag instanceof TagExt) {
			tagExt = (TagExt)objTag;
		}
		
		// Set the layout container
		LinearLayout tagsList = (LinearLayout) view;
		
		// Views declaration
		LinearLayout topSeparator = (LinearLayout) tagsList.findViewById(R.id.topSeparator);
		LinearLayout bottomSeparator = (LinearLayout) tagsList.findViewById(R.id.bottomSeparator);
		TextView description_top_level_item = (TextView) tagsList.findViewById(R.id.tree_list_description_top_level_item);
		TextView description_sub_level_item = (TextView) tagsList.findViewById(R.id.tree_list_description_sub_level_item);
		ImageView imgSubLevel 			= (ImageView) tagsList.findViewById(R.id.imgSubLevel);
		ImageView imgUnChecked			= (ImageView) tagsList.findViewById(R.id.imgChecked);
		
		// The check mark shows only on selected tags. Group rows always hide it.
		if (tagExt != null) {
			if (tagExt.isSelected()) {
				imgUnChecked.setVisibility(View.VISIBLE);
			} else {
				imgUnChecked.setVisibility(View.GONE);
			}			
		} else {
			imgUnChecked.setVisibility(View.GONE);
		}
		// Show or hide image sub level
		if(treeNodeInfo.isWithChildren()){
			imgSubLevel.setVisibility(View.VISIBLE);
		}
		else{
			// Unlike INVISIBLE, GONE gives up the indicator's space, so leaf rows have no gap
			// where it would be.
			imgSubLevel.setVisibility(View.GONE);
		}
		
		// Calculate the padding
		int leftPadding =  (mDefaultLeftPadding*(treeNodeInfo.getLevel()+1));
		
		// Mostro gli elementi
		if(treeNodeInfo.getLevel()==0){
			// Livello 0
			tagsList.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tree_tags_list_level0_background));
			// Show elements
			topSeparator.setVisibility(View.VISIBLE);
			bottomSeparator.setVisibility(View.VISIBLE);
			description_top_level_item.setVisibility(View.VISIBLE);
			description_sub_level_item.setVisibility(View.GONE);
			// Set texts
			description_top_level_item.setText(tagGroup.getDescription());
			description_top_level_item.setPadding(leftPadding, 4, 4, 4);
			// Set image
			if(treeNodeInfo.isExpanded()){
				// The up/right indicator drawable is chosen only for group rows.
				imgSubLevel.setImageDrawable(mContext.getResources().getDrawable(R.drawable.tree_sub_level_indicator_up));
			}
			else{
				imgSubLevel.setImageDrawable(mContext.getResources().getDrawable(R.drawable.tree_sub_level_indicator_right));				
			}			
		}
		else{
		
			// Livello n
			tagsList.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tree_tags_list_leveln_background));
			// Show elements
			topSeparator.setVisibility(View.INVISIBLE);
			bottomSeparator.setVisibility(View.INVISIBLE);
			description_top_level_item.setVisibility(View.GONE);
			description_sub_level_item.setVisibility(View.VISIBLE);
			// Set texts
			description_sub_level_item.setText(tagExt.getDescription());
			description_sub_level_item.setPadding(leftPadding, 4, 4, 4);
		
		}
		
		tagsList.invalidate();
		
		return tagsList;
	}
	
    /**
     * Runs the base click handling first. It then acts only when a listener is set and the clicked
     * id maps to a tag.
     */
    public void handleItemClick(View view, Object id) {
    	super.handleItemClick(view, id);
    	
    	if (mClickListener != null) {
    		try {
    			Object objTag = mHsIdObject.get(((Integer)id).intValue()); 
				if (objTag instanceof TagExt) {
					TagExt tagExt = (TagExt)objTag;					
					// The flag lives on the shared TagExt object, so later updateView calls for
					// this node show the same state.
					tagExt.setSelected(!tagExt.isSelected());
					// Set visibilità checked
					ImageView imgUnChecked			= (ImageView) view.findViewById(R.id.imgChecked);
					
					// The clicked row's check mark is updated at once, and the tag is added to or
					// removed from the selection list. Clicking a tag twice adds it and then
					// removes it again.
					if (tagExt.isSelected()) {
						imgUnChecked.setVisibility(View.VISIBLE);
						mListOfSelectedTag.add(tagExt);
					} else {
						imgUnChecked.setVisibility(View.GONE);
						mListOfSelectedTag.remove(tagExt);
					}
					// Notify the listener with the current selection
					mClickListener.onItemClick(tagExt, mListOfSelectedTag);
				}
    		} catch (Exception e){
    			// Any failure, such as a row without the check image, is logged, and the listener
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
