package com.belsaro.gcatalog.android.gui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belsaro.gcatalog.android.R;
import com.belsaro.gcatalog.android.log.Logger;

/**
 * Builds and shows the application info dialog, with a link that opens the activation dialog on
 * top of it.
 */
public class AboutDialog {

	private Context context = null;
	private LayoutInflater inflater = null;
	private Dialog dialog = null;
	private DialogInterface.OnDismissListener dismissListener = null;

	public AboutDialog(Context ctx){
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
	 * Crea e mostra la dialog con le informazioni sull'applicazione
	 */
	public void show(){		
		// Costruisce la struttura della pagina
		View detailView = inflater.inflate(R.layout.dialog_about, null);

		// Carica l'immagine con il logo
			@SuppressWarnings("unused")
		ImageView imagelogo = (ImageView)detailView.findViewById(R.id.imagelogo);

		// Carica la versione dell'applicazione
		TextView txtVer = (TextView) detailView.findViewById(R.id.txtVersion);
		txtVer.setText("Ver. "+getVersionStr(context));

		// The link listener is attached after the try block, so it is set even if building the
		// dialog failed.
		TextView txtLinkReactivate = (TextView) detailView.findViewById(R.id.txtLinkReactivate);

		try{
			//Imposto l'AlertDilog
			AlertDialog.Builder builder = new AlertDialog.Builder(context);

			//Imposto il titolo
			builder.setTitle(context.getString(R.string.app_name));

			//Imposto la view della dialog
			builder.setView(detailView);
			// Not cancelable, so back and outside taps do nothing; only the OK button closes it.
			builder.setCancelable(false);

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
			dialog = builder.show();

			// Imposta il listener sulla chiusura della dialog
			if (dismissListener != null)
				dialog.setOnDismissListener(dismissListener);

		} catch (Exception e) {
			Logger.e(e);
		}
		
		//Imposta il listener per il link di riattivazione
		txtLinkReactivate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The dialog stays null if building it threw, and then the link opens nothing.
				if (dialog != null) {
					ActivationDialog ad = new ActivationDialog(context);
					ad.setOnDismissListener(new DialogInterface.OnDismissListener(){
						public void onDismiss(DialogInterface dialog) {
							// When activation closes, the about dialog closes with it, so the user
							// returns to the screen beneath both.
							AboutDialog.this.dialog.dismiss();
						}
					});
					ad.show();
				}
			}
		});

	}

	// *************************************************************
	// Altri metodi
	// *************************************************************

	/**
	 * Restituisce la versione dell'applicazione, o una stringa vuota in caso di errore
	 */
	private String getVersionStr(Context ctx){
		String appVer = "";
		try {
			// The version is read from a fixed package name, not from the context's own package;
			// if that package is not installed the result is the empty string.
			appVer = ctx.getPackageManager().getPackageInfo("com.belsaro.gcatalog.android.vodafone", 0).versionName;
		} catch (Exception e) {
			Logger.e(e);
		}
		return appVer;
	}



}
