package com.belsaro.gcatalog.android.sync;

import android.content.Context;

/**
 * Classe utilizzata per la preparazione dei dati in uscita.
 * Il formato utilizzato è di tipo campo valore.
 */
class OutputWriter{
	/**
	 * Holds the listener, but unloadData never calls it.
	 */
	private OutputWriterListener owl = null; 
	private Context context = null;
	
	/**
	 * Costruttore
	 */
	public OutputWriter(Context context){
		this.context = context;
	}

	
	/**
	 * Imposta il listener per questa classe
	 * 
	 * @param beownl
	 */
	public void setOutputWriterListener(OutputWriterListener beownl){
		owl = beownl;
	}


	/**
	 * Rimuove il listener per questa classe
	 */
	public void removeOutputWriterListener(){
		owl = null;
	}
	

	/**
	 * Prepara i dati in uscita (attualmente solo l'intestazione di versione)
	 * 
	 * @return
	 */
	public StringBuffer unloadData(){
		// A new buffer is built on each call, so repeated calls never accumulate output.
		StringBuffer sb = new StringBuffer();
		sb.setLength(0);
		// The output is only the version header line, "VERSION=1" followed by a newline.
		sb.append("VERSION=1" + "\n");
		return sb;
	};

	
}
