package nd.sdp.common.leaf.core.base;

import com.google.gson.JsonParser;

import retrofit2.HttpException;

/**
 * Stand-in for the leaf core's request failure: the server's {@code message} when its error
 * answer has one, else the HTTP status, else the failure's own message.
 */
public class ErrorMessage {
    private final String mMsg;

    private ErrorMessage(String msg) {
        mMsg = msg;
    }

    static ErrorMessage from(Throwable e) {
        if (e instanceof HttpException) {
            HttpException http = (HttpException) e;
            try {
                return new ErrorMessage(new JsonParser().parse(http.response().errorBody().string())
                        .getAsJsonObject().get("message").getAsString());
            } catch (Exception notJson) {
                return new ErrorMessage(http.code() + " " + http.message());
            }
        }
        return new ErrorMessage(e.getMessage() != null ? e.getMessage() : e.toString());
    }

    public String getMsg() {
        return mMsg;
    }
}
