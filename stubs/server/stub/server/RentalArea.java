// Stands in for the app's backend: the car rental endpoints (api.CarRentalApi, oa.RentalApi): rental bills, online and offline repayment, the repayment plan, the rental requirement state, cooperation agreements.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The drivers' rented cars, kept in the "car_rental" data (bills, payment orders and cooperation
 * agreements with their driver_id; require_states by driver id). Amounts in fen. Bill status:
 * 10 not yet issued (plan only), 20 to pay, 30 offline repayment under review, 40 paid, 60 deducted
 * from the deposit, 70 partly deducted. A bill can be paid from its earliest payment date on.
 * An online payment is a WeChat mini-program order that stays unpaid until the payment service
 * reports it (POST /admin/pay/notify); an offline repayment waits for the operator
 * (POST /admin/car_rental/offline_review bill_id, pass, reason).
 * Cooperation agreements: 50 waiting for the driver's confirmation, 60 confirmed.
 */
class RentalArea implements Area {

    private static final Map<Integer, String> STATUS = WaybillArea.names(10, "未出账", 20, "待还款", 30, "线下还款审核中",
            40, "已还款", 60, "已扣款", 70, "部分扣款");
    private static final Map<Integer, String> COOPERATION = WaybillArea.names(50, "待确认", 60, "已确认");

    @Override
    public void register(Routes r) {
        r.get("/v1/car_rental/bill/list", this::billList);
        r.get("/v1/car_rental/bill/detail", c -> bill(c, bill(c, c.require("bill_id"))));
        r.post("/v1/car_rental/bill/create_pay_order", this::createPayOrder);
        r.get("/v1/car_rental/bill/collection_info", this::collectionInfo);
        r.post("/v1/car_rental/bill/submit_offline_payment", this::submitOfflinePayment);
        r.get("/v1/car_rental/repayment_plan", this::repaymentPlan);
        r.get("/v1/car_rental/driver_require_state", c -> Json.obj(Json.obj(c.state.shared("car_rental"), "require_states"), c.driverId()));
        r.get("/v1/car_rental/cooperation/list", this::cooperationList);
        r.post("/v1/car_rental/cooperation/confirm", this::confirmCooperation);
        r.get("/h5/cooperation", this::cooperationPage).open().unsigned();
        r.post("/admin/car_rental/offline_review", this::offlineReview).open().unsigned();
    }

    private static JsonArray all(State state, String key) {
        return Json.arr(state.shared("car_rental"), key);
    }

    private static List<JsonObject> mine(Call c, String key) {
        String driverId = c.driverId();
        return Json.filter(all(c.state, key), o -> driverId.equals(Json.str(o, "driver_id")));
    }

    private static JsonObject bill(Call c, String billId) {
        JsonObject bill = Json.find(all(c.state, "bills"), "bill_id", billId);
        if (bill == null || !c.driverId().equals(Json.str(bill, "driver_id"))) {
            throw ApiException.fail("账单不存在");
        }
        return bill;
    }

    private static long days(String from, String to) {
        return java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(from), java.time.LocalDate.parse(to));
    }

    /** Fills a bill's derived fields: amounts, overdue days, whether it can be paid now and why not. */
    private static JsonObject bill(Call c, JsonObject bill) {
        int status = Json.num(bill, "status", 0);
        long receivable = Json.num(bill, "rent", 0) + Json.num(bill, "late_fee", 0);
        bill.addProperty("receivable", receivable);
        bill.addProperty("status_display", STATUS.get(status));
        String today = State.today();
        String latest = Json.str(bill, "latest_payment_date");
        String earliest = Json.str(bill, "earliest_payment_date");
        if (status == 20 && latest != null && days(latest, today) > 0) {
            bill.addProperty("overdue_status", 30);
            bill.addProperty("overdue_status_days", days(latest, today));
            bill.addProperty("overdue_status_display", "已逾期");
        } else if (!bill.has("overdue_status")) {
            bill.addProperty("overdue_status", 10);
            bill.addProperty("overdue_status_days", 0);
            bill.addProperty("overdue_status_display", "正常");
        }
        boolean started = earliest == null || days(earliest, today) >= 0;
        bill.addProperty("is_can_pay", status == 20 && started);
        String tip = status == 30 ? "线下还款审核中，请耐心等待"
                : status == 20 && !started ? "还款时间为" + earliest + "至" + latest
                : status == 20 ? null : "该账单" + STATUS.get(status) + "，无需还款";
        bill.addProperty("pay_tip", tip);
        return bill;
    }

    private Object billList(Call c) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : mine(c, "bills")) {
            if (Json.num(b, "status", 0) != 10) {
                list.add(bill(c, b));
            }
        }
        list.sort(Json.byField("period").reversed());
        return Json.listData(list);
    }

    private Object repaymentPlan(Call c) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : mine(c, "bills")) {
            list.add(bill(c, b));
        }
        list.sort(Json.byField("period"));
        return Json.listData(list);
    }

    private static JsonObject payable(Call c) {
        JsonObject bill = bill(c, bill(c, c.require("bill_id")));
        if (!bill.get("is_can_pay").getAsBoolean()) {
            throw ApiException.fail(Json.str(bill, "pay_tip"));
        }
        return bill;
    }

    /** Opens a mini-program payment order for the bill; the bill stays to pay until the order is paid. */
    private Object createPayOrder(Call c) {
        JsonObject bill = payable(c);
        String orderId = c.state.newId("PO");
        all(c.state, "pay_orders").add(Json.of("order_id", orderId, "driver_id", c.driverId(), "bill_id", Json.str(bill, "bill_id"),
                "money", Json.num(bill, "receivable", 0), "paid", 0, "created_at", State.now()));
        JsonObject mp = Json.obj(c.state.shared("car_rental"), "mini_program");
        // No WeChat Pay prepay order is made here: the string only names the mini-program and a
        // path carrying the local order id, and the bill turns paid only when /admin/pay/notify
        // reports that id.
        JsonObject orderStr = Json.of("wxMPId", Json.str(mp, "id"), "wxMPPath", Json.str(mp, "path") + "?order_id=" + orderId, "mpType", 0);
        return Json.of("order_str", orderStr.toString());
    }

    /** The payment service's notice for a mini-program order: the bill is paid. */
    static boolean notifyPaid(State state, String orderId) {
        JsonObject order = Json.find(all(state, "pay_orders"), "order_id", orderId);
        if (order == null) {
            return false;
        }
        JsonObject bill = Json.find(all(state, "bills"), "bill_id", Json.str(order, "bill_id"));
        if (Json.num(order, "paid", 0) == 1 || Json.num(bill, "status", 0) != 20) {
            throw ApiException.fail("订单已支付");
        }
        order.addProperty("paid", 1);
        paid(bill, "微信支付", Json.num(order, "money", 0));
        return true;
    }

    private static void paid(JsonObject bill, String how, long money) {
        bill.addProperty("status", 40);
        bill.addProperty("is_offline_reject", 0);
        Json.arr(bill, "flows").add(Json.of("type", 30, "type_display", how, "money", money,
                "created_at", State.now(), "updated_at", State.now()));
    }

    private Object collectionInfo(Call c) {
        JsonObject bill = payable(c);
        JsonObject account = Json.obj(c.state.shared("car_rental"), "collection");
        return Json.of("receivable", Json.num(bill, "receivable", 0), "bank_name", Json.str(account, "bank_name"),
                "bank_card_id", Json.str(account, "bank_card_id"), "account_name", Json.str(account, "account_name"));
    }

    private Object submitOfflinePayment(Call c) {
        JsonObject bill = payable(c);
        long money = c.intParam("money", 0);
        if (money <= 0) {
            throw ApiException.fail("请输入还款金额");
        }
        if (money != Json.num(bill, "receivable", 0)) {
            throw ApiException.fail("还款金额须为应还金额" + Json.yuan(Json.num(bill, "receivable", 0)) + "元");
        }
        int type = c.intParam("off_line_pay_type", 0);
        if (type != 10 && type != 20) {
            throw ApiException.fail("请选择还款方式");
        }
        if (type == 10 && (c.param("bank_card_id") == null || c.param("bank_card_name") == null)) {
            throw ApiException.fail("请填写还款银行卡");
        }
        String date = c.require("payment_date");
        if (days(date, State.today()) < 0) {
            throw ApiException.fail("还款日期不能晚于今天");
        }
        List<String> vouchers = c.values("collection_voucher");
        if (vouchers.isEmpty() || vouchers.size() > 3) {
            throw ApiException.fail("请上传1-3张还款凭证");
        }
        bill.add("offline_payment", Json.of("money", money, "off_line_pay_type", type,
                "bank_card_id", c.param("bank_card_id"), "bank_card_name", c.param("bank_card_name"),
                "payment_date", date, "collection_voucher", Json.strings(vouchers), "submitted_at", State.now()));
        bill.addProperty("status", 30);
        return new JsonObject();
    }

    private Object offlineReview(Call c) {
        JsonObject bill = Json.find(all(c.state, "bills"), "bill_id", c.require("bill_id"));
        if (bill == null) {
            throw ApiException.fail("账单不存在");
        }
        if (Json.num(bill, "status", 0) != 30) {
            throw ApiException.fail("该账单没有待审核的线下还款");
        }
        String pass = c.require("pass");
        if ("1".equals(pass) || "true".equalsIgnoreCase(pass)) {
            paid(bill, "线下还款", Json.num(Json.obj(bill, "offline_payment"), "money", 0));
        } else {
            bill.addProperty("status", 20);
            bill.addProperty("is_offline_reject", 1);
            Json.obj(bill, "offline_payment").addProperty("reject_reason", c.param("reason"));
        }
        return bill;
    }

    // ---------------------------------------------------------------- cooperation

    private static JsonObject cooperationItem(Call c, JsonObject k) {
        JsonObject item = Json.copy(k);
        int state = Json.num(k, "state", 50);
        item.addProperty("status", COOPERATION.get(state));
        item.addProperty("view_url", c.baseUrl() + "/h5/cooperation?id=" + Json.str(k, "id"));
        item.addProperty("download_url", c.baseUrl() + "/h5/cooperation?id=" + Json.str(k, "id"));
        item.addProperty("expire_status", Json.str(k, "end_date") != null && days(Json.str(k, "end_date"), State.today()) > 0 ? 1 : 0);
        return item;
    }

    private Object cooperationList(Call c) {
        int status = c.intParam("status", 50);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject k : mine(c, "cooperations")) {
            if (Json.num(k, "state", 50) == status) {
                list.add(cooperationItem(c, k));
            }
        }
        return Json.page(list, c);
    }

    private Object confirmCooperation(Call c) {
        JsonObject k = Json.find(all(c.state, "cooperations"), "id", c.require("id"));
        if (k == null || !c.driverId().equals(Json.str(k, "driver_id"))) {
            throw ApiException.fail("合作协议不存在");
        }
        if (Json.num(k, "state", 50) != 50) {
            throw ApiException.fail("该协议已确认");
        }
        k.addProperty("state", 60);
        k.addProperty("confirmed_at", State.now());
        JsonObject require = Json.obj(Json.obj(c.state.shared("car_rental"), "require_states"), c.driverId());
        require.addProperty("tip_content", "合作协议已确认：" + Json.str(k, "contract_name"));
        return new JsonObject();
    }

    private Object cooperationPage(Call c) {
        JsonObject k = Json.find(all(c.state, "cooperations"), "id", c.require("id"));
        if (k == null) {
            throw ApiException.fail("合作协议不存在");
        }
        String html = "<html><head><meta charset=\"utf-8\"><title>" + Json.str(k, "contract_name") + "</title></head><body>"
                + "<h3>" + Json.str(k, "contract_name") + "</h3><p>编号：" + Json.str(k, "no") + "</p>"
                + "<p>期限：" + Json.str(k, "begin_date") + " 至 " + Json.str(k, "end_date") + "</p>"
                + "<p>" + Json.str(k, "content") + "</p></body></html>";
        return new Routes.Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
