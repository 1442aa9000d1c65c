// Stands in for the app's backend: the order endpoints (app.api2.OrderApi): scan to load, sign, photos, charges.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Orders of the driver's works (kept in each work's "orders"): 60 waiting to load, 90 loaded and
 * waiting to be signed, 100 signed, 110 refused.
 */
class OrderArea implements Area {

    @Override
    public void register(Routes r) {
        r.get("/v1/waybill/order/list_with_packages", this::listWithPackages);
        r.post("/v1/waybill/order/list_in_packages", this::listInPackages);
        r.get("/v1/waybill/order/detail", this::orderDetail);
        r.post("/v1/waybill/order/add", this::addOrder);
        r.get("/v1/waybill/kuaiyun/get_sponsor_info_by_no", this::sponsorInfo);
        r.post("/v1/waybill/order/order_loaded", this::orderLoaded);
        r.post("/v1/waybill/order/batch_delivery", this::batchDelivery);
        r.post("/v1/waybill/order/upload_damage", this::uploadDamage);
        r.post("/v1/waybill/order/upload", c -> upload(c, false));
        r.post("/v1/waybill/order/upload_receipt", c -> upload(c, true));
        r.post("/v1/waybill/order/batch_upload", this::batchUpload);
        r.get("/v1/waybill/order/exist", this::orderExist);
        r.get("/v1/waybill/charge/detail", this::chargeRules);
        r.post("/v1/waybill/kuaiyun/add_order", this::addKuaiyunOrder);
        r.get("/v1/waybill/dispatch/exception/list", this::dispatchExceptions);
    }

    /** The orders an id names (an order, or all orders of a package); an unknown id is an error. */
    private static List<JsonObject> orders(JsonObject work, String id) {
        List<JsonObject> found = WaybillArea.ordersFor(work, id);
        if (found.isEmpty()) {
            throw ApiException.fail("订单" + (id == null ? "" : id) + "不存在");
        }
        return found;
    }

    /** An order as the order list shows it (OrderListItem). */
    private static JsonObject listItem(JsonObject work, JsonObject o) {
        JsonObject load = Json.find(Json.arr(work, "points"), "point_id", Json.str(o, "load_point_id"));
        JsonObject unload = Json.find(Json.arr(work, "points"), "point_id", Json.str(o, "unload_point_id"));
        JsonArray images = new JsonArray();
        for (JsonObject i : Json.objects(Json.arr(o, "order_images"))) {
            images.add(Json.str(i, "url"));
        }
        String cargo = Json.str(o, "cargo_name");
        return Json.of("order_id", Json.str(o, "order_id"), "third_party_id", Json.str(o, "third_party_id"),
                "package_id", Json.str(o, "package_id"), "package_no", Json.str(o, "package_no"),
                "status", Json.num(o, "status", 0), "created_at", Json.str(o, "created_at"),
                "load_address", load == null ? null : Json.str(load, "address"),
                "unload_address", unload == null ? Json.str(o, "receive_address") : Json.str(unload, "address"),
                "unload_point_id", Json.str(o, "unload_point_id"),
                "is_need_receipt", Json.num(o, "is_need_receipt", 0),
                "need_upload_photo", Json.num(o, "is_need_receipt", 0) == 1 && images.size() == 0 ? 1 : 0,
                "images", images, "order_input_type", Json.num(work, "order_input_type", 0),
                "cargo_display", (cargo == null ? "" : cargo) + " " + (Json.str(o, "cargo_number") == null ? "" : Json.str(o, "cargo_number") + "件"),
                "is_major", Json.num(o, "is_major", 0), "reason", Json.str(o, "reason"),
                "charges", Json.arr(o, "charges"), "delivery_info", o.has("delivery_info") ? o.get("delivery_info") : null);
    }

    /** Plain orders one a row, the orders of a package as one row (its id and number). */
    private Object listWithPackages(Call c) {
        JsonObject work = WaybillArea.work(c, c.require("waybill_id"));
        List<JsonObject> list = new ArrayList<>();
        Map<String, JsonObject> packages = new LinkedHashMap<>();
        for (JsonObject o : Json.objects(WaybillArea.allOrders(work))) {
            JsonObject item = listItem(work, o);
            String packageId = Json.str(o, "package_id");
            if (packageId == null || packageId.isEmpty()) {
                item.add("package_no", null);
                list.add(item);
                continue;
            }
            JsonObject pack = packages.get(packageId);
            if (pack == null) {
                item.addProperty("order_id", packageId);
                item.addProperty("third_party_id", Json.str(o, "package_no"));
                packages.put(packageId, item);
                list.add(item);
                continue;
            }
            pack.addProperty("status", Math.min(Json.num(pack, "status", 0), Json.num(item, "status", 0)));
            pack.addProperty("need_upload_photo", Math.max(Json.num(pack, "need_upload_photo", 0), Json.num(item, "need_upload_photo", 0)));
            Json.arr(pack, "images").addAll(Json.arr(item, "images"));
        }
        return Json.page(list, c);
    }

    private Object listInPackages(Call c) {
        JsonObject work = WaybillArea.work(c, c.require("waybill_id"));
        String packageId = c.require("package_id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : Json.objects(WaybillArea.allOrders(work))) {
            if (packageId.equals(Json.str(o, "package_id"))) {
                JsonObject item = listItem(work, o);
                item.add("package_no", null);
                list.add(item);
            }
        }
        if (list.isEmpty()) {
            throw ApiException.fail("包裹不存在");
        }
        return Json.listData(list);
    }

    private Object orderDetail(Call c) {
        JsonObject work = WaybillArea.work(c, c.require("waybill_id"));
        String id = c.param("order_id") != null ? c.param("order_id") : c.require("third_party_id");
        JsonObject order = orders(work, id).get(0);
        JsonObject item = listItem(work, order);
        JsonObject info = Json.obj(c.state.shared("order"), "delivery_info").deepCopy();
        for (JsonObject unit : Json.objects(Json.arr(info, "units"))) {
            unit.addProperty("value", Json.str(order, Json.str(unit, "order_field")));
        }
        return Json.of("charges", item.get("charges"), "delivery_info", info,
                "is_major", Json.num(item, "is_major", 0),
                "load_address", Json.str(item, "load_address"), "unload_address", Json.str(item, "unload_address"));
    }

    /** A scanned order added at a pickup point (it waits to be loaded). */
    private Object addOrder(Call c) {
        JsonObject work = WaybillArea.work(c, c.require("waybill_id"));
        JsonObject point = WaybillArea.point(work, c.require("point_id"));
        JsonObject options = Json.obj(work, "options");
        if (Json.num(options, "order_add", 0) != 1 && Json.num(options, "load_add", 0) != 1) {
            throw ApiException.fail("该运单不允许添加订单");
        }
        String thirdPartyId = c.require("third_party_id");
        if (WaybillArea.order(work, thirdPartyId) != null) {
            throw ApiException.fail("订单" + thirdPartyId + "已存在");
        }
        String unloadPointId = null;
        for (JsonObject p : WaybillArea.points(work)) {
            if (Json.num(p, "type", 0) == 20 && unloadPointId == null) {
                unloadPointId = Json.str(p, "point_id");
            }
        }
        JsonObject o = Json.of("order_id", c.state.newId("O"), "third_party_id", thirdPartyId,
                "primary_order_id", thirdPartyId, "status", 60, "source", 10,
                "load_point_id", Json.str(point, "point_id"), "unload_point_id", unloadPointId,
                "receive_address", c.param("unload_address"), "is_need_receipt", Json.num(point, "is_need_receipt", 0),
                "delivery_type", c.intParam("delivery_type", 0), "created_at", State.now(),
                "order_images", images(c), "cargo_info", c.body().get("cargo_info"));
        WaybillArea.allOrders(work).add(o);
        WaybillArea.refresh(c, work);
        return Json.of("total", WaybillArea.ordersAt(work, point).size());
    }

    /** The images of an UploadOrder body: a map from image type to images. */
    private static JsonArray images(Call c) {
        JsonArray out = new JsonArray();
        JsonElement e = c.body().get("order_images");
        if (e != null && e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> byType : e.getAsJsonObject().entrySet()) {
                for (JsonObject i : Json.objects(byType.getValue().getAsJsonArray())) {
                    out.add(Json.of("type", Json.num(i, "type", Integer.parseInt(byType.getKey())), "url", Json.str(i, "url")));
                }
            }
        } else if (e != null && e.isJsonArray()) {
            for (JsonObject i : Json.objects(e.getAsJsonArray())) {
                out.add(Json.of("type", Json.num(i, "type", 0), "url", Json.str(i, "url")));
            }
        }
        return out;
    }

    private Object sponsorInfo(Call c) {
        String sponsorNo = c.require("sponsor_no");
        JsonObject sponsor = Json.find(Json.arr(c.state.shared("order"), "sponsors"), "sponsor_no", sponsorNo);
        if (sponsor == null) {
            throw ApiException.fail("派单人编号不存在");
        }
        return Json.of("sponsor_name", Json.str(sponsor, "sponsor_name"), "sponsor_mobile", Json.str(sponsor, "sponsor_mobile"));
    }

    private Object orderLoaded(Call c) {
        JsonObject work = WaybillArea.work(c, c.require("waybill_id"));
        JsonObject point = WaybillArea.point(work, c.require("point_id"));
        if (Json.num(point, "status", 0) != WaybillArea.POINT_ARRIVED) {
            throw ApiException.fail("请先到达提货点");
        }
        JsonArray ids = c.array("order_ids");
        if (ids.size() == 0) {
            throw ApiException.fail("请选择要装货的订单");
        }
        for (String id : Json.stringList(ids)) {
            for (JsonObject o : orders(work, id)) {
                if (Json.num(o, "status", 0) == 60) {
                    o.addProperty("status", 90);
                    o.addProperty("loaded_at", State.now());
                }
            }
        }
        WaybillArea.refresh(c, work);
        return new JsonObject();
    }

    private static void sign(JsonObject o, int deliveryType) {
        if (Json.num(o, "status", 0) == 60) {
            throw ApiException.fail("订单" + Json.str(o, "third_party_id") + "尚未装货，不能签收");
        }
        o.addProperty("status", 100);
        o.addProperty("signed_at", State.now());
        if (deliveryType > 0) {
            o.addProperty("delivery_type", deliveryType);
        }
    }

    private Object batchDelivery(Call c) {
        JsonObject work = WaybillArea.work(c, c.require("waybill_id"));
        JsonObject point = WaybillArea.point(work, c.require("point_id"));
        if (Json.num(point, "status", 0) != WaybillArea.POINT_ARRIVED) {
            throw ApiException.fail("请先到达该站点");
        }
        JsonArray ids = c.array("order_ids");
        if (ids.size() == 0) {
            throw ApiException.fail("请选择要签收的订单");
        }
        JsonArray images = images(c);
        for (String id : Json.stringList(ids)) {
            for (JsonObject o : orders(work, id)) {
                sign(o, 0);
                for (JsonElement i : images) {
                    Json.arr(o, "order_images").add(i);
                }
            }
        }
        WaybillArea.refresh(c, work);
        return new JsonObject();
    }

    private Object uploadDamage(Call c) {
        JsonObject work = WaybillArea.work(c, c.require("waybill_id"));
        String id = c.param("order_id") != null && !c.param("order_id").isEmpty() ? c.param("order_id") : c.require("package_id");
        JsonObject damage = Json.of("type", c.param("type"), "reason", c.param("reason"), "remark", c.param("remark"),
                "images", c.array("images"), "point_id", c.param("point_id"), "created_at", State.now());
        for (JsonObject o : orders(work, id)) {
            Json.arr(o, "damages").add(damage);
            o.addProperty("reason", c.param("reason"));
        }
        work.addProperty("exception_status", 10);
        work.addProperty("exception_status_display", "有异常待处理");
        return new JsonObject();
    }

    /** Photos and data of one order (or package); a receipt upload (sign by scan) also signs it. */
    private Object upload(Call c, boolean receipt) {
        JsonObject work = WaybillArea.work(c, c.require("waybill_id"));
        String id = c.param("order_id") != null && !c.param("order_id").isEmpty() ? c.param("order_id") : c.require("third_party_id");
        JsonArray images = images(c);
        for (JsonObject o : orders(work, id)) {
            upload(c, o, images, receipt);
        }
        WaybillArea.refresh(c, work);
        return new JsonObject();
    }

    private static void upload(Call c, JsonObject o, JsonArray images, boolean receipt) {
        if (receipt && images.size() == 0 && Json.num(o, "is_need_receipt", 0) == 1) {
            throw ApiException.fail("请拍摄回单照片");
        }
        for (JsonElement i : images) {
            Json.arr(o, "order_images").add(i);
        }
        for (String key : new String[]{"cargo_info", "cargo_type", "charges"}) {
            if (c.body().has(key)) {
                o.add(key, c.body().get(key));
            }
        }
        if (c.body().has("is_major")) {
            o.addProperty("is_major", c.intParam("is_major", 0));
        }
        String pointId = c.param("point_id");
        boolean atDelivery = pointId != null && pointId.equals(Json.str(o, "unload_point_id"));
        if (receipt || (atDelivery && Json.num(o, "status", 0) == 90)) {
            sign(o, c.intParam("delivery_type", 0));
        }
        o.addProperty("order_upload_status", 0);
    }

    private Object batchUpload(Call c) {
        JsonObject work = WaybillArea.work(c, c.require("waybill_id"));
        JsonArray orders = c.array("orders");
        if (orders.size() == 0) {
            throw ApiException.fail("请上传订单照片");
        }
        for (JsonObject item : Json.objects(orders)) {
            for (JsonObject o : orders(work, Json.str(item, "order_id"))) {
                for (JsonElement url : WaybillArea.splitList(Json.str(item, "images"))) {
                    Json.arr(o, "order_images").add(Json.of("type", 1, "url", url.getAsString()));
                }
            }
        }
        WaybillArea.refresh(c, work);
        return new JsonObject();
    }

    private Object orderExist(Call c) {
        JsonObject work = WaybillArea.work(c, c.require("waybill_id"));
        JsonObject point = WaybillArea.point(work, c.require("point_id"));
        String thirdPartyId = c.require("third_party_id");
        for (JsonObject o : WaybillArea.ordersAt(work, point)) {
            if (thirdPartyId.equals(Json.str(o, "third_party_id")) || thirdPartyId.equals(Json.str(o, "package_no"))) {
                return o;
            }
        }
        throw ApiException.fail("订单" + thirdPartyId + "不在该站点");
    }

    private Object chargeRules(Call c) {
        JsonObject work = WaybillArea.work(c, c.require("waybill_id"));
        JsonObject rules = Json.obj(c.state.shared("order"), "charge_rules").deepCopy();
        // The points of the work to choose the load and unload place from.
        JsonArray loads = new JsonArray();
        JsonArray unloads = new JsonArray();
        for (JsonObject p : WaybillArea.points(work)) {
            JsonObject unit = Json.of("code", Json.num(p, "seq", 0), "name", Json.str(p, "address"));
            (Json.num(p, "type", 0) == 10 ? loads : unloads).add(unit);
        }
        for (String key : new String[]{"list", "extra_list"}) {
            for (JsonObject rule : Json.objects(Json.arr(rules, key))) {
                rule.addProperty("waybill_id", Json.str(work, "waybill_id"));
                rule.add("load", Json.of("type", 10, "type_display", "装货点", "points", loads));
                rule.add("unload", Json.of("type", 20, "type_display", "卸货点", "points", unloads));
            }
        }
        return rules;
    }

    private Object addKuaiyunOrder(Call c) {
        JsonObject work = WaybillArea.work(c, c.require("waybill_id"));
        // ticket_id is the shipment the screens take from the point's orders (none while the point has none);
        // the scanned code is waybill_no, and that is what may be added only once.
        String ticketId = c.param("ticket_id");
        String waybillNo = c.require("waybill_no");
        if (c.param("sponsor_no") != null) {
            sponsorInfo(c);
        }
        for (JsonObject o : Json.objects(WaybillArea.allOrders(work))) {
            if (waybillNo.equals(Json.str(o, "third_party_id"))) {
                throw ApiException.fail("该运单号已添加");
            }
        }
        String load = null;
        String unload = null;
        for (JsonObject p : WaybillArea.points(work)) {
            if (Json.num(p, "type", 0) == 10 && load == null) {
                load = Json.str(p, "point_id");
            } else if (Json.num(p, "type", 0) == 20 && unload == null) {
                unload = Json.str(p, "point_id");
            }
        }
        WaybillArea.allOrders(work).add(Json.of("order_id", c.state.newId("O"), "ticket_id", ticketId,
                "third_party_id", waybillNo,
                "sponsor_no", c.param("sponsor_no"), "status", 60, "source", 20,
                "load_point_id", load, "unload_point_id", unload, "created_at", State.now()));
        WaybillArea.refresh(c, work);
        return new JsonObject();
    }

    private Object dispatchExceptions(Call c) {
        String parent = c.param("parent_type");
        JsonObject all = Json.obj(c.state.shared("order"), "dispatch_exceptions");
        // Without a parent the types themselves, else the reasons of that type.
        JsonArray list = new JsonArray();
        if (parent == null || parent.isEmpty()) {
            all.keySet().forEach(list::add);
        } else if (all.has(parent)) {
            list = all.getAsJsonArray(parent);
        }
        return Json.listData(list);
    }
}
