package com.ralrolia.towerai.desktop;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ralrolia.towerai.desktop";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1000116;
  public static final String VERSION_NAME = "1.00.01.16";
}
