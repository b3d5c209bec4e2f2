/*
 * Robolectric tests of the activation dialog that FrmCatalogsCovers shows on a new install, and of
 * reopening it from About. setUp resets the app through ShelfData before each test. activate()
 * fills in and sends the code, then waits until the dialog is usable again. assertNothingStored()
 * reloads AppParams and checks that no server URL, user or password was saved. Only the refusal
 * test runs a LicenceServer, on port 443, around the activation.
 */
package com.belsaro.gcatalog.android.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.belsaro.gcatalog.android.R;
import com.belsaro.gcatalog.android.app.AppGlobalConstant;
import com.belsaro.gcatalog.android.app.AppParams;

import licenceserver.LicenceServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Activation at first start against the licence stand-in (test argLine: hosts file, trust store), and from About. */
@RunWith(RobolectricTestRunner.class)
public class ActivationTest {

	@Before
	public void setUp() throws Exception {
		// Each test starts from a new install, where opening the shelf brings up the activation
		// dialog.
		ShelfData.freshApp();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the shelf of a new install and sends code from the activation dialog it shows. */
	private static Dialog activate(String code) {
		// setup() takes the activity through create, start and resume, and idle() runs its posted
		// work, so getLatestDialog returns the activation dialog.
		Robolectric.buildActivity(FrmCatalogsCovers.class).setup();
		idle();
		Dialog d = ShadowDialog.getLatestDialog();
		TextView input = d.findViewById(R.id.txtActivationCode);
		input.setText(code);
		d.findViewById(R.id.btnActivationCode).performClick();
		// Polls while the code field is disabled: every 100 ms for at most 150 rounds (about 15
		// seconds), idling the main looper each round so posted UI updates run. The assertion
		// below fails if the controls never come back.
		for (int i = 0; i < 150 && !input.isEnabled(); i++) {
			try { Thread.sleep(100); } catch (InterruptedException e) { throw new RuntimeException(e); }
			idle();
		}
		assertTrue(input.isEnabled() && d.findViewById(R.id.btnActivationCode).isEnabled());
		return d;
	}

	private static void assertNothingStored() {
		AppParams.getInstance().reload();
		AppParams p = AppParams.getInstance();
		// The reload rereads the stored values. The "|" join checks all three in one assert: a
		// fresh install must give DEF_BASE_URL followed by "||", meaning an empty user and an
		// empty password.
		assertEquals(AppGlobalConstant.DEF_BASE_URL + "||", p.getServerUrl() + "|" + p.getServerUser() + "|" + p.getServerPassword());
	}

	private static String message(Dialog d) {
		return ((TextView) d.findViewById(R.id.txtSyncMessage)).getText().toString();
	}

	@Test
	public void firstStartShowsVersionAndTheStandInRefusesTheCode() throws Exception {
		// The finally block stops the server even when an assert fails, so port 443 is free again
		// for later tests.
		LicenceServer server = LicenceServer.start(new File("target/licence"), 443);
		try {
			Dialog d = activate(" ABC-123 ");
			assertEquals("Ver. 3.0.1", ((TextView) d.findViewById(R.id.txtVersion)).getText().toString());
			assertEquals("Codice di attivazione errato.", message(d));
		} finally {
			server.stop();
		}
		// Runs after the server is stopped, so the refused code must have left the settings
		// untouched.
		assertNothingStored();
	}

	@Test
	public void blankCodeLeavesTheDialogUsable() {
		// A code of only spaces ends with an empty message and nothing saved.
		assertEquals("", message(activate("   ")));
		assertNothingStored();
	}

	@Test
	public void noServerReachableEndsUsableAndStoresNothing() {
		// No server is started here, so the test only requires the dialog to become usable again
		// and nothing to be stored.
		activate("ABC-123");
		assertNothingStored();
	}

	@Test
	public void aboutReactivateLinkOpensActivation() {
		ShelfData.licensed();
		FrmCatalogsCovers a = Robolectric.buildActivity(FrmCatalogsCovers.class).setup().get();
		idle();
		Menu menu = ((Toolbar) a.findViewById(R.id.toolbar)).getMenu();
		// The Info item is found by its title and passed straight to onOptionsItemSelected,
		// without a tap on the toolbar.
		for (int i = 0; i < menu.size(); i++)
			if ("Info".contentEquals(menu.getItem(i).getTitle())) a.onOptionsItemSelected(menu.getItem(i));
		idle();
		Dialog about = ShadowDialog.getLatestDialog();
		about.findViewById(R.id.txtLinkReactivate).performClick();
		idle();
		// The link counts as working when the newest dialog holds the activation code field.
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.txtActivationCode));
	}
}
