/*
 * Robolectric tests of sync and downloads as the shelf runs them, against a local server that
 * SyncData fills from a fixed data folder. setUp resets the app, sets the licence settings and
 * starts the server, and tearDown stops it and deletes what the app downloaded. The app works on
 * its own threads and posts results to the main looper, so waitFor polls a condition while idling
 * the looper. Tests drive the toolbar refresh, taps and quick actions, then check the dialogs, the
 * stored rows through ids() and the downloaded files through onDisk().
 */
package com.belsaro.gcatalog.android.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belsaro.gcatalog.android.R;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.app.AppParams;
import com.belsaro.gcatalog.android.gui.widget.gshelf.GShelfView;
import com.belsaro.gcatalog.android.model.Catalogs;
import com.belsaro.gcatalog.android.util.ResourcesDownloader;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import syncserver.SyncServer;

/** Sync and downloads against the sync server stand-in (SyncData), as the shelf runs them. */
// Native graphics: the legacy ImageDecoder cannot read the cover files
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

	private SyncServer server;
	private FrmCatalogsCovers a;

	@Before
	public void setUp() throws Exception {
		ShelfData.freshApp();
		ShelfData.licensed();
		// The data folder is rewritten on every start, so tables a test changes with
		// SyncData.table never reach the next test.
		server = SyncData.start();
	}

	@After
	public void tearDown() {
		server.stop();
		SyncData.cleanup();
	}

	private void shelf() {
		// No "type" extra, unlike the shelf tests, so the activity uses its default type.
		a = Robolectric.buildActivity(FrmCatalogsCovers.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the app's threads and the main looper until done holds. */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Each round sleeps 50 ms for the app's threads and then runs what they posted to the main
		// thread; after 200 rounds, about 10 seconds, the assertion fails the test.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** Toolbar refresh, until the n-th dialog (sync, then covers download) has closed. */
	private void refresh(int n) throws InterruptedException {
		a.onOptionsItemSelected(ViewerData.menuItem(a, "Aggiorna"));
		// Shown dialogs are counted over the whole test, so n is cumulative: 2 for a first refresh
		// (sync, then covers), 4 for a second one in the same test.
		waitFor(() -> ShadowDialog.getShownDialogs().size() >= n && !ShadowDialog.getLatestDialog().isShowing());
	}

	private View cell(int position) {
		GShelfView grid = a.findViewById(R.id.grid_shelves);
		return grid.getAdapter().getView(position, null, grid);
	}

	/** Taps a catalog without files and returns the viewer's intent started after the download. */
	private Intent tap(int position) throws InterruptedException {
		GShelfView grid = a.findViewById(R.id.grid_shelves);
		grid.performItemClick(cell(position), position, 0);
		// peek leaves the intent queued for getNextStartedActivity; the wait covers the download
		// that comes before the viewer starts.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	private List<String> names() {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < ((GShelfView) a.findViewById(R.id.grid_shelves)).getAdapter().getCount(); i++)
			names.add(((TextView) cell(i).findViewById(R.id.txtCover)).getText().toString());
		return names;
	}

	/** The ids of a table's rows, e.g. "71,72" (null: none). */
	private static String ids(String table) {
		// The inner ORDER BY sets the order, giving for example "71,72,73"; on an empty table
		// group_concat yields NULL, so the result is null.
		Cursor c = AppDb.getInstance().getSqliteDb().rawQuery("SELECT group_concat(id) FROM (SELECT id FROM " + table + " ORDER BY id)", null);
		c.moveToFirst();
		String ids = c.getString(0);
		c.close();
		return ids;
	}

	private static boolean onDisk(String... paths) {
		boolean all = true;
		// &= checks every path rather than stopping at the first missing one; with no paths the
		// result is true.
		for (String p : paths) all &= SyncData.local(p).isFile();
		return all;
	}

	private static String syncMessage() {
		// Reads the first dialog of the test, the sync dialog, even after later dialogs have
		// opened.
		return ((TextView) ShadowDialog.getShownDialogs().get(0).findViewById(R.id.txtSync)).getText().toString();
	}

	@Test
	public void toolbarRefreshLoadsTheRowsShowsTheUsersCatalogsAndDownloadsTheirCovers() throws Exception {
		shelf();
		assertEquals(0, names().size());
		// The sync stores every server row, catalog 73 of the other profile included, and covers
		// of all three are downloaded, but only 71 and 72 show and no page is fetched.
		refresh(2);
		assertEquals("Sincronizzazione completata", syncMessage());
		assertEquals(Arrays.asList("71,72,73", "81,82,83", "91", "95,96", "101"),
				Arrays.asList(ids("catalogs"), ids("pages"), ids("hotspots"), ids("attachments"), ids("products")));
		assertEquals(Arrays.asList("Cat71", "Cat72"), names());
		assertTrue(onDisk("catalogs/71/cover_default.jpg", "catalogs/72/cover_default.jpg", "catalogs/73/cover_default.jpg"));
		assertFalse(SyncData.local("catalogs/71/page_81_default.jpg").exists());
	}

	@Test
	public void wrongPasswordEndsWithTheLoginErrorAndKeepsTheTables() throws Exception {
		// Local rows seeded before the failing sync, to show they are still there afterwards.
		ShelfData.profile(1, true, "enableviewcatalogname|true");
		ShelfData.catalog(5, 1, 1, null);
		AppParams.getInstance().setServerPassword("sbagliata");
		shelf();
		refresh(1);
		assertEquals("Sincronizzazione non riuscita\n\n- Utente o password errati", syncMessage());
		assertEquals("Sincronizzazione non riuscita", ShadowToast.getTextOfLatestToast());
		// No covers download follows
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertEquals("5", ids("catalogs"));
		assertEquals(Arrays.asList("Cat5"), names());
	}

	@Test
	public void tapOnACatalogWithoutFilesDownloadsItsFilesAndOpensTheViewer() throws Exception {
		shelf();
		refresh(2);
		// Position 0 is Cat71, the first catalog by ord.
		Intent viewer = tap(0);
		assertEquals(FrmCatalogFlip.class.getName(), viewer.getComponent().getClassName());
		assertEquals(71, ((Catalogs) viewer.getSerializableExtra("catalogue")).getId());
		// Pages and thumbnails, the hotspot's and the catalog's attachments, the context's product images
		assertTrue(onDisk("catalogs/71/page_81_default.jpg", "catalogs/71/page_81_thumb.jpg", "catalogs/71/page_82_default.jpg",
				"catalogs/71/page_82_thumb.jpg", "attachments/95_Listino.pdf", "attachments/96_scheda.pdf",
				"contexts/71/product_101_original.jpg", "contexts/71/product_101_preview.jpg"));
		// Catalog 72's page stays on the server: the tap downloads only the tapped catalog.
		assertFalse(SyncData.local("catalogs/72/page_83_default.jpg").exists());
	}

	@Test
	public void aDownloadThatCannotNameItsFilesClosesItsDialog() throws Exception {
		shelf();
		refresh(2);
		// A page-transition image of catalog 72 whose name has no extension
		SyncData.table("hotspots", "id,page_id,typ,active", "91,81,c,1", "92,83,t,1");
		// These rows change only the server's tables; the tap on Cat72 below sees them, and the
		// test expects its dialogs to close and no viewer to start.
		SyncData.table("attachments", "id,attachable_type,attachable_id,file_file_name,typ,active", "97,Hotspot,92,dissolvenza,imagepagetransition,1");
		GShelfView grid = a.findViewById(R.id.grid_shelves);
		grid.performItemClick(cell(1), 1, 0);
		waitFor(() -> ShadowDialog.getShownDialogs().size() >= 4 && !ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(a).peekNextStartedActivity());
	}

	@Test
	public void aFileSentWithoutItsLengthIsKept() throws Exception {
		// The files server answers in chunks, with no Content-Length
		HttpServer chunked = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		// In the JDK HttpServer a length of 0 sends the body chunked; every path answers with the
		// same 3 bytes.
		chunked.createContext("/", x -> {
			x.sendResponseHeaders(200, 0);
			x.getResponseBody().write(new byte[] {1, 2, 3});
			x.close();
		});
		chunked.start();
		// A one-slot array so the handler can write it; it stays 0 until a message other than a
		// progress update arrives.
		int[] result = {0};
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what != ResourcesDownloader.MESSAGE_DOWNLOAD_PROGRESS) result[0] = msg.what;
			}
		};
		try {
			// The downloader is pointed at the chunked server alone, outside the shelf.
			new ResourcesDownloader(RuntimeEnvironment.getApplication(), "http://localhost:" + chunked.getAddress().getPort())
					.getRemoteMediaOnThread("catalogs/72/cover_default.jpg", true, handler);
			waitFor(() -> result[0] != 0);
			assertEquals(ResourcesDownloader.MESSAGE_OK, result[0]);
			assertEquals(3, SyncData.local("catalogs/72/cover_default.jpg").length());
		} finally {
			// Stops the server even when an assertion fails.
			chunked.stop(0);
		}
	}

	@Test
	public void secondSyncRemovesTheRowsGoneFromTheServer() throws Exception {
		shelf();
		refresh(2);
		// The server now lists catalogs 71 and 73, and products has a header line with no rows.
		SyncData.table("catalogs", "id,name,active,context_id,ord", "71,Cat71,1,71,1", "73,Cat73,1,71,3");
		SyncData.table("products", "id");
		// 4, because the two dialogs of the first refresh are still counted.
		refresh(4);
		assertEquals("71,73", ids("catalogs"));
		// The empty table gives null through group_concat.
		assertNull(ids("products"));
		assertEquals(Arrays.asList("Cat71"), names());
	}

	@Test
	public void quickActionRemoveDeletesTheCatalogsFilesAndKeepsProductImagesAnotherCatalogNeeds() throws Exception {
		shelf();
		refresh(2);
		// Both catalogs' files are downloaded first, so removing 71 has a context-71 catalog still
		// on disk.
		tap(0);
		tap(1);
		remove(0);
		assertFalse(onDisk("catalogs/71/page_81_default.jpg") || onDisk("catalogs/71/page_81_thumb.jpg") || onDisk("catalogs/71/page_82_default.jpg")
				|| onDisk("catalogs/71/page_82_thumb.jpg") || onDisk("attachments/95_Listino.pdf") || onDisk("attachments/96_scheda.pdf"));
		// The cover, catalog 72's page and the product images that 72 of the same context needs
		// all survive.
		assertTrue(onDisk("catalogs/71/cover_default.jpg", "catalogs/72/page_83_default.jpg", "contexts/71/product_101_original.jpg", "contexts/71/product_101_preview.jpg"));
		// The last downloaded catalog of the context takes the product images with it
		remove(1);
		assertFalse(onDisk("contexts/71/product_101_original.jpg") || onDisk("contexts/71/product_101_preview.jpg"));
	}

	/** Long press, quick action "remove", confirm. */
	private void remove(int position) {
		GShelfView grid = a.findViewById(R.id.grid_shelves);
		grid.getOnItemLongClickListener().onItemLongClick(grid, cell(position), position, 0);
		((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(3).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
