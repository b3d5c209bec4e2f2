package com.belsaro.gcatalog.android.app;

import android.os.Environment;

/**
 * This class provide misc constant for the entire application.
 */
public class AppGlobalConstant {

    // Main log tag
    public static final String LOG_TAG = "GCATALOG";

    // Default server base url
    public static final String DEF_BASE_URL = "http://syncmaster.example";

    // Sync server info
    public static final String SYNC_SERVER_DATA_URI = ":8080/syncserver";
    /**
     * Both suffixes are appended directly to the stored server URL, so that URL must carry no
     * trailing slash.
     */
    public static final String SYNC_SERVER_RESOURCES_URI = "/files";
    public static final String SYNC_SERVER_WISHLIST_URI = "/public/wishlistnew/";

    //  BitMap info
    public static final int MAX_BITMAP_WIDTH = 2048;
    /**
     * Upper bounds in pixels for decoded bitmap dimensions.
     */
    public static final int MAX_BITMAP_HEIGHT = 2048;

    // Local cache folder
    public static final String LOCAL_CACHE_ROOT_FOLDER = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/gcatalogcache";

    // Connection timeout for first connection to server (30 sec)
    public static final int DEF_SERVER_CONNECTION_TIMEOUT_MS = 30 * 1000;
    // Read timeout for server connections (30 sec)
    public static final int DEF_SERVER_READ_TIMEOUT_MS = 30 * 1000;


    // Local resource folders
    public static final String LOCAL_RESOURCE_ROOT_FOLDER = "/data/data/com.belsaro.gcatalog.android.vodafone/resources";
    /**
     * Folder and file name parts are joined under LOCAL_RESOURCE_ROOT_FOLDER with "/" separators.
     */
    public static final String COMPANY_FOLDER = "companies";
    public static final String COMPANY_LOGO_FILE_NAME = "logo.png";
    public static final String CATALOG_FOLDER = "catalogs";
    public static final String CATALOG_COVER_FILE_NAME = "cover_default.jpg";
    public static final String CATALOG_PAGE_FILE_NAME_PREFIX = "page_";
    public static final String CATALOG_PAGE_FILE_NAME_SUFFIX = "_default.jpg";
    public static final String CATALOG_PAGE_THUMB_FILE_NAME_PREFIX = "page_";
    public static final String CATALOG_PAGE_THUMB_FILE_NAME_SUFFIX = "_thumb.jpg";
    public static final String PRODUCT_FOLDER = "contexts";
    public static final String ATTACHMENTS_FOLDER = "attachments";
    public static final String ATTACHMENTS_IMAGE_TRANSICTION_FILE_NAME_SUFFIX = "default_processed";
    public static final String ATTACHMENT_FILENAME = "attachment.pdf";
    public static final String PRODUCT_PREVIEW_FILE_NAME_PREFIX = "product_";
    public static final String PRODUCT_PREVIEW_FILE_NAME_SUFFIX = "_preview.jpg";
    public static final String PRODUCT_FILE_NAME_PREFIX = "product_";
    public static final String PRODUCT_FILE_NAME_SUFFIX = "_original.jpg";

    // Catalog type list
    public static final int CATALOG_TYPE_STANDARD = 0;
    /**
     * Catalog type codes; values must stay stable as they are compared against stored or passed
     * ints.
     */
    public static final int CATALOG_TYPE_CATALOGS = 1;
    public static final int CATALOG_TYPE_VIDEO = 2;

    // Video settings
    public static final String TAG_GLOBAL_VIDEO = "GLOBAL_VIDEO";

    // Define other application constant value
    public static final int DEF_WISHLIST_MAX_VALUE = 50;

    // Google Cloud Message
    public static final String INTENT_FILTER_GCM = "GCM";
    /**
     * Empty sender ID; nothing here relies on its value.
     */
    public static final String GCM_SENDER_ID = "";

    // Bundle Key
    public static final String KEY_CATALOG_TYPE = "type";
    /**
     * Keys used in Bundles passed between components, so senders and receivers must agree on them.
     */
    public static final String KEY_REFRESH_DATA = "refreshData";

    // Private constructor that block any class instanziation
    private AppGlobalConstant() {
    }
}
