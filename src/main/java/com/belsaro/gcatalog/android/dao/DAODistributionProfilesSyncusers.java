/*
 * Stores which usernames are linked to which distribution profiles, one row per pair, and maps
 * those rows to DistributionProfilesSyncusers objects through DAO2. The pair of username and
 * distribution_profile_id identifies a row: lookups, updates and deletes filter on both, and the
 * record key joins them into one string. Each row holds three values: the username, the profile id
 * and the modified flag. getfDistributionProfilesOfUser lists all the profile links of one
 * username.
 */
package com.belsaro.gcatalog.android.dao;

import com.belsaro.android.lib.db.DAO2;
import com.belsaro.android.lib.db.DAOResultset;
import com.belsaro.android.lib.db.DAOStatement;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.model.DistributionProfilesSyncusers;

import java.util.List;

public class DAODistributionProfilesSyncusers extends DAO2 {
        

        /**
         * Package-private; it gives DAO2 the SQLite handle from appDb and the descriptor of the
         * link table.
         */
        DAODistributionProfilesSyncusers (AppDb appDb){
                super( appDb.getSqliteDb(), AppDb.TABLE_DISTRIBUTION_PROFILES_SYNC_USERS);
        }
        
        
        /**
         * Finds the link for one username and one profile id. Both are bound parameters, so the
         * username text needs no quoting.
         */
        public DistributionProfilesSyncusers getRecord(String username, int distribution_profile_id) throws Exception {
                
                String strSQL="SELECT "+AppDb.TABLE_DISTRIBUTION_PROFILES_SYNC_USERS.getColumns()+" FROM  "+AppDb.TABLE_DISTRIBUTION_PROFILES_SYNC_USERS.getName();
                strSQL+=" WHERE username= ? AND distribution_profile_id= ? ";
                DAOStatement st = DAOStatement.prepareStatement(strSQL); 
                st.setString(1, username);
                st.setInt(2, distribution_profile_id);
                return (DistributionProfilesSyncusers)executeOneQuerySQL(st);
        }
        
        
        //====================================================================
        //    IMPLEMENTATION OF METHODS FROM SUPERCLASS DAO2
        //====================================================================    
        
        @Override
        public List getRecord() throws Exception {       
                // Returns every link row in the table, for all users, with no ordering.
                String strSQL="SELECT "+AppDb.TABLE_DISTRIBUTION_PROFILES_SYNC_USERS.getColumns()+" FROM  "+AppDb.TABLE_DISTRIBUTION_PROFILES_SYNC_USERS.getName();
                DAOStatement st = DAOStatement.prepareStatement(strSQL); 
                List list = executeQuerySQL(st);            
                return list;
        }
        @Override
        public int insertRecord(Object record, boolean modified) throws Exception {
                DistributionProfilesSyncusers obj = (DistributionProfilesSyncusers)record;
                String strSQL="INSERT INTO "+AppDb.TABLE_DISTRIBUTION_PROFILES_SYNC_USERS.getName()+" ( "+AppDb.TABLE_DISTRIBUTION_PROFILES_SYNC_USERS.getColumns()+" ) ";
                // The three placeholders are filled in getColumns() order: username,
                // distribution_profile_id, then the modified flag as 1 or 0.
                strSQL+=" VALUES ( ?,?,? ) ";
                DAOStatement st = DAOStatement.prepareStatement(strSQL);
                int col = 1;
                st.setString(col++,obj.getUsername());
                st.setInt(col++,obj.getDistribution_profile_id());
                st.setInt(col++,modified?1:0);
                return executeUpdateSQL(st);
        }
        @Override
        public int updateRecord(Object record, boolean modified) throws Exception {
                DistributionProfilesSyncusers obj = (DistributionProfilesSyncusers)record;
                // Only modified can change, because the other two columns identify the row. The
                // flag is bound first, and the two key values follow for the WHERE clause.
                String strSQL="UPDATE "+AppDb.TABLE_DISTRIBUTION_PROFILES_SYNC_USERS.getName()+" SET modified = ?  WHERE  username = ?  AND distribution_profile_id = ? ";
                DAOStatement st = DAOStatement.prepareStatement(strSQL);
                int col = 1;    
                st.setInt(col++,modified?1:0);        
                st.setString(col++,obj.getUsername());
                st.setInt(col++,obj.getDistribution_profile_id());
                return executeUpdateSQL(st);
        }
        @Override
        public int deleteRecord(Object record) throws Exception {
                DistributionProfilesSyncusers obj = (DistributionProfilesSyncusers)record;
                // Removes only the row matching both key fields; other profile links of the same
                // username stay.
                String strSQL="DELETE FROM "+AppDb.TABLE_DISTRIBUTION_PROFILES_SYNC_USERS.getName()+" WHERE username= ? AND distribution_profile_id= ? ";
                DAOStatement st = DAOStatement.prepareStatement(strSQL); 
                st.setString(1, obj.getUsername());
                st.setInt(2, obj.getDistribution_profile_id());
                return executeUpdateSQL(st);
        }
        @Override
        public int massiveInsertOrReplaceRecord(Object record, boolean modified) throws Exception {    
                DistributionProfilesSyncusers obj = (DistributionProfilesSyncusers)record;
                // Binds onto the statement from getMassiveInsertOrReplaceStatement, in the same
                // three-value order as insertRecord.
                DAOStatement st = getMassiveInsertOrReplaceStatement();
                int col = 1;
                st.setString(col++,obj.getUsername());
                st.setInt(col++,obj.getDistribution_profile_id());
                st.setInt(col++,modified?1:0);
                // The execute call receives no statement, so it depends on the binding done just
                // above on the statement it runs.
                return executeMassiveInsertOrReplaceSQL();
        }
        @Override
        protected StringBuilder getSqlStatementForMassiveInsertOrReplace() {            
                StringBuilder strSQL = new StringBuilder();
                strSQL.setLength(0);            
                // With INSERT OR REPLACE, SQLite replaces a row that clashes on a unique key
                // instead of rejecting it. The three placeholders must match the three bind calls.
                strSQL.append( "INSERT OR REPLACE INTO " ).append(AppDb.TABLE_DISTRIBUTION_PROFILES_SYNC_USERS.getName());
                strSQL.append( " (  " ).append(AppDb.TABLE_DISTRIBUTION_PROFILES_SYNC_USERS.getColumns()).append(" ) " );
                strSQL.append( " VALUES ( ?,?,? ) ");
                return strSQL;
        }    
        
        protected Object getRecordKeyFromObject(Object record) throws Exception {
                DistributionProfilesSyncusers obj = (DistributionProfilesSyncusers)record;                
                // The key is the username, a separator and the profile id, so "ab" with 12 ("ab_12")
                // and "ab1" with 2 ("ab1_2") stay apart.
                return obj.getUsername()+"_"+String.valueOf(obj.getDistribution_profile_id());
        }
        @Override
        protected Object getRecordFromResultSet(DAOResultset rs) throws Exception {
                final String username = rs.getString("username");
                final int distributionProfileId = rs.getInt("distribution_profile_id");
                // The modified column is not read; the object carries only the username and the
                // profile id.
                return new DistributionProfilesSyncusers(username, distributionProfileId);
        }
        
        /**
         * Returns one element for each profile linked to the given username, the username being
         * bound as a parameter. Callers read the profile ids out of the elements. A username with
         * no links matches no rows.
         */
        public List<DistributionProfilesSyncusers> getfDistributionProfilesOfUser(String username) throws Exception {
        	String strSQL="SELECT "+AppDb.TABLE_DISTRIBUTION_PROFILES_SYNC_USERS.getColumns()+" FROM  "+AppDb.TABLE_DISTRIBUTION_PROFILES_SYNC_USERS.getName();
        	strSQL+=" WHERE username=?";
        	DAOStatement st = DAOStatement.prepareStatement(strSQL); 
        	st.setString(1, username);
        	return executeQuerySQL(st);		
		}
        
}
