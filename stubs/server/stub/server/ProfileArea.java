// Stands in for the app's backend: the personal centre's endpoints outside driverapi (plate colours,
// the third-party fuel-card login and its H5 page) and the operator's change of a driver's type.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * GET /v1/common/plate_colors (seed "profile.plate_colors"), /v1/common/license_classes (seed
 * "driver.license_classes"), /v1/common/config (whether the driver-info form asks for a liveness check);
 * GET /v1/driver/get_latest_car: the car the driver added last (the tricycle page fills its form from it);
 * POST /v1/driver/zhaoyouwang/login: a session on the fuel-card partner, whose H5 page
 * (GET /h5/zhaoyouwang?session=) shows the bound cars and unbinds one (POST /h5/zhaoyouwang/unbind);
 * POST /admin/driver/update (mobile, driver_type): the operator sets a driver's type.
 */
class ProfileArea implements Area {

    @Override
    public void register(Routes r) {
        r.get("/v1/common/plate_colors", c -> Json.listData(Json.arr(c.state.shared("profile"), "plate_colors")));
        r.get("/v1/common/license_classes", this::licenseClasses);
        r.get("/v1/common/config", c -> Json.of("driver_api",
                Json.of("is_face_recognize_open", Json.num(c.state.shared("profile"), "face_recognize_open", 0))));
        r.get("/v1/driver/get_latest_car", c -> {
            List<JsonObject> cars = Json.objects(DriverArea.cars(c));
            return cars.isEmpty() ? null : DriverArea.car(c, cars.get(cars.size() - 1));
        });
        r.post("/v1/driver/zhaoyouwang/login", this::partnerLogin);
        r.get("/h5/zhaoyouwang", this::partnerPage).open().unsigned();
        r.post("/h5/zhaoyouwang/unbind", this::partnerUnbind).open().unsigned();
        r.post("/admin/driver/update", this::updateDriver).open().unsigned();
    }

    /** The name of a plate colour code, or null. */
    static String plateColorName(State state, String code) {
        JsonObject color = Json.find(Json.arr(state.shared("profile"), "plate_colors"), "code", code);
        return color == null ? null : Json.str(color, "name");
    }

    private Object licenseClasses(Call c) {
        JsonArray list = new JsonArray();
        for (JsonObject lc : Json.objects(Json.arr(c.state.shared("driver"), "license_classes"))) {
            list.add(Json.of("license_class_id", Json.str(lc, "license_class_id"),
                    "license_class", Json.str(lc, "license_class_name")));
        }
        return Json.listData(list);
    }

    private Object partnerLogin(Call c) {
        JsonObject user = Json.obj(c.driver(), "user");
        if (Json.filter(DriverArea.cars(c), car -> Json.num(car, "bound", 1) == 1).isEmpty()) {
            throw ApiException.fail("您还没有绑定车辆");
        }
        String key = c.state.randomHex(16);
        Json.obj(c.mine("profile"), "partner_sessions").addProperty(key, State.now());
        return Json.of("existCard", Json.str(user, "fuel_card_no") == null ? "0" : "1",
                "reqestH5Address", c.baseUrl() + "/h5/zhaoyouwang?session=" + key,
                "sessionKey", key);
    }

    /** The driver whose partner session this is, or null. */
    private static JsonObject sessionDriver(Call c) {
        String key = c.param("session");
        if (key == null) {
            return null;
        }
        for (JsonObject d : Json.objects(c.state.drivers())) {
            if (Json.obj(Json.obj(d, "profile"), "partner_sessions").has(key)) {
                return d;
            }
        }
        return null;
    }

    private Object partnerPage(Call c) {
        JsonObject d = sessionDriver(c);
        if (d == null) {
            return html(403, "<p>登录已失效，请从司机端重新进入</p>");
        }
        StringBuilder sb = new StringBuilder("<h2>车辆管理</h2>");
        for (JsonObject car : Json.objects(Json.arr(Json.obj(d, "driver"), "cars"))) {
            if (Json.num(car, "bound", 1) != 1) {
                continue;
            }
            sb.append("<form method=\"post\" action=\"/h5/zhaoyouwang/unbind\"><p>")
                    .append(escape(Json.str(car, "car_num"))).append("</p>")
                    .append("<input type=\"hidden\" name=\"session\" value=\"").append(escape(c.param("session"))).append("\">")
                    .append("<input type=\"hidden\" name=\"car_id\" value=\"").append(escape(Json.str(car, "car_id"))).append("\">")
                    .append("<button type=\"submit\">解绑</button></form>");
        }
        return html(200, sb.toString());
    }

    private Object partnerUnbind(Call c) {
        JsonObject d = sessionDriver(c);
        if (d == null) {
            return html(403, "<p>登录已失效，请从司机端重新进入</p>");
        }
        JsonObject car = Json.find(Json.arr(Json.obj(d, "driver"), "cars"), "car_id", c.param("car_id"));
        if (car == null || Json.num(car, "bound", 1) != 1) {
            return html(404, "<p>车辆不存在或已解绑</p>");
        }
        car.addProperty("bound", 0);
        c.state.log("[zhaoyouwang] " + State.driverIdOf(d) + " unbound " + Json.str(car, "car_num"));
        return html(200, "<p>车辆 " + escape(Json.str(car, "car_num")) + " 已解绑</p>");
    }

    private Object updateDriver(Call c) {
        JsonObject d = c.state.driverByMobile(c.require("mobile"));
        if (d == null) {
            throw ApiException.fail("司机不存在");
        }
        Json.obj(d, "user").addProperty("driver_type", c.intParam("driver_type", 0));
        return Json.obj(d, "user");
    }

    private static Routes.Raw html(int status, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>车辆管理</title></head><body>"
                + body + "</body></html>";
        return new Routes.Raw(status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
