/*
 * Robolectric tests of FrmCatalogFlip, which shows a catalog one page at a time in a ViewPager.
 * Each test calls seed() to create three pages and apply profile params, adds hotspots,
 * attachments, files and products through ViewerData, then show() builds the activity and idles
 * the looper. Pages are reached through fragment(), which looks a fragment up by the tag
 * FragmentPagerAdapter gives it. cleanup() runs after every test.
 */
package com.belsaro.gcatalog.android.gui;

import static com.belsaro.gcatalog.android.gui.ViewerData.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.belsaro.android.lib.gui.widget.badge.BadgeView;

import com.belsaro.gcatalog.android.R;
import com.belsaro.gcatalog.android.app.App;
import com.belsaro.gcatalog.android.app.AppParams;
import com.belsaro.gcatalog.android.app.AppWishlist;
import com.belsaro.gcatalog.android.gui.html.HtmlProvider;
import com.belsaro.gcatalog.android.model.Catalogs;
import com.belsaro.gcatalog.android.model.ProductQta;
import com.belsaro.gcatalog.android.model.Products;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrmCatalogFlipTest {

	private FrmCatalogFlip activity;

	@After
	public void tearDown() {
		// Runs after every test, including one that failed.
		cleanup();
	}

	/** Catalog 31 with pages 311-313 (1-3); the profile's params go to the settings. */
	private Catalogs seed(String profileParams) throws Exception {
		start(profileParams);
		// Pages 311, 312 and 313 get numbers 1 to 3 and are each 100 by 200. The hotspot tests use
		// these sizes to work out the scale.
		for (int i = 1; i <= 3; i++) page(310 + i, i, 100, 200);
		return catalog();
	}

	private void show(Catalogs c) {
		// The profile's params were already set by start() in seed, so profile("") is enough here.
		activity = Robolectric.buildActivity(FrmCatalogFlip.class, intent(FrmCatalogFlip.class, c, profile(""))).setup().get();
		idle();
	}

	private FragmentCatalogPage fragment(int position) {
		// "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter uses, so this
		// returns null for a page whose fragment has not been created.
		return (FragmentCatalogPage) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
	}

	@Test
	public void opensOnFirstPageAndSwipesToSecond() throws Exception {
		Catalogs c = seed("");
		show(c);
		assertEquals("Primavera", activity.getSupportActionBar().getTitle());
		ViewPager pager = activity.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		View v = fragment(0).getView();
		// The page number text has a leading space.
		assertEquals(" 1", ((TextView) v.findViewById(R.id.txtPageNumber)).getText().toString());
		// A width of 100 matches the seeded page, so the image was loaded at its own size.
		assertEquals(100, ((BitmapDrawable) ((ImageView) v.findViewById(R.id.imgPage)).getDrawable()).getBitmap().getWidth());
		assertTrue(fragment(0).isVisibleToUser());

		// A drag of -200 px moves towards the next page. The loop then idles and calls
		// computeScroll 50 times so the settle scroll can finish.
		pager.beginFakeDrag();
		pager.fakeDragBy(-200);
		pager.endFakeDrag();
		for (int i = 0; i < 50; i++) {
			idle();
			pager.computeScroll();
		}
		assertEquals(1, pager.getCurrentItem());
		assertFalse(fragment(0).isVisibleToUser());
		assertTrue(fragment(1).isVisibleToUser());
		// The App singleton records the index of the page last shown.
		assertEquals(1, App.getInstance().getLastPageIndexInFlip());
	}

	@Test
	public void jumpHotspotMovesAndProductHotspotSitsWhereItsRowSays() throws Exception {
		Catalogs c = seed("");
		// The last four args work out as x, y, width and height in page pixels, as the asserts
		// below show for 3102 (10, 20, 30, 40). "page:313" targets the third page, index 2.
		hotspot(3101, 311, "jump", "page:313", 60, 150, 20, 20);
		hotspot(3102, 311, "product_detail", "", 10, 20, 30, 40);
		show(c);
		ImageView img = fragment(0).getView().findViewById(R.id.imgPage);
		ViewGroup panel = fragment(0).getView().findViewById(R.id.hotspotPanel);
		assertEquals(2, panel.getChildCount());
		// The page is fitted into the ImageView keeping its 100:200 shape, so the scale is the
		// smaller ratio. For example, a 400 by 600 view gives min(4, 3) = 3.
		float scale = Math.min(img.getWidth() / 100f, img.getHeight() / 200f);
		View product = null, jump = null;
		for (int i = 0; i < 2; i++) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) panel.getChildAt(i).getLayoutParams();
			// The two hotspots are told apart by width, since the product one is 30 wide and the
			// jump one 20.
			if (lp.width == (int) (30 * scale)) product = panel.getChildAt(i);
			else jump = panel.getChildAt(i);
		}
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) product.getLayoutParams();
		// The fitted page is centred, so the left margin is half the spare width plus the scaled
		// x. With a 400-wide view at scale 3 that is (400 - 300) / 2 + 30 = 80.
		assertEquals((img.getWidth() - (int) (100 * scale)) / 2 + (int) (10 * scale), lp.leftMargin);
		// The top margin works the same way: with a 600-high view, (600 - 600) / 2 + 60 = 60.
		assertEquals((img.getHeight() - (int) (200 * scale)) / 2 + (int) (20 * scale), lp.topMargin);
		assertEquals((int) (40 * scale), lp.height);

		// The jump moves the pager to index 2 without any idle.
		jump.findViewById(R.id.imgHotspot).performClick();
		ViewPager pager = activity.findViewById(R.id.pager);
		assertEquals(2, pager.getCurrentItem());
	}

	@Test
	public void mediaHotspotsPlayTheirFiles() throws Exception {
		// Every media source reports a 1000 ms duration and no preparation delay, so the shadow
		// player can prepare and start right away.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Catalogs c = seed("");
		hotspot(3103, 311, "img_transiction", "", 10, 10, 20, 20);
		attachment(3201, "Hotspot", 3103, "imagepagetransition", "Luce.png", "");
		// Each file is named from the attachment id and the lower-cased file name; the transition
		// image is read from a _default_processed.png variant.
		file("attachments/3201_luce_default_processed.png", png(50, 60));
		hotspot(3104, 311, "audio", "", 0, 0, 1, 1);
		attachment(3202, "Hotspot", 3104, "audio", "jingle.mp3", "");
		// Sixteen zero bytes are enough, since the shadow players never decode them.
		file("attachments/3202_jingle.mp3", new byte[16]);
		hotspot(3105, 311, "video", "", 0, 0, 50, 50);
		attachment(3203, "Hotspot", 3105, "video", "spot.mp4", "");
		File video = file("attachments/3203_spot.mp4", new byte[16]);
		show(c);
		View v = fragment(0).getView();
		assertEquals(video.getAbsolutePath(), shadowOf((VideoView) v.findViewById(R.id.hotspotVideo1)).getVideoPath());
		// The fragment's private player is read by reflection. STARTED shows the audio plays as
		// soon as the page is shown, without a tap.
		MediaPlayer player = ReflectionHelpers.getField(fragment(0), "mPageAudioPlayer");
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());

		ImageView overlay = v.findViewById(R.id.imgPage1);
		// The overlay stays hidden until the transition hotspot is tapped. Its width of 50
		// afterwards shows it loaded the 50 by 60 png.
		assertEquals(View.GONE, overlay.getVisibility());
		((ViewGroup) v.findViewById(R.id.hotspotPanel)).getChildAt(0).findViewById(R.id.imgHotspot).performClick();
		assertEquals(View.VISIBLE, overlay.getVisibility());
		assertEquals(50, ((BitmapDrawable) overlay.getDrawable()).getBitmap().getWidth());

		// Leaving the page stops its audio
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
		assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player).getState());
	}

	@Test
	public void pageTapShowsThumbnailsWhenTheProfileAllows() throws Exception {
		// With enablepagethumb at 0, a tap on the page leaves the thumbnail strip hidden.
		Catalogs c = seed("enablepagethumb|0");
		// Only page 311 gets a thumbnail file.
		file("catalogs/31/page_311_thumb.jpg", png(20, 40));
		show(c);
		View strip = activity.findViewById(R.id.thumbsPanel);
		View img = fragment(0).getView().findViewById(R.id.imgPage);
		img.performClick();
		assertEquals(View.GONE, strip.getVisibility());

		// A tap through the zoom view reaches the page
		AppParams.getInstance().setValue(PROFILE + "|enablepagethumb", "1");
		View zoom = fragment(0).getView().findViewById(R.id.zoomView);
		long t = SystemClock.uptimeMillis();
		// A DOWN and an UP 50 ms apart at one point make a tap that the zoom view hands on to the
		// page.
		zoom.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
		zoom.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
		idle();
		assertEquals(View.VISIBLE, strip.getVisibility());
		ViewGroup thumbs = activity.findViewById(R.id.thumbs);
		assertEquals(3, thumbs.getChildCount());
		// The thumbnail keeps the image's shape at 120 dp height
		ViewGroup.LayoutParams lp = thumbs.getChildAt(0).findViewById(R.id.imgPageThumb).getLayoutParams();
		// The 20 by 40 thumbnail is half as wide as it is tall, so its width equals height / 2.
		assertEquals(lp.height / 2, lp.width);
		// Tapping the third thumbnail moves the pager to index 2. Tapping the page again hides the
		// strip.
		thumbs.getChildAt(2).performClick();
		assertEquals(2, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
		img.performClick();
		assertEquals(View.GONE, strip.getVisibility());
	}

	/**
	 * Taps the first hotspot of page 1, which is the product hotspot in the tests that call this,
	 * idles, and returns the list the tap fills.
	 */
	private ListView clickProductHotspot() {
		((ViewGroup) fragment(0).getView().findViewById(R.id.hotspotPanel)).getChildAt(0).findViewById(R.id.imgHotspot).performClick();
		idle();
		return activity.findViewById(R.id.productsList);
	}

	private MenuItem menuItem(String title) {
		return ViewerData.menuItem(activity, title);
	}

	@Test
	public void productHotspotListsItsProductsAsTheProfileAllows() throws Exception {
		// Profile params are separated by "\n" and each is a key|value pair: sort products by
		// name, and show "+ IVA" after prices.
		Catalogs c = seed("productlistsortfiled|name\npricespecs|+ IVA");
		hotspot(3102, 311, "product_detail", "", 10, 20, 30, 40);
		// 3302 is added first, yet Lampada lists first because of the name sort. Its price of 0 is
		// later shown as "-".
		product(3302, "B2", "Sedia", "legno", 0);
		product(3301, "A1", "Lampada", "ottone", 0.5);
		link(3102, 3301);
		link(3102, 3302);
		show(c);
		ListView list = clickProductHotspot();
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(2, list.getChildCount());
		View row = list.getChildAt(0);
		// A price of 0.5 shows as "0.50", and the code gets a "Cod. " prefix.
		assertEquals("Lampada Cod. A1 ottone 0.50 + IVA", text(row, R.id.txtDetailTitle) + " " + text(row, R.id.txtDetailCode) + " "
				+ text(row, R.id.txtDetailDescription) + " " + text(row, R.id.txtDetailPrice) + " " + text(row, R.id.txtDetailPriceSpecs));
		assertEquals("Sedia -", text(list.getChildAt(1), R.id.txtDetailTitle) + " " + text(list.getChildAt(1), R.id.txtDetailPrice));

		row.findViewById(R.id.imgProduct).performClick();
		// The image tap opens an AlertDialog whose custom view holds a WebView. The HTML last
		// loaded into it must hold the name, "COD. A1" in capitals and the description.
		AlertDialog detail = (AlertDialog) ShadowDialog.getLatestDialog();
		WebView web = (WebView) ((ViewGroup) detail.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
		String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("Lampada") && html.contains("COD. A1") && html.contains("ottone"));

		// A profile without codes and prices
		AppParams.getInstance().setValue(PROFILE + "|enableviewcode", "0");
		AppParams.getInstance().setValue(PROFILE + "|enableviewprices", "0");
		row = clickProductHotspot().getChildAt(0);
		assertEquals("Lampada - -", text(row, R.id.txtDetailTitle) + " " + text(row, R.id.txtDetailCode) + " " + text(row, R.id.txtDetailPrice));
	}

	@Test
	public void wishlistDialogSetsQuantityWithinMaximumAndRemoveEmptiesIt() throws Exception {
		// maxwishlist caps the quantity one product can have in the wishlist at 5.
		Catalogs c = seed("maxwishlist|5");
		hotspot(3102, 311, "product_detail", "", 10, 20, 30, 40);
		Products lamp = product(3301, "A1", "Lampada", "ottone", 0.5);
		link(3102, 3301);
		show(c);
		ListView list = clickProductHotspot();
		View row = list.getChildAt(0);
		// Remove is disabled while the product has no quantity.
		assertFalse(row.findViewById(R.id.btnRemWishlist).isEnabled());
		row.findViewById(R.id.btnAddWishlist).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		SeekBar bar = dialog.findViewById(R.id.seekBarWl);
		// SeekBar.setProgress clamps to the bar's max, so the field showing 5 after asking for 50
		// means the bar ends at the cap.
		bar.setProgress(50);
		assertEquals("5", ((EditText) dialog.findViewById(R.id.txtQtaWl)).getText().toString());
		bar.setProgress(3);
		// Confirming with 3 stores that quantity in the AppWishlist singleton.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(3, AppWishlist.getInstance().getQtaOfProduct(lamp));
		row = list.getChildAt(0);
		// The row is read again from the list after the update, and its BadgeView is kept in the
		// row's tag.
		BadgeView badge = (BadgeView) row.getTag();
		assertEquals("3", badge.getText().toString());
		assertEquals(View.VISIBLE, badge.getVisibility());

		// Remove sets the quantity back to 0 and hides the badge.
		row.findViewById(R.id.btnRemWishlist).performClick();
		idle();
		assertEquals(0, AppWishlist.getInstance().getQtaOfProduct(lamp));
		assertEquals(View.GONE, badge.getVisibility());
	}

	@Test
	public void wishlistMailCarriesAddressSubjectAndLink() throws Exception {
		Catalogs c = seed("emailwishlist|ordini@example.com\nobjectwishlist|La mia wishlist");
		// Both products are in the wishlist before the activity opens, with quantities 2 and 1.
		AppWishlist.getInstance().addProduct(product(3301, "A1", "Lampada", "", 1), 2);
		AppWishlist.getInstance().addProduct(product(3302, "B2", "Sedia", "", 1), 1);
		show(c);
		activity.onOptionsItemSelected(menuItem("Wishlist"));
		// The started intent carries the mail in EXTRA_INTENT, as a chooser does. Its address and
		// subject come from the profile params.
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertArrayEquals(new String[] { "ordini@example.com" }, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("La mia wishlist", send.getStringExtra(Intent.EXTRA_SUBJECT));
		Spanned body = (Spanned) send.getCharSequenceExtra(Intent.EXTRA_TEXT);
		// The body's first link, once URL-decoded, is the base URL, then /public/wishlistnew/,
		// then JSON with one "articoli" entry per product in the order added: code, id as a string
		// and qta as a number.
		assertEquals("http://localhost/public/wishlistnew/{\"articoli\":[{\"code\":\"A1\",\"id\":\"3301\",\"qta\":2},{\"code\":\"B2\",\"id\":\"3302\",\"qta\":1}]}",
				URLDecoder.decode(body.getSpans(0, body.length(), URLSpan.class)[0].getURL(), "UTF-8"));

		// An empty wishlist still gives a well-formed link
		assertTrue(HtmlProvider.getWishListMailBody(new Vector<ProductQta>()).contains(URLEncoder.encode("{\"articoli\":[]}", "UTF-8")));

		// No mail item when the profile has no wishlist
		AppParams.getInstance().setValue(PROFILE + "|enablewishlist", "0");
		// Rebuilding the menu rereads the setting, which is what hides the item.
		activity.invalidateOptionsMenu();
		idle();
		assertFalse(menuItem("Wishlist").isVisible());
	}

	@Test
	public void attachmentsPopupOpensTheChosenFile() throws Exception {
		Catalogs c = seed("");
		// Two attachments belong to catalog CAT and one to 99, so the popup lists two. Only
		// Listino gets a file.
		attachment(3401, "Catalog", CAT, "file", "Listino.pdf", "Listino");
		attachment(3402, "Catalog", CAT, "file", "Scheda.pdf", "Scheda");
		attachment(3403, "Catalog", 99, "file", "Altro.pdf", "Altro");
		file("attachments/3401_listino.pdf", "%PDF-1.4".getBytes());
		show(c);
		activity.onOptionsItemSelected(menuItem("Allegati"));
		idle();
		Dialog popup = ShadowDialog.getLatestDialog();
		ListView tree = (ListView) ((ViewGroup) ((ViewGroup) popup.findViewById(R.id.mainMenuContentLayout)).getChildAt(0)).getChildAt(0);
		assertEquals(2, tree.getChildCount());
		assertEquals("Scheda", text(tree.getChildAt(1), R.id.tree_list_description_item));
		// Tapping Listino closes the popup and starts a view intent of type application/pdf.
		tree.performItemClick(tree.getChildAt(0), 0, 0);
		assertFalse(popup.isShowing());
		Intent view = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
		// Reading the URI through the app's content resolver must return the bytes written
		// earlier.
		try (InputStream in = activity.getContentResolver().openInputStream(view.getData())) {
			assertEquals("%PDF-1.4", new String(in.readAllBytes()));
		}
	}
}
