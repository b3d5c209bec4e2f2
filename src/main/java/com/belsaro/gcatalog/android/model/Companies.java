/*
 * Holds one company row: all thirteen values are taken once in the constructor and returned
 * unchanged by getters. There are no setters, and no value is validated.
 */
package com.belsaro.gcatalog.android.model;

import com.belsaro.android.lib.model.JSONModel;

import java.io.Serializable;
import java.util.Date;

/**
 * Model of one company with its postal and e-mail contacts.
 */
public class Companies extends JSONModel implements Serializable {

	private String address;
	private String city;
	private String country;
	private String email;
	private String name;
	private String notes;
	private String state_province;
	private String zipcode;

	/**
	 * active is kept as an int rather than a boolean, so callers decide which values count as
	 * active.
	 */
	private int active;
	private int id;
	/**
	 * owner_id is a plain int here and is not linked to any other model object.
	 */
	private int owner_id;

	private Date created_at;
	private Date updated_at;

	/**
	 * Arguments follow the field groups: eight strings, three ints, two dates. The compiler cannot
	 * tell the eight strings apart, so a swapped pair compiles silently.
	 */
	public Companies(String address, String city, String country, String email, String name, String notes, String state_province, String zipcode, int active, int id, int owner_id, Date created_at, Date updated_at) {
		super();
		this.address = address;
		this.city = city;
		this.country = country;
		this.email = email;
		this.name = name;
		this.notes = notes;
		this.state_province = state_province;
		this.zipcode = zipcode;
		this.active = active;
		this.id = id;
		this.owner_id = owner_id;
		this.created_at = created_at;
		this.updated_at = updated_at;
	}

	public String getAddress() {
		return address;
	}

	public String getCity() {
		return city;
	}

	public String getCountry() {
		return country;
	}

	public String getEmail() {
		return email;
	}

	public String getName() {
		return name;
	}

	public String getNotes() {
		return notes;
	}

	public String getState_province() {
		return state_province;
	}

	public String getZipcode() {
		return zipcode;
	}

	public int getActive() {
		return active;
	}

	public int getId() {
		return id;
	}

	public int getOwner_id() {
		return owner_id;
	}

	public Date getCreated_at() {
		return created_at;
	}

	public Date getUpdated_at() {
		return updated_at;
	}

}
