/*
 * Maps rows of the contexts table in the app's SQLite database to Contexts objects and back, as a
 * subclass of DAO2. Each method builds its SQL from the table name and column list that
 * AppDb.TABLE_CONTEXTS supplies, binds values on a DAOStatement and passes it to one of DAO2's
 * execute methods. Every write binds its values by position, so the order of the bind calls must
 * match the order of getColumns(). The eighth value is the caller's modified flag, stored as 1 or
 * 0.
 */
package com.belsaro.gcatalog.android.dao;

import com.belsaro.android.lib.db.DAO2;
import com.belsaro.android.lib.db.DAOResultset;
import com.belsaro.android.lib.db.DAOStatement;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.model.Contexts;

import java.util.List;

public class DAOContexts extends DAO2 {
        

        /**
         * Package-private, so instances are created from within this package. It hands DAO2 the
         * SQLite handle from appDb and the table descriptor that every query here reads its names
         * from.
         */
        DAOContexts (AppDb appDb){
                super( appDb.getSqliteDb(), AppDb.TABLE_CONTEXTS);
        }
        
        
        /**
         * Looks up one context by its id, passed as a bound parameter, and casts the single result
         * of executeOneQuerySQL to Contexts. getRecordFromResultSet is the override that turns a
         * row into that object.
         */
        public Contexts getRecord(int id) throws Exception {
                
                String strSQL="SELECT "+AppDb.TABLE_CONTEXTS.getColumns()+" FROM  "+AppDb.TABLE_CONTEXTS.getName();
                strSQL+=" WHERE id= ? ";
                DAOStatement st = DAOStatement.prepareStatement(strSQL); 
                st.setInt(1, id);
                return (Contexts)executeOneQuerySQL(st);
        }
        
        
        //====================================================================
        //    IMPLEMENTATION OF METHODS FROM SUPERCLASS DAO2
        //====================================================================    
        
        @Override
        public List getRecord() throws Exception {       
                // Selects every row with no WHERE or ORDER BY, so the list holds the whole table
                // in whatever order SQLite returns it.
                String strSQL="SELECT "+AppDb.TABLE_CONTEXTS.getColumns()+" FROM  "+AppDb.TABLE_CONTEXTS.getName();
                DAOStatement st = DAOStatement.prepareStatement(strSQL); 
                List list = executeQuerySQL(st);            
                return list;
        }
        @Override
        public int insertRecord(Object record, boolean modified) throws Exception {
                Contexts obj = (Contexts)record;
                // The bind calls below fill the eight placeholders in getColumns() order:
                // description, name, active, company_id, id, created_at, updated_at, then the
                // modified flag.
                String strSQL="INSERT INTO "+AppDb.TABLE_CONTEXTS.getName()+" ( "+AppDb.TABLE_CONTEXTS.getColumns()+" ) ";
                strSQL+=" VALUES ( ?,?,?,?,?,?,?,? ) ";
                DAOStatement st = DAOStatement.prepareStatement(strSQL);
                int col = 1;
                st.setString(col++,obj.getDescription());
                st.setString(col++,obj.getName());
                st.setInt(col++,obj.getActive());
                st.setInt(col++,obj.getCompany_id());
                st.setInt(col++,obj.getId());
                st.setDate(col++,obj.getCreated_at());
                st.setDate(col++,obj.getUpdated_at());
                // A true modified argument is stored as 1 and false as 0; the flag comes from the
                // caller, not from the Contexts object.
                st.setInt(col++,modified?1:0);
                return executeUpdateSQL(st);
        }
        @Override
        public int updateRecord(Object record, boolean modified) throws Exception {
                Contexts obj = (Contexts)record;
                // SET names its columns explicitly and leaves id out, so id moves to the last
                // parameter, the one used by WHERE; a record whose id matches no row updates
                // nothing.
                String strSQL="UPDATE "+AppDb.TABLE_CONTEXTS.getName()+" SET  description = ? ,name = ? ,active = ? ,company_id = ? ,created_at = ? ,updated_at = ? ,modified = ?  WHERE  id = ? ";
                DAOStatement st = DAOStatement.prepareStatement(strSQL);
                int col = 1;    
                st.setString(col++,obj.getDescription());
                st.setString(col++,obj.getName());
                st.setInt(col++,obj.getActive());
                st.setInt(col++,obj.getCompany_id());
                st.setDate(col++,obj.getCreated_at());
                st.setDate(col++,obj.getUpdated_at());
                st.setInt(col++,modified?1:0);        
                st.setInt(col++,obj.getId());
                return executeUpdateSQL(st);
        }
        @Override
        public int deleteRecord(Object record) throws Exception {
                Contexts obj = (Contexts)record;
                // Only the id of the passed record is used; all its other fields are ignored.
                String strSQL="DELETE FROM "+AppDb.TABLE_CONTEXTS.getName()+" WHERE id= ? ";
                DAOStatement st = DAOStatement.prepareStatement(strSQL); 
                st.setInt(1, obj.getId());
                return executeUpdateSQL(st);
        }
        @Override
        public int massiveInsertOrReplaceRecord(Object record, boolean modified) throws Exception {    
                Contexts obj = (Contexts)record;
                // Unlike the other writes, this binds onto the statement that
                // getMassiveInsertOrReplaceStatement returns instead of preparing a new one. It
                // uses the same value order as insertRecord.
                DAOStatement st = getMassiveInsertOrReplaceStatement();
                int col = 1;
                st.setString(col++,obj.getDescription());
                st.setString(col++,obj.getName());
                st.setInt(col++,obj.getActive());
                st.setInt(col++,obj.getCompany_id());
                st.setInt(col++,obj.getId());
                st.setDate(col++,obj.getCreated_at());
                st.setDate(col++,obj.getUpdated_at());
                st.setInt(col++,modified?1:0);
                // executeMassiveInsertOrReplaceSQL takes no statement, so the values bound just
                // above must land on the one it runs.
                return executeMassiveInsertOrReplaceSQL();
        }
        @Override
        protected StringBuilder getSqlStatementForMassiveInsertOrReplace() {            
                StringBuilder strSQL = new StringBuilder();
                strSQL.setLength(0);            
                // With INSERT OR REPLACE, SQLite replaces a row that clashes on a unique key
                // instead of failing. The eight placeholders must line up with the binding order
                // in massiveInsertOrReplaceRecord.
                strSQL.append( "INSERT OR REPLACE INTO " ).append(AppDb.TABLE_CONTEXTS.getName());
                strSQL.append( " (  " ).append(AppDb.TABLE_CONTEXTS.getColumns()).append(" ) " );
                strSQL.append( " VALUES ( ?,?,?,?,?,?,?,? ) ");
                return strSQL;
        }    
        
        protected Object getRecordKeyFromObject(Object record) throws Exception {
                Contexts obj = (Contexts)record;                
                // The key is the id turned into a String; for example, id 42 gives "42".
                return String.valueOf(obj.getId());
        }
        @Override
        protected Object getRecordFromResultSet(DAOResultset rs) throws Exception {
                final String description = rs.getString("description");
                final String name = rs.getString("name");
                final int active = rs.getInt("active");
                final int companyId = rs.getInt("company_id");
                final int id = rs.getInt("id");
                // Columns are read by name, so their position in the result set does not matter.
                // The modified column is not read back into the object.
                return new Contexts(description, name, active, companyId, id, rs.getDate("created_at"), rs.getDate("updated_at"));
        }
}
