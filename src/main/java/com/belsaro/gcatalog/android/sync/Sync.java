package com.belsaro.gcatalog.android.sync;

import android.content.Context;

import com.belsaro.gcatalog.android.app.AppParams;
import com.belsaro.gcatalog.android.log.Logger;

/**
 * Runs one sync, login or CM registration on its own low priority thread; a Thread can be started
 * once only, so each run needs a new instance.
 */
@SuppressWarnings("unused")
class Sync extends Thread {
	public final static int MODE_SYNCDATA = 1;
	public final static int MODE_CMREGISTER = 3;
	public final static int MODE_LOGIN = 2;
	private SyncClient sc = null;
	private Context context = null;
	private int mode = 0;
	
	Sync(Context context, int runningMode){
		this.mode = runningMode;
		this.context = context;
		setPriority(MIN_PRIORITY);

		// Read in the constructor, so the URL uses the user set at creation time, not at run time.
		String serverUser = AppParams.getInstance().getServerUser();
		String serverUrl = AppParams.getInstance().getServerDataUrl();
		
		/*
		 * Se l'url non contiene ';' si aggiunge il parametro uch con il codice utente codificato.
		 */
		if (serverUrl.indexOf(";") < 0)
			serverUrl += "?uch=" + getEncodedUserCode(serverUser); 
 
		sc = new SyncClient(context, serverUrl);
	};

	
	/**
	 * Restituisce il codice utente codificato utilizzato per impostare il parametro uch nell'url
	 * 
	 * @param user
	 * @return
	 */
	private String getEncodedUserCode(String user){
		// The value is the decimal String.hashCode of the user and can be negative; a null user
		// throws here.
		return String.valueOf(user.hashCode());
	};
 

	/**
	 * Imposta il listener
	 * @param scl
	 */
	public void setSyncClientListener(SyncClientListener scl){
		sc.setSyncClientListener(scl);
	};

	
	/**
	 * Imposta il listener per il login
	 * @param scl
	 */
	public void setSyncClientLoginListener(SyncClientLoginListener scl){
		sc.setSyncClientLoginListener(scl);
	};
	

	/**
	 * Imposta il listener per la registrazione della chiave CM (cloud messaging)
	 * @param scl
	 */
	public void setSyncClientCmRegisterListener(SyncClientCmRegisterListener scl){
		sc.setSyncClientCmRegisterListener(scl);
	};
	
	
	/**
	 * Esegue la sincronizzazione dati o la registrazione della chiave CM in base alla modalità
	 */
	public void run(){
		try {
			String serverUser = AppParams.getInstance().getServerUser();
			String serverPassword = AppParams.getInstance().getServerPassword();
			String syncUuid = AppParams.getInstance().getSyncUuid();
			String cmregisterId = AppParams.getInstance().getCmRegisterId();
			// MODE_LOGIN matches neither branch, so a login thread only reads the parameters and
			// ends without a client call.
			if (mode == MODE_SYNCDATA)
				sc.syncData(serverUser, serverPassword);
			else if (mode == MODE_CMREGISTER)
				sc.registerCmId(serverUser, serverPassword, syncUuid, cmregisterId);
		} catch (Exception e) {
			// Any failure only reaches the log; no listener end callback is fired from here.
			Logger.e(e);
		}
	};
};
