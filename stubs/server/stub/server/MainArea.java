// Stands in for the app's backend: the main screen's daily sign-in, operations popups, feature switches and the app event log.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * Sign-in logs per driver ("sign_logs" of the driver's "main" data), one a day. Popups ("popups" of
 * the shared "main" data) show until the driver has closed or clicked one max_times times
 * ("popup_triggers" of the driver's data). Features: the shared list less the driver's
 * "blocked_features" and the ones whose "disabled_models" name the device model. The app event log
 * is kept in the shared "app_records" and printed.
 */
class MainArea implements Area {

    @Override
    public void register(Routes r) {
        r.get("/v1/driver/sign/get_first_sign_log", this::firstSignLog);
        r.post("/v1/driver/sign/add_sign_log", this::addSignLog);
        r.get("/v1/popup/get_popup_list", this::popupList);
        r.post("/v1/popup/add_trigger_times", this::addTriggerTimes);
        r.getPrefix("/h5/popup/", this::popupPage).open().unsigned();
        r.get("/v1/app/get_features", this::features);
        r.post("/app_record_log", this::appRecordLog).open();
    }

    private static JsonArray signLogs(Call c) {
        return Json.arr(c.mine("main"), "sign_logs");
    }

    private static JsonObject todaySignLog(Call c) {
        String today = State.today();
        for (JsonObject log : Json.objects(signLogs(c))) {
            String at = Json.str(log, "created_at");
            if (at != null && at.startsWith(today)) {
                return log;
            }
        }
        return null;
    }

    private Object firstSignLog(Call c) {
        return todaySignLog(c);
    }

    private Object addSignLog(Call c) {
        double lat = c.doubleParam("lat", 0);
        double lon = c.doubleParam("lon", 0);
        if (lat == 0 && lon == 0) {
            throw ApiException.fail("未获取到位置，请稍后再试");
        }
        if (todaySignLog(c) != null) {
            throw ApiException.fail("今天已签到");
        }
        signLogs(c).add(Json.of("id", c.state.newId("SG"), "driver_id", c.driverId(), "lat", lat, "lon", lon,
                "created_at", State.now()));
        return new JsonObject();
    }

    private static JsonObject popup(Call c, String id) {
        return Json.find(Json.arr(c.state.shared("main"), "popups"), "id", id);
    }

    private static JsonObject triggers(Call c, String popupId) {
        return Json.obj(Json.obj(c.mine("main"), "popup_triggers"), popupId);
    }

    private Object popupList(Call c) {
        List<JsonObject> list = Json.filter(Json.arr(c.state.shared("main"), "popups"), p -> {
            JsonObject t = triggers(c, Json.str(p, "id"));
            return Json.num(p, "status", 0) == 1
                    && Json.num(t, "click", 0) + Json.num(t, "close", 0) < Json.num(p, "max_times", 1);
        });
        JsonArray out = new JsonArray();
        for (JsonObject p : list) {
            JsonObject copy = Json.copy(p);
            copy.addProperty("image_url", absolute(c, Json.str(p, "image_url")));
            copy.addProperty("open_url", absolute(c, Json.str(p, "open_url")));
            out.add(copy);
        }
        return Json.listData(out);
    }

    private static String absolute(Call c, String url) {
        return url == null || url.startsWith("http") ? url : c.baseUrl() + url;
    }

    private Object addTriggerTimes(Call c) {
        String id = c.require("popup_id");
        if (popup(c, id) == null) {
            throw ApiException.fail("弹窗不存在");
        }
        int action = c.intParam("action", -1);
        if (action != 0 && action != 1) {
            throw ApiException.fail("操作类型错误");
        }
        JsonObject t = triggers(c, id);
        String key = action == 1 ? "click" : "close";
        t.addProperty(key, Json.num(t, key, 0) + 1);
        return new JsonObject();
    }

    private Object popupPage(Call c) {
        JsonObject p = popup(c, c.path.substring("/h5/popup/".length()));
        if (p == null) {
            return new Routes.Raw(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
        String html = "<html><head><meta charset=\"utf-8\"><title>" + Json.str(p, "name") + "</title></head><body><h3>"
                + Json.str(p, "name") + "</h3><p>" + Json.str(p, "content") + "</p></body></html>";
        return new Routes.Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private Object features(Call c) {
        String model = c.param("model");
        List<String> blocked = Json.stringList(Json.obj(c.driver(), "main").get("blocked_features"));
        return Json.listData(Json.filter(Json.arr(c.state.shared("main"), "features"), f ->
                !blocked.contains(Json.str(f, "mobile_function_code"))
                        && (model == null || !Json.stringList(f.get("disabled_models")).contains(model))));
    }

    private Object appRecordLog(Call c) {
        JsonObject record = new JsonObject();
        for (Map.Entry<String, String> e : c.allParams().entrySet()) {
            record.addProperty(e.getKey(), e.getValue());
        }
        record.addProperty("received_at", State.now());
        Json.arr(c.state.shared("main"), "app_records").add(record);
        c.state.log("[app_record] " + record);
        return new JsonObject();
    }
}
