/*
 * Data access for the tags table, with Tag objects as records. Each method builds its SQL from the
 * table name and column list that AppDb.TABLE_TAGS provides, binds values by position from the
 * Tag's getters, and hands the statement to the DAO2 base class to run. Query results come back to
 * getRecordFromResultSet, which turns each row into a Tag. Writes also set a modified flag chosen
 * by the caller.
 */
package com.belsaro.gcatalog.android.dao;

import com.belsaro.android.lib.db.DAO2;
import com.belsaro.android.lib.db.DAOResultset;
import com.belsaro.android.lib.db.DAOStatement;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.model.Tag;

import java.util.List;

public class DAOTags extends DAO2 {

	/**
	 * Package-private, so instances are created from within this package; the base class receives
	 * both the SQLite handle and the table descriptor.
	 */
	DAOTags (AppDb db) {
		super(db.getSqliteDb(), AppDb.TABLE_TAGS);
	}

	public Tag getRecord(int id) throws Exception {
		// The cast assumes that executeOneQuerySQL returns the object built by
		// getRecordFromResultSet for the matching row.
		DAOStatement statement = DAOStatement.prepareStatement("SELECT  " + AppDb.TABLE_TAGS.getColumns() + "  FROM   " + AppDb.TABLE_TAGS.getName() + "      WHERE  id= ? ");
		statement.setInt(1, id);
		return (Tag) executeOneQuerySQL(statement); 
	}

	@Override
	public List getRecord() throws Exception {
		DAOStatement statement = DAOStatement.prepareStatement("SELECT  " + AppDb.TABLE_TAGS.getColumns() + "  FROM   " + AppDb.TABLE_TAGS.getName());
		return executeQuerySQL(statement); 
	}

	@Override
	public int insertRecord(Object obj, boolean setModifiedValue) throws Exception {
		Tag record = (Tag) obj;
		// Parameters are bound by position, so the order description, name, id, ord, taggroup_id,
		// created_at, updated_at, modified must match the column order from getColumns(); the
		// eighth value is 1 or 0 from setModifiedValue.
		DAOStatement statement = DAOStatement.prepareStatement("INSERT INTO " + AppDb.TABLE_TAGS.getName() + " (  " + AppDb.TABLE_TAGS.getColumns() + "  )  VALUES ( ?,?,?,?,?,?,?,? ) ");
		statement.setString(1, record.getDescription());
		statement.setString(2, record.getName());
		statement.setInt(3, record.getId());
		statement.setInt(4, record.getOrd());
		statement.setInt(5, record.getTaggroup_id());
		statement.setDate(6, record.getCreated_at());
		statement.setDate(7, record.getUpdated_at());
		statement.setInt(8, setModifiedValue ? 1 : 0);
		return executeUpdateSQL(statement);
	}

	@Override
	public int massiveInsertOrReplaceRecord(Object obj, boolean setModifiedValue) throws Exception {
		Tag record = (Tag) obj;
		// The statement held by the base class is rebound for each record and then run by
		// executeMassiveInsertOrReplaceSQL, which takes no argument, so the binding has to come
		// right before that call.
		DAOStatement statement = getMassiveInsertOrReplaceStatement();
		statement.setString(1, record.getDescription());
		statement.setString(2, record.getName());
		statement.setInt(3, record.getId());
		statement.setInt(4, record.getOrd());
		statement.setInt(5, record.getTaggroup_id());
		statement.setDate(6, record.getCreated_at());
		statement.setDate(7, record.getUpdated_at());
		statement.setInt(8, setModifiedValue ? 1 : 0);
		return executeMassiveInsertOrReplaceSQL();
	}
	
	@Override
	public int updateRecord(Object obj, boolean setModifiedValue) throws Exception {
		Tag record = (Tag) obj;
		// The id is never changed here; it is bound last, at position 8, only to pick the row in
		// the WHERE clause.
		DAOStatement statement = DAOStatement.prepareStatement("UPDATE " + AppDb.TABLE_TAGS.getName() + " SET  description = ? ,name = ? ,ord = ? ,taggroup_id = ? ,created_at = ? ,updated_at = ? ,modified = ?  WHERE  id = ? ");
		statement.setString(1, record.getDescription());
		statement.setString(2, record.getName());
		statement.setInt(3, record.getOrd());
		statement.setInt(4, record.getTaggroup_id());
		statement.setDate(5, record.getCreated_at());
		statement.setDate(6, record.getUpdated_at());
		statement.setInt(7, setModifiedValue ? 1 : 0);
		statement.setInt(8, record.getId());
		return executeUpdateSQL(statement);
	}
	
	@Override
	public int deleteRecord(Object obj) throws Exception {
		Tag record = (Tag) obj;
		DAOStatement statement = DAOStatement.prepareStatement("DELETE FROM  " + AppDb.TABLE_TAGS.getName() + "   WHERE  id= ? ");
		statement.setInt(1, record.getId());
		return executeUpdateSQL(statement);
	}
	
	@Override
	protected StringBuilder getSqlStatementForMassiveInsertOrReplace() {
		StringBuilder sbSQL = new StringBuilder();
		sbSQL.setLength(0);
		// Uses the same eight placeholders and column order as insertRecord; with INSERT OR
		// REPLACE, SQLite replaces a row that clashes on a unique key instead of failing.
		sbSQL.append(" INSERT OR REPLACE INTO ")
			 .append(AppDb.TABLE_TAGS.getName())
		     .append(" (  ")
		     .append(AppDb.TABLE_TAGS.getColumns())
		     .append(" ) ")
		     .append(" VALUES ( ?,?,?,?,?,?,?,? ) ");
		return sbSQL;
	}
	
	protected Object getRecordKeyFromObject(Object obj) throws Exception {
		Tag record = (Tag) obj;
		// The key is the id as text, so id 42 gives "42".
		return String.valueOf(record.getId());
	}

	@Override
	protected Object getRecordFromResultSet(DAOResultset rs) throws Exception {
		// Columns are read by name, so the column order does not matter here, and the modified
		// column is not read back into the Tag.
		Tag obj = new Tag(rs.getString("description"),rs.getString("name"),rs.getInt("id"),rs.getInt("ord"),rs.getInt("taggroup_id"),rs.getDate("created_at"),rs.getDate("updated_at"));
		return obj; 
	}
	
	public List<Tag> getTagOfTagGroup(int id_tagGroup) throws Exception {
		// Returns each tag whose taggroup_id equals the argument, each one mapped through
		// getRecordFromResultSet.
		DAOStatement statement = DAOStatement.prepareStatement("SELECT  " + AppDb.TABLE_TAGS.getColumns() + "  FROM   " + AppDb.TABLE_TAGS.getName() + "  WHERE taggroup_id = ? ");
		statement.setInt(1, id_tagGroup);
		return executeQuerySQL(statement); 
	}
	
}
