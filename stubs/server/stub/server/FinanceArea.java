// Stands in for the app's backend: the finance endpoints (finance.api.FinanceApi): wallet, bills, flows, deposits, bank card.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * The driver's money, kept in the driver's "finance" data. Amounts are stored in fen and shown
 * in yuan. Bills: 60 accumulating (this month), 50 waiting for the driver's confirmation, 20
 * confirmed, 10 paid. A finished work adds its price to this month's bill.
 */
class FinanceArea implements Area {

    private static final Map<Integer, String> BILL_STATUS = WaybillArea.names(60, "未出账", 50, "待确认", 20, "已确认，待付款", 10, "已付款");
    private static final Map<Integer, String> FEE_STATUS = WaybillArea.names(10, "审核中", 20, "审核通过", 30, "已驳回");
    private static final Map<Integer, String> DEPOSIT_STATUS = WaybillArea.names(10, "待支付", 60, "已缴纳", 30, "退还审核中", 40, "已退还", 50, "审核未通过");

    @Override
    public void register(Routes r) {
        r.get("/v1/finance/wallet", this::wallet);
        r.post("/v1/finance/other_fee/submit_air_pick_fee", c -> submitFee(c, true));
        r.get("/v1/finance/other_fee/check_air_main_code", this::checkAirMainCode);
        r.post("/v1/finance/other_fee/submit_non_air_pick_fee", c -> submitFee(c, false));
        r.get("/v1/finance/other_fee/list", c -> Json.page(WaybillArea.reversed(Json.objects(fees(c))), c));
        r.get("/v1/finance/other_fee/detail", this::feeDetail);
        r.get("/v1/driver/operation_deposit_info", this::depositInfo);
        r.get("/v1/driver/total_paid_deposit", c -> Json.of("total_paid_deposit", Json.yuan(paidDeposit(c))));
        r.get("/v1/driver/op_deposit_pay_logs", c -> Json.page(WaybillArea.reversed(Json.objects(deposits(c))), c));
        r.post("/v1/driver/pay_operation_deposit", this::payDeposit);
        r.post("/v1/driver/refund_operation_deposit", this::refundDeposit);
        r.get("/v1/finance/flow/list", this::flowList);
        r.get("/v1/finance/bill/list", this::billList);
        r.post("/v1/finance/bill/confirm", this::confirmBill);
        r.get("/v1/finance/bill/other_fee_list", c -> Json.page(Json.objects(Json.arr(bill(c, c.require("bill_id")), "other_fees")), c));
        r.get("/v1/finance/bill/waybill/detail", this::billWaybillDetail);
        r.get("/v1/finance/bill/waybill_list", c -> Json.page(billWaybills(bill(c, c.require("bill_id"))), c));
        r.get("/v1/finance/bill/get_contract_info", this::billContractInfo);
        r.get("/v1/finance/bill/detail", this::billDetail);
        r.post("/v1/driver/send_bank_update_sms", this::sendBankSms);
        r.post("/v1/driver/bank_update_verify_check", this::checkBankSms);
        r.post("/v1/driver/update_bank_info", this::updateBankInfo);
    }

    static JsonObject finance(Call c) {
        return c.mine("finance");
    }

    private static JsonArray fees(Call c) {
        return Json.arr(finance(c), "other_fees");
    }

    private static JsonArray deposits(Call c) {
        return Json.arr(finance(c), "deposit_records");
    }

    static JsonArray bills(Call c) {
        return Json.arr(finance(c), "bills");
    }

    private static long fen(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsLong() : 0;
    }

    // ---------------------------------------------------------------- bills

    /** Fills a bill's totals from its waybills and fees. */
    static JsonObject bill(JsonObject bill) {
        long total = 0;
        for (JsonObject w : Json.objects(Json.arr(bill, "waybills"))) {
            total += fen(w, "money");
        }
        for (JsonObject f : Json.objects(Json.arr(bill, "other_fees"))) {
            total += fen(f, "money");
            f.addProperty("flow_total_money_display", Json.yuan(fen(f, "money")));
            f.addProperty("has_paid_money_display", Json.yuan(Json.num(bill, "status", 0) == 10 ? fen(f, "money") : 0));
        }
        long paid = Json.num(bill, "status", 0) == 10 ? total : fen(bill, "paid_money");
        bill.addProperty("flow_total_money_display", Json.yuan(total));
        bill.addProperty("has_paid_money_display", Json.yuan(paid));
        bill.addProperty("no_paid_money_display", Json.yuan(total - paid));
        bill.addProperty("status_display", BILL_STATUS.get(Json.num(bill, "status", 0)));
        bill.addProperty("total_money", total);
        bill.addProperty("paid", paid);
        return bill;
    }

    private static JsonObject bill(Call c, String billId) {
        JsonObject bill = Json.find(bills(c), "id", billId);
        if (bill == null) {
            throw ApiException.fail("账单不存在");
        }
        return bill(bill);
    }

    private static List<JsonObject> billWaybills(JsonObject bill) {
        List<JsonObject> list = Json.objects(Json.arr(bill, "waybills"));
        for (JsonObject w : list) {
            w.addProperty("flow_total_money_display", Json.yuan(fen(w, "money")));
            w.addProperty("has_paid_money_display", Json.yuan(Json.num(bill, "status", 0) == 10 ? fen(w, "money") : 0));
        }
        return list;
    }

    /** A finished work's price goes into this month's accumulating bill. */
    static void onWorkFinished(Call c, JsonObject work) {
        long price = work.has("deal_price") ? work.get("deal_price").getAsLong() : 0;
        if (price <= 0) {
            return;
        }
        String period = State.today().substring(0, 7);
        JsonObject bill = null;
        for (JsonObject b : Json.objects(bills(c))) {
            if (period.equals(Json.str(b, "period")) && Json.num(b, "status", 0) == 60) {
                bill = b;
            }
        }
        if (bill == null) {
            bill = Json.of("id", c.state.newId("B"), "period", period,
                    "project_name", Json.str(finance(c), "project_name"),
                    "settlement_type", 10, "settlement_type_display", "月结", "status", 60);
            bills(c).add(bill);
        }
        JsonObject item = Json.of("flow_id", c.state.newId("F"), "type_display", "运费", "money_display", Json.yuan(price),
                "created_at", State.now());
        Json.arr(bill, "waybills").add(Json.of("waybill_id", Json.str(work, "waybill_id"),
                "happened_date", Json.str(work, "date"), "money", price, "items", Json.array(java.util.Collections.singletonList(item))));
        bill(bill);
    }

    private Object billList(Call c) {
        String period = c.param("period");
        List<JsonObject> list = Json.filter(bills(c), b -> period == null || period.isEmpty() || period.equals(Json.str(b, "period")));
        list.sort(Json.byField("period").reversed());
        for (JsonObject b : list) {
            bill(b);
        }
        return Json.page(list, c);
    }

    private Object confirmBill(Call c) {
        JsonObject bill = bill(c, c.require("bill_id"));
        if (Json.num(bill, "status", 0) != 50) {
            throw ApiException.fail("账单" + BILL_STATUS.get(Json.num(bill, "status", 0)) + "，无需确认");
        }
        if (Json.num(Json.obj(c.driver(), "user"), "bank_verify_status", 0) != 20) {
            throw ApiException.fail("请先绑定银行卡");
        }
        bill.addProperty("status", 20);
        bill.addProperty("confirmed_at", State.now());
        bill(bill);
        return new JsonObject();
    }

    static boolean hasWaitConfirmBills(Call c) {
        for (JsonObject b : Json.objects(bills(c))) {
            if (Json.num(b, "status", 0) == 50) {
                return true;
            }
        }
        return false;
    }

    private Object billWaybillDetail(Call c) {
        JsonObject bill = bill(c, c.require("bill_id"));
        String waybillId = c.require("waybill_id");
        JsonObject w = Json.find(Json.arr(bill, "waybills"), "waybill_id", waybillId);
        if (w == null) {
            throw ApiException.fail("该运单不在账单中");
        }
        long total = fen(w, "money");
        long paid = Json.num(bill, "status", 0) == 10 ? total : 0;
        return Json.of("waybill_id", waybillId, "flow_total_money_display", Json.yuan(total),
                "has_paid_money_display", Json.yuan(paid), "no_paid_money_display", Json.yuan(total - paid),
                "list", Json.arr(w, "items"));
    }

    /** A bill with its waybills paged (the project bill screen). */
    private Object billDetail(Call c) {
        JsonObject bill = bill(c, c.require("bill_id"));
        JsonObject page = Json.page(billWaybills(bill), c);
        return Json.of("bill_id", Json.str(bill, "id"), "project_name", Json.str(bill, "project_name"),
                "status", Json.num(bill, "status", 0), "status_display", Json.str(bill, "status_display"),
                "flow_total_money_display", Json.str(bill, "flow_total_money_display"),
                "has_paid_money_display", Json.str(bill, "has_paid_money_display"),
                "no_paid_money_display", Json.str(bill, "no_paid_money_display"),
                "list", page.get("list"), "pagination", page.get("pagination"));
    }

    private Object billContractInfo(Call c) {
        JsonObject bill = bill(c, c.require("bill_id"));
        return Json.of("bill_id", Json.str(bill, "id"),
                "contract_status", ContractArea.financeContractSigned(c) ? 1 : 0,
                "sign_channel", Json.num(c.state.shared("contract"), "finance_sign_channel", 10));
    }

    // ---------------------------------------------------------------- wallet, flows

    private Object wallet(Call c) {
        long paid = 0;
        long unpaid = 0;
        for (JsonObject b : Json.objects(bills(c))) {
            bill(b);
            paid += fen(b, "paid");
            unpaid += fen(b, "total_money") - fen(b, "paid");
        }
        JsonObject deposit = operationDeposit(c);
        return Json.of("bank_info", finance(c).get("bank_info"),
                "total_money", Json.yuan(paid + unpaid),
                "has_paid_carriage", paid > 0 ? 1 : 0,
                "has_paid_carriage_display", Json.yuan(paid),
                "no_paid_carriage_display", Json.yuan(unpaid),
                "deposit", Json.yuan(paidDeposit(c)),
                "deposit_status", Json.num(deposit, "deposit_status", 0),
                "effective_date", Json.str(finance(c), "effective_date"),
                "money_explanation", Json.str(c.state.shared("finance"), "money_explanation"));
    }

    private Object flowList(Call c) {
        int status = c.intParam("type", 1);
        List<JsonObject> list = Json.filter(Json.arr(finance(c), "flows"), f -> Json.num(f, "status", 0) == status);
        list.sort(Json.byField("created_at").reversed());
        for (JsonObject f : list) {
            f.addProperty("money_display", Json.yuan(fen(f, "money")));
        }
        return Json.page(list, c);
    }

    // ---------------------------------------------------------------- other fees

    private Object checkAirMainCode(Call c) {
        String code = c.require("air_main_code");
        JsonObject item = Json.find(Json.arr(c.state.shared("finance"), "air_main_codes"), "air_main_code", code);
        if (item == null) {
            throw ApiException.fail("主单号不存在，请核对后重新输入");
        }
        for (JsonObject f : Json.objects(fees(c))) {
            if (code.equals(Json.str(f, "air_main_code")) && Json.num(f, "status", 0) != 30) {
                throw ApiException.fail("该主单号已申请过提货费");
            }
        }
        return Json.of("task_id", Json.str(item, "task_id"));
    }

    private static JsonArray urls(JsonArray images) {
        JsonArray out = new JsonArray();
        for (JsonObject i : Json.objects(images)) {
            out.add(Json.str(i, "url"));
        }
        return out;
    }

    private Object submitFee(Call c, boolean air) {
        String amount = c.require("amount");
        long money;
        try {
            money = Json.fen(amount);
        } catch (NumberFormatException e) {
            throw ApiException.fail("金额格式不正确");
        }
        if (money <= 0) {
            throw ApiException.fail("请输入正确的金额");
        }
        JsonObject fee = Json.of("id", c.state.newId("OF"), "amount", Json.yuan(money),
                "fee_type", c.intParam("fee_type", air ? 100 : 40), "reason", c.param("reason"),
                "weight", c.param("weight"), "memo", null, "status", 10, "status_name", FEE_STATUS.get(10),
                "happened_time", State.now(), "invoice_image_url", urls(c.array("invoice_image_list")),
                "other_image_url", urls(c.array("other_image_list")));
        JsonObject type = Json.find(Json.arr(c.state.shared("finance"), "fee_types"), "fee_type", String.valueOf(Json.num(fee, "fee_type", 0)));
        fee.addProperty("fee_type_name", type == null ? (air ? "空运拣货费" : "其他费用") : Json.str(type, "fee_type_name"));
        if (air) {
            checkAirMainCode(c);
            JsonObject item = Json.find(Json.arr(c.state.shared("finance"), "air_main_codes"), "air_main_code", c.param("air_main_code"));
            fee.addProperty("air_main_code", c.param("air_main_code"));
            fee.addProperty("project_id", Json.str(item, "project_id"));
            fee.add("air_transport_waybill_image_url", urls(c.array("air_transport_waybill_image_list")));
        } else {
            JsonObject work = WaybillArea.work(c, c.require("waybill_id"));
            fee.addProperty("waybill_date_time", Json.str(work, "date") + " " + Json.str(work, "work_begin_time"));
            fee.addProperty("waybill_id", Json.str(work, "waybill_id"));
        }
        fees(c).add(fee);
        return new JsonObject();
    }

    private Object feeDetail(Call c) {
        JsonObject fee = Json.find(fees(c), "id", c.require("id"));
        if (fee == null) {
            throw ApiException.fail("费用不存在");
        }
        return fee;
    }

    // ---------------------------------------------------------------- deposits

    private JsonObject operationDeposit(Call c) {
        JsonObject last = null;
        for (JsonObject r : Json.objects(deposits(c))) {
            if (Json.num(r, "deposit_status", 0) != 10) {
                last = r;
            }
        }
        return last == null ? new JsonObject() : last;
    }

    private static long paidDeposit(Call c) {
        long total = 0;
        for (JsonObject r : Json.objects(deposits(c))) {
            int s = Json.num(r, "deposit_status", 0);
            if (s == 60 || s == 30 || s == 50) {
                total += fen(r, "money");
            }
        }
        return total;
    }

    private static void checkSelf(Call c) {
        String driverId = c.param("driver_id");
        if (driverId != null && !driverId.isEmpty() && !driverId.equals(c.driverId())) {
            throw ApiException.fail("司机信息不匹配");
        }
    }

    private Object depositInfo(Call c) {
        checkSelf(c);
        JsonObject last = operationDeposit(c);
        int status = Json.num(last, "deposit_status", 0);
        return Json.of("deposit_car_types", Json.arr(c.state.shared("finance"), "deposit_car_types"),
                "deposit_money_display", last.has("money") ? Json.yuan(fen(last, "money")) : "0.00",
                "deposit_status", status,
                "has_paid_deposit", status == 60 || status == 30 || status == 50 ? 1 : 0,
                "if_enable_modify_deposit", status == 0 || status == 40 ? 1 : 0,
                "record_id", Json.str(last, "record_id"),
                "reject_reason", Json.str(last, "reject_reason"));
    }

    /**
     * Opens a WeChat Pay order for the deposit; the record stays unpaid ("待支付") until a payment
     * notice, which only the payment service could send.
     */
    private Object payDeposit(Call c) {
        checkSelf(c);
        int carType = c.intParam("car_type", 0);
        JsonObject type = Json.find(Json.arr(c.state.shared("finance"), "deposit_car_types"), "car_type", String.valueOf(carType));
        if (type == null) {
            throw ApiException.fail("请选择车型");
        }
        long money = Json.fen(c.require("deposit_money"));
        if (money != Json.fen(Json.str(type, "deposit_money_display"))) {
            throw ApiException.fail("保证金金额与车型不符");
        }
        if (paidDeposit(c) > 0) {
            throw ApiException.fail("您已缴纳运营保证金");
        }
        String recordId = c.state.newId("DP");
        deposits(c).add(Json.of("record_id", recordId, "money", money, "deposit_money_display", Json.yuan(money),
                "car_type", carType, "order_channel", c.intParam("order_channel", 10),
                "deposit_status", 10, "deposit_status_display", DEPOSIT_STATUS.get(10),
                "paid_at", null, "reject_reason", null, "success_refunded_at", null));
        return wechatPayParams(c, recordId);
    }

    /** The parameters the app hands to WeChat Pay for an order the backend opened (record_id: the order). */
    static JsonObject wechatPayParams(Call c, String recordId) {
        JsonObject wx = c.state.shared("finance").getAsJsonObject("wechat_pay");
        // The prepayid, noncestr and sign here are random hex from the state, and the order is
        // never placed with WeChat. This is unlike WeChat Pay, where the prepay id comes from an
        // order the merchant places with WeChat, and the sign is computed over these fields with
        // the merchant's key.
        return Json.of("appid", Json.str(wx, "appid"), "partnerid", Json.str(wx, "partnerid"),
                "prepayid", "wx" + c.state.randomHex(14), "package", "Sign=WXPay",
                "noncestr", c.state.randomHex(16), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                "sign", c.state.randomHex(16).toUpperCase(), "record_id", recordId);
    }

    /** The payment service's notice for an operating deposit: the record is paid ("已缴纳"). */
    static boolean notifyPaid(JsonObject driver, String recordId) {
        JsonObject record = Json.find(Json.arr(Json.obj(driver, "finance"), "deposit_records"), "record_id", recordId);
        if (record == null) {
            return false;
        }
        if (Json.num(record, "deposit_status", 0) != 10) {
            throw ApiException.fail("订单已支付");
        }
        record.addProperty("deposit_status", 60);
        record.addProperty("deposit_status_display", DEPOSIT_STATUS.get(60));
        record.addProperty("paid_at", State.now());
        return true;
    }

    private Object refundDeposit(Call c) {
        checkSelf(c);
        JsonObject record = Json.find(deposits(c), "record_id", c.require("record_id"));
        if (record == null) {
            throw ApiException.fail("缴纳记录不存在");
        }
        if (Json.num(record, "deposit_status", 0) != 60) {
            throw ApiException.fail("当前状态不能申请退还");
        }
        for (JsonObject w : Json.objects(WaybillArea.works(c))) {
            if (WaybillArea.open(w) && Json.num(w, "status", 0) != WaybillArea.WORK_NEW) {
                throw ApiException.fail("您有进行中的运单，暂不能退还保证金");
            }
        }
        record.addProperty("deposit_status", 30);
        record.addProperty("deposit_status_display", DEPOSIT_STATUS.get(30));
        return new JsonObject();
    }

    // ---------------------------------------------------------------- bank card

    private static String ownMobile(Call c) {
        String mobile = c.require("mobile");
        if (!mobile.equals(Json.str(Json.obj(c.driver(), "user"), "mobile"))) {
            throw ApiException.fail("请使用注册手机号接收验证码");
        }
        return mobile;
    }

    private Object sendBankSms(Call c) {
        c.state.issueCode("sms", ownMobile(c), 4);
        return new JsonObject();
    }

    private Object checkBankSms(Call c) {
        String mobile = ownMobile(c);
        if (!c.state.checkCode("sms", mobile, c.param("verify_code"))) {
            throw ApiException.fail("验证码错误或已过期");
        }
        c.state.markVerified("bank", c.driverId());
        return new JsonObject();
    }

    /** Binds a card; changing a bound card needs the SMS check first. */
    private Object updateBankInfo(Call c) {
        JsonObject user = Json.obj(c.driver(), "user");
        boolean bound = finance(c).has("bank_info") && finance(c).get("bank_info").isJsonObject();
        if (bound && !c.state.isVerified("bank", c.driverId())) {
            throw ApiException.fail("请先完成短信验证");
        }
        String cardId = c.require("bank_card_id").replace(" ", "");
        if (!cardId.matches("\\d{12,19}")) {
            throw ApiException.fail("银行卡号格式不正确");
        }
        String owner = c.require("bank_card_owner");
        if (Json.str(user, "driver_name") != null && !owner.equals(Json.str(user, "driver_name"))) {
            throw ApiException.fail("持卡人须与司机本人姓名一致");
        }
        JsonObject bank = Json.find(Json.arr(c.state.shared("common"), "banks"), "opening_bank_id", c.param("opening_bank_id"));
        JsonObject info = Json.of("bank_card_id", cardId, "bank_card_owner", owner,
                "opening_bank_id", c.intParam("opening_bank_id", 0),
                "opening_bank", bank != null ? Json.str(bank, "opening_bank") : c.require("opening_bank"),
                "opening_bank_branch", c.param("opening_bank_branch"),
                "card_opening_city", c.param("card_opening_city"));
        finance(c).add("bank_info", info);
        user.addProperty("bank_verify_status", 20);
        user.addProperty("opening_bank", Json.str(info, "opening_bank"));
        user.addProperty("card_opening_city", Json.str(info, "card_opening_city"));
        user.addProperty("bank_card_id", cardId);
        user.addProperty("bank_card_owner", owner);
        c.state.clearVerified("bank", c.driverId());
        return new JsonObject();
    }
}
