/*
 * Lazily builds one shared Retrofit, and one BizProtocol proxy from it, using the app host, access
 * token and mac key. Each request carries Accept-Language and a GAEA authorization header. invalid
 * clears both, so the next getApi rebuilds them with the credentials current at that moment.
 */
package nd.sdp.elearning.feedback.base;

import com.nd.hy.android.frame.ElearningConfigs;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.common.leaf.core.util.RetrofitUtil;
import nd.sdp.elearning.feedback.util.AuthUtils;

import retrofit2.Retrofit;

public class BizClient {

  public static final String API_VER = "/v1/";

  private static volatile Retrofit retrofit;

  private static volatile BizProtocol protocol;

  /**
   * 指定 header 参数的 Retrofit
   * @param baseUrl
   * @param accessToken
   * @param macKey
   */
  static Retrofit getRetrofit(String baseUrl, String accessToken, String macKey) {
    // The arguments are used only on the first build; later calls return the cached instance
    // whatever is passed.
    if (retrofit == null) {
      Map<String, String> params = new HashMap<>();
      Map<String, String> header = new HashMap<>();
      header.put("Accept-Language", AppConfig.getAppLang());
      header.put("X-Gaea-Authorization", "GAEA" + " " + "id=\"" + ElearningConfigs.getSyncAppKey() + "\"");
      retrofit = RetrofitUtil.buildRetrofit(baseUrl, accessToken, macKey, params, header);
    }
    return retrofit;
  }

  public synchronized static BizProtocol getApi() {
    if (protocol == null) {
      Retrofit retrofit = getRetrofit(AppConfig.getAppHost(), AuthUtils.getAccessToken(), AuthUtils.getMacKey());
      protocol = retrofit.create(BizProtocol.class);
    }
    return protocol;
  }

  /**
   * Clearing both fields under the same class lock as getApi makes the next getApi call read fresh
   * host and credentials.
   */
  public synchronized static void invalid() {
    retrofit = null;
    protocol = null;  }
}
