/*
 * Holds one attachment record: a file with its content type, size and timestamps, linked to an
 * owner through attachable_type and attachable_id, plus five free-form String attributes. Getters
 * and setters expose each field. The is-methods turn some attributes into flags by parsing them as
 * integers and testing for a value above zero. Which flag reads which attribute is fixed in code,
 * and attr1 backs three of them.
 */
package com.belsaro.gcatalog.android.model;

import com.belsaro.android.lib.model.JSONModel;
import com.belsaro.android.lib.util.NumberUtils;

import java.io.Serializable;
import java.util.Date;

public class Attachments extends JSONModel implements Serializable {

	/**
	 * These type names are lowercase, while the ATTACHABLE_TYPE values below are capitalized; keep
	 * that case when comparing strings against them.
	 */
	public static final String ATTACHMENT_TYPE_IMAGE = "image";
	public static final String ATTACHMENT_TYPE_VIDEO = "video";
	public static final String ATTACHMENT_TYPE_AUDIO = "audio";
	public static final String ATTACHMENT_TYPE_IMAGE_TRANSITION = "imagepagetransition";

	public static final String ATTACHABLE_TYPE_CATALOG = "Catalog";
	public static final String ATTACHABLE_TYPE_HOTSPOT = "Hotspot";
	
	private String attachable_type;
	/**
	 * Free-form text slots whose meaning depends on the attachment type; the is-methods below read
	 * attr1, attr3 and attr4 as numbers.
	 */
	private String attr1;
	private String attr2;
	private String attr3;
	private String attr4;
	private String attr5;
	private String description;
	private String file_content_type;
	private String file_file_name;
	/**
	 * ord is text here, so ordering it as a String compares character by character: "10" sorts
	 * before "9".
	 */
	private String ord;
	private String title;
	private String typ;
	private int active;
	private int attachable_id;
	private int file_file_size;
	private int id;
	private Date created_at;
	private Date file_updated_at;
	private Date updated_at;
	
	
	/**
	 * Arguments follow the field order: Strings, then ints, then Dates. Many share a type, so
	 * swapping two neighbours such as attr2 and attr3 still compiles and quietly stores values in
	 * the wrong fields.
	 */
	public Attachments(String attachable_type, String attr1, String attr2, String attr3, String attr4, String attr5, String description, String file_content_type, String file_file_name, String ord, String title, String typ, int active, int attachable_id, int file_file_size, int id, Date created_at, Date file_updated_at, Date updated_at) {
		super();
		this.attachable_type = attachable_type;
		this.attr1 = attr1;
		this.attr2 = attr2;
		this.attr3 = attr3;
		this.attr4 = attr4;
		this.attr5 = attr5;
		this.description = description;
		this.file_content_type = file_content_type;
		this.file_file_name = file_file_name;
		this.ord = ord;
		this.title = title;
		this.typ = typ;
		this.active = active;
		this.attachable_id = attachable_id;
		this.file_file_size = file_file_size;
		this.id = id;
		this.created_at = created_at;
		this.file_updated_at = file_updated_at;
		this.updated_at = updated_at;
	}


	public String getAttachable_type() {
		return attachable_type;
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


	public String getDescription() {
		return description;
	}


	public String getFile_content_type() {
		return file_content_type;
	}


	public String getFile_file_name() {
		return file_file_name;
	}


	public String getOrd() {
		return ord;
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


	public int getAttachable_id() {
		return attachable_id;
	}


	public int getFile_file_size() {
		return file_file_size;
	}


	public int getId() {
		return id;
	}


	public Date getCreated_at() {
		return created_at;
	}


	public Date getFile_updated_at() {
		return file_updated_at;
	}


	public Date getUpdated_at() {
		return updated_at;
	}


	public void setAttachable_type(String attachable_type) {
		this.attachable_type = attachable_type;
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


	public void setDescription(String description) {
		this.description = description;
	}


	public void setFile_content_type(String file_content_type) {
		this.file_content_type = file_content_type;
	}


	public void setFile_file_name(String file_file_name) {
		this.file_file_name = file_file_name;
	}


	public void setOrd(String ord) {
		this.ord = ord;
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


	public void setAttachable_id(int attachable_id) {
		this.attachable_id = attachable_id;
	}


	public void setFile_file_size(int file_file_size) {
		this.file_file_size = file_file_size;
	}


	public void setId(int id) {
		this.id = id;
	}


	public void setCreated_at(Date created_at) {
		this.created_at = created_at;
	}


	public void setFile_updated_at(Date file_updated_at) {
		this.file_updated_at = file_updated_at;
	}


	public void setUpdated_at(Date updated_at) {
		this.updated_at = updated_at;
	}
	
	/**
	 * A value counts as set only when it parses to a number above zero: "1" gives true, while "0"
	 * and "-2" give false.
	 */
	public boolean isAudioLoop() { return NumberUtils.convertStringToInteger(attr1) > 0; }
	/**
	 * Fullscreen reads attr3, not the attr1 slot used by the loop flags.
	 */
	public boolean isVideoFullscreen() { return NumberUtils.convertStringToInteger(attr3) > 0; }

	/**
	 * Reads the same attr1 as isAudioLoop, so an attachment's audio loop and video loop flags
	 * always agree.
	 */
	public boolean isVideoLoop() { return NumberUtils.convertStringToInteger(attr1) > 0; }
	/**
	 * Hide-on-finish is taken from attr4.
	 */
	public boolean isHideOnFinish() { return NumberUtils.convertStringToInteger(attr4) > 0; }
	
	/**
	 * Also attr1: a positive value there turns on the loop flags and this flag together, whatever
	 * the attachment type.
	 */
	public boolean isTransictionBasePage() { return NumberUtils.convertStringToInteger(attr1) > 0; }


}
