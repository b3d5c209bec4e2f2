/*
 * Stores and reads categories rows, each carrying a name, context_id, depth, parent_id and lft and
 * rgt numbers, and returns one context's categories sorted by lft. Write methods bind the record's
 * fields by position to a DAOStatement and hand it to an inherited execute method from DAO2, while
 * getRecordFromResultSet builds a Categories from each row read. For bulk upserts,
 * getSqlStatementForMassiveInsertOrReplace gives the SQL text, massiveInsertOrReplaceRecord binds
 * one category onto the statement the base class returns, and the base class executes it. The
 * caller's modified boolean is stored as 1 or 0.
 */
package com.belsaro.gcatalog.android.dao;

import com.belsaro.android.lib.db.DAO2;
import com.belsaro.android.lib.db.DAOResultset;
import com.belsaro.android.lib.db.DAOStatement;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.model.Categories;

import java.util.List;

public class DAOCategories extends DAO2{

	
	// =================================================================== //
	// 			C L A S S		C O N S T R U C T O R S
	// =================================================================== //	
	
	DAOCategories(AppDb appDb) {
		super(appDb.getSqliteDb(), AppDb.TABLE_CATEGORIES);
	}
	
	public Categories getRecord(int id) throws Exception {
		// Selects at most one category by its primary id.
		DAOStatement statement = DAOStatement.prepareStatement
				("SELECT " + AppDb.TABLE_CATEGORIES.getColumns() +  
						" FROM  " + AppDb.TABLE_CATEGORIES.getName() +
						" WHERE id= ? " );
		statement.setInt(1, id);
		return (Categories) executeOneQuerySQL(statement);
	}

	public List getRecord() throws Exception {		
		// Returns all categories with no ORDER BY, unlike getContextCategories, which sorts by
		// lft.
		return executeQuerySQL(DAOStatement.prepareStatement("SELECT " + AppDb.TABLE_CATEGORIES.getColumns() +  " FROM  " + AppDb.TABLE_CATEGORIES.getName()));
	}	
	
	public int insertRecord(Object obj, boolean modified) throws Exception {	
			
		Categories record = (Categories) obj;
		// Ten placeholders bound by index, with id at 4 and the modified flag at 10; the binding
		// order must match the column order from getColumns.
		DAOStatement statement = DAOStatement.prepareStatement("INSERT INTO " + AppDb.TABLE_CATEGORIES.getName() + " ( " + AppDb.TABLE_CATEGORIES.getColumns() + " )  " +
			 										 	    	 "VALUES " +
						"("+ 							 
							"?," + //" name "+
							"?," + //" context_id "+
							"?," + //" depth "+
							"?," + //" id "+
							"?," + //" lft "+
							"?," + //" parent_id "+
							"?," + //" rgt "+
							"?," + //" created_at "+
							"?," + //" updated_at "+
							"?" + //" modified "+
						") ");				
						statement.setString(1,  record.getName());
						statement.setInt(2,     record.getContext_id());
						statement.setInt(3,     record.getDepth());
						statement.setInt(4,     record.getId());
						statement.setInt(5,     record.getLft());
						statement.setInt(6,     record.getParent_id());
						statement.setInt(7,     record.getRgt());
						statement.setDate(8,    record.getCreated_at());
						statement.setDate(9,    record.getUpdated_at());
						statement.setInt(10,    modified ? 1 : 0);
		return executeUpdateSQL(statement);
	}
	
	public int massiveInsertOrReplaceRecord(Object obj, boolean modified) throws Exception {	
		Categories record = (Categories) obj;
		
		// Uses the same ten indexes as insertRecord, matching the VALUES list in
		// getSqlStatementForMassiveInsertOrReplace.
		DAOStatement statement = super.getMassiveInsertOrReplaceStatement();
			statement.setString(1,  record.getName());
			statement.setInt(2,     record.getContext_id());
			statement.setInt(3,     record.getDepth());
			statement.setInt(4,     record.getId());
			statement.setInt(5,     record.getLft());
			statement.setInt(6,     record.getParent_id());
			statement.setInt(7,     record.getRgt());
			statement.setDate(8,    record.getCreated_at());
			statement.setDate(9,    record.getUpdated_at());
			statement.setInt(10,    modified ? 1 : 0);
						
		return super.executeMassiveInsertOrReplaceSQL();
	}		
		
	public int updateRecord(Object obj, boolean modified) throws Exception {		
		int ret = 0;	
		Categories record = (Categories) obj;
		// The id moves from the column list into the WHERE clause, so the fields after depth shift
		// down by one: lft is bound at 5 in insertRecord but at 4 here, and the id goes last at
		// 10.
		DAOStatement statement = DAOStatement.prepareStatement("UPDATE " + AppDb.TABLE_CATEGORIES.getName() + " SET " + 
										  " name = ?" +
										  " ,context_id = ?" +
										  " ,depth = ?" +
										  " ,lft = ?" +
										  " ,parent_id = ?" +
										  " ,rgt = ?" +
										  " ,created_at = ?" +
										  " ,updated_at = ?" +
										  " ,modified = ? " +
										  " WHERE " +
										  " id = ? ");		
					
					statement.setString(1,  record.getName());
					statement.setInt(2,     record.getContext_id());
					statement.setInt(3,     record.getDepth());
					statement.setInt(4,     record.getLft());
					statement.setInt(5,     record.getParent_id());
					statement.setInt(6,     record.getRgt());
					statement.setDate(7,    record.getCreated_at());
					statement.setDate(8,    record.getUpdated_at());
					statement.setInt(9,     modified ? 1 : 0);
					statement.setInt(10,    record.getId());
		ret = executeUpdateSQL(statement);
		return ret;
	}
		
	public int deleteRecord(Object obj) throws Exception {		
		Categories record = (Categories) obj;
		int ret = 0;			
		// Deletes by id only; the record's other fields are not checked.
		DAOStatement statement = DAOStatement.prepareStatement("DELETE FROM " + AppDb.TABLE_CATEGORIES.getName() + " WHERE id= ? ");
		statement.setInt(1, record.getId());
		ret = executeUpdateSQL(statement);
		return ret;
	}
	
	@Override
	protected StringBuilder getSqlStatementForMassiveInsertOrReplace() {
		StringBuilder sql = new StringBuilder();
			sql.setLength(0);
			// With INSERT OR REPLACE, SQLite replaces an existing row whose unique key clashes, so
			// resending a category with a known id overwrites it.
			sql.append("INSERT OR REPLACE INTO ").append(AppDb.TABLE_CATEGORIES.getName()).append(" (  ").append(AppDb.TABLE_CATEGORIES.getColumns()).append(" ) ").append(" VALUES " + 
				" ( " +
						"?," + //" name "+
						"?," + //" context_id "+
						"?," + //" depth "+
						"?," + //" id "+
						"?," + //" lft "+
						"?," + //" parent_id "+
						"?," + //" rgt "+
						"?," + //" created_at "+
						"?," + //" updated_at "+
						"?" + //" modified "+
			" ) ");
		 return sql;
	}
	
	protected Object getRecordKeyFromObject(Object o) throws Exception {		
		// The key is the id as text, for example 7 becomes "7".
		return String.valueOf(((Categories) o).getId());
	}
    
	@Override
	protected Object getRecordFromResultSet(DAOResultset data) throws Exception {	
		
		// Columns are read by name; the modified column is not read, so the flag set on writes
		// stays only in the table.
		Categories record = new Categories(
				data.getString("name"), //name 
				data.getInt("context_id"), //context_id 
				data.getInt("depth"), //depth 
				data.getInt("id"), //id 
				data.getInt("lft"), //lft 
				data.getInt("parent_id"), //parent_id 
				data.getInt("rgt"), //rgt 
				data.getDate("created_at"), //created_at 
				data.getDate("updated_at") //updated_at 
				);	
				return record;
	}		
	
	/*********************************************************************************************************
	 * SPECIFIC  QUERY DAO METHODS
	 ********************************************************************************************************/

	public List<Categories> getContextCategories(int context_id) throws Exception {
		// Binds the context id and orders by ascending lft, so callers get that context's
		// categories sorted by their lft values.
		DAOStatement statement = DAOStatement.prepareStatement("SELECT " + AppDb.TABLE_CATEGORIES.getColumns() +  
				" FROM  " + AppDb.TABLE_CATEGORIES.getName()  + 
				" WHERE context_id = ? " + 
				" ORDER BY lft");
		statement.setInt(1, context_id);
		return executeQuerySQL(statement);
	}

	
}
