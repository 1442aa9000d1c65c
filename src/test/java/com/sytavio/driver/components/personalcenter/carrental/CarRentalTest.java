/*
 * Drives the car-rental bill list, bill detail, offline repayment form, repayment plan and rental
 * management screens with the Hands helpers. It checks the shared "car_rental" data on the
 * backend, where bills, pay orders and cooperations are found by id. The offline test also calls
 * an admin endpoint to reject its own repayment and then reopens the bill to see the rejection.
 * The tall screen qualifier gives every test the same 400dp by 1600dp layout.
 */
package com.sytavio.driver.components.personalcenter.carrental;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.sytavio.driver.R;
import com.sytavio.driver.components.contract.ui.CooperationConfirmActivity;
import com.sytavio.driver.components.personalcenter.finance.Hands;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.YearMonth;

import stub.server.Json;
import testing.TestHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Rental bills, online pay (unpaid unless paid), offline repayment, repayment plan, rental management and cooperation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class CarRentalTest {

    @Rule
    public final TestHost.Backend backend = new TestHost.Backend();

    /**
     * Finds a bill by bill_id in the shared car_rental bills; the data is read again on every
     * call.
     */
    private static JsonObject bill(String id) {
        return Json.find(Json.arr(Hands.shared("car_rental"), "bills"), "bill_id", id);
    }

    /**
     * The "去还款" row opens the bill these tests later read as RB71003.
     */
    private static CarRentalBillDetailActivity openThisMonthsBill() {
        TestHost.login();
        CarRentalBillListActivity list = Hands.start(CarRentalBillListActivity.class);
        Hands.tap(list, "去还款");
        return Hands.next(CarRentalBillDetailActivity.class);
    }

    @Test
    public void billListShowsIssuedBillsAndOpensTheirDetail() {
        CarRentalBillDetailActivity detail = openThisMonthsBill();
        assertEquals("￥3500.00", Hands.text(detail, R.id.textThree));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layoutOne).getVisibility());
        // Opens bill RB71001 through its "id" extra; its online pay button must not be shown.
        CarRentalBillDetailActivity paid = Hands.start(CarRentalBillDetailActivity.class,
                new Intent(detail, CarRentalBillDetailActivity.class).putExtra("id", "RB71001"));
        assertFalse(paid.findViewById(R.id.buttonTwo).isShown());
    }

    @Test
    public void onlinePayWithoutWeChatLeavesTheBillToPay() {
        CarRentalBillDetailActivity detail = openThisMonthsBill();
        Hands.tap(detail, R.id.buttonTwo);
        // First pay order created by the tap; default 1 makes a missing paid field fail.
        JsonObject order = Json.arr(Hands.shared("car_rental"), "pay_orders").get(0).getAsJsonObject();
        assertEquals(0, Json.num(order, "paid", 1));
        // The bill keeps status 20 because the pay order was never paid.
        assertEquals(20, Json.num(bill("RB71003"), "status", 0));
    }

    @Test
    public void offlineRepaymentIsReportedForReview() throws Exception {
        CarRentalBillDetailActivity detail = openThisMonthsBill();
        Hands.tap(detail, R.id.buttonOne);
        CarRentalOfflinePaymentActivity form = Hands.next(CarRentalOfflinePaymentActivity.class);
        assertTrue(Hands.shows(form, "账户名：上海顺程汽车租赁有限公司"));
        Hands.type(form, R.id.first_input, "3500");
        Hands.tap(form, "其他方式");
        assertTrue(Hands.shows(form, "付款日期"));
        // After "其他方式" is chosen, the payment date field is shown and the separator input is
        // hidden.
        assertFalse(form.findViewById(R.id.separator_input).isShown());
        Hands.tap(form, R.id.amount_label);
        Hands.tapDialog("确定");
        Hands.tapAddPhoto(form, R.id.receipt_pic_view);
        Hands.pickPhoto(form);
        Hands.tap(form, "提交");
        assertEquals("操作成功", Hands.toast());
        assertEquals(30, Json.num(bill("RB71003"), "status", 0));
        // 3500 typed in the form is stored as 350000, a factor of 100.
        assertEquals(350000, Json.num(Json.obj(bill("RB71003"), "offline_payment"), "money", 0));
        // A reviewer rejection (pass=0). The detail is rebuilt from the same intent, so it loads
        // the bill again and shows the rejection text.
        Hands.post("/admin/car_rental/offline_review", "bill_id=RB71003&pass=0");
        assertTrue(Hands.shows(Hands.start(CarRentalBillDetailActivity.class, detail.getIntent()), "线下还款审核未通过，请重新还款"));
    }

    @Test
    public void repaymentPlanListsEveryPeriod() {
        TestHost.login();
        CarRentalBillListActivity list = Hands.start(CarRentalBillListActivity.class);
        Hands.tap(list, "还款计划");
        CarRentalRepaymentPlanActivity plan = Hands.next(CarRentalRepaymentPlanActivity.class);
        assertEquals("最晚还款日", Hands.text(plan, R.id.payment_date_text));
        assertEquals("应还金额", Hands.text(plan, R.id.amount_text));
        // YearMonth prints as yyyy-MM, so next month's period row must show that text.
        assertNotNull(Hands.scrollTo(plan, R.id.recycler_view, YearMonth.now().plusMonths(1).toString()));
        assertNotNull(Hands.scrollTo(plan, R.id.recycler_view, "未出账"));
        assertNotNull(Hands.scrollTo(plan, R.id.recycler_view, "已扣款"));
    }

    @Test
    public void managementShowsTheRentalAndConfirmsTheCooperation() {
        TestHost.login();
        CarRentalManagementActivity manage = Hands.start(CarRentalManagementActivity.class);
        assertTrue(Hands.shows(manage, "租赁中"));
        Hands.tap(manage, R.id.cooperation_button);
        CooperationConfirmActivity confirm = Hands.next(CooperationConfirmActivity.class);
        Hands.tap(confirm, "车辆租赁合作协议");
        Hands.tapDialog("确认合作");
        // The cooperation CO81001 has state 60 after it is confirmed.
        assertEquals(60, Json.num(Json.find(Json.arr(Hands.shared("car_rental"), "cooperations"), "id", "CO81001"), "state", 0));
        // The confirmed agreement leaves the first tab and is then found under second_tab.
        assertTrue(!Hands.shows(confirm, "车辆租赁合作协议"));
        Hands.tap(confirm, R.id.second_tab);
        assertTrue(Hands.shows(confirm, "车辆租赁合作协议"));
    }
}
