/*
 * Gives a usable file path for a source file. On Android 4.1 (Jelly Bean) and later this is the
 * source path itself; on older versions it is a copy in the shared cache folder, refreshed when
 * the source is newer, or null when copying fails.
 */
package com.belsaro.gcatalog.android.app;

import android.os.Build;

import com.belsaro.gcatalog.android.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class AppCache {


    private AppCache(){}

    public static String copyFileToCacheFolder(File srcFile){

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            return srcFile.getAbsolutePath();

        else {

            createCacheFolder();

            FileInputStream fis = null;
            FileOutputStream fos = null;
            String cacheFileUri = null;

            // The copy is made only if the cached file is missing or older. A source modified at
            // 2000 ms against a copy at 1500 ms is copied again, while equal times keep the copy.
            try {

                // Determine destination filename and check if exist
                File destFile = new File(AppGlobalConstant.LOCAL_CACHE_ROOT_FOLDER + "/" + srcFile.getName());

                // Check if we need to update the local cache
                boolean flUpdateCache = !destFile.exists() || ( srcFile.lastModified() > destFile.lastModified() );

                // Copy file
                if (flUpdateCache == true) {

                    // Read image file
                    fis = new FileInputStream(srcFile);

                    // Write destination file
                    fos = new FileOutputStream(destFile);
                    byte[] buffer = new byte[1024];
                    int bytesRead = 0;
                    // read returns -1 at end of file, which ends the loop; each chunk of up to
                    // 1024 bytes is written with its actual length.
                    while ((bytesRead = fis.read(buffer)) > 0) {
                        fos.write(buffer, 0, bytesRead);
                    }

                    // Close streams
                    fis.close();
                    fos.close();

                }

                cacheFileUri = destFile.getAbsolutePath();

            } catch (Exception e) {
                Logger.e(e);
                // A partly written copy is removed, so the next call copies the file again.
                new File(AppGlobalConstant.LOCAL_CACHE_ROOT_FOLDER + "/" + srcFile.getName()).delete();
            } finally {
                // A stream is still null if its open never ran; the resulting exception is caught
                // and ignored, as is a second close.
                try { fis.close(); } catch (Exception ig) {}
                try { fos.close(); } catch (Exception ig) {}
            }
            // Stays null if any step above threw.
            return cacheFileUri;
        }

    }

    /**
     * mkdirs also creates missing parent folders; a failure is only logged.
     */
    private static void createCacheFolder(){
        File mRootCacheFolder = new File(AppGlobalConstant.LOCAL_CACHE_ROOT_FOLDER);
        if(!mRootCacheFolder.exists()){
            boolean flResultMk = mRootCacheFolder.mkdirs();
            Logger.d("Creating local cache folder " + mRootCacheFolder.toString() + " : " + flResultMk);
        }
    }
}
