/*
 * Robolectric tests of FrmCatalogBrowse over a catalog seeded through ViewerData helpers. setUp
 * adds the products, the category tree of context CTX and one category of context 99, then builds
 * the activity for the catalog. One test walks the category popup, expanding Casa and choosing
 * Luci. The other runs text searches. rows() gathers the text of the rows a list currently shows.
 */
package com.belsaro.gcatalog.android.gui;

import static com.belsaro.gcatalog.android.gui.ViewerData.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.belsaro.gcatalog.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrmCatalogBrowseTest {

	/**
	 * Both are built again in setUp for every test; products is the list the activity fills.
	 */
	private FrmCatalogBrowse activity;
	private ListView products;

	/** Catalog 31 of context 31: Casa (Luci: 3301, 3302; Sedute: 3303) and Giardino; 3309 elsewhere. */
	@Before
	public void setUp() throws Exception {
		// The profile param sorts product lists by name, which is why Applique comes before
		// Lampada although its id is higher.
		start("productlistsortfiled|name");
		profileRows("");
		product(3301, "A1", "Lampada", "ottone satinato", 10);
		product(3302, "B2", "Applique", "vetro", 20);
		product(3303, "C3", "Sedia", "legno", 30);
		// Lume's description also holds "ottone", so the "ottone" search case checks that this
		// product, of context 99, is left out.
		product(99, 3309, "Z9", "Lume", "ottone", 40);
		// A parent of 0 makes a top-level row, which is why the tree's first level shows only Casa
		// and Giardino.
		category(3501, CTX, 0, 1, "Casa");
		category(3502, CTX, 3501, 2, "Luci", 3301, 3302);
		category(3503, CTX, 3501, 4, "Sedute", 3303);
		category(3504, CTX, 0, 6, "Giardino");
		category(3505, 99, 0, 1, "Altro", 3309);
		activity = Robolectric.buildActivity(FrmCatalogBrowse.class, intent(FrmCatalogBrowse.class, catalog(), null)).setup().get();
		idle();
		products = activity.findViewById(R.id.productsList);
	}

	/**
	 * Reads only the children the ListView has laid out, appending each requested field's text
	 * followed by ";" unless that text is "-". One call can therefore read tree rows whose unused
	 * level field reads "-".
	 */
	private String rows(ListView list, int... ids) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			for (int id : ids) if (!text(list.getChildAt(i), id).equals("-")) sb.append(text(list.getChildAt(i), id)).append(";");
		}
		return sb.toString();
	}

	@Test
	public void categoryTreeListsTheChosenCategorysProducts() {
		activity.onOptionsItemSelected(menuItem(activity, "Categorie"));
		idle();
		Dialog popup = ShadowDialog.getLatestDialog();
		// The tree ListView sits two ViewGroups deep inside the popup's content layout.
		ListView tree = (ListView) ((ViewGroup) ((ViewGroup) popup.findViewById(R.id.mainMenuContentLayout)).getChildAt(0)).getChildAt(0);
		int[] names = { R.id.tree_list_description_top_level_item, R.id.tree_list_description_sub_level_item };
		assertEquals("Casa;Giardino;", rows(tree, names));
		// Clicking Casa expands it in place and keeps the popup open. Clicking Luci, now at
		// position 1, closes the popup and loads that category.
		tree.performItemClick(tree.getChildAt(0), 0, 0);
		idle();
		assertEquals("Casa;Luci;Sedute;Giardino;", rows(tree, names));
		assertTrue(popup.isShowing());

		tree.performItemClick(tree.getChildAt(1), 1, 0);
		idle();
		assertFalse(popup.isShowing());
		assertEquals("Casa > Luci", activity.getSupportActionBar().getSubtitle());
		// Only the two products linked to Luci are listed, sorted by name.
		assertEquals("Applique;Lampada;", rows(products, R.id.txtDetailTitle));
	}

	@Test
	public void searchListsProductsWhoseNameCodeOrDescriptionHoldTheText() {
		EditText search = activity.findViewById(R.id.txtSearch);
		// Each case pairs a query with the titles it must list: "ottone" matches a description,
		// "b2" a code in another case, "sed" part of a name, and "zzz" nothing. The query doubles
		// as the assert message, so a failure names its case.
		String[][] cases = { { "ottone", "Lampada;" }, { "b2", "Applique;" }, { "sed", "Sedia;" }, { "zzz", "" } };
		for (String[] c : cases) {
			search.setText(c[0]);
			search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
			idle();
			assertEquals(c[0], c[1], rows(products, R.id.txtDetailTitle));
		}
	}
}
