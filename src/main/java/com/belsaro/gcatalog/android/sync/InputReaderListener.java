package com.belsaro.gcatalog.android.sync;

import java.util.List;

/**
 * 
 *	Classe che gestisce gli eventi del processo per la lettura dei record.
 *
 */
public interface InputReaderListener {

	/**
	 * Callbacks fired while incoming records are read and applied.
	 */
	public void onStartProcessInputData();
	public void onEndProcessInputData(boolean playAlarm, boolean isRequestedAppUpdate,  String appDownloadUrl, List<String> vTableCodeReceived);
	public void onProcessInputRecord(String tableName, int moved);
	public void onDeleteAllCommand();
}
