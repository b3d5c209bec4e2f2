/*
 * Base activity for the app's screens that requests portrait orientation in onCreate and passes
 * the toolbar straight to AppCompatActivity.
 */
package com.belsaro.gcatalog.android.gui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Abstract class form to be used for create new activities
 */
public abstract class FrmAbstract extends AppCompatActivity {
	
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A subclass that overrides onCreate must call super to keep the portrait lock.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

    @Override
	public void setSupportActionBar(Toolbar toolbar) {
		super.setSupportActionBar(toolbar);
	}
 
}
