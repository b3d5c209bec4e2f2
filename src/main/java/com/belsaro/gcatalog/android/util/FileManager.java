/*
 * Deletes local files named by paths relative to a fixed resources folder. Each path is
 * lower-cased, and any path that resolves outside that folder is skipped.
 */
package com.belsaro.gcatalog.android.util;

import com.belsaro.gcatalog.android.log.Logger;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class FileManager {
	
	private static final String LOCAL_RESOURCES_ROOT_FOLDER_NAME = "/data/data/com.belsaro.gcatalog.android.vodafone/resources";
	
	public static void removeResource( List<String>paths ){
		try{
			for(String path : paths ){
				Logger.d("S: "+path);
				// Lower-casing matches the local names the downloader writes, so mixed-case paths
				// still reach the stored copy.
				File resourceFile = new File( LOCAL_RESOURCES_ROOT_FOLDER_NAME + "/" + path.toLowerCase());
				if( !isInsideResourcesRoot(resourceFile) ){
					Logger.d("Resource outside resources folder ["+path+"]");
					continue;
				}
				resourceFile.delete();
			}
		}catch( Exception erroreCritico ){
			// Any exception ends the whole loop, so later paths stay undeleted; a plain failed
			// delete only returns false and is ignored.
			Logger.d("Unable to remove resource ["+erroreCritico.getMessage()+"]");
		}
	}

	private static boolean isInsideResourcesRoot(File file) {
		try {
			String root = new File(LOCAL_RESOURCES_ROOT_FOLDER_NAME).getCanonicalPath();
			String target = file.getCanonicalPath();
			return target.equals(root) || target.startsWith(root + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

}
