// Stands in for the app's backend: the workbench's own waybill calls (depart, check in, reject, handover, price).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The calls the workbench makes on a work beside the point calls of WaybillArea: departing
 * (10 → 20), checking in at a point, handing the work back, the handover code and the
 * exception check of a feeder or handover point, and confirming a corrected price. Their state
 * sits on the works of the driver's "waybill" data, so the works' later reads show it.
 */
class WorkbenchArea implements Area {

    @Override
    public void register(Routes r) {
        r.post("/v1/waybill/depart", this::depart);
        r.post("/v1/waybill/point/check_in", this::checkIn);
        r.post("/v1/waybill/reject", this::reject);
        r.get("/v1/waybill/check", this::check);
        r.get("/v1/waybill/handover/get_code", this::handoverCode);
        r.post("/v1/waybill/price/update", this::updatePrice);
    }

    private static JsonObject openWork(Call c) {
        JsonObject work = WaybillArea.work(c, c.require("waybill_id"));
        if (!WaybillArea.open(work)) {
            throw ApiException.fail("运单已结束");
        }
        return work;
    }

    /** Moves a work that has not begun to in progress; one work runs at a time. */
    private static void begin(Call c, JsonObject work, String field) {
        if (Json.num(work, "status", 0) != WaybillArea.WORK_NEW) {
            throw ApiException.fail("运单已开始，请勿重复操作");
        }
        for (JsonObject other : Json.objects(WaybillArea.works(c))) {
            int s = Json.num(other, "status", 0);
            if (other != work && (s == WaybillArea.WORK_RUNNING || s == WaybillArea.WORK_TRANSPORTING)) {
                throw ApiException.fail("您有进行中的运单，请先完成该运单");
            }
        }
        work.addProperty("status", WaybillArea.WORK_RUNNING);
        work.addProperty(field, State.now());
        track(work, c.doubleParam("longitude", 0), c.doubleParam("latitude", 0));
        WaybillArea.refresh(c, work);
    }

    private static void track(JsonObject work, double lon, double lat) {
        if (lon != 0 || lat != 0) {
            JsonArray p = new JsonArray();
            p.add(lon);
            p.add(lat);
            Json.arr(work, "track").add(p);
        }
    }

    private Object depart(Call c) {
        JsonObject work = openWork(c);
        begin(c, work, "departed_at");
        return new JsonObject();
    }

    /** Signs in at a point of a work on its way; arriving there is the next step. */
    private Object checkIn(Call c) {
        JsonObject work = openWork(c);
        JsonObject point = WaybillArea.point(work, c.require("point_id"));
        if (Json.num(work, "status", 0) == WaybillArea.WORK_NEW) {
            throw ApiException.fail("运单尚未出发，请先出发");
        }
        int status = Json.num(point, "status", WaybillArea.POINT_PENDING);
        if (status != WaybillArea.POINT_PENDING && status != WaybillArea.POINT_ARRIVING) {
            throw ApiException.fail("该站点已到达，请勿重复签到");
        }
        point.addProperty("checked_in_at", State.now());
        track(work, c.doubleParam("longitude", 0), c.doubleParam("latitude", 0));
        WaybillArea.refresh(c, work);
        return new JsonObject();
    }

    /** Hands a work back before it begins, where the work allows it. */
    private Object reject(Call c) {
        JsonObject work = openWork(c);
        if (Json.num(work, "allow_reject_waybill", 0) != 1) {
            throw ApiException.fail("该运单不允许退回");
        }
        if (Json.num(work, "status", 0) != WaybillArea.WORK_NEW) {
            throw ApiException.fail("运单已开始，不能退回");
        }
        work.addProperty("status", WaybillArea.WORK_CANCELED);
        work.addProperty("cancel_reason", "司机退回");
        work.addProperty("reject_type", c.intParam("reject_type", 0));
        WaybillArea.refresh(c, work);
        return new JsonObject();
    }

    /** Whether the work has an exception not yet handled, before the handover photos. */
    private Object check(Call c) {
        JsonObject work = WaybillArea.work(c, c.require("waybill_id"));
        WaybillArea.point(work, c.require("point_id"));
        return Json.of("is_has_exception", Json.num(work, "exception_status", 0) == 10);
    }

    /** The work's handover code, made at the first request and the same afterwards. */
    private Object handoverCode(Call c) {
        JsonObject work = openWork(c);
        String code = Json.str(work, "handover_code");
        if (code == null) {
            code = c.state.newId("HO");
            work.addProperty("handover_code", code);
        }
        return Json.of("code", code);
    }

    /** The driver confirms the corrected price: it becomes the work's price. */
    private Object updatePrice(Call c) {
        JsonObject work = openWork(c);
        if (Json.num(work, "is_change_price", 0) != 1) {
            throw ApiException.fail("运费没有调整");
        }
        JsonObject old = Json.obj(work, "standard_price_old");
        JsonObject corrected = Json.obj(work, "standard_price_new");
        if (corrected.has("deal_price")) {
            work.addProperty("deal_price", corrected.get("deal_price").getAsLong());
        }
        work.addProperty("is_change_price", 0);
        WaybillArea.refresh(c, work);
        return Json.of("price_old", old, "price_new", corrected, "is_change_price", 0);
    }
}
