/*
 * Declares the callbacks through which a data sync reports its phases; SyncProcess implements
 * them, so onSCLStartSync, which begins the database transaction, must come before onSCLEndSync,
 * which ends it.
 */
package com.belsaro.gcatalog.android.sync;

import java.util.List;

/**
 * Interfaccia per la gestione degli eventi del client durante la sincronizzazione dati.
 *
 */
interface SyncClientListener {

	public void onSCLStartSync();
	/**
	 * In SyncProcess, openedTransaction chooses between commit and rollback, and either way the
	 * shared running flag is cleared.
	 */
	public void onSCLEndSync(boolean openedTransaction, boolean openedCloseTransaction, boolean treatOnUpdate, String udpateURL, boolean syncDone, List<String> messages);
	public void onSCLStartConnect();
	public void onSCLConnectError();
	public void onSCLLoginError();
	public void onSCLStartUpload();
	public void onSCLUploadError();
	public void onSCLServerLoadDataError();
	public void onSCLServerUnloadDataError();
	public void onSCLStartDownload();
	public void onSCLDownloadError();
	public void onSCLStartLoadData();
	public void onSCLLoadData(String tableName, int moved);
	public void onSCLLoadDataError();
	public void onSCLStartUnloadData();
	public void onSCLUnloadData(String tableName, int moved);
	public void onSCLUnloadDataError();
	public void onSCLExceptionMessage(Exception e, String detailMsg);
	public void onSCLUploadPhoto(String fileName);

}
