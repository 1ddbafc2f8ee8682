package raltetia.com.accupassmanager;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "raltetia.com.accupassmanager";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "product";
  public static final int VERSION_CODE = 61;
  public static final String VERSION_NAME = "1.3.8";
  public static final boolean USING_TEST_URL = false;
  public static final boolean SHOW_LOG = true;
}
