/*
 * Lazily builds and caches one data access object per table, each constructed on the handle
 * returned by AppDb.getInstance(), and closes the ones it built in closeAll. A getter creates its
 * object on the first call and returns that same instance on every later call, so nothing is
 * created for tables a caller never touches. The cache lives in instance fields, so each object of
 * a concrete subclass keeps its own set. Callers fetch DAOs through the getters while working and
 * call closeAll when done. The class is abstract, so it is used only through a subclass.
 */
package com.belsaro.gcatalog.android.dao;

import com.belsaro.gcatalog.android.app.AppDb;

/**
 * Classe definita come abstratta per impedire l'istazione, ma permettere l'estensione
 */
public abstract class ADAOFactory{
	
	/**
	 * Each field stays null until its getter first runs; closeAll relies on that null to tell
	 * which objects were never created and so need no close.
	 */
	private DAOAttachments daoAttachments = null;
	private DAOCatalogTranslations daoCatalogTranslations = null;
	private DAOCatalogs daoCatalogs = null;
	private DAOCategories daoCategories = null;
	private DAOCategoriesProducts daoCategoriesProducts = null;
	private DAOCategoryTranslations daoCategoryTranslations = null;
	private DAOCompanies daoCompanies = null;
	private DAOContexts daoContexts = null;
	private DAOHotspotTranslations daoHotspotTranslations = null;
	private DAOHotspots daoHotspots = null;
	private DAOHotspotsProducts daoHotspotsProducts = null;
	private DAOImages daoImages = null;
	private DAOPages daoPages = null;
	private DAOProducts daoProducts = null;
	private DAOProductTranslations daoProductTranslations = null;
	private DAOResources daoResources = null;
	private DAODistributionProfiles daoDistributionProfiles = null;
	private DAOCatalogsDistributionProfiles daoCatalogsDistributionProfiles = null;
	private DAODistributionProfilesSyncusers daoDistributionProfilesSyncusers = null;
	private DAOConfig daoConfig = null;
	private DAOCatTagGroups daoCatTagGroups = null;
	private DAOTags daoTags = null;
	private DAOTagGroups daoTagGroups = null;

	/**
	 * A second call finds the field already set and returns the stored instance, so all callers of
	 * this factory share one object per table; the same check-then-create step repeats in every
	 * getter below.
	 */
	public DAOAttachments getDAOAttachments() {
        // AppDb.getInstance() is read only at creation time, so the DAO stays bound to whatever
        // instance that call returned then, and later calls reuse the object without asking AppDb
        // again.
        if(daoAttachments==null) daoAttachments = new DAOAttachments(AppDb.getInstance());
        return daoAttachments;
    }


    public DAOCatalogTranslations getDAOCatalogTranslations() {
        if(daoCatalogTranslations==null) daoCatalogTranslations = new DAOCatalogTranslations(AppDb.getInstance());
        return daoCatalogTranslations;
    }


    public DAOCatalogs getDAOCatalogs() {
        if(daoCatalogs==null) daoCatalogs = new DAOCatalogs(AppDb.getInstance());
        return daoCatalogs;
    }


    public DAOCategories getDAOCategories() {
        if(daoCategories==null) daoCategories = new DAOCategories(AppDb.getInstance());
        return daoCategories;
    }


    public DAOCategoriesProducts getDAOCategoriesProducts() {
        if(daoCategoriesProducts==null) daoCategoriesProducts = new DAOCategoriesProducts(AppDb.getInstance());
        return daoCategoriesProducts;
    }


    public DAOCategoryTranslations getDAOCategoryTranslations() {
        if(daoCategoryTranslations==null) daoCategoryTranslations = new DAOCategoryTranslations(AppDb.getInstance());
        return daoCategoryTranslations;
    }


    public DAOCompanies getDAOCompanies() {
        if(daoCompanies==null) daoCompanies = new DAOCompanies(AppDb.getInstance());
        return daoCompanies;
    }


    public DAOContexts getDAOContexts() {
        if(daoContexts==null) daoContexts = new DAOContexts(AppDb.getInstance());
        return daoContexts;
    }


    public DAOHotspotTranslations getDAOHotspotTranslations() {
        if(daoHotspotTranslations==null) daoHotspotTranslations = new DAOHotspotTranslations(AppDb.getInstance());
        return daoHotspotTranslations;
    }


    public DAOHotspots getDAOHotspots() {
        if(daoHotspots==null) daoHotspots = new DAOHotspots(AppDb.getInstance());
        return daoHotspots;
    }


    public DAOHotspotsProducts getDAOHotspotsProducts() {
        if(daoHotspotsProducts==null) daoHotspotsProducts = new DAOHotspotsProducts(AppDb.getInstance());
        return daoHotspotsProducts;
    }


    public DAOImages getDAOImages() {
        if(daoImages==null) daoImages = new DAOImages(AppDb.getInstance());
        return daoImages;
    }


    public DAOPages getDAOPages() {
        if(daoPages==null) daoPages = new DAOPages(AppDb.getInstance());
        return daoPages;
    }


    public DAOProducts getDAOProducts() {
        if(daoProducts==null) daoProducts = new DAOProducts(AppDb.getInstance());
        return daoProducts;
    }


    public DAOProductTranslations getDAOProductTranslations() {
        if(daoProductTranslations==null) daoProductTranslations = new DAOProductTranslations(AppDb.getInstance());
        return daoProductTranslations;
    }


    public DAOResources getDAOResources() {
        if(daoResources==null) daoResources = new DAOResources(AppDb.getInstance());
        return daoResources;
    }


    public DAODistributionProfiles getDAODistributionProfiles() {
        if(daoDistributionProfiles==null) daoDistributionProfiles = new DAODistributionProfiles(AppDb.getInstance());
        return daoDistributionProfiles;
    }


    public DAOCatalogsDistributionProfiles getDAOCatalogsDistributionProfiles() {
        if(daoCatalogsDistributionProfiles==null) daoCatalogsDistributionProfiles = new DAOCatalogsDistributionProfiles(AppDb.getInstance());
        return daoCatalogsDistributionProfiles;
    }


    public DAODistributionProfilesSyncusers getDAODistributionProfilesSyncusers() {
        if(daoDistributionProfilesSyncusers==null) daoDistributionProfilesSyncusers = new DAODistributionProfilesSyncusers(AppDb.getInstance());
        return daoDistributionProfilesSyncusers;
    }


    public DAOConfig getDAOConfig() {
        if(daoConfig==null) daoConfig = new DAOConfig(AppDb.getInstance());
        return daoConfig;
    }

	/**
	 * The three tag getters follow the same pattern, but closeAll does not touch their fields, so
	 * an object built by any of them remains open after closeAll returns.
	 */
	public DAOCatTagGroups getDAOCatTagGroup() {
		if(daoCatTagGroups==null) daoCatTagGroups = new DAOCatTagGroups(AppDb.getInstance());
		return daoCatTagGroups;
	}

	public DAOTags getDAOTag() {
		if(daoTags==null) daoTags = new DAOTags(AppDb.getInstance());
		return daoTags;
	}

	public DAOTagGroups getDAOTagGroup() {
		if(daoTagGroups==null) daoTagGroups = new DAOTagGroups(AppDb.getInstance());
		return daoTagGroups;
	}

	/**
	 * Chiudo i DAO istanziati, tranne quelli dei tag e dei gruppi di tag
	 */
	public void closeAll(){

		// The null guard matters because only DAOs that a getter created hold anything to close,
		// so closeAll on a fresh factory closes nothing. The fields are left set afterwards, so a
		// getter called after closeAll hands back the same closed instance rather than building a
		// new one.
		if(daoAttachments!=null) daoAttachments.close();

		if(daoCatalogTranslations!=null) daoCatalogTranslations.close();
		if(daoCatalogs!=null) daoCatalogs.close();
		if(daoCategories!=null) daoCategories.close();
		if(daoCategoriesProducts!=null) daoCategoriesProducts.close();
		if(daoCategoryTranslations!=null) daoCategoryTranslations.close();

		if(daoCompanies!=null) daoCompanies.close();
		if(daoContexts!=null) daoContexts.close();
		if(daoHotspotTranslations!=null) daoHotspotTranslations.close();
		if(daoHotspots!=null) daoHotspots.close();
		if(daoHotspotsProducts!=null) daoHotspotsProducts.close();
		if(daoImages!=null) daoImages.close();
		if(daoPages!=null) daoPages.close();
		if(daoProducts!=null) daoProducts.close();
		if(daoProductTranslations!=null) daoProductTranslations.close();
		if(daoResources!=null) daoResources.close();

		if(daoDistributionProfiles!=null) daoDistributionProfiles.close();
		if(daoCatalogsDistributionProfiles!=null) daoCatalogsDistributionProfiles.close();
		if(daoDistributionProfilesSyncusers!=null) daoDistributionProfilesSyncusers.close();

		// daoConfig is the last DAO closed here; nothing in closeAll catches exceptions, so if an
		// earlier close throws, the calls after it, this one included, do not run.
		if(daoConfig!=null) daoConfig.close();

	}

}
