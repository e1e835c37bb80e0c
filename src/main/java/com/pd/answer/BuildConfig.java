package com.pd.answer;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.wt.tutor";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "zhongxueshuxue";
  public static final int VERSION_CODE = 52;
  public static final String VERSION_NAME = "6.2";
}
