/*
 * Holds one configuration entry as a name and value pair, both stored as text.
 */
package com.belsaro.gcatalog.android.model;

import com.belsaro.android.lib.model.JSONModel;

import java.io.Serializable;

public class Config extends JSONModel implements Serializable {

	private String paramname;
	private String paramvalue;
	
	public Config(String paramname, String paramvalue) {
		super();
		this.paramname = paramname;
		this.paramvalue = paramvalue;
	}

	public String getParamname() {
		return paramname;
	}

	public String getParamvalue() {
		return paramvalue;
	}

	public void setParamname(String paramname) {
		this.paramname = paramname;
	}

	public void setParamvalue(String paramvalue) {
		this.paramvalue = paramvalue;
	}

	/**
	 * Empty output: printing an entry shows neither its name nor its value.
	 */
	@Override
	public String toString() {
		return "";
	}
	
}
