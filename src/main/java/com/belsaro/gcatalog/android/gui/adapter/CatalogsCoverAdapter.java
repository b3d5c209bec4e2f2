/*
 * Supplies a list view with one fixed-height row per catalog cover. getView inflates or reuses a
 * LinearLayout row, dims it when AppCatalog reports no local resources for the catalog, and loads
 * the cover from local storage through one shared ResourcesDownloader or falls back to a
 * placeholder. It then shows or hides the name and a notification marker. The row count is taken
 * once in the constructor, so the list must keep that size for the adapter's lifetime.
 */
package com.belsaro.gcatalog.android.gui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsaro.gcatalog.android.R;
import com.belsaro.gcatalog.android.app.AppCatalog;
import com.belsaro.gcatalog.android.app.AppParams;
import com.belsaro.gcatalog.android.model.Catalogs;
import com.belsaro.gcatalog.android.util.ResourcesDownloader;

import java.util.List;

public class CatalogsCoverAdapter extends BaseAdapter {

	private Context ctx = null;
	private int shelfHeight = 0;
	private List<Catalogs> vCatalogs= null;
	private boolean viewCatalogName = false;
	private int size = 0;
	private LayoutInflater inflater = null;
	private ResourcesDownloader rd = null; 

	public CatalogsCoverAdapter(Context ctx, int shelfHeight, List<Catalogs> vCatalogs, boolean viewCatalogName) {
		super();
		this.ctx = ctx;
		this.shelfHeight = shelfHeight;
		this.vCatalogs = vCatalogs;
		this.viewCatalogName = viewCatalogName;
		// Snapshot of the list size; items added or removed later are not reflected by getCount.
		size = vCatalogs.size();
		inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		// One downloader serves every row, built from the server resources URL current at
		// construction.
		rd = new ResourcesDownloader(ctx, AppParams.getInstance().getServerResourcesUrl());
	}

	@Override
	public int getCount() {
		return size;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LinearLayout row = null;

		if (convertView == null) {

			// Inflating with a null parent leaves the row without layout params from the XML,
			// hence the explicit params set next.
			row = (LinearLayout) inflater.inflate(R.layout.catalog_cover, null);
			// Full width and shelfHeight pixels tall; recycled rows keep these params.
			row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, shelfHeight));

		} else {

			row = (LinearLayout) convertView;

		}

		ImageView imgCover = (ImageView) row.findViewById(R.id.imgCover);
		TextView txtCover = (TextView) row.findViewById(R.id.txtCover);
		ImageView imgNotification = (ImageView) row.findViewById(R.id.imgNotification);

		Catalogs cat = vCatalogs.get(position);

		boolean localResourcesFound = AppCatalog.isLocalResourcesFound(cat);

		// Both branches set alpha so a recycled row never keeps the dimmed state of an earlier
		// catalog.
		if (localResourcesFound == false) {
			row.setAlpha(0.6F);
		} else {
			row.setAlpha(1.0F); 
		}

		// ----- set COVER IMAGE -----

		String sDataFixPath = "catalogs/"+ cat.getId() + "/cover_default.jpg";
		Uri uri = rd.getLocalMedia(sDataFixPath);
		// Without a local cover a placeholder is shown, so a recycled row never keeps the previous
		// catalog's cover.
		if (uri != null) {

			imgCover.setImageURI(uri);
		} else {
			imgCover.setImageResource(R.drawable.cover_none);
		}

		TextView txtCoverName = (TextView) row.findViewById(R.id.txtCover);

		// ----- set COVER NAME (optional) -----

		if (viewCatalogName == true) {

			txtCover.setText(cat.getName());
			txtCoverName.setVisibility(View.VISIBLE);

		}else {

			txtCoverName.setVisibility(View.GONE);
		}

		// ----- set NOTIFICATION -----

		boolean isNotified = AppParams.getInstance().isNotifiedCatalog(cat.getId());

		// Read on every bind, so a change in AppParams appears the next time the row is drawn.
		if (isNotified == true){
			// il catalogo è presente come notificato
			imgNotification.setVisibility(View.VISIBLE);

		}else {
			// nascondo l'immagine di notifica
			imgNotification.setVisibility(View.GONE);

		}

		return row;
	}
}
