package com.welbeRo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.welbeRo";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "1.4";
  public static final String BASE_URL = "https://api.video.example";
  public static final String BASE_URL_PROSTFIX = "api/v1";
}
