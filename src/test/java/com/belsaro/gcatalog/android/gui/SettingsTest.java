/*
 * Robolectric test of FrmSettings on a licensed app. It checks that the server URL and user appear
 * as summaries and that the password is masked with one "*" per character. It then edits the
 * password through its row's dialog and checks both the stored value and the new summary. Finally
 * it makes sure the screen can be recreated.
 */
package com.belsaro.gcatalog.android.gui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.PreferenceFragment;
import android.widget.ListView;

import com.belsaro.gcatalog.android.app.AppParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void showsStoredValuesMasksPasswordAndStoresAnEdit() throws Exception {
		ShelfData.freshApp();
		ShelfData.licensed();
		ActivityController<FrmSettings> controller = Robolectric.buildActivity(FrmSettings.class).setup();
		FrmSettings activity = controller.get();
		PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
		assertEquals("http://localhost", fragment.findPreference("serverdataurl").getSummary());
		assertEquals("mario", fragment.findPreference("username").getSummary());
		EditTextPreference password = (EditTextPreference) fragment.findPreference("password");
		assertEquals("*******", password.getSummary());

		// The user taps the password row, types a new one and confirms
		ListView list = fragment.getView().findViewById(android.R.id.list);
		// Position 2 is the third row, the password preference. The view can be null here because
		// performItemClick only passes it on to the item listener.
		list.performItemClick(null, 2, 2);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		password.getEditText().setText("nuova");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the work posted when the dialog closes. The reload then rereads AppParams
		// from storage, so the assert sees what was actually saved.
		shadowOf(Looper.getMainLooper()).idle();
		AppParams.getInstance().reload();
		assertEquals("nuova", AppParams.getInstance().getServerPassword());
		// The mask follows the new length: five characters, five asterisks.
		assertEquals("*****", password.getSummary());
		// Opened again, the row's dialog shows the edit; the screen survives being recreated
		assertEquals("nuova", password.getText());
		// Passes as long as recreate() does not throw with the edited values in place.
		controller.recreate();
	}
}
