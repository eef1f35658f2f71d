package com.developer.ditmar.playcast;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.developer.ditmar.playcast";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.4";
  // Field from default config.
  public static final int VERSION_CODE = 6;
}
