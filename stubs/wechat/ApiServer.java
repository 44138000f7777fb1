/*
 * Stand-in for the WeChat API server, which these machines can't reach: its four sign-in calls on
 * 127.0.0.1, answered from the request and the tokens issued so far.
 */
package wechat;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ApiServer {
    /** Live tokens, each to the openid that it was issued for. */
    private final Map<String, String> accessTokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final HttpServer server;

    public ApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/sns/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The openid of the user who signs in with this code. */
    public static String openid(String code) {
        return "o" + Integer.toHexString(code.hashCode());
    }

    public synchronized void expireAccessTokens() {
        accessTokens.clear();
    }

    public synchronized void expireRefreshTokens() {
        refreshTokens.clear();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
        }
        String openid = accessTokens.get(query.get("access_token"));
        boolean live = openid != null && openid.equals(query.get("openid"));
        String code = query.getOrDefault("code", "");
        String owner = refreshTokens.get(query.get("refresh_token"));
        Object answer = switch (exchange.getRequestURI().getPath()) {
            // Issues tokens for any non-empty code and ignores appid and secret, unlike the WeChat
            // server, which rejects an unknown app or a code that has been used before.
            case "/sns/oauth2/access_token" -> code.isEmpty() ? result(41008, "missing code") : issue(openid(code));
            case "/sns/auth" -> live ? result(0, "ok") : result(42001, "access_token expired");
            case "/sns/oauth2/refresh_token" -> owner != null ? issue(owner) : result(42002, "refresh_token expired");
            case "/sns/userinfo" -> live ? Map.of("openid", openid, "nickname", "user " + openid, "sex", 0)
                    : result(42001, "access_token expired");
            default -> result(-1, "unknown call");
        };
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private Map<String, Object> issue(String openid) {
        String accessToken = UUID.randomUUID().toString();
        String refreshToken = UUID.randomUUID().toString();
        accessTokens.put(accessToken, openid);
        refreshTokens.put(refreshToken, openid);
        // expires_in says 7200 s, but here tokens never lapse with time; they end only through
        // expireAccessTokens or expireRefreshTokens. WeChat ends an access token once that time
        // has passed.
        return Map.of("access_token", accessToken, "expires_in", 7200, "refresh_token", refreshToken,
                "openid", openid, "scope", "snsapi_userinfo");
    }

    private static Map<String, Object> result(int code, String message) {
        return Map.of("errcode", code, "errmsg", message);
    }
}
