package nd.sdp.elearning.feedback.util;

import com.nd.smartcan.accountclient.CurrentUser;

/**
 * The signed-in user's access token and MAC key, for signed requests; null when nobody is signed in.
 */
public class AuthUtils {

  public static String getAccessToken() {
    return CurrentUser.getAccessToken();
  }

  public static String getMacKey() {
    return CurrentUser.getMacKey();
  }
}
