package com.GF.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.GF.palacem2jpjp.hwyad.google2";
  public static final String BUILD_TYPE = "release";
  // Field from default config.
  public static final int VERSION_CODE = 1171;
  // Field from default config.
  public static final String VERSION_NAME = "1.1.7";
}
