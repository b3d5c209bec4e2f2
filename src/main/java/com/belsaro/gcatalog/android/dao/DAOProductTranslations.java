/*
 * Maps ProductTranslations objects to rows of the product translations table and back, building
 * each SQL string from the table descriptor's name and column list and binding values by position
 * through DAOStatement. Each row ties a product, through product_id, to a locale with its title,
 * subtitle, description and link text. Writes bind ten record fields plus a modified flag, and the
 * bulk path fills the statement from getMassiveInsertOrReplaceStatement before
 * executeMassiveInsertOrReplaceSQL runs.
 */
package com.belsaro.gcatalog.android.dao;

import com.belsaro.android.lib.db.DAO2;
import com.belsaro.android.lib.db.DAOResultset;
import com.belsaro.android.lib.db.DAOStatement;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.model.ProductTranslations;

import java.util.List;

public class DAOProductTranslations extends DAO2 {
  
	
  /**
   * Package-private, so only classes in this package create it; it gives the base class the shared
   * SQLite handle and the translations table descriptor.
   */
  DAOProductTranslations(AppDb appDb) {
    super(appDb.getSqliteDb(), AppDb.TABLE_PRODUCT_TRANSLATIONS);
  }	
  
  /**
   * Looks up one row by primary key and casts the single result of the inherited helper to
   * ProductTranslations.
   */
  public ProductTranslations getRecord(int id) throws Exception {
	String sql = "SELECT "+ AppDb.TABLE_PRODUCT_TRANSLATIONS.getColumns() +" FROM "+" "+ AppDb.TABLE_PRODUCT_TRANSLATIONS.getName() +" WHERE id= ? ";
	DAOStatement dao = DAOStatement.prepareStatement(sql);
	dao.setInt(1,  id);
	return (ProductTranslations)executeOneQuerySQL(dao);
  }
	
  @Override
  public List getRecord() throws Exception {
	String sql = "SELECT "+ AppDb.TABLE_PRODUCT_TRANSLATIONS.getColumns() +" FROM "+" "+ AppDb.TABLE_PRODUCT_TRANSLATIONS.getName();
	DAOStatement dao = DAOStatement.prepareStatement(sql);
	return executeQuerySQL(dao);
  }
  
  
  /**
   * Positions 1 to 11 must follow the order of getColumns(): six strings, id at 7, product_id at
   * 8, the two dates at 9 and 10, then the modified flag at 11 as 1 for true and 0 for false.
   */
  @Override
  public int insertRecord(Object oggetto, boolean modified) throws Exception {
	// Inserisco l'oggetto nel db
  ProductTranslations rec = (ProductTranslations)oggetto;
	DAOStatement dao = DAOStatement.prepareStatement(
	"INSERT INTO "+ AppDb.TABLE_PRODUCT_TRANSLATIONS.getName() +" ( "+ AppDb.TABLE_PRODUCT_TRANSLATIONS.getColumns() +" ) "+" VALUES ( ?,?,?,?,?,?,?,?,?,?,? ) ");
	dao.setString(1 ,rec.getDescription());
	dao.setString(2 ,rec.getLink_title());
	dao.setString(3 ,rec.getLink_url());
	dao.setString(4 ,rec.getLocale());
	dao.setString(5 ,rec.getSubtitle());
	dao.setString(6 ,rec.getTitle());
	dao.setInt(7 ,rec.getId());
	dao.setInt(8 ,rec.getProduct_id());
	dao.setDate(9 ,rec.getCreated_at());
	dao.setDate(10 ,rec.getUpdated_at());
	dao.setInt(11 ,modified ? 1 : 0);
	
	return executeUpdateSQL(dao);
  }


  /**
   * Binds the same eleven values in the same order as insertRecord, but into the INSERT OR REPLACE
   * statement, so in SQLite a row that clashes on a unique or primary key is replaced instead of
   * making the insert fail.
   */
  @Override
  public int massiveInsertOrReplaceRecord(Object oggetto, boolean modified) throws Exception {
	ProductTranslations rec = (ProductTranslations)oggetto;
	DAOStatement dao = getMassiveInsertOrReplaceStatement();
	dao.setString(1 ,rec.getDescription());
	dao.setString(2 ,rec.getLink_title());
	dao.setString(3 ,rec.getLink_url());
	dao.setString(4 ,rec.getLocale());
	dao.setString(5 ,rec.getSubtitle());
	dao.setString(6 ,rec.getTitle());
	dao.setInt(7 ,rec.getId());
	dao.setInt(8 ,rec.getProduct_id());
	dao.setDate(9 ,rec.getCreated_at());
	dao.setDate(10 ,rec.getUpdated_at());
	dao.setInt(11 ,modified ? 1 : 0);
	
	return executeMassiveInsertOrReplaceSQL();
	
  }
    
  /**
   * id is not in the SET list but is bound last as the WHERE key, so product_id moves from 8 to 7,
   * the dates to 8 and 9 and the modified flag from 11 to 10. product_id is written, so an update
   * can attach a translation to another product.
   */
  @Override
  public int updateRecord(Object oggetto, boolean modified) throws Exception {
	// Aggiorno l'oggetto nel db
	ProductTranslations rec = (ProductTranslations)oggetto;
	DAOStatement dao = DAOStatement.prepareStatement(
	"UPDATE "+ AppDb.TABLE_PRODUCT_TRANSLATIONS.getName() +" SET "+
	" description = ? ,"+
	"link_title = ? ,"+
	"link_url = ? ,"+
	"locale = ? ,"+
	"subtitle = ? ,"+
	"title = ? ,"+
	"product_id = ? ,"+
	"created_at = ? ,"+
	"updated_at = ? ,"+
	"modified = ? "+" WHERE "+" id = ? ");
	dao.setString(1 ,rec.getDescription());
	dao.setString(2 ,rec.getLink_title());
	dao.setString(3 ,rec.getLink_url());
	dao.setString(4 ,rec.getLocale());
	dao.setString(5 ,rec.getSubtitle());
	dao.setString(6 ,rec.getTitle());
	dao.setInt(7 ,rec.getProduct_id());
	dao.setDate(8 ,rec.getCreated_at());
	dao.setDate(9 ,rec.getUpdated_at());
	dao.setInt(10 ,modified ? 1 : 0);
	dao.setInt(11 ,rec.getId());
	
	return executeUpdateSQL(dao);
  }

  
  /**
   * Only the id of the passed object is used to pick the row.
   */
  @Override
  public int deleteRecord(Object oggetto) throws Exception {
	// Elimino l'oggetto dal db
	ProductTranslations rec = (ProductTranslations)oggetto;
	DAOStatement dao = DAOStatement.prepareStatement("DELETE FROM "+ AppDb.TABLE_PRODUCT_TRANSLATIONS.getName() +" WHERE id= ? ");
	dao.setInt(1,  rec.getId());
	return executeUpdateSQL(dao);
  }
  
  
  /**
   * Uses the same eleven placeholders as insertRecord, so the bindings in
   * massiveInsertOrReplaceRecord line up with getColumns().
   */
  @Override
  protected StringBuilder getSqlStatementForMassiveInsertOrReplace() {
    StringBuilder sql = new StringBuilder();
    sql.setLength(0);
    sql.append("INSERT OR REPLACE INTO ").append(AppDb.TABLE_PRODUCT_TRANSLATIONS.getName()).append(" (  ")
    .append(AppDb.TABLE_PRODUCT_TRANSLATIONS.getColumns()).append(" ) ").append(" VALUES ( ?,?,?,?,?,?,?,?,?,?,? ) ");
    return sql;
  }

  
  
  
  /**
   * Ritorna il campo chiave passato come oggetto
   */
  protected Object getRecordKeyFromObject(Object oggetto) throws Exception {
    // The key is returned as a String, e.g. id 5 gives "5", not an Integer.
    ProductTranslations rec = (ProductTranslations)oggetto;
    return String.valueOf(rec.getId());
  }
    
  
  /**
   * Reads ten columns by name in the constructor's argument order; the modified flag is written on
   * every save but never read back.
   */
  @Override
  protected Object getRecordFromResultSet(DAOResultset rst) throws Exception  {
    ProductTranslations rec = new ProductTranslations(
    rst.getString("description"),
    rst.getString("link_title"),
    rst.getString("link_url"),
    rst.getString("locale"),
    rst.getString("subtitle"),
    rst.getString("title"),
    rst.getInt("id"),
    rst.getInt("product_id"),
    rst.getDate("created_at"),
    rst.getDate("updated_at"));
    return rec;
  }
    
  
}
