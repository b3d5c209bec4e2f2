/*
 * Maps Products objects to and from the products table of the app's SQLite database. Each method
 * builds its SQL text from AppDb.TABLE_PRODUCTS's name and column list, then binds values by
 * position. Writes bind seventeen record fields plus a 0/1 modified flag, so insert, massive
 * insert and update all depend on the column list keeping the same order as the setters. Reads go
 * through executeOneQuerySQL or executeQuerySQL, and getRecordFromResultSet builds a Products from
 * a row by column name. The extra queries filter by context, by a list of ids or by a LIKE search,
 * and add an ORDER BY only when the requested column passes a comma check against the column list.
 */
package com.belsaro.gcatalog.android.dao;

import com.belsaro.android.lib.db.DAO2;
import com.belsaro.android.lib.db.DAOResultset;
import com.belsaro.android.lib.db.DAOStatement;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.model.Products;

import java.util.List;

/**
 * Every method except the massive insert builds its SQL string and prepares a new DAOStatement on
 * each call; the massive insert takes its statement from the base class instead.
 */
public class DAOProducts extends DAO2{

	// Costruttore
	DAOProducts(AppDb appDb) {
		// The base class receives the SQLite database from AppDb and the products table
		// descriptor, whose name and column list every query below reads.
		super(appDb.getSqliteDb(), AppDb.TABLE_PRODUCTS);
	}
	
	/**
	 * Looks up one product by numeric id, bound to the only placeholder; the single result of
	 * executeOneQuerySQL is cast to Products.
	 */
	public Products getRecord(int id) throws Exception {
		StringBuilder sqlStatementSelect = new StringBuilder();
		sqlStatementSelect.append("SELECT ").append(AppDb.TABLE_PRODUCTS.getColumns()).append(" FROM  ").append(AppDb.TABLE_PRODUCTS.getName()).append(" WHERE id= ? ");
		DAOStatement sqlStatement = DAOStatement.prepareStatement(sqlStatementSelect.toString());

		// Valorizzazione parametri sql statement
		sqlStatement.setInt(1, id);

		// Esecuzione QUERY
		Products result = (Products) executeOneQuerySQL(sqlStatement);
		return result;
	} 
	
	/**
	 * Same lookup as the int overload, but on the code column, bound as a string.
	 */
	public Products getRecord(String code) throws Exception {
		StringBuilder sqlStatementSelect = new StringBuilder();
		sqlStatementSelect.append("SELECT ").append(AppDb.TABLE_PRODUCTS.getColumns()).append(" FROM  ").append(AppDb.TABLE_PRODUCTS.getName()).append(" WHERE code= ? ");
		DAOStatement sqlStatement = DAOStatement.prepareStatement(sqlStatementSelect.toString());

		// Valorizzazione parametri sql statement
		sqlStatement.setString(1, code);

		// Esecuzione QUERY
		Products result = (Products) executeOneQuerySQL(sqlStatement);
		return result;
	} 

	/**
	 * Returns every row of the table, with no filter or ordering, as a raw List.
	 */
	@Override
	public List getRecord() throws Exception {
		StringBuilder sqlStatementSelect = new StringBuilder();
		sqlStatementSelect.append("SELECT ").append(AppDb.TABLE_PRODUCTS.getColumns()).append(" FROM  ").append(AppDb.TABLE_PRODUCTS.getName());
		DAOStatement sqlStatement = DAOStatement.prepareStatement(sqlStatementSelect.toString());
		
		// Esegue la QUERY
		List result = executeQuerySQL(sqlStatement);
		return result;
	}

	@Override
	public int insertRecord(Object o, boolean modified) throws Exception {
		Products record = (Products) o;
		StringBuilder sqlStatementInsert = new StringBuilder();
		sqlStatementInsert.append("INSERT INTO ").append(AppDb.TABLE_PRODUCTS.getName()).append(" ( ");
		// There are eighteen placeholders, and they must match both the count and the order of
		// names in TABLE_PRODUCTS.getColumns(), since the values below are bound by position.
		sqlStatementInsert.append(AppDb.TABLE_PRODUCTS.getColumns()).append(" )  VALUES ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? ) ");
		DAOStatement sqlStatement = DAOStatement.prepareStatement(sqlStatementInsert.toString());
		
		// Valorizzazione parametri sql statement
		sqlStatement.setString(1, record.getActive());
		sqlStatement.setString(2, record.getCode());
		sqlStatement.setString(3, record.getDescription());
		sqlStatement.setString(4, record.getDescription_short());
		sqlStatement.setString(5, record.getImage_content_type());
		sqlStatement.setString(6, record.getImage_file_name());
		sqlStatement.setString(7, record.getLink_title());
		sqlStatement.setString(8, record.getLink_url());
		sqlStatement.setString(9, record.getName());
		sqlStatement.setInt(10, record.getContext_id());
		// The record's own id is written as a value, so the caller supplies the key rather than
		// the database.
		sqlStatement.setInt(11, record.getId());
		sqlStatement.setInt(12, record.getImage_file_size());
		sqlStatement.setDouble(13, record.getPrice());
		sqlStatement.setDouble(14, record.getPrice_alt());
		sqlStatement.setDate(15, record.getCreated_at());
		sqlStatement.setDate(16, record.getImage_updated_at());
		sqlStatement.setDate(17, record.getUpdated_at());
		// The modified flag is stored as 1 for true and 0 for false; getRecordFromResultSet never
		// reads it back.
		sqlStatement.setInt(18, modified==true ? 1 : 0);

		// Esegue la QUERY
		int result = executeUpdateSQL(sqlStatement);
		return result;
	}

	@Override
	public int massiveInsertOrReplaceRecord(Object o, boolean modified) throws Exception {
		Products record = (Products) o;
		// Values are bound onto the statement returned by getMassiveInsertOrReplaceStatement, in
		// the same order as insertRecord.
		DAOStatement sqlStatement = getMassiveInsertOrReplaceStatement();
		
		// Valorizzazione parametri sql statement
		sqlStatement.setString(1, record.getActive());
		sqlStatement.setString(2, record.getCode());
		sqlStatement.setString(3, record.getDescription());
		sqlStatement.setString(4, record.getDescription_short());
		sqlStatement.setString(5, record.getImage_content_type());
		sqlStatement.setString(6, record.getImage_file_name());
		sqlStatement.setString(7, record.getLink_title());
		sqlStatement.setString(8, record.getLink_url());
		sqlStatement.setString(9, record.getName());
		sqlStatement.setInt(10, record.getContext_id());
		sqlStatement.setInt(11, record.getId());
		sqlStatement.setInt(12, record.getImage_file_size());
		sqlStatement.setDouble(13, record.getPrice());
		sqlStatement.setDouble(14, record.getPrice_alt());
		sqlStatement.setDate(15, record.getCreated_at());
		sqlStatement.setDate(16, record.getImage_updated_at());
		sqlStatement.setDate(17, record.getUpdated_at());
		sqlStatement.setInt(18, modified==true ? 1 : 0);

		// Esegue la QUERY
		int result = executeMassiveInsertOrReplaceSQL();
		return result;
	}
	
	@Override
	public int updateRecord(Object o, boolean modified) throws Exception {
		Products record = (Products) o;
		StringBuilder sqlStatementUpdate = new StringBuilder();
		// The ## marker is replaced below with the SET list; id stays in the WHERE clause, so it
		// becomes the last placeholder.
		sqlStatementUpdate.append("UPDATE ").append(AppDb.TABLE_PRODUCTS.getName()).append(" SET ## WHERE  id = ? ");
		
		// Creazione stringa update del record in modo completo
		StringBuilder sqlSet = new StringBuilder();
		sqlSet.append(" active = ? ").append(",code = ? ").append(",description = ? ").append(",description_short = ? ").append(",image_content_type = ? ").append(",image_file_name = ? ").append(",link_title = ? ").append(",link_url = ? ").append(",name = ? ").append(",context_id = ? ").append(",image_file_size = ? ").append(",price = ? ").append(",price_alt = ? ").append(",created_at = ? ").append(",image_updated_at = ? ").append(",updated_at = ? ").append(",modified = ? ");
		DAOStatement sqlStatement = DAOStatement.prepareStatement(sqlStatementUpdate.toString().replace("##", sqlSet.toString()));
		
		// Valorizzazione parametri sql statement
		sqlStatement.setString(1, record.getActive());
		sqlStatement.setString(2, record.getCode());
		sqlStatement.setString(3, record.getDescription());
		sqlStatement.setString(4, record.getDescription_short());
		sqlStatement.setString(5, record.getImage_content_type());
		sqlStatement.setString(6, record.getImage_file_name());
		sqlStatement.setString(7, record.getLink_title());
		sqlStatement.setString(8, record.getLink_url());
		sqlStatement.setString(9, record.getName());
		sqlStatement.setInt(10, record.getContext_id());
		// Because id is left out of the SET list, image_file_size and every later field sit one
		// position lower than in insertRecord: 12 becomes 11, and so on up to modified at 17.
		sqlStatement.setInt(11, record.getImage_file_size());
		sqlStatement.setDouble(12, record.getPrice());
		sqlStatement.setDouble(13, record.getPrice_alt());
		sqlStatement.setDate(14, record.getCreated_at());
		sqlStatement.setDate(15, record.getImage_updated_at());
		sqlStatement.setDate(16, record.getUpdated_at());
		sqlStatement.setInt(17, modified==true ? 1 : 0);
		// Binds the WHERE id; the matching row has every other column overwritten, the modified
		// flag included.
		sqlStatement.setInt(18, record.getId());

		// Esegue la QUERY
		int result = executeUpdateSQL(sqlStatement);
		return result;
	}

	@Override
	public int deleteRecord(Object o) throws Exception {
		Products record = (Products) o;
		StringBuilder sqlStatementDelete = new StringBuilder();
		// Deletes by id only; the other fields of the passed record are ignored.
		sqlStatementDelete.append("DELETE FROM ").append(AppDb.TABLE_PRODUCTS.getName()).append(" WHERE id= ? ");
		DAOStatement sqlStatement = DAOStatement.prepareStatement(sqlStatementDelete.toString());

		// Valorizzazione parametri sql statement
		sqlStatement.setInt(1, record.getId());

		// Esegue la QUERY
		int result = executeUpdateSQL(sqlStatement);
		return result;
	}
	
	@Override
	protected StringBuilder getSqlStatementForMassiveInsertOrReplace() {
		StringBuilder sqlStatementMassiveInsertOrReplace = new StringBuilder();
		sqlStatementMassiveInsertOrReplace.setLength(0);
		// INSERT OR REPLACE makes SQLite remove any existing row that conflicts on a unique or
		// primary key and insert the new one, instead of failing.
		sqlStatementMassiveInsertOrReplace.append("INSERT OR REPLACE INTO ").append(AppDb.TABLE_PRODUCTS.getName()).append(" (  ");
		sqlStatementMassiveInsertOrReplace.append(AppDb.TABLE_PRODUCTS.getColumns()).append(" ) ");
		sqlStatementMassiveInsertOrReplace.append(" VALUES ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? ) ");
		return sqlStatementMassiveInsertOrReplace;
	}

	protected Object getRecordKeyFromObject(Object o) throws Exception {
		Products record = (Products) o;
		// The record key is the id as a string; for example, id 42 gives "42".
		return String.valueOf(record.getId());
	}

	@Override
	protected Object getRecordFromResultSet(DAOResultset rs) throws Exception {
		// Reads seventeen columns by name, in the order the Products constructor takes them; the
		// modified column is skipped, so it never reaches the model.
		Products record = new Products(
			rs.getString("active"),
			rs.getString("code"),
			rs.getString("description"),
			rs.getString("description_short"),
			rs.getString("image_content_type"),
			rs.getString("image_file_name"),
			rs.getString("link_title"),
			rs.getString("link_url"),
			rs.getString("name"),
			rs.getInt("context_id"),
			rs.getInt("id"),
			rs.getInt("image_file_size"),
			rs.getDouble("price"),
			rs.getDouble("price_alt"),
			rs.getDate("created_at"),
			rs.getDate("image_updated_at"),
			rs.getDate("updated_at")
		);
		return record;
	}
	
	/* ############################################
	 * 
	 *  Metodi specifici per la classe
	 * 
	 * ############################################ 
	 */
	public List<Products> getProductsOfContext(int context_id, String orderBy) throws Exception {
		// orderBy is kept only if it appears in the column list followed by or preceded by a
		// comma. Anything else is cleared and the query stays unsorted. For example, "name DESC"
		// fails both searches. A null orderBy turns into the text "null," in the check and is
		// cleared the same way.
		if (AppDb.TABLE_PRODUCTS.getColumns().indexOf(orderBy+",") < 0 && AppDb.TABLE_PRODUCTS.getColumns().indexOf(","+orderBy) < 0) {
			orderBy = "";
		}
		StringBuilder sqlStatementSelect = new StringBuilder();
		// The sort column, when kept, is appended to the SQL text, because a column name cannot be
		// a bound parameter.
		sqlStatementSelect.append("SELECT ").append(AppDb.TABLE_PRODUCTS.getColumns()).append(" FROM  ").append(AppDb.TABLE_PRODUCTS.getName()).append(" WHERE context_id= ? ");
		if (orderBy.length() > 0) {
			sqlStatementSelect.append(" ORDER BY "+orderBy);
		}
		DAOStatement sqlStatement = DAOStatement.prepareStatement(sqlStatementSelect.toString());

		// Valorizzazione parametri sql statement
		sqlStatement.setInt(1, context_id);

		// Esecuzione QUERY
		List<Products> result = executeQuerySQL(sqlStatement);
		return result;
	}
	
	public List<Products> getProducts(List<Integer> productIds, String orderBy) throws Exception {
		// Uses the same ORDER BY check as getProductsOfContext.
		if (AppDb.TABLE_PRODUCTS.getColumns().indexOf(orderBy+",") < 0 && AppDb.TABLE_PRODUCTS.getColumns().indexOf(","+orderBy) < 0) {
			orderBy = "";
		}
		
		// Ottiene gli ID separati da virgola, necessari per la select con IN ( ... )
		StringBuilder sqlIds = new StringBuilder();
		// Each id is unboxed from Integer, so a null entry throws NullPointerException; the ids
		// are joined into the SQL text, not bound as parameters.
		for (int id: productIds) {
			sqlIds.append(","+id);
		}
		String idValues = sqlIds.toString();
		// Drops the leading comma: ids 3, 7 and 9 build ",3,7,9" and then "3,7,9". An empty list
		// leaves the text empty, so the query reads id IN ().
		idValues = (idValues.length()>0 ? idValues.substring(1) : idValues);
		
		StringBuilder sqlStatementSelect = new StringBuilder();
		sqlStatementSelect.append("SELECT ").append(AppDb.TABLE_PRODUCTS.getColumns()).append(" FROM  ").append(AppDb.TABLE_PRODUCTS.getName()).append(" WHERE id IN ("+idValues+")");
		if (orderBy.length() > 0) {
			sqlStatementSelect.append(" ORDER BY "+orderBy);
		}
		DAOStatement sqlStatement = DAOStatement.prepareStatement(sqlStatementSelect.toString());

		// Esecuzione QUERY
		List<Products> result = executeQuerySQL(sqlStatement);
		return result;
	}
	
	/** 
	 * Permette di cercare in base alla stringa di ricerca
	 * la lista dei prodotti disponibili. La ricerca avviene per attributi name, 
	 * description, description_short, code.
	 * */
	public List<Products> searchProducts(int context_id, String input, String orderBy) throws Exception {
		// Se il campo non appartiene alla tabella, non viene ordinato
		if (AppDb.TABLE_PRODUCTS.getColumns().indexOf(orderBy+",") < 0 && AppDb.TABLE_PRODUCTS.getColumns().indexOf(","+orderBy) < 0) {
			// Once orderBy is cleared here, the ORDER BY clause below is skipped.
			orderBy = "";
		}
		
		StringBuilder sqlStatementSelect = new StringBuilder();
		// One context_id placeholder is followed by four LIKE placeholders; the same pattern is
		// tested against all four columns, and a match in any one of them selects the row.
		sqlStatementSelect.append("SELECT ").append(AppDb.TABLE_PRODUCTS.getColumns()).append(" FROM  ").append(AppDb.TABLE_PRODUCTS.getName())
						.append(" WHERE context_id= ? ")	
						.append(" AND (name LIKE ? OR description LIKE ? OR description_short LIKE ? OR code LIKE ?)");

		if (orderBy.length() > 0) {
			sqlStatementSelect.append(" ORDER BY "+orderBy);
		}
		DAOStatement sqlStatement = DAOStatement.prepareStatement(sqlStatementSelect.toString());

		// Valorizzazione parametri sql statement
		sqlStatement.setInt(1, context_id);
		// Wrapping the input in % matches it anywhere in the column; for example, "lamp" becomes
		// "%lamp%". Any % or _ inside the input also act as LIKE wildcards. An empty input matches
		// every non-null value, and a null input searches for the text "null".
		sqlStatement.setString(2, "%"+input+"%");
		sqlStatement.setString(3, "%"+input+"%");
		sqlStatement.setString(4, "%"+input+"%");
		sqlStatement.setString(5, "%"+input+"%");

		// Esecuzione QUERY
		List<Products> result = executeQuerySQL(sqlStatement);
		return result;

	}
}
