// Stand-in for the app's reward server (which cannot be had here): answers the api/v1 calls the app makes
// from an in-memory copy of a JSON data file (never written back) and serves generated solid-colour PNGs.
package rewardserver;

import com.cylerel.rewardapp.AppUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public class RewardServer implements HttpHandler {

    private static final String BASE_KEY = "DprmiHt7aFILWJFPszA+zIQx3LoyegqXnK1xzCZVXHoIWBo6m0AmSA==";
    private static final List<String> USER_CALLS = Arrays.asList("web", "checkspin", "cr_daily", "video", "apps", "rewards");
    private static final List<String> ITEM_CALLS = Arrays.asList("cr_web", "cr_spin", "cr_video", "cr_app");

    private final JSONObject data;
    private final Map<String, List<JSONObject>> history = new HashMap<>();
    private final Set<String> claims = new HashSet<>();
    private final Map<String, Integer> spins = new HashMap<>();

    public RewardServer(JSONObject data) {
        this.data = data;
    }

    // args[0]: the data file (default stubs/rewardserver.json).
    public static void main(String[] args) throws IOException {
        System.setProperty("java.awt.headless", "true");
        start(args.length > 0 ? args[0] : "stubs/rewardserver.json");
        System.out.println("Reward server stand-in listening on " + AppUtils.decode(BASE_KEY));
    }

    // Starts the server on the settings' base address; call stop(0) on the result to end it.
    public static HttpServer start(String dataPath) throws IOException {
        JSONObject data;
        try {
            data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataPath)), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException("Bad data file " + dataPath + ": " + e.getMessage(), e);
        }
        URI base = URI.create(AppUtils.decode(BASE_KEY));
        int port = base.getPort() != -1 ? base.getPort() : 80;
        HttpServer server = HttpServer.create(new InetSocketAddress(base.getHost(), port), 0);
        server.createContext("/", new RewardServer(data));
        server.start();
        return server;
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // From the raw text: URI parsing would take "//images/x.png" as host "images" and path "/x.png".
            String path = exchange.getRequestURI().toString().replaceFirst("[?#].*", "").replaceAll("/+", "/");
            String method = exchange.getRequestMethod();
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (method.equals("GET") && path.startsWith("/images/") && path.length() > 8) {
                send(exchange, 200, "image/png", png(path.substring(8)));
                return;
            }
            String call = path.startsWith("/api/v1/") ? path.substring(8) : "";
            JSONObject reply = null;
            int status = 200;
            if (method.equals("POST") && call.equals("login")) {
                reply = login(form(body));
            } else if (method.equals("POST") && call.equals("reward-request")) {
                reply = basicAuthOk(auth) ? redeem(form(body)) : null;
                status = reply == null ? 401 : 200;
            } else if (method.equals("GET") && !call.isEmpty()) {
                String[] p = call.split("/");
                boolean known = (p.length == 1 && p[0].equals("rewards")) || (p.length == 2 && USER_CALLS.contains(p[0]))
                        || (p.length == 3 && ITEM_CALLS.contains(p[0]));
                if (known) {
                    JSONObject user = p.length == 1 ? userBy("token", auth) : userBy("id", p[1]);
                    reply = user != null && user.getString("token").equals(auth) ? get(p, user) : null;
                    status = reply == null ? 401 : 200;
                } else {
                    status = 404;
                }
            } else {
                status = 404;
            }
            if (status != 200) {
                reply = message(0, status == 401 ? "Unauthorized" : "Not found");
            }
            send(exchange, status, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException | RuntimeException e) {
            send(exchange, 500, "application/json; charset=utf-8",
                    ("{\"success\":0,\"data\":" + JSONObject.quote(String.valueOf(e)) + "}").getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private JSONObject login(Map<String, String> form) throws JSONException {
        JSONObject user = userBy("email", form.get("email"));
        if (user == null || !user.getString("password").equals(form.get("password"))) {
            return message(0, "Wrong email or password");
        }
        JSONObject out = new JSONObject().put("user_id", user.getString("id"));
        for (String key : new String[] {"token", "name", "email", "phone", "referid"}) {
            out.put(key, user.getString(key));
        }
        for (int i = 1; i <= 8; i++) {
            out.put("position_" + i, user.getString("position_" + i));
            out.put("pc_" + i, user.getString("pc_" + i));
        }
        return new JSONObject().put("success", 1).put("data", out);
    }

    // The token-checked GET calls; p = the path after api/v1/ split at "/", user = the checked user.
    private JSONObject get(String[] p, JSONObject user) throws JSONException {
        String uid = user.getString("id");
        String today = LocalDate.now().toString();
        switch (p[0]) {
            case "web":
                return list(data.getJSONArray("links"));
            case "video":
                return list(data.getJSONArray("videos"));
            case "apps":
                return list(data.getJSONArray("apps"));
            case "rewards":
                return list(p.length == 1 ? data.getJSONArray("catalogue") : new JSONArray(historyOf(uid)));
            case "checkspin":
                return new JSONObject().put("success", 1).put("spinlimit", data.getInt("spinlimit"))
                        .put("count", spins.getOrDefault(uid + "/" + today, 0));
            case "cr_spin": {
                int count = spins.getOrDefault(uid + "/" + today, 0);
                if (count >= data.getInt("spinlimit")) {
                    return message(0, "You have no spins left today");
                }
                int points = number(p[2]);
                if (points < 0) {
                    return message(0, "Invalid points");
                }
                spins.put(uid + "/" + today, count + 1);
                return earn(user, points, "Lucky spin", "spin");
            }
            case "cr_daily":
                if (!claims.add("daily/" + uid + "/" + today)) {
                    return message(0, "Already claimed today");
                }
                return earn(user, data.getInt("dailypoints"), "Daily check-in", "daily");
            case "cr_web":
                return claim(user, data.getJSONArray("links"), p[2], "web", "/" + today, "point", "title");
            case "cr_video":
                return claim(user, data.getJSONArray("videos"), p[2], "video", "/" + today, "point", "title");
            default: // cr_app: once ever per app
                return claim(user, data.getJSONArray("apps"), p[2], "app", "", "points", "name");
        }
    }

    private JSONObject claim(JSONObject user, JSONArray items, String id, String type, String period,
            String pointsKey, String titleKey) throws JSONException {
        JSONObject item = null;
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getString("id").equals(id)) {
                item = items.getJSONObject(i);
            }
        }
        if (item == null) {
            return message(0, "No such offer");
        }
        if (!claims.add(type + "/" + user.getString("id") + "/" + id + period)) {
            return message(0, period.isEmpty() ? "Already claimed" : "Already claimed today");
        }
        return earn(user, item.getInt(pointsKey), item.getString(titleKey), type);
    }

    private JSONObject earn(JSONObject user, int points, String remarks, String type) throws JSONException {
        user.put("points", user.getInt("points") + points);
        record(user.getString("id"), points, remarks, type);
        return message(1, "You earned " + points + " points");
    }

    private JSONObject redeem(Map<String, String> form) throws JSONException {
        JSONObject user = userBy("id", form.get("user_id"));
        int amount = number(form.get("amount"));
        if (user == null || amount <= 0) {
            return message(0, user == null ? "Unknown user" : "Invalid amount");
        }
        if (user.getInt("points") < amount) {
            return message(0, "Not enough points");
        }
        user.put("points", user.getInt("points") - amount);
        record(user.getString("id"), -amount, "Redeemed: " + form.get("type") + " (" + form.get("mobile") + ")", "redeem");
        return message(1, "Reward request sent");
    }

    private boolean basicAuthOk(String header) {
        String expected = AppUtils.decode("cmV3YXJkZnNKR1NB") + ":" + AppUtils.decode("A0jsyi6FwCedSw8N4EZ6dQ==");
        try {
            return header != null && header.startsWith("Basic ")
                    && new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8).equals(expected);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private void record(String uid, int amount, String remarks, String type) throws JSONException {
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        historyOf(uid).add(0, new JSONObject().put("amount", String.valueOf(amount)).put("remarks", remarks)
                .put("date", date).put("type", type));
    }

    private List<JSONObject> historyOf(String uid) {
        return history.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    private JSONObject userBy(String key, String value) throws JSONException {
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (value != null && users.getJSONObject(i).getString(key).equals(value)) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static JSONObject list(JSONArray array) throws JSONException {
        return new JSONObject().put("success", 1).put("data", array);
    }

    private static JSONObject message(int success, String text) throws JSONException {
        return new JSONObject().put("success", success).put("data", text);
    }

    // The body is read as application/x-www-form-urlencoded whatever the Content-Type says.
    private static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    // A 64x64 PNG of one colour picked from the name.
    private static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = (name.hashCode() & 0x7F7F7F) | 0x404040;
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
    }
}
