package nd.sdp.common.leaf.core.util;

import android.util.Base64;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Stand-in for the leaf core's Retrofit builder, handing on to Retrofit, OkHttp, Gson and the
 * RxJava adapter. Every request gets the given query parameters and headers; with a token and MAC
 * key it is signed (HTTP MAC access authentication: HMAC-SHA256 over nonce, method, path with
 * query, host and port).
 */
public class RetrofitUtil {

    public static Retrofit buildRetrofit(String baseUrl, final String accessToken, final String macKey,
                                         final Map<String, String> params, final Map<String, String> headers) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl.Builder url = request.url().newBuilder();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    url.addQueryParameter(param.getKey(), param.getValue());
                }
                Request.Builder builder = request.newBuilder().url(url.build());
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    builder.header(header.getKey(), header.getValue());
                }
                if (accessToken != null && macKey != null) {
                    builder.header("Authorization", sign(request.method(), url.build(), accessToken, macKey));
                }
                return chain.proceed(builder.build());
            }
        }).build();
        return new Retrofit.Builder().baseUrl(baseUrl).client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    private static String sign(String method, HttpUrl url, String token, String key) throws IOException {
        String nonce = System.currentTimeMillis() + ":" + Long.toHexString(new SecureRandom().nextLong());
        String query = url.encodedQuery() == null ? "" : "?" + url.encodedQuery();
        String text = nonce + "\n" + method + "\n" + url.encodedPath() + query + "\n" + url.host() + "\n" + url.port() + "\n\n";
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256"));
            String digest = Base64.encodeToString(mac.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
            return "MAC id=\"" + token + "\",nonce=\"" + nonce + "\",mac=\"" + digest + "\"";
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }
}
