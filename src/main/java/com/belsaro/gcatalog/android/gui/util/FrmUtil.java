/*
 * Static helpers for activity windows and dialogs: sizing an activity window as a dimmed popup,
 * showing a non-cancelable alert, finding a child's position in its parent, and putting the
 * last-used company logo and the app name in the support action bar. The methods share no state;
 * each reads what it needs from its arguments or from AppParams.
 */
package com.belsaro.gcatalog.android.gui.util;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.belsaro.android.lib.util.BitmapUtils;
import com.belsaro.gcatalog.android.R;
import com.belsaro.gcatalog.android.app.AppParams;
import com.belsaro.gcatalog.android.log.Logger;
import com.belsaro.gcatalog.android.util.ResourcesDownloader;

public class FrmUtil {
	   
    public static void viewAsPopup(AppCompatActivity activity, int width, int height) {
    	// requestWindowFeature must run before the activity's content is set, so this belongs
    	// early in onCreate; width and height are pixel values written straight into the window
    	// attributes, with half-strength dimming behind the window.
    	activity.requestWindowFeature(Window.FEATURE_ACTION_BAR);
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.height = height;
		params.width = width;
		params.alpha = 1.0f;
		params.dimAmount = 0.5f;
		activity.getWindow().setAttributes(params);
    }
    
    public static void viewAsPopup(AppCompatActivity activity, int margin) {
		Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
		// The margin is subtracted once from each dimension, e.g. a 1080x1920 display with margin
		// 100 gives a 980x1820 window.
		int width = defaultDisplay.getWidth() - margin;
		int height = defaultDisplay.getHeight() - margin;
    	
    	activity.requestWindowFeature(Window.FEATURE_ACTION_BAR);
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.height = height;
		params.width = width;
		params.alpha = 1.0f;
		params.dimAmount = 0.5f;
		activity.getWindow().setAttributes(params);
    }

	public static void showDialog(Context context, String title, String message,
								  String positiveTag, String negativeTag,
								  DialogInterface.OnClickListener onClickListener) {
		try{
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			// A null or blank title is skipped, so no title is set. The positive button always
			// gets the caller's listener, while the negative button is added only for a non-blank
			// tag and just cancels and dismisses.
			if (title != null && title.trim().length() > 0){
				builder.setTitle(title);
			}
			builder.setMessage(message);
			builder.setCancelable(false);
			builder.setPositiveButton(positiveTag, onClickListener);

			if (negativeTag != null && negativeTag.trim().length() > 0){
				builder.setNegativeButton(negativeTag, (dialog, id) -> {
				    dialog.cancel();
					dialog.dismiss();
				});
			}
			builder.show();
		}catch (Exception e){
			Logger.e(e);
		}
	}

    public static int getChildIndex(ViewGroup parent, View child){
    	// A child that is not found yields 0, the same value as the first position.
    	int index = 0;
    	for(int i = 0; i<parent.getChildCount(); i++){
    		View aview = parent.getChildAt(i);
    		if (aview == child){
    			index = i;
    			break;
			}
		}
    	return index;
	}

	public static void setCompanyActionBarTitleAndLogo(AppCompatActivity activity){
		boolean showLogo = false;
		int lastCompany = AppParams.getInstance().getLastCompanyId();
		if (lastCompany >= 0){
			try{
				ResourcesDownloader resDownloader = new ResourcesDownloader(activity, AppParams.getInstance().getServerResourcesUrl());
				// Looks for the logo cached locally under companies/<id>/logo.png; a null Uri or a
				// file that fails to decode leaves showLogo false.
				Uri localCompanyLogoPath = resDownloader.getLocalMedia("companies/" + lastCompany + "/logo.png");
				if (localCompanyLogoPath != null){
					Bitmap bmLogo = BitmapFactory.decodeFile(localCompanyLogoPath.getEncodedPath());
					if (bmLogo != null && activity != null) {
						// The decoded logo is scaled to 110x110 before it is set on the action
						// bar.
						Bitmap bMappScaled = BitmapUtils.resizeBitmap(bmLogo, 110, 110);
						activity.getSupportActionBar().setLogo(new BitmapDrawable(activity.getResources(), bMappScaled));
						showLogo = true;
					}
				}
			}catch (Exception e){
				Logger.e(e);
			}
		}

		if(activity != null) {
			try {
				// When a logo is shown, two leading spaces separate the title text from the icon;
				// any failure here is logged, not rethrown.
				activity.getSupportActionBar().setTitle(showLogo ? "  " + activity.getResources().getString(R.string.app_name) : activity.getResources().getString(R.string.app_name));
			}catch (Exception e){
				Logger.e(e);
			}
		}
	}
}
