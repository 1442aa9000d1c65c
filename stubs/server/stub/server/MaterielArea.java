// Stands in for the app's backend: the materiel endpoints (fb.MaterielApi): types a car may apply for, the deposit order, returns, car sticker photos.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The drivers' materiel, kept in the "materiel" data: records (one a piece, with its driver_id) and
 * deposit orders. Applying opens a WeChat Pay order; its pieces show as "待支付" until the payment service
 * reports the order paid (POST /admin/pay/notify), then wait for issue (POST /admin/materiel/issue).
 * Returning turns issued or paid pieces into "退还中" until the operator confirms the return
 * (POST /admin/materiel/confirm_return, with a deduct_reason when the deposit is kept).
 * Status: 1 waiting (unpaid or paid, not issued), 2 issued, 3 returning, 4 returned.
 */
class MaterielArea implements Area {

    private static final Map<Integer, String> STATUS = WaybillArea.names(1, "待发放", 2, "已领用", 3, "退还中", 4, "已退还");
    private static final String UNPAID = "待支付";
    /** Return states of a returned piece: 10 refunded, 20 deducted for a loss, 50 deducted for damage. */
    private static final Map<Integer, String> RETURN_STATE = WaybillArea.names(10, "已退款", 20, "已扣款", 50, "已扣款");

    @Override
    public void register(Routes r) {
        r.get("/v1/materiel/list", c -> Json.page(records(c, "created_at", 1, 2), c));
        r.get("/v1/materiel/refunded_list", c -> Json.page(records(c, "return_apply_time", 3, 4), c));
        r.get("/v1/materiel/types", this::types);
        r.post("/v1/materiel/pay_deposit", this::payDeposit);
        r.post("/v1/materiel/return", this::returnMateriels);
        r.post("/v1/materiel/update_car_sticker", this::updateCarSticker);
        r.post("/admin/materiel/issue", this::issue).open().unsigned();
        r.post("/admin/materiel/confirm_return", this::confirmReturn).open().unsigned();
    }

    private static JsonArray all(State state, String key) {
        return Json.arr(state.shared("materiel"), key);
    }

    /** The driver's pieces, oldest first. */
    private static List<JsonObject> mine(Call c) {
        String driverId = c.driverId();
        return Json.filter(all(c.state, "records"), m -> driverId.equals(Json.str(m, "driver_id")));
    }

    private static JsonObject myRecord(Call c, String recordId) {
        JsonObject p = Json.find(all(c.state, "records"), "record_id", recordId);
        return p != null && c.driverId().equals(Json.str(p, "driver_id")) ? p : null;
    }

    /** The driver's pieces in the given states, the latest (by the field) first. */
    private static List<JsonObject> records(Call c, String latestBy, int... statuses) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : mine(c)) {
            for (int s : statuses) {
                if (Json.num(m, "status", 0) == s) {
                    list.add(m);
                }
            }
        }
        list.sort(Json.byField(latestBy).reversed());
        return list;
    }

    private static JsonObject ownCar(Call c, String carId) {
        JsonObject car = Json.find(DriverArea.cars(c), "car_id", carId);
        if (car == null || Json.num(car, "bound", 1) != 1) {
            throw ApiException.fail("车辆不存在");
        }
        return car;
    }

    /** Pieces of a type a car may still apply for: the type's limit less what the car holds. */
    private static int available(Call c, JsonObject type, String carId) {
        int held = 0;
        for (JsonObject m : mine(c)) {
            int status = Json.num(m, "status", 0);
            if (carId.equals(Json.str(m, "car_id")) && Json.num(m, "material_type", 0) == Json.num(type, "material_type", 0)
                    && (status == 1 || status == 2 || status == 3)) {
                held++;
            }
        }
        return Math.max(0, Json.num(type, "max_per_car", 1) - held);
    }

    private Object types(Call c) {
        JsonObject groups = new JsonObject();
        for (String carId : c.values("car_ids")) {
            JsonObject car = ownCar(c, carId);
            if (Json.num(car, "basic_verify_status", 1) != 3) {
                continue;
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject type : Json.objects(Json.arr(c.state.shared("materiel"), "types"))) {
                int available = available(c, type, carId);
                if (available > 0) {
                    list.add(Json.of("material_type", Json.num(type, "material_type", 0),
                            "material_type_display", Json.str(type, "material_type_display"),
                            "deposit", Json.num(type, "deposit", 0),
                            "deposit_display", Json.yuan(Json.num(type, "deposit", 0)),
                            "availabe_num", available));
                }
            }
            if (!list.isEmpty()) {
                groups.add(carId, Json.array(list));
            }
        }
        return groups;
    }

    /**
     * materiels: {car_id: {material_type: [quantity, deposit_display]}}; deposit_money: the total in
     * yuan. Opens the order and its pieces, unpaid, and answers the WeChat Pay parameters.
     */
    private Object payDeposit(Call c) {
        JsonElement parsed;
        try {
            parsed = JsonParser.parseString(c.require("materiels"));
        } catch (RuntimeException e) {
            throw ApiException.fail("物料信息格式错误");
        }
        if (!parsed.isJsonObject()) {
            throw ApiException.fail("物料信息格式错误");
        }
        String orderId = c.state.newId("MO");
        List<JsonObject> pieces = new ArrayList<>();
        long total = 0;
        for (Map.Entry<String, JsonElement> byCar : parsed.getAsJsonObject().entrySet()) {
            JsonObject car = ownCar(c, byCar.getKey());
            for (Map.Entry<String, JsonElement> byType : byCar.getValue().getAsJsonObject().entrySet()) {
                JsonObject type = Json.find(Json.arr(c.state.shared("materiel"), "types"), "material_type", byType.getKey());
                if (type == null) {
                    throw ApiException.fail("物料类型不存在");
                }
                List<String> info = Json.stringList(byType.getValue());
                int quantity = info.isEmpty() ? 0 : Integer.parseInt(info.get(0));
                long deposit = Json.num(type, "deposit", 0);
                if (info.size() < 2 || Json.fen(info.get(1)) != deposit) {
                    throw ApiException.fail(Json.str(type, "material_type_display") + "押金已调整，请重新申领");
                }
                if (quantity <= 0 || quantity > available(c, type, byCar.getKey())) {
                    throw ApiException.fail(Json.str(type, "material_type_display") + "超出可申领数量");
                }
                for (int i = 0; i < quantity; i++) {
                    pieces.add(Json.of("record_id", c.state.newId("MR"), "driver_id", c.driverId(), "order_id", orderId,
                            "car_id", Json.str(car, "car_id"), "car_num", Json.str(car, "car_num"),
                            "material_type", Json.num(type, "material_type", 0),
                            "material_type_display", Json.str(type, "material_type_display"),
                            "material_num", null, "deposit", deposit, "deposit_display", Json.yuan(deposit),
                            "status", 1, "status_display", UNPAID, "paid", 0, "return_state", 0,
                            "return_apply_time", null, "return_confirm_time", null, "deduct_reason", null,
                            "car_sticker_left_img", null, "car_sticker_right_img", null, "created_at", State.now()));
                    total += deposit;
                }
            }
        }
        if (pieces.isEmpty()) {
            throw ApiException.fail("请选择物料");
        }
        if (Json.fen(c.require("deposit_money")) != total) {
            throw ApiException.fail("押金金额不符");
        }
        for (JsonObject p : pieces) {
            all(c.state, "records").add(p);
        }
        all(c.state, "orders").add(Json.of("order_id", orderId, "driver_id", c.driverId(), "money", total, "order_channel", c.intParam("order_channel", 10),
                "paid", 0, "created_at", State.now()));
        return FinanceArea.wechatPayParams(c, orderId);
    }

    /** The payment service's notice for a deposit order: its pieces wait for issue. */
    static boolean notifyPaid(State state, String orderId) {
        JsonObject order = Json.find(all(state, "orders"), "order_id", orderId);
        if (order == null) {
            return false;
        }
        if (Json.num(order, "paid", 0) == 1) {
            throw ApiException.fail("订单已支付");
        }
        order.addProperty("paid", 1);
        order.addProperty("paid_at", State.now());
        for (JsonObject p : Json.objects(all(state, "records"))) {
            if (orderId.equals(Json.str(p, "order_id"))) {
                p.addProperty("paid", 1);
                p.addProperty("status_display", STATUS.get(1));
            }
        }
        return true;
    }

    /** Issued or paid pieces go back ("退还中"); an unpaid piece is dropped with nothing to refund. */
    private Object returnMateriels(Call c) {
        List<String> ids = c.values("record_ids");
        if (ids.isEmpty()) {
            throw ApiException.fail("请选择要退还的物料");
        }
        List<JsonObject> chosen = new ArrayList<>();
        for (String id : ids) {
            JsonObject p = myRecord(c, id);
            int status = Json.num(p, "status", 0);
            if (p == null || (status != 1 && status != 2)) {
                throw ApiException.fail("物料" + id + "不可退还");
            }
            chosen.add(p);
        }
        List<JsonObject> returned = new ArrayList<>();
        for (JsonObject p : chosen) {
            if (Json.num(p, "paid", 1) == 0) {
                all(c.state, "records").remove(p);
                continue;
            }
            p.addProperty("status", 3);
            p.addProperty("status_display", STATUS.get(3));
            p.addProperty("return_apply_time", State.now());
            returned.add(p);
        }
        return Json.listData(returned);
    }

    private Object updateCarSticker(Call c) {
        String driverId = c.param("driver_id");
        if (driverId != null && !driverId.isEmpty() && !driverId.equals(c.driverId())) {
            throw ApiException.fail("司机信息不匹配");
        }
        JsonObject p = myRecord(c, c.require("record_id"));
        if (p == null || Json.num(p, "material_type", 0) != 3) {
            throw ApiException.fail("车贴记录不存在");
        }
        int status = Json.num(p, "status", 0);
        if (status != 2 && status != 3) {
            throw ApiException.fail("当前状态不能上传车贴");
        }
        String left = c.param("car_sticker_left_img");
        String right = c.param("car_sticker_right_img");
        if ((left == null || left.isEmpty()) && (right == null || right.isEmpty())) {
            throw ApiException.fail("请上传车贴照片");
        }
        if (left != null && !left.isEmpty()) {
            p.addProperty("car_sticker_left_img", left);
        }
        if (right != null && !right.isEmpty()) {
            p.addProperty("car_sticker_right_img", right);
        }
        return new JsonObject();
    }

    // ---------------------------------------------------------------- operator

    private static JsonObject anyRecord(Call c, String recordId) {
        JsonObject p = Json.find(all(c.state, "records"), "record_id", recordId);
        if (p == null) {
            throw ApiException.fail("物料记录不存在");
        }
        return p;
    }

    private Object issue(Call c) {
        JsonObject p = anyRecord(c, c.require("record_id"));
        if (Json.num(p, "status", 0) != 1 || Json.num(p, "paid", 1) == 0) {
            throw ApiException.fail("物料未支付押金或已发放");
        }
        p.addProperty("status", 2);
        p.addProperty("status_display", STATUS.get(2));
        p.addProperty("material_num", c.param("material_num") != null ? c.param("material_num") : Json.str(p, "record_id"));
        return p;
    }

    private Object confirmReturn(Call c) {
        JsonObject p = anyRecord(c, c.require("record_id"));
        if (Json.num(p, "status", 0) != 3) {
            throw ApiException.fail("物料不在退还中");
        }
        String reason = c.param("deduct_reason");
        int state = reason == null || reason.isEmpty() ? 10 : c.intParam("return_state", 20);
        p.addProperty("status", 4);
        p.addProperty("status_display", STATUS.get(4) + "（" + RETURN_STATE.get(state) + "）");
        p.addProperty("return_state", state);
        p.addProperty("deduct_reason", reason);
        p.addProperty("return_confirm_time", State.now());
        return p;
    }
}
