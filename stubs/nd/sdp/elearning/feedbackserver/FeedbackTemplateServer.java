/*
 * The template list is read once, on the first start call, and kept by the handler; later calls
 * reuse the same server and only set the host property again. Among duplicate matches, the last
 * template in the list is answered.
 */
package nd.sdp.elearning.feedbackserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.elearning.feedback.base.AppConfig;

/**
 * Replacement of the feedback template service: an HTTP server on a free port of 127.0.0.1 serving
 * the templates of feedback_templates.json beside this class (on the class path) as JSON:
 * {@code GET /v1/templates/<id>} and {@code GET /v1/templates/code/<code>}. An unknown template is
 * answered 404 with {@code {"code", "message"}}. {@link #start()} points the app's host setting at it.
 */
public class FeedbackTemplateServer {
    private static final String PATH = "/v1/templates/";
    private static HttpServer sServer;

    public static synchronized void start() throws IOException {
        if (sServer == null) {
            InputStreamReader in = new InputStreamReader(
                    FeedbackTemplateServer.class.getResourceAsStream("feedback_templates.json"), "UTF-8");
            final List<Map<String, Object>> templates;
            try {
                templates = new Gson().fromJson(in, new TypeToken<List<Map<String, Object>>>() {
                }.getType());
            } finally {
                in.close();
            }
            sServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            sServer.createContext(PATH, new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    String[] path = exchange.getRequestURI().getRawPath().substring(PATH.length()).split("/", -1);
                    String key = path.length == 1 ? "id" : path.length == 2 && "code".equals(path[0]) ? "code" : null;
                    String value = URLDecoder.decode(path[path.length - 1], "UTF-8");
                    Object answer = null;
                    int status = 200;
                    for (Map<String, Object> template : templates) {
                        if (key != null && value.equals(template.get(key))) {
                            answer = template;
                        }
                    }
                    if (answer == null) {
                        Map<String, String> error = new HashMap<String, String>();
                        error.put("code", "FEEDBACK/TEMPLATE_NOT_FOUND");
                        error.put("message", "No feedback template with " + (key == null ? "path" : key) + " " + value);
                        answer = error;
                        status = 404;
                    }
                    byte[] body = new Gson().toJson(answer).getBytes("UTF-8");
                    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                    exchange.sendResponseHeaders(status, body.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(body);
                    out.close();
                }
            });
            sServer.start();
        }
        System.setProperty(AppConfig.HOST, "http://127.0.0.1:" + sServer.getAddress().getPort() + "/");
    }
}
