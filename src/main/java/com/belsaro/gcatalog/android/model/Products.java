/*
 * Holds one product record as a plain data object: seventeen fields set by the constructor, each
 * with a getter and a setter, and no other logic.
 */
package com.belsaro.gcatalog.android.model;

import com.belsaro.android.lib.model.JSONModel;

import java.io.Serializable;
import java.util.Date;

public class Products extends JSONModel implements Serializable {

	
	/**
	 * active is a String in this class, as in Images, whereas DistributionProfiles stores it as an
	 * int.
	 */
	private String active;
	/**
	 * code and name are separate values; nothing here enforces that either is unique or non-null.
	 */
	private String code;
	private String description;
	private String description_short;
	private String image_content_type;
	private String image_file_name;
	/**
	 * link_title and link_url are stored independently, so a product may carry one without the
	 * other.
	 */
	private String link_title;
	private String link_url;
	private String name;
	
	private int context_id;
	private int id;
	private int image_file_size;
	
	/**
	 * Prices are doubles, so decimal amounts such as 0.1 are held as binary approximations; adding
	 * 0.1 and 0.2 gives 0.30000000000000004.
	 */
	private double price;
	/**
	 * price_alt is a second price kept beside price; this class does not derive either one from
	 * the other.
	 */
	private double price_alt;
	
	private Date created_at;
	private Date image_updated_at;
	private Date updated_at;
	
	

	/**
	 * Arguments are assigned in declaration order: nine Strings, three ints, two doubles, three
	 * Dates. An int passed where a double is expected widens without error, so argument positions
	 * must be kept exact.
	 */
	public Products(	String active, String code,
							String description, String description_short,
							String image_content_type, String image_file_name,
							String link_title, String link_url,
							String name, int context_id,
							int id, int image_file_size,
							double price, double price_alt,
							Date created_at, Date image_updated_at, Date updated_at) {
		// Explicitly calls the JSONModel no-argument constructor, which would also run implicitly.
		super();
		this.active = active;
		this.code = code;
		this.description = description;
		this.description_short = description_short;
		this.image_content_type = image_content_type;
		this.image_file_name = image_file_name;
		this.link_title = link_title;
		this.link_url = link_url;
		this.name = name;
		this.context_id = context_id;
		this.id = id;
		this.image_file_size = image_file_size;
		this.price = price;
		this.price_alt = price_alt;
		this.created_at = created_at;
		this.image_updated_at = image_updated_at;
		this.updated_at = updated_at;
	}


	public String getActive() {
		return active;
	}

	public String getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}

	public String getDescription_short() {
		return description_short;
	}

	public String getImage_content_type() {
		return image_content_type;
	}

	public String getImage_file_name() {
		return image_file_name;
	}

	public String getLink_title() {
		return link_title;
	}

	public String getLink_url() {
		return link_url;
	}

	public String getName() {
		return name;
	}

	public int getContext_id() {
		return context_id;
	}

	public int getId() {
		return id;
	}

	public int getImage_file_size() {
		return image_file_size;
	}

	/**
	 * Returns the raw double; any formatting or currency handling is left to the caller.
	 */
	public double getPrice() {
		return price;
	}

	public double getPrice_alt() {
		return price_alt;
	}

	/**
	 * Date getters return the stored instance, not a copy.
	 */
	public Date getCreated_at() {
		return created_at;
	}

	public Date getImage_updated_at() {
		return image_updated_at;
	}

	public Date getUpdated_at() {
		return updated_at;
	}

	public void setActive(String active) {
		this.active = active;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDescription_short(String description_short) {
		this.description_short = description_short;
	}

	public void setImage_content_type(String image_content_type) {
		this.image_content_type = image_content_type;
	}

	public void setImage_file_name(String image_file_name) {
		this.image_file_name = image_file_name;
	}

	public void setLink_title(String link_title) {
		this.link_title = link_title;
	}

	public void setLink_url(String link_url) {
		this.link_url = link_url;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setContext_id(int context_id) {
		this.context_id = context_id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImage_file_size(int image_file_size) {
		this.image_file_size = image_file_size;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setPrice_alt(double price_alt) {
		this.price_alt = price_alt;
	}

	public void setCreated_at(Date created_at) {
		this.created_at = created_at;
	}

	public void setImage_updated_at(Date image_updated_at) {
		this.image_updated_at = image_updated_at;
	}

	public void setUpdated_at(Date updated_at) {
		this.updated_at = updated_at;
	}


	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "";
	}

}
