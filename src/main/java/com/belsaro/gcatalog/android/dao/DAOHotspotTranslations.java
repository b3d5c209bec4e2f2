/*
 * Reads and writes rows of the hotspot translations table for the HotspotTranslations model. Each
 * method builds SQL from the table name and column list held in AppDb, binds values by position
 * into a DAOStatement and passes it to an execute method inherited from DAO2.
 * getRecordFromResultSet turns each result row back into a model object. Every write binds the
 * same values in one fixed order, which must match the order of the column list AppDb returns.
 */
package com.belsaro.gcatalog.android.dao;

import com.belsaro.android.lib.db.DAO2;
import com.belsaro.android.lib.db.DAOResultset;
import com.belsaro.android.lib.db.DAOStatement;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.model.HotspotTranslations;

import java.util.List;

public class DAOHotspotTranslations extends DAO2{

	/**
	 * Package-private, so only classes in this package can create it; the SQLite handle and the
	 * table descriptor both come from the given AppDb.
	 */
	DAOHotspotTranslations(AppDb databaseConnector){
		super(databaseConnector.getSqliteDb(), AppDb.TABLE_HOTSPOT_TRANSLATIONS);
	}	
	
 	/**
 	 * Looks up one translation by primary key and casts the object the base class builds through
 	 * getRecordFromResultSet.
 	 */
 	public HotspotTranslations getRecord(int id)  throws Exception{
		DAOStatement daoStatement = null;
		String sqlStatement = "SELECT " + AppDb.TABLE_HOTSPOT_TRANSLATIONS.getColumns() + " FROM  " + AppDb.TABLE_HOTSPOT_TRANSLATIONS.getName() + " WHERE id= ? ";
		daoStatement = DAOStatement.prepareStatement(sqlStatement);
					daoStatement.setInt(1, id);
		return (HotspotTranslations) executeOneQuerySQL(daoStatement);
	}
		
		
 	@Override
	public List getRecord() throws Exception{
		DAOStatement daoStatement = null;
		String sqlStatement = "SELECT " + AppDb.TABLE_HOTSPOT_TRANSLATIONS.getColumns() + " FROM  " + AppDb.TABLE_HOTSPOT_TRANSLATIONS.getName();
		daoStatement = DAOStatement.prepareStatement(sqlStatement);
					return executeQuerySQL(daoStatement);
	}
		
		
		
	@Override
	public int insertRecord(Object objectToBeStored, boolean modified)  throws Exception{
		DAOStatement daoStatement = null;
		HotspotTranslations record = (HotspotTranslations) objectToBeStored;
			// The eleven placeholders run from description to the modified flag, so this lines up
			// only if getColumns() lists the columns in exactly that order.
			String sqlStatement  = "INSERT INTO " + AppDb.TABLE_HOTSPOT_TRANSLATIONS.getName() + " ( " + AppDb.TABLE_HOTSPOT_TRANSLATIONS.getColumns() + " )  VALUES ( ?,?,?,?,?,?,?,?,?,?,? ) ";
				daoStatement = DAOStatement.prepareStatement(sqlStatement);
				daoStatement.setString(1, record.getDescription());
					daoStatement.setString(2, record.getLink_title());
					daoStatement.setString(3, record.getLink_url());
					daoStatement.setString(4, record.getLocale());
					daoStatement.setString(5, record.getSubtitle());
					daoStatement.setString(6, record.getTitle());
					daoStatement.setInt(7, record.getHotspot_id());
					daoStatement.setInt(8, record.getId());
					daoStatement.setDate(9, record.getCreated_at());
					daoStatement.setDate(10, record.getUpdated_at());
					// The boolean is stored as 1 or 0; getRecordFromResultSet never reads this
					// column back into the model.
					daoStatement.setInt(11, modified ? 1 : 0);
		
		return executeUpdateSQL(daoStatement);
	}
	
	
	@Override
	public int  massiveInsertOrReplaceRecord (Object objectToBeStored, boolean modified) throws Exception{
		DAOStatement daoStatement = null;
		HotspotTranslations record = (HotspotTranslations) objectToBeStored;
			// The base class supplies the statement, and executeMassiveInsertOrReplaceSQL runs it
			// without taking it as an argument, so the values must be bound between those two
			// calls on that shared statement.
			daoStatement = getMassiveInsertOrReplaceStatement();
					daoStatement.setString(1, record.getDescription());
					daoStatement.setString(2, record.getLink_title());
					daoStatement.setString(3, record.getLink_url());
					daoStatement.setString(4, record.getLocale());
					daoStatement.setString(5, record.getSubtitle());
					daoStatement.setString(6, record.getTitle());
					daoStatement.setInt(7, record.getHotspot_id());
					daoStatement.setInt(8, record.getId());
					daoStatement.setDate(9, record.getCreated_at());
					daoStatement.setDate(10, record.getUpdated_at());
					daoStatement.setInt(11, modified ? 1 : 0);
		
		return executeMassiveInsertOrReplaceSQL();
	}
	
	
	
	
	@Override
	public int updateRecord(Object objectToBeStored, boolean modified)  throws Exception{
		DAOStatement daoStatement = null;
		HotspotTranslations record = (HotspotTranslations) objectToBeStored;
			// Here id moves to the end as the WHERE parameter, so each later value shifts down one
			// place; for example, created_at is bound at 8 here but at 9 in insertRecord.
			String sqlStatement  = "UPDATE " + AppDb.TABLE_HOTSPOT_TRANSLATIONS.getName() + " SET " + " description = ? ,link_title = ? ,link_url = ? ,locale = ? ,subtitle = ? ,title = ? ,hotspot_id = ? ,created_at = ? ,updated_at = ? ,modified = ? " + " WHERE " + " id = ? ";
				daoStatement = DAOStatement.prepareStatement(sqlStatement);
				daoStatement.setString(1, record.getDescription());
				daoStatement.setString(2, record.getLink_title());
				daoStatement.setString(3, record.getLink_url());
				daoStatement.setString(4, record.getLocale());
				daoStatement.setString(5, record.getSubtitle());
				daoStatement.setString(6, record.getTitle());
				daoStatement.setInt(7, record.getHotspot_id());
				daoStatement.setDate(8, record.getCreated_at());
				daoStatement.setDate(9, record.getUpdated_at());
				daoStatement.setInt(10, modified ? 1 : 0);
				daoStatement.setInt(11, record.getId());
		
		return executeUpdateSQL(daoStatement);
	}
		
	
	@Override
	public int deleteRecord(Object objectToBeStored)  throws Exception{
		DAOStatement daoStatement = null;
		HotspotTranslations record = (HotspotTranslations) objectToBeStored;
			// Only the id is read from the record; an id that matches no row deletes nothing.
			String sqlStatement = "DELETE FROM " + AppDb.TABLE_HOTSPOT_TRANSLATIONS.getName() + " WHERE id= ? ";
				daoStatement = DAOStatement.prepareStatement(sqlStatement);
					daoStatement.setInt(1, record.getId());
				
		return executeUpdateSQL(daoStatement);
	}
	

	
	

	@Override
	protected StringBuilder getSqlStatementForMassiveInsertOrReplace(){
		StringBuilder stringBuilder =  new StringBuilder();
		stringBuilder.setLength(0);
		// SQLite's INSERT OR REPLACE removes any row that conflicts on a unique or primary key
		// before inserting, so loading an id again overwrites it instead of failing.
		stringBuilder.append("INSERT OR REPLACE INTO ")
					 .append(AppDb.TABLE_HOTSPOT_TRANSLATIONS.getName())
					 .append(" (  ")
					 .append(AppDb.TABLE_HOTSPOT_TRANSLATIONS.getColumns())
					 .append(" ) ")
					 .append(" VALUES ( ")
						.append( "?,?,?,?,?,?,?,?,?,?,?" )
					 .append(" ) "); 
		return stringBuilder;
	}

	
	
	
	
	@Override
	protected Object getRecordFromResultSet(DAOResultset daoResultset)  throws Exception{
		return new HotspotTranslations(
			 daoResultset.getString("description"),
			 daoResultset.getString("link_title"),
			 daoResultset.getString("link_url"),
			 daoResultset.getString("locale"),
			 daoResultset.getString("subtitle"),
			 daoResultset.getString("title"),
			 daoResultset.getInt("hotspot_id"),
			 daoResultset.getInt("id"),
			 daoResultset.getDate("created_at"),
			 daoResultset.getDate("updated_at")
		 );
	}

	protected Object getRecordKeyFromObject(Object objectToBeProcessed)  throws Exception{
		// The key is the id as text; for example, id 42 gives "42".
		return String.valueOf(((HotspotTranslations) objectToBeProcessed).getId());
	}
	
	
	
	
	
}
