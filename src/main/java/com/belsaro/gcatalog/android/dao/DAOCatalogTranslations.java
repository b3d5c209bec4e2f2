/*
 * Maps CatalogTranslations objects to and from rows of the catalog translations table through
 * DAO2. Writes bind the object's fields by position into parameterized statements and run them
 * through the base class. getRecordFromResultSet turns result rows back into objects. Insert and
 * bulk insert-or-replace assume getColumns() lists eight columns in the binding order used here:
 * description, locale, title, catalog_id, id, created_at, updated_at, then the clean flag.
 */
package com.belsaro.gcatalog.android.dao;

import com.belsaro.android.lib.db.DAO2;
import com.belsaro.android.lib.db.DAOResultset;
import com.belsaro.android.lib.db.DAOStatement;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.model.CatalogTranslations;

import java.util.List;

public class DAOCatalogTranslations extends DAO2 {


	/**
	 * Package-private; the base class gets the SQLite database and the translations table
	 * descriptor.
	 */
	DAOCatalogTranslations(AppDb appDb) {
		super(appDb.getSqliteDb(), AppDb.TABLE_CATALOG_TRANSLATIONS);
	}

	/**
	 * Get a record from its primary key
	 *
	 * @param id
	 * @return
	 * @throws Exception
	 */
	 public CatalogTranslations getRecord(int id)  throws Exception {

        // Selects one row by primary key; the id is bound at placeholder 1.
        DAOStatement st = DAOStatement.prepareStatement(
                "SELECT " + AppDb.TABLE_CATALOG_TRANSLATIONS.getColumns() +
                " FROM  " + AppDb.TABLE_CATALOG_TRANSLATIONS.getName() +
                " WHERE id= ? ");

        st.setInt(1, id);

        // Safe cast, since getRecordFromResultSet here only returns CatalogTranslations.
        return (CatalogTranslations) executeOneQuerySQL(st);
    }

	/* (non-Javadoc)
	 * @see com.belsaro.android.lib.db.DAO2#getRecord()
	 */
	@Override
	public List getRecord() throws Exception {

        // Unfiltered read of every translation row, regardless of locale or catalog.
        DAOStatement st = DAOStatement.prepareStatement(
                "SELECT "+AppDb.TABLE_CATALOG_TRANSLATIONS.getColumns() +
                " FROM  " + AppDb.TABLE_CATALOG_TRANSLATIONS.getName() );

        return executeQuerySQL(st);
    }
	
	/* (non-Javadoc)
	 * @see com.belsaro.android.lib.db.DAO2#insertRecord(java.lang.Object, boolean)
	 */
	@Override
	public int insertRecord(Object dataModelObject, boolean isClean) throws Exception {

		CatalogTranslations obj = (CatalogTranslations) dataModelObject;
		
		// Eight placeholders, filled in getColumns() order; changing a column means updating the
		// list, the count and every binding below.
		DAOStatement st = DAOStatement.prepareStatement(
                "INSERT INTO " + AppDb.TABLE_CATALOG_TRANSLATIONS.getName() +
                " ( " + AppDb.TABLE_CATALOG_TRANSLATIONS.getColumns() + " ) "+
                " VALUES ( ?,?,?,?,?,?,?,? ) ");  
		
        st.setString( 1,  obj.getDescription() ); 
        st.setString( 2,  obj.getLocale() ); 
        st.setString( 3,  obj.getTitle() ); 
        st.setInt(    4,  obj.getCatalog_id() ); 
        st.setInt(    5,  obj.getId() ); 
        st.setDate(   6,  obj.getCreated_at() ); 
        st.setDate(   7,  obj.getUpdated_at() ); 
        // 1 when isClean is true and 0 otherwise; updateRecord stores the same value in modified.
        st.setInt(    8,  (isClean) ? 1 : 0 );

        return executeUpdateSQL(st);
    }

	
	/* (non-Javadoc)
	 * @see com.belsaro.android.lib.db.DAO2#massiveInsertOrReplaceRecord(java.lang.Object, boolean)
	 */
	@Override
	public int massiveInsertOrReplaceRecord(Object dataModelObject, boolean isClean) throws Exception {

		CatalogTranslations obj = (CatalogTranslations) dataModelObject;
		
		// The base class supplies the statement; the bindings below repeat insertRecord's order.
		DAOStatement st = getMassiveInsertOrReplaceStatement();
		
        st.setString( 1,  obj.getDescription() ); 
        st.setString( 2,  obj.getLocale() ); 
        st.setString( 3,  obj.getTitle() ); 
        st.setInt(    4,  obj.getCatalog_id() ); 
        st.setInt(    5,  obj.getId() ); 
        st.setDate(   6,  obj.getCreated_at() ); 
        st.setDate(   7,  obj.getUpdated_at() ); 
        st.setInt(    8,  (isClean) ? 1 : 0 );

        // Called without the statement, so the bound values are used only through the statement
        // the base class keeps.
        return executeMassiveInsertOrReplaceSQL();
    }
	

 	
	/* (non-Javadoc)
	 * @see com.belsaro.android.lib.db.DAO2#updateRecord(java.lang.Object, boolean)
	 */
	@Override
	public int updateRecord(Object dataModelObject, boolean isClean) throws Exception {

		CatalogTranslations obj = (CatalogTranslations) dataModelObject;
		
		// id moves from SET to WHERE, so catalog_id is bound at 4, the dates at 5-6, the flag at 7
		// and id at 8.
		DAOStatement st = DAOStatement.prepareStatement(		
                "UPDATE "  + AppDb.TABLE_CATALOG_TRANSLATIONS.getName() +
                " SET " +
                " description = ? , locale = ? , title = ? , catalog_id = ? , created_at = ? , " +
                " updated_at = ? , modified = ? " +
                " WHERE " +
                " id = ? "+
                "" );
		
        st.setString( 1,  obj.getDescription() ); 
        st.setString( 2,  obj.getLocale() ); 
        st.setString( 3,  obj.getTitle() ); 
        st.setInt( 4,  obj.getCatalog_id() ); 
        st.setDate( 5,  obj.getCreated_at() ); 
        st.setDate( 6,  obj.getUpdated_at() ); 
        st.setInt( 7,  (isClean) ? 1 : 0 );
        // Bound last to match the WHERE placeholder at the end of the text.
        st.setInt( 8, obj.getId() );

        return executeUpdateSQL(st);
    }

	
	/* (non-Javadoc)
	 * @see com.belsaro.android.lib.db.DAO2#deleteRecord(java.lang.Object)
	 */
	@Override
	public int deleteRecord(Object dataModelObject) throws Exception {

		CatalogTranslations obj = (CatalogTranslations) dataModelObject;
		
		// Removes the row whose id matches the object's id; the other fields are not checked.
		DAOStatement st = DAOStatement.prepareStatement(
                "DELETE FROM " + AppDb.TABLE_CATALOG_TRANSLATIONS.getName() +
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
		// With OR REPLACE, a row that conflicts on a primary key or unique constraint is replaced
		// rather than rejected.
		insertSb.append("INSERT OR REPLACE INTO ").append(AppDb.TABLE_CATALOG_TRANSLATIONS.getName()).append(" ( ");
		insertSb.append(" ").append(AppDb.TABLE_CATALOG_TRANSLATIONS.getColumns()).append(" ) ");
		insertSb.append(" VALUES ( ?,?,?,?,?,?,?,? ) ");
		
		return insertSb;
	}
	
	/**
	 * The key is the id as text; for example, id 3 gives "3".
	 */
	protected Object getRecordKeyFromObject(Object dataModelObject) throws Exception {
		CatalogTranslations obj = (CatalogTranslations) dataModelObject;
		
		return String.valueOf(obj.getId());
	}

	/* (non-Javadoc)
	 * @see com.belsaro.android.lib.db.DAO2#getRecordFromResultSet(com.belsaro.android.lib.db.DAOResultset)
	 */
	@Override
	protected Object getRecordFromResultSet(DAOResultset rs) throws Exception {

		// Reads by column name in constructor order: three strings, catalog_id and id, then the
		// two dates; modified is not read back.
		return new CatalogTranslations(
				rs.getString( "description" ),
				rs.getString( "locale" ),
				rs.getString( "title" ),
				rs.getInt(    "catalog_id"),
				rs.getInt(    "id"),
				rs.getDate(   "created_at"),
				rs.getDate(   "updated_at"));
	}

}
