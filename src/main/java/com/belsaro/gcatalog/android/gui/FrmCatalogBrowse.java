/*
 * Reads the catalog from the intent, looks up the user's profile for it, and gives a product-list
 * handler the list view. Products reach that handler by two paths: the keyboard's search action in
 * the text field, or a category picked in a popup tree opened from the menu. Both paths query
 * through the DAO factory and sort by the profile's configured field. Without a profile nothing is
 * listed, because showProducts drops every result.
 */
package com.belsaro.gcatalog.android.gui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.belsaro.gcatalog.android.R;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.app.AppParams;
import com.belsaro.gcatalog.android.dao.ADAOFactory;
import com.belsaro.gcatalog.android.gui.adapter.TreeCategoriesAbstractAdapter;
import com.belsaro.gcatalog.android.gui.popup.TreeCategoriesPopup;
import com.belsaro.gcatalog.android.gui.widget.gtree.GTreeListView;
import com.belsaro.gcatalog.android.log.Logger;
import com.belsaro.gcatalog.android.model.Catalogs;
import com.belsaro.gcatalog.android.model.CatalogsDistributionProfiles;
import com.belsaro.gcatalog.android.model.Categories;
import com.belsaro.gcatalog.android.model.DistributionProfiles;
import com.belsaro.gcatalog.android.model.DistributionProfilesSyncusers;
import com.belsaro.gcatalog.android.model.Products;

import java.util.List;

/**
 * Products of the catalog's context by category or by a searched text. Extra: "catalogue"
 * (Catalogs); the profile is the first of the catalog's profiles that belongs to the user.
 */
public class FrmCatalogBrowse extends FrmAbstract {

	private Catalogs mCatalog = null;
	private DistributionProfiles mProfile = null;
	private ProductsListHandler mProducts = null;
	/**
	 * Kept so onOptionsItemSelected can match the pressed item by identity.
	 */
	private MenuItem mnuCategories = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frm_catalog_browse);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

		mCatalog = (Catalogs) getIntent().getSerializableExtra("catalogue");
		getSupportActionBar().setTitle(mCatalog.getName());
		mProfile = findProfile();
		// The handler is built even when the profile is null.
		mProducts = new ProductsListHandler(this, (ListView) findViewById(R.id.productsList), mProfile);

		final EditText txtSearch = (EditText) findViewById(R.id.txtSearch);
		txtSearch.setOnEditorActionListener((v, actionId, event) -> {
			// Other editor actions return false, so the view handles them as usual.
			if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
			try {
				// Searches within the catalog's context rather than the catalog alone.
				showProducts(AppDb.getInstance().getDAOFactory().getDAOProducts().searchProducts(mCatalog.getContext_id(), txtSearch.getText().toString(), getSortField()));
			} catch (Exception e) {
				Logger.e(e);
			}
			// Returning true marks the search action as consumed.
			return true;
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		mnuCategories = menu.add(R.string.categories);
		mnuCategories.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item == mnuCategories) {
			showCategories();
		}
		// Every item counts as handled, even items this screen did not add.
		return true;
	}

	/**
	 * As the shelf does for the viewer: the first profile linked both to the catalog and to the
	 * user, or null.
	 */
	private DistributionProfiles findProfile() {
		ADAOFactory daoFactory = AppDb.getInstance().getDAOFactory();
		String user = AppParams.getInstance().getServerUser();
		try {
			// Walks the catalog's profile links in order. The first link the current user also has
			// a record for decides the profile.
			for (CatalogsDistributionProfiles cdp : daoFactory.getDAOCatalogsDistributionProfiles().getCatalogsOfDistributionProfiles(mCatalog.getId())) {
				DistributionProfilesSyncusers dpu = daoFactory.getDAODistributionProfilesSyncusers().getRecord(user, cdp.getDistribution_profile_id());
				if (dpu != null) {
					return daoFactory.getDAODistributionProfiles().getRecord(dpu.getDistribution_profile_id());
				}
			}
		} catch (Exception e) {
			Logger.e(e);
		}
		// Also reached when a DAO call throws. The screen then lists nothing.
		return null;
	}

	private String getSortField() {
		// With no profile, an empty sort field is passed.
		return mProfile == null ? "" : AppParams.getInstance().getProfileProductListSortField(mProfile.getId());
	}

	private void showProducts(List<Products> products) {
		// Without a profile the list stays as it was.
		if (mProfile != null) {
			mProducts.setProducts(products);
		}
	}

	/**
	 * The category tree of the catalog's context; a chosen category lists its products, with its
	 * path as subtitle. Choosing a category without children closes the tree.
	 */
	private void showCategories() {
		try {
			final List<Categories> categories = AppDb.getInstance().getDAOFactory().getDAOCategories().getContextCategories(mCatalog.getContext_id());
			TreeCategoriesAbstractAdapter adapter = new TreeCategoriesAbstractAdapter(this, categories);
			final TreeCategoriesPopup popup = new TreeCategoriesPopup(this);
			adapter.setOnClickTreeListener((category, path) -> {
				// The subtitle is set before the query, so the path shows even if loading fails.
				getSupportActionBar().setSubtitle(path);
				try {
					ADAOFactory daoFactory = AppDb.getInstance().getDAOFactory();
					// Two queries: first the product ids linked to the category, then those
					// products in the profile's order.
					showProducts(daoFactory.getDAOProducts().getProducts(daoFactory.getDAOCategoriesProducts().getProductsIdsOfCategory(category.getId()), getSortField()));
				} catch (Exception e) {
					Logger.e(e);
				}
				// A category that is the parent of any entry in the list has children. In that
				// case the popup stays open so the user can go deeper; a leaf closes it.
				for (Categories c : categories) {
					if (c.getParent_id() == category.getId()) return;
				}
				popup.dismiss();
			});
			// The tree is built without attributes and wrapped in a plain LinearLayout, which the
			// popup shows.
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
}
