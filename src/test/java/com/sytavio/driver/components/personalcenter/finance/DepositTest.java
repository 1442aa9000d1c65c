/*
 * Drives the operating-deposit screens through Robolectric against the backend rule, then reads
 * the driver's deposit records on the backend to see what each tap changed. Most payment tests
 * share one path: unpaidPage empties the driver's deposit_records, logs in and opens the page, and
 * payWithoutAnswer then picks the first car type and taps pay, which leaves a new record at entry
 * 0. What follows differs by test: no WeChat reply, a paid notice posted to the backend plus a
 * WeChat success reply, or a cancel reply. The last test builds WXEntryActivity replies by hand
 * and checks that only the one carrying the token extra closes the screen.
 */
package com.sytavio.driver.components.personalcenter.finance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sytavio.driver.R;
import com.sytavio.driver.components.personalcenter.finance.deposit.DepositActivity;
import com.sytavio.driver.components.personalcenter.finance.deposit.DepositRecordActivity;
import com.sytavio.driver.components.personalcenter.finance.deposit.OperatingDepositActivity;
import com.sytavio.driver.components.personalcenter.materiel.MaterielManageActivity;
import com.sytavio.driver.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.server.Json;
import testing.TestHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Deposits, paid through WeChat Pay (unpaid unless WeChat answers), refund, records. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class DepositTest {

    /**
     * JUnit builds a new instance, and so a new rule, for each test method. The tests that expect
     * a paid deposit rely on an earlier test's emptying not carrying over.
     */
    @Rule
    public final TestHost.Backend backend = new TestHost.Backend();

    /**
     * Looked up again on every call from the driver's finance object. unpaidPage removes entries
     * through it, and the tests read entry 0 after paying.
     */
    static JsonArray records() {
        return Json.arr(Json.obj(Hands.driver(), "finance"), "deposit_records");
    }

    /** The driver without a paid deposit picks the first car type and pays: WeChat does not answer. */
    static OperatingDepositActivity payWithoutAnswer() {
        // Row 0 is the first car type. Its amount must read 500.00元 before pay is tapped, so a
        // change in the seeded car types fails here rather than in a later check.
        OperatingDepositActivity page = unpaidPage();
        Hands.tapRow(page, R.id.car_type_recycler_view, 0);
        assertEquals("500.00元", Hands.text(page, R.id.amount_text));
        // No WeChat reply is sent here; each caller decides whether one follows. Because the list
        // was emptied first, the record this tap creates is entry 0.
        Hands.tap(page, R.id.pay_button);
        return page;
    }

    /** The driver without a paid deposit opens its page. */
    static OperatingDepositActivity unpaidPage() {
        // Removes from the front one entry at a time. On an already empty list the loop does
        // nothing.
        while (records().size() > 0) {
            records().remove(0);
        }
        // Login and start come after the emptying, so the page loads with no deposit on record.
        TestHost.login();
        return Hands.start(OperatingDepositActivity.class);
    }

    /** Pay tapped before a car type is chosen sends nothing, and the page stays. */
    @Test
    public void payBeforeACarTypeIsChosenSendsNothing() {
        OperatingDepositActivity page = unpaidPage();
        Hands.tap(page, R.id.pay_button);
        // A count still at zero shows no record was created, and a page that is not finishing
        // shows the tap did not leave the screen.
        assertEquals(0, records().size());
        assertFalse(page.isFinishing());
    }

    @Test
    public void depositShowsTheTotalPaidAndOpensItsEntries() {
        TestHost.login();
        DepositActivity deposit = Hands.start(DepositActivity.class);
        // The total comes from the seeded data, the same 1000.00 that the record list shows.
        assertEquals("1000.00", Hands.text(deposit, R.id.total_amount_text));
        Hands.tap(deposit, R.id.deposit_title_text);
        // Each entry is checked only by which screen its tap starts. Hands.next fails unless the
        // last started intent names this class.
        Hands.next(OperatingDepositActivity.class);
        Hands.tap(deposit, "物料押金");
        Hands.next(MaterielManageActivity.class);
    }

    @Test
    public void depositPaidWithoutWeChatStaysUnpaid() {
        OperatingDepositActivity page = payWithoutAnswer();
        // The pay tap ends at this toast, yet the record it created remains, with status 10 for
        // unpaid.
        assertEquals("未安装微信", Hands.toast());
        JsonObject record = records().get(0).getAsJsonObject();
        assertEquals(10, Json.num(record, "deposit_status", 0));
        assertEquals(View.VISIBLE, page.findViewById(R.id.unpaid_layout).getVisibility());
    }

    @Test
    public void weChatPaidAnswerShowsTheDepositPaid() throws Exception {
        OperatingDepositActivity page = payWithoutAnswer();
        // The id of the record the pay tap created, which the payment notice needs.
        String recordId = Json.str(records().get(0).getAsJsonObject(), "record_id");
        // The notice is posted before the WeChat reply, so the backend already holds the record as
        // paid by the time the page reacts to the success answer.
        Hands.post("/admin/pay/notify", "record_id=" + recordId);
        // errCode 0 is PayResp's success answer.
        Hands.deliverWeChatPay(0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.paid_layout).getVisibility());
        // Status 60 is the paid value the notice set.
        assertEquals(60, Json.num(records().get(0).getAsJsonObject(), "deposit_status", 0));
    }

    @Test
    public void weChatCancelledAnswerKeepsItUnpaid() {
        OperatingDepositActivity page = payWithoutAnswer();
        // -2 is PayResp's user-cancel code. No notice is posted, so the record stays unpaid.
        Hands.deliverWeChatPay(-2);
        assertEquals("支付已取消", Hands.toast());
        assertEquals(View.VISIBLE, page.findViewById(R.id.unpaid_layout).getVisibility());
    }

    @Test
    public void paidDepositIsRefundedOnRequest() {
        TestHost.login();
        // The records are not emptied here, so the seeded driver has a paid deposit.
        OperatingDepositActivity page = Hands.start(OperatingDepositActivity.class);
        assertTrue(Hands.shows(page, "保证金已缴纳"));
        Hands.tap(page, R.id.cancel_button);
        Hands.tapDialog("确认取消");
        // The confirmed cancel moves the record's status to 30, and the page closes.
        assertEquals(30, Json.num(records().get(0).getAsJsonObject(), "deposit_status", 0));
        assertTrue(page.isFinishing());
        // A new page opened afterwards shows the not-active text, which shows the refund is kept
        // on the backend and not only on the closed page.
        assertTrue(Hands.shows(Hands.start(OperatingDepositActivity.class), "保证金未生效"));
    }

    @Test
    public void recordsListThePayments() {
        TestHost.login();
        OperatingDepositActivity page = Hands.start(OperatingDepositActivity.class);
        Hands.tap(page, "缴纳记录");
        // The record list must show the paid label and the 1000.00元 amount of the seeded record.
        DepositRecordActivity log = Hands.next(DepositRecordActivity.class);
        assertTrue(Hands.shows(log, "已缴纳"));
        assertTrue(Hands.shows(log, "1000.00元"));
    }

    /** WeChat returning from the mini program closes the entry screen; an intent not from WeChat does not. */
    private static Intent reply(boolean fromWeChat) {
        // A mini-program launch response whose extMsg carries a paid flag of 0, packed into the
        // bundle as the SDK would send it.
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = "{\"paid\":0}";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The content, SDK version and package are passed both as extras and to the call that
        // builds the checksum extra, so a change to one must be made in both places.
        String content = "weixin://sendresp?appid=wx0000000000000000";
        int sdk = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(bundle)
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, "com.tencent.mm"));
        // The token extra is the only difference between the two intents, so it alone decides
        // whether WXEntryActivity takes the reply.
        return fromWeChat ? intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token") : intent;
    }

    @Test
    public void miniProgramReturnClosesTheEntryScreen() {
        // setup runs the activity through create, start and resume. Finishing at once marks the
        // reply as taken, while the intent without the token leaves the screen open.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, reply(true)).setup().get().isFinishing());
        assertFalse(Robolectric.buildActivity(WXEntryActivity.class, reply(false)).setup().get().isFinishing());
    }
}
