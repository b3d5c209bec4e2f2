/*
 * Maps the category-product link table between CategoriesProducts objects and SQLite rows through
 * the DAO2 base class. Each write method casts its Object argument to CategoriesProducts and
 * builds a statement whose placeholders follow the column order of
 * AppDb.TABLE_CATEGORIES_PRODUCTS.getColumns(). It binds category_id, product_id and a 0/1 flag,
 * then hands the statement to a base-class execute method. A row is identified by the pair of IDs,
 * both in the SQL filters and in the string key from getRecordKeyFromObject.
 * getProductsIdsOfCategory reads the links of one category and flattens them into product IDs.
 */
package com.belsaro.gcatalog.android.dao;

import com.belsaro.android.lib.db.DAO2;
import com.belsaro.android.lib.db.DAOResultset;
import com.belsaro.android.lib.db.DAOStatement;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.model.CategoriesProducts;

import java.util.ArrayList;
import java.util.List;

public class DAOCategoriesProducts extends DAO2 {
	
	DAOCategoriesProducts( AppDb _db ) {
		super( _db.getSqliteDb() , AppDb.TABLE_CATEGORIES_PRODUCTS );
	}

	
	/**
	 * Returns the link whose category and product IDs both match, cast from executeOneQuerySQL's
	 * result.
	 */
	public CategoriesProducts getRecord ( int catgoryID, int productID ) throws Exception {
		DAOStatement pq =  DAOStatement.prepareStatement( "SELECT " + AppDb.TABLE_CATEGORIES_PRODUCTS.getColumns() + " FROM  " + AppDb.TABLE_CATEGORIES_PRODUCTS.getName() + " WHERE category_id= ? AND product_id= ? " );
	  pq.setInt( 1, catgoryID );
 	  pq.setInt( 2, productID );
	  
	  CategoriesProducts res = (CategoriesProducts) executeOneQuerySQL ( pq );
	  
	  return res;
	}


	
	/* 
 * ATTENZIONE A IMPOSTARE CORRETTAMENTE LA RELATIVA KEY con getRecordKeyFromObject() 
 */
	@Override
	public List getRecord () throws Exception {		
		DAOStatement pq =  DAOStatement.prepareStatement( "SELECT " + AppDb.TABLE_CATEGORIES_PRODUCTS.getColumns() + " FROM  " + AppDb.TABLE_CATEGORIES_PRODUCTS.getName() );
	  
	  List res = executeQuerySQL ( pq );
	  
	  return res;
	}
	
	
	@Override
	public int insertRecord ( Object o, boolean syncFlag ) throws Exception {
		CategoriesProducts zCP = (CategoriesProducts) o;
		
		// Placeholders are bound by position into the column list from getColumns(), so the binds
		// below must follow that order: category, product, then the flag.
		DAOStatement pq=  DAOStatement.prepareStatement("INSERT INTO " + AppDb.TABLE_CATEGORIES_PRODUCTS.getName() + " ( " + AppDb.TABLE_CATEGORIES_PRODUCTS.getColumns() + " ) " 
		                                                     + " VALUES ( ?,?,? " + " ) ");
	  	
   	pq.setInt(1, zCP.getCategory_id() );
   	pq.setInt(2, zCP.getProduct_id() );
   	// The flag is stored as 1 when syncFlag is true and 0 otherwise, the same encoding
   	// updateRecord writes into modified.
   	pq.setInt(3, (syncFlag?1:0) );
   	
		
	  int res = executeUpdateSQL ( pq ); 
	  return res;	  
	}
	
	@Override
	public int massiveInsertOrReplaceRecord ( Object o, boolean syncFlag ) throws Exception {
		CategoriesProducts zCP = (CategoriesProducts) o;

		// The statement comes from the base class and executeMassiveInsertOrReplaceSQL takes no
		// argument, so all three parameters are set on it before that call.
		DAOStatement pq = getMassiveInsertOrReplaceStatement ();

		pq.setInt(1, zCP.getCategory_id() );
	 	pq.setInt(2, zCP.getProduct_id() );
	 	pq.setInt(3, (syncFlag?1:0) );
	 	
		int res = executeMassiveInsertOrReplaceSQL();
		return res;
	}
	
	
	@Override
	public int updateRecord( Object o, boolean syncFlag ) throws Exception {
		CategoriesProducts zCP = (CategoriesProducts) o;
		
		// Both IDs form the row's identity and appear only in the WHERE clause, so an update can
		// change nothing but the modified flag; moving a link to another category means a delete
		// plus an insert.
		DAOStatement pq=  DAOStatement.prepareStatement("UPDATE " + AppDb.TABLE_CATEGORIES_PRODUCTS.getName() + " SET modified = ? "
	                         					+ " WHERE  category_id = ? " + " AND product_id = ? ");
	  	
	  pq.setInt(1, (syncFlag?1:0) );
	 	pq.setInt(2, zCP.getCategory_id() );
	 	pq.setInt(3, zCP.getProduct_id() );
	 	
		
	  int res = executeUpdateSQL ( pq ); 
	  return res;
	}


	@Override
	public int deleteRecord( Object o ) throws Exception {
		CategoriesProducts zCP = (CategoriesProducts) o;
		

		DAOStatement pq=  DAOStatement.prepareStatement("DELETE FROM " + AppDb.TABLE_CATEGORIES_PRODUCTS.getName() + " WHERE category_id= ? AND product_id= ? ");
	  
		pq.setInt(1, zCP.getCategory_id() );
	 	pq.setInt(2, zCP.getProduct_id() );
	 	
	  return executeUpdateSQL ( pq );
	}

	
    @Override
    protected StringBuilder getSqlStatementForMassiveInsertOrReplace () {
        StringBuilder zSQLStm = new StringBuilder();
        zSQLStm.setLength(0);
        // With INSERT OR REPLACE, SQLite drops any row that clashes on a unique or primary key and
        // inserts this one, so loading the same link again does not fail.
        zSQLStm.append(  "INSERT OR REPLACE INTO " + AppDb.TABLE_CATEGORIES_PRODUCTS.getName() + " (  " + AppDb.TABLE_CATEGORIES_PRODUCTS.getColumns() + " ) "
		                    + " VALUES ( " +"?,?,? " + " ) ");

        return zSQLStm;
    }


	/* 
 * NOTA BENE = IN QUESTA TABLE LA KEY E' CATEGORY+PRODUCT IDs ( ATTENZIONE AI TIPI DI DATO!!! )
 */
	protected Object getRecordKeyFromObject ( Object o ) throws Exception {
		CategoriesProducts zCP = (CategoriesProducts) o;
		// The key is the two IDs joined with a separator, so category 1 with product 23 ("1_23")
		// and category 12 with product 3 ("12_3") stay apart.
		return String.valueOf(zCP.getCategory_id()) + "_" + String.valueOf(zCP.getProduct_id());
	}

	@Override
	protected Object getRecordFromResultSet ( DAOResultset rs ) throws Exception {
		// Only the two IDs are read back; the stored flag is not carried into the object.
		return new CategoriesProducts (	 
		                                rs.getInt("category_id"), 
		                                rs.getInt("product_id") );
	}
	
	
	public List<Integer> getProductsIdsOfCategory (int categoryId) throws Exception {
		List<Integer> productsIdsList = new ArrayList<Integer>();

		DAOStatement pq= DAOStatement.prepareStatement("SELECT " + AppDb.TABLE_CATEGORIES_PRODUCTS.getColumns() + " FROM  " + AppDb.TABLE_CATEGORIES_PRODUCTS.getName() + " WHERE category_id= ?");
	  pq.setInt(1, categoryId );
	  
        // No ORDER BY is given, so the IDs come back in whatever order SQLite returns, and a
        // category with no links yields an empty list.
        List<CategoriesProducts> list = executeQuerySQL ( pq );
        for (CategoriesProducts categoriesProducts : list) {
     	   int currentProductId = categoriesProducts.getProduct_id();
     	   productsIdsList.add( currentProductId );
		}
        
        return productsIdsList;
	}
	
	
}
