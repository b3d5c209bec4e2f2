/*
 * Feeds a fragment pager with one FragmentCatalogPage per page of a catalog. Each fragment gets
 * the catalog, its own page, the catalog-wide hotspot and attachment lists, and the click listener
 * held at that moment. The page count is fixed at construction.
 */
package com.belsaro.gcatalog.android.gui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belsaro.gcatalog.android.gui.FragmentCatalogPage;
import com.belsaro.gcatalog.android.gui.listener.OnPageListener;
import com.belsaro.gcatalog.android.model.Attachments;
import com.belsaro.gcatalog.android.model.Catalogs;
import com.belsaro.gcatalog.android.model.Hotspots;
import com.belsaro.gcatalog.android.model.Pages;

import java.util.List;

public class PagesAdapter extends FragmentPagerAdapter {

	private Catalogs cat = null;
	private List<Pages> vPages = null;
	private List<Hotspots> catalogHotspots = null;
	private List<Attachments> catalogAttachments = null;
	private int size = 0;
	private OnPageListener listener = null; 

	public PagesAdapter(FragmentManager fm, Catalogs cat, List<Pages> vPages, List<Hotspots> catalogHotspots, List<Attachments> catalogAttachments) {
		super(fm);

		this.cat = cat;
		this.vPages = vPages;
		this.catalogHotspots = catalogHotspots;
		this.catalogAttachments = catalogAttachments;
		size = vPages.size();
	}

	/**
	 * Call this before pages are created: getItem hands over the current listener, and
	 * FragmentPagerAdapter does not call getItem again for a position whose fragment already
	 * exists.
	 */
	public void setOnClickPageListener(OnPageListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return size;
	}

	@Override
	public Fragment getItem(int position) {
		
		FragmentCatalogPage f = new FragmentCatalogPage(cat, vPages.get(position), catalogHotspots, catalogAttachments);
		f.setOnClickPageListener(listener);

		return f;
	}

}
