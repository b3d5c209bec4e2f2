/*
 * Request body sent to the activation server; Gson skips static fields, so only commandCode and
 * activationCode become JSON keys.
 */
package com.belsaro.gcatalog.android.activation;

class ActivationRequestModel {

	/**
	 * ActivationProcess sends 1000 for the user lookup, then 1001 to mark the code activated.
	 */
	public static final int ACTIVATION_COMMAND_GET_USER = 1000;
	public static final int ACTIVATION_COMMAND_SET_ACTIVATED = 1001;

	private static final long serialVersionUID = 18590029848L;
	
	private int commandCode;
	private String activationCode;
	
	
	public ActivationRequestModel(int commandCode, String activationCode) {
		this.commandCode = commandCode;
		this.activationCode = activationCode;
	}

	public int getCommandCode() {
		return commandCode;
	}
	
	public String getActivationCode() {
		return activationCode;
	}

	@Override
	public String toString() {
		return "ActivationRequest [commandCode=" + commandCode + ", activationCode=" + activationCode + "]";
	}
}
