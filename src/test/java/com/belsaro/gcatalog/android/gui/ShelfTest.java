/*
 * Robolectric tests of the catalog shelf activity, driven through its grid, toolbar menu, dialogs
 * and popups. Each test starts from a reset app and an empty resources folder, seeds rows and
 * files through ShelfData, and only then builds the activity, because the shelf reads them while
 * it is set up. The helpers build the shelf for a catalog type, render grid cells through the
 * adapter, collect the cover names, find toolbar items by title and search view trees by text.
 * Work the activity posts to the main looper runs only when idle() is called, so assertions follow
 * an idle.
 */
package com.belsaro.gcatalog.android.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.belsaro.gcatalog.android.R;
import com.belsaro.gcatalog.android.app.AppGlobalConstant;
import com.belsaro.gcatalog.android.gui.widget.gshelf.GShelfView;
import com.belsaro.gcatalog.android.model.Catalogs;
import com.belsaro.gcatalog.android.model.DistributionProfiles;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Native graphics: the legacy ImageDecoder cannot read the cover files
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ShelfTest {

	@Before
	public void setUp() throws Exception {
		// Must come first: it closes the last test's database and clears the singletons, so the
		// seed calls below write into this test's database.
		ShelfData.freshApp();
		// After this, any cover the shelf finds on disk comes from ShelfData.downloaded in the
		// same test.
		ShelfData.setAside();
	}

	@After
	public void tearDown() {
		// JUnit runs this after a failing test too, so the set-aside folder is always put back for
		// the next test.
		ShelfData.cleanup();
	}

	private static void idle() {
		// Robolectric keeps the main looper paused, so posted work (such as the grid load) runs
		// only here.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * setup() takes the activity through create, start and resume with the "type" extra; the idle
	 * then runs what startup posted, so the grid is filled before the caller reads it.
	 */
	private static FrmCatalogsCovers shelf(int type) {
		FrmCatalogsCovers a = Robolectric.buildActivity(FrmCatalogsCovers.class,
				new Intent(RuntimeEnvironment.getApplication(), FrmCatalogsCovers.class).putExtra("type", type)).setup().get();
		idle();
		return a;
	}

	private static GShelfView grid(FrmCatalogsCovers a) {
		return a.findViewById(R.id.grid_shelves);
	}

	private static View cell(FrmCatalogsCovers a, int position) {
		// A null convertView renders a new cell, so the result reflects the adapter's data and not
		// a reused view.
		return grid(a).getAdapter().getView(position, null, grid(a));
	}

	/** The names under the covers, in shelf order. */
	private static List<String> names(FrmCatalogsCovers a) {
		List<String> names = new ArrayList<>();
		// Walks every adapter position, so catalogs whose cells are not laid out are counted too.
		for (int i = 0; i < grid(a).getAdapter().getCount(); i++)
			names.add(((TextView) cell(a, i).findViewById(R.id.txtCover)).getText().toString());
		return names;
	}

	private static MenuItem menu(FrmCatalogsCovers a, String title) {
		Toolbar toolbar = a.findViewById(R.id.toolbar);
		// Compares the shown titles; when none matches, the AssertionError carries the title so
		// the failure names the missing item.
		for (int i = 0; i < toolbar.getMenu().size(); i++)
			if (title.equals(toolbar.getMenu().getItem(i).getTitle().toString())) return toolbar.getMenu().getItem(i);
		throw new AssertionError(title);
	}

	/**
	 * Depth-first search returning the first TextView whose text matches, or null; used to find
	 * quick-action labels inside popup content.
	 */
	private static View withText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = withText(((ViewGroup) v).getChildAt(i), text);
			if (found != null) return found;
		}
		return null;
	}

	/** User mario, his profile 1 (names shown) and another user's profile 2. */
	private static void seed() {
		// Server URL, user and password set; the launcher test shows that without them the shelf
		// opens the activation dialog.
		ShelfData.licensed();
		// Profile 2 is linked to no user, so catalogs placed in it must never reach this user's
		// shelf.
		ShelfData.profile(1, true, "enableviewcatalogname|true");
		ShelfData.profile(2, false, "");
	}

	@Test
	public void launcherOpensShelfAndActivationWithoutLicence() {
		// Asks the package manager which activity answers MAIN/LAUNCHER; the first match must be
		// the splash.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
		assertEquals(FrmStartSplash.class.getName(), launcher.activityInfo.name);
		FrmStartSplash splash = Robolectric.buildActivity(FrmStartSplash.class, main).setup().get();
		// The splash hands over to the shelf and finishes; the shelf built from that intent, with
		// no licence settings, must show the dialog holding the activation code field.
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(FrmCatalogsCovers.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		Robolectric.buildActivity(FrmCatalogsCovers.class, next).setup();
		idle();
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.txtActivationCode));
	}

	@Test
	public void shelfShowsActiveCatalogsOfTheUserByTypeWithCoversAndNames() throws Exception {
		seed();
		// Catalogs 1 and 2 are active and tagged in the user's profile, 3 is inactive, 4 sits in
		// the other profile and 5 is active with no tag row: for the standard type only 1, 2 and 5
		// remain.
		ShelfData.catalog(1, 1, 1, "|MODA|");
		ShelfData.catalog(2, 1, 1, "|GLOBAL_VIDEO|");
		ShelfData.catalog(3, 0, 1, null);
		ShelfData.catalog(4, 1, 2, null);
		ShelfData.catalog(5, 1, 1, null);
		// Only catalog 1 has files, so only its cell should get a bitmap cover.
		ShelfData.downloaded(1);
		FrmCatalogsCovers a = shelf(AppGlobalConstant.CATALOG_TYPE_STANDARD);
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(Arrays.asList("Cat1", "Cat2", "Cat5"), names(a));
		View downloaded = cell(a, 0);
		assertTrue(((ImageView) downloaded.findViewById(R.id.imgCover)).getDrawable() instanceof BitmapDrawable);
		// A recycled cell must not keep the previous catalog's cover
		View recycled = grid(a).getAdapter().getView(1, downloaded, grid(a));
		assertTrue(!(((ImageView) recycled.findViewById(R.id.imgCover)).getDrawable() instanceof BitmapDrawable));
		// With the CATALOGS type, Cat2, tagged GLOBAL_VIDEO, drops out while untagged Cat5 stays.
		assertEquals(Arrays.asList("Cat1", "Cat5"), names(shelf(AppGlobalConstant.CATALOG_TYPE_CATALOGS)));
		// Catalogs without tags show with every type
		assertEquals(Arrays.asList("Cat2", "Cat5"), names(shelf(AppGlobalConstant.CATALOG_TYPE_VIDEO)));
		// The profile's value rules, not the key's mere presence
		ShelfData.sql("UPDATE distribution_profiles SET params = 'enableviewcatalogname|false'");
		// The update reaches the database before a new shelf is built, and that shelf reads
		// "false" and hides the name.
		assertEquals(View.GONE, cell(shelf(AppGlobalConstant.CATALOG_TYPE_STANDARD), 0).findViewById(R.id.txtCover).getVisibility());
	}

	@Test
	public void tagFilterShowsCatalogsWithTheTagAndAllCatalogsShowsAllAgain() {
		seed();
		// Tags 1 MODA and 2 CASA in group 1, with the descriptions the subtitle shows.
		ShelfData.tags("MODA", "CASA");
		ShelfData.catalog(1, 1, 1, "|MODA|");
		ShelfData.catalog(2, 1, 1, "|CASA|");
		FrmCatalogsCovers a = shelf(AppGlobalConstant.CATALOG_TYPE_STANDARD);
		// The "Filtri" item opens a dialog with a tag tree; after the click on row 0 the test
		// expects three rows, the group and its two tags.
		a.onOptionsItemSelected(menu(a, "Filtri"));
		idle();
		Dialog popup = ShadowDialog.getLatestDialog();
		ListView tree = popup.findViewById(R.id.treeTags);
		ListAdapter tags = tree.getAdapter();
		tree.performItemClick(tags.getView(0, null, tree), 0, 0);
		assertEquals(3, tags.getCount());
		// Row 1 is the tag MODA: only Cat1 remains and its description becomes the subtitle.
		tree.performItemClick(tags.getView(1, null, tree), 1, 0);
		idle();
		assertEquals(Arrays.asList("Cat1"), names(a));
		assertEquals("Tag MODA", a.getSupportActionBar().getSubtitle());
		// The all-catalogs item drops the filter and the subtitle together.
		popup.findViewById(R.id.treeItemAllCatalogs).performClick();
		idle();
		assertEquals(Arrays.asList("Cat1", "Cat2"), names(a));
		assertNull(a.getSupportActionBar().getSubtitle());
		// The tree is rebuilt from all the catalogs again, not from the filtered ones
		tree.performItemClick(tree.getAdapter().getView(0, null, tree), 0, 0);
		assertEquals(3, tree.getAdapter().getCount());
	}

	@Test
	public void longPressQuickActionFlipsAndBrowsesTapOpensViewer() throws Exception {
		seed();
		ShelfData.catalog(1, 1, 1, null);
		ShelfData.downloaded(1);
		FrmCatalogsCovers a = shelf(AppGlobalConstant.CATALOG_TYPE_STANDARD);
		View cell = cell(a, 0);
		// The listener is called directly with the rendered cell; the quick-action popup is then
		// read as the application's latest PopupWindow.
		grid(a).getOnItemLongClickListener().onItemLongClick(grid(a), cell, 0, 0);
		PopupWindow quick = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(quick.isShowing());
		// "Sfoglia" starts FrmCatalogFlip, with the catalog and its profile as serializable
		// extras.
		withText(quick.getContentView(), "Sfoglia").performClick();
		Intent flip = shadowOf(a).getNextStartedActivity();
		assertEquals(FrmCatalogFlip.class.getName(), flip.getComponent().getClassName());
		assertEquals(1, ((Catalogs) flip.getSerializableExtra("catalogue")).getId());
		assertEquals(1, ((DistributionProfiles) flip.getSerializableExtra("profile")).getId());
		// A second long press opens a new popup for the second action.
		grid(a).getOnItemLongClickListener().onItemLongClick(grid(a), cell, 0, 0);
		withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Naviga").performClick();
		Intent browse = shadowOf(a).getNextStartedActivity();
		assertEquals(FrmCatalogBrowse.class.getName(), browse.getComponent().getClassName());
		assertEquals(1, ((Catalogs) browse.getSerializableExtra("catalogue")).getId());
		// A plain tap on a catalog with files on disk opens the flip viewer directly, with no
		// download.
		grid(a).performItemClick(cell, 0, 0);
		assertEquals(FrmCatalogFlip.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aboutShowsVersionAndBackAsksToLeave() {
		seed();
		FrmCatalogsCovers a = shelf(AppGlobalConstant.CATALOG_TYPE_STANDARD);
		a.onOptionsItemSelected(menu(a, "Info"));
		idle();
		Dialog about = ShadowDialog.getLatestDialog();
		assertEquals("Ver. 3.0.1", ((TextView) about.findViewById(R.id.txtVersion)).getText().toString());
		about.dismiss();
		// Back does not finish the activity; a confirmation dialog appears and only its positive
		// button finishes.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(!a.isFinishing());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(a.isFinishing());
	}

	@Test
	public void gcmBroadcastWithRefreshDataReloadsTheShelf() {
		seed();
		ShelfData.catalog(1, 1, 1, null);
		FrmCatalogsCovers a = shelf(AppGlobalConstant.CATALOG_TYPE_STANDARD);
		// Catalog 2 is added after the shelf has loaded, so it shows only if the broadcast
		// carrying refreshData makes the shelf reload.
		ShelfData.catalog(2, 1, 1, null);
		a.sendBroadcast(new Intent("GCM").putExtra("refreshData", true));
		idle();
		assertEquals(Arrays.asList("Cat1", "Cat2"), names(a));
	}
}
