/*
 * Maps CatTagGroup objects to and from rows of the cat tag groups table through DAO2, using one
 * pattern for every write. Each write builds a parameterized statement, binds the fields by
 * position and passes the statement to the base class's execute helpers. getRecordFromResultSet
 * rebuilds objects from the result rows. Insert and bulk insert-or-replace rely on getColumns()
 * listing eleven columns in the binding order used here. One extra query fetches a tag group by
 * its catalog_id.
 */
package com.belsaro.gcatalog.android.dao;

import com.belsaro.android.lib.db.DAO2;
import com.belsaro.android.lib.db.DAOResultset;
import com.belsaro.android.lib.db.DAOStatement;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.model.CatTagGroup;

import java.util.List;

public class DAOCatTagGroups  extends DAO2 {


	/**
	 * Package-private constructor; it gives the base class the SQLite database and the tag group
	 * table descriptor used by every query below.
	 */
	DAOCatTagGroups(AppDb appDb) {
		super(appDb.getSqliteDb(), AppDb.TABLE_CAT_TAGGROUPS);
	}	  
	/**
	 * Get a record from its primary key
	 *
	 * @param id
	 * @return
	 * @throws Exception
	 */
	 public CatTagGroup getRecord(int id)  throws Exception {

        // Selects one row by primary key, with id bound to the only placeholder.
        DAOStatement st = DAOStatement.prepareStatement(
                "SELECT " + AppDb.TABLE_CAT_TAGGROUPS.getColumns() +
                " FROM  " + AppDb.TABLE_CAT_TAGGROUPS.getName() +
                " WHERE id= ? ");

        st.setInt(1, id);

        // The cast matches getRecordFromResultSet, which builds only CatTagGroup objects.
        return (CatTagGroup) executeOneQuerySQL(st);
    }

	/* (non-Javadoc)
	 * @see com.belsaro.android.lib.db.DAO2#getRecord()
	 */
	@Override
	public List getRecord() throws Exception {

        // Reads the whole table with no filter; each element is a CatTagGroup.
        DAOStatement st = DAOStatement.prepareStatement(
                "SELECT "+AppDb.TABLE_CAT_TAGGROUPS.getColumns() +
                " FROM  " + AppDb.TABLE_CAT_TAGGROUPS.getName() );

        return executeQuerySQL(st);
    }
	
	/* (non-Javadoc)
	 * @see com.belsaro.android.lib.db.DAO2#insertRecord(java.lang.Object, boolean)
	 */
	@Override
	public int insertRecord(Object dataModelObject, boolean isClean) throws Exception {

		CatTagGroup obj = (CatTagGroup) dataModelObject;
		
		// Eleven placeholders, one per column in getColumns() order; bindings 1 to 11 below must
		// follow that order exactly.
		DAOStatement st = DAOStatement.prepareStatement(
                "INSERT INTO " + AppDb.TABLE_CAT_TAGGROUPS.getName() +
                " ( " + AppDb.TABLE_CAT_TAGGROUPS.getColumns() + " ) "+
                " VALUES ( ?,?,?,?,?,?,?,?,?,?,? ) ");  
		
        // Order: tags, catalog_id, id, the five taggroup values, the two dates, then the flag. For
        // example, taggroup3 is bound at 6.
        st.setString(  1,  obj.getTags() );
        st.setInt(	   2,  obj.getCatalog_id() );
        st.setInt(	   3,  obj.getId() );       
        st.setInt(	   4,  obj.getTaggroup1() );
        st.setInt(	   5,  obj.getTaggroup2() );
        st.setInt(	   6,  obj.getTaggroup3() );
        st.setInt(	   7,  obj.getTaggroup4() );
        st.setInt(	   8,  obj.getTaggroup5() );
        st.setDate(    9,  obj.getCreated_at() );
        st.setDate(   10,  obj.getUpdated_at() );
        // The final column receives 1 for a clean record and 0 otherwise; updateRecord writes the
        // same value into modified.
        st.setInt(    11,  (isClean) ? 1 : 0  );

        return executeUpdateSQL(st);
    }

	
	/* (non-Javadoc)
	 * @see com.belsaro.android.lib.db.DAO2#massiveInsertOrReplaceRecord(java.lang.Object, boolean)
	 */
	@Override
	public int massiveInsertOrReplaceRecord(Object dataModelObject, boolean isClean) throws Exception {

		CatTagGroup obj = (CatTagGroup) dataModelObject;
		
		// Bindings go onto the statement held by the base class; its placeholder order must match
		// the insert order used above.
		DAOStatement st = getMassiveInsertOrReplaceStatement();
		
        st.setString(  1,  obj.getTags() );
        st.setInt(	   2,  obj.getCatalog_id() );
        st.setInt(	   3,  obj.getId() );        
        st.setInt(	   4,  obj.getTaggroup1() );
        st.setInt(	   5,  obj.getTaggroup2() );
        st.setInt(	   6,  obj.getTaggroup3() );
        st.setInt(	   7,  obj.getTaggroup4() );
        st.setInt(	   8,  obj.getTaggroup5() );
        st.setDate(    9,  obj.getCreated_at() );
        st.setDate(   10,  obj.getUpdated_at() );
        st.setInt(    11,  (isClean) ? 1 : 0 );

        // The statement is not passed here, so the bound values reach the database only through
        // the base class's own statement object.
        return executeMassiveInsertOrReplaceSQL();
    }
	

 	
	/* (non-Javadoc)
	 * @see com.belsaro.android.lib.db.DAO2#updateRecord(java.lang.Object, boolean)
	 */
	@Override
	public int updateRecord(Object dataModelObject, boolean isClean) throws Exception {

		CatTagGroup obj = (CatTagGroup) dataModelObject;
		
		// id is left out of SET and used in WHERE, so the positions differ from the insert:
		// taggroup1 moves from 4 to 3 and id goes last at 11.
		DAOStatement st = DAOStatement.prepareStatement(		
                "UPDATE "  + AppDb.TABLE_CAT_TAGGROUPS.getName() +
                " SET " +
                " tags = ? , " +
                " catalog_id = ? , " +
                " taggroup1 = ? , " +
                " taggroup2 = ? , " +
                " taggroup3 = ? , " +
                " taggroup4 = ? , " +
                " taggroup5 = ? , " +
                " created_at = ? , " +
                " updated_at = ? , " +
                " modified = ? " +                
                " WHERE " +
                " id = ? "+
                "" );
		
		st.setString( 1, obj.getTags() );
        st.setInt(	  2, obj.getCatalog_id() );
        st.setInt(	  3, obj.getTaggroup1() );
        st.setInt(	  4, obj.getTaggroup2() );
        st.setInt(	  5, obj.getTaggroup3() );
        st.setInt(	  6, obj.getTaggroup4() );
        st.setInt(	  7, obj.getTaggroup5() );
        st.setDate(   8, obj.getCreated_at() );
        st.setDate(   9, obj.getUpdated_at() );
        st.setInt(   10, (isClean) ? 1 : 0 );
        // Last because the WHERE placeholder comes after all ten SET placeholders.
        st.setInt(   11, obj.getId() );        

        return executeUpdateSQL(st);
    }

	
	/* (non-Javadoc)
	 * @see com.belsaro.android.lib.db.DAO2#deleteRecord(java.lang.Object)
	 */
	@Override
	public int deleteRecord(Object dataModelObject) throws Exception {

		CatTagGroup obj = (CatTagGroup) dataModelObject;
		
		// Only the id of the passed object is used to pick the row.
		DAOStatement st = DAOStatement.prepareStatement(
                "DELETE FROM " + AppDb.TABLE_CAT_TAGGROUPS.getName() +
                " WHERE id= ? ");
		
        st.setInt( 1,  obj.getId() );
        
        return executeUpdateSQL(st);
    }

	/* (non-Javadoc)
	 * @see com.belsaro.android.lib.db.DAO2#getSqlStatementForMassiveInsertOrReplace()
	 */
	@Override
	protected StringBuilder getSqlStatementForMassiveInsertOrReplace() {
		StringBuilder insertSb = new StringBuilder();
		
		insertSb.setLength(0);
		// INSERT OR REPLACE lets SQLite replace an existing row that conflicts on a primary key or
		// unique constraint, so reloading a tag group overwrites it.
		insertSb.append("INSERT OR REPLACE INTO ").append(AppDb.TABLE_CAT_TAGGROUPS.getName()).append(" ( ");
		insertSb.append(" ").append(AppDb.TABLE_CAT_TAGGROUPS.getColumns()).append(" ) ");
		insertSb.append(" VALUES ( ?,?,?,?,?,?,?,?,?,?,? ) ");
		
		return insertSb;
	}
	
	/**
	 * The id as a string; id 5 gives "5".
	 */
	protected Object getRecordKeyFromObject(Object dataModelObject) throws Exception {
		CatTagGroup obj = (CatTagGroup) dataModelObject;
		
		return String.valueOf(obj.getId());
	}

	/* (non-Javadoc)
	 * @see com.belsaro.android.lib.db.DAO2#getRecordFromResultSet(com.belsaro.android.lib.db.DAOResultset)
	 */
	@Override
	protected Object getRecordFromResultSet(DAOResultset rs) throws Exception {
		
		// Fields are read by column name. The constructor takes tags first, then the seven ints
		// with id third, then the two dates; modified is not read.
		return new CatTagGroup(
				rs.getString( "tags"		 ),
				rs.getInt(    "catalog_id"   ),
				rs.getInt(    "id"		     ),
				rs.getInt(    "taggroup1"	 ),
				rs.getInt(    "taggroup2"	 ),
				rs.getInt(    "taggroup3"	 ),
				rs.getInt(    "taggroup4"	 ),
				rs.getInt(    "taggroup5"	 ),
				rs.getDate(   "created_at"	 ),
				rs.getDate(   "updated_at"	 ));
	}

	// ---------------------------------------------------------------------------------------------
	
	/**
	 * Get the tag group whose catalog_id is equal to catalogId (passed as arg)
	 * 
	 * @param catalogId
	 * @return
	 * @throws Exception
	 */
    public CatTagGroup getTagGroupOfCatalog(int catalogId) throws Exception {

        // Filters by catalog_id rather than by primary key.
        DAOStatement st = DAOStatement.prepareStatement(
        		"SELECT " + AppDb.TABLE_CAT_TAGGROUPS.getColumns() +
                " FROM  " + AppDb.TABLE_CAT_TAGGROUPS.getName() +
                " WHERE catalog_id = ? ");

        st.setInt(1, catalogId);

        // The query has no ORDER BY or LIMIT, so if several rows share the catalog_id, the choice
        // among them is left to executeOneQuerySQL.
        return (CatTagGroup) executeOneQuerySQL(st);    
    }

}
