package com.belsaro.gcatalog.android.gui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belsaro.android.lib.util.StringUtils;
import com.belsaro.gcatalog.android.R;
import com.belsaro.gcatalog.android.activation.ActivationProcessListener;
import com.belsaro.gcatalog.android.app.AppActivationProcess;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.app.AppParams;
import com.belsaro.gcatalog.android.log.Logger;

import java.io.File;

import org.apache.commons.io.FileUtils;

/**
 * Dialog for entering an activation code; it receives the activation process callbacks and
 * forwards them to the UI thread through messageHandler.
 */
public class ActivationDialog implements ActivationProcessListener {

	private static final int MSG_WHAT_SHOW_MESSAGE = 1;
	private static final int MSG_WHAT_SYNC_END = 2;

	private Context context = null;
	private LayoutInflater inflater = null;
	private DialogInterface.OnDismissListener dismissListener = null;
	/**
	 * Created only in activate(), so any callback arriving before activate() has run would hit a
	 * null handler.
	 */
	private Handler messageHandler;
	private TextView txtVer;
	private TextView txtActivationCode;
	private TextView txtSyncMessage;
	private ImageView btnActivationCode;

	public ActivationDialog(Context ctx){
		context = ctx;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Imposta la classe che sarà chiamata quando la dialog verrà chiusa
	 */
	public void setOnDismissListener(DialogInterface.OnDismissListener dl){
		dismissListener = dl;
	}

	/**
	 * Crea e mostra la dialog per l'inserimento del codice di attivazione
	 */
	public void show(){		
		// Costruisce la struttura della pagina
		View detailView = inflater.inflate(R.layout.dialog_activation, null);

		// Carica la versione dell'applicazione
		txtVer = (TextView) detailView.findViewById(R.id.txtVersion);
		txtVer.setText("Ver. "+getVersionStr(context));
		
		txtActivationCode = (TextView) detailView.findViewById(R.id.txtActivationCode);
		txtSyncMessage = (TextView) detailView.findViewById(R.id.txtSyncMessage);
		btnActivationCode = (ImageView) detailView.findViewById(R.id.btnActivationCode);
		btnActivationCode.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				activate();
			}
		});

		try{
			//Imposto l'AlertDilog
			AlertDialog.Builder builder = new AlertDialog.Builder(context);

			//Imposto il titolo
			builder.setTitle(context.getString(R.string.app_name));

			//Imposto la view della dialog
			builder.setView(detailView);
			// Unlike the about dialog, this one can be closed with back or an outside tap.
			builder.setCancelable(true);

			// Definisce il listener per l'evento selezione
			DialogInterface.OnClickListener okClick = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
					dialog.dismiss();
				}
			};

			//Imposto i pulsanti standard
			builder.setPositiveButton(context.getString(R.string.ok), okClick);

			//Creo la dialog con i parametri impostati
			AlertDialog dialog = builder.show();

			// Imposta il listener sulla chiusura della dialog
			if (dismissListener != null)
				dialog.setOnDismissListener(dismissListener);

		} catch (Exception e) {
			Logger.e(e);
		}
	}
	
	// *************************************************************
	// Altri metodi
	// *************************************************************
	
	private void activate(){
		
		// Disabilita il pulsante di attivazione
		txtActivationCode.setEnabled(false);
		// Input and button stay disabled until MSG_WHAT_SYNC_END arrives (from onEnd, or at once for a blank code).
		btnActivationCode.setEnabled(false);
		txtSyncMessage.setText("");
		// Imposta l'handler per i messaggi
		messageHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what) {
					case MSG_WHAT_SHOW_MESSAGE:
						txtSyncMessage.setText((String)msg.obj);
						break;
					case MSG_WHAT_SYNC_END:
						// Abilita il pulsante di attivazione
						txtActivationCode.setEnabled(true);
						btnActivationCode.setEnabled(true);
						break;
				}
			}
		};
		
		String activationCode = StringUtils.trim(txtActivationCode.getText().toString());
		
		if (activationCode.length() > 0) {
			AppActivationProcess ap = AppActivationProcess.getInstance();
			// The process is a shared singleton; setting this dialog as listener replaces any
			// previous one.
			ap.setActivationProcessListener(this);
			ap.activate(activationCode);
		} else messageHandler.sendEmptyMessage(MSG_WHAT_SYNC_END);
	}

	/**
	 * Restituisce la versione dell'applicazione, o una stringa vuota in caso di errore
	 */
	private String getVersionStr(Context ctx){
		String appVer = "";
		try {
			appVer = ctx.getPackageManager().getPackageInfo("com.belsaro.gcatalog.android.vodafone", 0).versionName;
		} catch (Exception e) {
			Logger.e(e);
		}
		return appVer;
	}

	@Override
	public void onCreateConnection() {
		// Non fa niente
	}

	@Override
	public void onCreateConnectionDone() {
		Message msg = messageHandler.obtainMessage();
		msg.what = MSG_WHAT_SHOW_MESSAGE;
		msg.obj = "Attivazione in corso...";
		messageHandler.sendMessage(msg);
	}

	@Override
	public void onCreateConnectionError() {
		// Non fa niente
	}

	@Override
	public void onActivationCodeError() {
		Message msg = messageHandler.obtainMessage();
		msg.what = MSG_WHAT_SHOW_MESSAGE;
		msg.obj = "Codice di attivazione errato.";
		messageHandler.sendMessage(msg);
	}

	@Override
	public void onActivationAlreadyActivatedError() {
		Message msg = messageHandler.obtainMessage();
		msg.what = MSG_WHAT_SHOW_MESSAGE;
		msg.obj = "Codice di attivazione gia' utilizzato.";
		messageHandler.sendMessage(msg);
	}

	/**
	 * Stores the new server credentials; the local data wipe happens later in onEnd.
	 */
	@Override
	public void onActivationDone(String serverUrl, String serverUser, String serverPassword) {
		Message msg = messageHandler.obtainMessage();
		msg.what = MSG_WHAT_SHOW_MESSAGE;
		msg.obj = "Attivazione avvenuta con successo.";
		messageHandler.sendMessage(msg);
		
		AppParams ap = AppParams.getInstance();
		ap.setServerUrl(serverUrl);
		ap.setServerUser(serverUser);
		ap.setServerPassword(serverPassword);
		
	}

	@Override
	public void onStart() {
		// Imposta il messaggio da mostrare nella dialog
		Message msg = messageHandler.obtainMessage();
		msg.what = MSG_WHAT_SHOW_MESSAGE;
		msg.obj = "Connessione in corso...";
		messageHandler.sendMessage(msg);
	}

	/**
	 * Always re-enables the input; clears local catalog data only on success.
	 */
	@Override
	public void onEnd(boolean success) {
		// Comunica che la connessione è chiusa
		Message msg = messageHandler.obtainMessage();
		msg.what = MSG_WHAT_SYNC_END;
		messageHandler.sendMessage(msg);
		
		if (success){
			// Azzera i parametri di sincronizzazione
			AppParams.getInstance().setSyncUuid("");
			AppParams.getInstance().setSyncLastConnect(0);

			// Elimina la cartella con gli allegati scaricati per la vecchia attivazione
			//Imposta il path della cartella con le risorse del catalogo
			File resDir = new File("/data/data/com.belsaro.gcatalog.android.vodafone/resources");
			try {
				FileUtils.deleteDirectory(resDir);
			} catch (Exception e1) {
				Logger.e(e1);
			}

			// Tables are emptied in this order inside a single try, so an exception stops the
			// remaining deletes and leaves later tables filled.
			try {
			// Svuota le tabelle, non elimina il database
			AppDb.getInstance().getDAOFactory().getDAOAttachments().deleteAll();		// Allegati
			AppDb.getInstance().getDAOFactory().getDAOCatalogTranslations().deleteAll();		// Traduzioni del catalogo
			AppDb.getInstance().getDAOFactory().getDAOCatalogs().deleteAll();		// Tabella catalogs
			AppDb.getInstance().getDAOFactory().getDAOCategories().deleteAll();		// Tabella categories
			AppDb.getInstance().getDAOFactory().getDAOCategoriesProducts().deleteAll();		// Relazione prodotti categorie
			AppDb.getInstance().getDAOFactory().getDAOCategoryTranslations().deleteAll();		// Traduzioni della categoria
			AppDb.getInstance().getDAOFactory().getDAOCompanies().deleteAll();		// Tabella companies
			AppDb.getInstance().getDAOFactory().getDAOContexts().deleteAll();		// Tabella contexts
			AppDb.getInstance().getDAOFactory().getDAOHotspotTranslations().deleteAll();		// Tabella hotspot translations
			AppDb.getInstance().getDAOFactory().getDAOHotspots().deleteAll();		// Tabella hotspots
			AppDb.getInstance().getDAOFactory().getDAOHotspotsProducts().deleteAll();		// Tabella hotspots e prodotti
			AppDb.getInstance().getDAOFactory().getDAOImages().deleteAll();		// Tabelle delle immagini
			AppDb.getInstance().getDAOFactory().getDAOPages().deleteAll();		// Tabella delle pagine
			AppDb.getInstance().getDAOFactory().getDAOProducts().deleteAll();		// Tabella prodotti
			AppDb.getInstance().getDAOFactory().getDAOProductTranslations().deleteAll();		// Traduzioni dei prodotti
			AppDb.getInstance().getDAOFactory().getDAOResources().deleteAll();	// Risorse
			AppDb.getInstance().getDAOFactory().getDAODistributionProfiles().deleteAll();		// Tabella distribution profiles
			AppDb.getInstance().getDAOFactory().getDAOCatalogsDistributionProfiles().deleteAll();		// Tabella catalogs distribution profiles
			AppDb.getInstance().getDAOFactory().getDAODistributionProfilesSyncusers().deleteAll();		// Tabella distribution profiles syncusers
			// Tag
			AppDb.getInstance().getDAOFactory().getDAOCatTagGroup().deleteAll();
			AppDb.getInstance().getDAOFactory().getDAOTagGroup().deleteAll();
			AppDb.getInstance().getDAOFactory().getDAOTag().deleteAll();
			} catch (Exception e) {
				Logger.e(e);
			}
		}
	}

}
