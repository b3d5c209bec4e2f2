/*
 * Pairs a username with a distribution profile id as a small data object, with a getter and setter
 * for each and a toString that prints both values.
 */
package com.belsaro.gcatalog.android.model;

import com.belsaro.android.lib.model.JSONModel;

import java.io.Serializable;

public class DistributionProfilesSyncusers extends JSONModel implements Serializable {

	private String username;
	private int distribution_profile_id;
	
	public DistributionProfilesSyncusers(String username,
			int distribution_profile_id) {
		super();
		this.username = username;
		this.distribution_profile_id = distribution_profile_id;
	}


	public String getUsername() {
		return username;
	}

	public int getDistribution_profile_id() {
		return distribution_profile_id;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setDistribution_profile_id(int distribution_profile_id) {
		this.distribution_profile_id = distribution_profile_id;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// For example, username "a" and id 3 give "DistributionProfilesSyncusers [username=a,
		// distribution_profile_id=3]".
		return "DistributionProfilesSyncusers [username=" + username
				+ ", distribution_profile_id=" + distribution_profile_id + "]";
	}
	
}
