// Stands in for the app's backend: one request, its parameters (query, form, multipart, JSON body) and its driver.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** A parsed request. Parameters come from the query, a form or multipart body, or a JSON body. */
public class Call {

    /** A file part of a multipart body. */
    public static class Upload {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Upload(String name, String fileName, String contentType, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String method;
    public final String path;
    public final State state;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, List<String>> params = new LinkedHashMap<>();
    /** The "name=value" pairs the app signs: query and url-encoded form parameters, decoded. */
    final List<String> signPairs = new ArrayList<>();
    private final Map<String, Upload> uploads = new LinkedHashMap<>();
    private JsonElement json;
    String driverId;
    String token;

    Call(State state, String method, String path, String rawQuery, Map<String, String> headers, byte[] body) {
        this.state = state;
        this.method = method;
        this.path = path;
        for (Map.Entry<String, String> e : headers.entrySet()) {
            this.headers.put(e.getKey().toLowerCase(Locale.ROOT), e.getValue());
        }
        parseUrlEncoded(rawQuery, true);
        String type = header("content-type");
        type = type == null ? "" : type.toLowerCase(Locale.ROOT);
        if (body.length > 0) {
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8), true);
            } else if (type.startsWith("multipart/form-data")) {
                parseMultipart(header("content-type"), body);
            } else if (type.startsWith("application/json") || type.isEmpty() || type.startsWith("text/")) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{") || text.startsWith("[")) {
                    json = JsonParser.parseString(text);
                }
            }
        }
    }

    private void parseUrlEncoded(String raw, boolean signed) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            // A name without "=" has no value; the app's HttpUrl gives null, signed as "null".
            String value = eq < 0 ? null : decode(pair.substring(eq + 1));
            if (signed) {
                signPairs.add(name + "=" + value);
            }
            if (value != null) {
                params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private void parseMultipart(String contentType, byte[] body) {
        String boundary = null;
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = part.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start = skipLineEnd(body, start);
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            } else if (end >= 1 && body[end - 1] == '\n') {
                end -= 1;
            }
            readPart(body, start, end);
            pos = next;
        }
    }

    private void readPart(byte[] body, int start, int end) {
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int split = indexOf(body, headerEnd, start);
        int dataStart = split + 4;
        if (split < 0 || split > end) {
            split = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
            dataStart = split + 2;
            if (split < 0 || split > end) {
                return;
            }
        }
        String partHeaders = new String(body, start, split - start, StandardCharsets.UTF_8);
        String name = null;
        String fileName = null;
        String type = null;
        for (String line : partHeaders.split("\r?\n")) {
            String lower = line.toLowerCase(Locale.ROOT);
            if (lower.startsWith("content-disposition:")) {
                name = attribute(line, "name");
                fileName = attribute(line, "filename");
            } else if (lower.startsWith("content-type:")) {
                type = line.substring(line.indexOf(':') + 1).trim();
            }
        }
        if (name == null) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(body, dataStart, Math.max(0, end - dataStart));
        if (fileName != null) {
            uploads.put(name, new Upload(name, fileName, type, out.toByteArray()));
        } else {
            params.computeIfAbsent(name, k -> new ArrayList<>())
                    .add(new String(out.toByteArray(), StandardCharsets.UTF_8));
        }
    }

    private static String attribute(String line, String key) {
        for (String part : line.split(";")) {
            part = part.trim();
            if (part.startsWith(key + "=")) {
                return part.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int skipLineEnd(byte[] b, int i) {
        if (i < b.length && b[i] == '\r') {
            i++;
        }
        if (i < b.length && b[i] == '\n') {
            i++;
        }
        return i;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    public String header(String name) {
        return headers.get(name.toLowerCase(Locale.ROOT));
    }

    /** The parameter's first value from the query, the form, a multipart field or the JSON body. */
    public String param(String name) {
        List<String> values = params.get(name);
        if (values != null && !values.isEmpty()) {
            return values.get(0);
        }
        if (json != null && json.isJsonObject()) {
            JsonElement e = json.getAsJsonObject().get(name);
            if (e == null || e.isJsonNull()) {
                return null;
            }
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return null;
    }

    /** Like {@link #param} but answers a business error when it is missing or empty. */
    public String require(String name) {
        String value = param(name);
        if (value == null || value.trim().isEmpty()) {
            throw ApiException.fail("缺少参数：" + name);
        }
        return value.trim();
    }

    public int intParam(String name, int def) {
        String value = param(name);
        if (value == null || value.trim().isEmpty()) {
            return def;
        }
        try {
            return (int) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            throw ApiException.fail("参数格式错误：" + name);
        }
    }

    public double doubleParam(String name, double def) {
        String value = param(name);
        if (value == null || value.trim().isEmpty()) {
            return def;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Every request parameter with its first value (query, form, multipart fields, JSON top level). */
    public Map<String, String> allParams() {
        Map<String, String> all = new LinkedHashMap<>();
        if (json != null && json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                all.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }
        for (Map.Entry<String, List<String>> e : params.entrySet()) {
            all.put(e.getKey(), e.getValue().get(0));
        }
        return all;
    }

    /** The JSON body as an object (an empty one when the body was not a JSON object). */
    public JsonObject body() {
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    /** A JSON array inside the body, or a parameter holding JSON text. */
    public JsonArray array(String name) {
        JsonElement e = body().get(name);
        if (e != null && e.isJsonArray()) {
            return e.getAsJsonArray();
        }
        String text = param(name);
        if (text != null && text.trim().startsWith("[")) {
            return JsonParser.parseString(text).getAsJsonArray();
        }
        JsonArray list = new JsonArray();
        if (text != null && !text.trim().isEmpty()) {
            for (String item : text.split(",")) {
                if (!item.trim().isEmpty()) {
                    list.add(item.trim());
                }
            }
        }
        return list;
    }

    /** Every value of a repeated parameter (name=a&name=b), or the items of {@link #array}. */
    public List<String> values(String name) {
        List<String> values = params.get(name);
        if (values != null && values.size() > 1) {
            return new ArrayList<>(values);
        }
        List<String> out = new ArrayList<>();
        for (JsonElement e : array(name)) {
            out.add(e.isJsonPrimitive() ? e.getAsString() : e.toString());
        }
        return out;
    }

    public Upload upload(String name) {
        return uploads.get(name);
    }

    public Map<String, Upload> uploads() {
        return uploads;
    }

    /** The logged-in driver's record. */
    public JsonObject driver() {
        JsonObject driver = driverId == null ? null : state.driver(driverId);
        if (driver == null) {
            throw new ApiException(ApiException.NOT_LOGGED_IN, "登录已过期，请重新登录");
        }
        return driver;
    }

    /** The logged-in driver's data of one area (created when absent). */
    public JsonObject mine(String area) {
        return Json.obj(driver(), area);
    }

    public String driverId() {
        driver();
        return driverId;
    }

    public String token() {
        return token;
    }

    /** The base address the app reached this server by, for URLs handed back to it. */
    public String baseUrl() {
        String host = header("host");
        return "http://" + (host == null ? "127.0.0.1" : host);
    }
}
