/*
 * Applies a batch of sync lines to the local database. loadData parses each string as a JSON
 * object whose TYPE field marks it as a command (CMD), a table descriptor (T) or a data record
 * (R). A T line sets the table name and column names that the following R lines are read against.
 * Each R line goes through insertUpdateRecord to a per-table method, which builds a model object
 * and then deletes it or inserts-or-replaces it through the DAO from AppDb's factory. A DELETE_ALL
 * command empties the catalog tables mid-stream, an UPDATE_APP command only records a download
 * URL, and progress, tables touched and the update request go out through the optional
 * InputReaderListener.
 */
package com.belsaro.gcatalog.android.sync;

import android.content.Context;

import com.belsaro.android.lib.db.DAO2;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.log.Logger;
import com.belsaro.gcatalog.android.model.Attachments;
import com.belsaro.gcatalog.android.model.CatTagGroup;
import com.belsaro.gcatalog.android.model.CatalogTranslations;
import com.belsaro.gcatalog.android.model.Catalogs;
import com.belsaro.gcatalog.android.model.CatalogsDistributionProfiles;
import com.belsaro.gcatalog.android.model.Categories;
import com.belsaro.gcatalog.android.model.CategoriesProducts;
import com.belsaro.gcatalog.android.model.CategoryTranslations;
import com.belsaro.gcatalog.android.model.Companies;
import com.belsaro.gcatalog.android.model.Config;
import com.belsaro.gcatalog.android.model.Contexts;
import com.belsaro.gcatalog.android.model.DistributionProfiles;
import com.belsaro.gcatalog.android.model.DistributionProfilesSyncusers;
import com.belsaro.gcatalog.android.model.HotspotTranslations;
import com.belsaro.gcatalog.android.model.Hotspots;
import com.belsaro.gcatalog.android.model.HotspotsProducts;
import com.belsaro.gcatalog.android.model.Images;
import com.belsaro.gcatalog.android.model.Pages;
import com.belsaro.gcatalog.android.model.ProductTranslations;
import com.belsaro.gcatalog.android.model.Products;
import com.belsaro.gcatalog.android.model.Resources;
import com.belsaro.gcatalog.android.model.Tag;
import com.belsaro.gcatalog.android.model.TagGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** 
 * Input Reader is responsable to translate received data into the local database 
 */
class InputReader {
	
	/**
	 * Optional callback target. Every call on it in this class is guarded by a null check, so the
	 * reader runs without a listener, and the listener can be swapped or removed between events.
	 */
	private InputReaderListener irl = null;
	/**
	 * Set by abort and read once at the top of each loop turn in loadData. Nothing here resets it,
	 * so after an abort any later loadData call on the same reader stops before its first line.
	 */
	private boolean isAbort = false;
	private boolean playAlarm = false;
	/**
	 * Set together with appDownloadUrl by updateApp, and both are passed unchanged to
	 * onEndProcessInputData. Without an UPDATE_APP command the listener gets false and an empty
	 * URL.
	 */
	private boolean isRequestedToUpdateApp = false;
	private String appDownloadUrl = "";						
	/**
	 * Names of tables that had at least one record processed, in first-seen order and without
	 * duplicates; it is handed back in onEndProcessInputData.
	 */
	private List<String> vOfTableReceived = null;
	
	
	/**
	 * A null list is replaced by a fresh empty one. A non-null list is kept by reference, so the
	 * caller's own list grows as tables are processed, and names it already holds are not added
	 * again. The context argument is not stored.
	 */
	public InputReader(Context context, List<String> vOfTableReceived){
		this.vOfTableReceived = vOfTableReceived==null? new ArrayList<String>() : vOfTableReceived; 
	}
	
	/**
	 * Same as passing a null table list, so the reader starts with an empty one.
	 */
	public InputReader(Context context){
		this(context, null);
	}
	
	
	/**
	 * Set listener for callback methods
	 * @param irl
	 */
	public void setInputReaderListener(InputReaderListener irl){
		// loadData reads this field afresh at each callback site, so a listener set or changed
		// during a load receives the events that follow.
		this.irl = irl;
	}
	
	/**
	 * Set null to the listener for callback methods
	 */
	public void removeInputReaderListener(){
		this.irl = null;
	}
	
	/**
	 * Request to abort the current process
	 */
	public void abort(){
		// Only raises the flag. The line being handled finishes, including its DAO write, then the
		// loop breaks before the next line and onEndProcessInputData is still called with whatever
		// was gathered so far.
		this.isAbort = true;
	}
	
	
	
	/**
	 * Try to load data received
	 * @param vOfData
	 * @throws Exception
	 */
	public void loadData(List<String> vOfData) throws Exception {
		
		// Call the listener for callback method
		if (irl!=null) irl.onStartProcessInputData();
		
		// Read Data Vector
		String   tempLine       			= "";
		// True once a T descriptor has been read. Until then R lines are logged and skipped, since
		// there are no column names to go with their values.
		boolean  readyToProcess 			= false;
		// Marks that the current line was an R record so the processing block below runs for it.
		// It is cleared after use and also by each new T descriptor.
		boolean  recordReceived 			= false;
		// Column names come from the latest T line and values from the latest R line. Each new
		// line replaces the whole array rather than merging with it, and both start as empty
		// arrays rather than null.
		String[] fieldNames    				= new String[0];
		String[] fieldValues   				= new String[0];
		String   currentTableName 			= "";
		// Opcode from the record's RO field. Downstream only SyncClient.SYNC_OPCODE_DELETE is told
		// apart; every other value, unknown ones included, is written as an insert-or-replace.
		int      currentTableOperation 		= 0;
		// Records processed for the current table, reset to 0 by each T descriptor; it drives the
		// progress throttling below.
		int   		   reportEvery_recCounter   = 0;
		
		// Process each received line
		for (int i = 0, l = vOfData.size(); i < l; i++) {
			
			// abort if requested
			if (isAbort) break;
			
			// Each element must be the text of one JSON object. A malformed line makes the
			// JSONObject constructor throw, and a line without a TYPE key throws at getString.
			// Either exception leaves loadData, so no end callback is made for that batch.
			tempLine = vOfData.get(i);
			
			//===============================================================
			// Build a json object usnig the readed line  
			//===============================================================
			JSONObject jsonObj = new JSONObject(tempLine);
			
			//===============================================================
			// detect if it is a command
			//      Available command : DELETE_ALL, UPDATE_APP, 
			//===============================================================
			if (jsonObj.getString("TYPE").equals("CMD")){
				// The command word is carried in field A.
				String cmd = jsonObj.getString("A");
				// The tables are cleared at the point where the command appears in the stream, so
				// only records after it survive; records earlier in the same batch are wiped too.
				// If a clear fails, loadData throws before onDeleteAllCommand is called.
				if (cmd.equals("DELETE_ALL")){
					// Delete all data
					prepareDBForSyncAllData();
					
					// Call the callback listener
					if (irl!=null){
						irl.onDeleteAllCommand();
					}
					
				} 
				// Uses startsWith rather than equals because the URL travels in the same string,
				// after the command word.
				if (cmd.startsWith("UPDATE_APP")){
					// Skips the 10 characters of UPDATE_APP plus one separator, so "UPDATE_APP
					// abc" yields "abc". The command must carry at least one character after
					// UPDATE_APP; with none, substring(11) throws StringIndexOutOfBoundsException
					// out of loadData.
					updateApp(cmd.substring(11));
				}
			}
			//===============================================================
			// detect if it is a table descriptor and 
			// read its configuration
			//===============================================================
			if (jsonObj.getString("TYPE").equals("T")) {
				// TN gives the table name used both for dispatch and for the received-tables list.
				// TF is the list of column names passed alongside each following R line's V
				// values.
				currentTableName = jsonObj.getString("TN");
				fieldNames =  jsonArrayToStringArray(jsonObj.getJSONArray("TF"));
				// Starting a table re-enables processing and restarts the progress count at 0.
				// Clearing recordReceived matters: if an R line arrived before any descriptor it
				// left the flag true, and without this reset the T line itself would pass the
				// check below and write that stale row under the new table.
				readyToProcess = true;
				reportEvery_recCounter = 0;
				recordReceived = false;
			}
				
			//===============================================================
			// detect if it is a record descriptor 
			//===============================================================
			if (jsonObj.getString("TYPE").equals("R")){

				// RO and V are read only while a descriptor is active. Otherwise each is logged
				// and the previous values stay in place, and they go unused because processing
				// also needs readyToProcess.
				if (readyToProcess){
					currentTableOperation = jsonObj.getInt("RO");
				}
				else {
					Logger.d("Invalid Table descriptor while read [RO] record.");
				}
				
				
				if (readyToProcess){
					// V carries the row's values as strings. If the conversion fails, the record
					// still reaches its table method, with an empty value array.
					fieldValues = jsonArrayToStringArray(jsonObj.getJSONArray("V"));
				}
				else {
					Logger.d("Invalid Table descriptor while read [V] record.");
				}

				// Set even when no descriptor is active. Such a record is dropped by the check
				// below, and the flag is cleared by the next T line.
				recordReceived = true;
			}
			
			//================================================================
			// Detect if we need to process the data record received
			//================================================================
			if (readyToProcess && recordReceived) {
				
				// reset flags 
				recordReceived = false;
				
				// Count records, reporting less often once the table gets large
				reportEvery_recCounter ++;

				// Report operation
				if (irl!=null){
					// Throttles progress calls. Up to 100 records it reports every 29th (29, 58,
					// 87); above 100 it reports every 99th (198, 297, 396). A 50-record table gets
					// one call, at 29. Counts 88 to 197 get none, and no call is made for a
					// table's final count.
					if (reportEvery_recCounter > 100) {
						if (reportEvery_recCounter % 99 == 0) irl.onProcessInputRecord(currentTableName, reportEvery_recCounter);
					}
					else if (reportEvery_recCounter % 29 == 0) {
						irl.onProcessInputRecord(currentTableName, reportEvery_recCounter);
					}
				}
				
				// Update the Table received list
				if (!vOfTableReceived.contains(currentTableName))
					vOfTableReceived.add(currentTableName);
				
				// Insert or Update local data
				insertUpdateRecord(currentTableName, currentTableOperation, fieldNames, fieldValues);
			}
		}
		
		// Call the callback listener
		if (irl!= null){
			// Fires after the last line or after an abort, but not when a line throws. The table
			// list also holds names that insertUpdateRecord matched to no table, since names are
			// added before dispatch.
			irl.onEndProcessInputData(playAlarm, isRequestedToUpdateApp, appDownloadUrl, vOfTableReceived);
		}
	}
	
	
	
	/**
	 * Convert jsonArray to a StringArray
	 * @param jsonArray
	 * @return
	 */
	private String[] jsonArrayToStringArray(JSONArray jsonArray){
		// Any exception is logged and turned into an empty array instead of propagating, so a bad
		// TF or V array does not stop the load. A null argument fails at length() and is handled
		// the same way.
		try {
			String[] toReturn = new String[jsonArray.length()];
			int l = toReturn.length;
			for (int i = 0; i < l; i++) { 
				toReturn[i] = jsonArray.getString(i);
			}
			return toReturn;
		} catch (Exception e) {
			Logger.e(e);
			return new String[0];
		}
	}
	
	
	/**
	 * Mark that an app update was requested
	 * @param downloadUrl
	 */
	private void updateApp(String downloadUrl){
		// Only records the request; nothing here downloads or installs anything. A later
		// UPDATE_APP in the same batch overwrites the URL, so the last one wins.
		isRequestedToUpdateApp = true;
		appDownloadUrl = downloadUrl;
	}


	/**
	 * Manage insert or replace with try catch block code
	 * @param dao
	 * @param model
	 * @return
	 */
	private int insertOrReplaceHelper(DAO2 dao, Object model){
		// Failures are logged and turned into a 0 return, so one failed write does not stop the
		// batch. The per-table methods here ignore the returned count, so a failed record is
		// visible only in the log.
		try {
			return dao.massiveInsertOrReplaceRecord(model, false);
		} catch (Exception e) {
			Logger.e(e);
			return 0;
		}
	}
	
	/**
	 * Manage delete with try catch block code
	 * @param dao
	 * @param model
	 * @return
	 */
	private int deleteHelper(DAO2 dao, Object model){
		// Counterpart of insertOrReplaceHelper for deletes. Which row is removed depends on how
		// DAO2.deleteRecord matches the model; failures are logged and yield 0.
		try {
			return dao.deleteRecord(model);
		} catch (Exception e) {
			Logger.e(e);
			return 0;
		}
	}
	
	/**
	 * Delete existings records when received DELETE_ALL command
	 */
	private void prepareDBForSyncAllData() throws Exception {
		
		// All the clears share one try block, so the first failing deleteAll skips every table
		// after it; the failure is handed on, so the load fails and the sync rolls back.
		try { 
			
			// Tables are cleared in this fixed order, each preceded by a progress event named
			// "CLEAR" plus the table name, with a count of 1. The config table is not in this
			// list, so its rows outlive DELETE_ALL.
			if (irl != null) irl.onProcessInputRecord("CLEAR attachments", 1);
			AppDb.getInstance().getDAOFactory().getDAOAttachments().deleteAll();
			
			if (irl != null) irl.onProcessInputRecord("CLEAR catalog_translations", 1);
			AppDb.getInstance().getDAOFactory().getDAOCatalogTranslations().deleteAll(); 
			
			if (irl != null) irl.onProcessInputRecord("CLEAR catalogs", 1);
			AppDb.getInstance().getDAOFactory().getDAOCatalogs().deleteAll();
			 
			if (irl != null) irl.onProcessInputRecord("CLEAR categories", 1);
			AppDb.getInstance().getDAOFactory().getDAOCategories().deleteAll();
			
			if (irl != null) irl.onProcessInputRecord("CLEAR categories_products", 1);
			AppDb.getInstance().getDAOFactory().getDAOCategoriesProducts().deleteAll();
			
			if (irl != null) irl.onProcessInputRecord("CLEAR category_translations", 1);
			AppDb.getInstance().getDAOFactory().getDAOCategoryTranslations().deleteAll();
			
			if (irl != null) irl.onProcessInputRecord("CLEAR companies", 1);
			AppDb.getInstance().getDAOFactory().getDAOCompanies().deleteAll();
			
			if (irl != null) irl.onProcessInputRecord("CLEAR contexts", 1);
			AppDb.getInstance().getDAOFactory().getDAOContexts().deleteAll();  
			
			if (irl != null) irl.onProcessInputRecord("CLEAR hotspot_translations", 1);
			AppDb.getInstance().getDAOFactory().getDAOHotspotTranslations().deleteAll();
			
			if (irl != null)irl.onProcessInputRecord("CLEAR hotspots", 1);
			AppDb.getInstance().getDAOFactory().getDAOHotspots().deleteAll();
			 
			if (irl != null)irl.onProcessInputRecord("CLEAR hotspots_products", 1);
			AppDb.getInstance().getDAOFactory().getDAOHotspotsProducts().deleteAll();
			
			if (irl != null)irl.onProcessInputRecord("CLEAR images", 1);
			AppDb.getInstance().getDAOFactory().getDAOImages().deleteAll();
			
			if (irl != null)irl.onProcessInputRecord("CLEAR pages", 1);
			AppDb.getInstance().getDAOFactory().getDAOPages().deleteAll();
			
			if (irl != null)irl.onProcessInputRecord("CLEAR products", 1);
			AppDb.getInstance().getDAOFactory().getDAOProducts().deleteAll();
			
			if (irl != null)irl.onProcessInputRecord("CLEAR product_translations", 1);
			AppDb.getInstance().getDAOFactory().getDAOProductTranslations().deleteAll();
			
			if (irl != null)irl.onProcessInputRecord("CLEAR resources", 1);
			AppDb.getInstance().getDAOFactory().getDAOResources().deleteAll();
			
			if (irl != null)irl.onProcessInputRecord("CLEAR distribution_profiles", 1);
			AppDb.getInstance().getDAOFactory().getDAODistributionProfiles().deleteAll();
			
			if (irl != null)irl.onProcessInputRecord("CLEAR catalogs_distribution_profiles", 1);
			AppDb.getInstance().getDAOFactory().getDAOCatalogsDistributionProfiles().deleteAll();
			
			if (irl != null)irl.onProcessInputRecord("CLEAR distribution_profiles_sync_users", 1);
			AppDb.getInstance().getDAOFactory().getDAODistributionProfilesSyncusers().deleteAll();

			if (irl != null)irl.onProcessInputRecord("CLEAR cat_taggroups", 1);
			AppDb.getInstance().getDAOFactory().getDAOCatTagGroup().deleteAll();
			
			if (irl != null)irl.onProcessInputRecord("CLEAR taggroups", 1);
			AppDb.getInstance().getDAOFactory().getDAOTagGroup().deleteAll();
			
			if (irl != null)irl.onProcessInputRecord("CLEAR tags", 1);
			AppDb.getInstance().getDAOFactory().getDAOTag().deleteAll();
			
		}
		catch (Exception e) {
			Logger.e(e);
			// Logging and then rethrowing ends loadData at the DELETE_ALL line, before
			// onDeleteAllCommand and the end callback run.
			throw e;
		}
	}

	
	/**
	 * Dispatch the current record 
	 * @param tableName
	 * @param operation
	 * @param fieldList
	 * @param fieldValue
	 */
	private void insertUpdateRecord(String tableName, int operation, String[] fieldList, String[] fieldValue){
		
		// Switch on the table name
		String table = tableName.toLowerCase();
		
		// The name is lowercased before matching, so the sender's letter case does not matter as
		// long as AppDb's getName values are lowercase. Each branch returns, so a record reaches
		// one table method. A name that matches none of these tests falls through, and its record
		// is dropped without a log entry.
		if (table.equals(AppDb.TABLE_ATTACHMENTS.getName())){ 
			insertUpdateRecord_Attachments(operation, fieldList, fieldValue); return;
		}
	
		if (table.equals(AppDb.TABLE_CATALOG_TRANSLATIONS.getName())){
			insertUpdateRecord_CatalogTranslations(operation, fieldList, fieldValue); return;
		}

		if (table.equals(AppDb.TABLE_CATALOGS.getName())){
			insertUpdateRecord_Catalogs(operation, fieldList, fieldValue); return;
		}	

		if (table.equals(AppDb.TABLE_CATEGORIES.getName())){
			insertUpdateRecord_Categories(operation, fieldList, fieldValue); return;
		}

		if (table.equals(AppDb.TABLE_CATEGORIES_PRODUCTS.getName())){
			insertUpdateRecord_CategoriesProducts(operation, fieldList, fieldValue); return;
		}

		if (table.equals(AppDb.TABLE_CATEGORY_TRANSLATIONS.getName())){
			insertUpdateRecord_CategoryTranslations(operation, fieldList, fieldValue); return;
		}

		if (table.equals(AppDb.TABLE_COMPANIES.getName())){
			insertUpdateRecord_Companies(operation, fieldList, fieldValue); return;
		}	

		if (table.equals(AppDb.TABLE_CONTEXTS.getName())){
			insertUpdateRecord_Contexts(operation, fieldList, fieldValue); return;
		}	

		if (table.equals(AppDb.TABLE_HOTSPOT_TRANSLATIONS.getName())){
			insertUpdateRecord_HotspotTranslations(operation, fieldList, fieldValue); return;
		}
			
		if (table.equals(AppDb.TABLE_HOTSPOTS.getName())){
			insertUpdateRecord_Hotspots(operation, fieldList, fieldValue); return;
		}	

		if (table.equals(AppDb.TABLE_HOTSPOTS_PRODUCTS.getName())){
			insertUpdateRecord_HotspotsProducts(operation, fieldList, fieldValue); return;
		}
			
		if (table.equals(AppDb.TABLE_IMAGES.getName())){
			insertUpdateRecord_Images(operation, fieldList, fieldValue); return;
		}

		if (table.equals(AppDb.TABLE_PAGES.getName())){
			insertUpdateRecord_Pages(operation, fieldList, fieldValue); return;
		}
		
		if (table.equals(AppDb.TABLE_PRODUCTS.getName())){
			insertUpdateRecord_Products(operation, fieldList, fieldValue); return;
		}

		if (table.equals(AppDb.TABLE_PRODUCT_TRANSLATIONS.getName())){
			insertUpdateRecord_ProductTranslations(operation, fieldList, fieldValue); return;
		}		
			
		if (table.equals(AppDb.TABLE_RESOURCES.getName())){
			insertUpdateRecord_Resources(operation, fieldList, fieldValue); return;
		}
		
		if (table.equals(AppDb.TABLE_DISTRIBUTION_PROFILES.getName())){
			insertUpdateRecord_DistributionProfiles(operation, fieldList, fieldValue); return;
		}
		
		if (table.equals(AppDb.TABLE_CATALOGS_DISTRIBUTION_PROFILES.getName())){
			insertUpdateRecord_CatalogsDistributionProfiles(operation, fieldList, fieldValue); return;
		}
		
		if (table.equals(AppDb.TABLE_DISTRIBUTION_PROFILES_SYNC_USERS.getName())){
			insertUpdateRecord_DistributionProfilesSyncusers(operation, fieldList, fieldValue); return;
		}
		
		if (table.equals(AppDb.TABLE_CONFIGTABLE.getName())){
			insertUpdateRecord_Config(operation, fieldList, fieldValue); return;
		}	
		
		if (table.equals(AppDb.TABLE_CAT_TAGGROUPS.getName())){
			insertUpdateRecord_CatTagGroup(operation, fieldList, fieldValue); return;
		}	
			
		if (table.equals(AppDb.TABLE_TAGGROUPS.getName())){
			insertUpdateRecord_TagGroup(operation, fieldList, fieldValue); return;
		}	

		if (table.equals(AppDb.TABLE_TAGS.getName())){
			insertUpdateRecord_Tag(operation, fieldList, fieldValue); return;
		}	
	}
	
	

	//============================================================================================
	// INSERT OR UPDATE TRANSLATION RECORDS
	//============================================================================================	
	
	/**
	 * Insert or Update catalog translation object 
	 */
	private void insertUpdateRecord_CatalogTranslations (int operation, String[] fieldList, String[] fieldValue){
		// Every per-table method has this shape. FieldsValuesUtil is built from the descriptor's
		// column names and this record's values, each model field is read by column name as a
		// string, int, double or date, and the opcode then picks delete or insert-or-replace on
		// that table's DAO. Constructor arguments are positional, so their order must follow the
		// model constructor, not the order of TF.
		FieldsValuesUtil fieldsValuesUtil = new FieldsValuesUtil(fieldList, fieldValue);
		// The full row is built even for a delete; which of its fields the DAO uses to find the
		// row is up to that DAO.
		CatalogTranslations newModel = new CatalogTranslations(
				fieldsValuesUtil.getValueString("description"), 
				fieldsValuesUtil.getValueString("locale"), 
				fieldsValuesUtil.getValueString("title"), 
				fieldsValuesUtil.getValueInt("catalog_id"), 
				fieldsValuesUtil.getValueInt("id"),
				fieldsValuesUtil.getValueDate("created_at"), 
				fieldsValuesUtil.getValueDate("updated_at")); 
		
		// Update to DB
		if (operation == SyncClient.SYNC_OPCODE_DELETE) deleteHelper(AppDb.getInstance().getDAOFactory().getDAOCatalogTranslations(), newModel);
		else			insertOrReplaceHelper(AppDb.getInstance().getDAOFactory().getDAOCatalogTranslations(), newModel);
	}

	/**
	 * Insert or Update hotspot-translations object
	 * @param operation
	 * @param fieldList
	 * @param fieldValue
	 */
	private void insertUpdateRecord_HotspotTranslations(int operation, String[] fieldList, String[] fieldValue){
		// Ten columns: six text fields, hotspot_id and id as ints, and the two timestamps.
		FieldsValuesUtil fieldsValuesUtil = new FieldsValuesUtil(fieldList, fieldValue);
		HotspotTranslations newModel = new HotspotTranslations(
				fieldsValuesUtil.getValueString("description"), 
				fieldsValuesUtil.getValueString("link_title"),
				fieldsValuesUtil.getValueString("link_url"),
				fieldsValuesUtil.getValueString("locale"),				
				fieldsValuesUtil.getValueString("subtitle"),
				fieldsValuesUtil.getValueString("title"),
				fieldsValuesUtil.getValueInt("hotspot_id"),
				fieldsValuesUtil.getValueInt("id"), 
				fieldsValuesUtil.getValueDate("created_at"),
				fieldsValuesUtil.getValueDate("updated_at"));
		
		// Update to DB
		if (operation == SyncClient.SYNC_OPCODE_DELETE) deleteHelper(AppDb.getInstance().getDAOFactory().getDAOHotspotTranslations(), newModel);
		else 		    insertOrReplaceHelper(AppDb.getInstance().getDAOFactory().getDAOHotspotTranslations(), newModel);
	}

	/**
	 * Insert or Update product-translation
	 * @param operation
	 * @param fieldList
	 * @param fieldValue
	 */
	private void insertUpdateRecord_ProductTranslations(int operation, String[] fieldList, String[] fieldValue){
		// Here id is passed before product_id, while the hotspot and catalog translation
		// constructors take the parent id first. Argument order follows each model's constructor,
		// not a shared scheme.
		FieldsValuesUtil fieldsValuesUtil = new FieldsValuesUtil(fieldList, fieldValue);
		ProductTranslations newModel = new ProductTranslations( 
				fieldsValuesUtil.getValueString("description"),
				fieldsValuesUtil.getValueString("link_title"), 
				fieldsValuesUtil.getValueString("link_url"),
				fieldsValuesUtil.getValueString("locale"),
				fieldsValuesUtil.getValueString("subtitle"),
				fieldsValuesUtil.getValueString("title"),
				fieldsValuesUtil.getValueInt("id"), 
				fieldsValuesUtil.getValueInt("product_id"),
				fieldsValuesUtil.getValueDate("created_at"),
				fieldsValuesUtil.getValueDate("updated_at"));
		
		// Update to DB
		if (operation == SyncClient.SYNC_OPCODE_DELETE) deleteHelper(AppDb.getInstance().getDAOFactory().getDAOProductTranslations(), newModel);
		else			insertOrReplaceHelper(AppDb.getInstance().getDAOFactory().getDAOProductTranslations(), newModel);
	}

	/**
	 * Insert or Update category-translations 
	 * @param operation
	 * @param fieldList
	 * @param fieldValue
	 */
	private void insertUpdateRecord_CategoryTranslations(int operation, String[] fieldList, String[] fieldValue){
		// Four columns plus the two timestamps; category_id and id are read as ints.
		FieldsValuesUtil fieldsValuesUtil = new FieldsValuesUtil(fieldList, fieldValue);
		CategoryTranslations newModel = new CategoryTranslations(
				fieldsValuesUtil.getValueString("locale"),
				fieldsValuesUtil.getValueString("name"),
				fieldsValuesUtil.getValueInt("category_id"),
				fieldsValuesUtil.getValueInt("id"),
				fieldsValuesUtil.getValueDate("created_at"),
				fieldsValuesUtil.getValueDate("updated_at"));
		
		// Update to DB
		if (operation == SyncClient.SYNC_OPCODE_DELETE) deleteHelper(AppDb.getInstance().getDAOFactory().getDAOCategoryTranslations(), newModel);
		else			insertOrReplaceHelper(AppDb.getInstance().getDAOFactory().getDAOCategoryTranslations(), newModel);
	}

	
	//============================================================================================
	// INSERT OR UPDADTE ATTACHMENTS
	//============================================================================================	
	private void insertUpdateRecord_Attachments(int operation, String[] fieldList, String[] fieldValue){
		// ord is read as a string here, while TagGroup, Tag, Images and Catalogs read ord as an
		// int. attachable_type and attachable_id are read as text and int.
		FieldsValuesUtil fieldsValuesUtil = new FieldsValuesUtil(fieldList, fieldValue);
		
		Attachments newModel = new Attachments(
				fieldsValuesUtil.getValueString("attachable_type"),
				fieldsValuesUtil.getValueString("attr1"),
				fieldsValuesUtil.getValueString("attr2"),
				fieldsValuesUtil.getValueString("attr3"),
				fieldsValuesUtil.getValueString("attr4"),
				fieldsValuesUtil.getValueString("attr5"),
				fieldsValuesUtil.getValueString("description"),
				fieldsValuesUtil.getValueString("file_content_type"),
				fieldsValuesUtil.getValueString("file_file_name"),
				fieldsValuesUtil.getValueString("ord"),
				fieldsValuesUtil.getValueString("title"),
				fieldsValuesUtil.getValueString("typ"),
				fieldsValuesUtil.getValueInt("active"),
				fieldsValuesUtil.getValueInt("attachable_id"),
				fieldsValuesUtil.getValueInt("file_file_size"),
				fieldsValuesUtil.getValueInt("id"),
				fieldsValuesUtil.getValueDate("created_at"),
				fieldsValuesUtil.getValueDate("file_updated_at"),
				fieldsValuesUtil.getValueDate("updated_at"));
		
		// Update to DB
		if (operation == SyncClient.SYNC_OPCODE_DELETE) deleteHelper(AppDb.getInstance().getDAOFactory().getDAOAttachments(), newModel);
		else			insertOrReplaceHelper(AppDb.getInstance().getDAOFactory().getDAOAttachments(), newModel);
	}
	
	//============================================================================================
	// INSERT OR UPDADTE CATALOGS RECORDS 
	//============================================================================================
	private void insertUpdateRecord_Catalogs(int operation, String[] fieldList, String[] fieldValue){
		// active is read as a string for catalogs, while Companies, Contexts and Attachments read
		// active as an int. Six date columns close the argument list.
		FieldsValuesUtil fieldsValuesUtil = new FieldsValuesUtil(fieldList, fieldValue);
		Catalogs newModel = new Catalogs(
				fieldsValuesUtil.getValueString("active"),
				fieldsValuesUtil.getValueString("asset_content_type"),
				fieldsValuesUtil.getValueString("asset_file_name"),
				fieldsValuesUtil.getValueString("cover_content_type"),
				fieldsValuesUtil.getValueString("cover_file_name"),
				fieldsValuesUtil.getValueString("description"),
				fieldsValuesUtil.getValueString("name"),
				fieldsValuesUtil.getValueInt("asset_file_size"),
				fieldsValuesUtil.getValueInt("context_id"),
				fieldsValuesUtil.getValueInt("cover_file_size"),
				fieldsValuesUtil.getValueInt("id"),
				fieldsValuesUtil.getValueInt("image_contet_type"),
				fieldsValuesUtil.getValueInt("image_file_name"),
				fieldsValuesUtil.getValueInt("image_file_size"),
				fieldsValuesUtil.getValueInt("ord"),
				fieldsValuesUtil.getValueInt("theme_id"),
				fieldsValuesUtil.getValueDate("asset_updated_at"),
				fieldsValuesUtil.getValueDate("cover_updated_at"),
				fieldsValuesUtil.getValueDate("created_at"),
				fieldsValuesUtil.getValueDate("image_updated_at"),
				fieldsValuesUtil.getValueDate("published_at"),
				fieldsValuesUtil.getValueDate("updated_at"));
		
		// Update to DB
		if (operation == SyncClient.SYNC_OPCODE_DELETE) deleteHelper(AppDb.getInstance().getDAOFactory().getDAOCatalogs(), newModel);
		else			insertOrReplaceHelper(AppDb.getInstance().getDAOFactory().getDAOCatalogs(), newModel);
	}

	
	//============================================================================================
	// INSERT OR UPDADTE CATEGORIES RECORDS
	//============================================================================================
	private void insertUpdateRecord_Categories(int operation, String[] fieldList, String[] fieldValue){
		// lft, rgt, depth and parent_id are read as ints and stored as sent; nothing here checks
		// the tree they describe.
		FieldsValuesUtil fieldsValuesUtil = new FieldsValuesUtil(fieldList, fieldValue);

		Categories newModel = new Categories(
				fieldsValuesUtil.getValueString("name"),
				fieldsValuesUtil.getValueInt("context_id"),
				fieldsValuesUtil.getValueInt("depth"),
				fieldsValuesUtil.getValueInt("id"), 
				fieldsValuesUtil.getValueInt("lft"), 
				fieldsValuesUtil.getValueInt("parent_id"), 
				fieldsValuesUtil.getValueInt("rgt"), 
				fieldsValuesUtil.getValueDate("created_at"),
				fieldsValuesUtil.getValueDate("updated_at")
				);
		
		// Update to DB
		if (operation == SyncClient.SYNC_OPCODE_DELETE) deleteHelper(AppDb.getInstance().getDAOFactory().getDAOCategories(), newModel);
		else			insertOrReplaceHelper(AppDb.getInstance().getDAOFactory().getDAOCategories(), newModel);
	}

	
	//============================================================================================
	// INSERT OR UPDADTE CATEGORIES-PRODUCTS RECORDS
	//============================================================================================
	private void insertUpdateRecord_CategoriesProducts(int operation, String[] fieldList, String[] fieldValue){
		// Link row with only the two ids, so for a delete those two values are all the DAO
		// receives to find the row.
		FieldsValuesUtil fieldsValuesUtil = new FieldsValuesUtil(fieldList, fieldValue);
		
		CategoriesProducts newModel = new CategoriesProducts(
				fieldsValuesUtil.getValueInt("category_id"),
				fieldsValuesUtil.getValueInt("product_id"));
		
		// Update to DB
		if (operation == SyncClient.SYNC_OPCODE_DELETE) deleteHelper(AppDb.getInstance().getDAOFactory().getDAOCategoriesProducts(), newModel);
		else			insertOrReplaceHelper(AppDb.getInstance().getDAOFactory().getDAOCategoriesProducts(), newModel);
	}
	
	
	//============================================================================================
	// INSERT OR UPDADTE COMPANIES RECORDS
	//============================================================================================
	private void insertUpdateRecord_Companies(int operation, String[] fieldList, String[] fieldValue){
		// Eight text columns, then active, id and owner_id as ints and the two timestamps.
		FieldsValuesUtil fieldsValuesUtil = new FieldsValuesUtil(fieldList, fieldValue);

		Companies newModel = new Companies(
				fieldsValuesUtil.getValueString("address"),
				fieldsValuesUtil.getValueString("city"),
				fieldsValuesUtil.getValueString("country"),
				fieldsValuesUtil.getValueString("email"),
				fieldsValuesUtil.getValueString("name"),
				fieldsValuesUtil.getValueString("notes"),
				fieldsValuesUtil.getValueString("state_province"),
				fieldsValuesUtil.getValueString("zipcode"),
				fieldsValuesUtil.getValueInt("active"),
				fieldsValuesUtil.getValueInt("id"), 
				fieldsValuesUtil.getValueInt("owner_id"), 
				fieldsValuesUtil.getValueDate("created_at"),
				fieldsValuesUtil.getValueDate("updated_at")
				); 

		// Update to DB
		if (operation == SyncClient.SYNC_OPCODE_DELETE) deleteHelper(AppDb.getInstance().getDAOFactory().getDAOCompanies(), newModel);
		else			insertOrReplaceHelper(AppDb.getInstance().getDAOFactory().getDAOCompanies(), newModel);
	}	

	//============================================================================================
	// INSERT OR UPDADTE CONTEXTS RECORDS
	//============================================================================================
	private void insertUpdateRecord_Contexts(int operation, String[] fieldList, String[] fieldValue){
		// company_id is read as an int beside id and active, then the two timestamps.
		FieldsValuesUtil fieldsValuesUtil = new FieldsValuesUtil(fieldList, fieldValue);
		
		Contexts newModel = new Contexts(
				fieldsValuesUtil.getValueString("description"),
				fieldsValuesUtil.getValueString("name"),
				fieldsValuesUtil.getValueInt("active"), 
				fieldsValuesUtil.getValueInt("company_id"), 
				fieldsValuesUtil.getValueInt("id"), 
				fieldsValuesUtil.getValueDate("created_at"), 
				fieldsValuesUtil.getValueDate("updated_at")				
				);
		
		// Update to DB
		if (operation == SyncClient.SYNC_OPCODE_DELETE) deleteHelper(AppDb.getInstance().getDAOFactory().getDAOContexts(), newModel);
		else			insertOrReplaceHelper(AppDb.getInstance().getDAOFactory().getDAOContexts(), newModel);
	}	
	
	
	//============================================================================================
	// INSERT OR UPDADTE HOTSPOTS-PRODUCTS RECORDS
	//============================================================================================
	private void insertUpdateRecord_HotspotsProducts(int operation, String[] fieldList, String[] fieldValue){
		// Same two-id link shape as the categories-products method, with hotspot_id in place of
		// category_id.
		FieldsValuesUtil valuesUtil = new FieldsValuesUtil(fieldList, fieldValue);
		
		HotspotsProducts hpStruct = new HotspotsProducts(
				valuesUtil.getValueInt("hotspot_id"), 
				valuesUtil.getValueInt("product_id"));
		
		// Update to DB
		if (operation == SyncClient.SYNC_OPCODE_DELETE) deleteHelper(AppDb.getInstance().getDAOFactory().getDAOHotspotsProducts(), hpStruct);
		else			insertOrReplaceHelper(AppDb.getInstance().getDAOFactory().getDAOHotspotsProducts(), hpStruct);
	}	
	
	//============================================================================================
	// INSERT OR UPDADTE HOTSPOTS RECORDS
	//============================================================================================
	private void insertUpdateRecord_Hotspots(int operation, String[] fieldList, String[] fieldValue){
		// px, py, width and height are read as ints alongside page_id and marker_id. Twelve text
		// columns come first.
		FieldsValuesUtil valuesUtil = new FieldsValuesUtil(fieldList, fieldValue);

		Hotspots newModel = new Hotspots(
				valuesUtil.getValueString("attr1"),
				valuesUtil.getValueString("attr2"),
				valuesUtil.getValueString("attr3"),
				valuesUtil.getValueString("attr4"),
				valuesUtil.getValueString("attr5"),
				valuesUtil.getValueString("description"),
				valuesUtil.getValueString("link_title"),
				valuesUtil.getValueString("link_url"),
				valuesUtil.getValueString("notes"),
				valuesUtil.getValueString("subtitle"),
				valuesUtil.getValueString("title"),
				valuesUtil.getValueString("typ"),
				valuesUtil.getValueInt("active"),
				valuesUtil.getValueInt("height"),
				valuesUtil.getValueInt("id"),
				valuesUtil.getValueInt("marker_id"),
				valuesUtil.getValueInt("page_id"),
				valuesUtil.getValueInt("px"),
				valuesUtil.getValueInt("py"),
				valuesUtil.getValueInt("width"),
				valuesUtil.getValueDate("created_at"),
				valuesUtil.getValueDate("updated_at")
				);
		
		// Update to DB
		if (operation == SyncClient.SYNC_OPCODE_DELETE) deleteHelper(AppDb.getInstance().getDAOFactory().getDAOHotspots(), newModel);
		else			insertOrReplaceHelper(AppDb.getInstance().getDAOFactory().getDAOHotspots(), newModel);
	}

	//============================================================================================
	// INSERT OR UPDADTE IMAGES RECORDS
	//============================================================================================
	private void insertUpdateRecord_Images(int operation, String[] fieldList, String[] fieldValue){
		// imageable_type and imageable_id are read as text and int; active is read as a string
		// here.
		FieldsValuesUtil valuesUtil = new FieldsValuesUtil(fieldList, fieldValue);
		
		Images newModel = new Images(
				valuesUtil.getValueString("active"), 
				valuesUtil.getValueString("description"), 
				valuesUtil.getValueString("file_content_type"), 
				valuesUtil.getValueString("file_file_name"), 
				valuesUtil.getValueString("imageable_type"), 
				valuesUtil.getValueString("title"), 
				valuesUtil.getValueInt("file_file_size"),
				valuesUtil.getValueInt("id"), 
				valuesUtil.getValueInt("imageable_id"), 
				valuesUtil.getValueInt("ord"), 
				valuesUtil.getValueDate("created_at"), 
				valuesUtil.getValueDate("file_updated_at"), 
				valuesUtil.getValueDate("updated_at"));

		
		// Update to DB
		if (operation == SyncClient.SYNC_OPCODE_DELETE) deleteHelper(AppDb.getInstance().getDAOFactory().getDAOImages(), newModel);
		else			insertOrReplaceHelper(AppDb.getInstance().getDAOFactory().getDAOImages(), newModel);
	}

	
	//============================================================================================
	// INSERT OR UPDADTE PAGES RECORDS
	//============================================================================================
	private void insertUpdateRecord_Pages(int operation, String[] fieldList, String[] fieldValue){
		// Holds sizes and dimensions for both image and image_detail, read as ints, plus number
		// and catalog_id.
		FieldsValuesUtil valuesUtil = new FieldsValuesUtil(fieldList, fieldValue);
		
		Pages newModel = new Pages(
				valuesUtil.getValueString("image_content_type"),
				valuesUtil.getValueString("image_detail_content_type"),
				valuesUtil.getValueString("image_detail_file_name"),
				valuesUtil.getValueString("image_detail_orientation"),
				valuesUtil.getValueString("image_file_name"),
				valuesUtil.getValueString("image_orientation"),
				valuesUtil.getValueString("notes"),
				valuesUtil.getValueInt("catalog_id"),
				valuesUtil.getValueInt("id"),
				valuesUtil.getValueInt("image_detail_file_size"),
				valuesUtil.getValueInt("image_detail_height"),
				valuesUtil.getValueInt("image_detail_width"),
				valuesUtil.getValueInt("image_file_size"),
				valuesUtil.getValueInt("image_height"),
				valuesUtil.getValueInt("image_width"),
				valuesUtil.getValueInt("number"),
				valuesUtil.getValueDate("created_at"),
				valuesUtil.getValueDate("image_detail_updated_at"),
				valuesUtil.getValueDate("image_updated_at"),
				valuesUtil.getValueDate("updated_at"));
			
		// Update to DB
		if (operation == SyncClient.SYNC_OPCODE_DELETE) deleteHelper(AppDb.getInstance().getDAOFactory().getDAOPages(), newModel);
		else			insertOrReplaceHelper(AppDb.getInstance().getDAOFactory().getDAOPages(), newModel);
	}
	
	
	//============================================================================================
	// INSERT OR UPDADTE PRODUCTS RECORDS
	//============================================================================================
	private void insertUpdateRecord_Products(int operation, String[] fieldList, String[] fieldValue){
		// The only table read with getValueDouble, for price and price_alt; active is read as a
		// string.
		FieldsValuesUtil valuesUtil = new FieldsValuesUtil(fieldList, fieldValue);
		
		Products newModel = new Products(
				valuesUtil.getValueString("active"),
				valuesUtil.getValueString("code"),
				valuesUtil.getValueString("description"),
				valuesUtil.getValueString("description_short"),
				valuesUtil.getValueString("image_content_type"),
				valuesUtil.getValueString("image_file_name"),
				valuesUtil.getValueString("link_title"),
				valuesUtil.getValueString("link_url"),
				valuesUtil.getValueString("name"),
				valuesUtil.getValueInt("context_id"),
				valuesUtil.getValueInt("id"),
				valuesUtil.getValueInt("image_file_size"), 
				valuesUtil.getValueDouble("price"), 
				valuesUtil.getValueDouble("price_alt"), 
				valuesUtil.getValueDate("created_at"),
				valuesUtil.getValueDate("image_updated_at"),
				valuesUtil.getValueDate("updated_at"));
				
		
		// Update to DB
		if (operation == SyncClient.SYNC_OPCODE_DELETE) deleteHelper(AppDb.getInstance().getDAOFactory().getDAOProducts(), newModel);
		else			insertOrReplaceHelper(AppDb.getInstance().getDAOFactory().getDAOProducts(), newModel);
	}

	
	//============================================================================================
	// INSERT OR UPDADTE RESOURCES RECORDS
	//============================================================================================
	private void insertUpdateRecord_Resources(int operation, String[] fieldList, String[] fieldValue){
		// All five columns are read as strings, including size and lastmod, and no id column is
		// read. A delete therefore passes a model built only from these five values.
		FieldsValuesUtil valuesUtil = new FieldsValuesUtil(fieldList, fieldValue);

		Resources newModel = new Resources(
				valuesUtil.getValueString("cat"),
				valuesUtil.getValueString("hash"),
				valuesUtil.getValueString("lastmod"),
				valuesUtil.getValueString("size"),
				valuesUtil.getValueString("url")
				);

		// Update to DB
		if (operation == SyncClient.SYNC_OPCODE_DELETE) deleteHelper(AppDb.getInstance().getDAOFactory().getDAOResources(), newModel);
		else			insertOrReplaceHelper(AppDb.getInstance().getDAOFactory().getDAOResources(), newModel);
	}
	
	
	
	
	//============================================================================================
	// INSERT OR UPDADTE DISTRIBUTION_PROFILES RECORDS
	//============================================================================================
	private void insertUpdateRecord_DistributionProfiles(int operation, String[] fieldList, String[] fieldValue){
		// include_all_catalogs and is_default are read as ints, next to active, company_id and id.
		FieldsValuesUtil valuesUtil = new FieldsValuesUtil(fieldList, fieldValue);

		DistributionProfiles newModel = new DistributionProfiles(
				valuesUtil.getValueString("data_base_url"),
				valuesUtil.getValueString("description"),
				valuesUtil.getValueString("name"),
				valuesUtil.getValueString("notes"),
				valuesUtil.getValueString("params"),
				valuesUtil.getValueString("resources_base_url"),
				valuesUtil.getValueInt("active"),
				valuesUtil.getValueInt("company_id"),
				valuesUtil.getValueInt("id"),
				valuesUtil.getValueInt("include_all_catalogs"),
				valuesUtil.getValueInt("is_default"),
				valuesUtil.getValueDate("created_at"),
				valuesUtil.getValueDate("updated_at")
				);
		
		// Update to DB
		if (operation == SyncClient.SYNC_OPCODE_DELETE) deleteHelper(AppDb.getInstance().getDAOFactory().getDAODistributionProfiles(), newModel);
		else			insertOrReplaceHelper(AppDb.getInstance().getDAOFactory().getDAODistributionProfiles(), newModel);
	}

	//============================================================================================
	// INSERT OR UPDADTE CATALOGS_DISTRIBUTION_PROFILES RECORDS
	//============================================================================================
	private void insertUpdateRecord_CatalogsDistributionProfiles(int operation, String[] fieldList, String[] fieldValue){
		// Link row made of catalog_id and distribution_profile_id only.
		FieldsValuesUtil valuesUtil = new FieldsValuesUtil(fieldList, fieldValue);
		
		CatalogsDistributionProfiles newModel = new CatalogsDistributionProfiles(
				valuesUtil.getValueInt("catalog_id"),
				valuesUtil.getValueInt("distribution_profile_id")
				);
		
		// Update to DB
		if (operation == SyncClient.SYNC_OPCODE_DELETE) deleteHelper(AppDb.getInstance().getDAOFactory().getDAOCatalogsDistributionProfiles(), newModel);
		else			insertOrReplaceHelper(AppDb.getInstance().getDAOFactory().getDAOCatalogsDistributionProfiles(), newModel);
	}
	
	//============================================================================================
	// INSERT OR UPDADTE 
	// DISTRIBUTION_PROFILES_SYNCUSERS RECORDS
	//============================================================================================
	private void insertUpdateRecord_DistributionProfilesSyncusers(int operation, String[] fieldList, String[] fieldValue){
		// Logs every column name and value at debug level before the model is built. Both arrays
		// come from jsonArrayToStringArray, which returns an empty array rather than null, so
		// neither loop meets a null array.
		Logger.d("insertUpdateRecord_DistributionProfilesSyncusers " + fieldList + " " + fieldValue);
	
		for (String field : fieldList) {
			Logger.d("fieldList: " + field);
		}
				
		for (String value : fieldValue) {
			Logger.d("fieldValue: " + value);
		}
		
		FieldsValuesUtil valuesUtil = new FieldsValuesUtil(fieldList, fieldValue);
		
		DistributionProfilesSyncusers newModel = new DistributionProfilesSyncusers(
				valuesUtil.getValueString("username"),
				valuesUtil.getValueInt("distribution_profile_id")
				);
		
		// Update to DB
		if (operation == SyncClient.SYNC_OPCODE_DELETE) deleteHelper(AppDb.getInstance().getDAOFactory().getDAODistributionProfilesSyncusers(), newModel);
		else			insertOrReplaceHelper(AppDb.getInstance().getDAOFactory().getDAODistributionProfilesSyncusers(), newModel);
	}
	
	
	//============================================================================================
	// INSERT OR UPDADTE 
	// Config TABLE
	//============================================================================================
	private void insertUpdateRecord_Config(int operation, String[] fieldList, String[] fieldValue){
		// Two text columns, paramname and paramvalue. This table can be written or deleted here,
		// but DELETE_ALL does not clear it.
		FieldsValuesUtil valuesUtil = new FieldsValuesUtil(fieldList, fieldValue);
		
		Config newModel = new Config(
				valuesUtil.getValueString("paramname"),
				valuesUtil.getValueString("paramvalue")
				);
				
		// Update to DB
		if (operation == SyncClient.SYNC_OPCODE_DELETE) deleteHelper(AppDb.getInstance().getDAOFactory().getDAOConfig(), newModel);
		else			insertOrReplaceHelper(AppDb.getInstance().getDAOFactory().getDAOConfig(), newModel);
	}
	
	
	//============================================================================================
	// INSERT OR UPDADTE CatTagGroup 
	// CatTagGroup Class Model
	//============================================================================================
	private void insertUpdateRecord_CatTagGroup(int operation, String[] fieldList, String[] fieldValue){
		// tags is read as a string; the five taggroup slots, catalog_id and id are read as ints.
		FieldsValuesUtil valuesUtil = new FieldsValuesUtil(fieldList, fieldValue);
		
		CatTagGroup newModel = new CatTagGroup(
				valuesUtil.getValueString("tags"),
				valuesUtil.getValueInt("catalog_id"),
				valuesUtil.getValueInt("id"),
				valuesUtil.getValueInt("taggroup1"),
				valuesUtil.getValueInt("taggroup2"),
				valuesUtil.getValueInt("taggroup3"),
				valuesUtil.getValueInt("taggroup4"),
				valuesUtil.getValueInt("taggroup5"),
				valuesUtil.getValueDate("created_at"),
				valuesUtil.getValueDate("updated_at")
				);
				
		// Update to DB
		if (operation == SyncClient.SYNC_OPCODE_DELETE) deleteHelper(AppDb.getInstance().getDAOFactory().getDAOCatTagGroup(), newModel);
		else			insertOrReplaceHelper(AppDb.getInstance().getDAOFactory().getDAOCatTagGroup(), newModel);
	}
	
	
	//============================================================================================
	// INSERT OR UPDADTE TagGroup 
	// Taggroup Class Model
	//============================================================================================
	private void insertUpdateRecord_TagGroup(int operation, String[] fieldList, String[] fieldValue){
		// Two text columns, then company_id, id and ord as ints and the two timestamps.
		FieldsValuesUtil valuesUtil = new FieldsValuesUtil(fieldList, fieldValue);
		
		TagGroup newModel = new TagGroup(				
				valuesUtil.getValueString("description"),
				valuesUtil.getValueString("name"),
				valuesUtil.getValueInt("company_id"),
				valuesUtil.getValueInt("id"),
				valuesUtil.getValueInt("ord"),
				valuesUtil.getValueDate("created_at"),
				valuesUtil.getValueDate("updated_at")
				); 	
				
		// Update to DB
		if (operation == SyncClient.SYNC_OPCODE_DELETE) deleteHelper(AppDb.getInstance().getDAOFactory().getDAOTagGroup(), newModel);
		else			insertOrReplaceHelper(AppDb.getInstance().getDAOFactory().getDAOTagGroup(), newModel);
	}
	
	
	//============================================================================================
	// INSERT OR UPDADTE Tag 
	// Tag Class Model
	//============================================================================================
	private void insertUpdateRecord_Tag(int operation, String[] fieldList, String[] fieldValue){
		// taggroup_id is read as an int beside id and ord. This is the last branch reached from
		// insertUpdateRecord.
		FieldsValuesUtil valuesUtil = new FieldsValuesUtil(fieldList, fieldValue);
		
		Tag newModel = new Tag(				
				valuesUtil.getValueString("description"),
				valuesUtil.getValueString("name"),
				valuesUtil.getValueInt("id"),
				valuesUtil.getValueInt("ord"),
				valuesUtil.getValueInt("taggroup_id"),
				valuesUtil.getValueDate("created_at"),
				valuesUtil.getValueDate("updated_at")
				); 	
				
		// Update to DB
		if (operation == SyncClient.SYNC_OPCODE_DELETE) deleteHelper(AppDb.getInstance().getDAOFactory().getDAOTag(), newModel);
		else			insertOrReplaceHelper(AppDb.getInstance().getDAOFactory().getDAOTag(), newModel);
	}
	
}
