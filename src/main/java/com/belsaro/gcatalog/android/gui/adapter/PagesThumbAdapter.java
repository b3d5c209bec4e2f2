/*
 * Provides one row per catalog page with the page number and its locally stored thumbnail. getView
 * builds the file path from catalog and page ids and resolves it through a ResourcesDownloader. It
 * decodes the file with DecodeUtils to learn its proportions, then sizes the image to a fixed
 * density-independent height, with the width following the aspect ratio. Count and screen density
 * are captured once in the constructor.
 */
package com.belsaro.gcatalog.android.gui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsaro.android.lib.util.DecodeUtils;
import com.belsaro.gcatalog.android.R;
import com.belsaro.gcatalog.android.app.AppParams;
import com.belsaro.gcatalog.android.model.Catalogs;
import com.belsaro.gcatalog.android.model.DistributionProfiles;
import com.belsaro.gcatalog.android.model.Pages;
import com.belsaro.gcatalog.android.util.ResourcesDownloader;

import java.util.List;

public class PagesThumbAdapter extends BaseAdapter {

	/**
	 * Height in dp; getView converts it to pixels with the screen density.
	 */
	private final static int PAGES_THUMB_HEIGHT = 120;

	private Context context = null;
	private DistributionProfiles profile = null;
	private Catalogs cat = null;
	private List<Pages> vPages = null;
	private int size = 0;
	private LayoutInflater inflater = null;
	private int densityDpi  = 0;

	public PagesThumbAdapter(Context context, Catalogs cat, DistributionProfiles profile, List<Pages> vPages) {
		super();
		this.context = context;
		this.cat = cat;
		this.profile = profile;
		this.vPages = vPages;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.size = vPages.size();
		this.densityDpi = context.getResources().getDisplayMetrics().densityDpi;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return size;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LinearLayout row = null;
		
		if (convertView == null) 
		{

			row = (LinearLayout) inflater.inflate(R.layout.page_thumb_item, null);

		} 
		else 
		{

			row = (LinearLayout) convertView;

		}

		FrameLayout flPageThumb = (FrameLayout) row.findViewById(R.id.flPageThumb);
		TextView txtPageNumber = (TextView) row.findViewById(R.id.txtPageNumber);
		ImageView imgPageThumb = (ImageView) row.findViewById(R.id.imgPageThumb);

		Pages page = vPages.get(position);

		// Spaces pad the number on both sides, so page 12 shows as " 12 ".
		txtPageNumber.setText(" "+page.getNumber()+" ");

		// ------ set IMAGE ---------
		
		String sDataFixPath = "catalogs/"+ cat.getId() + "/page_"+ page.getId() + "_thumb.jpg";
		// A new downloader is built for every bound row.
		ResourcesDownloader rd = new ResourcesDownloader(context, AppParams.getInstance().getServerResourcesUrl());
		Uri uri = rd.getLocalMedia(sDataFixPath);
		Bitmap bitmapSearched = DecodeUtils.decode(context, uri, 2.0F);

		imgPageThumb.setImageURI(uri);

		// When decoding yields null, the image view's layout params are left as they were.
		if (bitmapSearched != null) {

			imgPageThumb.setImageURI(uri);

			// Floats keep the division below from truncating to an integer ratio.
			float   oldWidth     = bitmapSearched.getWidth();
			float   oldHeight   =  bitmapSearched.getHeight();
			float   ratio  =  oldWidth / oldHeight;
			// Pixels = densityDpi / 160 × 120; at 320 dpi that is 2.0 × 120 = 240, at 160 dpi it
			// stays 120.
			int     height = (int) (densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT * PAGES_THUMB_HEIGHT);
			// Width follows the image ratio and is truncated: a decoded bitmap of 600×800 gives
			// ratio 0.75, so at 240 px high it is 180 px wide.
			FrameLayout.LayoutParams paramsFL = new FrameLayout.LayoutParams((int) (ratio * height), height);

			imgPageThumb.setLayoutParams(paramsFL);
		}

		return row;
	}

}
