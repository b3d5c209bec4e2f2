/*
 * Robolectric starts the real App. The tests check that it creates 23 user tables and default
 * settings, and that a setting survives reload. After the database is closed, setting the password
 * still works, and with remote logging on the password never shows up in the log.
 */
package com.belsaro.gcatalog.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.database.Cursor;

import com.belsaro.gcatalog.android.log.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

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

	@Test
	public void closedDatabaseReopensAndPasswordStaysOutOfTheLog() throws Exception {
		App.getInstance();
		AppDb.getInstance().close();
		AppParams params = AppParams.getInstance();
		Logger.setRemoteLogEnabled(true);
		try {
			params.setServerPassword("segreta");
		} finally {
			Logger.setRemoteLogEnabled(false);
		}
		params.reload();
		assertEquals("segreta", params.getServerPassword());
		// Every captured log message is searched for the password.
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			assertFalse(item.msg, item.msg.contains("segreta"));
	}
}
