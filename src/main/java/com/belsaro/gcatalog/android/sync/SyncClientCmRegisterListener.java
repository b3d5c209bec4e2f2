package com.belsaro.gcatalog.android.sync;

/**
 * Interfaccia per la gestione degli eventi del client durante la registrazione dell'utente sul server di Cloud Message.
 *
 */
public interface SyncClientCmRegisterListener {

	/**
	 * Callbacks for the CM registration run; SyncProcess reacts only to start connect, end sync
	 * and exceptions.
	 */
	public void onSCLRStartSync();
	public void onSCLREndSync(boolean openedTransaction);
	public void onSCLRStartConnect();
	public void onSCLRConnectError();
	public void onSCLRStartUpload();
	public void onSCLRUploadError();
	public void onSCLRStartDownload();
	public void onSCLRDownloadError();
	public void onSCLRRegisterError();
	public void onSCLRExceptionMessage(Exception e, String detailMsg);
	
}
