/*
 * Maps Pages objects to rows of the pages table and back, building each SQL string from the table
 * descriptor's name and column list and binding values by position through DAOStatement. Each row
 * belongs to a catalog through catalog_id and holds the page number plus file name, content type,
 * size, dimensions, orientation and update time for a main image and a detail image. Writes bind
 * twenty record fields plus a modified flag; reads go by id, over all rows, or by catalog ordered
 * by page number. The bulk path fills the statement from getMassiveInsertOrReplaceStatement before
 * executeMassiveInsertOrReplaceSQL runs.
 */
package com.belsaro.gcatalog.android.dao;

import com.belsaro.android.lib.db.DAO2;
import com.belsaro.android.lib.db.DAOResultset;
import com.belsaro.android.lib.db.DAOStatement;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.model.Pages;

import java.util.List;

public class DAOPages extends DAO2 {
  
	
  /**
   * Package-private, so only classes in this package create it; it gives the base class the shared
   * SQLite handle and the pages table descriptor.
   */
  DAOPages(AppDb appDb) {
    super(appDb.getSqliteDb(), AppDb.TABLE_PAGES);
  }	
  
  /**
   * Looks up one row by primary key and casts the single result of the inherited helper to Pages.
   */
  public Pages getRecord(int id) throws Exception {
	String sql = "SELECT "+ AppDb.TABLE_PAGES.getColumns() +" FROM "+" "+ AppDb.TABLE_PAGES.getName() +" WHERE id= ? ";
	DAOStatement dao = DAOStatement.prepareStatement(sql);
	dao.setInt(1,  id);
	return (Pages)executeOneQuerySQL(dao);
  }
	
  /**
   * Returns every row with no WHERE or ORDER BY, so the order is whatever SQLite yields; use
   * getPagesOfCatalog when page order matters.
   */
  @Override
  public List getRecord() throws Exception {
	String sql = "SELECT "+ AppDb.TABLE_PAGES.getColumns() +" FROM "+" "+ AppDb.TABLE_PAGES.getName();
	DAOStatement dao = DAOStatement.prepareStatement(sql);
	return executeQuerySQL(dao);
  }
  
  
  /**
   * Positions 1 to 21 must follow the order of getColumns(): seven strings, nine ints with
   * catalog_id at 8 and id at 9, four dates at 17 to 20, then the modified flag at 21 as 1 for
   * true and 0 for false. Adding a column means changing the column list, the 21 placeholders and
   * these bindings together.
   */
  @Override
  public int insertRecord(Object oggetto, boolean modified) throws Exception {
	// Inserisco l'oggetto nel db
  Pages rec = (Pages)oggetto;
	DAOStatement dao = DAOStatement.prepareStatement(
	"INSERT INTO "+ AppDb.TABLE_PAGES.getName() +" ( "+ AppDb.TABLE_PAGES.getColumns() +" ) "+" VALUES ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? ) ");
	dao.setString(1 ,rec.getImage_content_type());
	dao.setString(2 ,rec.getImage_detail_content_type());
	dao.setString(3 ,rec.getImage_detail_file_name());
	dao.setString(4 ,rec.getImage_detail_orientation());
	dao.setString(5 ,rec.getImage_file_name());
	dao.setString(6 ,rec.getImage_orientation());
	dao.setString(7 ,rec.getNotes());
	dao.setInt(8 ,rec.getCatalog_id());
	dao.setInt(9 ,rec.getId());
	dao.setInt(10 ,rec.getImage_detail_file_size());
	dao.setInt(11 ,rec.getImage_detail_height());
	dao.setInt(12 ,rec.getImage_detail_width());
	dao.setInt(13 ,rec.getImage_file_size());
	dao.setInt(14 ,rec.getImage_height());
	dao.setInt(15 ,rec.getImage_width());
	dao.setInt(16 ,rec.getNumber());
	dao.setDate(17 ,rec.getCreated_at());
	dao.setDate(18 ,rec.getImage_detail_updated_at());
	dao.setDate(19 ,rec.getImage_updated_at());
	dao.setDate(20 ,rec.getUpdated_at());
	dao.setInt(21 ,modified ? 1 : 0);
	
	return executeUpdateSQL(dao);
  }


  /**
   * Binds the same 21 values in the same order as insertRecord, but into the INSERT OR REPLACE
   * statement, so in SQLite a row that clashes on a unique or primary key is replaced instead of
   * making the insert fail.
   */
  @Override
  public int massiveInsertOrReplaceRecord(Object oggetto, boolean modified) throws Exception {
	Pages rec = (Pages)oggetto;
	DAOStatement dao = getMassiveInsertOrReplaceStatement();
	dao.setString(1 ,rec.getImage_content_type());
	dao.setString(2 ,rec.getImage_detail_content_type());
	dao.setString(3 ,rec.getImage_detail_file_name());
	dao.setString(4 ,rec.getImage_detail_orientation());
	dao.setString(5 ,rec.getImage_file_name());
	dao.setString(6 ,rec.getImage_orientation());
	dao.setString(7 ,rec.getNotes());
	dao.setInt(8 ,rec.getCatalog_id());
	dao.setInt(9 ,rec.getId());
	dao.setInt(10 ,rec.getImage_detail_file_size());
	dao.setInt(11 ,rec.getImage_detail_height());
	dao.setInt(12 ,rec.getImage_detail_width());
	dao.setInt(13 ,rec.getImage_file_size());
	dao.setInt(14 ,rec.getImage_height());
	dao.setInt(15 ,rec.getImage_width());
	dao.setInt(16 ,rec.getNumber());
	dao.setDate(17 ,rec.getCreated_at());
	dao.setDate(18 ,rec.getImage_detail_updated_at());
	dao.setDate(19 ,rec.getImage_updated_at());
	dao.setDate(20 ,rec.getUpdated_at());
	dao.setInt(21 ,modified ? 1 : 0);
	
	return executeMassiveInsertOrReplaceSQL();
	
  }
    
  /**
   * id is not in the SET list but is bound last as the WHERE key, so every value after catalog_id
   * shifts down one place: image_detail_file_size moves from 10 to 9, number from 16 to 15 and the
   * modified flag from 21 to 20. catalog_id is written, so an update can move a page to another
   * catalog; a record whose id matches no row changes nothing.
   */
  @Override
  public int updateRecord(Object oggetto, boolean modified) throws Exception {
	// Aggiorno l'oggetto nel db
	Pages rec = (Pages)oggetto;
	DAOStatement dao = DAOStatement.prepareStatement(
	"UPDATE "+ AppDb.TABLE_PAGES.getName() +" SET "+
	" image_content_type = ? ,"+
	"image_detail_content_type = ? ,"+
	"image_detail_file_name = ? ,"+
	"image_detail_orientation = ? ,"+
	"image_file_name = ? ,"+
	"image_orientation = ? ,"+
	"notes = ? ,"+
	"catalog_id = ? ,"+
	"image_detail_file_size = ? ,"+
	"image_detail_height = ? ,"+
	"image_detail_width = ? ,"+
	"image_file_size = ? ,"+
	"image_height = ? ,"+
	"image_width = ? ,"+
	"number = ? ,"+
	"created_at = ? ,"+
	"image_detail_updated_at = ? ,"+
	"image_updated_at = ? ,"+
	"updated_at = ? ,"+
	"modified = ? "+" WHERE "+" id = ? ");
	dao.setString(1 ,rec.getImage_content_type());
	dao.setString(2 ,rec.getImage_detail_content_type());
	dao.setString(3 ,rec.getImage_detail_file_name());
	dao.setString(4 ,rec.getImage_detail_orientation());
	dao.setString(5 ,rec.getImage_file_name());
	dao.setString(6 ,rec.getImage_orientation());
	dao.setString(7 ,rec.getNotes());
	dao.setInt(8 ,rec.getCatalog_id());
	dao.setInt(9 ,rec.getImage_detail_file_size());
	dao.setInt(10 ,rec.getImage_detail_height());
	dao.setInt(11 ,rec.getImage_detail_width());
	dao.setInt(12 ,rec.getImage_file_size());
	dao.setInt(13 ,rec.getImage_height());
	dao.setInt(14 ,rec.getImage_width());
	dao.setInt(15 ,rec.getNumber());
	dao.setDate(16 ,rec.getCreated_at());
	dao.setDate(17 ,rec.getImage_detail_updated_at());
	dao.setDate(18 ,rec.getImage_updated_at());
	dao.setDate(19 ,rec.getUpdated_at());
	dao.setInt(20 ,modified ? 1 : 0);
	dao.setInt(21 ,rec.getId());
	
	return executeUpdateSQL(dao);
  }

  
  /**
   * Only the id of the passed object is used to pick the row.
   */
  @Override
  public int deleteRecord(Object oggetto) throws Exception {
	// Elimino l'oggetto dal db
	Pages rec = (Pages)oggetto;
	DAOStatement dao = DAOStatement.prepareStatement("DELETE FROM "+ AppDb.TABLE_PAGES.getName() +" WHERE id= ? ");
	dao.setInt(1,  rec.getId());
	return executeUpdateSQL(dao);
  }
  
  
  /**
   * Uses the same 21 placeholders as insertRecord, so the bindings in massiveInsertOrReplaceRecord
   * line up with getColumns().
   */
  @Override
  protected StringBuilder getSqlStatementForMassiveInsertOrReplace() {
    StringBuilder sql = new StringBuilder();
    sql.setLength(0);
    sql.append("INSERT OR REPLACE INTO ").append(AppDb.TABLE_PAGES.getName()).append(" (  ")
    .append(AppDb.TABLE_PAGES.getColumns()).append(" ) ").append(" VALUES ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? ) ");
    return sql;
  }

  
  
  
  /**
   * Ritorna il campo chiave passato come oggetto
   */
  protected Object getRecordKeyFromObject(Object oggetto) throws Exception {
    // The key is returned as a String, e.g. id 7 gives "7", not an Integer.
    Pages rec = (Pages)oggetto;
    return String.valueOf(rec.getId());
  }
    
  
  /**
   * Reads twenty columns by name in the constructor's argument order; the modified flag is written
   * on every save but never read back, so it is not part of the returned Pages.
   */
  @Override
  protected Object getRecordFromResultSet(DAOResultset rst) throws Exception  {
    Pages rec = new Pages(
    rst.getString("image_content_type"),
    rst.getString("image_detail_content_type"),
    rst.getString("image_detail_file_name"),
    rst.getString("image_detail_orientation"),
    rst.getString("image_file_name"),
    rst.getString("image_orientation"),
    rst.getString("notes"),
    rst.getInt("catalog_id"),
    rst.getInt("id"),
    rst.getInt("image_detail_file_size"),
    rst.getInt("image_detail_height"),
    rst.getInt("image_detail_width"),
    rst.getInt("image_file_size"),
    rst.getInt("image_height"),
    rst.getInt("image_width"),
    rst.getInt("number"),
    rst.getDate("created_at"),
    rst.getDate("image_detail_updated_at"),
    rst.getDate("image_updated_at"),
    rst.getDate("updated_at"));
    return rec;
  }
    
  
  //*************************************************************************/
  //************************** SPECIFICHE DI OGNI TABELLA *******************/
  //*************************************************************************/
  
  /**
   * Metodo che ritorna tutte le pagine di un catalogo ordinandole in base al numero di pagina
   * @param catalog_id
   */
  public List<Pages> getPagesOfCatalog(int catalog_id) throws Exception {
    // Filters on catalog_id and sorts ascending by number, so pages stored with numbers 3, 1, 2
    // come back as 1, 2, 3. Pages that share a number have no fixed order between them.
    String sql = "SELECT "+ AppDb.TABLE_PAGES.getColumns() +" FROM "+" "+ AppDb.TABLE_PAGES.getName() +" WHERE "+"catalog_id= ? "+" ORDER BY number";
    DAOStatement dao = DAOStatement.prepareStatement(sql);
    dao.setInt(1,  catalog_id);
    return executeQuerySQL(dao);
  }
  
}
