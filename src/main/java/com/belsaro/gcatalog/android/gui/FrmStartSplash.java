package com.belsaro.gcatalog.android.gui;

import android.content.Intent;
import android.os.Bundle;

/**
 * Launcher activity: opens the catalogs shelf and closes itself.
 */
public class FrmStartSplash extends FrmAbstract {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, FrmCatalogsCovers.class));
		// Finished so that Back from the shelf does not come back to this screen.
		finish();
	}
}
