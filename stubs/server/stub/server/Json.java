// Stands in for the app's backend: small helpers over Gson's JSON tree (fields, lists, paging).
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** Helpers over JSON objects; the records keep the field names of the app's beans. */
public final class Json {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private Json() {
    }

    public static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonObject()) {
            JsonObject created = new JsonObject();
            o.add(key, created);
            return created;
        }
        return e.getAsJsonObject();
    }

    public static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonArray()) {
            JsonArray created = new JsonArray();
            o.add(key, created);
            return created;
        }
        return e.getAsJsonArray();
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static int num(JsonObject o, String key, int def) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) {
            return def;
        }
        try {
            return (int) e.getAsDouble();
        } catch (RuntimeException ex) {
            return def;
        }
    }

    public static double dbl(JsonObject o, String key, double def) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) {
            return def;
        }
        try {
            return e.getAsDouble();
        } catch (RuntimeException ex) {
            return def;
        }
    }

    /** The first object in the list whose field equals the value. */
    public static JsonObject find(JsonArray list, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : list) {
            if (e.isJsonObject() && value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public static List<JsonObject> objects(JsonArray list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list) {
            if (e.isJsonObject()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    public static List<JsonObject> filter(JsonArray list, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : objects(list)) {
            if (keep.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    public static Comparator<JsonObject> byField(String key) {
        return Comparator.comparing(o -> {
            String v = str(o, key);
            return v == null ? "" : v;
        });
    }

    public static JsonArray array(Collection<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    public static JsonArray strings(Collection<String> items) {
        JsonArray a = new JsonArray();
        for (String s : items) {
            a.add(s);
        }
        return a;
    }

    public static List<String> stringList(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (!x.isJsonNull()) {
                    out.add(x.isJsonPrimitive() ? x.getAsString() : x.toString());
                }
            }
        }
        return out;
    }

    /** Builds an object from name/value pairs; values may be JSON, strings, numbers, booleans or null. */
    public static JsonObject of(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            o.add((String) pairs[i], value(pairs[i + 1]));
        }
        return o;
    }

    public static JsonElement value(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof String) {
            return new JsonPrimitive((String) v);
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        } else if (v instanceof Map || v instanceof Collection) {
            return GSON.toJsonTree(v);
        }
        return GSON.toJsonTree(v);
    }

    public static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    /** The page the call asks for ("page", 1-based) with its size ("perpage", "page_size" or "per_page"). */
    public static JsonObject page(List<JsonObject> all, Call call) {
        int perpage = call.intParam("perpage", call.intParam("page_size", call.intParam("per_page", 20)));
        int page = call.intParam("page", 1);
        return page(all, page, perpage);
    }

    /** A ListData: {"list": [...], "pagination": {...}, "timestamp": "..."}. */
    public static JsonObject page(List<JsonObject> all, int page, int perpage) {
        if (perpage <= 0) {
            perpage = 20;
        }
        if (page <= 0) {
            page = 1;
        }
        int total = all.size();
        int from = Math.min(total, (page - 1) * perpage);
        int to = Math.min(total, from + perpage);
        JsonArray list = new JsonArray();
        for (JsonObject o : all.subList(from, to)) {
            list.add(o);
        }
        int totalPage = (total + perpage - 1) / perpage;
        JsonObject pagination = of("page", page, "perpage", perpage,
                "total_page", totalPage, "total_count", total);
        return of("list", list, "pagination", pagination,
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
    }

    /** A ListData holding the whole list on one page. */
    public static JsonObject listData(List<? extends JsonElement> all) {
        JsonArray list = new JsonArray();
        for (JsonElement o : all) {
            list.add(o);
        }
        JsonObject pagination = of("page", 1, "perpage", Math.max(1, all.size()),
                "total_page", all.isEmpty() ? 0 : 1, "total_count", all.size());
        return of("list", list, "pagination", pagination,
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
    }

    public static JsonObject listData(JsonArray all) {
        List<JsonElement> items = new ArrayList<>();
        for (JsonElement e : all) {
            items.add(e);
        }
        return listData(items);
    }

    /** Money in fen shown as yuan with two decimals, as the *_display fields carry it. */
    public static String yuan(long fen) {
        return String.format("%d.%02d", fen / 100, Math.abs(fen % 100));
    }

    /** Parses a yuan amount ("12.5") into fen. */
    public static long fen(String yuan) {
        if (yuan == null || yuan.trim().isEmpty()) {
            return 0;
        }
        return Math.round(Double.parseDouble(yuan.trim().replace(",", "")) * 100);
    }
}
