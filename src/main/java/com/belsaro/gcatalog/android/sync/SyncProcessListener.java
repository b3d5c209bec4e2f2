package com.belsaro.gcatalog.android.sync;

/**
 * Interfaccia per la gestione degli eventi della classe SyncProcess
 * 
 *
 */
public interface SyncProcessListener {

	/**
	 * Events raised by SyncProcess; the end events carry the outcome passed by the client, and the
	 * start event is shared by all three modes.
	 */
	public void onSyncProcessStartSync();
	public void onSyncProcessEndSync(boolean treatedSync);
	public void onSyncProcessEndLogin(boolean treatedLogin);
	public void onSyncProcessEndRegister(boolean registerDone);
	public void onSyncProcessShowMessage(String message);
	
}
