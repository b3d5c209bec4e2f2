package com.belsaro.gcatalog.android.gui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.text.InputType;

import com.belsaro.gcatalog.android.R;
import com.belsaro.gcatalog.android.app.AppParams;

/**
 * Fragment for manage the preferences activity
 */
public class FragmentSettings extends PreferenceFragment implements Preference.OnPreferenceChangeListener {
	
	private Context ctx 	 = null;
	
	public FragmentSettings(Context ctx) {
		this.ctx = ctx;
	}

	// The framework recreates the fragment through this constructor; loadPreferences then reads
	// the preferences of the activity it is attached to.
	public FragmentSettings() {
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
		
        super.onCreate(savedInstanceState);
        
        // Load initial preferences from params
        this.loadPreferences();
        
        // Now load preferences screen
        this.addPreferencesFromResource(R.xml.preferences);
               
  	    // setup preferences
        PreferenceScreen prefScreen = this.getPreferenceScreen();
        // Only one level of nesting is walked: direct children of a group get the listener, but a
        // group nested inside a group is treated as a leaf.
        for (int i=0;i<prefScreen.getPreferenceCount();i++) {
        	Preference pref = prefScreen.getPreference(i);
        	if (pref instanceof PreferenceGroup) {
        		PreferenceGroup prefGroup = (PreferenceGroup) pref;
        		for (int ig=0; ig<prefGroup.getPreferenceCount(); ig++) {
        			prefGroup.getPreference(ig).setOnPreferenceChangeListener(this);
        		}
        	}
        	else {
        		pref.setOnPreferenceChangeListener(this);
        	}
		}
       
        // We set the summary for all the preferences
        this.setSummaryAll();     
    }
	

	@Override
	public void onResume() {
		super.onResume();
	}
	
	/*
	 * On changes of all preferences
	 */
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		
		// This method is called BEFORE preferences is saved
		String newStringValue = (String) newValue;
		// The summary is set as on load, so a password typed here is masked too.
		setSummary(preference, newStringValue);
		
		// Get the application parameters
		AppParams params = AppParams.getInstance();
		// Keys are matched case-insensitively against the resource strings; a key matching none of
		// the three updates only the summary.
		if (preference.getKey().equalsIgnoreCase(this.getString(R.string.pref_key_server_data_url))) {
			params.setServerUrl( newStringValue );
		}
		else if (preference.getKey().equalsIgnoreCase(this.getString(R.string.pref_key_username))) {
			params.setServerUser( newStringValue );
		}
		else if (preference.getKey().equalsIgnoreCase(this.getString(R.string.pref_key_password))) {
			params.setServerPassword( newStringValue );
		}
		
		// Returning false stops the framework from persisting newValue itself; setSummary has set
		// the text, and loadPreferences rewrites the stored value from AppParams on the next onCreate.
		return false;
	}
	
    /*
     * Method for load application preferences
     */
    private void loadPreferences() {
    	
    	//Create & load the preferences (values taken from the application parameters)
        AppParams appParams = AppParams.getInstance();
    	// This runs before addPreferencesFromResource, so the inflated preferences take these
    	// stored values rather than their XML defaults.
    	SharedPreferences  preferences  = PreferenceManager.getDefaultSharedPreferences(getActivity());
    	SharedPreferences.Editor preferenceEditor = preferences.edit();
    	
        // Load the Data-Server preferences
        preferenceEditor.putString(this.getString(R.string.pref_key_server_data_url), appParams.getServerUrl());
        // Load the authentication preferences
        preferenceEditor.putString(this.getString(R.string.pref_key_username), appParams.getServerUser());
        preferenceEditor.putString(this.getString(R.string.pref_key_password), appParams.getServerPassword());
        
        //Save preferences
        preferenceEditor.commit();
        
    }
    
    /*
     * Set the summary and the value text for a preference
     */
	private void setSummary(Preference preference, String newValue) {
		
		if (preference instanceof EditTextPreference) {
			// Get EditTextPreferences for check if it is a password
			EditTextPreference textPref = (EditTextPreference) preference; 
			// Set the current text
			if (newValue!=null) {
				textPref.setText(newValue);
			}
			// Set the summary view. If it is present the password-mask show only asterisks
			if ((textPref.getEditText().getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) > 0) {
				if (textPref.getText()!=null) {
					// The mask has one asterisk per character, so a five-character password shows
					// "*****".
					String mask = "";
					for (int i=0; i<textPref.getText().length(); i++) {
						mask+="*";
					}
					preference.setSummary( mask );
				}
			}
			else {
				// Else set a normal summary (key-value)
				preference.setSummary( textPref.getText() );
			}
		}
	}
    
	
	private void setSummaryAll() {
	    // Set all summaries
        PreferenceScreen prefScreen = this.getPreferenceScreen();
        // This uses the same one-level walk as onCreate, and null means the current stored text is
        // kept.
        for (int i=0;i<prefScreen.getPreferenceCount();i++) {
        	Preference pref = prefScreen.getPreference(i);
        	if (pref instanceof PreferenceGroup) {
        		PreferenceGroup prefGroup = (PreferenceGroup) pref;
        		for (int ig=0; ig<prefGroup.getPreferenceCount(); ig++) {
        			setSummary(prefGroup.getPreference(ig), null);
        		}
        	}
        	else {
        		setSummary(pref, null);
        	}
		}
	}

    

}
