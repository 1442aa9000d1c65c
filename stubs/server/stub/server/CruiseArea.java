// Stands in for the app's backend: the cruise waybill's point operations the other areas lack, and
// the robot messages the app sends (face-check traces).
package stub.server;

import com.google.gson.JsonObject;

/**
 * Cruise work (routing type 30): confirming the unload of a delivery point, which collects the
 * cash on delivery of its orders; and the robot channel the app reports its live-detection traces
 * to (kept per driver, printed to the log).
 */
class CruiseArea implements Area {

    @Override
    public void register(Routes r) {
        r.post("/v1/waybill/point/unload", this::unload);
        r.post("/v1/robot/send", this::robot).unsigned();
    }

    private Object unload(Call c) {
        JsonObject work = WaybillArea.work(c, c.require("waybill_id"));
        JsonObject point = WaybillArea.point(work, c.require("point_id"));
        int status = Json.num(point, "status", WaybillArea.POINT_PENDING);
        if (Json.num(point, "type", 0) != 20) {
            throw ApiException.fail("该站点不是卸货点");
        }
        if (status != WaybillArea.POINT_ARRIVED && status != WaybillArea.POINT_DONE) {
            throw ApiException.fail("请先到达该站点");
        }
        String now = State.now();
        for (JsonObject o : WaybillArea.ordersAt(work, point)) {
            if (Json.num(o, "is_cash_on_delivery", 0) == 1) {
                o.addProperty("is_unpaid", false);
                o.addProperty("cod_collected_at", now);
            }
        }
        point.addProperty("unloaded_at", now);
        if (c.param("prove_photo_url") != null && !c.param("prove_photo_url").isEmpty()) {
            Json.arr(point, "images").add(c.param("prove_photo_url"));
        }
        WaybillArea.refresh(c, work);
        return new JsonObject();
    }

    private Object robot(Call c) {
        JsonObject message = c.body();
        Json.arr(c.mine("robot"), "messages").add(Json.of("message", message, "created_at", State.now()));
        c.state.log("[robot] " + c.driverId() + " " + Json.str(message, "msgtype"));
        return new JsonObject();
    }
}
