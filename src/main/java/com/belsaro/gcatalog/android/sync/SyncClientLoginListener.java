package com.belsaro.gcatalog.android.sync;

/**
 * Interfaccia per la gestione degli eventi del client durante il login.
 *
 */
public interface SyncClientLoginListener {

	/**
	 * Callbacks for the login run, mirrored by SyncProcess.
	 */
	public void onSCLLStartSync();
	public void onSCLLEndSync(boolean openedTransaction);
	public void onSCLLStartConnect();
	public void onSCLLConnectError();
	public void onSCLLLoginError();
	public void onSCLLStartUpload();
	public void onSCLLUploadError();
	public void onSCLLStartDownload();
	public void onSCLLDownloadError();
	public void onSCLLExceptionMessage(Exception e, String detailMsg);
	
}
