/*
 * Build-wide compile-time constants: the release build with debugging off, the application id, and
 * the version code and name.
 */
package app.core;

public final class AppConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "mobile.example.easykanjin5";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 21;
  public static final String VERSION_NAME = "2.1";
}
