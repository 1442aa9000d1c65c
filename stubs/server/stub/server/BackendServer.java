// Stands in for the app's backend (which can't be had): a small HTTP server on this machine with
// the paths of the app's Retrofit interfaces, state in memory seeded from seed.json.
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

/**
 * The backend stand-in. Start it with {@link #start(int)} (0 = a free port) and point the app's
 * "server_address" setting at {@link #address()}; or run {@link #main} to serve on 127.0.0.1:11009.
 */
public class BackendServer {

    /** The areas served; a new API area is one class here plus its part of seed.json. */
    @SuppressWarnings("unchecked")
    static final List<Supplier<Area>> AREAS = Arrays.asList(new Supplier[] {
            AccountArea::new,
            CityArea::new,
            UpdateArea::new,
            DriverArea::new,
            WaybillArea::new,
            OrderArea::new,
            ExceptionArea::new,
            FaceArea::new,
            FinanceArea::new,
            OcrArea::new,
            CruiseArea::new,
            ComplaintArea::new,
            ContractArea::new,
            H5Area::new,
            FileArea::new,
            WorkbenchArea::new,
            MainArea::new,
            ProfileArea::new,
            MessageArea::new,
            AdminArea::new,
            MaterielArea::new,
            RentalArea::new,
            PayArea::new,
            LocationArea::new,
            PacketArea::new,
    });

    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    private final State state;
    private final Routes routes = new Routes();
    private HttpServer server;
    private ExecutorService executor;
    private String host = "127.0.0.1";

    public BackendServer() {
        this(State.loadSeed(), System.out);
    }

    public BackendServer(JsonObject seed, PrintStream log) {
        this.state = new State(seed, log);
        for (Supplier<Area> area : AREAS) {
            area.get().register(routes);
        }
    }

    /** Starts serving on 127.0.0.1 at the port (0 picks a free one) and returns the bound port. */
    public synchronized int start(int port) throws IOException {
        if (server != null) {
            return port();
        }
        server = HttpServer.create(new InetSocketAddress(host, port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
        return port();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL the app's "server_address" setting takes, e.g. http://127.0.0.1:11009 */
    public String address() {
        return "http://" + host + ":" + port();
    }

    public State state() {
        return state;
    }

    /** The last SMS code sent to the mobile (the server also prints it to its log). */
    public String smsCode(String mobile) {
        synchronized (state) {
            return state.lastCode("sms", mobile);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        long started = System.currentTimeMillis();
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        if (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        Map<String, String> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
            if (!e.getValue().isEmpty()) {
                headers.put(e.getKey(), e.getValue().get(0));
            }
        }
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        Routes.Route route = routes.find("HEAD".equals(method) ? "GET" : method, path);
        int code;
        Object answer;
        if (route == null) {
            code = 404;
            answer = envelope(404, "接口不存在：" + method + " " + path, null);
        } else {
            Object result;
            synchronized (state) {
                try {
                    Call call = new Call(state, method, path, exchange.getRequestURI().getRawQuery(), headers, body);
                    if (route.signed && !signValid(call)) {
                        throw new ApiException(ApiException.BAD_SIGN, "签名校验失败，请检查系统时间后重试");
                    }
                    call.token = call.header("token");
                    call.driverId = state.sessionDriver(call.token);
                    if (route.needLogin && call.driverId == null) {
                        throw new ApiException(ApiException.NOT_LOGGED_IN, "登录已过期，请重新登录");
                    }
                    Object data = route.handler.handle(call);
                    result = data instanceof Routes.Raw ? data : envelope(0, "成功", data);
                } catch (ApiException e) {
                    result = envelope(e.code, e.getMessage(), e.data);
                } catch (RuntimeException e) {
                    state.log("[error] " + method + " " + path + ": " + e);
                    result = new Routes.Raw(500, "application/json; charset=utf-8",
                            Json.GSON.toJson(envelope(500, "服务器内部错误", null)).getBytes(StandardCharsets.UTF_8));
                }
            }
            answer = result;
            code = answer instanceof Routes.Raw ? ((Routes.Raw) answer).status : 200;
        }
        Routes.Raw raw = answer instanceof Routes.Raw ? (Routes.Raw) answer
                : new Routes.Raw(code, "application/json; charset=utf-8",
                // The seed names its files by path; the app loads them from this server's address.
                Json.GSON.toJson((JsonElement) answer).replace("\"/files/", "\"" + address() + "/files/")
                        .getBytes(StandardCharsets.UTF_8));
        String logCode = answer instanceof JsonObject ? Json.str((JsonObject) answer, "code") : String.valueOf(raw.status);
        state.log("[http] " + method + " " + path + " -> " + logCode + " (" + (System.currentTimeMillis() - started) + " ms)");
        exchange.getResponseHeaders().set("Content-Type", raw.contentType);
        boolean head = "HEAD".equals(method);
        exchange.sendResponseHeaders(raw.status, head ? -1 : raw.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) {
                out.write(raw.body);
            }
        }
    }

    static JsonObject envelope(int code, String msg, Object data) {
        return Json.of("code", code, "msg", msg, "data", Json.value(data));
    }

    /**
     * The app's SignInterceptor: md5 of the sorted "name=value" query and form parameters joined by
     * "&", followed by (timestamp >>> 1) and the sign key.
     */
    static boolean signValid(Call call) {
        String sign = call.header("sign");
        String timestamp = call.header("timestamp");
        if (sign == null || timestamp == null) {
            return false;
        }
        long ts;
        try {
            ts = Long.parseLong(timestamp.trim());
        } catch (NumberFormatException e) {
            return false;
        }
        return sign.trim().equalsIgnoreCase(computeSign(call.signPairs, ts));
    }

    static String computeSign(List<String> pairs, long timestamp) {
        List<String> sorted = new ArrayList<>(pairs);
        Collections.sort(sorted);
        String source = String.join("&", sorted) + (timestamp >>> 1) + SIGN_KEY;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the stand-in alone: {@code BackendServer [port] [host]}, default 127.0.0.1:11009. */
    /** A plain placeholder picture (JPEG), one solid colour by its name: the seed's photos, the host's camera. */
    public static byte[] plainPicture(String path) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(160, 120, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.35f, 0.85f));
        g.fillRect(0, 0, 160, 120);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "jpg", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 11009;
        BackendServer backend = new BackendServer();
        if (args.length > 1) {
            backend.host = args[1];
        }
        backend.start(port);
        System.out.println("后端替身已启动：" + backend.address() + "（共 " + backend.routes.size() + " 个接口）");
        for (JsonObject driver : Json.objects(backend.state.drivers())) {
            System.out.println("司机账号：" + Json.str(Json.obj(driver, "user"), "mobile") + " / 密码 " + Json.str(driver, "password"));
        }
        System.out.println("短信与图形验证码打印在本日志的 [sms]、[captcha] 行。按 Ctrl+C 停止。");
    }
}
