/*
 * Android Application subclass that stores itself in a static field during onCreate, so
 * getInstance returns the running instance (null before onCreate). _init sets up the logger, turns
 * off HTTP keep-alive, creates the local resource folder, writes default server parameters, opens
 * the app database and measures the screen diagonal. The class also holds session state in memory,
 * including pending app-update info, and shutDown closes the database and ends the process.
 */
package com.belsaro.gcatalog.android.app;

import android.app.Application;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.belsaro.gcatalog.android.log.Logger;

import java.io.File;

public class App extends Application {

    // Static attribute
    private static App me = null;

    /**
     * Session values kept only in memory; they return to these defaults whenever the process
     * restarts.
     */
    private boolean adminUserLogged = false;
    private int externalIdq = 0;

    private double screenInches = 0;

    private boolean updateAppRequired = false;
    private String updateAppDownloadUrl = "";

    private int lastPageIndexInFlip = 0;


    public App(){}


    // Implement singleton pattern
    public static App getInstance(){
        return me;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Save inner reference for singleton
        me = this;

        Logger.d("GCATALOG APPLICATION - onCreate()");
        // Any failure in _init is printed and swallowed, so the app still starts, possibly with
        // screenInches left at 0.
        try {
            _init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void _init() throws Exception {

        Logger.init(this);
        Logger.d("APP Initializing");

        // Disable HTTP keepAlive
        System.setProperty("http.keepAlive", "false");


        // Check local resources folder (This is the default folder) ...
        File file = new File(AppGlobalConstant.LOCAL_RESOURCE_ROOT_FOLDER);
        // mkdir creates only the last path level, so it returns false if the parent folder is
        // missing; the result is only logged.
        if(!file.exists()){
            boolean flMkDir = file.mkdir();
            Logger.d("Local GCatalog resource folder: " + file.getAbsolutePath() + (flMkDir?" created ":" error "));
        }

        // Check default configuration values
        AppParams.getInstance().setDefaultValuesIfAreBlanck();

        // Init App Db
        AppDb.getInstance();

        // Get screen inches
        // inches = sqrt((x/ppi)*(x/ppi)+(y/ppi)*(y/ppi))
        DisplayMetrics dm = new DisplayMetrics();
        ((android.view.WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        // Width and height in inches are pixels divided by dots per inch; the diagonal is
        // truncated, not rounded, to two decimals. Example: 1080x1920 at 480 dpi gives 2.25² + 4²
        // = 21.0625, sqrt ≈ 4.589, times 100 floored to 458, so 4.58.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        screenInches = Math.floor( Math.sqrt(x + y)*100 ) / 100 ;
        Logger.d("Screen inches: " + screenInches);

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger.d("MDC APPLICATION - onLowMemory()");
    }

    public boolean isAdminUserLogged() {
        return adminUserLogged;
    }

    public void setAdminUserLogged(boolean adminUserLogged) {
        this.adminUserLogged = adminUserLogged;
    }

    public int getExternalIdq() {
        return externalIdq;
    }

    public void setExternalIdq(int externalIdq) {
        this.externalIdq = externalIdq;
    }

    public void setLastPageIndexInFlip(int value){
        this.lastPageIndexInFlip = value;
    }

    public int getLastPageIndexInFlip(){
        return  lastPageIndexInFlip;
    }

    public void setUpdateAppRequired(boolean flUpdateAppRequired, String downloadUrl){
        this.updateAppRequired = flUpdateAppRequired;
        this.updateAppDownloadUrl = downloadUrl;
        Logger.d("setUpdateAppRequired " + flUpdateAppRequired + " url " + downloadUrl);

    }

    /**
     * Returns a new snapshot on each call; later setUpdateAppRequired calls do not change an
     * object already handed out.
     */
    public UpdateAppInfo getUpdateAppInfo(){
        return new UpdateAppInfo(updateAppRequired, updateAppDownloadUrl);
    }

    public class UpdateAppInfo{

        private boolean updateRequired = false;
        private String downloadUrl = "";

        public UpdateAppInfo(boolean updateRequired, String downloadUrl){
            this.updateRequired = updateRequired;
            this.downloadUrl = downloadUrl;
        }

        public boolean isUpdateRequired(){
            return updateRequired;
        }

        public String getDownloadUrl(){
            return  downloadUrl;
        }

    }

    public double getScreenInches(){
        return screenInches;
    }

    /**
     * Database close errors are ignored, so System.exit(0) always runs and ends the process.
     */
    public void shutDown(){
        Logger.d("MDC APPLICATION - shutDown()");
        try {
            // Close database connection
            AppDb.getInstance().close();
        } catch (Exception e) { }
        System.exit(0);
    }

    /**
     * Returns an empty string when the package lookup fails; the exception is logged.
     */
    public String getVersionStr(){
        String versionStr = "";
        try{
            versionStr = getPackageManager().getPackageInfo("com.belsaro.gcatalog.android.vodafone", 0).versionName;
        }catch (Exception ex){
            Logger.e(ex);
        }
        return versionStr;
    }
}
