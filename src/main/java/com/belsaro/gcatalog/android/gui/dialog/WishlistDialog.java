package com.belsaro.gcatalog.android.gui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.belsaro.android.lib.util.NumberUtils;
import com.belsaro.gcatalog.android.R;
import com.belsaro.gcatalog.android.app.AppWishlist;
import com.belsaro.gcatalog.android.gui.listener.OnWishlistListener;
import com.belsaro.gcatalog.android.log.Logger;
import com.belsaro.gcatalog.android.model.Products;

/**
 * Dialog for setting a product's quantity in the wishlist through a seek bar that is mirrored into
 * an editable text field.
 */
public class WishlistDialog {

	// Layout widgets
	private Context ctx = null;
	private Dialog dialog = null;
	private SeekBar seekBarWl = null;
	private LinearLayout llQtaWl = null;
	private EditText txtQtaWl = null;

	// Other variables
	private LayoutInflater inflater = null;
	private Products prod = null;

	// Listener
	private OnWishlistListener dialogListener = null;

	/**
	 * Costruttore
	 * @param context
	 * @param p prodotto di cui impostare la quantità nella wishlist
	 */
	public WishlistDialog(Context context, Products p) {
		ctx = context;
		prod = p;

		// prod must not be null, since its code is read here.
		Logger.d("WishlistDialog prod: "+prod.getCode());

		inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		makeDialog();
	}

	/**
	 * Imposta il listener per sapere quando la quantità è stata modificata
	 * @param l
	 */
	public void setDialogWishlistListener(OnWishlistListener l) {
		dialogListener = l;
	}

	// ***************************************************************
	// Layout Loader
	// ***************************************************************

	/**
	 * Genera un oggetto Dialog
	 */
	private Dialog makeDialog(){

		//Carico il layout della dialog
		View detailView = inflater.inflate(R.layout.dialog_wishlist, null);

		//Recupero i riferimenti ai widget per la quantità
		seekBarWl = (SeekBar)detailView.findViewById(R.id.seekBarWl);
		llQtaWl = (LinearLayout)detailView.findViewById(R.id.llQtaWl);
		txtQtaWl = (EditText)detailView.findViewById(R.id.txtQtaWl);

		// Imposta il listener sulla seekbar wishlist
		setSeekBarWl();

		//Costruisce la dialog
		try{
			// Costruisce l'alert dialog
			AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

			// Imposta il titolo
			builder.setTitle(ctx.getString(R.string.app_name));

			// Imposta la view della dialog
			builder.setView(detailView);

			// Listener per quando preme OK
			DialogInterface.OnClickListener okClick_listener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Hides the keyboard first, because the text field may still hold focus after
					// the dialog closes.
					hideKeyboard();

					// Imposta la quantita' nella wishlist
					AppWishlist.getInstance().addProduct(prod, NumberUtils.convertStringToInteger(txtQtaWl.getText().toString()));

					// Chiama il listener per informare di cambiare nel valore della quantità
					if (dialogListener != null)
						dialogListener.onQuantityChanged();
				}
			};

			// Listener per quando preme Cancel
			DialogInterface.OnClickListener cancelClick_listener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					hideKeyboard();
				}
			};

			//Imposto i pulsanti standard
			builder.setPositiveButton(ctx.getString(R.string.ok), okClick_listener);
			builder.setNegativeButton(ctx.getString(R.string.cancel), cancelClick_listener);

			//Creo la dialog con i parametri impostati
			dialog = builder.create();

			// Disabilita la possibilita' di chiudere la dialog
			dialog.setCanceledOnTouchOutside(false);
			// Only OK or Cancel close it, so the keyboard is always hidden through a button.
			dialog.setCancelable(false);				

		} catch (Exception e) {
			Logger.e(e);
		}

		return dialog;
	}

	// *************************************************************
	// Public methods
	// *************************************************************

	/**
	 * Nasconde la tastiera software
	 */
	private void hideKeyboard(){
		// Nasconde la tastiera software
		try {
			InputMethodManager imm = (InputMethodManager)ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(txtQtaWl.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			// Non fa niente
		}
	}

	/**
	 * Mostra il dialog
	 */
	public void show() {
		// Imposta il valore attuale di questo prodotto
		int xWl = AppWishlist.getInstance().getQtaOfProduct(prod);
		// The seek bar clamps to its max, while the text shows the real stored quantity, so the
		// two can differ.
		seekBarWl.setProgress(xWl);
		txtQtaWl.setText(String.valueOf(xWl));

		// Mostra la dialog
		dialog.show();
	}

	/**
	 * Chiude il dialog
	 */
	public void dismiss() {
		dialog.dismiss();
	}

	/**
	 * The max bounds only the seek bar; a larger number typed in the field is still saved on OK.
	 */
	public void setMaxValue(int maxValue) {
		seekBarWl.setMax(maxValue);
	}

	// ***************************************************************
	// Listeners
	// ***************************************************************

	/**
	 * Imposta il SeekBar
	 */
	private void setSeekBarWl(){
		seekBarWl.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                llQtaWl.setBackgroundResource(R.color.margin_bar);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                llQtaWl.setBackgroundResource(R.color.black);
            }
            // Returns false so the seek bar still handles the touch and moves; this listener only
            // highlights the row while it is pressed.
            return false;
        });

		// Imposta il listener sul cursore della quantità
		seekBarWl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Non fa niente
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Non fa niente
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Every change, including setProgress in show(), overwrites what the user typed,
				// so the text always follows the last seek bar movement.
				txtQtaWl.setText(String.valueOf(progress));
			}
		});
	}
}
