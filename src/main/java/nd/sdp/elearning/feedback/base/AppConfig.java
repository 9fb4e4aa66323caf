package nd.sdp.elearning.feedback.base;

import java.util.Locale;

/**
 * The feedback service's host, from the setting {@value #HOST} (the template service replacement
 * points it at itself), and the app's language tag for Accept-Language.
 */
public class AppConfig {

  public static final String HOST = "feedback.host";

  public static String getAppHost() {
    return System.getProperty(HOST);
  }

  public static String getAppLang() {
    return Locale.getDefault().toLanguageTag();
  }
}
