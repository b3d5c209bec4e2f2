/*
 * Holds the user record that Gson fills from the activation reply. ActivationProcess reads
 * activationstatus and canreactivate to decide whether to send the second request. After that
 * request succeeds, it passes syncurl, syncuser and syncpwd to the listener. The remaining fields
 * are carried as text and are only read back through their getters and toString.
 */
package com.belsaro.gcatalog.android.activation;

class ActivationUserModel {

	/**
	 * ActivationProcess compares status only against INACTIVE, so any value above 0 counts as
	 * already activated.
	 */
	public static int ACTIVATION_STATUS_ACTIVE = 1;
	public static int ACTIVATION_STATUS_INACTIVE = 0;
	
	/**
	 * Each field name is the JSON key Gson matches, so renaming a field changes which key it
	 * reads.
	 */
	private String activationcode;
	private String activationdescription;
	private String appname;
	/**
	 * Status 0 allows activation; 1 or higher needs canreactivate above 0 before the code is
	 * marked activated again.
	 */
	private int activationstatus;
	/**
	 * Kept as raw text; nothing here parses it as a date.
	 */
	private String lastactivationdatetime;
	private String customername;
	private String customerdescription;
	/**
	 * Checked only when status is above 0, where a value of 0 or less refuses the activation.
	 */
	private int canreactivate;
	/**
	 * These three sync values go to onActivationDone, in url, user, password order, after a
	 * successful second request.
	 */
	private String syncuser;
	private String syncpwd;
	private String syncurl;
	
	/**
	 * Arguments follow the field declaration order, and the adjacent String parameters are easy to
	 * swap without a compile error.
	 */
	public ActivationUserModel(String activationcode, String activationdescription, String appname, int activationstatus, String lastactivationdatetime, String customername, String customerdescription, int canreactivate, String syncuser, String syncpwd, String syncurl) {
		this.activationcode = activationcode;
		this.activationdescription = activationdescription;
		this.appname = appname;
		this.activationstatus = activationstatus;
		this.lastactivationdatetime = lastactivationdatetime;
		this.customername = customername;
		this.customerdescription = customerdescription;
		this.canreactivate = canreactivate;
		this.syncuser = syncuser;
		this.syncpwd = syncpwd;
		this.syncurl = syncurl;
	}
	
	public String getActivationcode() {
		return activationcode;
	}

	public void setActivationcode(String activationcode) {
		this.activationcode = activationcode;
	}
	
	public String getActivationdescription() {
		return activationdescription;
	}

	public void setActivationdescription(String activationdescription) {
		this.activationdescription = activationdescription;
	}

	public String getAppname() {
		return appname;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}
	
	public int getActivationstatus() {
		return activationstatus;
	}

	public void setActivationstatus(int activationstatus) {
		this.activationstatus = activationstatus;
	}
	
	public String getLastactivationdatetime() {
		return lastactivationdatetime;
	}

	public void setLastactivationdatetime(String lastactivationdatetime) {
		this.lastactivationdatetime = lastactivationdatetime;
	}
	
	public String getCustomername() {
		return customername;
	}
	
	public void setCustomername(String customername) {
		this.customername = customername;
	}
	
	public String getCustomerdescription() {
		return customerdescription;
	}
	
	public void setCustomerdescription(String customerdescription) {
		this.customerdescription = customerdescription;
	}
	
	public int getCanreactivate() {
		return canreactivate;
	}
	
	public void setCanreactivate(int canreactivate) {
		this.canreactivate = canreactivate;
	}
	
	public String getSyncuser() {
		return syncuser;
	}

	public void setSyncuser(String syncuser) {
		this.syncuser = syncuser;
	}
		
	public String getSyncpwd() {
		return syncpwd;
	}

	/**
	 * The parameter is named pwd, but it sets syncpwd.
	 */
	public void setSyncpwd(String pwd) {
		this.syncpwd = pwd;
	}
		
	public String getSyncurl() {
		return syncurl;
	}

	public void setSyncurl(String syncurl) {
		this.syncurl = syncurl;
	}
	
	@Override
	public String toString() {
		// Concatenates all eleven fields in declaration order.
		return "ActivationUserModel [activationcode=" + activationcode + ", activationdescription=" + activationdescription + ", appname=" + appname + ", activationstatus=" + activationstatus + ", lastactivationdatetime=" + lastactivationdatetime + ", customername=" + customername + ", customerdescription=" + customerdescription + ", canreactivate=" + canreactivate + ", syncuser=" + syncuser + ", syncpwd=" + syncpwd + ", syncurl=" + syncurl + "]";
	}

}
