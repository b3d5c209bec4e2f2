/*
 * Robolectric tests of the db helpers. They check how DAOTableDesc builds column lists, how
 * DAOStatement keeps one-based parameters as text, and a round trip. In that round trip a row is
 * inserted through the compiled statement, another through plain SQL, and both are read back with
 * DAOResultset's typed getters.
 */
package com.belsaro.android.lib.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DbTest {

	@Test
	public void tableDescBuildsColumnLists() {
		// The column string "a,b,c" gives three columns, and getColumnscompletename prefixes each
		// one with the table name.
		DAOTableDesc t = new DAOTableDesc(1, "t", "a,b,c", "modified");
		assertEquals(3, t.getColumnsCount());
		assertEquals("t.a,t.b,t.c", t.getColumnscompletename());
		// The alias " x " is used trimmed, and the prefix "p_" adds an AS alias to every column.
		assertEquals("x.a AS p_a,x.b AS p_b,x.c AS p_c", t.getColumns(" x ", "p_"));
		assertEquals("x.a,x.b,x.c", t.getColumns("x", ""));
		// Spaces around the names are dropped, and a null alias and prefix give bare names.
		assertEquals("a,b,c", new DAOTableDesc(2, "u", "a, b ,c", "modified").getColumns(null, null));
	}

	@Test
	public void statementKeepsOneBasedParamsAsText() throws Exception {
		DAOStatement s = DAOStatement.prepareStatement("SELECT * FROM t WHERE a=? AND b=? AND c=? AND d=? AND e=? AND f=?");
		s.setInt(1, 5);
		s.setString(2, "x");
		s.setLong(3, 1L << 40);
		s.setDouble(4, 2.5);
		s.setDate(5, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").parse("2024-03-01 10:00:00.123"));
		// A null date is stored as the empty string, as the following assert shows.
		s.setDate(6, null);
		assertArrayEquals(new String[] {"5", "x", "1099511627776", "2.5", "2024-03-01 10:00:00.123", ""}, s.getStrParams());
		// The parameter count (six) is kept, and only the values are blanked.
		s.clearParams();
		assertArrayEquals(new String[] {"", "", "", "", "", ""}, s.getStrParams());
	}

	@Test
	public void compiledStatementBindsAndResultsetReadsTyped() throws Exception {
		// android's create(null) opens an in-memory database, wrapped here in the library's own
		// SQLiteDatabase.
		SQLiteDatabase db = new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.create(null));
		db.execSQL("CREATE TABLE t (i INT, s TEXT, l INT, d DOUBLE, dt DATE, n TEXT)");
		DAOStatement s = DAOStatement.prepareStatement("INSERT INTO t VALUES (?,?,?,?,?,?)", db);
		Date when = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").parse("2024-03-01 10:00:00.123");
		s.setInt(1, 5);
		// Surrounding spaces let the read-back show that getString trims.
		s.setString(2, "  x  ");
		s.setLong(3, 1L << 40);
		s.setDouble(4, 2.5);
		s.setDate(5, when);
		s.setString(6, null);
		s.getSQLiteStatement().executeInsert();
		// The date text here is not in the yyyy-MM-dd HH:mm:ss.SSS form, so the second row
		// exercises getDate on an unparsable value.
		db.execSQL("INSERT INTO t VALUES (?,?,?,?,?,?)", new Object[] {"6", "y", "0", "0", "1 March 2024", null});

		DAOResultset rs = new DAOResultset(db.rawQuery("SELECT i, s, l, d, dt, n FROM t ORDER BY i", null));
		assertEquals(6, rs.getColumnsCount());
		assertTrue(rs.next());
		assertEquals(5, rs.getInt(0));
		assertEquals(5, rs.getInt("i"));
		// "  x  " comes back trimmed.
		assertEquals("x", rs.getString("s"));
		assertEquals(1L << 40, rs.getLong("l"));
		assertEquals(2.5, rs.getDouble("d"), 0);
		assertEquals(when, rs.getDate("dt"));
		// SQL NULL reads as "".
		assertEquals("", rs.getString("n"));
		assertTrue(rs.next());
		// The unparsable "1 March 2024" reads as the epoch, new Date(0).
		assertEquals(new Date(0), rs.getDate(4));
		assertFalse(rs.next());
		// first() rewinds to the row with i = 5, ordered by i.
		assertTrue(rs.first());
		assertEquals("x", rs.getString(1));
		rs.close();
		s.close();
		db.close();
	}
}
