/*
 * Stage callbacks that ActivationProcess invokes from its worker thread; onActivationDone passes
 * the sync URL, user and password, and onEnd closes each run.
 */
package com.belsaro.gcatalog.android.activation;

public interface ActivationProcessListener {
	public void onStart();
	public void onCreateConnection();
	public void onCreateConnectionError();
	public void onCreateConnectionDone();
	public void onActivationCodeError();
	public void onActivationAlreadyActivatedError();
	public void onActivationDone(String syncUrl, String syncuser, String syncpwd);
	public void onEnd(boolean success);
}
