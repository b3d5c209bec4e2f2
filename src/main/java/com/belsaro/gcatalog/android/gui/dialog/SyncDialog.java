package com.belsaro.gcatalog.android.gui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belsaro.gcatalog.android.R;
import com.belsaro.gcatalog.android.log.Logger;

/**
 * Non-cancelable dialog with a single message line, shown while data is loading.
 */
public class SyncDialog {

	private Context ctx = null;
	private Dialog dialog = null;
	private TextView txtMessage = null;
	private LayoutInflater inflater = null;
	
	public SyncDialog(Context context) {
		ctx = context;
		inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		makeDownlaodCatalogDialog();
	}

	private Dialog makeDownlaodCatalogDialog(){

		//Carico il layout della dialog
		View detailView = inflater.inflate(R.layout.dialog_sync, null);
		
		//Recupero i riferimenti
		txtMessage = (TextView) detailView.findViewById(R.id.txtSync);
		
		// Impsoto i valori iniziali
		txtMessage.setText(ctx.getString(R.string.msg_loading_data));

		//Inizializzo l'oggetto Dialog
		try{
			//Imposto l'AlertDilog
			AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

			//Imposto il titolo
			builder.setTitle(ctx.getString(R.string.app_name));

			//Imposto la view della dialog
			builder.setView(detailView);

			//Creo la dialog con i parametri impostati
			dialog = builder.create();

			// Disabilita la possibilita' di chiudere la dialog
			dialog.setCanceledOnTouchOutside(false);
			// Back and outside taps are ignored, so the caller must call dismiss().
			dialog.setCancelable(false);

			// Imposta il listener alla dialog per quando viene cancellata
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
				}
			});

		} catch (Exception e) {
			Logger.e(e);
		}
		// Null if building threw, in which case show() and dismiss() throw.
		return dialog;
	}

	// ***************************************************************
	// Administration methods
	// ***************************************************************

	/**
	 * Show dialog
	 */
	public void show(){
		dialog.show();
	}

	/**
	 * Dismiss dialog
	 */
	public void dismiss(){
		dialog.dismiss();
	}
	
	/**
	 * Replaces the text set at build time, which is msg_loading_data.
	 */
	public void setMessage(String msg){
		txtMessage.setText(msg);
	}
}
