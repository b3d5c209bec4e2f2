package com.belsaro.gcatalog.android.gui;

import static com.belsaro.gcatalog.android.gui.ViewerData.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import com.belsaro.gcatalog.android.R;
import com.belsaro.gcatalog.android.app.App;
import com.belsaro.gcatalog.android.app.AppParams;
import com.belsaro.gcatalog.android.model.Catalogs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrmCatalogFlipTest {

	private FrmCatalogFlip activity;

	@After
	public void tearDown() {
		cleanup();
	}

	/** Catalog 31 with pages 311-313 (1-3); the profile's params go to the settings. */
	private Catalogs seed(String profileParams) throws Exception {
		start(profileParams);
		for (int i = 1; i <= 3; i++) page(310 + i, i, 100, 200);
		return catalog();
	}

	private void show(Catalogs c) {
		activity = Robolectric.buildActivity(FrmCatalogFlip.class, intent(FrmCatalogFlip.class, c, profile(""))).setup().get();
		idle();
	}

	private FragmentCatalogPage fragment(int position) {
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
		assertEquals(" 1", ((TextView) v.findViewById(R.id.txtPageNumber)).getText().toString());
		assertEquals(100, ((BitmapDrawable) ((ImageView) v.findViewById(R.id.imgPage)).getDrawable()).getBitmap().getWidth());
		assertTrue(fragment(0).isVisibleToUser());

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
		assertEquals(1, App.getInstance().getLastPageIndexInFlip());
	}

	@Test
	public void jumpHotspotMovesAndProductHotspotSitsWhereItsRowSays() throws Exception {
		Catalogs c = seed("");
		hotspot(3101, 311, "jump", "page:313", 60, 150, 20, 20);
		hotspot(3102, 311, "product_detail", "", 10, 20, 30, 40);
		show(c);
		ImageView img = fragment(0).getView().findViewById(R.id.imgPage);
		ViewGroup panel = fragment(0).getView().findViewById(R.id.hotspotPanel);
		assertEquals(2, panel.getChildCount());
		float scale = Math.min(img.getWidth() / 100f, img.getHeight() / 200f);
		View product = null, jump = null;
		for (int i = 0; i < 2; i++) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) panel.getChildAt(i).getLayoutParams();
			if (lp.width == (int) (30 * scale)) product = panel.getChildAt(i);
			else jump = panel.getChildAt(i);
		}
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) product.getLayoutParams();
		assertEquals((img.getWidth() - (int) (100 * scale)) / 2 + (int) (10 * scale), lp.leftMargin);
		assertEquals((img.getHeight() - (int) (200 * scale)) / 2 + (int) (20 * scale), lp.topMargin);
		assertEquals((int) (40 * scale), lp.height);

		jump.findViewById(R.id.imgHotspot).performClick();
		ViewPager pager = activity.findViewById(R.id.pager);
		assertEquals(2, pager.getCurrentItem());
	}

	@Test
	public void mediaHotspotsPlayTheirFiles() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Catalogs c = seed("");
		hotspot(3103, 311, "img_transiction", "", 10, 10, 20, 20);
		attachment(3201, "Hotspot", 3103, "imagepagetransition", "Luce.png", "");
		file("attachments/3201_luce_default_processed.png", png(50, 60));
		hotspot(3104, 311, "audio", "", 0, 0, 1, 1);
		attachment(3202, "Hotspot", 3104, "audio", "jingle.mp3", "");
		file("attachments/3202_jingle.mp3", new byte[16]);
		hotspot(3105, 311, "video", "", 0, 0, 50, 50);
		attachment(3203, "Hotspot", 3105, "video", "spot.mp4", "");
		File video = file("attachments/3203_spot.mp4", new byte[16]);
		show(c);
		View v = fragment(0).getView();
		assertEquals(video.getAbsolutePath(), shadowOf((VideoView) v.findViewById(R.id.hotspotVideo1)).getVideoPath());
		MediaPlayer player = ReflectionHelpers.getField(fragment(0), "mPageAudioPlayer");
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());

		ImageView overlay = v.findViewById(R.id.imgPage1);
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
		Catalogs c = seed("enablepagethumb|0");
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
		zoom.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
		zoom.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
		idle();
		assertEquals(View.VISIBLE, strip.getVisibility());
		ViewGroup thumbs = activity.findViewById(R.id.thumbs);
		assertEquals(3, thumbs.getChildCount());
		// The thumbnail keeps the image's shape at 120 dp height
		ViewGroup.LayoutParams lp = thumbs.getChildAt(0).findViewById(R.id.imgPageThumb).getLayoutParams();
		assertEquals(lp.height / 2, lp.width);
		thumbs.getChildAt(2).performClick();
		assertEquals(2, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
		img.performClick();
		assertEquals(View.GONE, strip.getVisibility());
	}
}
