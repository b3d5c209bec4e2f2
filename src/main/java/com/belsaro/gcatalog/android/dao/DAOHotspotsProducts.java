/*
 * Manages the link table that pairs hotspots with products, where a row is identified by the pair
 * hotspot_id and product_id rather than by a single id. Each method builds SQL from the AppDb
 * descriptor, binds values by position and runs it through DAO2's execute methods. Apart from the
 * two ids, the only stored value is the modified flag, which the model does not carry. Besides the
 * standard create, read, update and delete methods, it can list the products linked to one
 * hotspot.
 */
package com.belsaro.gcatalog.android.dao;

import com.belsaro.android.lib.db.DAO2;
import com.belsaro.android.lib.db.DAOResultset;
import com.belsaro.android.lib.db.DAOStatement;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.model.HotspotsProducts;

import java.util.List;

public class DAOHotspotsProducts extends DAO2{

	/**
	 * Package-private constructor; the SQLite handle and the link-table descriptor come from
	 * AppDb.
	 */
	DAOHotspotsProducts(AppDb databaseConnector){
		super(databaseConnector.getSqliteDb(), AppDb.TABLE_HOTSPOTS_PRODUCTS);
	}	
	
 	/**
 	 * Looks up one link by both key columns; both must match for a row to be returned.
 	 */
 	public HotspotsProducts getRecord(int hotspot_id, int product_id)  throws Exception{
		DAOStatement daoStatement = null;
		String sqlStatement = "SELECT " + AppDb.TABLE_HOTSPOTS_PRODUCTS.getColumns() + " FROM  " + AppDb.TABLE_HOTSPOTS_PRODUCTS.getName() + " WHERE hotspot_id= ? AND product_id= ? ";
		daoStatement = DAOStatement.prepareStatement(sqlStatement);
					daoStatement.setInt(1, hotspot_id);
					daoStatement.setInt(2, product_id);
		return (HotspotsProducts) executeOneQuerySQL(daoStatement);
	}
		
		
 	@Override
	public List getRecord() throws Exception{
		DAOStatement daoStatement = null;
		String sqlStatement = "SELECT " + AppDb.TABLE_HOTSPOTS_PRODUCTS.getColumns() + " FROM  " + AppDb.TABLE_HOTSPOTS_PRODUCTS.getName();
		daoStatement = DAOStatement.prepareStatement(sqlStatement);
					return executeQuerySQL(daoStatement);
	}
		
		
		
	@Override
	public int insertRecord(Object objectToBeStored, boolean modified)  throws Exception{
		DAOStatement daoStatement = null;
		HotspotsProducts record = (HotspotsProducts) objectToBeStored;
			// The three placeholders are filled as hotspot_id, product_id and modified, which must
			// match the order of getColumns().
			String sqlStatement  = "INSERT INTO " + AppDb.TABLE_HOTSPOTS_PRODUCTS.getName() + " ( " + AppDb.TABLE_HOTSPOTS_PRODUCTS.getColumns() + " )  VALUES ( ?,?,? ) ";
				daoStatement = DAOStatement.prepareStatement(sqlStatement);
				daoStatement.setInt(1, record.getHotspot_id());
					daoStatement.setInt(2, record.getProduct_id());
					daoStatement.setInt(3, modified ? 1 : 0);
		
		return executeUpdateSQL(daoStatement);
	}
	
	
	@Override
	public int  massiveInsertOrReplaceRecord (Object objectToBeStored, boolean modified) throws Exception{
		DAOStatement daoStatement = null;
		HotspotsProducts record = (HotspotsProducts) objectToBeStored;
			// This fetches the statement that the base class prepared from
			// getSqlStatementForMassiveInsertOrReplace, binds this record into it, and then runs
			// it through a call that takes no statement.
			daoStatement = getMassiveInsertOrReplaceStatement();
					daoStatement.setInt(1, record.getHotspot_id());
					daoStatement.setInt(2, record.getProduct_id());
					daoStatement.setInt(3, modified ? 1 : 0);
		
		return executeMassiveInsertOrReplaceSQL();
	}
	
	
	
	
	@Override
	public int updateRecord(Object objectToBeStored, boolean modified)  throws Exception{
		DAOStatement daoStatement = null;
		HotspotsProducts record = (HotspotsProducts) objectToBeStored;
			// Both key columns sit in the WHERE clause, so the modified flag is the only value an
			// update can change. The flag goes first (position 1) and the keys follow at 2 and 3.
			String sqlStatement  = "UPDATE " + AppDb.TABLE_HOTSPOTS_PRODUCTS.getName() + " SET " + "modified = ? " + " WHERE " + " hotspot_id = ? " + " AND " + "product_id = ? ";
				daoStatement = DAOStatement.prepareStatement(sqlStatement);
				daoStatement.setInt(1, modified ? 1 : 0);
				daoStatement.setInt(2, record.getHotspot_id());
				daoStatement.setInt(3, record.getProduct_id());
		
		return executeUpdateSQL(daoStatement);
	}
		
	
	@Override
	public int deleteRecord(Object objectToBeStored)  throws Exception{
		DAOStatement daoStatement = null;
		HotspotsProducts record = (HotspotsProducts) objectToBeStored;
			// Deletes only the exact pair; other links of the same hotspot or product remain.
			String sqlStatement = "DELETE FROM " + AppDb.TABLE_HOTSPOTS_PRODUCTS.getName() + " WHERE hotspot_id= ? AND product_id= ? ";
				daoStatement = DAOStatement.prepareStatement(sqlStatement);
					daoStatement.setInt(1, record.getHotspot_id());
					daoStatement.setInt(2, record.getProduct_id());
				
		return executeUpdateSQL(daoStatement);
	}
	

	
	

	@Override
	protected StringBuilder getSqlStatementForMassiveInsertOrReplace(){
		StringBuilder stringBuilder =  new StringBuilder();
		stringBuilder.setLength(0);
		// With INSERT OR REPLACE, loading a pair that is already present replaces that row instead
		// of failing, as long as the table has a unique key on the pair.
		stringBuilder.append("INSERT OR REPLACE INTO ")
					 .append(AppDb.TABLE_HOTSPOTS_PRODUCTS.getName())
					 .append(" (  ")
					 .append(AppDb.TABLE_HOTSPOTS_PRODUCTS.getColumns())
					 .append(" ) ")
					 .append(" VALUES ( ")
						.append( "?,?,?" )
					 .append(" ) "); 
		return stringBuilder;
	}

	
	
	
	
	@Override
	protected Object getRecordFromResultSet(DAOResultset daoResultset)  throws Exception{
		// Only the two ids are read; the modified column is not part of the model.
		return new HotspotsProducts(
			 daoResultset.getInt("hotspot_id"),
			 daoResultset.getInt("product_id")
		 );
	}

	protected Object getRecordKeyFromObject(Object objectToBeProcessed)  throws Exception{
		HotspotsProducts record = (HotspotsProducts) objectToBeProcessed;
		// Builds a composite key from both ids joined by an underscore; for example, hotspot 7 and
		// product 12 give "7_12".
		return String.valueOf(record.getHotspot_id()) + "_" + String.valueOf(record.getProduct_id());
	}
	
	
	
	

	//Custom method
	public List<HotspotsProducts> getHotspotProducts(int hotspotID) throws Exception{
		DAOStatement daoStatement = null;
		String sqlStatement = "SELECT " + AppDb.TABLE_HOTSPOTS_PRODUCTS.getColumns() + " FROM  " + AppDb.TABLE_HOTSPOTS_PRODUCTS.getName() + " WHERE hotspot_id= ? ";
		daoStatement = DAOStatement.prepareStatement(sqlStatement);
					daoStatement.setInt(1, hotspotID);
		return executeQuerySQL(daoStatement);
	}
	
	
}
