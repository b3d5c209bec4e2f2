/*
 * Runs every DAO of the app's ADAOFactory against AppDb. A generic pass does insert, read, update,
 * upsert and delete for each of the 23 model classes, and the other tests check the custom finders
 * with hand-made rows. Rows are built by reflection from each model's declared fields and compared
 * as lists of field values, so nothing depends on the models' equals. The clear step runs before
 * each test and empties every table except Config, because the database outlives each test.
 */
package com.belsaro.gcatalog.android.dao;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belsaro.android.lib.db.DAO2;
import com.belsaro.android.lib.model.JSONModel;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.model.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DAOTest {

	private final ADAOFactory f = AppDb.getInstance().getDAOFactory();
	/**
	 * Each entry pairs a DAO with its model class, and the reflection helpers rely on that
	 * pairing.
	 */
	private final Object[][] all = {
			{f.getDAOAttachments(), Attachments.class}, {f.getDAOCatalogTranslations(), CatalogTranslations.class},
			{f.getDAOCatalogs(), Catalogs.class}, {f.getDAOCategories(), Categories.class},
			{f.getDAOCategoriesProducts(), CategoriesProducts.class}, {f.getDAOCategoryTranslations(), CategoryTranslations.class},
			{f.getDAOCompanies(), Companies.class}, {f.getDAOContexts(), Contexts.class},
			{f.getDAOHotspotTranslations(), HotspotTranslations.class}, {f.getDAOHotspots(), Hotspots.class},
			{f.getDAOHotspotsProducts(), HotspotsProducts.class}, {f.getDAOImages(), Images.class},
			{f.getDAOPages(), Pages.class}, {f.getDAOProducts(), Products.class},
			{f.getDAOProductTranslations(), ProductTranslations.class}, {f.getDAOResources(), Resources.class},
			{f.getDAODistributionProfiles(), DistributionProfiles.class},
			{f.getDAOCatalogsDistributionProfiles(), CatalogsDistributionProfiles.class},
			{f.getDAODistributionProfilesSyncusers(), DistributionProfilesSyncusers.class},
			{f.getDAOCatTagGroup(), CatTagGroup.class}, {f.getDAOTagGroup(), TagGroup.class},
			{f.getDAOTag(), Tag.class}, {f.getDAOConfig(), Config.class}};

	/** The database outlives each test (AppDb is a process singleton): start from empty tables. */
	@Before
	public void clear() throws Exception {
		// Config rows are kept, and every other table is emptied.
		for (Object[] d : all) if (d[1] != Config.class) ((DAO2) d[0]).deleteAll();
	}

	@Test
	public void everyDaoInsertsReadsUpdatesAndDeletes() throws Exception {
		for (Object[] d : all) {
			DAO2 dao = (DAO2) d[0];
			Class<?> c = (Class<?>) d[1];
			String t = c.getSimpleName();
			// b keeps a's ints and text keys (paramname, url, username) and changes every other value
			Object a = row(c, 1), b = row(c, 2);
			// With true the row is flagged as modified, so getModifiedRecord lists it.
			dao.insertRecord(a, true);
			assertTrue(t, rows(dao, "getRecord").contains(vals(a)));
			assertTrue(t, rows(dao, "getModifiedRecord").contains(vals(a)));
			// n counts the rows with a present and is the reference for the upsert and delete
			// checks.
			int n = dao.getRecordCount();
			// b keeps a's ints and text keys, so it targets a's row. false clears the modified
			// flag, and the assert after next checks that.
			dao.updateRecord(b, false);
			List<List<Object>> r = rows(dao, "getRecord");
			// If a and b hold equal values (no field that varies with v), the row is the same.
			// Otherwise a's values must be gone.
			assertTrue(t, r.contains(vals(b)) && (vals(a).equals(vals(b)) || !r.contains(vals(a))));
			assertFalse(t, rows(dao, "getModifiedRecord").contains(vals(b)));
			// The upsert with a's key turns b's row back into a without adding a row, so the count
			// stays n.
			dao.massiveInsertOrReplaceRecord(a, false);
			assertTrue(t, rows(dao, "getRecord").contains(vals(a)));
			assertEquals(t, n, dao.getRecordCount());
			dao.deleteRecord(a);
			assertFalse(t, rows(dao, "getRecord").contains(vals(a)));
			assertEquals(t, n - 1, dao.getRecordCount());
		}
	}

	@Test
	public void shelfFindersFollowUserProfilesAndActiveCatalogs() throws Exception {
		// row(c, 1, ...) fills defaults and then overrides the named fields. Catalog 3 is
		// inactive.
		ins(f.getDAOCatalogs(), row(Catalogs.class, 1, "id", 1, "active", "1", "ord", 2),
				row(Catalogs.class, 1, "id", 2, "active", "1", "ord", 1), row(Catalogs.class, 1, "id", 3, "active", "0", "ord", 0));
		// Active catalogs ordered by ord: id 2 (ord 1) before id 1 (ord 2), and catalog 3 left
		// out.
		assertEquals(asList(2, 1), ids(f.getDAOCatalogs().getActiveCatalogs(), "id"));
		// Restricting to ids 1 and 3 leaves only the active 1.
		assertEquals(asList(1), ids(f.getDAOCatalogs().getActiveCatalogs(asList(1, 3)), "id"));
		assertEquals("0", f.getDAOCatalogs().getRecord(3).getActive());

		ins(f.getDAOCatalogsDistributionProfiles(), new CatalogsDistributionProfiles(1, 10), new CatalogsDistributionProfiles(2, 10),
				new CatalogsDistributionProfiles(2, 11), new CatalogsDistributionProfiles(3, 12));
		// Profiles 10 and 11 link catalog 1 once and catalog 2 twice. The result is sorted because
		// its order is not part of the contract checked here.
		assertEquals(asList(1, 2, 2), sorted(ids(f.getDAOCatalogsDistributionProfiles().getCatalogsOfDistributionProfiles(asList(10, 11)), "catalog_id")));
		assertEquals(asList(10, 11), sorted(ids(f.getDAOCatalogsDistributionProfiles().getCatalogsOfDistributionProfiles(2), "distribution_profile_id")));

		ins(f.getDAODistributionProfilesSyncusers(), new DistributionProfilesSyncusers("demo", 10),
				new DistributionProfilesSyncusers("demo", 11), new DistributionProfilesSyncusers("other", 12));
		// Only the profiles linked to "demo".
		assertEquals(asList(10, 11), sorted(ids(f.getDAODistributionProfilesSyncusers().getfDistributionProfilesOfUser("demo"), "distribution_profile_id")));

		ins(f.getDAOCatTagGroup(), row(CatTagGroup.class, 1, "id", 50, "catalog_id", 1), row(CatTagGroup.class, 1, "id", 51, "catalog_id", 2));
		assertEquals(51, f.getDAOCatTagGroup().getTagGroupOfCatalog(2).getId());
		// A catalog without a tag group gives null.
		assertNull(f.getDAOCatTagGroup().getTagGroupOfCatalog(9));
		ins(f.getDAOTag(), row(Tag.class, 1, "id", 60, "taggroup_id", 70), row(Tag.class, 1, "id", 61, "taggroup_id", 71));
		assertEquals(asList(60), ids(f.getDAOTag().getTagOfTagGroup(70), "id"));

		assertNull(f.getDAOConfig().getRecord("no such param"));
		f.getDAOConfig().insertRecord(new Config("daotest", "v"), true);
		assertEquals("v", f.getDAOConfig().getRecord("daotest").getParamvalue());
		// The delete needs only the key, so paramvalue can be null.
		f.getDAOConfig().deleteRecord(new Config("daotest", null));
	}

	@Test
	public void catalogContentFindersJoinPagesHotspotsAndProducts() throws Exception {
		// catalog 1 has pages 5 and 6, catalog 2 has page 7
		ins(f.getDAOPages(), row(Pages.class, 1, "id", 5, "catalog_id", 1, "number", 2),
				row(Pages.class, 1, "id", 6, "catalog_id", 1, "number", 1), row(Pages.class, 1, "id", 7, "catalog_id", 2, "number", 0));
		// Pages are ordered by number: 6 (number 1) before 5 (number 2).
		assertEquals(asList(6, 5), ids(f.getDAOPages().getPagesOfCatalog(1), "id"));
		Object h20 = row(Hotspots.class, 1, "id", 20, "page_id", 5);
		ins(f.getDAOHotspots(), h20, row(Hotspots.class, 1, "id", 21, "page_id", 7), row(Hotspots.class, 1, "id", 22, "page_id", 6));
		// The catalog's hotspots are found through its pages: 20 on page 5 and 22 on page 6, but
		// not 21 on page 7.
		List<Hotspots> hs = f.getDAOHotspots().getCatalogHotspots(1);
		assertEquals(asList(20, 22), sorted(ids(hs, "id")));
		// Compares every field read back, not only the id.
		assertTrue(rowsOf(hs).contains(vals(h20)));
		assertEquals(asList(21), ids(f.getDAOHotspots().getPageHotspots(7), "id"));

		ins(f.getDAOHotspotsProducts(), new HotspotsProducts(20, 100), new HotspotsProducts(20, 101), new HotspotsProducts(21, 102));
		assertEquals(asList(100, 101), sorted(ids(f.getDAOHotspotsProducts().getHotspotProducts(20), "product_id")));

		ins(f.getDAOAttachments(), row(Attachments.class, 1, "id", 40, "attachable_id", 20, "attachable_type", "Hotspot"),
				row(Attachments.class, 1, "id", 41, "attachable_id", 21, "attachable_type", "Hotspot"),
				row(Attachments.class, 1, "id", 42, "attachable_id", 1, "attachable_type", "Catalog"),
				row(Attachments.class, 1, "id", 43, "attachable_id", 2, "attachable_type", "Catalog"));
		DAOAttachments da = f.getDAOAttachments();
		// Only 40 qualifies: it is attached to hotspot 20 of catalog 1, while 41 hangs on hotspot
		// 21 of catalog 2.
		assertEquals(asList(40), ids(da.getHotspotAttachmentsOfCatalog(1), "id"));
		assertEquals(asList(40), ids(da.getHotspotAttachmentsOfCatalog(1, "Hotspot"), "id"));
		// With the type "Catalog" the hotspot lookup finds nothing.
		assertEquals(0, da.getHotspotAttachmentsOfCatalog(1, "Catalog").size());
		// 42 is attached to catalog 1 itself.
		assertEquals(asList(42), ids(da.getFileAttachmentsOfCatalog(1), "id"));

		DAOProducts dp = f.getDAOProducts();
		ins(dp, row(Products.class, 1, "id", 100, "context_id", 3, "name", "Alpha chair", "code", "A1", "price", 9.0),
				row(Products.class, 1, "id", 101, "context_id", 3, "name", "Beta", "description", "red table", "code", "B2", "price", 5.0),
				row(Products.class, 1, "id", 102, "context_id", 4, "name", "Alpha stool", "code", "C3"));
		// Ordered by price: 101 (5.0) before 100 (9.0), and 102 of context 4 is left out.
		assertEquals(asList(101, 100), ids(dp.getProductsOfContext(3, "price"), "id"));
		// an order field that is no column is dropped, not sent to SQLite
		assertEquals(asList(100, 101), sorted(ids(dp.getProductsOfContext(3, "nosuch"), "id")));
		// Ordered by name, "Alpha chair" before "Alpha stool", whatever the order of the id list.
		assertEquals(asList(100, 102), ids(dp.getProducts(asList(102, 100), "name"), "id"));
		// Search ignores case and covers the description: "TABLE" finds 101 through "red table".
		assertEquals(asList(101), ids(dp.searchProducts(3, "TABLE", ""), "id"));
		// "alpha" also matches 102, which is dropped because it is in context 4.
		assertEquals(asList(100), ids(dp.searchProducts(3, "alpha", ""), "id"));
		// A text argument looks up by code: "B2" is product 101.
		assertEquals(101, dp.getRecord("B2").getId());

		ins(f.getDAOCategories(), row(Categories.class, 1, "id", 30, "context_id", 3, "lft", 5),
				row(Categories.class, 1, "id", 31, "context_id", 3, "lft", 1), row(Categories.class, 1, "id", 32, "context_id", 4, "lft", 0));
		// Ordered by lft: 31 (lft 1) before 30 (lft 5), and 32 of context 4 is left out.
		assertEquals(asList(31, 30), ids(f.getDAOCategories().getContextCategories(3), "id"));
		ins(f.getDAOCategoriesProducts(), new CategoriesProducts(30, 100), new CategoriesProducts(30, 101), new CategoriesProducts(31, 102));
		assertEquals(asList(100, 101), sorted(f.getDAOCategoriesProducts().getProductsIdsOfCategory(30)));
	}

	@Test
	public void linkKeysTellApartPairsWhoseDigitsJoinAlike() throws Exception {
		// The keys of (1, 23) and (12, 3) must differ, although joining the digits alone gives
		// "123" for both.
		assertFalse(f.getDAOCatalogsDistributionProfiles().getRecordKeyFromObject(new CatalogsDistributionProfiles(1, 23))
				.equals(f.getDAOCatalogsDistributionProfiles().getRecordKeyFromObject(new CatalogsDistributionProfiles(12, 3))));
		assertFalse(f.getDAOCategoriesProducts().getRecordKeyFromObject(new CategoriesProducts(1, 23))
				.equals(f.getDAOCategoriesProducts().getRecordKeyFromObject(new CategoriesProducts(12, 3))));
	}

	/**
	 * A model row, each field its own value: ints by position, doubles, text and dates also by variant v
	 * (text keys excepted); then the given field/value pairs.
	 */
	static Object row(Class<?> c, int v, Object... kv) throws Exception {
		// Starts from the model parsed from an empty JSON object, and every instance field is
		// overwritten below.
		Object m = JSONModel.fromJson("{}", c);
		int i = 0;
		for (Field fl : c.getDeclaredFields()) {
			if (Modifier.isStatic(fl.getModifiers())) continue;
			fl.setAccessible(true);
			Class<?> t = fl.getType();
			String n = fl.getName();
			// i counts instance fields in getDeclaredFields order. It does not depend on v, so the
			// ints, and with them the keys, match between variants 1 and 2.
			i++;
			// For v = 2 and a third field: an int becomes 3, a double 2.75, a Date 2 days plus
			// 3003 ms after the epoch, and text such as code becomes "code2". paramname, url and
			// username always get "k", so the text keys also match.
			fl.set(m, t == int.class ? (Object) i : t == double.class ? (Object) (v + i / 4.0) : t == Date.class
					? new Date(86400000L * v + 1001L * i) : asList("paramname", "url", "username").contains(n) ? "k" : n + v);
		}
		// The pairs are applied after the defaults, so they win.
		for (int k = 0; k < kv.length; k += 2) field(c, (String) kv[k]).set(m, kv[k + 1]);
		return m;
	}

	private static Field field(Class<?> c, String name) throws Exception {
		Field fl = c.getDeclaredField(name);
		fl.setAccessible(true);
		return fl;
	}

	/**
	 * Instance field values in declaration order, compared with each value's equals.
	 */
	private static List<Object> vals(Object m) throws Exception {
		List<Object> l = new ArrayList<>();
		for (Field fl : m.getClass().getDeclaredFields())
			if (!Modifier.isStatic(fl.getModifiers())) l.add(field(m.getClass(), fl.getName()).get(m));
		return l;
	}

	private static List<List<Object>> rowsOf(List<?> models) throws Exception {
		List<List<Object>> l = new ArrayList<>();
		for (Object o : models) l.add(vals(o));
		return l;
	}

	private static List<List<Object>> rows(DAO2 dao, String method) throws Exception {
		// Calls the DAO's public no-argument method of that name by reflection, such as getRecord
		// or getModifiedRecord, and turns the returned models into value rows.
		return rowsOf((List<?>) dao.getClass().getMethod(method).invoke(dao));
	}

	private static List<Object> ids(List<?> models, String name) throws Exception {
		List<Object> l = new ArrayList<>();
		for (Object o : models) l.add(field(o.getClass(), name).get(o));
		return l;
	}

	private static List<Object> sorted(List<?> l) {
		List<Object> s = new ArrayList<>(l);
		// A null comparator sorts in natural order, so the ids must be Comparable.
		s.sort(null);
		return s;
	}

	private static void ins(DAO2 dao, Object... models) throws Exception {
		// false leaves the rows unflagged as modified.
		for (Object m : models) dao.insertRecord(m, false);
	}
}
