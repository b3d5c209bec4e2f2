package com.belsaro.android.lib.db;

import android.content.Context;

/**
 * Opens either a plain Android database or an encrypted SQLCipher one and hands both to subclasses
 * through the same SQLiteDatabase wrapper and the same callbacks.
 */
public abstract class SQLiteOpenHelper {
	private Context mContext = null;
	private String mDatabaseName = "";
	private String mSecret = "";
	private int mDatabaseVersion = 0;

	public SQLiteOpenHelper(Context context, String databaseName,
			String secret, int databaseVersion) {
		// Init var
		mContext = context;
		mDatabaseName = databaseName;
		mSecret = secret;
		mDatabaseVersion = databaseVersion;
	}

	public SQLiteOpenHelper(Context context, String databaseName,
			int databaseVersion) {
		// An empty secret makes getWritableDatabase take the unencrypted path.
		this(context, databaseName, "", databaseVersion);
	}

	/**
	 * A secret that is null or only whitespace counts as none, so "  " opens the plain database;
	 * otherwise the trimmed secret is the key, so " pw " and "pw" open the same file.
	 */
	public synchronized SQLiteDatabase getWritableDatabase() {
		// Get the secret, trim it and put the empty string if it is null
		String secret = (mSecret == null) ? "" : mSecret.trim();

		// A new framework helper is built on every call, so each call opens its own connection and
		// runs the version check and callbacks again.
		if (secret.isEmpty()) {
			// Without password

			// Get SQLite Helper
			MySQLiteOpenHelper helper = new MySQLiteOpenHelper(mContext,
					mDatabaseName, mDatabaseVersion);
			// Get database
			return new SQLiteDatabase(helper.getWritableDatabase());

		} else {
			// With password
			SQLiteDatabase.loadLibs(mContext);

			// Get SQLite Helper
			MySQLiteOpenHelperCph helper = new MySQLiteOpenHelperCph(mContext,
					mDatabaseName, mDatabaseVersion);
			// Get database
			return new SQLiteDatabase(helper.getWritableDatabase(secret));
		}
	}

	/**
	 * Adapts the framework helper's callbacks to the abstract callbacks of the outer class.
	 */
	private class MySQLiteOpenHelper extends
			android.database.sqlite.SQLiteOpenHelper {

		public MySQLiteOpenHelper(Context context, String databaseName,
				int databaseVersion) {
			// A null cursor factory selects the framework default.
			super(context, databaseName, null, databaseVersion);
		}

		@Override
		public void onCreate(android.database.sqlite.SQLiteDatabase db) {
			callOnCreate(db);
		}

		@Override
		public void onUpgrade(android.database.sqlite.SQLiteDatabase db,
				int oldVersion, int newVersion) {

			callOnUpgrade(db, oldVersion, newVersion);
		}

		@Override
		public void onOpen(android.database.sqlite.SQLiteDatabase db) {
			callOnOpen(db);
		}

	}

	/**
	 * Same adapter as above for the SQLCipher helper, whose callbacks receive SQLCipher database
	 * objects.
	 */
	private class MySQLiteOpenHelperCph extends
			net.sqlcipher.database.SQLiteOpenHelper {

		public MySQLiteOpenHelperCph(Context context, String databaseName,
				int databaseVersion) {
			super(context, databaseName, null, databaseVersion);
		}

		@Override
		public void onCreate(net.sqlcipher.database.SQLiteDatabase db) {
			callOnCreate(db);
		}

		@Override
		public void onUpgrade(net.sqlcipher.database.SQLiteDatabase db,
				int oldVersion, int newVersion) {
			callOnUpgrade(db, oldVersion, newVersion);
		}

		@Override
		public void onOpen(net.sqlcipher.database.SQLiteDatabase db) {
			callOnOpen(db);
		}
	}

	/**
	 * Call custom-callback onCreate
	 * 
	 * @param db
	 */
	private void callOnCreate(android.database.sqlite.SQLiteDatabase db) {
		// Each callback gets a fresh wrapper, so subclasses should not keep state on it between
		// callbacks.
		onCreate(new SQLiteDatabase(db));
	}

	/**
	 * Call custom-callback onCreate
	 * 
	 * @param db
	 */
	private void callOnCreate(net.sqlcipher.database.SQLiteDatabase db) {
		onCreate(new SQLiteDatabase(db));
	}

	/**
	 * Call custom-callback onUpgrade
	 * 
	 * @param db
	 * @param oldVersion
	 * @param newVersion
	 */
	private void callOnUpgrade(android.database.sqlite.SQLiteDatabase db,
			int oldVersion, int newVersion) {

		onUpgrade(new SQLiteDatabase(db), oldVersion, newVersion);
	}

	/**
	 * Call custom-callback onUpgrade
	 * 
	 * @param db
	 * @param oldVersion
	 * @param newVersion
	 */
	private void callOnUpgrade(net.sqlcipher.database.SQLiteDatabase db,
			int oldVersion, int newVersion) {

		onUpgrade(new SQLiteDatabase(db), oldVersion, newVersion);
	}

	/**
	 * Call custom-callback onOpen
	 * 
	 * @param db
	 */
	private void callOnOpen(android.database.sqlite.SQLiteDatabase db) {
		onOpen(new SQLiteDatabase(db));
	}

	/**
	 * Call custom-callback onOpen
	 * 
	 * @param db
	 */
	private void callOnOpen(net.sqlcipher.database.SQLiteDatabase db) {
		onOpen(new SQLiteDatabase(db));
	}

	// Custom Callbacks

	/**
	 * Implements this method to handle the creation of db
	 * 
	 * @param db
	 */
	public abstract void onCreate(SQLiteDatabase db);

	/**
	 * Implements this method to handle the upgrade
	 * 
	 * @param db
	 * @param oldVersion
	 * @param newVersion
	 */
	public abstract void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion);

	/**
	 * Implements this method to handle the open
	 * 
	 * @param db
	 */
	public void onOpen(SQLiteDatabase db) {
	}
}
