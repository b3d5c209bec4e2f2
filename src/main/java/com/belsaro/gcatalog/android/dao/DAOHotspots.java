/*
 * Reads and writes rows of the hotspots table for the Hotspots model, and also fetches the
 * hotspots of one page or of a whole catalog. Each method builds SQL from the table descriptors in
 * AppDb, binds values by position into a DAOStatement and hands it to an execute method from DAO2.
 * Result rows come back through getRecordFromResultSet, which reads the columns by name. The
 * insert paths and the update path bind the same 23 values, but in different positions, so a new
 * column has to be added in every one of them and in AppDb's column list.
 */
package com.belsaro.gcatalog.android.dao;

import com.belsaro.android.lib.db.DAO2;
import com.belsaro.android.lib.db.DAOResultset;
import com.belsaro.android.lib.db.DAOStatement;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.model.Hotspots;

import java.util.List;

public class DAOHotspots extends DAO2{

	/**
	 * Package-private, so only code in this package can create it; it takes the SQLite handle and
	 * the hotspots table descriptor from AppDb.
	 */
	DAOHotspots(AppDb databaseConnector){
		super(databaseConnector.getSqliteDb(), AppDb.TABLE_HOTSPOTS);
	}	
	
 	/**
 	 * Fetches one hotspot by primary key and casts the object the base class maps through
 	 * getRecordFromResultSet.
 	 */
 	public Hotspots getRecord(int id)  throws Exception{
		DAOStatement daoStatement = null;
		String sqlStatement = "SELECT " + AppDb.TABLE_HOTSPOTS.getColumns() + " FROM  " + AppDb.TABLE_HOTSPOTS.getName() + " WHERE id= ? ";
		daoStatement = DAOStatement.prepareStatement(sqlStatement);
					daoStatement.setInt(1, id);
		return (Hotspots) executeOneQuerySQL(daoStatement);
	}
		
		
 	@Override
	public List getRecord() throws Exception{
		DAOStatement daoStatement = null;
		String sqlStatement = "SELECT " + AppDb.TABLE_HOTSPOTS.getColumns() + " FROM  " + AppDb.TABLE_HOTSPOTS.getName();
		daoStatement = DAOStatement.prepareStatement(sqlStatement);
					return executeQuerySQL(daoStatement);
	}
		
		
		
	@Override
	public int insertRecord(Object objectToBeStored, boolean modified)  throws Exception{
		DAOStatement daoStatement = null;
		Hotspots record = (Hotspots) objectToBeStored;
			// The 23 placeholders are filled from position 1 (attr1) to position 23 (modified), so
			// getColumns() must list the columns in that same order. Strings come first, then the
			// ints including id at 15, then the two dates.
			String sqlStatement  = "INSERT INTO " + AppDb.TABLE_HOTSPOTS.getName() + " ( " + AppDb.TABLE_HOTSPOTS.getColumns() + " )  VALUES ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? ) ";
				daoStatement = DAOStatement.prepareStatement(sqlStatement);
				daoStatement.setString(1, record.getAttr1());
					daoStatement.setString(2, record.getAttr2());
					daoStatement.setString(3, record.getAttr3());
					daoStatement.setString(4, record.getAttr4());
					daoStatement.setString(5, record.getAttr5());
					daoStatement.setString(6, record.getDescripion());
					daoStatement.setString(7, record.getLink_title());
					daoStatement.setString(8, record.getLink_url());
					daoStatement.setString(9, record.getNotes());
					daoStatement.setString(10, record.getSubtitle());
					daoStatement.setString(11, record.getTitle());
					daoStatement.setString(12, record.getTyp());
					daoStatement.setInt(13, record.getActive());
					daoStatement.setInt(14, record.getHeight());
					daoStatement.setInt(15, record.getId());
					daoStatement.setInt(16, record.getMarker_id());
					daoStatement.setInt(17, record.getPage_id());
					daoStatement.setInt(18, record.getPx());
					daoStatement.setInt(19, record.getPy());
					daoStatement.setInt(20, record.getWidth());
					daoStatement.setDate(21, record.getCreated_at());
					daoStatement.setDate(22, record.getUpdated_at());
					// The boolean flag is written as 1 or 0 and is not read back by
					// getRecordFromResultSet.
					daoStatement.setInt(23, modified ? 1 : 0);
		
		return executeUpdateSQL(daoStatement);
	}
	
	
	@Override
	public int  massiveInsertOrReplaceRecord (Object objectToBeStored, boolean modified) throws Exception{
		DAOStatement daoStatement = null;
		Hotspots record = (Hotspots) objectToBeStored;
			// The statement is owned by the base class: it is fetched here, bound, and then run by
			// executeMassiveInsertOrReplaceSQL without being passed along, so the two calls must
			// follow each other for the same record.
			daoStatement = getMassiveInsertOrReplaceStatement();
					daoStatement.setString(1, record.getAttr1());
					daoStatement.setString(2, record.getAttr2());
					daoStatement.setString(3, record.getAttr3());
					daoStatement.setString(4, record.getAttr4());
					daoStatement.setString(5, record.getAttr5());
					daoStatement.setString(6, record.getDescripion());
					daoStatement.setString(7, record.getLink_title());
					daoStatement.setString(8, record.getLink_url());
					daoStatement.setString(9, record.getNotes());
					daoStatement.setString(10, record.getSubtitle());
					daoStatement.setString(11, record.getTitle());
					daoStatement.setString(12, record.getTyp());
					daoStatement.setInt(13, record.getActive());
					daoStatement.setInt(14, record.getHeight());
					daoStatement.setInt(15, record.getId());
					daoStatement.setInt(16, record.getMarker_id());
					daoStatement.setInt(17, record.getPage_id());
					daoStatement.setInt(18, record.getPx());
					daoStatement.setInt(19, record.getPy());
					daoStatement.setInt(20, record.getWidth());
					daoStatement.setDate(21, record.getCreated_at());
					daoStatement.setDate(22, record.getUpdated_at());
					daoStatement.setInt(23, modified ? 1 : 0);
		
		return executeMassiveInsertOrReplaceSQL();
	}
	
	
	
	
	@Override
	public int updateRecord(Object objectToBeStored, boolean modified)  throws Exception{
		DAOStatement daoStatement = null;
		Hotspots record = (Hotspots) objectToBeStored;
			// Because id is left out of SET and moved to the WHERE clause, every int after height
			// shifts down one position compared with insertRecord. For example, marker_id is bound
			// at 15 here but at 16 there, and id ends up at 23.
			String sqlStatement  = "UPDATE " + AppDb.TABLE_HOTSPOTS.getName() + " SET " + " attr1 = ? ,attr2 = ? ,attr3 = ? ,attr4 = ? ,attr5 = ? ,descripion = ? ,link_title = ? ,link_url = ? ,notes = ? ,subtitle = ? ,title = ? ,typ = ? ,active = ? ,height = ? ,marker_id = ? ,page_id = ? ,px = ? ,py = ? ,width = ? ,created_at = ? ,updated_at = ? ,modified = ? " + " WHERE " + " id = ? ";
				daoStatement = DAOStatement.prepareStatement(sqlStatement);
				daoStatement.setString(1, record.getAttr1());
				daoStatement.setString(2, record.getAttr2());
				daoStatement.setString(3, record.getAttr3());
				daoStatement.setString(4, record.getAttr4());
				daoStatement.setString(5, record.getAttr5());
				daoStatement.setString(6, record.getDescripion());
				daoStatement.setString(7, record.getLink_title());
				daoStatement.setString(8, record.getLink_url());
				daoStatement.setString(9, record.getNotes());
				daoStatement.setString(10, record.getSubtitle());
				daoStatement.setString(11, record.getTitle());
				daoStatement.setString(12, record.getTyp());
				daoStatement.setInt(13, record.getActive());
				daoStatement.setInt(14, record.getHeight());
				daoStatement.setInt(15, record.getMarker_id());
				daoStatement.setInt(16, record.getPage_id());
				daoStatement.setInt(17, record.getPx());
				daoStatement.setInt(18, record.getPy());
				daoStatement.setInt(19, record.getWidth());
				daoStatement.setDate(20, record.getCreated_at());
				daoStatement.setDate(21, record.getUpdated_at());
				// The stored flag is replaced on every update with the value passed in, whatever
				// it was before.
				daoStatement.setInt(22, modified ? 1 : 0);
				daoStatement.setInt(23, record.getId());
		
		return executeUpdateSQL(daoStatement);
	}
		
	
	@Override
	public int deleteRecord(Object objectToBeStored)  throws Exception{
		DAOStatement daoStatement = null;
		Hotspots record = (Hotspots) objectToBeStored;
			// Only the id is used, so a record holding just a correct id is enough to delete the
			// row.
			String sqlStatement = "DELETE FROM " + AppDb.TABLE_HOTSPOTS.getName() + " WHERE id= ? ";
				daoStatement = DAOStatement.prepareStatement(sqlStatement);
					daoStatement.setInt(1, record.getId());
				
		return executeUpdateSQL(daoStatement);
	}
	

	
	

	@Override
	protected StringBuilder getSqlStatementForMassiveInsertOrReplace(){
		StringBuilder stringBuilder =  new StringBuilder();
		stringBuilder.setLength(0);
		// INSERT OR REPLACE makes SQLite delete a row that clashes on a unique or primary key and
		// then insert the new one. This lets a bulk load overwrite existing hotspots instead of
		// raising an error; the placeholder count must equal the column count.
		stringBuilder.append("INSERT OR REPLACE INTO ")
					 .append(AppDb.TABLE_HOTSPOTS.getName())
					 .append(" (  ")
					 .append(AppDb.TABLE_HOTSPOTS.getColumns())
					 .append(" ) ")
					 .append(" VALUES ( ")
						.append( "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?" )
					 .append(" ) "); 
		return stringBuilder;
	}

	
	
	
	
	@Override
	protected Object getRecordFromResultSet(DAOResultset daoResultset)  throws Exception{
		// The constructor arguments must keep this exact order, which is not the order of the SQL
		// columns used by updateRecord.
		return new Hotspots(
			 daoResultset.getString("attr1"),
			 daoResultset.getString("attr2"),
			 daoResultset.getString("attr3"),
			 daoResultset.getString("attr4"),
			 daoResultset.getString("attr5"),
			 daoResultset.getString("descripion"),
			 daoResultset.getString("link_title"),
			 daoResultset.getString("link_url"),
			 daoResultset.getString("notes"),
			 daoResultset.getString("subtitle"),
			 daoResultset.getString("title"),
			 daoResultset.getString("typ"),
			 daoResultset.getInt("active"),
			 daoResultset.getInt("height"),
			 daoResultset.getInt("id"),
			 daoResultset.getInt("marker_id"),
			 daoResultset.getInt("page_id"),
			 daoResultset.getInt("px"),
			 daoResultset.getInt("py"),
			 daoResultset.getInt("width"),
			 daoResultset.getDate("created_at"),
			 daoResultset.getDate("updated_at")
		 );
	}

	protected Object getRecordKeyFromObject(Object objectToBeProcessed)  throws Exception{
		// The key is the id as text; for example, id 7 gives "7".
		return String.valueOf(((Hotspots) objectToBeProcessed).getId());
	}
	
	
	
	
	/**
	 * Selects the hotspots whose page belongs to the given catalog by joining pages on pages.id =
	 * hotspots.page_id. A hotspot whose page_id matches no page gets a NULL catalog_id from the
	 * outer join, so the WHERE filter drops it.
	 */
	public List<Hotspots> getCatalogHotspots(int catalogID) throws Exception{
		
		
		StringBuilder columnsName = new StringBuilder();
					  // Both tables have an id column, so the select list is built by the
					  // two-argument getColumns with the hotspots table name rather than by the
					  // plain list used elsewhere.
					  columnsName.append(AppDb.TABLE_HOTSPOTS.getColumns(AppDb.TABLE_HOTSPOTS.getName(), ""));
		
		StringBuilder joinStatement = new StringBuilder();
					  joinStatement.append(" LEFT OUTER JOIN ").append(AppDb.TABLE_PAGES.getName());
		
			StringBuilder onStatement = new StringBuilder();
						  onStatement.append("  ON ").append(AppDb.TABLE_PAGES.getName()).append(".id=");
						  onStatement.append(AppDb.TABLE_HOTSPOTS.getName()).append(".page_id");
		
		StringBuilder whereStatement = new StringBuilder();
					  whereStatement.append(" WHERE ").append(AppDb.TABLE_PAGES.getName()).append(".catalog_id=?");
		
		
		
		StringBuilder sqlStatement = new StringBuilder();
					  // The pieces join to "SELECT cols FROM hotspots LEFT OUTER JOIN pages ON
					  // pages.id=hotspots.page_id WHERE pages.catalog_id=?", with spacing supplied
					  // by the fragments.
					  sqlStatement.append("SELECT ").append(columnsName).append(" FROM  ").append(AppDb.TABLE_HOTSPOTS.getName()).append(joinStatement).append(onStatement).append(whereStatement);
					  			  
		
		DAOStatement daoStatement = DAOStatement.prepareStatement(sqlStatement.toString());
					 daoStatement.setInt(1, catalogID);
		
		
		return executeQuerySQL(daoStatement);
	}

	/**
	 * Returns the hotspots whose page_id equals the given value, in no set order; an unknown page
	 * gives whatever the base class returns for no rows.
	 */
	public List<Hotspots> getPageHotspots(int pageID) throws Exception{
		DAOStatement daoStatement = null;
		String sqlStatement = "SELECT " + AppDb.TABLE_HOTSPOTS.getColumns() + " FROM  " + AppDb.TABLE_HOTSPOTS.getName() + " WHERE page_id= ? ";
		daoStatement = DAOStatement.prepareStatement(sqlStatement);
					daoStatement.setInt(1, pageID);
		return executeQuerySQL(daoStatement);
	}
	
	
	
}
