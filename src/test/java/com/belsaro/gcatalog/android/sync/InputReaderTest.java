package com.belsaro.gcatalog.android.sync;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.belsaro.gcatalog.android.app.App;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.dao.ADAOFactory;
import com.belsaro.gcatalog.android.model.Catalogs;
import com.belsaro.gcatalog.android.model.Config;
import com.belsaro.gcatalog.android.model.Products;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InputReaderTest {

	@Test
	public void receivedLinesFillTheTables() throws Exception {
		ADAOFactory f = AppDb.getInstance().getDAOFactory();
		f.getDAOCatalogs().massiveInsertOrReplaceRecord(new Catalogs("1", null, null, null, null, null, "old", 0, 0, 0, 99, 0, 0, 0, 0, 0,
				null, null, null, null, null, null), false);
		f.getDAOConfig().massiveInsertOrReplaceRecord(new Config("irkeep", "1"), false);
		List<String> tables = new ArrayList<>();
		// as SyncClient hands them on: the header line too, one JSON object a line, every value a string
		new InputReader(App.getInstance(), tables).loadData(asList(
				"{\"TYPE\":\"H\",\"LOGIN\":1,\"UDATA\":10,\"DDATA\":20,\"SESSIONID\":0}",
				"{\"TYPE\":\"CMD\",\"A\":\"DELETE_ALL\"}",
				"{\"TYPE\":\"T\",\"TN\":\"catalogs\",\"TF\":[\"id\",\"name\",\"active\",\"ord\",\"updated_at\"]}",
				"{\"TYPE\":\"R\",\"RO\":1,\"V\":[\"7\",\"Spring\",\"1\",\"2\",\"2024-03-01 10:00:00\"]}",
				"{\"TYPE\":\"R\",\"RO\":1,\"V\":[\"8\",\"Winter\",\"1\",\"1\",\"2024-03-01 10:00:00\"]}",
				"{\"TYPE\":\"R\",\"RO\":2,\"V\":[\"7\",\"Summer\",\"1\",\"2\",\"2024-03-02 10:00:00\"]}",
				"{\"TYPE\":\"T\",\"TN\":\"PRODUCTS\",\"TF\":[\"id\",\"context_id\",\"code\",\"price\"]}",
				"{\"TYPE\":\"R\",\"RO\":1,\"V\":[\"5\",\"3\",\"A1\",\"9.5\"]}",
				"{\"TYPE\":\"T\",\"TN\":\"hotspots\",\"TF\":[\"id\",\"description\"]}",
				"{\"TYPE\":\"R\",\"RO\":1,\"V\":[\"4\",\"Vetrina\"]}",
				"{\"TYPE\":\"T\",\"TN\":\"configtable\",\"TF\":[\"paramname\",\"paramvalue\"]}",
				"{\"TYPE\":\"R\",\"RO\":1,\"V\":[\"irtest\",\"x\"]}",
				"{\"TYPE\":\"T\",\"TN\":\"catalogs\",\"TF\":[\"id\"]}",
				"{\"TYPE\":\"R\",\"RO\":3,\"V\":[\"8\"]}"));

		// DELETE_ALL empties the data tables, not configtable; RO 2 replaces, RO 3 deletes
		List<Catalogs> cats = f.getDAOCatalogs().getRecord();
		assertEquals(1, cats.size());
		Catalogs c = cats.get(0);
		assertEquals(7, c.getId());
		assertEquals("Summer", c.getName());
		assertEquals(2, c.getOrd());
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-03-02 10:00:00"), c.getUpdated_at());
		assertEquals(1, f.getDAOCatalogs().getActiveCatalogs().size());
		assertEquals("1", f.getDAOConfig().getRecord("irkeep").getParamvalue());
		assertEquals("x", f.getDAOConfig().getRecord("irtest").getParamvalue());

		// the row without name is kept, its omitted text stored as NULL
		Products p = f.getDAOProducts().getRecord(5);
		assertEquals("A1", p.getCode());
		assertEquals(3, p.getContext_id());
		assertEquals(9.5, p.getPrice(), 0);
		Cursor cr = AppDb.getInstance().getSqliteDb().rawQuery("SELECT name FROM products WHERE id=5", null);
		assertTrue(cr.moveToFirst());
		assertNull(cr.getString(0));
		cr.close();
		// the hotspot's description is kept
		assertEquals("Vetrina", f.getDAOHotspots().getRecord(4).getDescripion());
		assertEquals(asList("catalogs", "PRODUCTS", "hotspots", "configtable"), tables);
	}
}
