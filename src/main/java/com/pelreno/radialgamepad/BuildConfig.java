package com.pelreno.radialgamepad;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.valrivio.gamepad.tester.pro";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "gp";
  public static final int VERSION_CODE = 105;
  public static final String VERSION_NAME = "1.0.5";
  public static final String PRIVACY_URL = "https://privacy.example/policy.html";
  public static final String EMAIL_ADDRESS = "support@contact.example";
  public static final String ADMOB_APP_ID = "";
}
