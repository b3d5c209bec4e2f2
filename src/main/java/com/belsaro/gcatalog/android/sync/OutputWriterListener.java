package com.belsaro.gcatalog.android.sync;

/**
 * 
 * Classe per la gestione degli eventi del processo di scrittura dei dati in uscita durante la sincronizzazione.
 *
 */
public interface OutputWriterListener {
	
	/**
	 * Reports per table progress while outgoing records are written.
	 */
	public void onProcessOutRecord(String tableName, int operationStatus);
	
}
