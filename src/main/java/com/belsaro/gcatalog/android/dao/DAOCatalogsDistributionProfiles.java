/*
 * Reads and writes the link rows between catalogs and distribution profiles, each row identified
 * by the pair catalog_id and distribution_profile_id and carrying a modified flag. Write methods
 * bind the two ids by position to a DAOStatement and pass it to an inherited execute method from
 * DAO2, and reads are turned into CatalogsDistributionProfiles objects by getRecordFromResultSet.
 * For bulk upserts, getSqlStatementForMassiveInsertOrReplace supplies the SQL text,
 * massiveInsertOrReplaceRecord binds one link onto the statement the base class returns, and the
 * base class runs it.
 */
package com.belsaro.gcatalog.android.dao;

import com.belsaro.android.lib.db.DAO2;
import com.belsaro.android.lib.db.DAOResultset;
import com.belsaro.android.lib.db.DAOStatement;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.model.CatalogsDistributionProfiles;

import java.util.List;

public class DAOCatalogsDistributionProfiles extends DAO2{

	
	// =================================================================== //
	// 			C L A S S		C O N S T R U C T O R S
	// =================================================================== //	
	
	DAOCatalogsDistributionProfiles(AppDb appDb) {
		super(appDb.getSqliteDb(), AppDb.TABLE_CATALOGS_DISTRIBUTION_PROFILES);
	}
	
	/**
	 * Both ids are needed because neither one alone picks a single link row.
	 */
	public CatalogsDistributionProfiles getRecord(int catalog_id, int distribution_profile_id) throws Exception {
		DAOStatement statement = DAOStatement.prepareStatement
				("SELECT " + AppDb.TABLE_CATALOGS_DISTRIBUTION_PROFILES.getColumns() +  
						" FROM  " + AppDb.TABLE_CATALOGS_DISTRIBUTION_PROFILES.getName() +
						" WHERE catalog_id= ? AND distribution_profile_id= ? " );
		statement.setInt(1, catalog_id);
		statement.setInt(2, distribution_profile_id);
		return (CatalogsDistributionProfiles) executeOneQuerySQL(statement);
	}
	
	public List getRecord() throws Exception {		
		return executeQuerySQL(DAOStatement.prepareStatement("SELECT " + AppDb.TABLE_CATALOGS_DISTRIBUTION_PROFILES.getColumns() +  " FROM  " + AppDb.TABLE_CATALOGS_DISTRIBUTION_PROFILES.getName()));
	}	
	
	public int insertRecord(Object obj, boolean modified) throws Exception {	
			
		CatalogsDistributionProfiles record = (CatalogsDistributionProfiles) obj;
		// Three placeholders: the two ids, then the modified flag as 1 or 0; their order must
		// match what getColumns returns.
		DAOStatement statement = DAOStatement.prepareStatement("INSERT INTO " + AppDb.TABLE_CATALOGS_DISTRIBUTION_PROFILES.getName() + " ( " + AppDb.TABLE_CATALOGS_DISTRIBUTION_PROFILES.getColumns() + " )  " +
			 										 	    	 "VALUES " +
						"("+ 							 
							"?," + //" catalog_id "+
							"?," + //" distribution_profile_id "+
							"?" + //" modified "+
						") ");				
						statement.setInt(1,     record.getCatalog_id());
						statement.setInt(2,     record.getDistribution_profile_id());
						statement.setInt(3,     modified ? 1 : 0);
		return executeUpdateSQL(statement);
	}
	
	public int massiveInsertOrReplaceRecord(Object obj, boolean modified) throws Exception {	
		CatalogsDistributionProfiles record = (CatalogsDistributionProfiles) obj;
		
		DAOStatement statement = super.getMassiveInsertOrReplaceStatement();
			// Same three indexes as insertRecord, matching the VALUES list built in
			// getSqlStatementForMassiveInsertOrReplace.
			statement.setInt(1,     record.getCatalog_id());
			statement.setInt(2,     record.getDistribution_profile_id());
			statement.setInt(3,     modified ? 1 : 0);
						
		return super.executeMassiveInsertOrReplaceSQL();
	}		
		
	public int updateRecord(Object obj, boolean modified) throws Exception {		
		int ret = 0;	
		CatalogsDistributionProfiles record = (CatalogsDistributionProfiles) obj;
		// Only the modified flag is rewritten, because the rest of the row is the two ids used to
		// find it; the WHERE clause needs both to match.
		DAOStatement statement = DAOStatement.prepareStatement("UPDATE " + AppDb.TABLE_CATALOGS_DISTRIBUTION_PROFILES.getName() + " SET " + 
										  " modified = ? " +
										  " WHERE " +
										  " catalog_id = ? " + 
 										  " AND distribution_profile_id = ? ");		
					
					statement.setInt(1,     modified ? 1 : 0);
					statement.setInt(2,     record.getCatalog_id());
					statement.setInt(3,     record.getDistribution_profile_id());
		ret = executeUpdateSQL(statement);
		return ret;
	}
		
	public int deleteRecord(Object obj) throws Exception {		
		CatalogsDistributionProfiles record = (CatalogsDistributionProfiles) obj;
		int ret = 0;			
		// Removes the one link named by both ids, leaving the catalog's links to other profiles in
		// place.
		DAOStatement statement = DAOStatement.prepareStatement("DELETE FROM " + AppDb.TABLE_CATALOGS_DISTRIBUTION_PROFILES.getName() + " WHERE catalog_id= ? AND distribution_profile_id= ? ");
		statement.setInt(1, record.getCatalog_id());
		statement.setInt(2, record.getDistribution_profile_id());
		ret = executeUpdateSQL(statement);
		return ret;
	}
	
	@Override
	protected StringBuilder getSqlStatementForMassiveInsertOrReplace() {
		StringBuilder sql = new StringBuilder();
			sql.setLength(0);
			// With INSERT OR REPLACE, a row that clashes with an existing unique key is replaced
			// rather than rejected.
			sql.append("INSERT OR REPLACE INTO ").append(AppDb.TABLE_CATALOGS_DISTRIBUTION_PROFILES.getName()).append(" (  ").append(AppDb.TABLE_CATALOGS_DISTRIBUTION_PROFILES.getColumns()).append(" ) ").append(" VALUES " + 
				" ( " +
						"?," + //" catalog_id "+
						"?," + //" distribution_profile_id "+
						"?" + //" modified "+
			" ) ");
		 return sql;
	}
	
	/**
	 * The two ids are joined with a separator, so catalog 1 with profile 23 ("1_23") and catalog
	 * 12 with profile 3 ("12_3") keep distinct keys.
	 */
	protected Object getRecordKeyFromObject(Object o) throws Exception {		
		return String.valueOf(((CatalogsDistributionProfiles) o).getCatalog_id()) + "_" + String.valueOf(((CatalogsDistributionProfiles) o).getDistribution_profile_id());
	}
    
	@Override
	protected Object getRecordFromResultSet(DAOResultset data) throws Exception {	
		
		// Only the two ids are read back; the modified column is not mapped into the model.
		CatalogsDistributionProfiles record = new CatalogsDistributionProfiles(
				data.getInt("catalog_id"), //catalog_id 
				data.getInt("distribution_profile_id") //distribution_profile_id 
				);	
				return record;
	}		
	
	/*********************************************************************************************************
	 * SPECIFIC  QUERY DAO METHODS
	 ********************************************************************************************************/

	public List<CatalogsDistributionProfiles> getCatalogsOfDistributionProfiles(List<Integer> listDistributionProfilesIds) throws Exception {
		// Joins the profile ids into a comma list, so [2, 5] gives "2,5" and the query becomes IN
		// (2,5); an empty input list gives "IN ()".
		String strIds = "";
		for (Integer id : listDistributionProfilesIds) {
			strIds += strIds.length() > 0 ? ","+ id : String.valueOf(id);
		}
		// Returns the links of every listed profile, so a catalog shared by two listed profiles
		// appears once per profile.
		return executeQuerySQL(DAOStatement.prepareStatement("SELECT " + AppDb.TABLE_CATALOGS_DISTRIBUTION_PROFILES.getColumns() +  
				" FROM  " + AppDb.TABLE_CATALOGS_DISTRIBUTION_PROFILES.getName() + 
				" WHERE distribution_profile_id IN (" + strIds + ") "));
	}

	public List<CatalogsDistributionProfiles> getCatalogsOfDistributionProfiles(int catalogId) throws Exception {
		// Filters on catalog_id, returning every profile link of one catalog; the id is bound, not
		// concatenated.
		DAOStatement statement = DAOStatement.prepareStatement("SELECT " + AppDb.TABLE_CATALOGS_DISTRIBUTION_PROFILES.getColumns() +  
				" FROM  " + AppDb.TABLE_CATALOGS_DISTRIBUTION_PROFILES.getName() + 
				" WHERE catalog_id = ? ");
		statement.setInt(1, catalogId);
		return executeQuerySQL(statement);
	}
	
}
