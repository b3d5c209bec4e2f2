/*
 * Builds one list row per product: name, optional code, short HTML description, optional price,
 * add and remove wishlist buttons, a quantity badge over the product image, and a preview image or
 * video marker. Each bind reads the distribution profile's flags from AppParams and the product's
 * wishlist quantity from AppWishlist. It then sets the optional parts' visibility in both cases,
 * so recycled rows follow the current product. Clicks on the buttons and the image go to an
 * optional listener. getCount reads the list live.
 */
package com.belsaro.gcatalog.android.gui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsaro.android.lib.gui.widget.badge.BadgeView;
import com.belsaro.android.lib.util.BitmapUtils;
import com.belsaro.gcatalog.android.R;
import com.belsaro.gcatalog.android.app.AppParams;
import com.belsaro.gcatalog.android.app.AppWishlist;
import com.belsaro.gcatalog.android.gui.listener.OnClickProductsListListener;
import com.belsaro.gcatalog.android.model.DistributionProfiles;
import com.belsaro.gcatalog.android.model.Products;
import com.belsaro.gcatalog.android.util.ResourcesDownloader;

import java.text.DecimalFormat;
import java.util.List;

public class ProductsListAdapter extends BaseAdapter {
	private Context ctx = null;
	private LayoutInflater inflater = null;
	private List<Products> vProducts = null;
	private DistributionProfiles profile = null;
	/**
	 * Target width and height handed to BitmapUtils.decodeSampledBitmapFromPath for preview
	 * images.
	 */
	private final static int IMG_DETAIL_HEIGHT = 300;
	private final static int IMG_DETAIL_WIDTH = 300;
	private OnClickProductsListListener clickListener = null;
	/**
	 * Grouped, always two decimals, with the default locale's separators: 1234.5 prints as
	 * 1,234.50 in an English locale and 1.234,50 in an Italian one.
	 */
	private DecimalFormat priceFormatter = new DecimalFormat("###,##0.00");

	public ProductsListAdapter(Context ctx, List<Products> vProducts, DistributionProfiles profile) 
	{
		super();
		this.ctx = ctx;
		this.vProducts = vProducts;
		this.profile = profile;
		inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
	}

	/**
	 * Read inside each click handler at click time, so it may be set after rows are bound; while
	 * null, clicks do nothing.
	 */
	public void setOnClickProductsListListener(OnClickProductsListListener listener)
	{
		this.clickListener = listener;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	public int getCount() {
		return vProducts.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	public Object getItem(int position) {
		return null;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	public long getItemId(int position) {
		return 0;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		// ----- Profile PARAMS -------

		final boolean isProfWishlist = AppParams.getInstance().isProfileEnableWishlist(profile.getId());
		AppParams.getInstance().isProfileEnableSocialShare(profile.getId());
		AppParams.getInstance().isProfileEnableEmailShare(profile.getId());
		final boolean isViewCode = AppParams.getInstance().isProfileEnableViewCode(profile.getId());
		final boolean isViewPrices = AppParams.getInstance().isProfileEnableViewPrices(profile.getId());

		// ------- Init VIEW -------
		
		LinearLayout row = null;

		if (convertView != null) {

			row = (LinearLayout) convertView;

		} else {

			row = (LinearLayout) inflater.inflate(R.layout.panel_list_product_detail, null);
		}

		// --------- Init DATA ---------

		final Products prod = vProducts.get(position);
		// Drives both the remove button's enabled state and the badge.
		int qtaOfProduct = AppWishlist.getInstance().getQtaOfProduct(prod);

		// --------- WISHLIST ---------
		
		ImageButton btnAddWishlist = (ImageButton) row.findViewById(R.id.btnAddWishlist);
		// Reset to visible before the profile check so a recycled row follows the current flag
		// rather than an earlier one.
		btnAddWishlist.setVisibility(View.VISIBLE);

		if (isProfWishlist == false) {
			
			btnAddWishlist.setVisibility(View.GONE);
		}
		
		// A fresh handler on each bind captures this row's product, so a recycled row never
		// reports the product it showed before.
		btnAddWishlist.setOnClickListener(new View.OnClickListener() {
		
			public void onClick(View v) {
			
				if (clickListener != null) clickListener.onClickAddWishlist(v, prod);
			}
		});
		
		ImageButton btnRemWishlist = (ImageButton) row.findViewById(R.id.btnRemWishlist);
		btnRemWishlist.setVisibility(View.VISIBLE);
		
		if (isProfWishlist == false) 
		{
			btnRemWishlist.setVisibility(View.GONE);
		}

		// Removing is possible only when the product already has a positive quantity in the
		// wishlist.
		btnRemWishlist.setEnabled((qtaOfProduct > 0));

		btnRemWishlist.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				if (clickListener != null) clickListener.onClickRemWishlist(v, prod);
			}
		});
		
		// --------- BADGE ---------

		// Imposto la posizione del BadgeView
		ImageView imgProduct = (ImageView) row.findViewById(R.id.imgProduct);
		
		imgProduct.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				if (clickListener != null) clickListener.onClickImage(v, prod);
			}
		});

		BadgeView bv = null;
		
		// The row's tag holds its BadgeView: created once per inflated row and reused on
		// recycling, so the tag must not carry anything else.
		if (row.getTag() == null) 
		{
			bv = new BadgeView(ctx, imgProduct);
			row.setTag(bv);
			
		} else 
		{
			bv = (BadgeView) row.getTag();
		}

		// Imposto il testo del BadgeView
		if (qtaOfProduct > 0) 
		{
			bv.setText(String.valueOf(qtaOfProduct));
			bv.show();

		} else 
		{
			bv.hide();
		}
		
		// --------- INFO ---------

		// set TEXT
		TextView txtTitle = (TextView) row.findViewById(R.id.txtDetailTitle);
		TextView txtDetailCode = (TextView) row.findViewById(R.id.txtDetailCode);
		TextView txtDetailDescr = (TextView) row.findViewById(R.id.txtDetailDescription);
		TextView txtDetailPrice = (TextView) row.findViewById(R.id.txtDetailPrice);
		TextView txtDetailPriceSpecs = (TextView) row.findViewById(R.id.txtDetailPriceSpecs);

		// --------- INFO - VIEW Code ----------

		txtDetailCode.setVisibility(View.VISIBLE);
		if (isViewCode == false) txtDetailCode.setVisibility(View.GONE);

		// --------- INFO - Text Data ----------

		txtTitle.setText(prod.getName());
		// The label comes from a string resource, followed by a space and the product code.
		txtDetailCode.setText(ctx.getResources().getString(R.string.product_detail_cod) + " " + prod.getCode());
		// The short description is parsed as HTML, so its markup renders as styling rather than as
		// text.
		txtDetailDescr.setText(Html.fromHtml(prod.getDescription_short()));

		// --------- INFO - VIEW Price ----------

		if (isViewPrices == true) {

			// rendo visibile il Prezzo
			if (prod.getPrice() > 0) {
				// Price shows only when the profile allows it and the price is above zero; a zero
				// or negative price is hidden.
				txtDetailPrice.setVisibility(View.VISIBLE);
				txtDetailPriceSpecs.setVisibility(View.VISIBLE);

				// imposto lo specifiers (Es. + IVA)
				String priceSpecs = AppParams.getInstance().getProfilePriceSpecs(profile.getId());
				// Suffix text defined per profile and shown beside the price.
				txtDetailPriceSpecs.setText(priceSpecs);
				
				// imposto il prezzo
				txtDetailPrice.setText(priceFormatter.format(prod.getPrice()));

			} else {

				// rendo NON visibile il Prezzo
				txtDetailPrice.setVisibility(View.INVISIBLE);
				// INVISIBLE rather than GONE keeps the price area's space, so the row layout is
				// the same with or without a price.
				txtDetailPriceSpecs.setVisibility(View.INVISIBLE);
			}

		} else {
			// rendo NON visibile il Prezzo
			txtDetailPrice.setVisibility(View.INVISIBLE);
			txtDetailPriceSpecs.setVisibility(View.INVISIBLE);
		}

		// --------- INFO - IMAGE ---------

		String sDataFixPath = "contexts/"+ prod.getContext_id() + "/product_"+ prod.getId() + "_preview.jpg";
		// The preview path comes from the product's context id and product id, e.g. context 4 and
		// product 17 give contexts/4/product_17_preview.jpg.
		ResourcesDownloader rd = new ResourcesDownloader(ctx, AppParams.getInstance().getServerResourcesUrl());
		Uri uri = rd.getLocalMedia(sDataFixPath);

		if (uri != null) {

			// 1 = immagine, 2 = video
			switch (ResourcesDownloader.getResourceType(uri)) {

			// Images are decoded from the file path toward the 300×300 target rather than loaded
			// through the URI.
			case ResourcesDownloader.TYPE_IMG:

				Bitmap bitmap = BitmapUtils.decodeSampledBitmapFromPath(uri.getEncodedPath(), IMG_DETAIL_WIDTH, IMG_DETAIL_HEIGHT);
				imgProduct.setImageBitmap(bitmap);

				break;

			case ResourcesDownloader.TYPE_VIDEO:

				// Videos get a play icon instead of a frame.
				imgProduct.setImageDrawable(ctx.getResources().getDrawable(R.drawable.thumb_play)); 

				break;

			}


		} else {

			// Immagine mancante
			imgProduct.setImageResource(R.drawable.product_detail_image_not_found);
		}

		return row;
	}

}
