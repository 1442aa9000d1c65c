// Stands in for the app's backend: waybill exceptions (exception.ExceptionApi, receipt.FeederReceiptApi).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * Exceptions of the drivers' waybills (seed "exception.exceptions"). from_type 10: reported by the
 * driver at a point; 20 and 30: raised by the platform on a handover, which the driver proves.
 * Status 10 awaits proof, 20 is under review, 30 handled, 40 proof rejected (proved again, except
 * type 1190). An operator reviews a proof: POST /admin/exception/review (exception_id, pass 1/0,
 * audit_mark).
 */
class ExceptionArea implements Area {

    private static final Map<Integer, String> STATUS = WaybillArea.names(10, "待举证", 20, "审核中", 30, "已处理", 40, "已驳回");

    @Override
    public void register(Routes r) {
        r.get("/v1/waybill/exception/types", c -> Json.listData(types(c)));
        r.post("/v1/waybill/exception/report", this::report);
        r.post("/v1/waybill/exception/list", this::list);
        r.post("/v1/waybill/feeder/exception/list", this::list);
        r.post("/v1/waybill/exception/prove", this::prove);
        r.post("/admin/exception/review", this::review).open().unsigned();
    }

    private static JsonArray types(Call c) {
        return Json.arr(c.state.shared("exception"), "types");
    }

    private static JsonArray exceptions(State state) {
        return Json.arr(state.shared("exception"), "exceptions");
    }

    /** The history flags of a waybill: has platform exceptions, and has some still to prove. */
    static void flags(Call c, JsonObject work) {
        String waybillId = Json.str(work, "waybill_id");
        int feeder = 0;
        int unhandled = 0;
        for (JsonObject e : Json.objects(exceptions(c.state))) {
            if (waybillId.equals(Json.str(e, "waybill_id")) && Json.num(e, "from_type", 0) != 10) {
                feeder = 1;
                int s = Json.num(e, "status", 0);
                unhandled |= s == 10 || (s == 40 && Json.num(e, "exception_type", 0) != 1190) ? 1 : 0;
            }
        }
        work.addProperty("is_feeder_exception", feeder);
        work.addProperty("is_has_unhandled_feeder_exception", unhandled);
    }

    private static JsonArray photos(Call c) {
        JsonArray photos = c.array("photos");
        if (photos.size() == 0) {
            throw ApiException.fail("请上传照片");
        }
        return photos;
    }

    private static String required(Call c, String name, String message) {
        String v = c.param(name);
        if (v == null || v.trim().isEmpty()) {
            throw ApiException.fail(message);
        }
        return v.trim();
    }

    private Object report(Call c) {
        JsonObject work = WaybillArea.work(c, c.require("waybill_id"));
        JsonObject point = WaybillArea.point(work, c.require("point_id"));
        JsonObject type = Json.find(types(c), "code", String.valueOf(c.intParam("exception_type", -1)));
        if (type == null) {
            throw ApiException.fail("请选择异常类型");
        }
        String mark = required(c, "submit_mark", "请填写异常说明");
        JsonArray photos = photos(c);
        String now = State.now();
        exceptions(c.state).add(Json.of("id", c.state.newId("E"), "driver_id", c.driverId(),
                "waybill_id", Json.str(work, "waybill_id"), "ext_point_id", Json.str(point, "point_id"),
                "third_point_id", Json.str(point, "point_code"), "ct_task_id", null, "from_type", 10,
                "exception_type", Json.num(type, "code", 0), "exception_type_display", Json.str(type, "desc"),
                "status", 20, "status_display", STATUS.get(20), "audit_mark", "", "seal_logo", "",
                "submit_mark", mark, "photos", photos, "province", c.param("province"), "city", c.param("city"),
                "address", c.param("address"), "longitude", c.param("longitude"), "latitude", c.param("latitude"),
                "created_at", now, "updated_at", now));
        work.addProperty("exception_status", 10);
        work.addProperty("exception_status_display", "有异常待处理");
        return new JsonObject();
    }

    private Object list(Call c) {
        String waybillId = Json.str(WaybillArea.work(c, c.require("waybill_id")), "waybill_id");
        List<String> fromTypes = Json.stringList(c.array("from_type"));
        List<JsonObject> list = Json.filter(exceptions(c.state), e -> waybillId.equals(Json.str(e, "waybill_id"))
                && (fromTypes.isEmpty() || fromTypes.contains(String.valueOf(Json.num(e, "from_type", 0)))));
        list.sort(Json.byField("created_at").reversed());
        return Json.listData(Json.array(list));
    }

    private static JsonObject find(Call c, String id) {
        JsonObject e = Json.find(exceptions(c.state), "id", id);
        if (e == null) {
            throw ApiException.fail("异常单不存在");
        }
        return e;
    }

    private Object prove(Call c) {
        JsonObject e = find(c, c.require("exception_id"));
        WaybillArea.work(c, Json.str(e, "waybill_id"));
        int status = Json.num(e, "status", 0);
        if (status != 10 && (status != 40 || Json.num(e, "exception_type", 0) == 1190)) {
            throw ApiException.fail("该异常单不能举证");
        }
        String seal = required(c, "seal_logo", "请填写铅封号");
        String mark = required(c, "submit_mark", "请填写举证说明");
        e.add("photos", photos(c));
        e.addProperty("seal_logo", seal);
        e.addProperty("submit_mark", mark);
        e.addProperty("status", 20);
        e.addProperty("status_display", STATUS.get(20));
        e.addProperty("audit_mark", "");
        e.addProperty("updated_at", State.now());
        return new JsonObject();
    }

    private Object review(Call c) {
        JsonObject e = find(c, c.require("exception_id"));
        if (Json.num(e, "status", 0) != 20) {
            throw ApiException.fail("该异常单不在审核中");
        }
        String pass = c.require("pass");
        boolean ok = "1".equals(pass) || "true".equalsIgnoreCase(pass);
        String mark = c.param("audit_mark");
        e.addProperty("status", ok ? 30 : 40);
        e.addProperty("status_display", STATUS.get(ok ? 30 : 40));
        e.addProperty("audit_mark", mark != null ? mark : ok ? "举证通过" : "举证材料不足，请重新举证");
        e.addProperty("updated_at", State.now());
        return e;
    }
}
