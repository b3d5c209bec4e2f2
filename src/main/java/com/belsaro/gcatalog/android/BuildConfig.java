package com.belsaro.gcatalog.android;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.belsaro.gcatalog.android.vodafone";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "vodafone";
  public static final int VERSION_CODE = 3001;
  public static final String VERSION_NAME = "3.0.1";
  public static final boolean CONFIRM_DOWNLOAD_CATALOG = false;
  public static final String INTRO_ASSETS_FOLDER = "";
  public static final boolean SHOW_COMPANY_TITLE_IN_ACTIVITY = false;
  public static final boolean SHOW_FILTER_CATALOG = false;
  public static final boolean SHOW_PRODUCT_BROWSE = false;
  public static final boolean SHOW_SHARE_BTNS = false;
  public static final boolean FORCE_PORTRAIT = true;
}
