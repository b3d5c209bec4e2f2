/*
 * Maps Resources objects to and from the resources table of the SQLite database, using url as the
 * key for lookup, update, delete and the record key. Each method builds SQL from
 * AppDb.TABLE_RESOURCES's name and column list and binds five string fields plus a 0/1 modified
 * flag by position. The column list must therefore keep the order cat, hash, lastmod, size, url,
 * modified. Rows read back become Resources through getRecordFromResultSet, which skips the
 * modified column. The massive path binds onto the statement the base class returns and then calls
 * executeMassiveInsertOrReplaceSQL.
 */
package com.belsaro.gcatalog.android.dao;

import com.belsaro.android.lib.db.DAO2;
import com.belsaro.android.lib.db.DAOResultset;
import com.belsaro.android.lib.db.DAOStatement;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.model.Resources;

import java.util.List;

public class DAOResources extends DAO2{

	// Costruttore
	DAOResources(AppDb appDb) {
		// The base class receives the database and the table descriptor that every query below
		// reads.
		super(appDb.getSqliteDb(), AppDb.TABLE_RESOURCES);
	}
	
	/**
	 * Looks a resource up by its url, the only key this class uses; the single result is cast to
	 * Resources.
	 */
	public Resources getRecord(String url) throws Exception {
		StringBuilder sqlStatementSelect = new StringBuilder();
		sqlStatementSelect.append("SELECT ").append(AppDb.TABLE_RESOURCES.getColumns()).append(" FROM  ").append(AppDb.TABLE_RESOURCES.getName()).append(" WHERE url= ? ");
		DAOStatement sqlStatement = DAOStatement.prepareStatement(sqlStatementSelect.toString());

		// Valorizzazione parametri sql statement
		sqlStatement.setString(1, url);

		// Esecuzione QUERY
		Resources result = (Resources) executeOneQuerySQL(sqlStatement);
		return result;
	} 
	
	/**
	 * Returns all rows, unfiltered and unsorted.
	 */
	@Override
	public List getRecord() throws Exception {
		StringBuilder sqlStatementSelect = new StringBuilder();
		sqlStatementSelect.append("SELECT ").append(AppDb.TABLE_RESOURCES.getColumns()).append(" FROM  ").append(AppDb.TABLE_RESOURCES.getName());
		DAOStatement sqlStatement = DAOStatement.prepareStatement(sqlStatementSelect.toString());
		
		// Esegue la QUERY
		List result = executeQuerySQL(sqlStatement);
		return result;
	}

	@Override
	public int insertRecord(Object o, boolean modified) throws Exception {
		Resources record = (Resources) o;
		StringBuilder sqlStatementInsert = new StringBuilder();
		sqlStatementInsert.append("INSERT INTO ").append(AppDb.TABLE_RESOURCES.getName()).append(" ( ");
		// Six placeholders cover the five fields plus the modified flag, all bound by position in
		// column order.
		sqlStatementInsert.append(AppDb.TABLE_RESOURCES.getColumns()).append(" )  VALUES ( ?,?,?,?,?,? ) ");
		DAOStatement sqlStatement = DAOStatement.prepareStatement(sqlStatementInsert.toString());
		
		// Valorizzazione parametri sql statement
		sqlStatement.setString(1, record.getCat());
		sqlStatement.setString(2, record.getHash());
		sqlStatement.setString(3, record.getLastmod());
		// lastmod and size are bound as strings, matching their String getters, not as dates or
		// numbers.
		sqlStatement.setString(4, record.getSize());
		sqlStatement.setString(5, record.getUrl());
		// true is stored as 1 and false as 0.
		sqlStatement.setInt(6, modified==true ? 1 : 0);

		// Esegue la QUERY
		int result = executeUpdateSQL(sqlStatement);
		return result;
	}

	@Override
	public int massiveInsertOrReplaceRecord(Object o, boolean modified) throws Exception {
		Resources record = (Resources) o;
		DAOStatement sqlStatement = getMassiveInsertOrReplaceStatement();
		
		// Valorizzazione parametri sql statement
		sqlStatement.setString(1, record.getCat());
		sqlStatement.setString(2, record.getHash());
		sqlStatement.setString(3, record.getLastmod());
		sqlStatement.setString(4, record.getSize());
		sqlStatement.setString(5, record.getUrl());
		sqlStatement.setInt(6, modified==true ? 1 : 0);

		// Esegue la QUERY
		int result = executeMassiveInsertOrReplaceSQL();
		return result;
	}
	
	@Override
	public int updateRecord(Object o, boolean modified) throws Exception {
		Resources record = (Resources) o;
		StringBuilder sqlStatementUpdate = new StringBuilder();
		// url is the WHERE key and is not in the SET list, so an update never changes it; it is
		// bound last, at position 6.
		sqlStatementUpdate.append("UPDATE ").append(AppDb.TABLE_RESOURCES.getName()).append(" SET ## WHERE  url = ? ");
		
		// Creazione stringa update del record in modo completo
		StringBuilder sqlSet = new StringBuilder();
		sqlSet.append(" cat = ? ").append(",hash = ? ").append(",lastmod = ? ").append(",size = ? ").append(",modified = ? ");
		DAOStatement sqlStatement = DAOStatement.prepareStatement(sqlStatementUpdate.toString().replace("##", sqlSet.toString()));
		
		// Valorizzazione parametri sql statement
		sqlStatement.setString(1, record.getCat());
		sqlStatement.setString(2, record.getHash());
		sqlStatement.setString(3, record.getLastmod());
		sqlStatement.setString(4, record.getSize());
		sqlStatement.setInt(5, modified==true ? 1 : 0);
		// Binds the WHERE url after the five SET values.
		sqlStatement.setString(6, record.getUrl());

		// Esegue la QUERY
		int result = executeUpdateSQL(sqlStatement);
		return result;
	}

	@Override
	public int deleteRecord(Object o) throws Exception {
		Resources record = (Resources) o;
		StringBuilder sqlStatementDelete = new StringBuilder();
		// Deletion keys on url alone; the other fields of the record are ignored.
		sqlStatementDelete.append("DELETE FROM ").append(AppDb.TABLE_RESOURCES.getName()).append(" WHERE url= ? ");
		DAOStatement sqlStatement = DAOStatement.prepareStatement(sqlStatementDelete.toString());

		// Valorizzazione parametri sql statement
		sqlStatement.setString(1, record.getUrl());

		// Esegue la QUERY
		int result = executeUpdateSQL(sqlStatement);
		return result;
	}
	
	@Override
	protected StringBuilder getSqlStatementForMassiveInsertOrReplace() {
		StringBuilder sqlStatementMassiveInsertOrReplace = new StringBuilder();
		sqlStatementMassiveInsertOrReplace.setLength(0);
		// INSERT OR REPLACE replaces a row that conflicts on a unique or primary key instead of
		// raising an error.
		sqlStatementMassiveInsertOrReplace.append("INSERT OR REPLACE INTO ").append(AppDb.TABLE_RESOURCES.getName()).append(" (  ");
		sqlStatementMassiveInsertOrReplace.append(AppDb.TABLE_RESOURCES.getColumns()).append(" ) ");
		sqlStatementMassiveInsertOrReplace.append(" VALUES ( ?,?,?,?,?,? ) ");
		return sqlStatementMassiveInsertOrReplace;
	}

	protected Object getRecordKeyFromObject(Object o) throws Exception {
		Resources record = (Resources) o;
		// The record key is the url itself, with no conversion, unlike the id-keyed classes, which
		// turn an int into a String.
		return record.getUrl();
	}

	@Override
	protected Object getRecordFromResultSet(DAOResultset rs) throws Exception {
		// Builds a Resources from five columns read by name; the modified column is not read.
		Resources record = new Resources(
			rs.getString("cat"),
			rs.getString("hash"),
			rs.getString("lastmod"),
			rs.getString("size"),
			rs.getString("url")
		);
		return record;
	}
	
}
