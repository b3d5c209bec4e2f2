/*
 * Loads the catalog's pages, hotspots and hotspot attachments once in onCreate and passes them to
 * the pager adapter. The activity then serves as the pages' listener. A page tap toggles the
 * thumbnail strip, a hotspot tap jumps to a page or fills the product panel, and a newly visible
 * page stores the pager position in the App singleton. The menu toggles the product panel, lists
 * the catalog's file attachments and mails the wishlist. Thumbnails, product hotspots and the
 * wishlist need a profile; if loading fails, the screen finishes.
 */
package com.belsaro.gcatalog.android.gui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.belsaro.gcatalog.android.BuildConfig;
import com.belsaro.gcatalog.android.R;
import com.belsaro.gcatalog.android.app.App;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.app.AppParams;
import com.belsaro.gcatalog.android.app.AppWishlist;
import com.belsaro.gcatalog.android.dao.ADAOFactory;
import com.belsaro.gcatalog.android.gui.adapter.PagesAdapter;
import com.belsaro.gcatalog.android.gui.adapter.PagesThumbAdapter;
import com.belsaro.gcatalog.android.gui.adapter.TreeAttachmentsAbstractAdapter;
import com.belsaro.gcatalog.android.gui.html.HtmlProvider;
import com.belsaro.gcatalog.android.gui.listener.OnPageListener;
import com.belsaro.gcatalog.android.gui.popup.TreeAttchmentsPopup;
import com.belsaro.gcatalog.android.gui.widget.gtree.GTreeListView;
import com.belsaro.gcatalog.android.log.Logger;
import com.belsaro.gcatalog.android.model.Attachments;
import com.belsaro.gcatalog.android.model.Catalogs;
import com.belsaro.gcatalog.android.model.DistributionProfiles;
import com.belsaro.gcatalog.android.model.HotspotsProducts;
import com.belsaro.gcatalog.android.model.Hotspots;
import com.belsaro.gcatalog.android.model.Pages;
import com.belsaro.gcatalog.android.util.ResourcesDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Catalog viewer: the pages of the catalog in a pager, with thumbnails and hotspot actions.
 * Extras: "catalogue" (Catalogs) and "profile" (DistributionProfiles, may be null).
 */
public class FrmCatalogFlip extends FrmAbstract implements OnPageListener {

	private Catalogs mCatalog = null;
	private DistributionProfiles mProfile = null;
	/**
	 * This is the same list given to the pager adapter, so a pager position indexes it directly.
	 */
	private List<Pages> mPages = null;
	private ViewPager mPager = null;
	/**
	 * Toggled by page taps. The thumbnails themselves go into mThumbs.
	 */
	private View mThumbsPanel = null;
	private LinearLayout mThumbs = null;
	private ListView mProductsList = null;
	private ProductsListHandler mProducts = null;
	private MenuItem mnuProducts = null;
	private MenuItem mnuWishlist = null;
	private MenuItem mnuAttachments = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frm_catalog_flip);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

		mCatalog = (Catalogs) getIntent().getSerializableExtra("catalogue");
		mProfile = (DistributionProfiles) getIntent().getSerializableExtra("profile");
		getSupportActionBar().setTitle(mCatalog.getName());

		mPager = (ViewPager) findViewById(R.id.pager);
		mThumbsPanel = findViewById(R.id.thumbsPanel);
		mThumbs = (LinearLayout) findViewById(R.id.thumbs);
		mProductsList = (ListView) findViewById(R.id.productsList);
		// Gets the profile as passed, which may be null.
		mProducts = new ProductsListHandler(this, mProductsList, mProfile);
		try {
			int id = mCatalog.getId();
			ADAOFactory daoFactory = AppDb.getInstance().getDAOFactory();
			mPages = daoFactory.getDAOPages().getPagesOfCatalog(id);
			PagesAdapter adapter = new PagesAdapter(getSupportFragmentManager(), mCatalog, mPages,
					daoFactory.getDAOHotspots().getCatalogHotspots(id), daoFactory.getDAOAttachments().getHotspotAttachmentsOfCatalog(id));
			// Pages the pager restores after a recreation get this listener in onAttachFragment
			// instead.
			adapter.setOnClickPageListener(this);
			mPager.setAdapter(adapter);
		} catch (Exception e) {
			Logger.e(e);
			// Any load error is logged and closes the screen.
			finish();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		mnuProducts = menu.add(R.string.products);
		mnuProducts.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		mnuAttachments = menu.add(R.string.attachments);
		mnuAttachments.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		mnuWishlist = menu.add(R.string.wishlist);
		mnuWishlist.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		// The item shows only when a profile exists and enables the wishlist. sendWishlist reads
		// mProfile without a null check and is reached only through this item.
		mnuWishlist.setVisible(mProfile != null && AppParams.getInstance().isProfileEnableWishlist(mProfile.getId()));
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item == mnuProducts) {
			// Each press flips the product panel between shown and gone.
			mProductsList.setVisibility(mProductsList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		}
		else if (item == mnuAttachments) {
			showAttachments();
		}
		else if (item == mnuWishlist) {
			sendWishlist();
		}
		// Every item counts as handled.
		return true;
	}

	/**
	 * The wishlist of the catalog's context by e-mail, as an HTML body with the wishlist link.
	 */
	private void sendWishlist() {
		// The profile id selects the recipient address and the subject stored in AppParams.
		int profileId = mProfile.getId();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/html");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { AppParams.getInstance().getProfileWishlistEmailAddress(profileId) });
		intent.putExtra(Intent.EXTRA_SUBJECT, AppParams.getInstance().getProfileWishlistEmailSubject(profileId));
		// The HTML body lists the wishlist products of the catalog's context. Html.fromHtml turns
		// it into styled text for the mail app.
		intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(HtmlProvider.getWishListMailBody(AppWishlist.getInstance().getProducts(mCatalog.getContext_id()))));
		// The chooser lets the user pick the sending app every time.
		startActivity(Intent.createChooser(intent, getString(R.string.wishlist)));
	}

	/**
	 * The catalog's own attachments in a popup; choosing one opens its downloaded file.
	 */
	private void showAttachments() {
		try {
			List<Attachments> attachments = AppDb.getInstance().getDAOFactory().getDAOAttachments().getFileAttachmentsOfCatalog(mCatalog.getId());
			TreeAttachmentsAbstractAdapter adapter = new TreeAttachmentsAbstractAdapter(this, attachments);
			final TreeAttchmentsPopup popup = new TreeAttchmentsPopup(this);
			// The popup is dismissed before the file is opened.
			adapter.setOnClickTreeListener(attachment -> {
				popup.dismiss();
				openAttachment(attachment);
			});
			GTreeListView tree = new GTreeListView(this, null);
			tree.setAdapter(adapter);
			LinearLayout panel = new LinearLayout(this);
			panel.addView(tree);
			popup.setTreeMenu(panel);
			popup.show();
		} catch (Exception e) {
			Logger.e(e);
		}
	}

	private void openAttachment(Attachments attachment) {
		// The local name is "attachments/" plus id, underscore and file name; id 12 with "a.pdf"
		// gives "attachments/12_a.pdf". A null Uri means the file is not on the device.
		Uri local = ResourcesDownloader.getLocalResourceUri("attachments/" + attachment.getId() + "_" + attachment.getFile_file_name());
		if (local == null) {
			Logger.d("Attachment not downloaded: " + attachment.getFile_file_name());
			return;
		}
		// Other apps read the file through the app's file provider
		Uri uri = FileProvider.getUriForFile(this, BuildConfig.APPLICATION_ID + ".files", new File(local.getPath()));
		// The MIME type comes from the attachment, and the flag lets the chosen app read the
		// provider Uri.
		Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, attachment.getFile_content_type()).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(Intent.createChooser(intent, attachment.getTitle()));
	}

	/**
	 * Pages the pager restores after a recreation are not built by the adapter: they get the
	 * listener here.
	 */
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		// Other fragment types are left without a listener.
		if (fragment instanceof FragmentCatalogPage) {
			((FragmentCatalogPage) fragment).setOnClickPageListener(this);
		}
	}

	@Override
	public void onClickPage(Pages mPage) {
		// With no profile, or with thumbnails off for it, a page tap does nothing.
		if (mProfile == null || !AppParams.getInstance().isProfileEnablePageThumb(mProfile.getId())) {
			return;
		}
		// The strip is filled on its first showing
		if (mThumbs.getChildCount() == 0) {
			PagesThumbAdapter adapter = new PagesThumbAdapter(this, mCatalog, mProfile, mPages);
			// Builds one thumbnail per adapter item, with the strip as the parent.
			for (int i = 0; i < adapter.getCount(); i++) {
				// A final copy of the index, for use in the click lambda.
				final int index = i;
				View thumb = adapter.getView(i, null, mThumbs);
				// Tapping a thumbnail moves the pager to that page's position.
				thumb.setOnClickListener(v -> mPager.setCurrentItem(index));
				mThumbs.addView(thumb);
			}
		}
		// Each tap flips the strip between shown and gone.
		mThumbsPanel.setVisibility(mThumbsPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onDoubleClickPage(Pages mPage) {
	}

	@Override
	public void onClickHotSpot(Hotspots mHotspot) {
		if (mHotspot.getType() == Hotspots.TYPE_JUMP) {
			if (mHotspot.isJumpToHome()) {
				// Home is pager position 0.
				mPager.setCurrentItem(0);
				return;
			}
			// Page and chapter jumps name the id of the page to show
			int pageId = mHotspot.getJumpToId();
			// Turns the page id into a pager position by scanning mPages. With no match, the
			// current page stays.
			for (int i = 0; i < mPages.size(); i++) {
				if (mPages.get(i).getId() == pageId) {
					mPager.setCurrentItem(i);
				}
			}
		}
		else if (mHotspot.getType() == Hotspots.TYPE_PRODUCT_DETAIL && mProfile != null) {
			showProducts(mHotspot);
		}
	}

	/**
	 * The hotspot's products, in the profile's order, in the product panel.
	 */
	private void showProducts(Hotspots hotspot) {
		try {
			ADAOFactory daoFactory = AppDb.getInstance().getDAOFactory();
			List<Integer> ids = new ArrayList<Integer>();
			// Collects the product ids linked to the hotspot, then loads them in the profile's
			// order.
			for (HotspotsProducts hp : daoFactory.getDAOHotspotsProducts().getHotspotProducts(hotspot.getId())) {
				ids.add(hp.getProduct_id());
			}
			mProducts.setProducts(daoFactory.getDAOProducts().getProducts(ids, AppParams.getInstance().getProfileProductListSortField(mProfile.getId())));
			// The panel is shown even if the menu had hidden it.
			mProductsList.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			Logger.e(e);
		}
	}

	@Override
	public void onVisiblePage(Pages mPage) {
		// Stores the pager's current position, not a value taken from the page passed in.
		App.getInstance().setLastPageIndexInFlip(mPager.getCurrentItem());
	}

	@Override
	public void onHidePage(Pages mPage) {
	}
}
