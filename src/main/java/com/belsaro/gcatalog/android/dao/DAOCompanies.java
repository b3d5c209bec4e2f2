/*
 * Persists company rows keyed by a numeric id, converting between Companies objects and SQLite
 * through the DAO2 base class. insertRecord and massiveInsertOrReplaceRecord bind fourteen values
 * by position in getColumns() order. These are eight strings from address to zipcode, then active,
 * id, owner_id, the two dates and the 0/1 flag. updateRecord writes the same fields but moves id
 * to the end as the WHERE parameter, while getRecord(int) and deleteRecord filter on id alone.
 * Rows come back as objects through getRecordFromResultSet, which reads columns by name.
 */
package com.belsaro.gcatalog.android.dao;

import com.belsaro.android.lib.db.DAO2;
import com.belsaro.android.lib.db.DAOResultset;
import com.belsaro.android.lib.db.DAOStatement;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.model.Companies;

import java.util.List;

public class DAOCompanies extends DAO2 {
	
	DAOCompanies( AppDb _db ) {
		super( _db.getSqliteDb() , AppDb.TABLE_COMPANIES );
	}

	
	public Companies getRecord ( int id ) throws Exception {
		DAOStatement pq =  DAOStatement.prepareStatement( "SELECT " + AppDb.TABLE_COMPANIES.getColumns() + " FROM  " + AppDb.TABLE_COMPANIES.getName() + " WHERE id= ? " );
	  pq.setInt( 1, id );
	  
	  Companies res = (Companies) executeOneQuerySQL ( pq );
	  
	  return res;
	}
	
	
	/* 
 * ATTENZIONE A IMPOSTARE CORRETTAMENTE LA RELATIVA KEY con getRecordKeyFromObject() 
 */
	@Override
	public List getRecord () throws Exception {		
		DAOStatement pq =  DAOStatement.prepareStatement( "SELECT " + AppDb.TABLE_COMPANIES.getColumns() + " FROM  " + AppDb.TABLE_COMPANIES.getName() );
	  
	  List res = executeQuerySQL ( pq );
	  
	  return res;
	}
	
	
	@Override
	public int insertRecord ( Object o, boolean syncFlag ) throws Exception {
		Companies zC = (Companies) o;
		
		// The fourteenth placeholder is the flag; adding a column means changing getColumns(),
		// this placeholder count, the binds here and in massiveInsertOrReplaceRecord, and
		// getRecordFromResultSet together.
		DAOStatement pq=  DAOStatement.prepareStatement("INSERT INTO " + AppDb.TABLE_COMPANIES.getName() + " ( " + AppDb.TABLE_COMPANIES.getColumns() + " ) " 
		                                                     + " VALUES ( ?,?,?,?,?,?,?,?,?,?,?,?,?,? " + " ) ");
	  	
   	pq.setString(1, zC.getAddress() );
   	pq.setString(2, zC.getCity() );
   	pq.setString(3, zC.getCountry() );
   	pq.setString(4, zC.getEmail() );
   	pq.setString(5, zC.getName() );
   	pq.setString(6, zC.getNotes() );
   	pq.setString(7, zC.getState_province() );
   	pq.setString(8, zC.getZipcode() );
   	// active is bound as the int that getActive() returns, without any conversion to 0/1 here.
   	pq.setInt(9, zC.getActive() );
   	pq.setInt(10, zC.getId() );
   	pq.setInt(11, zC.getOwner_id() );
   	pq.setDate(12, zC.getCreated_at() );
   	pq.setDate(13, zC.getUpdated_at() );
   	// 1 for true and 0 for false; updateRecord stores the same value in modified.
   	pq.setInt(14, (syncFlag?1:0) );
   	
		
	  int res = executeUpdateSQL ( pq ); 
	  return res;	  
	}
	
	@Override
	public int massiveInsertOrReplaceRecord ( Object o, boolean syncFlag ) throws Exception {
		Companies zC = (Companies) o;

		// The statement comes from the base class and executeMassiveInsertOrReplaceSQL receives
		// nothing, so every bind must happen before that call.
		DAOStatement pq = getMassiveInsertOrReplaceStatement ();

		pq.setString(1, zC.getAddress() );
	 	pq.setString(2, zC.getCity() );
	 	pq.setString(3, zC.getCountry() );
	 	pq.setString(4, zC.getEmail() );
	 	pq.setString(5, zC.getName() );
	 	pq.setString(6, zC.getNotes() );
	 	pq.setString(7, zC.getState_province() );
	 	pq.setString(8, zC.getZipcode() );
	 	pq.setInt(9, zC.getActive() );
	 	pq.setInt(10, zC.getId() );
	 	pq.setInt(11, zC.getOwner_id() );
	 	pq.setDate(12, zC.getCreated_at() );
	 	pq.setDate(13, zC.getUpdated_at() );
	 	pq.setInt(14, (syncFlag?1:0) );
	 	
		int res = executeMassiveInsertOrReplaceSQL();
		return res;
	}
	
	
	@Override
	public int updateRecord( Object o, boolean syncFlag ) throws Exception {
		Companies zC = (Companies) o;
		
		// Thirteen SET columns plus the id in WHERE make fourteen placeholders; indexes 10 to 14
		// are shifted against insertRecord because id is bound last.
		DAOStatement pq=  DAOStatement.prepareStatement("UPDATE " + AppDb.TABLE_COMPANIES.getName() + " SET  address = ? ,city = ? ,country = ? , "
                            + " email = ? ,name = ? ,notes = ? ,state_province = ? ,zipcode = ? ,active = ? , "
	                         					+ " owner_id = ? ,created_at = ? ,updated_at = ? ,modified = ?  WHERE  id = ? ");
	  	
	  pq.setString(1, zC.getAddress() );
	 	pq.setString(2, zC.getCity() );
	 	pq.setString(3, zC.getCountry() );
	 	pq.setString(4, zC.getEmail() );
	 	pq.setString(5, zC.getName() );
	 	pq.setString(6, zC.getNotes() );
	 	pq.setString(7, zC.getState_province() );
	 	pq.setString(8, zC.getZipcode() );
	 	pq.setInt(9, zC.getActive() );
	 	pq.setInt(10, zC.getOwner_id() );
	 	pq.setDate(11, zC.getCreated_at() );
	 	pq.setDate(12, zC.getUpdated_at() );
	 	pq.setInt(13, (syncFlag?1:0) );
	 	pq.setInt(14, zC.getId() );
	 	
		
	  int res = executeUpdateSQL ( pq ); 
	  return res;
	}


	@Override
	public int deleteRecord( Object o ) throws Exception {
		Companies zC = (Companies) o;
		

		DAOStatement pq=  DAOStatement.prepareStatement("DELETE FROM " + AppDb.TABLE_COMPANIES.getName() + " WHERE id= ? ");
	  
		pq.setInt(1, zC.getId() );
	 	
	  return executeUpdateSQL ( pq );
	}

    
      @Override
        protected StringBuilder getSqlStatementForMassiveInsertOrReplace () {
            StringBuilder zSQLStm = new StringBuilder();
            zSQLStm.setLength(0);
            // INSERT OR REPLACE makes SQLite drop any row that conflicts on a unique or primary
            // key before inserting, so reloading a company with an existing id overwrites it
            // instead of failing.
            zSQLStm.append(  "INSERT OR REPLACE INTO " + AppDb.TABLE_COMPANIES.getName() + " (  " + AppDb.TABLE_COMPANIES.getColumns() + " ) "
		                    + " VALUES ( " +"?,?,?,?,?,?,?,?,?,?,?,?,?,? " + " ) ");

            return zSQLStm;
        }


      protected Object getRecordKeyFromObject ( Object o ) throws Exception {
        Companies zT_o = (Companies) o;
        
        // The id as a decimal string, for example 7 gives "7".
        return String.valueOf(zT_o.getId());
      }

	@Override
	protected Object getRecordFromResultSet ( DAOResultset rs ) throws Exception {
		// Thirteen values are read by name in the constructor's argument order; the modified flag
		// is left out.
		return new Companies (	 
		        rs.getString("address"), 
		        rs.getString("city"), 
		        rs.getString("country"), 
		        rs.getString("email"), 
		        rs.getString("name"), 
		        rs.getString("notes"), 
		        rs.getString("state_province"), 
		        rs.getString("zipcode"), 
		        rs.getInt("active"), 
		        rs.getInt("id"), 
		        rs.getInt("owner_id"), 
		        rs.getDate("created_at"), 
		        rs.getDate("updated_at") );
	}
	
	



}
