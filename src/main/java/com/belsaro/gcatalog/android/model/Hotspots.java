/*
 * Describes one hotspot as a data object and adds helpers that decode its text fields into numeric
 * codes. getShapeType maps typ to a SHAPE_TYPE_* constant and getType maps attr1 to a TYPE_*
 * constant; each falls back to its first constant when nothing matches. The jump helpers all read
 * attr2: three substring tests pick the target kind, and getJumpToId parses the number after the
 * first colon when the target is a chapter or page.
 */
package com.belsaro.gcatalog.android.model;

import com.belsaro.android.lib.model.JSONModel;
import com.belsaro.android.lib.util.NumberUtils;
import com.belsaro.android.lib.util.StringUtils;
import com.belsaro.gcatalog.android.log.Logger;

import java.io.Serializable;
import java.util.Date;

public class Hotspots extends JSONModel implements Serializable {

	/**
	 * Of these, only attr1 and attr2 are read by the helpers below: attr1 selects the hotspot kind
	 * and attr2 names the jump target. attr3 to attr5 are only stored.
	 */
	private String attr1;
	private String attr2;
	private String attr3;
	private String attr4;
	private String attr5;
	private String descripion;
	private String link_title;
	private String link_url;
	private String notes;
	private String subtitle;
	private String title;
	/**
	 * Holds the shape code that getShapeType compares with S_SHAPE_TYPE_CIRCLE and
	 * S_SHAPE_TYPE_RECTANGLE.
	 */
	private String typ;
	
	private int active;
	private int height;
	private int id;
	private int marker_id;
	private int page_id;
	private int px;
	private int py;
	private int width;
	
	private Date created_at;
	private Date updated_at;
	
	
	/**
	 * These text values are compared with attr1 in getType, ignoring case; each maps to the TYPE_*
	 * constant with the same suffix.
	 */
	static private final String S_TYPE_PRODUCT_DETAIL	= "product_detail";
	static private final String S_TYPE_AUDIO			= "audio";
	static private final String S_TYPE_VIDEO			= "video";
	static private final String S_TYPE_IMG_TRANSICTION	= "img_transiction";
	static private final String S_TYPE_JUMP				= "jump";
	
	static private final String S_SHAPE_TYPE_CIRCLE 	= "c";
	static private final String S_SHAPE_TYPE_RECTANGLE 	= "r";

	/**
	 * These are the codes returned by getType; they start at 1, so getType never returns 0.
	 */
	static public final int TYPE_PRODUCT_DETAIL			= 1;
	static public final int TYPE_AUDIO					= 2;
	static public final int TYPE_VIDEO					= 3;
	static public final int TYPE_IMG_TRANSICTION		= 4;
	static public final int TYPE_JUMP					= 5;
	
	/**
	 * These are the codes returned by getShapeType: 1 for circle, 2 for rectangle.
	 */
	static public final int SHAPE_TYPE_CIRCLE 			= 1;
	static public final int SHAPE_TYPE_RECTANGLE 		= 2;

	
	

	public Hotspots(	String attr1, String attr2, String attr3,
							String attr4, String attr5, String descripion,
							String link_title, String link_url, String notes,
							String subtitle, String title, String typ, int active,
							int height, int id, int marker_id, int page_id,
							int px, int py, int width, Date created_at, Date updated_at) {
		this.attr1 = attr1;
		this.attr2 = attr2;
		this.attr3 = attr3;
		this.attr4 = attr4;
		this.attr5 = attr5;
		this.descripion = descripion;
		this.link_title = link_title;
		this.link_url = link_url;
		this.notes = notes;
		this.subtitle = subtitle;
		this.title = title;
		this.typ = typ;
		this.active = active;
		this.height = height;
		this.id = id;
		this.marker_id = marker_id;
		this.page_id = page_id;
		this.px = px;
		this.py = py;
		this.width = width;
		this.created_at = created_at;
		this.updated_at = updated_at;
	}


	public String getAttr1() {
		return attr1;
	}
	public String getAttr2() {
		return attr2;
	}
	public String getAttr3() {
		return attr3;
	}
	public String getAttr4() {
		return attr4;
	}
	public String getAttr5() {
		return attr5;
	}
	public String getDescripion() {
		return descripion;
	}
	public String getLink_title() {
		return link_title;
	}
	public String getLink_url() {
		return link_url;
	}
	public String getNotes() {
		return notes;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public String getTitle() {
		return title;
	}
	public String getTyp() {
		return typ;
	}
	public int getActive() {
		return active;
	}
	public int getHeight() {
		return height;
	}
	public int getId() {
		return id;
	}
	public int getMarker_id() {
		return marker_id;
	}
	public int getPage_id() {
		return page_id;
	}
	public int getPx() {
		return px;
	}
	public int getPy() {
		return py;
	}
	public int getWidth() {
		return width;
	}
	public Date getCreated_at() {
		return created_at;
	}
	public Date getUpdated_at() {
		return updated_at;
	}
	public void setAttr1(String attr1) {
		this.attr1 = attr1;
	}
	public void setAttr2(String attr2) {
		this.attr2 = attr2;
	}
	public void setAttr3(String attr3) {
		this.attr3 = attr3;
	}
	public void setAttr4(String attr4) {
		this.attr4 = attr4;
	}
	public void setAttr5(String attr5) {
		this.attr5 = attr5;
	}
	public void setDescripion(String descripion) {
		this.descripion = descripion;
	}
	public void setLink_title(String link_title) {
		this.link_title = link_title;
	}
	public void setLink_url(String link_url) {
		this.link_url = link_url;
	}
	public void setNotes(String notes) {
		this.notes = notes;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTyp(String typ) {
		this.typ = typ;
	}
	public void setActive(int active) {
		this.active = active;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setMarker_id(int marker_id) {
		this.marker_id = marker_id;
	}
	public void setPage_id(int page_id) {
		this.page_id = page_id;
	}
	public void setPx(int px) {
		this.px = px;
	}
	public void setPy(int py) {
		this.py = py;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public void setCreated_at(Date created_at) {
		this.created_at = created_at;
	}
	public void setUpdated_at(Date updated_at) {
		this.updated_at = updated_at;
	}

	
	/*
	 * ===============================================
	 * UTILITY
	 * ===============================================
	 */
	
	public int getShapeType() {
		
		// Starting at circle means any typ other than "c" or "r" (in either case) still yields a
		// circle. typ must be non-null because equalsIgnoreCase is called on it.
		int shapeType = SHAPE_TYPE_CIRCLE;

		String shapeTypeAux = this.getTyp();
		// For example, typ "R" reaches the rectangle branch and returns 2, while "square" matches
		// neither branch and returns 1.
		if (shapeTypeAux.equalsIgnoreCase(S_SHAPE_TYPE_CIRCLE)) {
			shapeType = SHAPE_TYPE_CIRCLE;
		} else if (shapeTypeAux.equalsIgnoreCase(S_SHAPE_TYPE_RECTANGLE)) {
			shapeType = SHAPE_TYPE_RECTANGLE;
		}
		
		return shapeType;
	}
	
	
	public int getType() {
		
		// Defaults to product detail, so an unknown attr1 such as "gallery" returns 1. attr1 must
		// be non-null since equalsIgnoreCase is called on it.
		int hotspotType = TYPE_PRODUCT_DETAIL;

		String hotspotTypeAux = this.getAttr1();
		// Matching ignores case, so "Audio" and "AUDIO" both yield TYPE_AUDIO (2).
		if (hotspotTypeAux.equalsIgnoreCase(S_TYPE_PRODUCT_DETAIL)) {
			hotspotType = TYPE_PRODUCT_DETAIL;
		} else if (hotspotTypeAux.equalsIgnoreCase(S_TYPE_AUDIO)) {
			hotspotType = TYPE_AUDIO;
		} else if (hotspotTypeAux.equalsIgnoreCase(S_TYPE_VIDEO)) {
			hotspotType = TYPE_VIDEO;
		} else if (hotspotTypeAux.equalsIgnoreCase(S_TYPE_IMG_TRANSICTION)) {
			hotspotType = TYPE_IMG_TRANSICTION;
		} else if (hotspotTypeAux.equalsIgnoreCase(S_TYPE_JUMP)) {
			hotspotType = TYPE_JUMP;
		}
		
		return hotspotType;
	}
	
	
	public boolean isJumpToHome() {

		boolean retVal = false;

		// The target text comes from attr2 after trimming. contains is case-sensitive, so "Home"
		// does not match "home".
		String jumpTypeAux = StringUtils.trim(this.getAttr2());

		if (jumpTypeAux.contains("home")) {
			retVal = true;
		}

		return retVal;
	}
	
	public boolean isJumpToChapter() {

		boolean retVal = false;

		String jumpTypeAux = StringUtils.trim(this.getAttr2());

		// Any attr2 that holds "chapter" anywhere, such as "chapter:4", makes this true.
		if (jumpTypeAux.contains("chapter")) {
			retVal = true;
		}

		return retVal;
	}
	
	public boolean isJumpToPage() {

		boolean retVal = false;

		String jumpTypeAux = StringUtils.trim(this.getAttr2());

		// Matches "page" anywhere in the trimmed text, such as "page:12".
		if (jumpTypeAux.contains("page")) {
			retVal = true;
		}

		return retVal;
	}
	
	public int getJumpToId() {

		// Stays 0 for home jumps and for any attr2 that names neither a chapter nor a page.
		int retVal = 0;
		
		if (isJumpToChapter() || isJumpToPage()) {
			String jumpTypeAux = StringUtils.trim(this.getAttr2());
			// Takes the text after the first colon. For "page:12", indexOf gives 4, so
			// substring(5) is "12", which is converted to 12. With no colon, indexOf returns -1
			// and the whole trimmed string is passed to the converter.
			retVal = NumberUtils.convertStringToInteger(jumpTypeAux.substring(jumpTypeAux.indexOf(':') + 1));
		}
		
		// Logs the resolved index on every call, including a result of 0.
		Logger.d("Jump Index: " + retVal);
		return retVal;
	}


	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "";
	}

}
