package com.belsaro.gcatalog.android.app;

import com.belsaro.android.lib.util.NumberUtils;
import com.belsaro.gcatalog.android.log.Logger;
import com.belsaro.gcatalog.android.model.Config;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * This class provide methods for managing application parameters.
 * This class implement singleton pattern. Shared parameters are stored in a local DB for
 * persistency but writing to memory for quick access.
 */
public class AppParams {


    /**
     * Keys are persisted in the Config table; renaming one orphans previously stored values.
     */
    private static final String KEY_LAST_COMPANY_ID = "lastcompanyid";

    // Parameters key for sync dati by sync server
    private static final String KEY_SYNC_LAST_DONE_MS = "synclastdonems";

    // Server parameters KEY
    private static final String KEY_SERVER_DATA_URL = "serverurl";
    private static final String KEY_SERVER_CONNECTION_TIMEOUT_MS = "serverconnectiontimeoutms";
    private static final String KEY_SERVER_READ_TIMEOUT_MS = "serverreadtimeoutms";
    private static final String KEY_SERVER_USER = "serveruser";
    private static final String KEY_SERVER_PWD = "serverpwd";
    private static final String KEY_SERVER_LAST_LOGGED_USER = "serverlluser";

    // Parameters key for sync dati by sync server
    private static final String KEY_SYNC_LAST_DONE = "synclastdone";
    private static final String KEY_SYNC_UUID = "syncuuid";

    // Parameters key provided by the distribution profile
    private static final String KEY_DISTRIBUTION_PROFILE_ENABLE_WISHLIST = "enablewishlist";
    private static final String KEY_DISTRIBUTION_PROFILE_ENABLE_SOCIAL_SHARE = "enablesocialshare";
    private static final String KEY_DISTRIBUTION_PROFILE_ENABLE_MAIL_SHARE = "enableemailshare";
    private static final String KEY_DISTRIBUTION_PROFILE_PRICE_SPECS = "pricespecs";
    /**
     * Key text stays as written, misspelling included, since stored rows match on it.
     */
    private static final String KEY_DISTRIBUTION_PROFILE_PRODUCT_LIST_SORT_FIELD = "productlistsortfiled";
    private static final String KEY_DISTRIBUTION_PROFILE_ENABLE_VIEW_CODE = "enableviewcode";
    private static final String KEY_DISTRIBUTION_PROFILE_MAX_WISHLIST = "maxwishlist";
    private static final String KEY_DISTRIBUTION_PROFILE_ENABLE_VIEW_ORDINI = "enableviewordini";
    private static final String KEY_DISTRIBUTION_PROFILE_ENABLE_VIEW_PRICES = "enableviewprices";
    private static final String KEY_DISTRIBUTION_PROFILE_DEFAULT_EMAIL_WISHLIST = "emailwishlist";
    private static final String KEY_DISTRIBUTION_PROFILE_ENABLE_VIEW_CATALOG_NAME = "enableviewcatalogname";
    private static final String KEY_DISTRIBUTION_PROFILE_ENABLE_PAGE_THUMB = "enablepagethumb";
    private static final String KEY_DISTRIBUTION_PROFILE_SUBJECT_EMAIL_WISHLIST = "objectwishlist";

    // Parameters key for check from master if in cm-gcatlog is registered the DeviceId
    private static final String KEY_CM_REGISTER_ID = "cmregisterid";
    private static final String KEY_CM_REGISTERED_TO_CATALOG_SERVER = "cmregistertocatalogserver";

    // Hold Static attribute
    private static AppParams me = null;

    // Hold shared parameters
    private Hashtable<String, String> hsValues = null;

    // == Private Constructor ==
    private AppParams() {
        // Cache starts empty; each key is loaded from the database lazily on first read.
        _init(true);
    }

    // Implement singleton pattern
    public static AppParams getInstance() {
        if (me == null)
            me = new AppParams();
        return me;
    }

    // == Implementation Method ==

    /**
     * Initialize parameters
     */
    private void _init(boolean flLog) {
        hsValues = new Hashtable<String, String>();
        Logger.d("AppParams - " + (flLog ? "Created" : "Initialized") + " succesfuly.");
    }

    /**
     * Get a string value from the app db record.
     *
     * @param key
     * @return empty string if record is not found or in case of errors
     */
    private String getDbValue(String key) {
        String value = "";
        try {
            // A missing record, null value or any exception all collapse to an empty string.
            Config configRec = AppDb.getInstance().getDAOFactory().getDAOConfig().getRecord(key);
            if(configRec != null)
                value = configRec.getParamvalue();
        } catch (Exception ex) {
            Logger.e(ex);
        }
        if (value == null)
            value = "";
        return value;
    }

    /**
     * Set the specified key value in db
     *
     * @param key
     * @param value
     */
    private void setDbValue(String key, String value) {
        Config configRec = new Config(key, value);
        try {
            // Tries insert first and falls back to update on any exception, acting as an upsert.
            AppDb.getInstance().getDAOFactory().getDAOConfig().insertRecord(configRec, true);
        } catch (Exception ex) {
            try {
                AppDb.getInstance().getDAOFactory().getDAOConfig().updateRecord(configRec, true);
            } catch (Exception exc) {
                Logger.e(exc);
            }
        }
    }

    /**
     * Get a string parameter value by key
     *
     * @param key
     * @param defValue
     * @return
     */
    private String getStringValue(String key, String defValue) {
        String value = "";

        // Check if we already get this value
        if (hsValues.containsKey(key)) {
            // A cached empty string is kept too, so a key missing from the database is queried
            // only once until reload.
            value = hsValues.get(key);
        } else {
            // Get value from db and store it in the hash
            value = getDbValue(key);
            hsValues.put(key, value);
        }

        if ((value == null) || (value.equals("")))
            return defValue;

        // Cached values are returned trimmed, but empty is tested before trimming, so "  " yields
        // "" rather than defValue.
        return value.trim();

    }

    /**
     * Get a integer parameter value by key
     *
     * @param key
     * @param defValue
     * @return
     */
    private int getIntValue(String key, int defValue) {
        try {
            // Missing keys yield "err", which fails parsing and so keeps defValue; "12x" does the
            // same.
            defValue = Integer.parseInt(getStringValue(key, "err"));
        } catch (Exception ex) {
        }
        return defValue;
    }

    /**
     * Get a long parameter value by key
     *
     * @param key
     * @param defValue
     * @return
     */
    private long getLongValue(String key, long defValue) {
        try {
            defValue = Long.parseLong(getStringValue(key, "err"));
        } catch (Exception ex) {
        }
        return defValue;
    }

    /**
     * Get a boolean value parameter by key.
     * Values accepted for boolean are:
     * "true" or a positive number for true,
     * anything else for false
     *
     * @param key
     * @param defValue
     * @return
     */
    private boolean getBooleanValue(String key, boolean defValue) {
        try {
            String val = getStringValue(key, "");
            if (val.length() > 0) {
                // "true" in any case or an integer above zero gives true; "0", "-1" or "yes" give
                // false. Empty keeps defValue.
                defValue = (val.equalsIgnoreCase("true") || (NumberUtils.convertStringToInteger(val, 0) > 0)) ? true : false;
            }
        } catch (Exception ex) {
            Logger.e(ex);
        }
        Logger.d("Get boolean value of " + key + ": " + defValue);
        return defValue;
    }

    /**
     * Restore information in memory by data in storage
     */
    public void reload() {
        // Clears only the memory cache; the next reads fetch fresh values from the database.
        hsValues.clear();
    }

    /**
     * Set the corresponding value into storage
     *
     * @param key
     * @param value
     */
    public void setValue(String key, String value) {
        // Null keys or values are silently ignored; the cache is updated before the database
        // write, even if that write fails.
        if ((key != null) && (value != null)) {
            hsValues.put(key, value);
            setDbValue(key, value);
            Logger.d("Set value of " + key + ": " + (KEY_SERVER_PWD.equals(key) ? "***" : value));
        }
    }

    /**
     * Set some server parameters with the default value only if it is misconfigured
     */
    public void setDefaultValuesIfAreBlanck() {

        // Check server data url
        if (getDbValue(KEY_SERVER_DATA_URL).equals("")) {
            setValue(KEY_SERVER_DATA_URL, AppGlobalConstant.DEF_BASE_URL);
        }

        // Check connection timeout
        if (getDbValue(KEY_SERVER_CONNECTION_TIMEOUT_MS).equals("")) {
            setValue(KEY_SERVER_CONNECTION_TIMEOUT_MS, String.valueOf(AppGlobalConstant.DEF_SERVER_CONNECTION_TIMEOUT_MS));
        }

        // Check read timeout
        if (getDbValue(KEY_SERVER_READ_TIMEOUT_MS).equals("")) {
            setValue(KEY_SERVER_READ_TIMEOUT_MS, String.valueOf(AppGlobalConstant.DEF_SERVER_READ_TIMEOUT_MS));
        }

        // Check wishlist max value
        if (getDbValue(KEY_DISTRIBUTION_PROFILE_MAX_WISHLIST).equals("")) {
            setValue(KEY_DISTRIBUTION_PROFILE_MAX_WISHLIST, String.valueOf(AppGlobalConstant.DEF_WISHLIST_MAX_VALUE));
        }
    }

    /**
     * Set the sync server data url
     *
     * @param url
     */
    public void setServerUrl(String url) {
        setValue(KEY_SERVER_DATA_URL, url);
    }

    /**
     * Get the sync server data url
     *
     */
    public String getServerUrl() {
        return getStringValue(KEY_SERVER_DATA_URL, "");
    }

    /**
     * Get the sync server data url composed with ":8080/syncserver"
     *
     * @return
     */
    public String getServerDataUrl(){
        return getStringValue(KEY_SERVER_DATA_URL, "") + AppGlobalConstant.SYNC_SERVER_DATA_URI;
    }

    /**
     * Get the sync server resources url composed with "/files"
     *
     * @return
     */
    public String getServerResourcesUrl(){ return getStringValue(KEY_SERVER_DATA_URL, "") + AppGlobalConstant.SYNC_SERVER_RESOURCES_URI; }

    /**
     * Get the sync server user
     *
     * @return
     */
    public String getServerUser(){
        return getStringValue(KEY_SERVER_USER, "");
    }
    public void setServerUser(String value){
        setValue(KEY_SERVER_USER, value);
    }
    public String getServerPassword(){
        return getStringValue(KEY_SERVER_PWD, "");
    }
    public void setServerPassword(String value){
        setValue(KEY_SERVER_PWD, value);
    }

    /**
     * Get the server connection timeout
     *
     * @return
     */
    public int getServerConnectionTimeoutMs() {
        return getIntValue(KEY_SERVER_CONNECTION_TIMEOUT_MS, AppGlobalConstant.DEF_SERVER_CONNECTION_TIMEOUT_MS);
    }

    /**
     * Sets the server connection timeout
     *
     * @param value
     */
    public void setServerConnectionTimeoutMs(int value) {
        setValue(KEY_SERVER_CONNECTION_TIMEOUT_MS, String.valueOf(value));
    }

    /**
     * Get the server read timeout
     *
     * @return
     */
    public int getServerReadTimeoutMs() { return getIntValue(KEY_SERVER_READ_TIMEOUT_MS, AppGlobalConstant.DEF_SERVER_READ_TIMEOUT_MS); }

    /**
     * Sets the server read timeout
     *
     * @param value
     */
    public void setServerReadTimeoutMs(int value){ setValue(KEY_SERVER_READ_TIMEOUT_MS, String.valueOf(value));}

    /**
     * Set the ID of the last company logged
     *
     * @param companyId
     */
    public void setLastCompanyId(int companyId) {
        setValue(KEY_LAST_COMPANY_ID, String.valueOf(companyId));
    }

    /**
     * Get the ID of the last company logged
     *
     * @return
     */
    public int getLastCompanyId() {
        // -1 is returned when no company has been stored or the value is not an integer.
        return getIntValue(KEY_LAST_COMPANY_ID, -1);
    }
    /**
     * Getter and setter for sync UUID
     */
    public String getSyncUuid(){ return getStringValue(KEY_SYNC_UUID, "");}
    public void setSyncUuid(String value){setValue(KEY_SYNC_UUID, value );}

    /**
     * Getter and setter for last sync
     *
     * @return
     */
    public int getSyncLastConnect(){ return getIntValue(KEY_SYNC_LAST_DONE, 0);}
    public void setSyncLastConnect(int value){ setValue(KEY_SYNC_LAST_DONE, String.valueOf(value)); }

    /**
     * Return true if the wish list is enabled by the distribution profile
     *
     * @param idDistributionProfile
     * @return
     */
    public boolean isProfileEnableWishlist(int idDistributionProfile){
        // Profile settings are stored under keys of the form id|param, e.g. profile 3 gives
        // "3|enablewishlist".
        return getBooleanValue(normalizeParamKeyProfile(idDistributionProfile, KEY_DISTRIBUTION_PROFILE_ENABLE_WISHLIST), true);
    }

    /**
     * Return true if the social share is enabled by the distribution profile
     *
     * @param idDistributionProfile
     * @return
     */
    public boolean isProfileEnableSocialShare(int idDistributionProfile){
        return getBooleanValue(normalizeParamKeyProfile(idDistributionProfile, KEY_DISTRIBUTION_PROFILE_ENABLE_SOCIAL_SHARE), true);
    }

    /**
     * Return true if the email share is enabled by the distribution profile
     *
     * @param idDistributionProfile
     * @return
     */
    public boolean isProfileEnableEmailShare(int idDistributionProfile){
        return getBooleanValue(normalizeParamKeyProfile(idDistributionProfile, KEY_DISTRIBUTION_PROFILE_ENABLE_MAIL_SHARE), true);
    }

    /**
     * Return the price specs configured by the distribution profile
     *
     * @param idDistributionProfile
     * @return
     */
    public String getProfilePriceSpecs(int idDistributionProfile){
        return getStringValue(normalizeParamKeyProfile(idDistributionProfile, KEY_DISTRIBUTION_PROFILE_PRICE_SPECS), "");
    }

    /**
     * Return the preferred listing field used to order product list
     *
     * @param idDistributionProfile
     * @return
     */
    public String getProfileProductListSortField(int idDistributionProfile){
        return getStringValue(normalizeParamKeyProfile(idDistributionProfile, KEY_DISTRIBUTION_PROFILE_PRODUCT_LIST_SORT_FIELD), "");
    }

    /**
     * Return true if the product code must be display throught the application
     *
     * @param idDistributionProfile
     * @return
     */
    public boolean isProfileEnableViewCode(int idDistributionProfile){
        return getBooleanValue(normalizeParamKeyProfile(idDistributionProfile, KEY_DISTRIBUTION_PROFILE_ENABLE_VIEW_CODE), true);
    }

    /**
     * Return the max wishlist value
     *
     * @param idDistributionProfile
     * @return
     */
    public int getProfileMaxWishlistValue(int idDistributionProfile){
        return getIntValue(normalizeParamKeyProfile(idDistributionProfile, KEY_DISTRIBUTION_PROFILE_MAX_WISHLIST), AppGlobalConstant.DEF_WISHLIST_MAX_VALUE);
    }

    /**
     * Return true if the orders view is enabled by the distribution profile
     *
     * @param idDistributionProfile
     * @return
     */
    public boolean isProfileEnableViewOrdini(int idDistributionProfile){
        return getBooleanValue(normalizeParamKeyProfile(idDistributionProfile, KEY_DISTRIBUTION_PROFILE_ENABLE_VIEW_ORDINI), false);
    }

    /**
     * Return true if product prices is enabled
     *
     * @param idDistributionProfile
     * @return
     */
    public boolean isProfileEnableViewPrices(int idDistributionProfile){
        return getBooleanValue(normalizeParamKeyProfile(idDistributionProfile, KEY_DISTRIBUTION_PROFILE_ENABLE_VIEW_PRICES), true);
    }

    public String getProfileWishlistEmailAddress(int idDistributionProfile){
        return getStringValue(normalizeParamKeyProfile(idDistributionProfile, KEY_DISTRIBUTION_PROFILE_DEFAULT_EMAIL_WISHLIST), "");
    }

    public String getProfileWishlistEmailSubject(int idDistributionProfile){
        return getStringValue(normalizeParamKeyProfile(idDistributionProfile, KEY_DISTRIBUTION_PROFILE_SUBJECT_EMAIL_WISHLIST), "");
    }

    /**
     * Get the ViewCatalogName config handled by the distribution profile
     *
     * @param idDistributionProfile
     * @return
     */
    public boolean isProfileEnableViewCatalogName(int idDistributionProfile) {
        return getBooleanValue(normalizeParamKeyProfile(idDistributionProfile, KEY_DISTRIBUTION_PROFILE_ENABLE_VIEW_CATALOG_NAME), false);
    }

    /**
     * Get the ViewPageThumb config handled by the distribution profile
     *
     * @param idDistributionProfile
     * @return
     */
    public boolean isProfileEnablePageThumb(int idDistributionProfile) {
        return getBooleanValue(normalizeParamKeyProfile(idDistributionProfile, KEY_DISTRIBUTION_PROFILE_ENABLE_PAGE_THUMB), true);
    }


    /**
     * Get the deviceId of the register from gcm
     *
     * @return
     */
    public String getCmRegisterId() {
        return getStringValue(KEY_CM_REGISTER_ID, "");
    }

    /**
     * Set the deviceId of the register from gcm
     *
     * @param data
     */
    public void setCmRegisterId(String data){
        setValue(KEY_CM_REGISTER_ID, data);
    }

    /**
     * Get the value of register checked by master
     */
    public String getCmRegisteredToCatalogServer() {
        return getStringValue(KEY_CM_REGISTERED_TO_CATALOG_SERVER, "");
    }

    public void setCmRegisteredToCatalogServer(int data){
        setValue(KEY_CM_REGISTERED_TO_CATALOG_SERVER, String.valueOf(data));
    }

    /****************************************************************************************************************************************************
     *  Private method
     ****************************************************************************************************************************************************/

    /**
     * Method that generates a unique profile key parameter identification
     *
     * @param idDistributionProfile
     * @param param
     * @return
     */
    private String normalizeParamKeyProfile(int idDistributionProfile , String param){
        // Builds "<id>|<param>"; the "|" separator keeps ids and names apart.
        StringBuilder key = new StringBuilder();
        key.append(idDistributionProfile)
                .append("|")
                    .append(param);
        return key.toString();
    }


    /**
     * NOTIFICATION
     */

    private static final String KEY_NOTIFIED_CATALOGS_ID = "notifiedcatalogsid";
    private static final String KEY_GENERAL_NOTIFY = "generalnotify";

    /**
     * Return true if the catalog with the given ID has been notified
     *
     */

    public boolean isNotifiedCatalog(int idCatalog){
        String catalogsIdStr = getStringValue(KEY_NOTIFIED_CATALOGS_ID, "");
        // The list is stored as ids each followed by "|", e.g. "4|17|"; StringTokenizer skips
        // empty tokens.
        StringTokenizer tokenizer = new StringTokenizer(catalogsIdStr, "|");

        while (tokenizer.hasMoreElements()){
            String strApp = (String)tokenizer.nextElement();
            if( strApp.equals(String.valueOf(idCatalog)) )
                return true;
        }
        return false;
    }

    public void addNotifiedCatalog(int idCatalog){
        String catalogsIdStr = getStringValue(KEY_NOTIFIED_CATALOGS_ID, "");
        StringTokenizer tokenizer = new StringTokenizer(catalogsIdStr, "|");

        boolean first = true;

        while (tokenizer.hasMoreElements()){
            String strApp = (String)tokenizer.nextElement();
            if(strApp.equals(String.valueOf(idCatalog)))
                first = false;
        }
        // Appends only if the id is absent, keeping the list free of duplicates; "" plus 5 becomes
        // "5|".
        if(first)
            setValue(KEY_NOTIFIED_CATALOGS_ID, catalogsIdStr + idCatalog + "|" );

    }

    public void removeNotifiedCatalog(int idCatalog){
        String catalogsIdStr = getStringValue(KEY_NOTIFIED_CATALOGS_ID, "");
        StringTokenizer tokenizer = new StringTokenizer(catalogsIdStr, "|");
        String strDB ="";
        while (tokenizer.hasMoreElements()){
            String strApp = (String)tokenizer.nextElement();
            // Rebuilds the list without every occurrence of the id; removing the last id stores an
            // empty string.
            if(!strApp.equals(String.valueOf(idCatalog)))
                strDB+= strApp + "|";
        }
        setValue(KEY_NOTIFIED_CATALOGS_ID, strDB);
    }


    public String getNotifiedCatalogsId(){
        return getStringValue(KEY_NOTIFIED_CATALOGS_ID, "");
    }

    public boolean isGeneralNotify(){

        // Only the text "true" in any case counts; numeric values such as "1" count as false here,
        // unlike getBooleanValue.
        if (getStringValue(KEY_GENERAL_NOTIFY, "").equalsIgnoreCase("true") )
            return true;

        return false;
    }

    public void setGeneralNotify(boolean notify){
        setValue(KEY_GENERAL_NOTIFY, String.valueOf(notify));
    }

}
