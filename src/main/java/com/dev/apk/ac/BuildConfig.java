package com.dev.apk.ac;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String PACKAGE_NAME = "com.dev.apk.ac";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "defaultFlavor";
  public static final int VERSION_CODE = 17;
  public static final String VERSION_NAME = "";
}
