/*
 * Reads and writes category translation rows keyed by a numeric id, converting between
 * CategoryTranslations objects and SQLite through the DAO2 base class. Insert and bulk
 * insert-or-replace bind the same seven values in getColumns() order: locale, name, category_id,
 * id, two dates and the 0/1 flag. updateRecord rewrites every other column by id, and deleteRecord
 * and getRecord(int) also select on id alone. getRecordKeyFromObject turns that id into a string
 * for the base class.
 */
package com.belsaro.gcatalog.android.dao;

import com.belsaro.android.lib.db.DAO2;
import com.belsaro.android.lib.db.DAOResultset;
import com.belsaro.android.lib.db.DAOStatement;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.model.CategoryTranslations;

import java.util.List;

public class DAOCategoryTranslations extends DAO2 {
	
	DAOCategoryTranslations( AppDb _db ) {
		super( _db.getSqliteDb() , AppDb.TABLE_CATEGORY_TRANSLATIONS );
	}

	
	/**
	 * Looks up by id only; locale is not part of the filter, so each translation row needs its own
	 * id.
	 */
	public CategoryTranslations getRecord ( int id ) throws Exception {
		DAOStatement pq =  DAOStatement.prepareStatement( "SELECT " + AppDb.TABLE_CATEGORY_TRANSLATIONS.getColumns() + " FROM  " + AppDb.TABLE_CATEGORY_TRANSLATIONS.getName() + " WHERE id= ? " );
	  pq.setInt( 1, id );
	  
	  CategoryTranslations res = (CategoryTranslations) executeOneQuerySQL ( pq );
	  
	  return res;
	}
	
	
	/* 
 * ATTENZIONE A IMPOSTARE CORRETTAMENTE LA RELATIVA KEY con getRecordKeyFromObject() 
 */
	@Override
	public List getRecord () throws Exception {		
		DAOStatement pq =  DAOStatement.prepareStatement( "SELECT " + AppDb.TABLE_CATEGORY_TRANSLATIONS.getColumns() + " FROM  " + AppDb.TABLE_CATEGORY_TRANSLATIONS.getName() );
	  
	  List res = executeQuerySQL ( pq );
	  
	  return res;
	}
	
	
	@Override
	public int insertRecord ( Object o, boolean syncFlag ) throws Exception {
		CategoryTranslations zCT = (CategoryTranslations) o;
		
		// Seven placeholders hold six entity values plus the flag, and the bind order below must
		// stay aligned with the column list from getColumns().
		DAOStatement pq=  DAOStatement.prepareStatement("INSERT INTO " + AppDb.TABLE_CATEGORY_TRANSLATIONS.getName() + " ( " + AppDb.TABLE_CATEGORY_TRANSLATIONS.getColumns() + " ) " 
		                                                     + " VALUES ( ?,?,?,?,?,?,? " + " ) ");
	  	
   	pq.setString(1, zCT.getLocale() );
   	pq.setString(2, zCT.getName() );
   	pq.setInt(3, zCT.getCategory_id() );
   	pq.setInt(4, zCT.getId() );
   	pq.setDate(5, zCT.getCreated_at() );
   	pq.setDate(6, zCT.getUpdated_at() );
   	// true is written as 1 and false as 0, the same encoding updateRecord puts in modified.
   	pq.setInt(7, (syncFlag?1:0) );
   	
		
	  int res = executeUpdateSQL ( pq ); 
	  return res;	  
	}
	
	@Override
	public int massiveInsertOrReplaceRecord ( Object o, boolean syncFlag ) throws Exception {
		CategoryTranslations zCT = (CategoryTranslations) o;

		// Parameters are set on the statement the base class supplies, and
		// executeMassiveInsertOrReplaceSQL gets no argument, so binding must finish before it is
		// called.
		DAOStatement pq = getMassiveInsertOrReplaceStatement ();

		pq.setString(1, zCT.getLocale() );
	 	pq.setString(2, zCT.getName() );
	 	pq.setInt(3, zCT.getCategory_id() );
	 	pq.setInt(4, zCT.getId() );
	 	pq.setDate(5, zCT.getCreated_at() );
	 	pq.setDate(6, zCT.getUpdated_at() );
	 	pq.setInt(7, (syncFlag?1:0) );
	 	
		int res = executeMassiveInsertOrReplaceSQL();
		return res;
	}
	
	
	@Override
	public int updateRecord( Object o, boolean syncFlag ) throws Exception {
		CategoryTranslations zCT = (CategoryTranslations) o;
		
		// Parameter order differs from insertRecord: id leaves the SET list and becomes the
		// seventh placeholder in the WHERE clause, so an update cannot change a row's id.
		DAOStatement pq=  DAOStatement.prepareStatement("UPDATE " + AppDb.TABLE_CATEGORY_TRANSLATIONS.getName() + " SET  locale = ? ,name = ? , "
	                         					+ " category_id = ? ,created_at = ? ,updated_at = ? ,modified = ?  WHERE  id = ? ");
	  	
	  pq.setString(1, zCT.getLocale() );
	 	pq.setString(2, zCT.getName() );
	 	pq.setInt(3, zCT.getCategory_id() );
	 	pq.setDate(4, zCT.getCreated_at() );
	 	pq.setDate(5, zCT.getUpdated_at() );
	 	pq.setInt(6, (syncFlag?1:0) );
	 	pq.setInt(7, zCT.getId() );
	 	
		
	  int res = executeUpdateSQL ( pq ); 
	  return res;
	}


	@Override
	public int deleteRecord( Object o ) throws Exception {
		CategoryTranslations zCT = (CategoryTranslations) o;
		

		DAOStatement pq=  DAOStatement.prepareStatement("DELETE FROM " + AppDb.TABLE_CATEGORY_TRANSLATIONS.getName() + " WHERE id= ? ");
	  
		pq.setInt(1, zCT.getId() );
	 	
	  return executeUpdateSQL ( pq );
	}

    
      @Override
        protected StringBuilder getSqlStatementForMassiveInsertOrReplace () {
            StringBuilder zSQLStm = new StringBuilder();
            zSQLStm.setLength(0);
            zSQLStm.append(  "INSERT OR REPLACE INTO " + AppDb.TABLE_CATEGORY_TRANSLATIONS.getName() + " (  " + AppDb.TABLE_CATEGORY_TRANSLATIONS.getColumns() + " ) "
		                    + " VALUES ( " +"?,?,?,?,?,?,? " + " ) ");

            return zSQLStm;
        }


      protected Object getRecordKeyFromObject ( Object o ) throws Exception {
        CategoryTranslations zT_o = (CategoryTranslations) o;
        
        // The key is the decimal form of id, for example 42 becomes "42", matching the numeric id
        // used in the WHERE clauses.
        return String.valueOf(zT_o.getId());
      }

	@Override
	protected Object getRecordFromResultSet ( DAOResultset rs ) throws Exception {
		// Columns are read by name, so their position in getColumns() does not matter here; the
		// modified flag is not read back.
		return new CategoryTranslations (	 
		        rs.getString("locale"), 
		        rs.getString("name"), 
		        rs.getInt("category_id"), 
		        rs.getInt("id"), 
		        rs.getDate("created_at"), 
		        rs.getDate("updated_at") );
	}
	
	



}
