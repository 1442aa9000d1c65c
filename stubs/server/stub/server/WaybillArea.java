// Stands in for the app's backend: the waybill endpoints (app.api2.WaybillApi): works, points, receipts, appeals.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Works (waybills) of the logged-in driver with their points and orders, kept in the driver's
 * "waybill" data: arriving at and finishing points moves a work from 10 (not started) through 20
 * (in progress) to 30 (finished); finished works form the history, awaiting receipt confirmation.
 */
class WaybillArea implements Area {

    static final int WORK_NEW = 10;
    static final int WORK_RUNNING = 20;
    static final int WORK_DONE = 30;
    static final int WORK_CANCELED = 40;
    static final int WORK_TRANSPORTING = 50;

    static final int POINT_PENDING = 10;
    static final int POINT_ARRIVING = 15;
    static final int POINT_ARRIVED = 20;
    static final int POINT_DONE = 30;
    static final int POINT_CANCELED = 40;

    static final int RECEIPT_WAIT_UPLOAD = 10;
    static final int RECEIPT_UPLOADED = 20;
    static final int RECEIPT_CONFIRMED = 30;

    @Override
    public void register(Routes r) {
        r.get("/v1/waybill/get_list_by_day", this::listByDay);
        r.get("/v1/waybill/list_without_init", this::listWithoutInit);
        r.post("/v1/waybill/point/arrived", this::pointArrived);
        r.post("/v1/waybill/point/finish", this::finishPoint);
        r.get("/v1/waybill/plan_track", this::planTrack);
        r.post("/v1/waybill/finish", this::finishWaybill);
        r.post("/v1/waybill/continue", this::continueWaybill);
        r.post("/v1/waybill/receipt/upload", this::uploadPointReceipt);
        r.get("/v1/waybill/get_not_attend_list", this::notAttendList);
        r.post("/v1/waybill/driver_attend", this::driverAttend);
        r.get("/v2/waybill/detail", c -> view(c, work(c, c.require("waybill_id"))));
        r.get("/v1/waybill/get_discount_list", c -> discountList(c, work(c, c.require("waybill_id"))));
        r.post("/v1/driver/rate_to_consignor", this::rateConsignor);
        r.get("/v1/waybill/waybill_list_by_month", this::listByMonth);
        r.get("/v1/waybill/point/get_load_code", this::loadCode);
        r.post("/v1/waybill/point/arriving_unload_point", c -> arriving(c, true));
        r.post("/v1/waybill/point/un_arriving_unload_point", c -> arriving(c, false));
        r.post("/v1/waybill/point/merge", this::mergePoints);
        r.get("/v1/waybill/arrangement/list", this::arrangementList);
        r.get("/v1/waybill/history/list", this::historyList);
        r.get("/v1/waybill/can_start", this::canStart);
        r.post("/v1/waybill/route_plan/plan_shortest", this::planShortest);
        r.post("/v1/waybill/receipt/batch_upload", this::batchUploadReceipt);
        r.get("/v1/waybill/point/check_before_arrived", this::checkBeforeArrived);
        r.get("/v1/waybill/point/detail", this::pointDetail);
        r.get("/v1/waybill/get_orders_with_package_by_point_id", this::ordersOfPoint);
        r.get("/v1/waybill/driver/locations", c -> Json.listData(Json.arr(work(c, c.require("waybill_id")), "track")));
        r.get("/v1/waybill/get_wait_confirm_count", this::waitConfirmCount);
        r.post("/v1/waybill/receipt/confirmed", this::confirmReceipt);
        r.get("/v1/driver/get_rate_config", c -> Json.listData(Json.arr(c.state.shared("waybill"), "rate_config")));
        r.get("/v1/waybill/kuaiyun/get_point_trip_id", this::pointTripId);
        r.post("/v1/waybill/epidemic/confirm", c -> epidemic(c, 1));
        r.post("/v1/waybill/epidemic/cancel", c -> epidemic(c, 0));
        r.post("/v1/waybill/appeal/create_device_changed", this::createDeviceChanged);
        r.get("/v1/waybill/appeal/get_device_changed_info", this::deviceChangedInfo);
        r.get("/v1/waybill/appeal/last_device_changed_info", this::lastDeviceChangedInfo);
        r.get("/v1/waybill/receipt/detail", this::receiptDetail);
        r.post("/v1/waybill/point/upload_receipt_images", this::uploadReceiptImages);
        r.get("/v2/waybill/firstwaybill", this::firstWaybill);
        r.post("/v1/waybill/order/upload_receipt_images", this::uploadOrderImages);
    }

    // ---------------------------------------------------------------- data access

    static JsonArray works(Call c) {
        return Json.arr(c.mine("waybill"), "works");
    }

    static JsonObject work(Call c, String waybillId) {
        JsonObject work = Json.find(works(c), "waybill_id", waybillId);
        if (work == null) {
            throw ApiException.fail("运单不存在");
        }
        refresh(c, work);
        return work;
    }

    static JsonObject point(JsonObject work, String pointId) {
        JsonObject point = Json.find(Json.arr(work, "points"), "point_id", pointId);
        if (point == null) {
            throw ApiException.fail("站点不存在");
        }
        return point;
    }

    /** The work that holds the point. */
    static JsonObject workOfPoint(Call c, String pointId) {
        for (JsonObject work : Json.objects(works(c))) {
            if (Json.find(Json.arr(work, "points"), "point_id", pointId) != null) {
                refresh(c, work);
                return work;
            }
        }
        throw ApiException.fail("站点不存在");
    }

    /** All orders of the work, each once; a point's order_list is built from them. */
    static JsonArray allOrders(JsonObject work) {
        return Json.arr(work, "orders");
    }

    /** The orders a point handles: loaded at a pickup point (type 10), delivered at the others. */
    static List<JsonObject> ordersAt(JsonObject work, JsonObject point) {
        String pointId = Json.str(point, "point_id");
        String key = Json.num(point, "type", 0) == 10 ? "load_point_id" : "unload_point_id";
        return Json.filter(allOrders(work), o -> pointId.equals(Json.str(o, key)));
    }

    static JsonObject order(JsonObject work, String orderId) {
        if (orderId == null) {
            return null;
        }
        for (JsonObject o : Json.objects(allOrders(work))) {
            if (orderId.equals(Json.str(o, "order_id")) || orderId.equals(Json.str(o, "third_party_id"))) {
                return o;
            }
        }
        return null;
    }

    /** The orders an id names: one order (order_id or third_party_id), or every order of a package. */
    static List<JsonObject> ordersFor(JsonObject work, String id) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject single = order(work, id);
        if (single != null) {
            out.add(single);
            return out;
        }
        if (id != null) {
            for (JsonObject o : Json.objects(allOrders(work))) {
                if (id.equals(Json.str(o, "package_id")) || id.equals(Json.str(o, "package_no"))) {
                    out.add(o);
                }
            }
        }
        return out;
    }

    /** The point's order_list: plain orders, and orders of one package inside a package entry. */
    static JsonArray orderList(JsonObject work, JsonObject point) {
        JsonArray list = new JsonArray();
        Map<String, JsonObject> packages = new LinkedHashMap<>();
        for (JsonObject o : ordersAt(work, point)) {
            String packageId = Json.str(o, "package_id");
            if (packageId == null || packageId.isEmpty()) {
                list.add(o);
                continue;
            }
            JsonObject pack = packages.get(packageId);
            if (pack == null) {
                pack = Json.of("order_id", packageId, "package_id", packageId, "package_no", Json.str(o, "package_no"),
                        "third_party_id", Json.str(o, "package_no"), "status", Json.num(o, "status", 0),
                        "status_display", Json.str(o, "status_display"), "receive_name", Json.str(o, "receive_name"),
                        "receive_phone", Json.str(o, "receive_phone"), "receive_address", Json.str(o, "receive_address"),
                        "is_need_receipt", Json.num(o, "is_need_receipt", 0), "order_in_package", new JsonArray());
                packages.put(packageId, pack);
                list.add(pack);
            }
            // A member is an order in the package, not a package (the app's OrderInWork.isPackage reads package_no).
            JsonObject inner = o.deepCopy();
            inner.remove("package_no");
            inner.addProperty("isOrderInPackage", true);
            Json.arr(pack, "order_in_package").add(inner);
            pack.addProperty("status", Math.min(Json.num(pack, "status", 0), Json.num(o, "status", 0)));
            pack.addProperty("status_display", ORDER_STATUS.get(Json.num(pack, "status", 0)));
        }
        return list;
    }

    static List<JsonObject> points(JsonObject work) {
        return Json.objects(Json.arr(work, "points"));
    }

    static boolean open(JsonObject work) {
        int s = Json.num(work, "status", 0);
        return s == WORK_NEW || s == WORK_RUNNING || s == WORK_TRANSPORTING;
    }

    // ---------------------------------------------------------------- derived fields

    private static final Map<Integer, String> WORK_STATUS = names(10, "待开始", 20, "进行中", 30, "已完成", 40, "已取消", 50, "运输中");
    private static final Map<Integer, String> POINT_STATUS = names(10, "待到达", 15, "即将到达", 20, "已到达", 30, "已完成", 40, "已取消");
    private static final Map<Integer, String> RECEIPT_STATUS = names(0, "无需回单", 10, "待上传回单", 20, "回单待确认", 30, "回单已确认");
    static final Map<Integer, String> ORDER_STATUS = names(60, "待装货", 90, "待签收", 100, "已签收", 110, "已拒收", 40, "已取消");

    static Map<Integer, String> names(Object... pairs) {
        Map<Integer, String> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            m.put((Integer) pairs[i], (String) pairs[i + 1]);
        }
        return m;
    }

    /** Recomputes the fields the app reads that follow from the others (counts, displays, plan). */
    static void refresh(Call c, JsonObject work) {
        String waybillId = Json.str(work, "waybill_id");
        work.addProperty("status_display", WORK_STATUS.get(Json.num(work, "status", 0)));
        boolean allDone = true;
        for (JsonObject p : points(work)) {
            p.addProperty("waybill_id", waybillId);
            int status = Json.num(p, "status", POINT_PENDING);
            p.addProperty("status_display", POINT_STATUS.get(status));
            // The pages show a point's planned time (its latest time) from point_check_in.
            if (Json.str(p, "point_check_in") == null) {
                p.addProperty("point_check_in", Json.str(p, "last_time"));
            }
            // A cruise work's cruise point (type 5) stays arrived while the driver works.
            allDone &= status == POINT_DONE || status == POINT_CANCELED || Json.num(p, "type", 0) == 5;
            List<JsonObject> orders = ordersAt(work, p);
            int loading = 0;
            int completed = 0;
            boolean unpaid = false;
            boolean waiting = false;
            for (JsonObject o : orders) {
                int s = Json.num(o, "status", 0);
                o.addProperty("status_display", ORDER_STATUS.getOrDefault(s, Json.str(o, "status_display")));
                loading += s == 60 ? 1 : 0;
                completed += (Json.num(p, "type", 0) == 10 ? s >= 90 : s >= 100) ? 1 : 0;
                waiting |= s == 90 && Json.num(p, "type", 0) == 20;
                unpaid |= o.has("is_unpaid") && o.get("is_unpaid").getAsBoolean();
            }
            p.add("order_list", orderList(work, p));
            p.addProperty("order_count", orders.size());
            p.addProperty("loading_order_count", loading);
            p.addProperty("completed_count", completed);
            p.addProperty("has_unpaid", unpaid);
            p.addProperty("could_finish", waiting ? 0 : 1);
            p.addProperty("receipt_images_count", Json.arr(p, "receipt_images_list").size());
            p.addProperty("receipt_status_display", RECEIPT_STATUS.get(Json.num(p, "receipt_status", 0)));
        }
        work.addProperty("can_finish", allDone ? 1 : 0);
        work.addProperty("receipt_status_display", RECEIPT_STATUS.get(Json.num(work, "receipt_status", 0)));
        // The pages count the transport down from the seconds left until the work's deadline.
        String deadline = Json.str(work, "transportation_deadline");
        if (deadline != null) {
            work.addProperty("transportation_remaining_time", String.valueOf(java.time.Duration.between(
                    java.time.LocalDateTime.now(), java.time.LocalDateTime.parse(deadline.replace(' ', 'T'))).getSeconds()));
        }
        long price = work.has("deal_price") ? work.get("deal_price").getAsLong() : 0;
        work.addProperty("deal_price_display", Json.yuan(price));
        // The app reads it as "yyyy-MM-dd HH:mm:ss"; the seed writes the begin time as HH:mm.
        String begin = Json.str(work, "work_begin_time");
        work.addProperty("full_work_begin_time", Json.str(work, "date") + " "
                + (begin != null && begin.length() == 5 ? begin + ":00" : begin));
        // Today's plan: the driver's works of the same day.
        JsonArray plan = new JsonArray();
        List<JsonObject> sameDay = Json.filter(works(c), w -> Json.str(w, "date") != null
                && Json.str(w, "date").equals(Json.str(work, "date")) && Json.num(w, "status", 0) != WORK_CANCELED);
        sameDay.sort(Json.byField("work_begin_time"));
        for (JsonObject w : sameDay) {
            plan.add(Json.of("show", Json.str(w, "work_begin_time") + " " + Json.str(w, "description"),
                    "waybill_id", Json.str(w, "waybill_id")));
        }
        work.add("waybill_index", plan);
    }

    static JsonObject view(Call c, JsonObject work) {
        refresh(c, work);
        return work;
    }

    // ---------------------------------------------------------------- lists

    private static List<JsonObject> sorted(List<JsonObject> list, boolean newestFirst) {
        Comparator<JsonObject> cmp = Json.byField("date").thenComparing(Json.byField("work_begin_time"));
        list.sort(newestFirst ? cmp.reversed() : cmp);
        return list;
    }

    private Object listByDay(Call c) {
        String date = c.param("date") == null ? State.today() : c.param("date");
        boolean all = c.intParam("get_all", 0) == 1;
        List<JsonObject> list = Json.filter(works(c), w -> date.equals(Json.str(w, "date"))
                && (all || Json.num(w, "status", 0) != WORK_CANCELED));
        for (JsonObject w : list) {
            refresh(c, w);
        }
        return Json.listData(sorted(list, false));
    }

    private Object listWithoutInit(Call c) {
        String day = c.param("work_begin_day");
        List<JsonObject> list = Json.filter(works(c), w -> Json.num(w, "status", 0) != WORK_NEW
                && Json.num(w, "status", 0) != WORK_CANCELED
                && (day == null || day.isEmpty() || day.equals(Json.str(w, "date"))));
        for (JsonObject w : list) {
            refresh(c, w);
        }
        return Json.page(sorted(list, true), c);
    }

    private Object arrangementList(Call c) {
        String today = State.today();
        List<JsonObject> list = Json.filter(works(c), w -> Json.num(w, "status", 0) == WORK_NEW
                && Json.str(w, "date").compareTo(today) > 0);
        for (JsonObject w : list) {
            refresh(c, w);
        }
        return Json.page(sorted(list, false), c);
    }

    private Object historyList(Call c) {
        List<JsonObject> list = Json.filter(works(c), w -> !open(w));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : sorted(list, true)) {
            refresh(c, w);
            out.add(history(c, w));
        }
        return Json.page(out, c);
    }

    /** A finished work as the history list shows it (HistoryWork). */
    static JsonObject history(Call c, JsonObject w) {
        JsonObject h = w.deepCopy();
        double km = 0;
        List<JsonObject> pts = points(w);
        for (int i = 1; i < pts.size(); i++) {
            km += distance(pts.get(i - 1), pts.get(i)) / 1000.0;
        }
        h.addProperty("schedule_distance", Math.round(km * 10) / 10.0);
        h.addProperty("schedule_distance_display", String.format(Locale.ROOT, "%.1f公里", km));
        h.addProperty("schedule_distance_visible", pts.size() > 1 ? 1 : 0);
        int rate = Json.num(w, "rate", 0);
        JsonObject rateItem = Json.find(Json.arr(c.state.shared("waybill"), "rate_config"), "code", String.valueOf(rate));
        h.addProperty("rate", rate);
        h.addProperty("rate_display", rateItem == null ? "" : Json.str(rateItem, "desc"));
        h.addProperty("combination_type", Json.num(discountList(c, w), "combination_type", 0));
        ExceptionArea.flags(c, h);
        return h;
    }

    private Object listByMonth(Call c) {
        String month = c.param("month") == null ? State.today().substring(0, 7) : c.param("month");
        Map<String, JsonObject> days = new TreeMap<>();
        for (JsonObject w : Json.objects(works(c))) {
            String date = Json.str(w, "date");
            if (date == null || !date.startsWith(month) || Json.num(w, "status", 0) == WORK_CANCELED) {
                continue;
            }
            JsonObject day = days.computeIfAbsent(date, d -> Json.of("all", 0, "arrangement", 0));
            day.addProperty("all", Json.num(day, "all", 0) + 1);
            if (Json.num(w, "status", 0) == WORK_NEW) {
                day.addProperty("arrangement", Json.num(day, "arrangement", 0) + 1);
            }
        }
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonObject> e : days.entrySet()) {
            out.add(e.getKey(), e.getValue());
        }
        return out;
    }

    private Object firstWaybill(Call c) {
        JsonObject update = c.state.shared("update");
        int version = UpdateArea.clientVersion(c);
        if (version < Json.num(update, "min_version_code", 0)) {
            throw new ApiException(ApiException.NEED_UPDATE, "当前版本过低，请更新后使用",
                    Json.of("list", new JsonArray(), "url", UpdateArea.apkUrl(c)));
        }
        String today = State.today();
        List<JsonObject> list = Json.filter(works(c), w -> open(w) && Json.str(w, "date").compareTo(today) <= 0);
        // A work in progress comes first, then the earliest not started.
        list.sort(Comparator.comparing((JsonObject w) -> Json.num(w, "status", 0) == WORK_NEW ? 1 : 0)
                .thenComparing(Json.byField("date")).thenComparing(Json.byField("work_begin_time")));
        JsonArray out = new JsonArray();
        for (JsonObject w : list) {
            out.add(view(c, w));
        }
        return Json.of("list", out, "url", UpdateArea.apkUrl(c));
    }

    private Object waitConfirmCount(Call c) {
        return Json.of("count", waitConfirm(c).size());
    }

    static List<JsonObject> waitConfirm(Call c) {
        return Json.filter(works(c), w -> Json.num(w, "status", 0) == WORK_DONE
                && Json.num(w, "is_need_receipt", 0) != 0
                && Json.num(w, "receipt_status", 0) != RECEIPT_CONFIRMED);
    }

    private Object notAttendList(Call c) {
        String today = State.today();
        List<JsonObject> list = Json.filter(works(c), w -> Json.num(w, "status", 0) == WORK_NEW
                && Json.num(w, "attend_type", 0) == 10 && Json.num(w, "attended", 0) != 1
                && Json.str(w, "date").compareTo(today) >= 0);
        for (JsonObject w : list) {
            refresh(c, w);
        }
        JsonObject data = Json.listData(sorted(list, false));
        boolean needCommitment = Json.num(c.state.shared("waybill"), "epidemic_commitment_required", 0) == 1
                && Json.num(c.mine("waybill"), "epidemic_commitment", 0) != 1;
        data.addProperty("is_need_epidemic_commitment", needCommitment && !list.isEmpty() ? 1 : 0);
        return data;
    }

    private Object driverAttend(Call c) {
        JsonArray ids = c.array("waybill_ids");
        if (ids.size() == 0) {
            throw ApiException.fail("请选择要确认的运单");
        }
        for (JsonElement id : ids) {
            JsonObject w = work(c, id.getAsString());
            if (Json.num(w, "status", 0) != WORK_NEW) {
                throw ApiException.fail("运单" + id.getAsString() + "已开始，无需确认");
            }
        }
        for (JsonElement id : ids) {
            JsonObject w = work(c, id.getAsString());
            w.addProperty("attended", 1);
            w.addProperty("attend_confirm_type", c.intParam("confirm_type", 20));
        }
        return new JsonObject();
    }

    private Object epidemic(Call c, int value) {
        c.mine("waybill").addProperty("epidemic_commitment", value);
        return new JsonObject();
    }

    // ---------------------------------------------------------------- point actions

    /**
     * A work remembers the device ("imei" header) it was started with. Another device gets -7
     * until an operator approves its appeal (AdminArea), which moves the work to that device.
     */
    private static void checkDevice(Call c, JsonObject work, String pointId) {
        String imei = c.header("imei");
        String bound = Json.str(work, "device_imei");
        if (imei == null || bound == null || bound.equals(imei)) {
            return;
        }
        JsonObject appeal = lastAppeal(c, Json.str(work, "waybill_id"), pointId);
        throw new ApiException(ApiException.DEVICE_CHANGED, "检测到更换了设备，请提交设备变更申诉",
                Json.of("appeal_id", appeal == null || Json.num(appeal, "status", 0) == 30 ? null : Json.str(appeal, "appeal_id")));
    }

    private static void checkRange(JsonObject point, double lon, double lat) {
        int limit = Json.num(point, "range_limit", 0);
        if (limit <= 0 || (lon == 0 && lat == 0)) {
            return;
        }
        double d = distance(lon, lat, Json.dbl(point, "longitude", 0), Json.dbl(point, "latitude", 0));
        if (d > limit) {
            throw ApiException.fail(String.format(Locale.ROOT, "您距离%s还有%.0f米，请到达打卡范围（%d米）内再操作",
                    Json.str(point, "address"), d, limit));
        }
    }

    private static void track(JsonObject work, double lon, double lat) {
        if (lon != 0 || lat != 0) {
            JsonArray p = new JsonArray();
            p.add(lon);
            p.add(lat);
            Json.arr(work, "track").add(p);
        }
    }

    private static void addImages(JsonObject target, String key, JsonArray images) {
        JsonArray list = Json.arr(target, key);
        for (JsonElement e : images) {
            if (e.isJsonObject()) {
                String url = Json.str(e.getAsJsonObject(), "url");
                if (url != null) {
                    list.add(url);
                }
            } else if (!e.isJsonNull() && !e.getAsString().isEmpty()) {
                list.add(e.getAsString());
            }
        }
    }

    private Object pointArrived(Call c) {
        JsonObject work = work(c, c.require("waybill_id"));
        JsonObject point = point(work, c.require("point_id"));
        if (!open(work)) {
            throw ApiException.fail("运单已结束");
        }
        int status = Json.num(point, "status", POINT_PENDING);
        if (status != POINT_PENDING && status != POINT_ARRIVING) {
            throw ApiException.fail("该站点已到达，请勿重复操作");
        }
        for (JsonObject other : Json.objects(works(c))) {
            if (other != work && Json.num(other, "status", 0) == WORK_RUNNING) {
                throw ApiException.fail("您有进行中的运单，请先完成该运单");
            }
        }
        if (Json.num(work, "routing_type", 0) == 10) {
            // A fixed route goes point by point.
            for (JsonObject before : points(work)) {
                int s = Json.num(before, "status", POINT_PENDING);
                if (Json.num(before, "seq", 0) < Json.num(point, "seq", 0) && s != POINT_DONE && s != POINT_CANCELED) {
                    throw ApiException.fail("请先完成站点：" + Json.str(before, "address"));
                }
            }
        }
        double lon = c.doubleParam("longitude", 0);
        double lat = c.doubleParam("latitude", 0);
        checkDevice(c, work, Json.str(point, "point_id"));
        checkRange(point, lon, lat);
        String now = State.now();
        point.addProperty("status", POINT_ARRIVED);
        point.addProperty("arrived_at", now);
        point.addProperty("point_check_in", now);
        addImages(point, "images", c.array("point_images"));
        if (c.param("prove_photo_url") != null) {
            Json.arr(point, "images").add(c.param("prove_photo_url"));
        }
        if (Json.num(work, "status", 0) == WORK_NEW) {
            work.addProperty("status", WORK_RUNNING);
            work.addProperty("arrived_time", now);
            if (c.header("imei") != null) {
                work.addProperty("device_imei", c.header("imei"));
            }
        }
        track(work, lon, lat);
        refresh(c, work);
        return Json.of("appeal_id", null);
    }

    private Object finishPoint(Call c) {
        JsonObject work = work(c, c.require("waybill_id"));
        JsonObject point = point(work, c.require("point_id"));
        if (!open(work)) {
            throw ApiException.fail("运单已结束");
        }
        int status = Json.num(point, "status", POINT_PENDING);
        int type = Json.num(point, "type", 0);
        boolean departFromStart = type == 30 && status == POINT_PENDING;
        if (status != POINT_ARRIVED && !departFromStart) {
            throw ApiException.fail(status == POINT_DONE ? "该站点已完成" : "请先到达该站点");
        }
        double lon = c.doubleParam("longitude", 0);
        double lat = c.doubleParam("latitude", 0);
        checkDevice(c, work, Json.str(point, "point_id"));
        JsonObject body = c.body();
        String action = c.param("action");
        // Orders the driver scanned at a pickup point ("ids" of "all") are loaded; a cancelled
        // load leaves them waiting.
        JsonObject scan = body.has("cruise_orders") && body.get("cruise_orders").isJsonObject()
                ? body.getAsJsonObject("cruise_orders")
                : body.has("orders") && body.get("orders").isJsonObject() ? body.getAsJsonObject("orders") : null;
        if (scan != null && !"load_cancel".equals(action)) {
            for (String id : Json.stringList(scan.get("ids"))) {
                for (JsonObject o : ordersFor(work, id)) {
                    if (Json.num(o, "status", 0) == 60) {
                        o.addProperty("status", 90);
                    }
                }
            }
        } else if (type == 10 && !"load_cancel".equals(action)) {
            for (JsonObject o : ordersAt(work, point)) {
                if (Json.num(o, "status", 0) == 60) {
                    o.addProperty("status", 90);
                }
            }
        }
        if (type == 20) {
            // Finishing a delivery point delivers what is still waiting there.
            for (JsonObject o : ordersAt(work, point)) {
                if (Json.num(o, "status", 0) == 90) {
                    o.addProperty("status", 100);
                    o.addProperty("signed_at", State.now());
                }
            }
        }
        String now = State.now();
        point.addProperty("status", POINT_DONE);
        if (departFromStart) {
            point.addProperty("arrived_at", now);
        }
        point.addProperty("finished_at", now);
        point.addProperty("point_check_out", now);
        addImages(point, "images", c.array("point_images"));
        if (c.param("prove_photo_url") != null && !c.param("prove_photo_url").isEmpty()) {
            Json.arr(point, "images").add(c.param("prove_photo_url"));
        }
        String receipts = c.param("receipt_images");
        if (receipts != null && !receipts.isEmpty()) {
            addImages(point, "receipt_images_list", c.array("receipt_images"));
            point.addProperty("receipt_status", RECEIPT_UPLOADED);
        }
        if (c.param("receipt_codes") != null && !c.param("receipt_codes").isEmpty()) {
            point.add("codes", c.array("receipt_codes"));
        }
        if (c.param("seal_vehicle_code") != null) {
            point.addProperty("sealVehicleCode", c.param("seal_vehicle_code"));
        }
        if (Json.num(work, "status", 0) == WORK_NEW) {
            work.addProperty("status", WORK_RUNNING);
            if (c.header("imei") != null) {
                work.addProperty("device_imei", c.header("imei"));
            }
        }
        track(work, lon, lat);
        refresh(c, work);
        // A fixed or dynamic route ends with its last point; a cruise work is ended by the driver.
        if (Json.num(work, "can_finish", 0) == 1 && Json.num(work, "routing_type", 0) != 30) {
            complete(c, work);
        }
        return Json.of("appeal_id", null);
    }

    /** Ends a work: it moves to the history, waiting for its receipt when one is needed. */
    static void complete(Call c, JsonObject work) {
        work.addProperty("status", WORK_DONE);
        work.addProperty("finished_at", State.now());
        if (Json.num(work, "is_need_receipt", 0) != 0) {
            boolean uploaded = false;
            for (JsonObject p : points(work)) {
                uploaded |= Json.arr(p, "receipt_images_list").size() > 0;
            }
            work.addProperty("receipt_status", uploaded ? RECEIPT_UPLOADED : RECEIPT_WAIT_UPLOAD);
        }
        refresh(c, work);
        FinanceArea.onWorkFinished(c, work);
    }

    private Object arriving(Call c, boolean arriving) {
        JsonObject work = work(c, c.require("waybill_id"));
        JsonObject point = point(work, c.require("point_id"));
        int status = Json.num(point, "status", POINT_PENDING);
        if (arriving ? status != POINT_PENDING : status != POINT_ARRIVING) {
            throw ApiException.fail(arriving ? "该站点当前不能上报即将到达" : "该站点未上报即将到达");
        }
        point.addProperty("status", arriving ? POINT_ARRIVING : POINT_PENDING);
        refresh(c, work);
        return new JsonObject();
    }

    private Object finishWaybill(Call c) {
        JsonObject work = work(c, c.require("waybill_id"));
        if (!open(work)) {
            throw ApiException.fail("运单已结束");
        }
        for (JsonObject p : points(work)) {
            int s = Json.num(p, "status", 0);
            if (s == POINT_ARRIVED && Json.num(p, "type", 0) == 5) {
                p.addProperty("status", POINT_DONE);
                p.addProperty("finished_at", State.now());
                continue;
            }
            if (s == POINT_ARRIVED) {
                throw ApiException.fail("站点" + Json.str(p, "address") + "尚未完成");
            }
            if (s == POINT_PENDING || s == POINT_ARRIVING) {
                p.addProperty("status", POINT_CANCELED);
            }
        }
        track(work, c.doubleParam("longitude", 0), c.doubleParam("latitude", 0));
        complete(c, work);
        return discountList(c, work);
    }

    private Object continueWaybill(Call c) {
        JsonObject work = work(c, c.require("waybill_id"));
        int able = c.intParam("able_continue", 1);
        work.addProperty("able_continue", able);
        if (able == 0 && open(work) && Json.num(work, "can_finish", 0) == 1) {
            complete(c, work);
        }
        return new JsonObject();
    }

    private Object canStart(Call c) {
        JsonObject work = work(c, c.require("waybill_id"));
        if (Json.num(work, "status", 0) != WORK_NEW) {
            throw ApiException.fail("运单" + WORK_STATUS.get(Json.num(work, "status", 0)) + "，不能开始");
        }
        for (JsonObject other : Json.objects(works(c))) {
            if (other != work && (Json.num(other, "status", 0) == WORK_RUNNING || Json.num(other, "status", 0) == WORK_TRANSPORTING)) {
                throw ApiException.fail("您有进行中的运单，请先完成该运单");
            }
        }
        return new JsonObject();
    }

    private Object checkBeforeArrived(Call c) {
        JsonObject work = work(c, c.require("waybill_id"));
        JsonObject point = point(work, c.require("point_id"));
        if (Json.num(point, "status", 0) != POINT_PENDING && Json.num(point, "status", 0) != POINT_ARRIVING) {
            throw ApiException.fail("该站点已到达，请勿重复操作");
        }
        checkRange(point, c.doubleParam("longitude", 0), c.doubleParam("latitude", 0));
        return new JsonObject();
    }

    private Object pointDetail(Call c) {
        String pointId = c.require("point_id");
        return point(workOfPoint(c, pointId), pointId);
    }

    private Object ordersOfPoint(Call c) {
        String pointId = c.require("point_id");
        JsonObject work = c.param("waybill_id") != null ? work(c, c.param("waybill_id")) : workOfPoint(c, pointId);
        return Json.listData(Json.arr(point(work, pointId), "order_list"));
    }

    private Object loadCode(Call c) {
        JsonObject point = point(work(c, c.require("waybill_id")), c.require("point_id"));
        if (Json.str(point, "load_code") == null) {
            point.addProperty("load_code", c.state.randomDigits(6));
        }
        return Json.of("code", Json.str(point, "load_code"));
    }

    private Object pointTripId(Call c) {
        JsonObject point = point(work(c, c.require("waybill_id")), c.require("point_id"));
        if (Json.str(point, "trip_id") == null) {
            point.addProperty("trip_id", c.state.newId("T"));
        }
        return Json.of("trip_id", Json.str(point, "trip_id"));
    }

    private Object mergePoints(Call c) {
        JsonObject work = work(c, c.require("waybill_id"));
        JsonObject dest = point(work, c.require("dest_point_id"));
        List<String> sources = new ArrayList<>(Json.stringList(c.array("selected_point_ids")));
        if (sources.isEmpty()) {
            sources.add(c.require("source_point_id"));
        }
        List<String> allowed = Json.stringList(c.array("allow_point_ids"));
        for (String id : sources) {
            if (id.equals(Json.str(dest, "point_id"))) {
                continue;
            }
            if (!allowed.isEmpty() && !allowed.contains(id)) {
                throw ApiException.fail("站点" + id + "不允许合并");
            }
            JsonObject source = point(work, id);
            if (Json.num(source, "status", 0) == POINT_DONE || Json.num(source, "status", 0) == POINT_CANCELED) {
                throw ApiException.fail("站点" + Json.str(source, "address") + "已结束，不能合并");
            }
            for (JsonObject o : ordersAt(work, source)) {
                o.addProperty(Json.num(source, "type", 0) == 10 ? "load_point_id" : "unload_point_id", Json.str(dest, "point_id"));
            }
            source.addProperty("status", POINT_CANCELED);
            source.addProperty("memo", "已合并到" + Json.str(dest, "address"));
        }
        refresh(c, work);
        return new JsonObject();
    }

    // ---------------------------------------------------------------- receipts and images

    private static void uploadReceipt(JsonObject work, JsonObject point, JsonArray images, JsonArray codes) {
        addImages(point, "receipt_images_list", images);
        if (codes != null && codes.size() > 0) {
            point.add("codes", codes);
        }
        point.addProperty("receipt_status", RECEIPT_UPLOADED);
        if (Json.num(work, "receipt_status", 0) != RECEIPT_CONFIRMED) {
            work.addProperty("receipt_status", RECEIPT_UPLOADED);
            work.addProperty("receipt_uploaded_at", State.now());
        }
    }

    private Object uploadPointReceipt(Call c) {
        JsonObject work = work(c, c.require("waybill_id"));
        JsonObject point = point(work, c.require("point_id"));
        JsonArray images = c.array("images");
        if (images.size() == 0) {
            throw ApiException.fail("请上传回单照片");
        }
        uploadReceipt(work, point, images, null);
        refresh(c, work);
        return new JsonObject();
    }

    private Object batchUploadReceipt(Call c) {
        JsonObject work = work(c, c.require("waybill_id"));
        JsonArray list = c.array("points");
        if (list.size() == 0) {
            throw ApiException.fail("请上传回单照片");
        }
        for (JsonObject p : Json.objects(list)) {
            JsonObject point = point(work, Json.str(p, "point_id"));
            // The e-receipt posts each point's whole list of photos (those read back, less the removed, plus the new).
            point.add("receipt_images_list", new JsonArray());
            uploadReceipt(work, point, splitList(Json.str(p, "images")), splitList(Json.str(p, "codes")));
        }
        refresh(c, work);
        return new JsonObject();
    }

    static JsonArray splitList(String text) {
        JsonArray out = new JsonArray();
        if (text != null) {
            for (String s : text.split(",")) {
                if (!s.trim().isEmpty()) {
                    out.add(s.trim());
                }
            }
        }
        return out;
    }

    private Object receiptDetail(Call c) {
        JsonObject work = work(c, c.require("waybill_id"));
        JsonArray pts = new JsonArray();
        for (JsonObject p : points(work)) {
            if (Json.num(p, "is_need_receipt", 0) != 0 || Json.arr(p, "receipt_images_list").size() > 0) {
                // The e-receipt reads a point's receipt photos as its images.
                JsonObject v = p.deepCopy();
                v.add("images", Json.arr(p, "receipt_images_list").deepCopy());
                // Beside them its status line reads the memo (暂无照片 without one): the receipt's state.
                if (Json.arr(p, "receipt_images_list").size() > 0) {
                    v.addProperty("memo", RECEIPT_STATUS.get(Json.num(work, "receipt_status", 0)));
                }
                pts.add(v);
            }
        }
        int status = Json.num(work, "receipt_status", 0);
        return Json.of("id", Math.abs(Json.str(work, "waybill_id").hashCode() % 100000),
                "waybill_id", Json.str(work, "waybill_id"),
                "status", status,
                "status_display", RECEIPT_STATUS.get(status),
                "confirm_type", Json.num(work, "receipt_confirm_type", 0),
                "memo", Json.str(work, "receipt_memo"),
                "created_at", Json.str(work, "finished_at"),
                "uploaded_at", Json.str(work, "receipt_uploaded_at"),
                "confirmed_at", Json.str(work, "receipt_confirmed_at"),
                "updated_at", Json.str(work, "receipt_confirmed_at") != null ? Json.str(work, "receipt_confirmed_at") : Json.str(work, "receipt_uploaded_at"),
                "points", pts);
    }

    /** The driver confirms a finished work's orders and freight with their receipt pictures. */
    private Object confirmReceipt(Call c) {
        JsonObject work = work(c, c.require("waybill_id"));
        if (Json.num(work, "status", 0) != WORK_DONE) {
            throw ApiException.fail("运单未完成，不能确认");
        }
        for (JsonObject item : Json.objects(c.array("image_list"))) {
            List<JsonObject> found = ordersFor(work, Json.str(item, "order_id"));
            if (found.isEmpty()) {
                throw ApiException.fail("订单" + Json.str(item, "order_id") + "不存在");
            }
            for (JsonObject o : found) {
                for (String url : Json.stringList(item.get("images"))) {
                    Json.arr(o, "order_images").add(Json.of("type", 1, "url", url));
                }
            }
        }
        work.addProperty("receipt_status", RECEIPT_CONFIRMED);
        work.addProperty("receipt_confirm_type", 10);
        work.addProperty("receipt_confirmed_at", State.now());
        refresh(c, work);
        return new JsonObject();
    }

    private Object uploadReceiptImages(Call c) {
        JsonObject work = work(c, c.require("waybill_id"));
        JsonObject point = point(work, c.require("point_id"));
        JsonArray images = c.array("point_images");
        if (images.size() == 0) {
            throw ApiException.fail("请上传照片");
        }
        addImages(point, "images", images);
        if (c.param("seal_logo") != null) {
            point.addProperty("sealVehicleCode", c.param("seal_logo"));
        }
        if (c.param("serial") != null) {
            point.addProperty("extra_info", c.param("serial"));
        }
        if (c.param("point_operation_type") != null) {
            point.addProperty("point_operation_type", c.intParam("point_operation_type", 0));
        }
        refresh(c, work);
        return new JsonObject();
    }

    /** Photos of orders at delivery (with the collected money for cash-on-delivery orders). */
    private Object uploadOrderImages(Call c) {
        JsonObject work = work(c, c.require("waybill_id"));
        JsonArray images = c.array("order_images");
        if (images.size() == 0) {
            throw ApiException.fail("请上传照片");
        }
        boolean collected = c.param("collection_money") != null && !c.param("collection_money").isEmpty();
        for (JsonObject img : Json.objects(images)) {
            for (String id : Json.stringList(img.get("order_ids"))) {
                List<JsonObject> found = ordersFor(work, id);
                if (found.isEmpty()) {
                    throw ApiException.fail("订单" + id + "不存在");
                }
                for (JsonObject o : found) {
                    Json.arr(o, "order_images").add(Json.of("type", Json.num(img, "type", 0), "url", Json.str(img, "url")));
                    if (collected) {
                        o.addProperty("is_unpaid", false);
                        o.addProperty("collected_money", c.param("collection_money"));
                    }
                }
            }
        }
        refresh(c, work);
        return new JsonObject();
    }

    // ---------------------------------------------------------------- tracks, routes, discounts, rating

    private Object planTrack(Call c) {
        JsonObject work = work(c, c.require("waybill_id"));
        JsonArray plan = new JsonArray();
        JsonArray marks = new JsonArray();
        for (JsonObject p : points(work)) {
            JsonArray xy = new JsonArray();
            xy.add(Json.dbl(p, "longitude", 0));
            xy.add(Json.dbl(p, "latitude", 0));
            plan.add(xy);
            marks.add(Json.of("dept_code", Json.str(p, "point_code"),
                    "latitude", Json.dbl(p, "latitude", 0), "longitude", Json.dbl(p, "longitude", 0),
                    "point_check_in", Json.str(p, "point_check_in"),
                    "range_limit", Json.num(p, "range_limit", 0), "type", Json.num(p, "type", 0)));
        }
        return Json.of("plan_track", plan, "points", marks);
    }

    /** Orders the points by the nearest neighbour, starting at the driver's position (type 0). */
    private Object planShortest(Call c) {
        List<JsonObject> left = Json.objects(c.array("points"));
        if (left.isEmpty()) {
            return Json.listData(new JsonArray());
        }
        JsonObject start = left.get(0);
        for (JsonObject p : left) {
            if (Json.num(p, "type", -1) == 0) {
                start = p;
            }
        }
        List<JsonObject> route = new ArrayList<>();
        route.add(start);
        left.remove(start);
        JsonObject at = start;
        while (!left.isEmpty()) {
            JsonObject next = null;
            double best = Double.MAX_VALUE;
            for (JsonObject p : left) {
                double d = distance(Json.dbl(at, "lon", 0), Json.dbl(at, "lat", 0), Json.dbl(p, "lon", 0), Json.dbl(p, "lat", 0));
                if (d < best) {
                    best = d;
                    next = p;
                }
            }
            route.add(next);
            left.remove(next);
            at = next;
        }
        return Json.listData(route);
    }

    /**
     * Works of the same day after the first get the combination discount of the settings
     * ("combination_discount", e.g. 0.9).
     */
    static JsonObject discountList(Call c, JsonObject work) {
        String date = Json.str(work, "date");
        List<JsonObject> sameDay = Json.filter(works(c), w -> date != null && date.equals(Json.str(w, "date"))
                && Json.num(w, "status", 0) != WORK_CANCELED && Json.num(w, "status", 0) != WORK_NEW);
        sameDay.sort(Json.byField("work_begin_time"));
        double rate = Json.dbl(c.state.shared("waybill"), "combination_discount", 1.0);
        JsonArray list = new JsonArray();
        long total = 0;
        for (int i = 0; i < sameDay.size(); i++) {
            JsonObject w = sameDay.get(i);
            long origin = w.has("deal_price") ? w.get("deal_price").getAsLong() : 0;
            long fin = i == 0 ? origin : Math.round(origin * rate);
            total += fin;
            list.add(Json.of("waybill_id", Json.str(w, "waybill_id"),
                    "origin_price_display", Json.yuan(origin), "final_price_display", Json.yuan(fin),
                    "work_begin_time_display", Json.str(w, "date") + " " + Json.str(w, "work_begin_time")));
        }
        return Json.of("combination_type", sameDay.size() > 1 ? 1 : 0,
                "discount_waybill_list", list, "total_price_display", Json.yuan(total));
    }

    private Object rateConsignor(Call c) {
        JsonObject work = work(c, c.require("waybill_id"));
        if (open(work)) {
            throw ApiException.fail("运单完成后才能评价");
        }
        if (Json.num(work, "rate", 0) > 0) {
            throw ApiException.fail("该运单已评价");
        }
        int rate = c.intParam("rate", 0);
        if (Json.find(Json.arr(c.state.shared("waybill"), "rate_config"), "code", String.valueOf(rate)) == null) {
            throw ApiException.fail("评价选项不存在");
        }
        work.addProperty("rate", rate);
        work.addProperty("rated_consignor_id", c.param("consignor_id"));
        return new JsonObject();
    }

    // ---------------------------------------------------------------- device change appeals

    static JsonObject lastAppeal(Call c, String waybillId, String pointId) {
        JsonObject last = null;
        for (JsonObject a : Json.objects(Json.arr(c.mine("waybill"), "device_appeals"))) {
            if (waybillId.equals(Json.str(a, "waybill_id")) && (pointId == null || pointId.equals(Json.str(a, "point_id")))) {
                last = a;
            }
        }
        return last;
    }

    private static JsonObject record(JsonObject a) {
        return a == null ? null : Json.of("images", Json.arr(a, "images"), "judge_explain", Json.str(a, "judge_explain"),
                "memo", Json.str(a, "memo"), "remark", Json.str(a, "remark"), "status_display", Json.str(a, "status_display"));
    }

    private JsonObject deviceInfo(Call c, JsonObject appeal, JsonObject work) {
        JsonObject previous = null;
        for (JsonObject a : Json.objects(Json.arr(c.mine("waybill"), "device_appeals"))) {
            if (a == appeal) {
                break;
            }
            if (Json.str(appeal, "waybill_id").equals(Json.str(a, "waybill_id"))) {
                previous = a;
            }
        }
        return Json.of("appeal_id", Json.str(appeal, "appeal_id"), "current_appeal_info", record(appeal),
                "last_appeal_info", record(previous));
    }

    private Object createDeviceChanged(Call c) {
        JsonObject work = work(c, c.require("waybill_id"));
        String pointId = c.require("point_id");
        point(work, pointId);
        JsonObject pending = lastAppeal(c, Json.str(work, "waybill_id"), pointId);
        if (pending != null && Json.num(pending, "status", 0) == 10) {
            throw ApiException.fail("申诉正在审核中，请勿重复提交");
        }
        JsonArray images = c.array("images");
        if (images.size() == 0) {
            throw ApiException.fail("请上传申诉照片");
        }
        JsonObject appeal = Json.of("appeal_id", c.state.newId("AP"), "waybill_id", Json.str(work, "waybill_id"),
                "point_id", pointId, "imei", c.header("imei"), "reason_type", c.intParam("reason_type", 0),
                "remark", c.param("remark"), "images", images, "memo", "设备变更申诉",
                "status", 10, "status_display", "审核中", "judge_explain", null, "created_at", State.now());
        Json.arr(c.mine("waybill"), "device_appeals").add(appeal);
        return deviceInfo(c, appeal, work);
    }

    private Object deviceChangedInfo(Call c) {
        JsonObject work = work(c, c.require("waybill_id"));
        String appealId = c.param("appeal_id");
        JsonObject appeal = appealId == null ? lastAppeal(c, Json.str(work, "waybill_id"), c.param("point_id"))
                : Json.find(Json.arr(c.mine("waybill"), "device_appeals"), "appeal_id", appealId);
        if (appeal == null) {
            throw ApiException.fail("申诉不存在");
        }
        return deviceInfo(c, appeal, work);
    }

    private Object lastDeviceChangedInfo(Call c) {
        JsonObject work = work(c, c.require("waybill_id"));
        JsonObject appeal = lastAppeal(c, Json.str(work, "waybill_id"), c.param("point_id"));
        return appeal == null ? Json.of("appeal_id", null, "current_appeal_info", null, "last_appeal_info", null)
                : deviceInfo(c, appeal, work);
    }

    // ---------------------------------------------------------------- geometry

    static double distance(JsonObject a, JsonObject b) {
        return distance(Json.dbl(a, "longitude", 0), Json.dbl(a, "latitude", 0), Json.dbl(b, "longitude", 0), Json.dbl(b, "latitude", 0));
    }

    /** Great-circle distance in metres. */
    static double distance(double lon1, double lat1, double lon2, double lat2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    static List<JsonObject> reversed(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>(list);
        Collections.reverse(out);
        return out;
    }
}
