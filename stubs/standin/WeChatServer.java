// Stand-in for WeChat's API server (not reachable here): the two calls of a WeChat login, served
// on 127.0.0.1 for WxLoginFunc.WX_API_URL = base(). Accounts are added by its caller.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatServer {
    private final HttpServer server;
    private final Map<String, JSONObject> byCode = new HashMap<>();
    private final Map<String, JSONObject> byToken = new HashMap<>();

    public WeChatServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/sns/", ex -> {
            try {
                answer(ex, serve(ex.getRequestURI().getPath(), query(ex)));
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
        server.start();
    }

    private JSONObject serve(String path, Map<String, String> q) throws JSONException {
        // Ignores appid, secret and grant_type, which WeChat's server checks; any code added with
        // addAccount gets a token.
        if (path.equals("/sns/oauth2/access_token")) {
            JSONObject user = byCode.get(q.get("code"));
            if (user == null) {
                return error(40029, "invalid code");
            }
            String token = "token-" + user.getString("openid");
            byToken.put(token, user);
            // Gives no refresh_token, unlike WeChat's answer.
            return new JSONObject().put("access_token", token).put("expires_in", 7200)
                    .put("openid", user.getString("openid")).put("scope", "snsapi_userinfo");
        }
        if (path.equals("/sns/userinfo")) {
            JSONObject user = byToken.get(q.get("access_token"));
            // Answers only the stored openid, nickname and sex, where WeChat's profile also
            // carries fields such as headimgurl.
            return user != null && user.getString("openid").equals(q.get("openid")) ? user : error(40014, "invalid access_token");
        }
        return error(-1, "unknown call " + path);
    }

    /** A user who, after authorising a login, gives the app this code. */
    public void addAccount(String code, String openId, String nickName, int sex) throws JSONException {
        byCode.put(code, new JSONObject().put("openid", openId).put("nickname", nickName).put("sex", sex));
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/sns/";
    }

    public void stop() {
        server.stop(0);
    }

    private static JSONObject error(int code, String msg) throws JSONException {
        return new JSONObject().put("errcode", code).put("errmsg", msg);
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static void answer(HttpExchange ex, JSONObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
