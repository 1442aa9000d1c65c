/*
 * Robolectric tests for the wallet and finance screens: wallet totals, bill list and month filter,
 * bill detail and confirmation, a bill's waybill entries, income flows, bank card binding with its
 * SMS check and city picking, and other-fee applications. Each test logs in through
 * TestHost.login, drives screens with Hands helpers, and reads backend state under the driver's
 * finance node. When a child screen finishes, the test hands its result back by hand with
 * shadowOf(...).receiveResult, innermost screen first. The @Config qualifier gives a tall 400×1600
 * dp screen, so long pages lay out more rows.
 */
package com.sytavio.driver.components.personalcenter.finance;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.IListItem;
import com.sytavio.driver.components.common.ui.list.SelectListActivity;
import com.sytavio.driver.components.personalcenter.finance.bean.Bill;
import com.sytavio.driver.components.workbench.WaybillChooseActivity;
import com.sytavio.driver.components.workbench.bean.Work;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import stub.server.Json;
import testing.TestHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wallet, bills, bill detail and confirmation, waybill entries, flows, bank card, other fees. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class FinanceTest {

    /**
     * JUnit creates a new instance per test, so each test gets its own Backend rule object.
     */
    @Rule
    public final TestHost.Backend backend = new TestHost.Backend();

    /**
     * Finds the bill with this id in finance.bills of the driver's backend data; tests read its
     * status after confirming.
     */
    private static JsonObject bill(String id) {
        return Json.find(Json.arr(Json.obj(Hands.driver(), "finance"), "bills"), "id", id);
    }

    @Test
    public void walletShowsWhatIsUnpaidAndOpensTheBills() {
        TestHost.login();
        FinanceInfoActivity wallet = Hands.start(FinanceInfoActivity.class);
        // The unpaid total appears with a thousands separator and two decimals: 1,030.00.
        assertEquals("1,030.00", Hands.text(wallet, R.id.label_two));
        Hands.tap(wallet, "我的账单");
        Hands.next(MyBillListActivity.class);
    }

    @Test
    public void billListFiltersByTheMonthPicked() {
        TestHost.login();
        MyBillListActivity list = Hands.start(MyBillListActivity.class);
        // scrollTo returns the matching view or null, so both bills must be listed before
        // filtering.
        assertNotNull(Hands.scrollTo(list, R.id.recycler_view, "账单号：B70001"));
        assertNotNull(Hands.scrollTo(list, R.id.recycler_view, "账单号：B70002"));
        Hands.tap(list, "时间");
        // Confirming the month dialog without changing it keeps B70002 and drops B70001.
        Hands.tapDialog("确定");
        assertNotNull(Hands.scrollTo(list, R.id.recycler_view, "账单号：B70002"));
        assertNull(Hands.scrollTo(list, R.id.recycler_view, "账单号：B70001"));
    }

    @Test
    public void billDetailShowsItsWaybillsAndFeesAndConfirmsThePayment() {
        TestHost.login();
        MyBillListActivity list = Hands.start(MyBillListActivity.class);
        Hands.tap(list, "账单号：B70002");
        BillDetailActivity detail = Hands.next(BillDetailActivity.class);
        assertTrue(Hands.shows(detail, "运单号：W09011"));
        // The 其他费用 tab lists the bill's other fees by number.
        Hands.tap(detail, "其他费用");
        assertTrue(Hands.shows(detail, "费用编号：OF60002"));
        Hands.tap(detail, "我要支付");
        // Even with 稍后支付 chosen, the toast says the payment is confirmed and the bill's status
        // becomes 20.
        Hands.tapDialog("稍后支付");
        assertEquals("付款已确认", Hands.toast());
        assertEquals(20, Json.num(bill("B70002"), "status", 0));
    }

    /** A project bill's 确认 asks about the bill itself, and its 确定 confirms the bill. */
    @Test
    public void projectBillConfirmAsksAboutTheBill() {
        TestHost.login();
        // Only the id is set on the Bill passed as the "data" extra.
        Bill bill = new Gson().fromJson("{\"id\":\"B70002\"}", Bill.class);
        BillDetailInProjectActivity page = Hands.start(BillDetailInProjectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BillDetailInProjectActivity.class).putExtra("data", bill));
        Hands.tap(page, R.id.btnConfirm);
        // Hands.dialog must find an open dialog with this question text before 确定 is tapped.
        Hands.dialog("确认账单无误吗？");
        Hands.tapDialog("确定");
        // The bill ends with status 20, the same as after the payment confirmation above.
        assertEquals(20, Json.num(bill("B70002"), "status", 0));
    }

    @Test
    public void waybillOfABillOpensItsMoneyEntries() {
        TestHost.login();
        MyBillListActivity list = Hands.start(MyBillListActivity.class);
        Hands.tap(list, "账单号：B70002");
        BillDetailActivity detail = Hands.next(BillDetailActivity.class);
        Hands.tap(detail, "运单号：W09011");
        BillWithWorkDetailActivity entries = Hands.next(BillWithWorkDetailActivity.class);
        assertTrue(Hands.shows(entries, "运费"));
        // The entry amount shows with a plus sign and two decimals.
        assertTrue(Hands.shows(entries, "+320.00"));
    }

    @Test
    public void flowListShowsTheArrivedFlows() {
        TestHost.login();
        FinanceInfoActivity wallet = Hands.start(FinanceInfoActivity.class);
        Hands.tap(wallet, "收支明细");
        FlowListActivity flows = Hands.next(FlowListActivity.class);
        assertTrue(Hands.shows(flows, "运费收入"));
        // Rows named 提现 must be absent while 运费收入 rows are shown.
        assertTrue(!Hands.shows(flows, "提现"));
    }

    /** A bank typed in by hand (the list's entry 13) is taken when 确定 is tapped. */
    @Test
    public void typedInBankIsTakenOnConfirm() {
        JsonObject other = new JsonObject();
        other.addProperty("opening_bank_id", "13");
        other.addProperty("opening_bank", "其他银行");
        // The extra bank is added to the shared common banks before login, so the bank list
        // includes entry 13.
        Json.arr(TestHost.backend().state().shared("common"), "banks").add(other);
        TestHost.login();
        BindBankCardActivity form = Hands.start(BindBankCardActivity.class);
        Hands.tap(form, R.id.select_bank_layout);
        // Choosing 其他银行 opens a dialog with a text_input field, found through its 取消 button.
        Hands.tapDialog("其他银行");
        ((EditText) Hands.dialog("取消").findViewById(R.id.text_input)).setText("宁波银行");
        Hands.tapDialog("确定");
        // The typed name, not 其他银行, becomes the bank label.
        assertEquals("宁波银行", Hands.text(form, R.id.bank_name_label));
    }

    @Test
    public void bankCardChangesAfterTheSmsCheck() {
        TestHost.login();
        BankcardInfoActivity card = Hands.start(BankcardInfoActivity.class);
        // The card number is shown in groups of four digits, the last group holding the remaining
        // three.
        assertEquals("6222 0202 0011 2233 445", Hands.text(card, R.id.card_status_text));
        assertNotNull(card.findViewById(R.id.bank_card_layout).getBackground());
        assertFalse(card.findViewById(R.id.change_card_button).isShown());
        Hands.tap(card, "修改");
        // 重新发送 asks the backend for a code, which the test reads back for the same mobile.
        Hands.tapDialog("重新发送");
        String code = TestHost.backend().smsCode(Hands.MOBILE);
        ((EditText) Hands.dialog("取消").findViewById(R.id.etSmsCode)).setText(code);
        Hands.tapDialog("确定");
        BindBankCardActivity form = Hands.next(BindBankCardActivity.class);
        // After the card number is typed, the form shows the 开户银行 row.
        Hands.type(form, R.id.bank_card_number_edit, "6217000011112222333");
        assertTrue(Hands.shows(form, "开户银行"));
        Hands.tap(form, "开户城市");
        // Tapping 开户城市 starts a province list, and picking a province starts a city list; both
        // intents are taken in start order.
        Intent provinces = TestHost.nextStarted();
        SelectListActivity province = choose(provinces, "浙江省");
        Intent cities = TestHost.nextStarted();
        SelectListActivity city = choose(cities, "宁波市");
        // Results go innermost first: the city result to the province page, then the province
        // page's result to the form.
        shadowOf(province).receiveResult(cities, Activity.RESULT_OK, shadowOf(city).getResultIntent());
        shadowOf(form).receiveResult(provinces, Activity.RESULT_OK, shadowOf(province).getResultIntent());
        Hands.tap(form, "提交");
        Hands.next(BankcardInfoActivity.class);
        JsonObject info = Json.obj(Json.obj(Hands.driver(), "finance"), "bank_info");
        assertEquals("6217000011112222333", Json.str(info, "bank_card_id"));
        // Province and city are stored joined by one space.
        assertEquals("浙江省 宁波市", Json.str(info, "card_opening_city"));
    }

    /** Opens the city list the form asked for and picks the row of that name. */
    private static SelectListActivity choose(Intent asked, String name) {
        // Clicks every row whose name matches, with no break, so duplicate names are each clicked;
        // with no match nothing is clicked and the page sets no result.
        SelectListActivity page = Hands.start(SelectListActivity.class, asked);
        ListView list = page.findViewById(R.id.list_view);
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(((IListItem) list.getItemAtPosition(i)).getName())) {
                list.performItemClick(null, i, i);
            }
        }
        // Lets the clicks' effects finish before the caller reads the page's result.
        TestHost.settle();
        return page;
    }

    @Test
    public void wrongSmsCodeOpensNoCardForm() {
        TestHost.login();
        BankcardInfoActivity card = Hands.start(BankcardInfoActivity.class);
        Hands.tap(card, "修改");
        ((EditText) Hands.dialog("取消").findViewById(R.id.etSmsCode)).setText("0000");
        Hands.tapDialog("确定");
        assertEquals("验证码错误或已过期", Hands.toast());
        // No screen may start, and the SMS dialog must stay open for another try.
        assertNull(TestHost.nextStarted());
        assertNotNull(Hands.dialog("取消"));
    }

    @Test
    public void parkingFeeIsAppliedForAWaybillAndListed() {
        // driver_type 300 goes on the user record before login so the session reads it.
        Hands.driver().getAsJsonObject("user").addProperty("driver_type", 300);
        TestHost.login();
        OtherFeeListActivity fees = Hands.start(OtherFeeListActivity.class);
        Hands.tap(fees, R.id.imageView);
        OtherFeeApplyActivity apply = Hands.next(OtherFeeApplyActivity.class);
        assertFalse(Hands.shows(apply, "更多"));
        Hands.tap(apply, R.id.fee_type_text);
        // Confirming the fee-type dialog as it opens; the page then shows the amount field and
        // hides weight_input.
        Hands.tapDialog("确定");
        assertTrue(Hands.shows(apply, "费用金额（元）"));
        assertFalse(apply.findViewById(R.id.weight_input).isShown());
        Hands.type(apply, R.id.fee_amount_input, "35.5");
        Hands.tap(apply, R.id.work_time_text);
        Intent chooser = TestHost.nextStarted();
        assertEquals(WaybillChooseActivity.class.getName(), chooser.getComponent().getClassName());
        // Takes W10005 from the backend's works, converts it to Work with Gson and returns it as
        // the chooser's "data" result.
        JsonObject w = Json.find(Json.arr(Json.obj(Hands.driver(), "waybill"), "works"), "waybill_id", "W10005");
        Work work = new Gson().fromJson(w, Work.class);
        shadowOf(apply).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("data", work));
        TestHost.settle();
        Hands.tap(apply, R.id.form_submit_button);
        // Submitting must finish the apply page.
        assertTrue(apply.isFinishing());
        // The list gets RESULT_OK with no data for an intent to the apply page, as the finished
        // page returns it, and reloads.
        shadowOf(fees).receiveResult(new Intent(fees, OtherFeeApplyActivity.class), Activity.RESULT_OK, null);
        TestHost.settle();
        // 35.5 as typed is listed as 35.50 元.
        assertNotNull(Hands.scrollTo(fees, R.id.recyclerView, "35.50 元"));
        Hands.tap(fees, "35.50 元");
        OtherFeeDetailActivity detail = Hands.next(OtherFeeDetailActivity.class);
        assertTrue(Hands.shows(detail, "停车费"));
        // The new fee is the third entry (index 2) of finance.other_fees, so two fees come before
        // it.
        JsonObject fee = Json.objects(Json.arr(Json.obj(Hands.driver(), "finance"), "other_fees")).get(2);
        assertEquals("35.50", Json.str(fee, "amount"));
        assertEquals("W10005", Json.str(fee, "waybill_id"));
    }
}
