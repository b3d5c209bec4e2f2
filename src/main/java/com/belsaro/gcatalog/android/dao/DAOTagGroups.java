/*
 * Maps TagGroup objects to and from the tag groups table of the SQLite database, keyed by integer
 * id. Statements are built from AppDb.TABLE_TAGGROUPS's name and column list, and values are bound
 * by position. The order is description, name, company_id, id, ord, created_at, updated_at, then
 * the 0/1 modified flag, so the column list must keep that order. Reads go through
 * executeOneQuerySQL or executeQuerySQL, and getRecordFromResultSet turns rows into TagGroup
 * without reading modified. The massive path binds onto the statement the base class returns and
 * then calls executeMassiveInsertOrReplaceSQL.
 */
package com.belsaro.gcatalog.android.dao;

import com.belsaro.android.lib.db.DAO2;
import com.belsaro.android.lib.db.DAOResultset;
import com.belsaro.android.lib.db.DAOStatement;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.model.TagGroup;

import java.util.List;

public class DAOTagGroups extends DAO2{

	// Costruttore
	DAOTagGroups(AppDb appDb) {
		// The base class receives the database and the table descriptor that every query below
		// reads.
		super(appDb.getSqliteDb(), AppDb.TABLE_TAGGROUPS);
	}
	
	/**
	 * Looks up one tag group by id; the single result of executeOneQuerySQL is cast to TagGroup.
	 */
	public TagGroup getRecord(int id) throws Exception {
		StringBuilder sqlStatementSelect = new StringBuilder();
		sqlStatementSelect.append("SELECT ").append(AppDb.TABLE_TAGGROUPS.getColumns()).append(" FROM  ").append(AppDb.TABLE_TAGGROUPS.getName()).append(" WHERE id= ? ");
		DAOStatement sqlStatement = DAOStatement.prepareStatement(sqlStatementSelect.toString());

		// Valorizzazione parametri sql statement
		sqlStatement.setInt(1, id);

		// Esecuzione QUERY
		TagGroup result = (TagGroup) executeOneQuerySQL(sqlStatement);
		return result;
	} 
	

	/**
	 * Returns all tag groups unsorted; the ord column is not applied here.
	 */
	@Override
	public List getRecord() throws Exception {
		StringBuilder sqlStatementSelect = new StringBuilder();
		sqlStatementSelect.append("SELECT ").append(AppDb.TABLE_TAGGROUPS.getColumns()).append(" FROM  ").append(AppDb.TABLE_TAGGROUPS.getName());
		DAOStatement sqlStatement = DAOStatement.prepareStatement(sqlStatementSelect.toString());
		
		// Esegue la QUERY
		List result = executeQuerySQL(sqlStatement);
		return result;
	}

	@Override
	public int insertRecord(Object o, boolean modified) throws Exception {
		TagGroup record = (TagGroup) o;
		StringBuilder sqlStatementInsert = new StringBuilder();
		sqlStatementInsert.append("INSERT INTO ").append(AppDb.TABLE_TAGGROUPS.getName()).append(" ( ");
		// Eight placeholders match the seven fields plus modified, in column order.
		sqlStatementInsert.append(AppDb.TABLE_TAGGROUPS.getColumns()).append(" )  VALUES ( ?,?,?,?,?,?,?,? ) ");
		DAOStatement sqlStatement = DAOStatement.prepareStatement(sqlStatementInsert.toString());
		
		// Valorizzazione parametri sql statement
		sqlStatement.setString(1, record.getDescription());
		sqlStatement.setString(2, record.getName());
		sqlStatement.setInt(3, record.getCompany_id());
		// The id comes from the record, not from the database.
		sqlStatement.setInt(4, record.getId());
		sqlStatement.setInt(5, record.getOrd());
		sqlStatement.setDate(6, record.getCreated_at());
		sqlStatement.setDate(7, record.getUpdated_at());
		// modified is stored as 1 for true and 0 for false.
		sqlStatement.setInt(8, modified==true ? 1 : 0);

		// Esegue la QUERY
		int result = executeUpdateSQL(sqlStatement);
		return result;
	}

	@Override
	public int massiveInsertOrReplaceRecord(Object o, boolean modified) throws Exception {
		TagGroup record = (TagGroup) o;
		DAOStatement sqlStatement = getMassiveInsertOrReplaceStatement();
		
		// Valorizzazione parametri sql statement
		sqlStatement.setString(1, record.getDescription());
		sqlStatement.setString(2, record.getName());
		sqlStatement.setInt(3, record.getCompany_id());
		sqlStatement.setInt(4, record.getId());
		sqlStatement.setInt(5, record.getOrd());
		sqlStatement.setDate(6, record.getCreated_at());
		sqlStatement.setDate(7, record.getUpdated_at());
		sqlStatement.setInt(8, modified==true ? 1 : 0);

		// Esegue la QUERY
		int result = executeMassiveInsertOrReplaceSQL();
		return result;
	}
	
	@Override
	public int updateRecord(Object o, boolean modified) throws Exception {
		TagGroup record = (TagGroup) o;
		StringBuilder sqlStatementUpdate = new StringBuilder();
		// The ## marker receives the SET list; id is excluded from it and bound last for the WHERE
		// clause.
		sqlStatementUpdate.append("UPDATE ").append(AppDb.TABLE_TAGGROUPS.getName()).append(" SET ## WHERE  id = ? ");
		
		// Creazione stringa update del record in modo completo
		StringBuilder sqlSet = new StringBuilder();
		sqlSet.append(" description = ? ").append(",name = ? ").append(",company_id = ? ").append(",ord = ? ").append(",created_at = ? ").append(",updated_at = ? ").append(",modified = ? ");
		DAOStatement sqlStatement = DAOStatement.prepareStatement(sqlStatementUpdate.toString().replace("##", sqlSet.toString()));
		
		// Valorizzazione parametri sql statement
		sqlStatement.setString(1, record.getDescription());
		sqlStatement.setString(2, record.getName());
		sqlStatement.setInt(3, record.getCompany_id());
		// ord is at position 4 here instead of 5 as in insertRecord, because id no longer sits
		// between company_id and ord; each later field shifts down by one.
		sqlStatement.setInt(4, record.getOrd());
		sqlStatement.setDate(5, record.getCreated_at());
		sqlStatement.setDate(6, record.getUpdated_at());
		sqlStatement.setInt(7, modified==true ? 1 : 0);
		// Binds the WHERE id; the matching row has all other columns overwritten.
		sqlStatement.setInt(8, record.getId());

		// Esegue la QUERY
		int result = executeUpdateSQL(sqlStatement);
		return result;
	}

	@Override
	public int deleteRecord(Object o) throws Exception {
		TagGroup record = (TagGroup) o;
		StringBuilder sqlStatementDelete = new StringBuilder();
		// Deletes by id; the other fields of the record are ignored.
		sqlStatementDelete.append("DELETE FROM ").append(AppDb.TABLE_TAGGROUPS.getName()).append(" WHERE id= ? ");
		DAOStatement sqlStatement = DAOStatement.prepareStatement(sqlStatementDelete.toString());

		// Valorizzazione parametri sql statement
		sqlStatement.setInt(1, record.getId());

		// Esegue la QUERY
		int result = executeUpdateSQL(sqlStatement);
		return result;
	}
	
	@Override
	protected StringBuilder getSqlStatementForMassiveInsertOrReplace() {
		StringBuilder sqlStatementMassiveInsertOrReplace = new StringBuilder();
		sqlStatementMassiveInsertOrReplace.setLength(0);
		// INSERT OR REPLACE replaces a row that conflicts on a unique or primary key instead of
		// failing.
		sqlStatementMassiveInsertOrReplace.append("INSERT OR REPLACE INTO ").append(AppDb.TABLE_TAGGROUPS.getName()).append(" (  ");
		sqlStatementMassiveInsertOrReplace.append(AppDb.TABLE_TAGGROUPS.getColumns()).append(" ) ");
		sqlStatementMassiveInsertOrReplace.append(" VALUES ( ?,?,?,?,?,?,?,? ) ");
		return sqlStatementMassiveInsertOrReplace;
	}

	protected Object getRecordKeyFromObject(Object o) throws Exception {
		TagGroup record = (TagGroup) o;
		// The record key is the id as a string; for example, id 5 gives "5".
		return String.valueOf(record.getId());
	}

	@Override
	protected Object getRecordFromResultSet(DAOResultset rs) throws Exception {
		// Reads seven columns by name, in the order the TagGroup constructor takes them; modified
		// is left out.
		TagGroup record = new TagGroup(
			rs.getString("description"),
			rs.getString("name"),
			rs.getInt("company_id"),
			rs.getInt("id"),
			rs.getInt("ord"),
			rs.getDate("created_at"),
			rs.getDate("updated_at")
		);
		return record;
	}
}
