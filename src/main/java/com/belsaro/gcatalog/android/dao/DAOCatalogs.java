/*
 * Maps rows of the catalogs table to Catalogs objects and back over the SQLite handle from AppDb,
 * with DAO2 running each statement. Each write method builds a DAOStatement, binds the record's
 * fields by position and passes it to an inherited execute method. Reads go through
 * executeQuerySQL or executeOneQuerySQL, and getRecordFromResultSet is the override that builds
 * one Catalogs from one result row. Bulk upserts are split with the base class:
 * getSqlStatementForMassiveInsertOrReplace gives the SQL text, massiveInsertOrReplaceRecord binds
 * one record onto the statement the base class hands back, and the base class executes it. The
 * caller's modified boolean is written as 1 or 0 on every insert, upsert and update.
 */
package com.belsaro.gcatalog.android.dao;

import com.belsaro.android.lib.db.DAO2;
import com.belsaro.android.lib.db.DAOResultset;
import com.belsaro.android.lib.db.DAOStatement;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.model.Catalogs;

import java.util.List;

public class DAOCatalogs extends DAO2{

	
	// =================================================================== //
	// 			C L A S S		C O N S T R U C T O R S
	// =================================================================== //	
	
	DAOCatalogs(AppDb appDb) {
		// Ties this DAO to the app's SQLite handle and the catalogs table descriptor, whose
		// getName and getColumns feed every SQL string in the class.
		super(appDb.getSqliteDb(), AppDb.TABLE_CATALOGS);
	}
	
	public Catalogs getRecord(int id) throws Exception {
		// Selects at most one row by primary id; the cast relies on the row having been turned
		// into a Catalogs by getRecordFromResultSet.
		DAOStatement statement = DAOStatement.prepareStatement
				("SELECT " + AppDb.TABLE_CATALOGS.getColumns() +  
						" FROM  " + AppDb.TABLE_CATALOGS.getName() +
						" WHERE id= ? " );
		statement.setInt(1, id);
		return (Catalogs) executeOneQuerySQL(statement);
	}

	public List getRecord() throws Exception {		
		// Returns every catalog row as a raw List with no ORDER BY, so the row order is whatever
		// SQLite yields.
		return executeQuerySQL(DAOStatement.prepareStatement("SELECT " + AppDb.TABLE_CATALOGS.getColumns() +  " FROM  " + AppDb.TABLE_CATALOGS.getName()));
	}	
	
	public int insertRecord(Object obj, boolean modified) throws Exception {	
			
		Catalogs record = (Catalogs) obj;
		// The 23 placeholders are filled by index, so the binding order below must match the
		// column order that getColumns returns: 22 model fields with id at index 11, then the
		// modified flag at 23.
		DAOStatement statement = DAOStatement.prepareStatement("INSERT INTO " + AppDb.TABLE_CATALOGS.getName() + " ( " + AppDb.TABLE_CATALOGS.getColumns() + " )  " +
			 										 	    	 "VALUES " +
						"("+ 							 
							"?," + //" active "+
							"?," + //" asset_content_type "+
							"?," + //" asset_file_name "+
							"?," + //" cover_content_type "+
							"?," + //" cover_file_name "+
							"?," + //" description "+
							"?," + //" name "+
							"?," + //" asset_file_size "+
							"?," + //" context_id "+
							"?," + //" cover_file_size "+
							"?," + //" id "+
							"?," + //" image_contet_type "+
							"?," + //" image_file_name "+
							"?," + //" image_file_size "+
							"?," + //" ord "+
							"?," + //" theme_id "+
							"?," + //" asset_updated_at "+
							"?," + //" cover_updated_at "+
							"?," + //" created_at "+
							"?," + //" image_updated_at "+
							"?," + //" published_at "+
							"?," + //" updated_at "+
							"?" + //" modified "+
						") ");				
				statement.setString(1,  record.getActive());
				statement.setString(2,  record.getAsset_content_type());
				statement.setString(3,  record.getAsset_file_name());
				statement.setString(4,  record.getCover_content_type());
				statement.setString(5,  record.getCover_file_name());
				statement.setString(6,  record.getDescription());
				statement.setString(7,  record.getName());
				statement.setInt(8,     record.getAsset_file_size());
				statement.setInt(9,     record.getContext_id());
				statement.setInt(10,    record.getCover_file_size());
				statement.setInt(11,    record.getId());
				statement.setInt(12,    record.getImage_contet_type());
				statement.setInt(13,    record.getImage_file_name());
				statement.setInt(14,    record.getImage_file_size());
				statement.setInt(15,    record.getOrd());
				statement.setInt(16,    record.getTheme_id());
				statement.setDate(17,   record.getAsset_updated_at());
				statement.setDate(18,   record.getCover_updated_at());
				statement.setDate(19,   record.getCreated_at());
				statement.setDate(20,   record.getImage_updated_at());
				statement.setDate(21,   record.getPublished_at());
				statement.setDate(22,   record.getUpdated_at());
				// The flag is stored as an integer, true giving 1 and false 0.
				statement.setInt(23,    modified ? 1 : 0);
		return executeUpdateSQL(statement);
	}
	
	public int massiveInsertOrReplaceRecord(Object obj, boolean modified) throws Exception {	
		Catalogs record = (Catalogs) obj;
		
		// Binds onto the statement the base class supplies instead of preparing one here; indexes
		// 1 to 23 follow the same order as insertRecord and the VALUES list in
		// getSqlStatementForMassiveInsertOrReplace.
		DAOStatement statement = super.getMassiveInsertOrReplaceStatement();
			statement.setString(1,  record.getActive());
			statement.setString(2,  record.getAsset_content_type());
			statement.setString(3,  record.getAsset_file_name());
			statement.setString(4,  record.getCover_content_type());
			statement.setString(5,  record.getCover_file_name());
			statement.setString(6,  record.getDescription());
			statement.setString(7,  record.getName());
			statement.setInt(8,     record.getAsset_file_size());
			statement.setInt(9,     record.getContext_id());
			statement.setInt(10,    record.getCover_file_size());
			statement.setInt(11,    record.getId());
			statement.setInt(12,    record.getImage_contet_type());
			statement.setInt(13,    record.getImage_file_name());
			statement.setInt(14,    record.getImage_file_size());
			statement.setInt(15,    record.getOrd());
			statement.setInt(16,    record.getTheme_id());
			statement.setDate(17,   record.getAsset_updated_at());
			statement.setDate(18,   record.getCover_updated_at());
			statement.setDate(19,   record.getCreated_at());
			statement.setDate(20,   record.getImage_updated_at());
			statement.setDate(21,   record.getPublished_at());
			statement.setDate(22,   record.getUpdated_at());
			statement.setInt(23,    modified ? 1 : 0);
						
		// Running the bound statement is left to the base class, which returns the int this method
		// passes back.
		return super.executeMassiveInsertOrReplaceSQL();
	}		
		
	public int updateRecord(Object obj, boolean modified) throws Exception {		
		int ret = 0;	
		Catalogs record = (Catalogs) obj;
		// The id leaves the SET list and moves into the WHERE clause, so every field after
		// cover_file_size is bound one index lower than in insertRecord: image_contet_type is 12
		// there but 11 here.
		DAOStatement statement = DAOStatement.prepareStatement("UPDATE " + AppDb.TABLE_CATALOGS.getName() + " SET " + 
										  " active = ?" +
										  " ,asset_content_type = ?" +
										  " ,asset_file_name = ?" +
										  " ,cover_content_type = ?" +
										  " ,cover_file_name = ?" +
										  " ,description = ?" +
										  " ,name = ?" +
										  " ,asset_file_size = ?" +
										  " ,context_id = ?" +
										  " ,cover_file_size = ?" +
										  " ,image_contet_type = ?" +
										  " ,image_file_name = ?" +
										  " ,image_file_size = ?" +
										  " ,ord = ?" +
										  " ,theme_id = ?" +
										  " ,asset_updated_at = ?" +
										  " ,cover_updated_at = ?" +
										  " ,created_at = ?" +
										  " ,image_updated_at = ?" +
										  " ,published_at = ?" +
										  " ,updated_at = ?" +
										  " ,modified = ? " +
										  " WHERE " +
										  " id = ? ");		
					
					statement.setString(1,  record.getActive());
					statement.setString(2,  record.getAsset_content_type());
					statement.setString(3,  record.getAsset_file_name());
					statement.setString(4,  record.getCover_content_type());
					statement.setString(5,  record.getCover_file_name());
					statement.setString(6,  record.getDescription());
					statement.setString(7,  record.getName());
					statement.setInt(8,     record.getAsset_file_size());
					statement.setInt(9,     record.getContext_id());
					statement.setInt(10,    record.getCover_file_size());
					statement.setInt(11,    record.getImage_contet_type());
					statement.setInt(12,    record.getImage_file_name());
					statement.setInt(13,    record.getImage_file_size());
					statement.setInt(14,    record.getOrd());
					statement.setInt(15,    record.getTheme_id());
					statement.setDate(16,   record.getAsset_updated_at());
					statement.setDate(17,   record.getCover_updated_at());
					statement.setDate(18,   record.getCreated_at());
					statement.setDate(19,   record.getImage_updated_at());
					statement.setDate(20,   record.getPublished_at());
					statement.setDate(21,   record.getUpdated_at());
					statement.setInt(22,    modified ? 1 : 0);
					// The id is bound last, at 23, to fill the WHERE placeholder.
					statement.setInt(23,    record.getId());
		ret = executeUpdateSQL(statement);
		return ret;
	}
		
	public int deleteRecord(Object obj) throws Exception {		
		Catalogs record = (Catalogs) obj;
		int ret = 0;			
		// Only the record's id is used; its other fields play no part in choosing the row to
		// delete.
		DAOStatement statement = DAOStatement.prepareStatement("DELETE FROM " + AppDb.TABLE_CATALOGS.getName() + " WHERE id= ? ");
		statement.setInt(1, record.getId());
		ret = executeUpdateSQL(statement);
		return ret;
	}
	
	@Override
	protected StringBuilder getSqlStatementForMassiveInsertOrReplace() {
		StringBuilder sql = new StringBuilder();
			sql.setLength(0);
			// With INSERT OR REPLACE, SQLite removes any existing row whose unique key clashes
			// with the new one before inserting, so resending a catalog with a known id overwrites
			// that row instead of failing.
			sql.append("INSERT OR REPLACE INTO ").append(AppDb.TABLE_CATALOGS.getName()).append(" (  ").append(AppDb.TABLE_CATALOGS.getColumns()).append(" ) ").append(" VALUES " + 
				" ( " +
						"?," + //" active "+
						"?," + //" asset_content_type "+
						"?," + //" asset_file_name "+
						"?," + //" cover_content_type "+
						"?," + //" cover_file_name "+
						"?," + //" description "+
						"?," + //" name "+
						"?," + //" asset_file_size "+
						"?," + //" context_id "+
						"?," + //" cover_file_size "+
						"?," + //" id "+
						"?," + //" image_contet_type "+
						"?," + //" image_file_name "+
						"?," + //" image_file_size "+
						"?," + //" ord "+
						"?," + //" theme_id "+
						"?," + //" asset_updated_at "+
						"?," + //" cover_updated_at "+
						"?," + //" created_at "+
						"?," + //" image_updated_at "+
						"?," + //" published_at "+
						"?," + //" updated_at "+
						"?" + //" modified "+
			" ) ");
		 return sql;
	}
	
	protected Object getRecordKeyFromObject(Object o) throws Exception {		
		// The key is the id as text, for example 42 becomes "42".
		return String.valueOf(((Catalogs) o).getId());
	}
    
	@Override
	protected Object getRecordFromResultSet(DAOResultset data) throws Exception {	
		
		// Columns are read by name, so their order in the result set does not matter; the modified
		// column is not read, so the flag written by the write methods never comes back into the
		// model.
		Catalogs record = new Catalogs(
				data.getString("active"), //active 
				data.getString("asset_content_type"), //asset_content_type 
				data.getString("asset_file_name"), //asset_file_name 
				data.getString("cover_content_type"), //cover_content_type 
				data.getString("cover_file_name"), //cover_file_name 
				data.getString("description"), //description 
				data.getString("name"), //name 
				data.getInt("asset_file_size"), //asset_file_size 
				data.getInt("context_id"), //context_id 
				data.getInt("cover_file_size"), //cover_file_size 
				data.getInt("id"), //id 
				data.getInt("image_contet_type"), //image_contet_type 
				data.getInt("image_file_name"), //image_file_name 
				data.getInt("image_file_size"), //image_file_size 
				data.getInt("ord"), //ord 
				data.getInt("theme_id"), //theme_id 
				data.getDate("asset_updated_at"), //asset_updated_at 
				data.getDate("cover_updated_at"), //cover_updated_at 
				data.getDate("created_at"), //created_at 
				data.getDate("image_updated_at"), //image_updated_at 
				data.getDate("published_at"), //published_at 
				data.getDate("updated_at") //updated_at 
				);	
				return record;
	}		
	
	/*********************************************************************************************************
	 * SPECIFIC  QUERY DAO METHODS
	 ********************************************************************************************************/

	public List<Catalogs> getActiveCatalogs() throws Exception {
		// Keeps only rows whose active value equals 1 and sorts them by ord ascending.
		return executeQuerySQL(DAOStatement.prepareStatement("SELECT " + AppDb.TABLE_CATALOGS.getColumns() +  
				" FROM  " + AppDb.TABLE_CATALOGS.getName() +
				" WHERE active = 1" +
				" ORDER BY ord"));
	}
	
	public List<Catalogs> getActiveCatalogs(List<Integer> listCatalogIds) throws Exception {
		// Builds a comma list of ids: for [4, 7, 9] the first pass sees an empty string and adds
		// "4" without a comma, the next passes add ",7" and ",9", giving "4,7,9".
		String strIds = "";
		for (Integer id : listCatalogIds) {
			strIds += strIds.length() > 0 ? ","+ id : String.valueOf(id);
		}
		// The ids are concatenated into the SQL text rather than bound, since a single placeholder
		// cannot stand for a list; an empty input list gives "IN ()".
		return executeQuerySQL(DAOStatement.prepareStatement("SELECT " + AppDb.TABLE_CATALOGS.getColumns() +  
				" FROM  " + AppDb.TABLE_CATALOGS.getName() +
				" WHERE active = 1 " +
				" AND " + AppDb.TABLE_CATALOGS.getName() + ".id IN (" + strIds + ")" +
				" ORDER BY ord"));
	}
	
}
