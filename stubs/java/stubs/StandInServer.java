// Stand-in for the game321 account server and the Efun login server: one HTTP server on loopback at
// the port that the app's URL settings name (127.0.0.1:18321). Accounts live in memory and every
// answer is computed from the request. Run alone with its main; tests and examples call start().
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class StandInServer {
    public static final int PORT = 18321;
    private static HttpServer server;
    // game321: user name -> {id, password, email, user type}; guest id -> {own id, bound user name}
    private static final Map<String, String[]> accounts = new HashMap<String, String[]>();
    private static final Map<String, String[]> guests = new HashMap<String, String[]>();
    // Efun: player id -> Efun user id, and back
    private static final Map<String, String> efunIds = new HashMap<String, String>();
    private static final Map<String, String> playerIds = new HashMap<String, String>();
    // Efun: player id -> the advertiser that its registration is attributed to
    private static final Map<String, String> advertisers = new HashMap<String, String>();

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("stand-in server on http://127.0.0.1:" + PORT + "/");
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                String query = exchange.getRequestURI().getRawQuery();
                String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
                String path = exchange.getRequestURI().getPath();
                byte[] reply = answer(path.substring(path.lastIndexOf('/') + 1), form(query != null ? query : body)).getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", path.endsWith("recharge") ? "text/html; charset=utf-8" : "application/json");
                exchange.sendResponseHeaders(200, reply.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply);
                }
            }
        });
        server.start();
    }

    public static synchronized String advertiserOf(String player) {
        return advertisers.get(player);
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static Map<String, String> form(String encoded) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        for (String pair : (encoded == null ? "" : encoded).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static synchronized String answer(String method, Map<String, String> in) {
        String guestId = in.get("guestId"), name = in.get("username"), password = in.get("password");
        String[] account = name == null ? null : accounts.get(name);
        switch (method) {
            case "checkGuestIdBinding":
                return ok(guest(guestId)[1] != null);
            case "guestLogin": {
                String[] guest = guest(guestId);
                if (guest[1] == null) {
                    return ok(json("id", guest[0], "name", "guest", "email", "", "token", token(), "userType", "0"));
                }
                String[] bound = accounts.get(guest[1]);
                return ok(json("id", bound[0], "name", guest[1], "email", bound[2], "token", token(), "userType", bound[3]));
            }
            case "game321Register":
                if (name == null || name.isEmpty() || password == null || password.isEmpty()) {
                    return fail(1, "user name and password are required");
                }
                if (account != null) {
                    return fail(2, "user name " + name + " is taken");
                }
                return bind(guestId, name, newAccount(name, "U", password, "", "1"));
            case "game321Login":
                if (account == null) {
                    return fail(3, "unknown user " + name);
                }
                if (!account[1].equals(password)) {
                    return fail(4, "wrong password");
                }
                return bind(guestId, name, account);
            case "facebookLogin": {
                // The token stands for the Facebook identity: this server cannot ask Facebook.
                String token = in.get("token");
                if (token == null || token.isEmpty()) {
                    return fail(5, "no Facebook token");
                }
                String fbName = "fb_" + token;
                String[] fb = accounts.containsKey(fbName) ? accounts.get(fbName) : newAccount(fbName, "F", null, "null", "2");
                bind(guestId, fbName, fb);
                return ok(json("name", fbName, "id", fb[0], "email", fb[2], "token", token()));
            }
            case "thirdPartReg": {
                String player = in.get("userId");
                if (player == null || player.isEmpty()) {
                    return json("code", "1001", "message", "player id is empty").toString();
                }
                String code = efunIds.containsKey(player) ? "1006" : "1000";
                if (!efunIds.containsKey(player)) {
                    efunIds.put(player, "E" + (efunIds.size() + 1));
                    playerIds.put(efunIds.get(player), player);
                    advertisers.put(player, in.get("advertisersName"));
                }
                return json("code", code, "message", "ok", "userId", efunIds.get(player), "thirdPlateId", player).toString();
            }
            case "userIdToTpid": {
                String player = playerIds.get(in.get("userId"));
                return player == null ? json("code", "1002", "message", "unknown user id").toString()
                        : json("code", "1000", "message", "ok", "thirdPlateId", player).toString();
            }
            case "recharge":
                return "<html><body><h3>Recharge (billing stand-in: nothing is paid)</h3><p>" + in + "</p></body></html>";
            default:
                return fail(9, "unknown method " + method);
        }
    }

    private static String[] guest(String guestId) {
        if (!guests.containsKey(guestId)) {
            guests.put(guestId, new String[] {"G" + (guests.size() + 1), null});
        }
        return guests.get(guestId);
    }

    private static String[] newAccount(String name, String idPrefix, String password, String email, String userType) {
        String[] account = {idPrefix + (accounts.size() + 1), password, email, userType};
        accounts.put(name, account);
        return account;
    }

    private static String bind(String guestId, String name, String[] account) {
        if (guestId != null) {
            guest(guestId)[1] = name;
        }
        return ok(json("id", account[0], "token", token()));
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String ok(Object data) {
        return json("code", 0, "msg", "ok", "data", data).toString();
    }

    private static String fail(int code, String msg) {
        return json("code", code, "msg", msg).toString();
    }

    /** A JSON object of key, value pairs: a String value is quoted, any other is written as it is. */
    private static StringBuilder json(Object... pairs) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            sb.append(i == 0 ? "\"" : ",\"").append(pairs[i]).append("\":");
            sb.append(v instanceof String ? "\"" + ((String) v).replace("\\", "\\\\").replace("\"", "\\\"") + "\"" : v);
        }
        return sb.append('}');
    }
}
