// Stands in for the app's backend: the driver endpoints (driverapi.DriverApi): info, audit, cars, password, logout.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The driver's own info ("user" of the driver record, the app's User bean) and cars ("cars" of the
 * driver's "driver" data). Verify status: 1 to submit, 2 in review, 3 passed, 4 rejected. The
 * audit is automatic: complete submissions pass, incomplete ones are rejected with the reason.
 */
class DriverArea implements Area {

    private static final Map<Integer, String> VERIFY = WaybillArea.names(1, "待完善", 2, "审核中", 3, "已认证", 4, "审核未通过", 5, "证件已过期");
    /** Fields the app may not set through the audit or basic-info forms. */
    private static final Set<String> PROTECTED = new HashSet<>(Arrays.asList("driver_id", "mobile", "status",
            "info_verify_status", "info_verify_status_display", "bank_verify_status", "created_at", "once_approved",
            "bound_cars", "has_bound_car_status", "carrier", "driver_grade_rank", "deposit_status", "token"));
    private static final String[] AUDIT_REQUIRED = {"driver_name", "id_card_num", "id_card_front", "id_card_back",
            "license_id", "license_photo"};

    @Override
    public void register(Routes r) {
        r.get("/v1/driver/info", c -> user(c));
        r.post("/v1/driver/submit_audit_info", c -> audit(c, false));
        r.post("/v1/driver/update_password", this::updatePassword);
        r.post("/v1/driver/update_audit_info", c -> {
            audit(c, true);
            return null;
        });
        r.post("/v1/license/validate_with_car_type", this::validateWithCarType);
        r.post("/v1/driver/update_car_extra", c -> carExtra(c, false));
        r.post("/v1/driver/update_car", this::updateCar);
        r.post("/v1/driver/resubmit_audit_info", c -> audit(c, false));
        r.post("/v1/driver/submit_car_photo_audit", this::carPhotos);
        r.get("/v1/driver/get_car_type_list", c -> Json.listData(carTypes(c)));
        r.get("/v1/driver/get_car_type_id", this::carTypeId);
        r.post("/v1/driver/resubmit_car_photo_audit", this::carPhotos);
        r.post("/v1/driver/submit_car_verify", c -> carVerify(c, "new"));
        r.get("/v1/driver/get_cars", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject car : Json.objects(cars(c))) {
                list.add(car(c, car));
            }
            return Json.listData(list);
        });
        r.post("/v1/driver/submit_change_car_verify", c -> carVerify(c, "change"));
        r.post("/v1/driver/resubmit_car_verify", c -> carVerify(c, "resubmit"));
        r.post("/v1/driver/update_basic_info", this::updateBasicInfo);
        r.get("/v1/driver/get_process_waybill", c -> processWaybills(c));
        r.post("/v1/driver/before_submit_car_verify", this::beforeCarVerify);
        r.post("/v1/driver/submit_car_extra", c -> carExtra(c, false));
        r.post("/v1/driver/resubmit_car_extra", c -> carExtra(c, true));
        r.post("/v1/driver/logout", c -> {
            c.state.dropToken(c.token());
            return null;
        });
        r.post("/v1/driver/cancel", this::cancel);
        r.post("/v1/driver/before_cancel", this::beforeCancel);
    }

    static JsonArray cars(Call c) {
        return Json.arr(c.mine("driver"), "cars");
    }

    static JsonArray carTypes(Call c) {
        return Json.arr(c.state.shared("driver"), "car_types");
    }

    /** The driver's info as the app reads it, with the fields that follow from the other data. */
    static JsonObject user(Call c) {
        JsonObject user = Json.obj(c.driver(), "user");
        JsonArray bound = new JsonArray();
        for (JsonObject car : Json.objects(cars(c))) {
            if (Json.num(car, "bound", 1) == 1) {
                bound.add(car(c, car));
            }
        }
        user.add("bound_cars", bound);
        user.addProperty("has_bound_car_status", bound.size() > 0 ? 1 : 0);
        user.addProperty("has_wait_confirm_bills", FinanceArea.hasWaitConfirmBills(c) ? 1 : 0);
        int info = Json.num(user, "info_verify_status", 1);
        user.addProperty("info_verify_status_display", VERIFY.get(info));
        JsonObject first = bound.size() > 0 ? bound.get(0).getAsJsonObject() : new JsonObject();
        user.add("accept_task_check_field", Json.of("status", Json.num(user, "status", 0),
                "info_verify_status", info,
                "car_basic_verify_status", Json.num(first, "basic_verify_status", 1),
                "car_extra_verify_status", Json.num(first, "extra_verify_status", 1)));
        user.addProperty("car_status_display", bound.size() == 0 ? "未绑定车辆" : VERIFY.get(Json.num(first, "basic_verify_status", 1)));
        JsonArray cities = new JsonArray();
        for (String adcode : Json.stringList(user.get("receive_task_adcodes"))) {
            JsonObject city = Json.find(Json.arr(c.state.shared("common"), "cities"), "adcode", adcode);
            if (city != null) {
                cities.add(city);
            }
        }
        user.add("receive_task_cities", cities);
        return user;
    }

    /** A car with its type's info. */
    static JsonObject car(Call c, JsonObject car) {
        JsonObject type = Json.find(carTypes(c), "car_type_id", String.valueOf(Json.num(car, "car_type_id", 0)));
        if (type != null) {
            car.addProperty("car_type_name", Json.str(type, "car_type_name"));
            car.add("car_type_info", Json.of("car_type_id", Json.num(type, "car_type_id", 0),
                    "car_type_name", Json.str(type, "car_type_name"),
                    "need_operation_certificate", Json.num(type, "need_operation_certificate", 0),
                    "attributes", car.has("attributes") ? car.get("attributes") : new JsonArray()));
        }
        car.addProperty("id", Json.str(car, "car_id"));
        String colorName = ProfileArea.plateColorName(c.state, Json.str(car, "car_num_color"));
        if (colorName != null) {
            car.addProperty("car_num_color_display", colorName);
        }
        return car;
    }

    private static JsonObject findCar(Call c, String carId) {
        JsonObject car = Json.find(cars(c), "car_id", carId);
        if (car == null) {
            throw ApiException.fail("车辆不存在");
        }
        return car;
    }

    private static void merge(JsonObject target, Map<String, String> params, Set<String> skip) {
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (!skip.contains(e.getKey())) {
                target.addProperty(e.getKey(), e.getValue());
            }
        }
    }

    private static void mergeBody(JsonObject target, JsonObject body, Set<String> skip) {
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if ("attributes".equals(e.getKey()) && e.getValue().isJsonPrimitive()) {
                // The app sends the picked attribute values as a JSON text.
                target.add(e.getKey(), JsonParser.parseString(e.getValue().getAsString()));
            } else if (!skip.contains(e.getKey())) {
                target.add(e.getKey(), e.getValue());
            }
        }
    }

    // ---------------------------------------------------------------- audit of the driver's info

    /** Merges the submitted info and audits it: complete info passes, else it is rejected with the reason. */
    private Object audit(Call c, boolean update) {
        JsonObject user = Json.obj(c.driver(), "user");
        int status = Json.num(user, "info_verify_status", 1);
        if (status == 2) {
            throw ApiException.fail("资料正在审核中，请耐心等待");
        }
        Map<String, String> params = c.allParams();
        if (params.isEmpty()) {
            throw ApiException.fail("请填写资料");
        }
        merge(user, params, PROTECTED);
        String adcode = params.get("live_city_adcode");
        if (adcode != null) {
            JsonObject city = Json.find(Json.arr(c.state.shared("common"), "cities"), "adcode", adcode);
            user.addProperty("live_city", city == null ? null : Json.str(city, "name"));
        }
        String classId = params.get("license_class_id");
        if (classId != null) {
            JsonObject lc = Json.find(Json.arr(c.state.shared("driver"), "license_classes"), "license_class_id", classId);
            if (lc != null) {
                user.addProperty("license_class", Json.str(lc, "license_class_name"));
            }
        }
        List<String> missing = new ArrayList<>();
        for (String key : AUDIT_REQUIRED) {
            String v = Json.str(user, key);
            if (v == null || v.trim().isEmpty()) {
                missing.add(key);
            }
        }
        String idCard = Json.str(user, "id_card_num");
        if (idCard != null && !idCard.matches("\\d{17}[\\dXx]")) {
            missing.add("id_card_num");
        }
        int result;
        String message;
        if (missing.isEmpty()) {
            result = 3;
            message = "资料审核通过";
            user.addProperty("once_approved", 1);
            user.addProperty("reject_reason", (String) null);
            user.addProperty("auto_audit_failed_reason_display", (String) null);
        } else {
            result = 4;
            message = "资料审核未通过：" + describe(missing);
            user.addProperty("reject_reason", message);
            user.addProperty("auto_audit_failed_reason_display", describe(missing));
        }
        // An update of passed info keeps it passed when still complete.
        if (!(update && status == 3 && result == 3)) {
            user.addProperty("info_verify_status", result);
        }
        user.addProperty("info_verify_status_display", VERIFY.get(Json.num(user, "info_verify_status", 1)));
        return Json.of("info_verify_status", result, "message", message);
    }

    private static String describe(List<String> missing) {
        StringBuilder sb = new StringBuilder();
        for (String key : missing) {
            String name;
            switch (key) {
                case "driver_name": name = "姓名"; break;
                case "id_card_num": name = "身份证号"; break;
                case "id_card_front": name = "身份证人像面"; break;
                case "id_card_back": name = "身份证国徽面"; break;
                case "license_id": name = "驾驶证号"; break;
                case "license_photo": name = "驾驶证照片"; break;
                default: name = key;
            }
            if (sb.length() > 0) {
                sb.append("、");
            }
            sb.append(name);
        }
        return sb.append("缺失或有误").toString();
    }

    private Object updatePassword(Call c) {
        String old = c.require("old_password");
        String next = c.require("new_password");
        JsonObject driver = c.driver();
        if (!old.equals(Json.str(driver, "password"))) {
            throw ApiException.fail("原密码错误");
        }
        if (next.length() < 6 || next.length() > 20) {
            throw ApiException.fail("密码长度为6-20位");
        }
        if (next.equals(old)) {
            throw ApiException.fail("新密码不能与原密码相同");
        }
        driver.addProperty("password", next);
        return null;
    }

    private Object updateBasicInfo(Call c) {
        JsonObject user = Json.obj(c.driver(), "user");
        Map<String, String> params = c.allParams();
        String cities = params.remove("receive_task_cities");
        if (cities != null) {
            JsonArray adcodes = WaybillArea.splitList(cities);
            for (JsonElement a : adcodes) {
                if (Json.find(Json.arr(c.state.shared("common"), "cities"), "adcode", a.getAsString()) == null) {
                    throw ApiException.fail("城市" + a.getAsString() + "不存在");
                }
            }
            user.add("receive_task_adcodes", adcodes);
        }
        merge(user, params, PROTECTED);
        return user(c);
    }

    // ---------------------------------------------------------------- cars

    private Object validateWithCarType(Call c) {
        JsonObject type = Json.find(carTypes(c), "car_type_id", String.valueOf(c.intParam("car_type_id", 0)));
        if (type == null) {
            throw ApiException.fail("车型不存在");
        }
        String license = c.require("license_class_name");
        List<String> allowed = Json.stringList(type.get("license_classes"));
        return Json.of("succ", allowed.isEmpty() || allowed.contains(license));
    }

    /** The car type that a model and outside length (mm or m) fall into. */
    private Object carTypeId(Call c) {
        String model = c.param("car_model") == null ? "" : c.param("car_model");
        double length = c.doubleParam("outside_length", 0);
        if (length > 100) {
            length = length / 1000.0;
        }
        for (JsonObject type : Json.objects(carTypes(c))) {
            boolean modelOk = false;
            for (String k : Json.stringList(type.get("model_keywords"))) {
                modelOk |= model.contains(k);
            }
            double min = Json.dbl(type, "min_length", 0);
            double max = Json.dbl(type, "max_length", Double.MAX_VALUE);
            if (modelOk && length >= min && length <= max) {
                return type;
            }
        }
        throw ApiException.fail("未匹配到车型，请手动选择");
    }

    private static JsonObject plateOwner(Call c, String carNum) {
        for (JsonObject d : Json.objects(c.state.drivers())) {
            if (State.driverIdOf(d).equals(c.driverId())) {
                continue;
            }
            if (Json.find(Json.arr(Json.obj(d, "driver"), "cars"), "car_num", carNum) != null) {
                return d;
            }
        }
        return null;
    }

    private Object beforeCarVerify(Call c) {
        String carNum = c.require("car_num");
        if (plateOwner(c, carNum) != null) {
            return Json.of("is_need_tip", 1, "msg", "车牌" + carNum + "已被其他司机绑定，提交后将进入人工审核");
        }
        JsonObject existing = Json.find(cars(c), "car_num", carNum);
        if (existing != null && Json.num(existing, "bound", 1) == 1 && !Json.str(existing, "car_id").equals(c.param("car_id"))) {
            return Json.of("is_need_tip", 1, "msg", "您已绑定该车辆");
        }
        return Json.of("is_need_tip", 0, "msg", null);
    }

    private static void reviewBasic(Call c, JsonObject car) {
        List<String> missing = new ArrayList<>();
        String carNum = Json.str(car, "car_num");
        if (carNum == null || !carNum.matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}")) {
            missing.add("车牌号");
        }
        if (Json.str(car, "driving_license_img") == null || Json.str(car, "driving_license_img").isEmpty()) {
            missing.add("行驶证照片");
        }
        if (Json.find(carTypes(c), "car_type_id", String.valueOf(Json.num(car, "car_type_id", 0))) == null) {
            missing.add("车型");
        }
        boolean taken = carNum != null && plateOwner(c, carNum) != null;
        if (missing.isEmpty() && !taken) {
            car.addProperty("basic_verify_status", 3);
            car.addProperty("basic_verify_reject_reason", (String) null);
        } else if (taken && missing.isEmpty()) {
            car.addProperty("basic_verify_status", 2);
        } else {
            car.addProperty("basic_verify_status", 4);
            car.addProperty("basic_verify_reject_reason", String.join("、", missing) + "缺失或有误");
        }
    }

    static List<String> ids(List<JsonObject> works) {
        List<String> out = new ArrayList<>();
        for (JsonObject w : works) {
            out.add(Json.str(w, "waybill_id"));
        }
        return out;
    }

    private Object processWaybills(Call c) {
        return Json.of("init_waybill", Json.strings(ids(Json.filter(WaybillArea.works(c), w -> Json.num(w, "status", 0) == WaybillArea.WORK_NEW))),
                "process_waybill", Json.strings(ids(Json.filter(WaybillArea.works(c), w -> WaybillArea.open(w)
                        && Json.num(w, "status", 0) != WaybillArea.WORK_NEW))),
                "starting_task", new JsonArray());
    }

    private Object carVerify(Call c, String mode) {
        JsonObject body = c.body().size() > 0 ? c.body() : Json.GSON.toJsonTree(c.allParams()).getAsJsonObject();
        Set<String> skip = new HashSet<>(Arrays.asList("car_id", "id", "basic_verify_status", "bound"));
        JsonObject car;
        if ("resubmit".equals(mode)) {
            car = findCar(c, c.require("car_id"));
            if (Json.num(car, "basic_verify_status", 0) == 2) {
                throw ApiException.fail("车辆信息正在审核中");
            }
        } else if (c.param("car_id") != null && Json.find(cars(c), "car_id", c.param("car_id")) != null) {
            // A car of this driver that is not yet verified is submitted again.
            car = findCar(c, c.param("car_id"));
        } else {
            String carNum = c.require("car_num");
            JsonObject existing = Json.find(cars(c), "car_num", carNum);
            if (existing != null && Json.num(existing, "bound", 1) == 1) {
                throw ApiException.fail("您已绑定该车辆");
            }
            if ("change".equals(mode)) {
                if (!Json.stringList(((JsonObject) processWaybills(c)).get("process_waybill")).isEmpty()) {
                    throw ApiException.fail("您有进行中的运单，暂不能更换车辆");
                }
                for (JsonObject old : Json.objects(cars(c))) {
                    old.addProperty("bound", 0);
                }
            } else if (Json.filter(cars(c), x -> Json.num(x, "bound", 1) == 1).size() > 0) {
                throw ApiException.fail("您已绑定车辆，请使用更换车辆");
            }
            car = Json.of("car_id", c.state.newId("C"), "bound", 1, "extra_verify_status", 1, "photo_verify_status", 1);
            cars(c).add(car);
        }
        mergeBody(car, body, skip);
        reviewBasic(c, car);
        return car(c, car);
    }

    private Object updateCar(Call c) {
        JsonObject car = findCar(c, c.require("car_id"));
        mergeBody(car, c.body(), new HashSet<>(Arrays.asList("car_id", "id", "basic_verify_status", "bound")));
        reviewBasic(c, car);
        return car(c, car);
    }

    private Object carExtra(Call c, boolean resubmit) {
        JsonObject car = findCar(c, c.require("car_id"));
        if (resubmit && Json.num(car, "extra_verify_status", 0) == 3) {
            throw ApiException.fail("附加信息已认证，无需重新提交");
        }
        mergeBody(car, c.body(), new HashSet<>(Arrays.asList("car_id", "id", "extra_verify_status", "bound")));
        List<String> missing = new ArrayList<>();
        if (Json.str(car, "compulsory_insurance_img") == null) {
            missing.add("交强险保单");
        }
        if (Json.num(car, "has_commercial_insurance", 0) == 1 && Json.str(car, "commercial_insurance_img") == null) {
            missing.add("商业险保单");
        }
        car.addProperty("extra_verify_status", missing.isEmpty() ? 3 : 4);
        car.addProperty("extra_verify_reject_reason", missing.isEmpty() ? null : String.join("、", missing) + "缺失");
        return car(c, car);
    }

    private Object carPhotos(Call c) {
        JsonObject car = findCar(c, c.require("car_id"));
        mergeBody(car, c.body(), new HashSet<>(Arrays.asList("car_id", "id", "photo_verify_status", "bound")));
        boolean complete = Json.str(car, "car_front_photo") != null && Json.str(car, "car_back_photo") != null;
        car.addProperty("photo_verify_status", complete ? 3 : 4);
        car.addProperty("photo_verify_reject_reason", complete ? null : "请上传车头和车尾照片");
        return car(c, car);
    }

    // ---------------------------------------------------------------- account cancellation

    private Object beforeCancel(Call c) {
        if (!Json.stringList(((JsonObject) processWaybills(c)).get("process_waybill")).isEmpty()
                || !Json.stringList(((JsonObject) processWaybills(c)).get("init_waybill")).isEmpty()) {
            throw ApiException.fail("您还有未完成的运单，暂不能注销账号");
        }
        for (JsonObject b : Json.objects(FinanceArea.bills(c))) {
            if (Json.num(b, "status", 0) != 10) {
                throw ApiException.fail("您还有未结清的账单，暂不能注销账号");
            }
        }
        return new JsonObject();
    }

    private Object cancel(Call c) {
        beforeCancel(c);
        c.driver().addProperty("canceled_at", State.now());
        c.state.dropTokens(c.driverId());
        return new JsonObject();
    }
}
