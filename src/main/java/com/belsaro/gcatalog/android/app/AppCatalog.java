/*
 * Checks on disk whether a catalog has local resources, by looking at the folder catalogs/<catalog
 * id> under the local resource root.
 */
package com.belsaro.gcatalog.android.app;

import com.belsaro.gcatalog.android.model.Catalogs;

import java.io.File;

public class AppCatalog {

    private AppCatalog() {
    }

    public static boolean isLocalResourcesFound(Catalogs mCatalog) {
        String pathResource = AppGlobalConstant.LOCAL_RESOURCE_ROOT_FOLDER + "/" + AppGlobalConstant.CATALOG_FOLDER + "/" + mCatalog.getId();
        File localFolder = new File(pathResource);
        // True only if the folder exists and lists at least two entries; one entry, none, or a
        // null listing all give false.
        if (localFolder.isDirectory() == true) {
            String children[] = localFolder.list();
            if ((children != null) && (children.length > 1))
                return true;
            else
                return false;
        } else
            return false;
    }

    public static boolean isNotification(Catalogs mCatalog) {
        String pathResource = AppGlobalConstant.LOCAL_RESOURCE_ROOT_FOLDER + "/" + AppGlobalConstant.CATALOG_FOLDER + "/" + mCatalog.getId();
        File localFolder = new File(pathResource);
        // Same test as isLocalResourcesFound: the catalog folder must hold two or more entries.
        if (localFolder.isDirectory() == true) {
            String children[] = localFolder.list();
            if ((children != null) && (children.length > 1))
                return true;
            else
                return false;
        } else
            return false;
    }
}
