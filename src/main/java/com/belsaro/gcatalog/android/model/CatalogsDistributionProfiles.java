/*
 * Pairs a catalog id with a distribution profile id, one link per instance.
 */
package com.belsaro.gcatalog.android.model;

import com.belsaro.android.lib.model.JSONModel;

import java.io.Serializable;

public class CatalogsDistributionProfiles extends JSONModel implements Serializable  {

	private int catalog_id;
	private int distribution_profile_id;
	
	public CatalogsDistributionProfiles(int catalog_id, int distribution_profile_id) {
		super();
		this.catalog_id = catalog_id;
		this.distribution_profile_id = distribution_profile_id;
	}

	public int getCatalog_id() {
		return catalog_id;
	}

	public int getDistribution_profile_id() {
		return distribution_profile_id;
	}

	public void setCatalog_id(int catalog_id) {
		this.catalog_id = catalog_id;
	}

	public void setDistribution_profile_id(int distribution_profile_id) {
		this.distribution_profile_id = distribution_profile_id;
	}

	/**
	 * Returns an empty string, so a logged link shows neither id.
	 */
	@Override
	public String toString() {
		return "";
	}
	
}
