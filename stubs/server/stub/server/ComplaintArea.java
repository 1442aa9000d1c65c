// Stands in for the app's backend: complaints and suggestions (complaint.network.ComplaintApi).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * The driver's complaints ("complaints" of the driver's "complaint" data): status 10 being
 * handled, 20 handled (answered); a handled complaint can be rated once (10 satisfied, 20 not).
 */
class ComplaintArea implements Area {

    @Override
    public void register(Routes r) {
        r.get("/v1/complaint/list", this::list);
        r.post("/v1/complaint/submit", this::submit);
        r.post("/v1/complaint/set_satisfy", this::setSatisfy);
    }

    private static JsonArray complaints(Call c) {
        return Json.arr(c.mine("complaint"), "complaints");
    }

    private Object list(Call c) {
        String type = c.param("type");
        String status = c.param("status");
        List<JsonObject> list = Json.filter(complaints(c), k -> (type == null || type.equals(Json.str(k, "type")))
                && (status == null || status.equals(Json.str(k, "status"))));
        list.sort(Json.byField("created_at").reversed());
        for (JsonObject k : list) {
            String waybillId = Json.str(k, "waybill_id");
            if (waybillId != null && Json.str(k, "waybill_info") == null
                    && Json.find(WaybillArea.works(c), "waybill_id", waybillId) != null) {
                k.add("waybill_info", WaybillArea.work(c, waybillId).deepCopy());
            }
        }
        return Json.page(list, c);
    }

    private Object submit(Call c) {
        int type = c.intParam("type", -1);
        JsonObject typeItem = Json.find(Json.arr(c.state.shared("complaint"), "types"), "type", String.valueOf(type));
        if (typeItem == null) {
            throw ApiException.fail("请选择投诉类型");
        }
        String desc = c.param("complaint_desc");
        if (desc == null || desc.trim().isEmpty()) {
            throw ApiException.fail("请填写投诉内容");
        }
        String waybillId = c.param("waybill_id");
        JsonObject work = null;
        if (waybillId != null && !waybillId.isEmpty()) {
            work = WaybillArea.work(c, waybillId).deepCopy();
        } else if (Json.num(typeItem, "need_waybill", 0) == 1) {
            throw ApiException.fail("请选择关联运单");
        }
        JsonArray attachments = new JsonArray();
        for (JsonObject a : Json.objects(c.array("attachments"))) {
            attachments.add(Json.of("type", Json.num(a, "type", 10), "url", Json.str(a, "url")));
        }
        JsonObject user = Json.obj(c.driver(), "user");
        String now = State.now();
        complaints(c).add(Json.of("id", c.state.newId("CP"), "driver_id", c.driverId(),
                "lessee_id", Json.str(c.driver(), "lessee_id"),
                "carrier_id", Json.str(Json.obj(user, "carrier"), "carrier_id"),
                "waybill_id", waybillId, "waybill_info", work, "feedback", null,
                "status", 10, "type", type, "type_display", Json.str(typeItem, "type_display"),
                "satisfy_status", 0, "satisfy_status_display", null, "set_satisfy_at", null,
                "created_at", now, "updated_at", now, "complaint_desc", desc.trim(), "result_desc", null,
                "attachments", attachments, "answers", new JsonArray()));
        return new JsonObject();
    }

    private Object setSatisfy(Call c) {
        JsonObject k = Json.find(complaints(c), "id", c.require("complaint_id"));
        if (k == null) {
            throw ApiException.fail("投诉不存在");
        }
        if (Json.num(k, "status", 0) != 20) {
            throw ApiException.fail("投诉尚未处理完成，暂不能评价");
        }
        if (Json.num(k, "satisfy_status", 0) != 0) {
            throw ApiException.fail("您已评价过该投诉");
        }
        int satisfy = c.intParam("satisfy_status", 0);
        if (satisfy != 10 && satisfy != 20) {
            throw ApiException.fail("请选择是否满意");
        }
        k.addProperty("satisfy_status", satisfy);
        k.addProperty("satisfy_status_display", satisfy == 10 ? "满意" : "不满意");
        k.addProperty("feedback", c.param("feedback"));
        k.addProperty("set_satisfy_at", State.now());
        k.addProperty("updated_at", State.now());
        return new JsonObject();
    }
}
