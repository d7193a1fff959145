package com.aldavex.shadowfight3;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.aldavex.shadowfight3";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.42.0";
  public static final int VERSION_CODE = 19158;
}
