/*
 * Puts a FragmentSettings in place of the activity's content view through the framework fragment
 * manager, committed in onCreate.
 */
package com.belsaro.gcatalog.android.gui;

import android.os.Bundle;

/**
 * Settings screen hosting FragmentSettings (a framework PreferenceFragment).
 */
public class FrmSettings extends FrmAbstract {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getFragmentManager().beginTransaction().replace(android.R.id.content, new FragmentSettings(this)).commit();
	}
}
