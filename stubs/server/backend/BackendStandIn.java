/*
 * Stand-in for the app's backend: the Discuz plugins on the app's host (network/UrlManager) that
 * sign users in through WeChat and bill the membership. A plain stand-in on 127.0.0.1 for runs and
 * tests: every answer is computed from its request; no pay is ever completed (pay state: unpaid).
 *
 *   GET  source/plugin/jnpar_pay/qianshutuna.php           price + popup interval (seconds)
 *   GET  plugin.php?id=xinxiu_network:extend&token=CODE    unionid derived from the WeChat code
 *   POST /?api&action&unionid&timestamp&uname&sign         net token (sign = md5(api+action+unionid+timestamp))
 *   POST plugin.php?id=jnpar_pay:guitartunapay&apitoken..  WeChat prepay fields for the order
 *   POST plugin.php?id=jnpar_pay:query2&out_trade_no=..    pay state: NOTPAY
 */
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

public class BackendStandIn {

    /** Membership price (yuan) and popup interval (seconds) this backend is set up with. */
    public static final String PRICE = "6.00";
    public static final String INTERVAL = "60";
    static final String APP_ID = "YOUR_WECHAT_APP_ID";
    static final String MCH_ID = "YOUR_WECHAT_MCH_ID";
    static final String PAY_KEY = "YOUR_WECHAT_PAY_KEY";

    private static String baseUrl;

    /** Starts the backend once (per class), sets pipa.base_url to it and returns it. */
    public static synchronized String start() {
        if (baseUrl == null) {
            try {
                final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.createContext("/", BackendStandIn::handle);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "backend-stand-in");
                    t.setDaemon(true);
                    return t;
                }));
                // the dispatcher thread takes its daemon flag from the thread that starts it
                Thread starter = new Thread(server::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
                baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("pipa.base_url", baseUrl);
        return baseUrl;
    }

    /**
     * The unionid here is only a hash of the code, so the same code always maps to the same user.
     * A real unionid is issued by WeChat when the login code is exchanged through its OAuth
     * service.
     */
    public static String unionidFor(String code) {
        return "u" + md5("unionid:" + code);
    }

    public static String tokenFor(String unionid) {
        return md5("token:" + unionid);
    }

    private static void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String path = ex.getRequestURI().getPath();
        String id = q.getOrDefault("id", "");
        Map<String, Object> out = new LinkedHashMap<>();
        int status = 200;
        if (path.endsWith("/qianshutuna.php")) {
            out.put("price", PRICE);
            out.put("ftime", INTERVAL);
        } else if (path.endsWith("/plugin.php") && id.equals("xinxiu_network:extend")) {
            String code = q.getOrDefault("token", "");
            if (code.isEmpty()) {
                status = 400;
            } else {
                out.put("unionid", unionidFor(code));
            }
        } else if (path.equals("/") && q.containsKey("unionid")) {
            String unionid = q.get("unionid");
            String sign = md5(q.getOrDefault("api", "") + q.getOrDefault("action", "") + unionid
                    + q.getOrDefault("timestamp", ""));
            if (unionid.isEmpty() || !sign.equals(q.get("sign"))) {
                status = 403;
            } else {
                out.put("userip", ex.getRemoteAddress().getAddress().getHostAddress());
                out.put("nickname", q.getOrDefault("uname", ""));
                out.put("appid", APP_ID);
                out.put("token", tokenFor(unionid));
                out.put("openid", "o" + md5("openid:" + unionid));
                out.put("groupid", "0"); // "1" = paying member; nobody pays here
            }
        } else if (path.endsWith("/plugin.php") && id.equals("jnpar_pay:guitartunapay")) {
            String apitoken = q.getOrDefault("apitoken", "");
            if (apitoken.isEmpty()) {
                status = 403;
            } else {
                String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                // The prepay id is an MD5 hash of the token, buyid and current second. WeChat
                // Pay's order service never issued it, although real prepay ids come from that
                // service.
                String prepayId = "wx" + md5(apitoken + q.getOrDefault("buyid", "") + timestamp);
                String nonce = md5(prepayId + q.getOrDefault("desc", "")).substring(0, 16);
                TreeMap<String, String> signed = new TreeMap<>();
                signed.put("appid", APP_ID);
                signed.put("noncestr", nonce);
                signed.put("package", "Sign=WXPay");
                signed.put("partnerid", MCH_ID);
                signed.put("prepayid", prepayId);
                signed.put("timestamp", timestamp);
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, String> e : signed.entrySet()) {
                    sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("appid", APP_ID);
                data.put("mch_id", MCH_ID);
                data.put("prepay_id", prepayId);
                data.put("nonce_str", nonce);
                data.put("timestamp", timestamp);
                data.put("sign", md5(sb + "key=" + PAY_KEY).toUpperCase());
                out.put("data", data);
            }
        } else if (path.endsWith("/plugin.php") && id.equals("jnpar_pay:query2")) {
            out.put("out_trade_no", q.getOrDefault("out_trade_no", ""));
            out.put("result", "NOTPAY");
        } else {
            status = 404;
        }
        byte[] body = new Gson().toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return q;
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
