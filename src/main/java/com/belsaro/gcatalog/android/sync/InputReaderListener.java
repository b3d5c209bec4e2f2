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
	public void onEndProcessInputData(boolean success, boolean openedTransaction,  String msgErrorLabel, List<String> msgErrorRows);
	public void onProcessInputRecord(String line, int operation);
	public void onDeleteAllCommand();
}
