package com.belsaro.gcatalog.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Test
	public void startCreatesDatabaseAndDefaultSettings() throws Exception {
		assertNotNull(App.getInstance());
		Cursor c = AppDb.getInstance().getSqliteDb().rawQuery(
				"SELECT count(*) FROM sqlite_master WHERE type='table' AND name NOT IN ('android_metadata','sqlite_sequence')", null);
		c.moveToFirst();
		assertEquals(23, c.getInt(0));
		c.close();
		AppParams params = AppParams.getInstance();
		assertEquals(AppGlobalConstant.DEF_SERVER_READ_TIMEOUT_MS, params.getServerReadTimeoutMs());
		params.setServerUser("demo");
		params.reload();
		assertEquals("demo", params.getServerUser());
	}
}
