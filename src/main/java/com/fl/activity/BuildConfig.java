package com.fl.activity;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.fl.activity";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "configYingYongBao";
  public static final int VERSION_CODE = 420;
  public static final String VERSION_NAME = "4.2.0";
  public static final String SOURCE_TYPE = "YingYongBao";
  public static final boolean LOG_DEBUG = false;
}
