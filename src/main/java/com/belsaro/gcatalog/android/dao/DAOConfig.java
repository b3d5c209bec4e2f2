/*
 * Stores named configuration parameters as paramname/paramvalue pairs plus the 0/1 flag,
 * converting between Config objects and SQLite rows through DAO2. Every lookup, update and delete
 * selects on paramname, and getRecordKeyFromObject returns that same string, so the name acts as
 * the key throughout. Inserts bind parameters in getColumns() order: name, value, flag.
 */
package com.belsaro.gcatalog.android.dao;

import com.belsaro.android.lib.db.DAO2;
import com.belsaro.android.lib.db.DAOResultset;
import com.belsaro.android.lib.db.DAOStatement;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.model.Config;

import java.util.List;

public class DAOConfig extends DAO2 {
	
	DAOConfig( AppDb _db ) {
		super( _db.getSqliteDb() , AppDb.TABLE_CONFIGTABLE );
	}

	
	/**
	 * paramname goes in as a bound parameter, so names need no quoting; the result is
	 * executeOneQuerySQL's value cast to Config.
	 */
	public Config getRecord ( String paramname ) throws Exception {
		DAOStatement pq =  DAOStatement.prepareStatement( "SELECT " + AppDb.TABLE_CONFIGTABLE.getColumns() + " FROM  " + AppDb.TABLE_CONFIGTABLE.getName() + " WHERE paramname= ? " );
	  pq.setString( 1, paramname );
	  
	  Config res = (Config) executeOneQuerySQL ( pq );
	  
	  return res;
	}
	
	
	/* 
 * ATTENZIONE A IMPOSTARE CORRETTAMENTE LA RELATIVA KEY con getRecordKeyFromObject() 
 */
	@Override
	public List getRecord () throws Exception {		
		DAOStatement pq =  DAOStatement.prepareStatement( "SELECT " + AppDb.TABLE_CONFIGTABLE.getColumns() + " FROM  " + AppDb.TABLE_CONFIGTABLE.getName() );
	  
	  List res = executeQuerySQL ( pq );
	  
	  return res;
	}
	
	
	@Override
	public int insertRecord ( Object o, boolean syncFlag ) throws Exception {
		Config zC = (Config) o;
		
		DAOStatement pq=  DAOStatement.prepareStatement("INSERT INTO " + AppDb.TABLE_CONFIGTABLE.getName() + " ( " + AppDb.TABLE_CONFIGTABLE.getColumns() + " ) " 
		                                                     + " VALUES ( ?,?,? " + " ) ");
	  	
   	pq.setString(1, zC.getParamname() );
   	pq.setString(2, zC.getParamvalue() );
   	// true is stored as 1 and false as 0, the same encoding updateRecord writes into modified.
   	pq.setInt(3, (syncFlag?1:0) );
   	
		
	  int res = executeUpdateSQL ( pq ); 
	  return res;	  
	}
	
	@Override
	public int massiveInsertOrReplaceRecord ( Object o, boolean syncFlag ) throws Exception {
		Config zC = (Config) o;

		// Binding goes onto the base-class statement before executeMassiveInsertOrReplaceSQL,
		// which takes no argument.
		DAOStatement pq = getMassiveInsertOrReplaceStatement ();

		pq.setString(1, zC.getParamname() );
	 	pq.setString(2, zC.getParamvalue() );
	 	pq.setInt(3, (syncFlag?1:0) );
	 	
		int res = executeMassiveInsertOrReplaceSQL();
		return res;
	}
	
	
	@Override
	public int updateRecord( Object o, boolean syncFlag ) throws Exception {
		Config zC = (Config) o;
		
		// Only the value and the flag change; paramname is the WHERE parameter, so renaming a
		// parameter needs a delete plus an insert.
		DAOStatement pq=  DAOStatement.prepareStatement("UPDATE " + AppDb.TABLE_CONFIGTABLE.getName() + " SET  paramvalue = ? ,modified = ?  "
		                                                 + " WHERE  paramname = ? ");
	  	
	  pq.setString(1, zC.getParamvalue() );
	 	pq.setInt(2, (syncFlag?1:0) );
	 	pq.setString(3, zC.getParamname() );
	 	
		
	  int res = executeUpdateSQL ( pq ); 
	  return res;
	}


	@Override
	public int deleteRecord( Object o ) throws Exception {
		Config zC = (Config) o;
		

		DAOStatement pq=  DAOStatement.prepareStatement("DELETE FROM " + AppDb.TABLE_CONFIGTABLE.getName() + " WHERE paramname= ? ");
	  
		pq.setString(1, zC.getParamname() );
	 	
	  return executeUpdateSQL ( pq );
	}

    
      @Override
        protected StringBuilder getSqlStatementForMassiveInsertOrReplace () {
            StringBuilder zSQLStm = new StringBuilder();
            zSQLStm.setLength(0);
            zSQLStm.append(  "INSERT OR REPLACE INTO " + AppDb.TABLE_CONFIGTABLE.getName() + " (  " + AppDb.TABLE_CONFIGTABLE.getColumns() + " ) "
		                    + " VALUES ( " +"?,?,? " + " ) ");

            return zSQLStm;
        }


      protected Object getRecordKeyFromObject ( Object o ) throws Exception {
        Config zT_o = (Config) o;
        
        // Unlike the tables keyed by a numeric id, the key here is the name string itself, with no
        // conversion.
        return zT_o.getParamname();
      }

	@Override
	protected Object getRecordFromResultSet ( DAOResultset rs ) throws Exception {
		// Only the name and value are read; the flag is not kept in the object.
		return new Config (	 
		        rs.getString("paramname"), 
		        rs.getString("paramvalue") );
	}
	
	



}
