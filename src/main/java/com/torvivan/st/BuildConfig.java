package com.torvivan.st;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.torvivan.st";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "st";
  public static final int VERSION_CODE = 8;
  public static final String VERSION_NAME = "3.0.8";
}
