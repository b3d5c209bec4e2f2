package com.belsaro.gcatalog.android.gui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.belsaro.gcatalog.android.R;
import com.belsaro.gcatalog.android.app.App;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.app.AppParams;
import com.belsaro.gcatalog.android.dao.ADAOFactory;
import com.belsaro.gcatalog.android.gui.adapter.PagesAdapter;
import com.belsaro.gcatalog.android.gui.adapter.PagesThumbAdapter;
import com.belsaro.gcatalog.android.gui.listener.OnPageListener;
import com.belsaro.gcatalog.android.log.Logger;
import com.belsaro.gcatalog.android.model.Catalogs;
import com.belsaro.gcatalog.android.model.DistributionProfiles;
import com.belsaro.gcatalog.android.model.Hotspots;
import com.belsaro.gcatalog.android.model.Pages;

import java.util.List;

/**
 * Catalog viewer: the pages of the catalog in a pager, with thumbnails and hotspot actions.
 * Extras: "catalogue" (Catalogs) and "profile" (DistributionProfiles, may be null).
 */
public class FrmCatalogFlip extends FrmAbstract implements OnPageListener {

	private Catalogs mCatalog = null;
	private DistributionProfiles mProfile = null;
	private List<Pages> mPages = null;
	private ViewPager mPager = null;
	private View mThumbsPanel = null;
	private LinearLayout mThumbs = null;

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
		try {
			int id = mCatalog.getId();
			ADAOFactory daoFactory = AppDb.getInstance().getDAOFactory();
			mPages = daoFactory.getDAOPages().getPagesOfCatalog(id);
			PagesAdapter adapter = new PagesAdapter(getSupportFragmentManager(), mCatalog, mPages,
					daoFactory.getDAOHotspots().getCatalogHotspots(id), daoFactory.getDAOAttachments().getHotspotAttachmentsOfCatalog(id));
			adapter.setOnClickPageListener(this);
			mPager.setAdapter(adapter);
		} catch (Exception e) {
			Logger.e(e);
			finish();
		}
	}

	/**
	 * Pages the pager restores after a recreation are not built by the adapter: they get the
	 * listener here.
	 */
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		if (fragment instanceof FragmentCatalogPage) {
			((FragmentCatalogPage) fragment).setOnClickPageListener(this);
		}
	}

	@Override
	public void onClickPage(Pages mPage) {
		if (mProfile == null || !AppParams.getInstance().isProfileEnablePageThumb(mProfile.getId())) {
			return;
		}
		// The strip is filled on its first showing
		if (mThumbs.getChildCount() == 0) {
			PagesThumbAdapter adapter = new PagesThumbAdapter(this, mCatalog, mProfile, mPages);
			for (int i = 0; i < adapter.getCount(); i++) {
				final int index = i;
				View thumb = adapter.getView(i, null, mThumbs);
				thumb.setOnClickListener(v -> mPager.setCurrentItem(index));
				mThumbs.addView(thumb);
			}
		}
		mThumbsPanel.setVisibility(mThumbsPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onDoubleClickPage(Pages mPage) {
	}

	@Override
	public void onClickHotSpot(Hotspots mHotspot) {
		if (mHotspot.getType() == Hotspots.TYPE_JUMP) {
			if (mHotspot.isJumpToHome()) {
				mPager.setCurrentItem(0);
				return;
			}
			// Page and chapter jumps name the id of the page to show
			int pageId = mHotspot.getJumpToId();
			for (int i = 0; i < mPages.size(); i++) {
				if (mPages.get(i).getId() == pageId) {
					mPager.setCurrentItem(i);
				}
			}
		}
	}

	@Override
	public void onVisiblePage(Pages mPage) {
		App.getInstance().setLastPageIndexInFlip(mPager.getCurrentItem());
	}

	@Override
	public void onHidePage(Pages mPage) {
	}
}
