// Stands in for the app's backend: the in-memory state seeded from seed.json, sessions and codes.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Everything the server knows: the seed's data (changed by the requests), login sessions and the
 * SMS, captcha and other codes it issued. Requests are served one at a time under its lock.
 */
public class State {

    private static final Pattern DAY = Pattern.compile("\\{(today|month)([+-]\\d+)?}");

    public final JsonObject root;
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 900000;
    private final PrintStream log;
    /** Files uploaded to the server, by id (see FileArea). */
    public final Map<String, Call.Upload> files = new LinkedHashMap<>();
    /** Face verifications started (by biz_id or order_no), see OcrArea. */
    final Map<String, JsonObject> faceSessions = new HashMap<>();

    State(JsonObject seed, PrintStream log) {
        this.root = seed;
        this.log = log;
    }

    /**
     * Reads seed.json: the file named by the system property "backend.seed", else seed.json from
     * the classpath, else stubs/server/seed.json under the working directory. Dates written as
     * {today}, {today-3}, {month}, {month-1} become dates relative to the day the server starts.
     */
    public static JsonObject loadSeed() {
        try {
            String text = null;
            String file = System.getProperty("backend.seed");
            if (file != null) {
                text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
            }
            if (text == null) {
                try (InputStream in = State.class.getResourceAsStream("/seed.json")) {
                    if (in != null) {
                        text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    }
                }
            }
            if (text == null) {
                Path path = Paths.get("stubs", "server", "seed.json");
                text = new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
            }
            return JsonParser.parseString(resolveDates(text)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
    }

    static String resolveDates(String text) {
        Matcher m = DAY.matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            int offset = m.group(2) == null ? 0 : Integer.parseInt(m.group(2).replace("+", ""));
            Calendar c = Calendar.getInstance();
            String value;
            if ("today".equals(m.group(1))) {
                c.add(Calendar.DAY_OF_MONTH, offset);
                value = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(c.getTime());
            } else {
                c.set(Calendar.DAY_OF_MONTH, 1);
                c.add(Calendar.MONTH, offset);
                value = new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(c.getTime());
            }
            m.appendReplacement(out, value);
        }
        m.appendTail(out);
        return out.toString();
    }

    public void log(String line) {
        synchronized (log) {
            log.println(line);
            log.flush();
        }
    }

    public JsonObject settings() {
        return Json.obj(root, "settings");
    }

    /** The shared (not per-driver) data of one area. */
    public JsonObject shared(String area) {
        return Json.obj(root, area);
    }

    public JsonArray drivers() {
        return Json.arr(root, "drivers");
    }

    public JsonObject driver(String driverId) {
        for (JsonElement e : drivers()) {
            JsonObject d = e.getAsJsonObject();
            if (driverId.equals(Json.str(Json.obj(d, "user"), "driver_id"))) {
                return d;
            }
        }
        return null;
    }

    public JsonObject driverByMobile(String mobile) {
        if (mobile == null) {
            return null;
        }
        for (JsonElement e : drivers()) {
            JsonObject d = e.getAsJsonObject();
            if (mobile.trim().equals(Json.str(Json.obj(d, "user"), "mobile"))) {
                return d;
            }
        }
        return null;
    }

    public static String driverIdOf(JsonObject driver) {
        return Json.str(Json.obj(driver, "user"), "driver_id");
    }

    public String newId(String prefix) {
        return prefix + (nextId++);
    }

    public String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    public String randomDigits(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    // ---- sessions ----

    public String newToken(String driverId) {
        String token = randomHex(16);
        sessions.put(token, driverId);
        return token;
    }

    String sessionDriver(String token) {
        return token == null ? null : sessions.get(token);
    }

    public void dropToken(String token) {
        sessions.remove(token);
    }

    public void dropTokens(String driverId) {
        for (Iterator<Map.Entry<String, String>> it = sessions.entrySet().iterator(); it.hasNext(); ) {
            if (it.next().getValue().equals(driverId)) {
                it.remove();
            }
        }
    }

    // ---- codes (SMS, captcha, bank card SMS ...) ----

    /**
     * Issues a new code for a kind ("sms", "captcha", "bank_sms") and key (a mobile, a captcha id),
     * prints it to the log as the gateway's stand-in and keeps it for the configured time.
     */
    public String issueCode(String kind, String key, int length) {
        String code = randomDigits(length);
        long ttl = Json.num(settings(), "code_ttl_seconds", 300) * 1000L;
        codes.put(kind + ":" + key, new String[]{code, String.valueOf(System.currentTimeMillis() + ttl)});
        lastCodes.put(kind + ":" + key, code);
        log("[" + kind + "] " + key + " code " + code);
        return code;
    }

    /** True when the code matches the last one issued and is not expired; a match is used up. */
    public boolean checkCode(String kind, String key, String code) {
        String[] issued = codes.get(kind + ":" + key);
        if (issued == null || code == null || System.currentTimeMillis() > Long.parseLong(issued[1])) {
            return false;
        }
        if (!issued[0].equals(code.trim())) {
            return false;
        }
        codes.remove(kind + ":" + key);
        return true;
    }

    /** Marks a key as verified (for example a mobile whose SMS code passed) for the code lifetime. */
    public void markVerified(String kind, String key) {
        long ttl = Math.max(1800, Json.num(settings(), "code_ttl_seconds", 300)) * 1000L;
        codes.put(kind + ":" + key, new String[]{"verified", String.valueOf(System.currentTimeMillis() + ttl)});
    }

    public boolean isVerified(String kind, String key) {
        String[] v = codes.get(kind + ":" + key);
        return v != null && "verified".equals(v[0]) && System.currentTimeMillis() <= Long.parseLong(v[1]);
    }

    public void clearVerified(String kind, String key) {
        codes.remove(kind + ":" + key);
    }

    /** The last code issued for a kind and key (what the log printed), for tests in the same process. */
    public String lastCode(String kind, String key) {
        return lastCodes.get(kind + ":" + key);
    }

    // ---- time ----

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }
}
