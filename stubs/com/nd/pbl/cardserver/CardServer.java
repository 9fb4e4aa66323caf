package com.nd.pbl.cardserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.pbl.pblcomponent.command.CardCmd;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import okio.Okio;

/**
 * Replacement for the personal home card's server, and for the RBAC answer of the component: a
 * small HTTP server on the loopback address that answers from card_data.json beside this class (on
 * the class path) and the files named in it.
 * <pre>
 * GET card/header              header settings; the logo's dentry id resolved to a file address
 * GET users/{uid}/level        level, cexp (exp within the level) and gap (width of the level), from
 *                              the user's exp and the level thresholds, plus title, sex, gold, rflowers
 * GET users/{uid}/erp          {"result": {"levelbg", "medals": [{"number", "pic"}]}}
 * GET users/{uid}/params/{p}   {"value": the user's p (gold, emoney, flower)}
 * GET rbac/resources?...uid=N  {"resources": the codes of the user's role; "guest" for others}
 * GET files/{name}             a file beside the data file
 * </pre>
 * {@link #start()} points the app's setting {@link CardCmd#SERVER} at the server.
 */
public class CardServer {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static void start() throws IOException {
        final JsonNode data = MAPPER.readTree(CardServer.class.getResource("card_data.json"));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        final String base = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
                String query = exchange.getRequestURI().getQuery();
                byte[] body = null;
                if (path.length == 2 && path[0].equals("files")) {
                    try (InputStream in = CardServer.class.getResourceAsStream(path[1])) {
                        body = in == null ? null : Okio.buffer(Okio.source(in)).readByteArray();
                    }
                } else {
                    JsonNode reply = answer(data, path, query == null ? "" : query, base);
                    body = reply == null ? null : MAPPER.writeValueAsBytes(reply);
                }
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                if (body != null) {
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                }
                exchange.close();
            }
        });
        server.start();
        System.setProperty(CardCmd.SERVER, base);
    }

    private static JsonNode answer(JsonNode data, String[] path, String query, String base) {
        if (path.length == 2 && path[0].equals("card") && path[1].equals("header")) {
            ObjectNode header = data.get("header").deepCopy();
            header.put("logo_dentry_id", base + "files/" + header.path("logo_dentry_id").asText());
            return header;
        }
        if (path.length == 2 && path[0].equals("rbac") && path[1].equals("resources")) {
            JsonNode user = data.get("users").get(query.replaceAll(".*\\buid=(\\d*).*", "$1"));
            return MAPPER.createObjectNode().set("resources", data.get("roles").get(user == null ? "guest" : user.get("role").asText()));
        }
        JsonNode user = path.length >= 3 && path[0].equals("users") ? data.get("users").get(path[1]) : null;
        if (user == null) {
            return null;
        }
        if (path.length == 3 && path[2].equals("level")) {
            JsonNode levels = data.get("levels");
            long exp = user.get("exp").asLong();
            int level = 0;
            while (level < levels.size() && levels.get(level).asLong() <= exp) {
                level++;
            }
            long start = levels.get(level - 1).asLong();
            ObjectNode reply = MAPPER.createObjectNode().put("level", level).put("cexp", exp - start)
                    .put("gap", level < levels.size() ? levels.get(level).asLong() - start : 0);
            reply.put("title", user.path("title").asText()).put("sex", user.path("sex").asText());
            reply.set("gold", user.get("gold"));
            reply.set("rflowers", user.get("flower"));
            return reply;
        }
        if (path.length == 3 && path[2].equals("erp")) {
            ArrayNode medals = MAPPER.createArrayNode();
            for (JsonNode medal : user.path("medals")) {
                medals.addObject().put("number", medal.get("number").asText()).put("pic", base + "files/" + medal.get("pic").asText());
            }
            ObjectNode result = MAPPER.createObjectNode().put("levelbg", user.path("levelbg").asText());
            result.set("medals", medals);
            return MAPPER.createObjectNode().set("result", result);
        }
        if (path.length == 4 && path[2].equals("params") && user.has(path[3])) {
            return MAPPER.createObjectNode().put("value", user.get(path[3]).asText());
        }
        return null;
    }
}
