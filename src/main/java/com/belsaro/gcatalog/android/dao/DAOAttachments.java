/*
 * Maps Attachments objects to and from rows of the attachments table through the DAO2 base class.
 * Each write method builds a parameterized SQL statement, binds the object's fields by placeholder
 * position, and hands the statement to the base class's execute helpers. Reads go the other way:
 * getRecordFromResultSet turns each result row back into an Attachments object. The insert, bulk
 * insert-or-replace and read paths all rely on AppDb.TABLE_ATTACHMENTS.getColumns() listing twenty
 * columns in the same order the binding code uses. Two extra queries select attachments by
 * catalog: those reached through hotspots and pages, and those attached directly to a catalog.
 */
package com.belsaro.gcatalog.android.dao;

import com.belsaro.android.lib.db.DAO2;
import com.belsaro.android.lib.db.DAOResultset;
import com.belsaro.android.lib.db.DAOStatement;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.model.Attachments;

import java.util.List;

public class DAOAttachments extends DAO2 {


	/**
	 * Package-private, so instances are created from within the dao package; the base class
	 * receives the SQLite database from appDb and the attachments table descriptor used by every
	 * query here.
	 */
	DAOAttachments(AppDb appDb) {
		super(appDb.getSqliteDb(), AppDb.TABLE_ATTACHMENTS);
	}

	/**
	 * Get a record from its primary key
	 *
	 * @param id
	 * @return
	 * @throws Exception
	 */
	 public Attachments getRecord(int id)  throws Exception {

        // Selects every attachment column for one primary key; the single placeholder is bound to
        // id below.
        DAOStatement st = DAOStatement.prepareStatement(
                "SELECT " + AppDb.TABLE_ATTACHMENTS.getColumns() +
                " FROM  " + AppDb.TABLE_ATTACHMENTS.getName() +
                " WHERE id= ? ");

        st.setInt(1, id);

        // The cast holds because getRecordFromResultSet in this class only ever builds Attachments
        // objects.
        return (Attachments) executeOneQuerySQL(st);
    }

	/* (non-Javadoc)
	 * @see com.belsaro.android.lib.db.DAO2#getRecord()
	 */
	@Override
	public List getRecord() throws Exception {

        // No WHERE clause, so every row of the table is read; the raw List holds the objects built
        // by getRecordFromResultSet.
        DAOStatement st = DAOStatement.prepareStatement(
                "SELECT "+AppDb.TABLE_ATTACHMENTS.getColumns() +
                " FROM  " + AppDb.TABLE_ATTACHMENTS.getName() );

        return executeQuerySQL(st);
    }
	
	/* (non-Javadoc)
	 * @see com.belsaro.android.lib.db.DAO2#insertRecord(java.lang.Object, boolean)
	 */
	@Override
	public int insertRecord(Object dataModelObject, boolean isClean) throws Exception {

		// A ClassCastException is thrown here if the caller passes anything other than an
		// Attachments.
		Attachments obj = (Attachments) dataModelObject;
		
		// The twenty placeholders fill the columns in the order getColumns() lists them, so bind
		// positions 1 to 20 below must follow that order. Adding a column means changing the
		// column list, the placeholder count and the bindings in all three write methods.
		DAOStatement st = DAOStatement.prepareStatement(
                "INSERT INTO " + AppDb.TABLE_ATTACHMENTS.getName() +
                " ( " + AppDb.TABLE_ATTACHMENTS.getColumns() + " ) "+
                " VALUES ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? ) ");  
		
        // Strings take positions 1-12, integers 13-16, dates 17-19 and the flag comes last; for
        // example, id is bound at 16 and created_at at 17.
        st.setString(  1,  obj.getAttachable_type() ); 
        st.setString(  2,  obj.getAttr1() ); 
        st.setString(  3,  obj.getAttr2() ); 
        st.setString(  4,  obj.getAttr3() ); 
        st.setString(  5,  obj.getAttr4() ); 
        st.setString(  6,  obj.getAttr5() ); 
        st.setString(  7,  obj.getDescription() ); 
        st.setString(  8,  obj.getFile_content_type() ); 
        st.setString(  9,  obj.getFile_file_name() ); 
        st.setString( 10,  obj.getOrd() ); 
        st.setString( 11,  obj.getTitle() ); 
        st.setString( 12,  obj.getTyp() ); 
        st.setInt(    13,  obj.getActive() ); 
        st.setInt(    14,  obj.getAttachable_id() ); 
        st.setInt(    15,  obj.getFile_file_size() ); 
        st.setInt(    16,  obj.getId() ); 
        st.setDate(   17,  obj.getCreated_at() ); 
        st.setDate(   18,  obj.getFile_updated_at() ); 
        st.setDate(   19,  obj.getUpdated_at() ); 
        // The last column gets 1 when isClean is true and 0 when it is false; in updateRecord the
        // same value goes to the modified column.
        st.setInt(    20,  (isClean) ? 1 : 0 );

        return executeUpdateSQL(st);
    }

	
	/* (non-Javadoc)
	 * @see com.belsaro.android.lib.db.DAO2#massiveInsertOrReplaceRecord(java.lang.Object, boolean)
	 */
	@Override
	public int massiveInsertOrReplaceRecord(Object dataModelObject, boolean isClean) throws Exception {

		Attachments obj = (Attachments) dataModelObject;
		
		// The statement is reused from the base class rather than prepared here on each call. Its
		// placeholders must line up with the twenty bindings below, which repeat the order used in
		// insertRecord.
		DAOStatement st = getMassiveInsertOrReplaceStatement();
		
        st.setString(  1,  obj.getAttachable_type() ); 
        st.setString(  2,  obj.getAttr1() ); 
        st.setString(  3,  obj.getAttr2() ); 
        st.setString(  4,  obj.getAttr3() ); 
        st.setString(  5,  obj.getAttr4() ); 
        st.setString(  6,  obj.getAttr5() ); 
        st.setString(  7,  obj.getDescription() ); 
        st.setString(  8,  obj.getFile_content_type() ); 
        st.setString(  9,  obj.getFile_file_name() ); 
        st.setString( 10,  obj.getOrd() ); 
        st.setString( 11,  obj.getTitle() ); 
        st.setString( 12,  obj.getTyp() ); 
        st.setInt(    13,  obj.getActive() ); 
        st.setInt(    14,  obj.getAttachable_id() ); 
        st.setInt(    15,  obj.getFile_file_size() ); 
        st.setInt(    16,  obj.getId() ); 
        st.setDate(   17,  obj.getCreated_at() ); 
        st.setDate(   18,  obj.getFile_updated_at() ); 
        st.setDate(   19,  obj.getUpdated_at() ); 
        st.setInt(    20,  (isClean) ? 1 : 0 );

        // The statement is not passed to the execute call, so the values bound above take effect
        // only through the statement object the base class holds.
        return executeMassiveInsertOrReplaceSQL();
    }
	

 	
	/* (non-Javadoc)
	 * @see com.belsaro.android.lib.db.DAO2#updateRecord(java.lang.Object, boolean)
	 */
	@Override
	public int updateRecord(Object dataModelObject, boolean isClean) throws Exception {

		Attachments obj = (Attachments) dataModelObject;
		
		// SET names nineteen columns and id moves to the WHERE clause, so the binding order
		// differs from insertRecord: the dates shift to 16-18, the flag to 19 and id to 20.
		DAOStatement st = DAOStatement.prepareStatement(		
                "UPDATE "  + AppDb.TABLE_ATTACHMENTS.getName() +
                " SET " +
                " attachable_type = ? , attr1 = ? , attr2 = ? , attr3 = ? , attr4 = ? , attr5 = ? , " +
                " description = ? , file_content_type = ? , file_file_name = ? , ord = ? , title = ? , " +
                " typ = ? , active = ? , attachable_id = ? , file_file_size = ? , created_at = ? , " +
                " file_updated_at = ? , updated_at = ? , modified = ? " +
                " WHERE " +
                " id = ? "+
                "" );
		
        st.setString( 1,  obj.getAttachable_type() ); 
        st.setString( 2,  obj.getAttr1() ); 
        st.setString( 3,  obj.getAttr2() ); 
        st.setString( 4,  obj.getAttr3() ); 
        st.setString( 5,  obj.getAttr4() ); 
        st.setString( 6,  obj.getAttr5() ); 
        st.setString( 7,  obj.getDescription() ); 
        st.setString( 8,  obj.getFile_content_type() ); 
        st.setString( 9,  obj.getFile_file_name() ); 
        st.setString( 10,  obj.getOrd() ); 
        st.setString( 11,  obj.getTitle() ); 
        st.setString( 12,  obj.getTyp() ); 
        st.setInt( 13,  obj.getActive() ); 
        st.setInt( 14,  obj.getAttachable_id() ); 
        st.setInt( 15,  obj.getFile_file_size() ); 
        st.setDate( 16,  obj.getCreated_at() ); 
        st.setDate( 17,  obj.getFile_updated_at() ); 
        st.setDate( 18,  obj.getUpdated_at() ); 
        st.setInt( 19,  (isClean) ? 1 : 0 );
        // id is bound last because its placeholder is the last one in the text. Binding it at 16,
        // as insertRecord does, would write wrong values and match the wrong row.
        st.setInt( 20, obj.getId() );

        return executeUpdateSQL(st);
    }

	
	/* (non-Javadoc)
	 * @see com.belsaro.android.lib.db.DAO2#deleteRecord(java.lang.Object)
	 */
	@Override
	public int deleteRecord(Object dataModelObject) throws Exception {

		Attachments obj = (Attachments) dataModelObject;
		
		// Deletes by primary key alone; every other field of the passed object is ignored.
		DAOStatement st = DAOStatement.prepareStatement(
                "DELETE FROM " + AppDb.TABLE_ATTACHMENTS.getName() +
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
		// With INSERT OR REPLACE, SQLite deletes any existing row that conflicts on a primary key
		// or unique constraint and writes the new one. Loading the same record twice therefore
		// overwrites it instead of failing.
		insertSb.append("INSERT OR REPLACE INTO ").append(AppDb.TABLE_ATTACHMENTS.getName()).append(" ( ");
		insertSb.append(" ").append(AppDb.TABLE_ATTACHMENTS.getColumns()).append(" ) ");
		insertSb.append(" VALUES ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? ) ");
		
		return insertSb;
	}
	
	/**
	 * The key is the id as text; for example, id 42 gives "42".
	 */
	protected Object getRecordKeyFromObject(Object dataModelObject) throws Exception {
		Attachments obj = (Attachments) dataModelObject;
		
		return String.valueOf(obj.getId());
	}

	/* (non-Javadoc)
	 * @see com.belsaro.android.lib.db.DAO2#getRecordFromResultSet(com.belsaro.android.lib.db.DAOResultset)
	 */
	@Override
	protected Object getRecordFromResultSet(DAOResultset rs) throws Exception {

		// Columns are read by name, so their order in the result set does not matter. The
		// constructor arguments must stay in this order: twelve strings, four ints, then three
		// dates. The modified column is not read back.
		return new Attachments(
				rs.getString( "attachable_type" ),
				rs.getString( "attr1" ),
				rs.getString( "attr2" ),
				rs.getString( "attr3" ),
				rs.getString( "attr4" ),
				rs.getString( "attr5" ),
				rs.getString( "description" ),
				rs.getString( "file_content_type" ),
				rs.getString( "file_file_name" ),
				rs.getString( "ord" ),
				rs.getString( "title" ),
				rs.getString( "typ" ),
				rs.getInt(    "active"),
				rs.getInt(    "attachable_id"),
				rs.getInt(    "file_file_size"),
				rs.getInt(    "id"),
				rs.getDate(   "created_at"),
				rs.getDate(   "file_updated_at"),
				rs.getDate(   "updated_at"));
	}

	// ---------------------------------------------------------------------------------------------
	
	/**
	 * Get a list of attachments linked to hotspots of pages whose catalog_id is equal to catalogId (passed as arg)
	 * 
	 * @param catalogId
	 * @return
	 * @throws Exception
	 */
    public List<Attachments> getHotspotAttachmentsOfCatalog(int catalogId) throws Exception {
        // Passes a null type, so no attachable_type condition is added.
        return getHotspotAttachmentsOfCatalog(catalogId,null);
    }



    /**
     * Get a list of attachments linked to hotspots of pages whose catalog_id is equal to catalogId (passed as arg)
     *
     * @param catalogId
     * @param attachableType The select uses attachableType as criteria (can be null)
     * @return
     * @throws Exception
     */
	public List<Attachments> getHotspotAttachmentsOfCatalog(int catalogId, String attachableType) throws Exception {
        DAOStatement st;

        // The SQL is built step by step because the attachable_type condition and its placeholder
        // are added only when attachableType is non-null.
        StringBuilder strb = new StringBuilder();
        strb.append("SELECT ");
        // The column list is requested with the table name because the joined hotspots and pages
        // tables also have an id column, which would make bare names ambiguous.
        strb.append(AppDb.TABLE_ATTACHMENTS.getColumns(AppDb.TABLE_ATTACHMENTS.getName(), ""));

        strb.append(" FROM  ");
        strb.append(AppDb.TABLE_ATTACHMENTS.getName());

        // Attachments link to hotspots through attachable_id = hotspots.id, and hotspots link to
        // pages through page_id.
        strb.append(" LEFT OUTER JOIN " + AppDb.TABLE_HOTSPOTS.getName());
        strb.append(" 	ON " + AppDb.TABLE_ATTACHMENTS.getName()+".attachable_id=" + AppDb.TABLE_HOTSPOTS.getName()+".id");
        strb.append(" LEFT OUTER JOIN " + AppDb.TABLE_PAGES.getName());
        strb.append("  ON " + AppDb.TABLE_PAGES.getName()+".id=" + AppDb.TABLE_HOTSPOTS.getName()+".page_id");

        // The filter is on a pages column. Rows with no matching page have NULL there and fail the
        // comparison, so despite the outer joins, only attachments that reach a page of this
        // catalog are returned.
        strb.append(" WHERE "+AppDb.TABLE_PAGES.getName()+".catalog_id=? ");

        if (attachableType!=null) {
            strb.append(" AND "+AppDb.TABLE_ATTACHMENTS.getName()+".attachable_type=? ");
        }

        st = DAOStatement.prepareStatement(strb.toString());
        st.setInt(1, catalogId);
        // Placeholder 2 exists only in this branch. For example, catalogId 7 with type "X" binds 7
        // at 1 and "X" at 2, while a null type binds only 7.
        if (attachableType!=null) {
            st.setString(2, attachableType);
        }

        return executeQuerySQL(st);
    }

    /**
     * Get a list of attachments whose attachable_id is equal to catalogId (passed as arg). Return only Catalog attachment files
     *
     * @param catalogId
     * @return
     * @throws Exception
     */
    public List<Attachments> getFileAttachmentsOfCatalog(int catalogId) throws Exception {

        StringBuilder strb = new StringBuilder();
        strb.append("SELECT ");
        strb.append(AppDb.TABLE_ATTACHMENTS.getColumns());

        strb.append(" FROM  ");
        strb.append(AppDb.TABLE_ATTACHMENTS.getName());

        // A single-table query: attachable_id is compared directly with the catalog id, with no
        // join through hotspots or pages.
        strb.append(" WHERE "+AppDb.TABLE_ATTACHMENTS.getName()+".attachable_id=? ");
        strb.append(" AND "+AppDb.TABLE_ATTACHMENTS.getName()+".attachable_type=? ");

        DAOStatement st = DAOStatement.prepareStatement(strb.toString());
        st.setInt(1, catalogId);
        // The type is fixed to the literal "Catalog", so only rows with exactly that
        // attachable_type and an attachable_id equal to catalogId are returned.
        st.setString(2, "Catalog");

        return executeQuerySQL(st);
    }

}
