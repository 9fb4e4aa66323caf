package nd.sdp.elearning.feedback.util;

import com.nd.smartcan.accountclient.UCManager;

/**
 * The signed-in user's access token and MAC key, for signed requests; null when nobody is signed in.
 */
public class AuthUtils {

  public static String getAccessToken() {
    return UCManager.getInstance().getAccessToken();
  }

  public static String getMacKey() {
    return UCManager.getInstance().getMacKey();
  }
}
