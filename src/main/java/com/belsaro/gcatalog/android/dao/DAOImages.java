/*
 * Maps Images objects to rows of the images table and back, building each SQL string from the
 * table descriptor's name and column list and binding values by position through DAOStatement.
 * Reads hand a prepared statement to the inherited query helpers, and getRecordFromResultSet turns
 * a row back into an Images. Writes bind thirteen record fields plus a modified flag. The bulk
 * path fills the statement returned by getMassiveInsertOrReplaceStatement, whose text comes from
 * getSqlStatementForMassiveInsertOrReplace, so every value must be bound before
 * executeMassiveInsertOrReplaceSQL runs.
 */
package com.belsaro.gcatalog.android.dao;

import com.belsaro.android.lib.db.DAO2;
import com.belsaro.android.lib.db.DAOResultset;
import com.belsaro.android.lib.db.DAOStatement;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.model.Images;

import java.util.List;

public class DAOImages extends DAO2 {
  
	
  /**
   * Package-private, so only classes in this package create it; it gives the base class the shared
   * SQLite handle and the images table descriptor.
   */
  DAOImages(AppDb appDb) {
    super(appDb.getSqliteDb(), AppDb.TABLE_IMAGES);
  }	
  
  /**
   * Looks up one row by primary key and casts the single result of the inherited helper to Images.
   */
  public Images getRecord(int id) throws Exception {
	String sql = "SELECT "+ AppDb.TABLE_IMAGES.getColumns() +" FROM "+" "+ AppDb.TABLE_IMAGES.getName() +" WHERE id= ? ";
	DAOStatement dao = DAOStatement.prepareStatement(sql);
	dao.setInt(1,  id);
	return (Images)executeOneQuerySQL(dao);
  }
	
  @Override
  public List getRecord() throws Exception {
	String sql = "SELECT "+ AppDb.TABLE_IMAGES.getColumns() +" FROM "+" "+ AppDb.TABLE_IMAGES.getName();
	DAOStatement dao = DAOStatement.prepareStatement(sql);
	return executeQuerySQL(dao);
  }
  
  
  /**
   * Positions 1 to 14 must follow the order of getColumns(): six strings, four ints with id at
   * position 8, three dates, then the modified flag stored as 1 for true and 0 for false. Adding a
   * column means changing the column list, the fourteen placeholders and these bindings together.
   */
  @Override
  public int insertRecord(Object oggetto, boolean modified) throws Exception {
	// Inserisco l'oggetto nel db
  Images rec = (Images)oggetto;
	DAOStatement dao = DAOStatement.prepareStatement(
	"INSERT INTO "+ AppDb.TABLE_IMAGES.getName() +" ( "+ AppDb.TABLE_IMAGES.getColumns() +" ) "+" VALUES ( ?,?,?,?,?,?,?,?,?,?,?,?,?,? ) ");
	dao.setString(1 ,rec.getActive());
	dao.setString(2 ,rec.getDescription());
	dao.setString(3 ,rec.getFile_content_type());
	dao.setString(4 ,rec.getFile_file_name());
	dao.setString(5 ,rec.getImageable_type());
	dao.setString(6 ,rec.getTitle());
	dao.setInt(7 ,rec.getFile_file_size());
	dao.setInt(8 ,rec.getId());
	dao.setInt(9 ,rec.getImageable_id());
	dao.setInt(10 ,rec.getOrd());
	dao.setDate(11 ,rec.getCreated_at());
	dao.setDate(12 ,rec.getFile_updated_at());
	dao.setDate(13 ,rec.getUpdated_at());
	dao.setInt(14 ,modified ? 1 : 0);
	
	return executeUpdateSQL(dao);
  }


  /**
   * Binds the same fourteen values in the same order as insertRecord, but into the INSERT OR
   * REPLACE statement, so in SQLite a row that clashes on a unique or primary key is replaced
   * instead of making the insert fail.
   */
  @Override
  public int massiveInsertOrReplaceRecord(Object oggetto, boolean modified) throws Exception {
	Images rec = (Images)oggetto;
	DAOStatement dao = getMassiveInsertOrReplaceStatement();
	dao.setString(1 ,rec.getActive());
	dao.setString(2 ,rec.getDescription());
	dao.setString(3 ,rec.getFile_content_type());
	dao.setString(4 ,rec.getFile_file_name());
	dao.setString(5 ,rec.getImageable_type());
	dao.setString(6 ,rec.getTitle());
	dao.setInt(7 ,rec.getFile_file_size());
	dao.setInt(8 ,rec.getId());
	dao.setInt(9 ,rec.getImageable_id());
	dao.setInt(10 ,rec.getOrd());
	dao.setDate(11 ,rec.getCreated_at());
	dao.setDate(12 ,rec.getFile_updated_at());
	dao.setDate(13 ,rec.getUpdated_at());
	dao.setInt(14 ,modified ? 1 : 0);
	
	return executeMassiveInsertOrReplaceSQL();
	
  }
    
  /**
   * Unlike the insert, id is not written but moves to the last position as the WHERE key, so the
   * fields after file_file_size shift down one place: imageable_id goes from 9 to 8 and the
   * modified flag from 14 to 13. A record whose id matches no row changes nothing.
   */
  @Override
  public int updateRecord(Object oggetto, boolean modified) throws Exception {
	// Aggiorno l'oggetto nel db
	Images rec = (Images)oggetto;
	DAOStatement dao = DAOStatement.prepareStatement(
	"UPDATE "+ AppDb.TABLE_IMAGES.getName() +" SET "+
	" active = ? ,"+
	"description = ? ,"+
	"file_content_type = ? ,"+
	"file_file_name = ? ,"+
	"imageable_type = ? ,"+
	"title = ? ,"+
	"file_file_size = ? ,"+
	"imageable_id = ? ,"+
	"ord = ? ,"+
	"created_at = ? ,"+
	"file_updated_at = ? ,"+
	"updated_at = ? ,"+
	"modified = ? "+" WHERE "+" id = ? ");
	dao.setString(1 ,rec.getActive());
	dao.setString(2 ,rec.getDescription());
	dao.setString(3 ,rec.getFile_content_type());
	dao.setString(4 ,rec.getFile_file_name());
	dao.setString(5 ,rec.getImageable_type());
	dao.setString(6 ,rec.getTitle());
	dao.setInt(7 ,rec.getFile_file_size());
	dao.setInt(8 ,rec.getImageable_id());
	dao.setInt(9 ,rec.getOrd());
	dao.setDate(10 ,rec.getCreated_at());
	dao.setDate(11 ,rec.getFile_updated_at());
	dao.setDate(12 ,rec.getUpdated_at());
	dao.setInt(13 ,modified ? 1 : 0);
	dao.setInt(14 ,rec.getId());
	
	return executeUpdateSQL(dao);
  }

  
  /**
   * Only the id of the passed object is used to pick the row.
   */
  @Override
  public int deleteRecord(Object oggetto) throws Exception {
	// Elimino l'oggetto dal db
	Images rec = (Images)oggetto;
	DAOStatement dao = DAOStatement.prepareStatement("DELETE FROM "+ AppDb.TABLE_IMAGES.getName() +" WHERE id= ? ");
	dao.setInt(1,  rec.getId());
	return executeUpdateSQL(dao);
  }
  
  
  /**
   * Uses the same fourteen placeholders as insertRecord, so the bindings in
   * massiveInsertOrReplaceRecord line up with getColumns().
   */
  @Override
  protected StringBuilder getSqlStatementForMassiveInsertOrReplace() {
    StringBuilder sql = new StringBuilder();
    sql.setLength(0);
    sql.append("INSERT OR REPLACE INTO ").append(AppDb.TABLE_IMAGES.getName()).append(" (  ")
    .append(AppDb.TABLE_IMAGES.getColumns()).append(" ) ").append(" VALUES ( ?,?,?,?,?,?,?,?,?,?,?,?,?,? ) ");
    return sql;
  }

  
  
  
  /**
   * Ritorna il campo chiave passato come oggetto
   */
  protected Object getRecordKeyFromObject(Object oggetto) throws Exception {
    // The key is returned as a String, e.g. id 42 gives "42", not an Integer.
    Images rec = (Images)oggetto;
    return String.valueOf(rec.getId());
  }
    
  
  /**
   * Reads thirteen columns by name; the modified flag is written on every save but never read
   * back, so it is not part of the returned Images.
   */
  @Override
  protected Object getRecordFromResultSet(DAOResultset rst) throws Exception  {
    Images rec = new Images(
    rst.getString("active"),
    rst.getString("description"),
    rst.getString("file_content_type"),
    rst.getString("file_file_name"),
    rst.getString("imageable_type"),
    rst.getString("title"),
    rst.getInt("file_file_size"),
    rst.getInt("id"),
    rst.getInt("imageable_id"),
    rst.getInt("ord"),
    rst.getDate("created_at"),
    rst.getDate("file_updated_at"),
    rst.getDate("updated_at"));
    return rec;
  }
    
  
}
