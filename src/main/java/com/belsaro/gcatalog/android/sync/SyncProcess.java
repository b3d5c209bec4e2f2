package com.belsaro.gcatalog.android.sync;

import android.content.Context;
import android.media.MediaPlayer;

import com.belsaro.gcatalog.android.R;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.app.AppParams;
import com.belsaro.gcatalog.android.log.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Classe per la gestione del processo di sincronizzazione
 */
public abstract class SyncProcess implements SyncClientListener, SyncClientLoginListener, SyncClientCmRegisterListener {
	/**
	 * Drives one background Sync at a time and turns its callbacks into messages and
	 * SyncProcessListener events.
	 */
	private Context context = null;
	private Sync sc = null;
	private String lastErrorMsg = "";
	/**
	 * Static, so the guard spans all SyncProcess instances; it is cleared only by the end sync
	 * callback, since only a data sync sets it.
	 */
	private static boolean SYNC_ACTIVE = false;
	private List<SyncProcessListener> vSpl = null;
	private MediaPlayer mp =  null;
	private Date startConnectionDateTime = null;

	
	/**
	 * Costruttore principale
	 * 
	 * @param context
	 */
	public SyncProcess(Context context){
		this.context = context;
		this.vSpl = new ArrayList<SyncProcessListener>();
	};
	

	/**
	 * Metodo per la crezione/inizalizzazione e partenza della sincronizzazione
	 * @throws Exception 
	 */
	public void startSync() throws Exception{
		// Only a data sync checks and sets the flag; login and CM registration start regardless of
		// it.
		if (SYNC_ACTIVE)
			throw new Exception("SyncProcecc already run");
		SYNC_ACTIVE = true;
		sc = new Sync(context, Sync.MODE_SYNCDATA);
		sc.setSyncClientListener(this);
		sc.start();
	};
	

	/**
	 * Metodo per la crezione/inizalizzazione e partenza del login
	 */
	public void startLogin(){
		// Overwrites sc without checking for a running thread; the earlier thread keeps running
		// and calling back.
		sc = new Sync(context, Sync.MODE_LOGIN);
		sc.setSyncClientLoginListener(this);
		sc.start();
	};
	

	/**
	 * Metodo per la crezione/inizalizzazione e partenza del cloud message register
	 */
	public void startCmRegister(){
		Logger.d("NORA - startCmRegister");
		sc = new Sync(context, Sync.MODE_CMREGISTER);
		sc.setSyncClientCmRegisterListener(this);
		sc.start();
	};

	
	/**
	 * Add a listener for the process
	 */
	public void addSyncProcessListener(SyncProcessListener listener){
		// Removing first moves a repeated listener to the end, so each listener is held once.
		if (vSpl.contains(listener))
			vSpl.remove(listener);
		vSpl.add(listener);
	};

	
	/**
	 * Remove the listener for the process
	 */
	public void removeSyncProcessListener(SyncProcessListener listener){
		if (vSpl.contains(listener))
			vSpl.remove(listener);
	};


	/**
	 * Torna l'ultimo messaggio di errore lanciato durante la sincronizzazione
	 */
	public String getLastErrorMessage(){
		return lastErrorMsg;
	};
	

	/**
	 * Show a sync message to the user
	 * @param message
	 */
	private void showMessage(String message){
		Logger.d("ShowMessage: " + message);
		if (vSpl != null){
			// Walks by index and skips null entries; a listener removed during the loop can make
			// one entry be skipped.
			for (int i=0; i<vSpl.size(); i++){
				SyncProcessListener lis = vSpl.get(i);
				if (lis != null)
					lis.onSyncProcessShowMessage(message);
			}
		}
	}


	
	/**
	 * Eroga un allarme
	 */
	private void playAlarm(boolean loop){
		try {
			// MediaPlayer.create can return null, which throws here and only reaches the log; the
			// loop flag is ignored.
			mp = MediaPlayer.create(context, R.raw.alarm);
	        mp.start();
	        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer player) {
					// The player releases itself after one play, so mp is not usable afterwards.
					player.release();
				}
			});
		} catch (Exception e) {
			Logger.e(e);
		}
	};




	
	/**
	 * Avvisa i listener dell'inizio della sincronizzazione e apre la transazione
	 * 
	 */
	public void onSCLStartSync() {
		if (vSpl != null){
			for (int i=0; i<vSpl.size(); i++){
				SyncProcessListener lis = vSpl.get(i);
				if (lis != null)
					lis.onSyncProcessStartSync();
			}
		}
		// Recorded at the start of a data sync; not read anywhere in this class.
		startConnectionDateTime  = new Date();
		// The database transaction begins on the callback thread; endTransaction in onSCLEndSync
		// must run on the same thread to close it.
		showMessage(context.getResources().getString(R.string.msgSyncStart));
		// Inizio la transazione
		AppDb.getInstance().getSqliteDb().beginTransaction();
	};
	
	
	/**
	 * Start connection
	 */
	 public void onSCLStartConnect() {
		 showMessage(context.getResources().getString(R.string.msgSyncConnecting));
	 };
	 

	/**
	 * Connection error
	 */
	 public void onSCLConnectError() {
		 showMessage(context.getResources().getString(R.string.msgSyncConnectError));
		 // Kept so the final failure message in onSCLEndSync can append the cause; only the latest
		 // error survives.
		 lastErrorMsg = context.getResources().getString(R.string.msgSyncConnectError);		 
	 };

	 
	/**
	 * Login error
	 */
	 public void onSCLLoginError() {
		 showMessage(context.getResources().getString(R.string.msgSyncLoginError));
		 lastErrorMsg = context.getResources().getString(R.string.msgSyncLoginError);		 
	 };
	 

	/**
	 * Inizio l'invio dei dati al server
	 */
	 public void onSCLStartUpload() {
		 showMessage(context.getResources().getString(R.string.msgSyncStartUpload));
	 };

	 /**
	  * Upload the photos of catalog items
	  */
	 public void onSCLUploadPhoto(String fileName){
		 showMessage(context.getResources().getString(R.string.msgSyncUploadPhoto) + " " + fileName);
	 }

	 
	 /**
	  * Errore durante l'invio dei dati al server
	  */
	 public void onSCLUploadError() {
		 showMessage(context.getResources().getString(R.string.msgSyncUploadError));
		 lastErrorMsg = context.getResources().getString(R.string.msgSyncUploadError);		 
	};

	
	 /**
	  * Server Load data error
	  */
	 public void onSCLServerLoadDataError() {
		 showMessage(context.getResources().getString(R.string.msgSyncServerLoadDataError));
		 lastErrorMsg = context.getResources().getString(R.string.msgSyncServerLoadDataError);
	 };
	

	 /**
	  * Server Unload data error
	  */
	 public void onSCLServerUnloadDataError() {
		 showMessage(context.getResources().getString(R.string.msgSyncServerUnloadDataError));
		 lastErrorMsg = context.getResources().getString(R.string.msgSyncServerUnloadDataError);
	 };
	 
	 
	 /**
	  * Inizio la fase di scaricamento dati dal server
	  */
	 public void onSCLStartDownload() {
		 showMessage(context.getResources().getString(R.string.msgSyncStartDownload));
	 };
	 
	 
	 /**
	  * Errore durante la fase di scaricamento dati dal server
	  */
	 public void onSCLDownloadError() {
		 showMessage(context.getResources().getString(R.string.msgSyncDownloadError));
		 lastErrorMsg = context.getResources().getString(R.string.msgSyncDownloadError);
	 };
	
	
	 /**
	  * Iniziato il processo di scompattamento data
	  */
	 public void onStartUnpackingData() {
		 showMessage(context.getResources().getString(R.string.msgSyncClientStartUnpackingData));
	 };


	 /**
	  * Inizia la fase di caricamento dati
	  */
	 public void onSCLStartLoadData() {
		 showMessage(context.getResources().getString(R.string.msgSyncClientStartLoadData));
	 };


	 /**
	  * Fase di caricamento dati in corso.
	  */
	 public void onSCLLoadData(String tableName, int moved) {
		 showMessage(context.getResources().getString(R.string.msgSyncLoadData) + " " + tableName + " "  + moved);
	 };


	
	 
	 /**
	  * Errore durante la fase di caricamento dati
	  */
	 public void onSCLLoadDataError() {
		 showMessage(context.getResources().getString(R.string.msgSyncLoadDataError));
		 lastErrorMsg = context.getResources().getString(R.string.msgSyncLoadDataError);
	};
	 
	 
	 /**
	  * Inizia la fase di scaricamento dati
	  */
	 public void onSCLStartUnloadData(){
		 showMessage(context.getResources().getString(R.string.msgSyncClientStartUnloadData));
	 };
	 
	 
	 /**
	  * Fase di scaricamento dati in corso.
	  */
	 public void onSCLUnloadData(String tableName, int moved){
		 showMessage(context.getResources().getString(R.string.msgSyncClientUnloadData) + " " + tableName + "  " + moved);
	 };
	 

	 /**
	  * Errore durante la fase di scaricamento dati 
	  */
	 public void onSCLUnloadDataError() {
		 showMessage(context.getResources().getString(R.string.msgSyncClientUnloadDataError));
		 lastErrorMsg = context.getResources().getString(R.string.msgSyncClientUnloadDataError);
	};


	 /**
	  * It occur in case of Exceptions
	  */
	 public void onSCLExceptionMessage(Exception ex, String detailsContext) {
		 Logger.e(ex);
	};

	
	 /**
	  * Termine della sincronizzazione: commit o rollback della transazione e avviso dei listener
	  */
	 public void onSCLEndSync(boolean openedTransaction, boolean openedCloseTransaction, boolean treatOnUpdate, String udpateURL, boolean syncDone, List<String> listMessages) {
		 // openedTransaction decides commit or rollback; without setTransactionSuccessful the
		 // endTransaction call rolls everything back.
		 if (openedTransaction){
				
			 // Transazione completata, faccio il commit
			 AppDb.getInstance().getSqliteDb().setTransactionSuccessful();
			 AppDb.getInstance().getSqliteDb().endTransaction();

			 showMessage(context.getResources().getString(R.string.msgSyncCompletamento));
			 // Segno che l'ultima esecuzione è andata a buon fine
			 AppParams ap = AppParams.getInstance();
			 // 1 marks a successful last run, 0 a failed one; reload refreshes the cached
			 // parameters.
			 ap.setSyncLastConnect(1);
			 ap.reload();
			 // Label finale
			 showMessage(context.getResources().getString(R.string.msgSyncEndOk));
			 
		 }
		 else{
			 // Errore durante il completamento della transazione, faccio il rollback
			 AppDb.getInstance().getSqliteDb().endTransaction();

			 // Segno che l'ultima esecuzione NON è andata a buon fine
			 AppParams ap = AppParams.getInstance();
			 ap.setSyncLastConnect(0);
			 ap.reload();
			 // Label finale
			 showMessage(context.getResources().getString(R.string.msgSyncEndNoOk) + "\n\n- " + lastErrorMsg);
		 }
		 
		 // Send the end event
 		 if (vSpl != null){
			 // Listeners are told after the commit or rollback, so they see the final database
			 // state.
			 for (int i=0; i<vSpl.size(); i++){
				 SyncProcessListener lis = vSpl.get(i);
				 if (lis != null)
					 lis.onSyncProcessEndSync(openedTransaction);
			 }
		 }

		 // Se è richiesto l'aggiornamento
		 if (treatOnUpdate && openedTransaction)
			 updateAppRequired(udpateURL);
			
		 // Al termine setto a false la variabile di controllo
		 SYNC_ACTIVE = false;
	 };
	 
	 
	 /**
	  * Called on the sync thread with the URL sent by the server.
	  */
	 public abstract void updateAppRequired(String appDownloadUrl);


	 /// ----- LOGIN


	 /**
	  * Inizio la sincronizzazione
	  */
	 public void onSCLLStartSync() {
		 // Unlike the data sync, the login run opens no transaction.
		 showMessage(context.getResources().getString(R.string.msgSyncStart));
	 }


	 /**
	  * La sincronizzazione è stata terminata
	  */
	 public void onSCLLEndSync(boolean openedTransaction) {
		 //Avviso il listener
		 if (vSpl != null){
			 // startLogin never sets the shared flag, so its end leaves the guard of a data sync
			 // still running in place.
			 for (int i=0; i<vSpl.size(); i++){
				 SyncProcessListener lis = vSpl.get(i);
				 if (lis != null)
					 lis.onSyncProcessEndLogin(openedTransaction);
			 }
		 }
	};

	
	/**
	 * Start connection
	 */
	 public void onSCLLStartConnect() {
		 // Listeners get the same start event as a data sync, sent at connect time rather than at
		 // start.
		 if (vSpl != null){
			 for (int i=0; i<vSpl.size(); i++){
				 SyncProcessListener lis = vSpl.get(i);
				 if (lis != null)
					 lis.onSyncProcessStartSync();
			 }
		 }
		 showMessage(context.getResources().getString(R.string.msgSyncConnecting));
	 };
	 
	 
	 /**
	  * Connection error
	  */
	 public void onSCLLConnectError() {
		 // Login errors do not update lastErrorMsg.
		 showMessage(context.getResources().getString(R.string.msgSyncConnectError));
	 };


	 /**
	  * Errore di login
	  */
	public void onSCLLLoginError() {};


	 /**
	  * Inizio l'invio dei dati al server
	  */
	public void onSCLLStartUpload() {};

	
	 /**
	  * Errore durante l'invio dei dati al server
	  */
	public void onSCLLUploadError() {};

	
	 /**
	  * Inizio la fase di scaricamento dati dal server
	  */
	public void onSCLLStartDownload() {};

	 
	 /**
	  * Errore durante la fase di scaricamento dati dal server
	  */
	public void onSCLLDownloadError() {};
	

	/**
	 * It occur in case of Exceptions
	 */
	public void onSCLLExceptionMessage(Exception ex, String detailsContext) {
		Logger.e(ex);
	};



	///---------------------- REGISTRAZIONE CLOUD MESSAGE
	

	/**
	 * Inizio la sincronizzazione
	 */
	public void onSCLRStartSync() {
		Logger.d("SyncProcess.onSCLRStartSync()");
	}


	/**
	 * La sincronizzazione è stata terminata. Torno al listener in chiamata
	 */
	public void onSCLREndSync(boolean openedTransaction) {
		// Leaves the shared flag as in onSCLLEndSync, since startCmRegister never sets it.
		Logger.d("SyncProcess.onSCLREndSync(): " + openedTransaction);
		//Avviso il listener
		 if (vSpl != null){
			 for (int i=0; i<vSpl.size(); i++){
				 SyncProcessListener lis = vSpl.get(i);
				 if (lis != null)
					 lis.onSyncProcessEndRegister(openedTransaction);
			 }
		 }
	};

	
	/**
	 * Start connection
	 */
	 public void onSCLRStartConnect() {
		 // Only the start event reaches listeners; the other registration callbacks below do
		 // nothing.
		 if (vSpl != null){
			 for (int i=0; i<vSpl.size(); i++){
				 SyncProcessListener lis = vSpl.get(i);
				 if (lis != null)
					 lis.onSyncProcessStartSync();
			 }
		 }
	 };
	 
	 
	/**
	 * Connection error
	 */
	public void onSCLRConnectError() {
	};


	/**
	 * Inizio l'invio dei dati al server
	 */
	public void onSCLRStartUpload() {
	};
	
	
	/**
	 * Errore durante l'invio dei dati al server
	 */
	public void onSCLRUploadError() {
	};

	
	/**
	 * Inizio la fase di scaricamento dati dal server
	 */
	public void onSCLRStartDownload() {
	};

	
	/**
	 * Errore durante la fase di scaricamento dati dal server
	 */
	public void onSCLRDownloadError() {
	};


	/**
	 * Error in case of register error
	 */
	public void onSCLRRegisterError() {
	};
	
	
	/**
	 * It occur in case of Exceptions
	 */
	public void onSCLRExceptionMessage(Exception ex, String detailsContext) {
		Logger.e(ex);
	};

	
}
