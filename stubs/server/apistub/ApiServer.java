/*
 * Stand-in for the app's back-end API (the app's servers can't be had): a small HTTP server on
 * this machine that keeps its state in memory, seeded from the JSON files in stubs/server/data/.
 * It routes on the request path's last two segments ("MobApi/Login", "AEPS/BalanceEnquiry"),
 * whatever host the app named, decrypts the bodies the app encrypts with util.Encrypt (same keys,
 * same cipher) and answers from its state. Each area of the API is a class of routes in this
 * package. The app is pointed at it with -Dpaisa.api.base=http://127.0.0.1:PORT (RetroClient).
 */
package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ApiServer {

    /** One endpoint: the request body (null for a GET) to the answer, serialised by Gson. */
    public interface Route {
        Object answer(JsonObject body) throws Exception;
    }

    /** The keys the app encrypts with, each endpoint its own. */
    static final String[] KEYS = {"YOUR_ENCRYPTION_KEY", "ENCRYPTION_KEY", "ENCRYPTION_KEY_PLACEHOLDER"};

    final Map<String, Route> routes = new HashMap<>();
    final Map<String, JsonObject> data = new HashMap<>();
    final Gson gson = new Gson();
    final AtomicLong ids = new AtomicLong(100000);
    HttpServer http;

    public ApiServer() throws Exception {
        File dir = new File(System.getProperty("paisa.api.data", "stubs/server/data"));
        for (File f : dir.listFiles()) {
            if (f.getName().endsWith(".json")) {
                String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                data.put(f.getName().replace(".json", ""), new JsonParser().parse(text).getAsJsonObject());
            }
        }
        new LoginRoutes(this);
        new InsuranceRoutes(this);
        new AddFundsRoutes(this);
        new MposRoutes(this);
        new AepsRoutes(this);
        new RechargeRoutes(this);
        new WalletRoutes(this);
        new MicroAtmRoutes(this);
        new BbpsRoutes(this);
        new ProfileRoutes(this);
        new AirtelRoutes(this);
        new DmtRoutes(this);
        new IciciKotakRoutes(this);
    }

    public static void main(String[] args) throws Exception {
        ApiServer server = new ApiServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("API stand-in on http://127.0.0.1:" + server.port());
    }

    public ApiServer start(int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The seeded state of one area (stubs/server/data/NAME.json). */
    public JsonObject data(String name) {
        return data.get(name);
    }

    String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /**
     * Keeps a transaction of the agent's history in the area's "transactions" (ProfileRoutes lists every row there
     * with a userid): the row brings userid, servicename, txnamount, status and what else it has (reason, reference,
     * relatedreference, info1..info8); a transaction number, a nil fee and the time are added. Returns the row.
     */
    JsonObject record(String area, JsonObject row) {
        if (!data(area).has("transactions")) {
            data(area).add("transactions", new JsonArray());
        }
        if (!row.has("transactionid")) {
            row.addProperty("transactionid", nextId());
        }
        if (!row.has("txnfee")) {
            row.addProperty("txnfee", "0.00");
        }
        row.addProperty("createddate", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
        settle(row, str(row, "status"), str(row, "reason"));
        data(area).getAsJsonArray("transactions").add(row);
        return row;
    }

    /** A history row's outcome (Success, Failed or Pending); a failed one keeps its reason also under info7, where the screens read it. */
    static void settle(JsonObject row, String status, String reason) {
        row.addProperty("status", status);
        row.addProperty("reason", reason);
        if (status.equals("Failed")) {
            row.addProperty("info7", reason);
        }
    }

    void handle(HttpExchange ex) {
        try {
            String[] parts = ex.getRequestURI().getPath().replaceAll("/+$", "").split("/");
            String path = parts.length >= 2 ? parts[parts.length - 2] + "/" + parts[parts.length - 1] : "";
            InputStream in = ex.getRequestBody();
            byte[] raw = readAll(in);
            JsonObject body = null;
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                body = new JsonParser().parse(text).getAsJsonObject();
            } else if (text.startsWith("[")) {
                // an array body (the mPOS EMI sale: the transaction, then its EMI details) is read as its first object
                body = new JsonParser().parse(text).getAsJsonArray().get(0).getAsJsonObject();
            }
            Route route = routes.get(path);
            int code = 200;
            String out;
            if (route == null) {
                code = 404;
                out = "{\"message\":\"no such endpoint: " + path + "\"}";
            } else {
                Object answer;
                synchronized (this) {
                    answer = route.answer(body);
                }
                out = answer instanceof JsonElement ? answer.toString() : gson.toJson(answer);
            }
            byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(code, bytes.length);
            OutputStream os = ex.getResponseBody();
            os.write(bytes);
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** util.Encrypt undone: AES/CBC/PKCS5 with the key's first 16 bytes as key and IV, Base64. */
    public static String decrypt(String text, String key) throws Exception {
        byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes));
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    /** The comma-separated fields of an encrypted TextToDecrypt body, with whichever app key opens it. */
    public static String[] fields(JsonObject body) {
        String text = body.get("TextToDecrypt").getAsString();
        for (String key : KEYS) {
            try {
                String plain = decrypt(text, key);
                if (plain.chars().allMatch(c -> c >= 0x20 && c < 0xFFFD)) {
                    return plain.split(",", -1);
                }
            } catch (Exception ignored) {
                // not this key
            }
        }
        throw new IllegalArgumentException("body does not open with any app key");
    }

    /** A JSON object from key, value pairs. */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) kv[i], (JsonElement) v);
            } else {
                o.addProperty((String) kv[i], v == null ? null : String.valueOf(v));
            }
        }
        return o;
    }

    public static JsonArray list(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    /** The element of the array whose key holds the value (case ignored), or null. */
    public static JsonObject find(JsonArray a, String key, String value) {
        for (JsonElement e : a) {
            if (str(e.getAsJsonObject(), key).equalsIgnoreCase(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static List<String> asList(String[] a) {
        return Arrays.asList(a);
    }
}
