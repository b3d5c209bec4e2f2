/*
 * Models one catalog record: name, description, active marker, and three file slots (asset, cover,
 * image), each with a name, type, size and update time. It also holds ordering, theme and context
 * ids and creation, update and publish timestamps. The constructor fills every field at once,
 * getters and setters expose each one, and toString renders them all for logging.
 */
package com.belsaro.gcatalog.android.model;

import com.belsaro.android.lib.model.JSONModel;

import java.io.Serializable;
import java.util.Date;

public class Catalogs extends JSONModel implements Serializable {

	/**
	 * active is kept as text, so callers compare strings rather than test a number or boolean.
	 */
	private String active;
	private String asset_content_type;
	private String asset_file_name;
	private String cover_content_type;
	private String cover_file_name;
	private String description;
	private String name;
	/**
	 * Sizes are int, so a file larger than Integer.MAX_VALUE bytes, about 2 GB, cannot be held.
	 */
	private int asset_file_size;
	private int context_id;
	private int cover_file_size;
	private int id;
	/**
	 * These two image fields hold int values, while the matching asset and cover fields are
	 * Strings.
	 */
	private int image_contet_type;
	private int image_file_name;
	private int image_file_size;
	/**
	 * ord is an int here, so ordering catalogs by it compares numerically.
	 */
	private int ord;
	private int theme_id;
	private Date asset_updated_at;
	private Date cover_updated_at;
	private Date created_at;
	private Date image_updated_at;
	/**
	 * Any of the Date fields may be null; toString then prints null for it.
	 */
	private Date published_at;
	private Date updated_at;
	
	/**
	 * Takes twenty-two positional arguments grouped by type: seven Strings, nine ints, six Dates.
	 * Two adjacent ones of the same type can be swapped without a compile error, so pass them in
	 * the field order above.
	 */
	public Catalogs(String active, String asset_content_type, String asset_file_name, String cover_content_type, String cover_file_name, String description, String name, int asset_file_size, int context_id, int cover_file_size, int id, int image_contet_type, int image_file_name, int image_file_size, int ord, int theme_id, Date asset_updated_at, Date cover_updated_at, Date created_at, Date image_updated_at, Date published_at, Date updated_at) {
		super();
		this.active = active;
		this.asset_content_type = asset_content_type;
		this.asset_file_name = asset_file_name;
		this.cover_content_type = cover_content_type;
		this.cover_file_name = cover_file_name;
		this.description = description;
		this.name = name;
		this.asset_file_size = asset_file_size;
		this.context_id = context_id;
		this.cover_file_size = cover_file_size;
		this.id = id;
		this.image_contet_type = image_contet_type;
		this.image_file_name = image_file_name;
		this.image_file_size = image_file_size;
		this.ord = ord;
		this.theme_id = theme_id;
		this.asset_updated_at = asset_updated_at;
		this.cover_updated_at = cover_updated_at;
		this.created_at = created_at;
		this.image_updated_at = image_updated_at;
		this.published_at = published_at;
		this.updated_at = updated_at;
	}

	public String getActive() {
		return active;
	}

	public String getAsset_content_type() {
		return asset_content_type;
	}

	public String getAsset_file_name() {
		return asset_file_name;
	}

	public String getCover_content_type() {
		return cover_content_type;
	}

	public String getCover_file_name() {
		return cover_file_name;
	}

	public String getDescription() {
		return description;
	}

	public String getName() {
		return name;
	}

	public int getAsset_file_size() {
		return asset_file_size;
	}

	public int getContext_id() {
		return context_id;
	}

	public int getCover_file_size() {
		return cover_file_size;
	}

	public int getId() {
		return id;
	}

	public int getImage_contet_type() {
		return image_contet_type;
	}

	public int getImage_file_name() {
		return image_file_name;
	}

	public int getImage_file_size() {
		return image_file_size;
	}

	public int getOrd() {
		return ord;
	}

	public int getTheme_id() {
		return theme_id;
	}

	public Date getAsset_updated_at() {
		return asset_updated_at;
	}

	public Date getCover_updated_at() {
		return cover_updated_at;
	}

	public Date getCreated_at() {
		return created_at;
	}

	public Date getImage_updated_at() {
		return image_updated_at;
	}

	public Date getPublished_at() {
		return published_at;
	}

	public Date getUpdated_at() {
		return updated_at;
	}

	public void setActive(String active) {
		this.active = active;
	}

	public void setAsset_content_type(String asset_content_type) {
		this.asset_content_type = asset_content_type;
	}

	public void setAsset_file_name(String asset_file_name) {
		this.asset_file_name = asset_file_name;
	}

	public void setCover_content_type(String cover_content_type) {
		this.cover_content_type = cover_content_type;
	}

	public void setCover_file_name(String cover_file_name) {
		this.cover_file_name = cover_file_name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAsset_file_size(int asset_file_size) {
		this.asset_file_size = asset_file_size;
	}

	public void setContext_id(int context_id) {
		this.context_id = context_id;
	}

	public void setCover_file_size(int cover_file_size) {
		this.cover_file_size = cover_file_size;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImage_contet_type(int image_contet_type) {
		this.image_contet_type = image_contet_type;
	}

	public void setImage_file_name(int image_file_name) {
		this.image_file_name = image_file_name;
	}

	public void setImage_file_size(int image_file_size) {
		this.image_file_size = image_file_size;
	}

	public void setOrd(int ord) {
		this.ord = ord;
	}

	public void setTheme_id(int theme_id) {
		this.theme_id = theme_id;
	}

	public void setAsset_updated_at(Date asset_updated_at) {
		this.asset_updated_at = asset_updated_at;
	}

	public void setCover_updated_at(Date cover_updated_at) {
		this.cover_updated_at = cover_updated_at;
	}

	public void setCreated_at(Date created_at) {
		this.created_at = created_at;
	}

	public void setImage_updated_at(Date image_updated_at) {
		this.image_updated_at = image_updated_at;
	}

	public void setPublished_at(Date published_at) {
		this.published_at = published_at;
	}

	public void setUpdated_at(Date updated_at) {
		this.updated_at = updated_at;
	}

	@Override
	public String toString() {
		// Lists every field in declaration order, with String values in single quotes and numbers
		// and Dates bare. A catalog named "Spring" with id 3 yields text containing name='Spring'
		// and id=3, and a null String shows as 'null'.
		return "Catalogs{" +
				"active='" + active + '\'' +
				", asset_content_type='" + asset_content_type + '\'' +
				", asset_file_name='" + asset_file_name + '\'' +
				", cover_content_type='" + cover_content_type + '\'' +
				", cover_file_name='" + cover_file_name + '\'' +
				", description='" + description + '\'' +
				", name='" + name + '\'' +
				", asset_file_size=" + asset_file_size +
				", context_id=" + context_id +
				", cover_file_size=" + cover_file_size +
				", id=" + id +
				", image_contet_type=" + image_contet_type +
				", image_file_name=" + image_file_name +
				", image_file_size=" + image_file_size +
				", ord=" + ord +
				", theme_id=" + theme_id +
				", asset_updated_at=" + asset_updated_at +
				", cover_updated_at=" + cover_updated_at +
				", created_at=" + created_at +
				", image_updated_at=" + image_updated_at +
				", published_at=" + published_at +
				", updated_at=" + updated_at +
				'}';
	}
}
