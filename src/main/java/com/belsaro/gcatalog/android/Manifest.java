/*
 * Declares the application's C2D_MESSAGE permission name as a string constant.
 */
package com.belsaro.gcatalog.android;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.belsaro.gcatalog.android.vodafone.permission.C2D_MESSAGE";
  }
}
