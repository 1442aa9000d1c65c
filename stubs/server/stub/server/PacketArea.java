// Stands in for the app's backend: the task hall (app.norbero.PacketApi, /v1/packet/*).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Task packets ("packets" of the shared "packet" data) and each driver's records on them ("records":
 * kind dispatch or grab, one per driver and packet). Match type 1000 = dispatched to one driver
 * (record status 1010 to confirm, 1030 accepted, 1040 rejected); 2000 = open to grab (2010 can grab,
 * 2030 grabbed, 2040 full). Packet status 10 = in the hall, 30 = running. An accepted or grabbed packet
 * leaves the driver's hall and shows in the history.
 */
class PacketArea implements Area {

    private static final Map<Integer, String> RECORD_STATUS = WaybillArea.names(1010, "待确认", 1020, "待确认",
            1030, "已接受", 1040, "已拒绝", 2010, "可抢单", 2020, "可抢单", 2030, "已抢单", 2040, "已抢完");
    private static final Map<Integer, String> PACKET_STATUS = WaybillArea.names(0, "未支付", 10, "可摘单",
            20, "已摘单", 30, "进行中", 50, "已完成", 60, "已关闭");

    @Override
    public void register(Routes r) {
        r.get("/v1/packet/list", this::list);
        r.get("/v1/packet/history", this::history);
        r.get("/v1/packet/detail", c -> view(c, packet(c, c.require("packet_id")), true));
        r.get("/v1/packet/check_accept_task", c -> check(c));
        r.post("/v1/packet/accept_grab", this::acceptGrab);
        r.post("/v1/packet/accept_dispatch", this::acceptDispatch);
        r.post("/v1/packet/reject_dispatch", this::rejectDispatch);
        r.get("/v1/packet/billing_rule", this::billingRule);
    }

    private static JsonArray packets(Call c) {
        return Json.arr(c.state.shared("packet"), "packets");
    }

    private static JsonArray records(Call c) {
        return Json.arr(c.state.shared("packet"), "records");
    }

    private static JsonObject packet(Call c, String id) {
        JsonObject p = Json.find(packets(c), "packet_id", id);
        if (p == null) {
            throw ApiException.fail("任务不存在");
        }
        return p;
    }

    /** The driver's record on a packet: a grab packet gets one the first time the driver sees it. */
    private static JsonObject record(Call c, JsonObject p) {
        String packetId = Json.str(p, "packet_id");
        for (JsonObject rec : Json.objects(records(c))) {
            if (packetId.equals(Json.str(rec, "packet_id")) && c.driverId().equals(Json.str(rec, "driver_id"))) {
                return rec;
            }
        }
        if (Json.num(p, "match_type", 0) != 2000) {
            return null;
        }
        JsonObject rec = Json.of("record_id", c.state.newId("G"), "kind", "grab", "driver_id", c.driverId(),
                "packet_id", packetId, "status", 2010, "created_at", State.now());
        records(c).add(rec);
        return rec;
    }

    private static JsonObject recordById(Call c, String recordId, String kind) {
        JsonObject rec = Json.find(records(c), "record_id", recordId);
        if (rec == null || !kind.equals(Json.str(rec, "kind")) || !c.driverId().equals(Json.str(rec, "driver_id"))) {
            throw ApiException.fail("任务记录不存在");
        }
        return rec;
    }

    private static boolean full(JsonObject p) {
        return Json.num(p, "deal_driver_count", 0) >= Json.num(p, "need_driver_count", 1);
    }

    /** Whether the packet stands in the driver's hall. */
    private static boolean inHall(Call c, JsonObject p) {
        if (Json.num(p, "packet_status", 0) != 10) {
            return false;
        }
        int match = Json.num(p, "match_type", 0);
        if (match == 1000) {
            JsonObject rec = record(c, p);
            return rec != null && (Json.num(rec, "status", 0) == 1010 || Json.num(rec, "status", 0) == 1020);
        }
        return match == 2000 && !full(p) && Json.num(record(c, p), "status", 0) != 2030;
    }

    /** The packet as the app reads it (Packet, or PacketDetail with its tasks). */
    private static JsonObject view(Call c, JsonObject p, boolean detail) {
        JsonObject v = Json.copy(p);
        JsonArray tasks = v.has("tasks") ? v.remove("tasks").getAsJsonArray() : new JsonArray();
        v.remove("dispatch_driver_id");
        v.addProperty("packet_status_display", PACKET_STATUS.get(Json.num(p, "packet_status", 0)));
        v.addProperty("deal_price_display", Json.yuan(Json.num(p, "deal_price", 0)));
        v.addProperty("task_count", tasks.size());
        if (tasks.size() > 0) {
            v.addProperty("task_id", Json.str(tasks.get(0).getAsJsonObject(), "task_id"));
        }
        JsonObject rec = record(c, p);
        int match = Json.num(p, "match_type", 0);
        if (rec != null) {
            int status = Json.num(rec, "status", 0);
            if (match == 2000 && status != 2030 && full(p)) {
                status = 2040;
            }
            String prefix = "dispatch".equals(Json.str(rec, "kind")) ? "dispatch_record_" : "grab_record_";
            v.addProperty(prefix + "id", Json.str(rec, "record_id"));
            v.addProperty(prefix + "status", status);
            v.addProperty(prefix + "status_display", RECORD_STATUS.get(status));
            v.addProperty("task_record_status", RECORD_STATUS.get(status));
        }
        v.addProperty("match_type_display", match == 1000 ? "派单" : "抢单");
        for (JsonObject k : ContractArea.contracts(c)) {
            if ("task".equals(Json.str(k, "kind")) && Json.str(p, "packet_id").equals(Json.str(k, "packet_id"))) {
                v.add("task_contract", k);
            }
        }
        if (detail) {
            JsonArray list = new JsonArray();
            for (JsonObject t : Json.objects(tasks)) {
                JsonObject task = Json.copy(t);
                task.remove("price_history");
                task.addProperty("deal_price_display", Json.yuan(Json.num(t, "deal_price", 0)));
                list.add(task);
            }
            v.add("task_list", list);
        }
        return v;
    }

    private Object list(Call c) {
        List<JsonObject> hall = new ArrayList<>();
        for (JsonObject p : Json.objects(packets(c))) {
            if (inHall(c, p)) {
                hall.add(p);
            }
        }
        hall.sort(Json.byField("work_begin_time"));
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject p : hall) {
            views.add(view(c, p, false));
        }
        JsonObject page = Json.page(views, c);
        page.addProperty("timestamp", State.now());
        return page;
    }

    private Object history(Call c) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject rec : Json.objects(records(c))) {
            int status = Json.num(rec, "status", 0);
            if (c.driverId().equals(Json.str(rec, "driver_id")) && (status == 1030 || status == 1040 || status == 2030)) {
                mine.add(rec);
            }
        }
        mine.sort(Json.byField("created_at").reversed());
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject rec : mine) {
            views.add(view(c, packet(c, Json.str(rec, "packet_id")), false));
        }
        JsonObject page = Json.page(views, c);
        page.addProperty("timestamp", State.now());
        return page;
    }

    /** The accept conditions: driver info and car verified (status 2 or 3), deposit paid. */
    static JsonObject check(Call c) {
        JsonObject user = DriverArea.user(c);
        JsonObject field = Json.obj(user, "accept_task_check_field");
        JsonArray items = new JsonArray();
        boolean pass = true;
        if (!verified(Json.num(field, "info_verify_status", 1))) {
            items.add(Json.of("code", 100, "title", "司机信息", "content", "未认证，去完善"));
            pass = false;
        } else {
            items.add(Json.of("code", 0, "title", "司机信息", "content", "已认证"));
        }
        if (Json.num(user, "has_bound_car_status", 0) == 0 || !verified(Json.num(field, "car_basic_verify_status", 1))) {
            items.add(Json.of("code", 300, "title", "车辆信息", "content", "未认证，去完善"));
            pass = false;
        } else if (!verified(Json.num(field, "car_extra_verify_status", 1))) {
            items.add(Json.of("code", 301, "title", "车辆信息", "content", "附加信息未认证，去完善"));
            pass = false;
        } else {
            items.add(Json.of("code", 0, "title", "车辆信息", "content", "已认证"));
        }
        if (!depositPaid(c, user)) {
            items.add(Json.of("code", 200, "title", "运营押金", "content", "未缴纳，去缴纳"));
            pass = false;
        } else {
            items.add(Json.of("code", 0, "title", "运营押金", "content", "已缴纳"));
        }
        items.add(Json.of("code", 400, "title", "联系发单人", "content", null));
        return Json.of("accept_task_check_status", pass ? 1 : 0,
                "accept_task_check_status_display", pass ? "可接单" : "暂不满足接单条件",
                "accept_task_check_show", items, "bill_late_status", 0, "bill_late_msg", null);
    }

    private static boolean verified(int status) {
        return status == 2 || status == 3;
    }

    private static boolean depositPaid(Call c, JsonObject user) {
        for (JsonObject r : Json.objects(Json.arr(FinanceArea.finance(c), "deposits"))) {
            int s = Json.num(r, "deposit_status", 0);
            if (s == 20 || s == 30 || s == 50) {
                return true;
            }
        }
        return Json.num(user, "deposit_status", 0) == 20;
    }

    private static void mustPass(Call c) {
        if (Json.num(check(c), "accept_task_check_status", 0) != 1) {
            throw ApiException.fail("暂不满足接单条件");
        }
    }

    private Object acceptGrab(Call c) {
        JsonObject rec = recordById(c, c.require("grab_record_id"), "grab");
        JsonObject p = packet(c, Json.str(rec, "packet_id"));
        if (Json.num(rec, "status", 0) == 2030) {
            throw ApiException.fail("您已抢到该任务");
        }
        if (Json.num(p, "packet_status", 0) != 10 || full(p)) {
            throw ApiException.fail("任务已被抢完");
        }
        mustPass(c);
        rec.addProperty("status", 2030);
        rec.addProperty("created_at", State.now());
        p.addProperty("deal_driver_count", Json.num(p, "deal_driver_count", 0) + 1);
        return null;
    }

    private Object acceptDispatch(Call c) {
        JsonObject rec = recordById(c, c.require("dispatch_record_id"), "dispatch");
        int status = Json.num(rec, "status", 0);
        if (status != 1010 && status != 1020) {
            throw ApiException.fail("该任务已" + RECORD_STATUS.get(status));
        }
        mustPass(c);
        JsonObject p = packet(c, Json.str(rec, "packet_id"));
        rec.addProperty("status", 1030);
        rec.addProperty("created_at", State.now());
        p.addProperty("deal_driver_count", Json.num(p, "deal_driver_count", 0) + 1);
        return null;
    }

    private Object rejectDispatch(Call c) {
        JsonObject rec = recordById(c, c.require("dispatch_record_id"), "dispatch");
        int status = Json.num(rec, "status", 0);
        if (status != 1010 && status != 1020) {
            throw ApiException.fail("该任务已" + RECORD_STATUS.get(status));
        }
        rec.addProperty("status", 1040);
        rec.addProperty("created_at", State.now());
        return null;
    }

    /** The price history of a task (the app passes the task id; a packet id gives its first task). */
    private Object billingRule(Call c) {
        String id = c.require("packet_id");
        for (JsonObject p : Json.objects(packets(c))) {
            List<JsonObject> tasks = Json.objects(Json.arr(p, "tasks"));
            for (JsonObject t : tasks) {
                if (id.equals(Json.str(t, "task_id")) || (id.equals(Json.str(p, "packet_id")) && t == tasks.get(0))) {
                    JsonArray list = new JsonArray();
                    List<JsonObject> prices = Json.objects(Json.arr(t, "price_history"));
                    prices.sort(Json.byField("created_at").reversed());
                    for (JsonObject price : prices) {
                        JsonObject v = Json.copy(price);
                        for (String key : new String[]{"start_price", "renewal_mileage_price", "renewal_time_price",
                                "freeway_subsidy", "tailboard_subsidy", "peak_subsidy", "other_subsidy", "deal_price"}) {
                            v.addProperty(key + "_display", Json.yuan(Json.num(price, key, 0)));
                        }
                        v.addProperty("subsidy_display", Json.yuan((long) (Json.dbl(t, "driver_security_fee", 0) * 100)));
                        list.add(v);
                    }
                    return Json.of("price_history_list", list);
                }
            }
        }
        throw ApiException.fail("任务不存在");
    }
}
