/*
 * Reply parsed by Gson from the activation server's JSON. retCode and activationUser are read
 * under those exact key names. The no-argument constructor leaves defaults for any key the reply
 * omits.
 */
package com.belsaro.gcatalog.android.activation;

class ActivationResponseModel {

	public static final int RET_CODE_ACTIVATION_CODE_ACTIVATED = 101;
	public static final int RET_CODE_ACTIVATION_CODE_FOUND = 100;
	public static final int RET_CODE_ERR_ACTIVATION_CODE_INVALID_REQUEST = 1001;
	public static final int RET_CODE_ERR_ACTIVATION_CODE_NOT_FOUND = 1002;
	
	private static final long serialVersionUID = 19494029848L;
	
	/**
	 * Stays 0 when the reply has no retCode, and ActivationProcess treats 0 as a non-error code.
	 */
	private int retCode = 0;
	/**
	 * Stays null when the reply has no activationUser key.
	 */
	private ActivationUserModel activationUser = null;
	
	public ActivationResponseModel() {
		
	}
	
	public ActivationResponseModel(int retCode, ActivationUserModel activationUser) {
		this.retCode = retCode;
		this.activationUser = activationUser;
	}

	public int getRetCode() {
		return retCode;
	}
	
	public ActivationUserModel getActivationUser() {
		return activationUser;
	}

	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}
	
	public void setActivationUser(ActivationUserModel activationUser) {
		this.activationUser = activationUser;
	}
	
	@Override
	public String toString() {
		return "ActivationResponse [retCode=" + retCode + ", activationUser=" + activationUser + "]";
	}
}
