package com.belsaro.gcatalog.android.sync;

import com.belsaro.android.lib.util.NumberUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

/**
 * Questa classe semplifica la gestione della fase di lettura dei record durante la sincronizzazione.
 */
class FieldsValuesUtil{
	private static final boolean DEBUG = false;
	private Hashtable<String, String> hsFieldsValue = null;
	// Questo formatter è utilizzato per la fase di conversione dei campi data e ora (con millisecondi).
	private SimpleDateFormat sdfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
	// Questo formatter è utilizzato per la fase di conversione dei campi data e ora (senza millisecondi).
	private SimpleDateFormat sdfms = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	/**
	 * Costruttore
	 * 
	 * @param aFields
	 * @param aValues
	 */
	public FieldsValuesUtil(String[] aFields, String[] aValues){
		hsFieldsValue = new Hashtable<String, String>();
		// Pairs fields and values by index; aValues must be at least as long as aFields, and a
		// repeated field name keeps its last value.
		for (int i = 0, l = aFields.length; i < l; i++)
			hsFieldsValue.put(aFields[i], aValues[i]);
	}


	/**
	 * Recupera il valore relativo al campo come stringa
	 * 
	 * @param fieldName
	 * @return
	 */
	public String getValueString(String fieldName){
		// Returns null for a field that was not in the record.
		return hsFieldsValue.get(fieldName);
	};
	

	/**
	 * Recupera il valore relativo al campo convertendolo a intero
	 * 
	 * @param fieldName
	 * @return
	 */
	public int getValueInt(String fieldName){
		// A missing or non-numeric value yields 0, so callers cannot tell it apart from a real
		// zero.
		return NumberUtils.convertStringToInteger(getValueString(fieldName), 0);
	};

		
	/**
	 * Recupera il valore relativo al campo convertendolo a double
	 * 
	 * @param fieldName
	 * @return
	 */
	public double getValueDouble(String fieldName){
		return NumberUtils.convertStringToDouble(getValueString(fieldName), 0);
	};


	/**
	 * Recupera il valore relativo al campo convertendolo a date
	 * @param fieldName
	 * @return
	 */
	public Date getValueDate(String fieldName){
		Date result = new Date(0);
		String stringValue = getValueString(fieldName);
		try {
			// The pattern with milliseconds is tried first, since the one without would read
			// only a prefix of such a value; on failure the one without milliseconds is tried,
			// and if both fail the result is the epoch, Date(0).
			result = sdfs.parse(stringValue);
		} catch (Exception e) {
			try {
				result = sdfms.parse(stringValue);
			} catch (Exception e1) {
				result = new Date(0);
			}
		}
		return result;
	};

}
