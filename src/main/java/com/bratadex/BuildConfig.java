package com.bratadex;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean HAS_IMAX_FILTER = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.bratadex";
  public static final String BUILD_TYPE = "release";
  public static final String GOOGLE_PROJECT_ID = "null";
  public static final String TOKEN_AUTHENTICATION = "null";
}
