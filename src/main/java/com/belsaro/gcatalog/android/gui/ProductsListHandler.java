/*
 * Binds a product list to its ListView through a ProductsListAdapter and handles the adapter's row
 * callbacks. setProducts must run before any wishlist callback, because both wishlist handlers
 * call notifyDataSetChanged on the adapter it creates. An image click renders the product's HTML
 * description in a WebView inside a dialog. Adding opens a WishlistDialog, removing takes the
 * product straight out of the app-wide AppWishlist, and both then refresh the rows.
 */
package com.belsaro.gcatalog.android.gui;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.belsaro.gcatalog.android.R;
import com.belsaro.gcatalog.android.app.AppParams;
import com.belsaro.gcatalog.android.app.AppWishlist;
import com.belsaro.gcatalog.android.gui.adapter.ProductsListAdapter;
import com.belsaro.gcatalog.android.gui.dialog.WishlistDialog;
import com.belsaro.gcatalog.android.gui.html.HtmlProvider;
import com.belsaro.gcatalog.android.gui.listener.OnClickProductsListListener;
import com.belsaro.gcatalog.android.model.DistributionProfiles;
import com.belsaro.gcatalog.android.model.Products;

import java.util.List;

/**
 * Product list of the viewer and of the browse screen: wishlist quantity and removal, and the
 * product detail page.
 */
public class ProductsListHandler implements OnClickProductsListListener {

	private Context mCtx = null;
	private ListView mList = null;
	private DistributionProfiles mProfile = null;
	private ProductsListAdapter mAdapter = null;

	public ProductsListHandler(Context ctx, ListView list, DistributionProfiles profile) {
		mCtx = ctx;
		mList = list;
		mProfile = profile;
	}

	public void setProducts(List<Products> products) {
		// Each call builds a new adapter and registers this handler on it, so clicks from the new
		// rows still reach here.
		mAdapter = new ProductsListAdapter(mCtx, products, mProfile);
		mAdapter.setOnClickProductsListListener(this);
		mList.setAdapter(mAdapter);
	}

	@Override
	public void onClickImage(View v, Products mProduct) {
		WebView webView = new WebView(mCtx);
		webView.loadDataWithBaseURL(null, HtmlProvider.getProductDescription(mProduct, mProfile), "text/html", "UTF-8", null);
		new AlertDialog.Builder(mCtx).setView(webView).setPositiveButton(R.string.ok, null).show();
	}

	@Override
	public void onClickEmailShare(View v, Products mProduct) {
	}

	@Override
	public void onClickFacebookShare(View v, Products mProduct) {
	}

	@Override
	public void onClickTwitterShare(View v, Products mProduct) {
	}

	@Override
	public void onClickAddWishlist(View v, Products mProduct) {
		WishlistDialog dialog = new WishlistDialog(mCtx, mProduct);
		// The quantity limit comes from AppParams for the current profile id.
		dialog.setMaxValue(AppParams.getInstance().getProfileMaxWishlistValue(mProfile.getId()));
		// Rows are refreshed when the dialog reports a change, so the shown quantity follows it.
		dialog.setDialogWishlistListener(() -> mAdapter.notifyDataSetChanged());
		dialog.show();
	}

	@Override
	public void onClickRemWishlist(View v, Products mProduct) {
		AppWishlist.getInstance().removeProduct(mProduct);
		mAdapter.notifyDataSetChanged();
	}
}
