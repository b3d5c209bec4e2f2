/*
 * Reads and writes rows of the distribution profiles table in the app's SQLite database as
 * DistributionProfiles objects, building each SQL string from the table name and column list that
 * AppDb.TABLE_DISTRIBUTION_PROFILES gives. Besides the single-row lookup and the DAO2 overrides,
 * it can fetch a set of profiles for a list of ids in one query. Inserts, updates and
 * insert-or-replace each bind fourteen values by position, the caller's modified flag among them
 * as 1 or 0. A change to the column list therefore has to be repeated in all three bind sequences
 * and in both placeholder strings.
 */
package com.belsaro.gcatalog.android.dao;

import com.belsaro.android.lib.db.DAO2;
import com.belsaro.android.lib.db.DAOResultset;
import com.belsaro.android.lib.db.DAOStatement;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.model.DistributionProfiles;

import java.util.List;

public class DAODistributionProfiles extends DAO2 {
        

        /**
         * Package-private; it passes DAO2 the SQLite handle from appDb and the table descriptor
         * whose name and columns every query below uses.
         */
        DAODistributionProfiles (AppDb appDb){
                super( appDb.getSqliteDb(), AppDb.TABLE_DISTRIBUTION_PROFILES);
        }
        
        
        /**
         * Returns the profile with the given id, bound as a parameter, cast from the single result
         * of executeOneQuerySQL.
         */
        public DistributionProfiles getRecord(int id) throws Exception {
                
                String strSQL="SELECT "+AppDb.TABLE_DISTRIBUTION_PROFILES.getColumns()+" FROM  "+AppDb.TABLE_DISTRIBUTION_PROFILES.getName();
                strSQL+=" WHERE id= ? ";
                DAOStatement st = DAOStatement.prepareStatement(strSQL); 
                st.setInt(1, id);
                return (DistributionProfiles)executeOneQuerySQL(st);
        }
        

        /**
         * Fetches every profile whose id is in getids with one IN query. The ids are joined into
         * the SQL text rather than bound. A duplicate id repeats in the IN list without
         * duplicating rows, and rows come back in SQLite's order, not the list's order.
         */
        public List<DistributionProfiles> getRecords(List<Integer> getids) throws Exception 
        {
        	String ids = "";
        	for(Integer id : getids){
        		// Puts a comma before every id but the first: for [3, 7, 9], the string grows from
        		// "3" to "3,7" to "3,7,9".
        		ids += ids.length() > 0 ? ","+id : String.valueOf(id);        		
        	}        		
        	
                String strSQL="SELECT "+AppDb.TABLE_DISTRIBUTION_PROFILES.getColumns()+" FROM  "+AppDb.TABLE_DISTRIBUTION_PROFILES.getName();
                // With an empty getids, ids stays "" and the clause reads "id IN ()".
                strSQL+=" WHERE id IN ("+ids+") ";
                DAOStatement st = DAOStatement.prepareStatement(strSQL);
                return executeQuerySQL(st);
        }

        
        //====================================================================
        //    IMPLEMENTATION OF METHODS FROM SUPERCLASS DAO2
        //====================================================================    
        
        @Override
        public List getRecord() throws Exception {       
                // Selects the whole table with no filter or ordering.
                String strSQL="SELECT "+AppDb.TABLE_DISTRIBUTION_PROFILES.getColumns()+" FROM  "+AppDb.TABLE_DISTRIBUTION_PROFILES.getName();
                DAOStatement st = DAOStatement.prepareStatement(strSQL); 
                List list = executeQuerySQL(st);            
                return list;
        }
        @Override
        public int insertRecord(Object record, boolean modified) throws Exception {
                DistributionProfiles obj = (DistributionProfiles)record;
                // Placeholders are filled in getColumns() order: the six text columns, then
                // active, company_id, id, include_all_catalogs, is_default, the two dates, and the
                // modified flag last.
                String strSQL="INSERT INTO "+AppDb.TABLE_DISTRIBUTION_PROFILES.getName()+" ( "+AppDb.TABLE_DISTRIBUTION_PROFILES.getColumns()+" ) ";
                strSQL+=" VALUES ( ?,?,?,?,?,?,?,?,?,?,?,?,?,? ) ";
                DAOStatement st = DAOStatement.prepareStatement(strSQL);
                int col = 1;
                st.setString(col++,obj.getData_base_url());
                st.setString(col++,obj.getDescription());
                st.setString(col++,obj.getName());
                st.setString(col++,obj.getNotes());
                st.setString(col++,obj.getParams());
                st.setString(col++,obj.getResources_base_url());
                st.setInt(col++,obj.getActive());
                st.setInt(col++,obj.getCompany_id());
                st.setInt(col++,obj.getId());
                st.setInt(col++,obj.getInclude_all_catalogs());
                st.setInt(col++,obj.getIs_default());
                st.setDate(col++,obj.getCreated_at());
                st.setDate(col++,obj.getUpdated_at());
                // True is stored as 1 and false as 0; the value comes from the argument, not from
                // the DistributionProfiles object.
                st.setInt(col++,modified?1:0);
                return executeUpdateSQL(st);
        }
        @Override
        public int updateRecord(Object record, boolean modified) throws Exception {
                DistributionProfiles obj = (DistributionProfiles)record;
                // SET lists every column except id, which is bound last for WHERE. Here id comes
                // after modified, whereas in the insert it sits between company_id and
                // include_all_catalogs, so the two bind sequences are not interchangeable.
                String strSQL="UPDATE "+AppDb.TABLE_DISTRIBUTION_PROFILES.getName()+" SET  data_base_url = ? ,description = ? ,name = ? ,notes = ? ,params = ? ,resources_base_url = ? ,active = ? ,company_id = ? ,include_all_catalogs = ? ,is_default = ? ,created_at = ? ,updated_at = ? ,modified = ?  WHERE  id = ? ";
                DAOStatement st = DAOStatement.prepareStatement(strSQL);
                int col = 1;    
                st.setString(col++,obj.getData_base_url());
                st.setString(col++,obj.getDescription());
                st.setString(col++,obj.getName());
                st.setString(col++,obj.getNotes());
                st.setString(col++,obj.getParams());
                st.setString(col++,obj.getResources_base_url());
                st.setInt(col++,obj.getActive());
                st.setInt(col++,obj.getCompany_id());
                st.setInt(col++,obj.getInclude_all_catalogs());
                st.setInt(col++,obj.getIs_default());
                st.setDate(col++,obj.getCreated_at());
                st.setDate(col++,obj.getUpdated_at());
                st.setInt(col++,modified?1:0);        
                st.setInt(col++,obj.getId());
                return executeUpdateSQL(st);
        }
        @Override
        public int deleteRecord(Object record) throws Exception {
                DistributionProfiles obj = (DistributionProfiles)record;
                // Deletes by id alone; the record's other fields are not consulted.
                String strSQL="DELETE FROM "+AppDb.TABLE_DISTRIBUTION_PROFILES.getName()+" WHERE id= ? ";
                DAOStatement st = DAOStatement.prepareStatement(strSQL); 
                st.setInt(1, obj.getId());
                return executeUpdateSQL(st);
        }
        @Override
        public int massiveInsertOrReplaceRecord(Object record, boolean modified) throws Exception {    
                DistributionProfiles obj = (DistributionProfiles)record;
                // Binds onto the statement from getMassiveInsertOrReplaceStatement instead of
                // preparing one, in exactly the same order as insertRecord.
                DAOStatement st = getMassiveInsertOrReplaceStatement();
                int col = 1;
                st.setString(col++,obj.getData_base_url());
                st.setString(col++,obj.getDescription());
                st.setString(col++,obj.getName());
                st.setString(col++,obj.getNotes());
                st.setString(col++,obj.getParams());
                st.setString(col++,obj.getResources_base_url());
                st.setInt(col++,obj.getActive());
                st.setInt(col++,obj.getCompany_id());
                st.setInt(col++,obj.getId());
                st.setInt(col++,obj.getInclude_all_catalogs());
                st.setInt(col++,obj.getIs_default());
                st.setDate(col++,obj.getCreated_at());
                st.setDate(col++,obj.getUpdated_at());
                st.setInt(col++,modified?1:0);
                // The execute call takes no statement, so the values bound above must already be
                // on the statement it runs.
                return executeMassiveInsertOrReplaceSQL();
        }
        @Override
        protected StringBuilder getSqlStatementForMassiveInsertOrReplace() {            
                StringBuilder strSQL = new StringBuilder();
                strSQL.setLength(0);            
                // INSERT OR REPLACE makes SQLite replace a row that clashes on a unique key rather
                // than reject it. Its fourteen placeholders must match the fourteen bind calls
                // above.
                strSQL.append( "INSERT OR REPLACE INTO " ).append(AppDb.TABLE_DISTRIBUTION_PROFILES.getName());
                strSQL.append( " (  " ).append(AppDb.TABLE_DISTRIBUTION_PROFILES.getColumns()).append(" ) " );
                strSQL.append( " VALUES ( ?,?,?,?,?,?,?,?,?,?,?,?,?,? ) ");
                return strSQL;
        }    
        
        protected Object getRecordKeyFromObject(Object record) throws Exception {
                DistributionProfiles obj = (DistributionProfiles)record;                
                // The key is the id as a String, so id 7 gives "7".
                return String.valueOf(obj.getId());
        }
        @Override
        protected Object getRecordFromResultSet(DAOResultset rs) throws Exception {
                final String dataBaseUrl = rs.getString("data_base_url");
                final String description = rs.getString("description");
                final String name = rs.getString("name");
                final String notes = rs.getString("notes");
                final String params = rs.getString("params");
                final String resourcesBaseUrl = rs.getString("resources_base_url");
                final int active = rs.getInt("active");
                final int companyId = rs.getInt("company_id");
                final int id = rs.getInt("id");
                final int includeAllCatalogs = rs.getInt("include_all_catalogs");
                final int isDefault = rs.getInt("is_default");
                // Columns are read by name and passed to the constructor in the insert's order,
                // with the two dates read inline. The modified column is left out of the object.
                return new DistributionProfiles(dataBaseUrl, description, name, notes, params, resourcesBaseUrl, active, companyId, id, includeAllCatalogs, isDefault, rs.getDate("created_at"), rs.getDate("updated_at"));
        }
}
