/*
 * Shows a progress dialog that the user cannot close, with a fixed loading message and a total
 * bar, plus a partial bar with its own message. The constructor builds everything, so the caller
 * only needs to call show(), update the bars and text while work runs, then call dismiss(). Each
 * bar is driven by setting its maximum first and then its current progress.
 */
package com.belsaro.gcatalog.android.gui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belsaro.gcatalog.android.R;
import com.belsaro.gcatalog.android.log.Logger;

public class DownloadCatalogDialog {

	private Context ctx = null;
	private Dialog dialog = null;
	private TextView txtMessage = null;
	private ProgressBar totalProgressBar = null;
	private TextView txtPartialMessage = null;
	private ProgressBar partialProgressBar = null;
	private LayoutInflater inflater = null;
	
	public DownloadCatalogDialog(Context context) {
		ctx = context;
		inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The dialog and all widget references are created here, so each setter can be called even
		// before show().
		makeDownlaodCatalogDialog();
	}

	private Dialog makeDownlaodCatalogDialog(){

		//Carico il layout della dialog
		View detailView = inflater.inflate(R.layout.dialog_download_catalog, null);
		
		//Recupero i riferimenti
		txtMessage = (TextView) detailView.findViewById(R.id.txtSync);
		// The fill of each bar is progress divided by max: for example, setTotalMaxProgress(10)
		// followed by setTotalProgress(5) shows the bar half full.
		totalProgressBar = (ProgressBar) detailView.findViewById(R.id.progressBar);
		txtPartialMessage = (TextView) detailView.findViewById(R.id.txtSync1);
		partialProgressBar = (ProgressBar) detailView.findViewById(R.id.progressBar1);
		
		// Impsoto i valori iniziali
		txtMessage.setText(ctx.getString(R.string.msg_loading_resources));
		// The partial line stays blank until setPartialMessage() is called. The main line keeps
		// the loading text because no method changes it.
		txtPartialMessage.setText("");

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
			// Since the back key and outside touches are ignored, the dialog closes only through
			// dismiss(), which the caller must call when the work ends.
			dialog.setCancelable(false);

			// Imposta il listener alla dialog per quando viene cancellata
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
				}
			});

		} catch (Exception e) {
			Logger.e(e);
		}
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
	
	public void setTotalMaxProgress(int max){
		totalProgressBar.setMax(max);
	}

	public void setTotalProgress(int progress){
		totalProgressBar.setProgress(progress);
	}
	
	public void setPartialMaxProgress(int max){
		partialProgressBar.setMax(max);
	}

	public void setPartialProgress(int progress){
		partialProgressBar.setProgress(progress);
	}
	
	public void setPartialMessage(String msg){
		txtPartialMessage.setText(msg);
	}
}
