package com.talrabex.playcoinmonkey;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.talrabex.playcoinmonkey";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "2.0.3";
  public static final String BASE_URL = "http://203.0.113.10:8284/";
}
