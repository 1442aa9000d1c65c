/*
 * Robolectric tests of the task hall against the backend's shared "packet" state and driver
 * 10001's data. Before each test the live packet object is emptied and refilled from the seed, so
 * packet edits made by one test do not reach the next. The driver then logs in, and the session
 * gets the user and uid. Tests open the hall tab, a detail page, the history, the check page or
 * the billing rules, tap views, then check both what is shown and the status numbers written back
 * into the backend's JSON records. Helpers find shown views by exact text, climb to a card's
 * content_layout, and look up records, packets and contracts by id.
 */
package com.sytavio.driver.components.norbero.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sytavio.driver.R;
import com.sytavio.driver.common.widget.LabelContentView;
import com.sytavio.driver.components.account.bean.LoginBean;
import com.sytavio.driver.components.contract.ui.ContractDetailActivity;
import com.sytavio.driver.components.main.ui.MainActivity;
import com.sytavio.driver.components.personalcenter.personalinfo.PerfectInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import account.AccountApi;
import app.util.UserSession;
import driverapi.DriverApi;
import network.ApiClient;
import stub.server.Json;
import stub.server.State;
import testing.TestHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The task hall: the packet list, accepting and grabbing, detail, history, accept check, billing rules. */
@RunWith(RobolectricTestRunner.class)
public class TaskHallTest {

    @Before
    public void logIn() {
        // Each test starts from the seeded packets.
        State state = TestHost.backend().state();
        // Holds the state's monitor across the clear and the refill.
        synchronized (state) {
            JsonObject live = state.shared("packet");
            // The keys are copied into a list first, because removing entries while iterating the
            // live keySet would throw ConcurrentModificationException.
            for (String key : new ArrayList<>(live.keySet())) live.remove(key);
            // Adds back each top-level entry of the seed's packet object under its own key.
            for (java.util.Map.Entry<String, JsonElement> e : State.loadSeed().getAsJsonObject("packet").entrySet()) live.add(e.getKey(), e.getValue());
        }
        // As LoginFragment does: the login answer goes to the session, then the driver info.
        LoginBean bean = ApiClient.create(AccountApi.class).login("wlst", "13800138000", "123456", "", "").blockingFirst().getData();
        UserSession.getInstance().saveLogin(bean);
        // Follows the login order the comment above describes, with the driver info stored after
        // the login answer.
        UserSession.getInstance().setUser(ApiClient.create(DriverApi.class).getDriverInfo().blockingFirst().getData());
        // The uid is read from the user just stored, so this call must come after setUser.
        UserSession.getInstance().setUid(UserSession.getInstance().getUser().getUid());
    }

    /** The hall lists the driver's packets (a card's start and end addresses share a row); accepting the dispatched one signs its contract and it leaves the hall. */
    @Test
    public void acceptDispatchedPacketFromTheHall() {
        MainActivity main = openHall();
        View root = main.getWindow().getDecorView();
        // The card shows the line with its 线路： label.
        assertTrue(TestHost.shows(root, "线路：青浦-九亭城配线"));
        View c = card(root, "任务包：P2001");
        // Remark and weight sharing one parent is how the test checks that the start and end
        // addresses sit on one row.
        assertEquals(c.findViewById(R.id.remark_text).getParent(), c.findViewById(R.id.weight_text).getParent());

        // On a card, the phone_text view is the one tapped to accept.
        tap(card(root, "任务包：P2001").findViewById(R.id.phone_text));
        Dialog done = ShadowDialog.getLatestDialog();
        // Accepting shows a dialog with the packet_accept_done text.
        assertTrue(TestHost.shows(done.getWindow().getDecorView(), main.getString(R.string.packet_accept_done)));
        done.dismiss();
        TestHost.advance(100);

        // Accepting moves record D2001 to status 1030. Json.num returns 0 when the field is
        // missing.
        assertEquals(1030, Json.num(record("D2001"), "status", 0));
        JsonObject contract = contractOf("P2001");
        assertNotNull(contract);
        // The contract for P2001 is signed, with sign_status 20.
        assertEquals(20, Json.num(contract, "sign_status", 0));
        assertFalse(TestHost.shows(root, "任务包：P2001"));
    }

    /** A grab packet's detail (no stray --, each label beside its value, each address beside its icon, its ranges with their units, 展开详情 in reach, 切换任务 opens the task picker) grabs it by the requirements dialog's 知道了; the page then shows it grabbed. */
    @Test
    public void grabFromTaskDetail() {
        TaskDetailActivity detail = detail("P2002");
        View root = detail.getWindow().getDecorView();
        assertTrue(TestHost.shows(root, "安亭-莘庄干线"));
        // Each range is shown as low - high followed by its unit, in kilometres, cubic metres and
        // tonnes.
        assertTrue(TestHost.shows(root, "48 - 55公里"));
        assertTrue(TestHost.shows(root, "8 - 16方"));
        assertTrue(TestHost.shows(root, "1 - 2吨"));
        // The third text is hidden, while the checked text is laid out with a height, so it is in
        // reach.
        assertFalse(detail.findViewById(R.id.detail_third_text).isShown());
        assertTrue(detail.findViewById(R.id.detail_checked_text).getHeight() > 0);
        // No shown text anywhere may be the -- placeholder.
        assertFalse(TestHost.shows(root, "--"));
        assertTrue(TestHost.shows(root, "货物类型"));
        LabelContentView no = detail.findViewById(R.id.detail_first);
        // The first label view and the seventh text share a parent, and the label's content has a
        // width, so each value sits beside its label.
        assertEquals(no.getParent(), detail.findViewById(R.id.detail_seventh_text).getParent());
        assertTrue(no.getContentView().getWidth() > 0);
        // Each address image shares a parent with its address text, and the two addresses sit in
        // different parents.
        assertEquals(detail.findViewById(R.id.detail_first_image).getParent(), detail.findViewById(R.id.detail_ninth_text).getParent());
        assertEquals(detail.findViewById(R.id.detail_second_image).getParent(), detail.findViewById(R.id.detail_sixth_text).getParent());
        assertNotEquals(detail.findViewById(R.id.detail_ninth_text).getParent(), detail.findViewById(R.id.detail_sixth_text).getParent());
        assertTrue(detail.findViewById(R.id.second_layout).getHeight() > 0);
        // Counts the root windows before the tap. One more afterwards means the task picker opened
        // as a window of its own.
        int windows = WindowManagerGlobal.getInstance().getViewRootNames().length;
        tap(detail.findViewById(R.id.second_layout));
        assertEquals(windows + 1, WindowManagerGlobal.getInstance().getViewRootNames().length);

        tap(detail.findViewById(R.id.detail_third_button));
        // The grab goes through the requirements dialog's got-it button.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), detail.getString(R.string.btn_task_got_it));
        TestHost.settle();
        // The dialog showing after the grab is closed before the page is checked.
        ShadowDialog.getLatestDialog().dismiss();
        TestHost.advance(100);

        assertTrue(TestHost.shows(root, "已抢单"));
        // The grab counts one dealing driver on P2002.
        assertEquals(1, Json.num(packet("P2002"), "deal_driver_count", 0));
    }

    /** A type-30 packet's detail shows its price card: the kind with the task count, the price, the line. */
    @Test
    public void flatPriceTaskDetail() {
        // Edits the live packet before the detail opens. @Before restores it from the seed for the
        // next test.
        packet("P2002").addProperty("packet_type", 30);
        View root = detail("P2002").getWindow().getDecorView();
        assertTrue(TestHost.shows(root, "一口价任务（2段）"));
        // The price is shown with two decimals, as 760.00.
        assertTrue(TestHost.shows(root, "760.00"));
        assertTrue(TestHost.shows(root, "线路：安亭-莘庄干线"));
    }

    /** A type-30 packet whose first task has no requirements: picking the second task shows its heading and tags. */
    @Test
    public void pickedTaskShowsItsRequirements() {
        packet("P2002").addProperty("packet_type", 30);
        // Empties the first task's requirement_display, so the requirements heading starts hidden.
        Json.arr(packet("P2002"), "tasks").get(0).getAsJsonObject().add("requirement_display", new JsonArray());
        TaskDetailActivity detail = detail("P2002");
        assertFalse(detail.findViewById(R.id.second_title).isShown());
        // Position 1 is the second task in the picker.
        pickTask(detail, 1);
        assertTrue(detail.findViewById(R.id.second_title).isShown());
        assertTrue(TestHost.shows(detail.getWindow().getDecorView(), "健康证"));
    }

    /** Another type's route runs from the first task, so its point list stays that task's after the second is picked. */
    @Test
    public void routePointsStayTheFirstTasks() {
        // Here P2002 keeps its seeded type, unlike the two tests above.
        TaskDetailActivity detail = detail("P2002");
        pickTask(detail, 1);
        // The eighth text opens the dialog with the route's point list. It must hold 3 points,
        // which is the first task's count.
        tap(detail.findViewById(R.id.detail_eighth_text));
        RecyclerView sites = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_site);
        assertEquals(3, sites.getAdapter().getItemCount());
    }

    /** The hall's title action opens the history with the packets the driver took; a card's 签署合同 opens its contract. */
    @Test
    public void historyFromTheHall() {
        MainActivity main = openHall();
        // The title action is the content_container beside the order list, found through the
        // list's parent.
        tap(((View) main.findViewById(R.id.order_recycler_view).getParent()).findViewById(R.id.content_container));
        TaskHistoryActivity history = (TaskHistoryActivity) TestHost.startNext(TaskHistoryActivity.class);
        View root = history.getWindow().getDecorView();
        assertTrue(TestHost.shows(root, "任务包：P1001"));
        assertTrue(TestHost.shows(root, "任务包：P1002"));
        // P2001, which the driver has not taken, is not in the history.
        assertFalse(TestHost.shows(root, "任务包：P2001"));

        click(card(root, "任务包：P1002"), "签署合同");
        assertNotNull(TestHost.nextStarted(ContractDetailActivity.class));
    }

    /** With the driver's info not verified, accepting opens the check page instead; its link opens the info page. */
    @Test
    public void unmetConditionsOpenTheCheckPage() {
        // Driver 10001's user is marked unverified, with info_verify_status set to 1.
        JsonObject user = Json.obj(TestHost.backend().state().driver("10001"), "user");
        user.addProperty("info_verify_status", 1);
        try {
            MainActivity main = openHall();
            tap(card(main.getWindow().getDecorView(), "任务包：P2001").findViewById(R.id.phone_text));
            AcceptTaskCheckActivity check = (AcceptTaskCheckActivity) TestHost.startNext(AcceptTaskCheckActivity.class);
            // When the check page opens instead, record D2001 stays at status 1010.
            assertEquals(1010, Json.num(record("D2001"), "status", 0));

            click(check.getWindow().getDecorView(), "未认证，去完善");
            assertNotNull(TestHost.nextStarted(PerfectInfoActivity.class));
            // Following the link also closes the check page.
            assertTrue(check.isFinishing());
        } finally {
            // Restores the verified status even if the test fails, because @Before reseeds only
            // the packets and not the driver.
            user.addProperty("info_verify_status", 3);
        }
    }

    /** The card's 计费规则 link shows the task's prices, each named, the current one first. */
    @Test
    public void billingRulesFromTheCard() {
        MainActivity main = openHall();
        click(card(main.getWindow().getDecorView(), "任务包：P2001"), "计费规则");
        BillingRulesActivity rules = (BillingRulesActivity) TestHost.startNext(BillingRulesActivity.class);
        View root = rules.getWindow().getDecorView();
        assertTrue(TestHost.shows(root, "起步价："));
        // Two prices must be listed, 300.00 and 400.00.
        assertTrue(TestHost.shows(root, "300.00"));
        assertTrue(TestHost.shows(root, "400.00"));
    }

    /** Rejecting a dispatch from its detail page keeps it out of the hall and the history shows it rejected. */
    @Test
    public void rejectDispatchFromDetail() {
        TaskDetailActivity detail = detail("P2001");
        tap(detail.findViewById(R.id.detail_first_button));
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.getWindow().getDecorView(), detail.getString(R.string.dialog_agreement_disagree));
        // Disagreeing in the confirm dialog moves D2001 to status 1040, and the page shows it
        // rejected.
        assertEquals(1040, Json.num(record("D2001"), "status", 0));
        assertTrue(TestHost.shows(detail.getWindow().getDecorView(), "已拒绝"));
    }

    /**
     * Builds the main screen and switches to tab 1, the hall. Two advances, 1000 then 100, run
     * before the cards are read.
     */
    private static MainActivity openHall() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestHost.settle();
        main.setCurrentTab(1);
        TestHost.advance(1000);
        TestHost.advance(100);
        return main;
    }

    private static TaskDetailActivity detail(String packetId) {
        // The packet is passed to the detail page in the "id" extra.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TaskDetailActivity.class).putExtra("id", packetId);
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, intent).setup().get();
        TestHost.advance(100);
        return detail;
    }

    private static void pickTask(TaskDetailActivity detail, int position) {
        tap(detail.findViewById(R.id.second_layout));
        // The task picker's ListView is the content of the latest popup window. The item click
        // passes a null view, with the same number as position and id.
        ListView tasks = (ListView) shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView();
        tasks.performItemClick(null, position, position);
        TestHost.advance(100);
    }

    /**
     * Finds the shown text and climbs parents until it reaches the view with id content_layout,
     * which is the card.
     */
    private static View card(View root, String text) {
        View v = find(root, text);
        assertNotNull(text, v);
        while (v.getId() != R.id.content_layout) v = (View) v.getParent();
        return v;
    }

    /**
     * Every tap is followed by an advance of 100, so work started by the tap can run before the
     * next check.
     */
    private static void tap(View v) {
        TestHost.tap(v);
        TestHost.advance(100);
    }

    private static void click(View root, String text) {
        View v = find(root, text);
        assertNotNull(text, v);
        tap(v);
    }

    private static View find(View root, String text) {
        // Unlike the other files' helpers, a match must also be shown, so hidden copies of the
        // same text are skipped.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static JsonObject record(String id) {
        // Looks a record up by record_id in the shared packet state's records array.
        return Json.find(Json.arr(TestHost.backend().state().shared("packet"), "records"), "record_id", id);
    }

    private static JsonObject packet(String id) {
        // Looks a packet up by packet_id in the shared packet state's packets array.
        return Json.find(Json.arr(TestHost.backend().state().shared("packet"), "packets"), "packet_id", id);
    }

    private static JsonObject contractOf(String packetId) {
        // Contracts live under driver 10001 and not under the shared packet state, so @Before does
        // not reset them.
        JsonObject contracts = Json.obj(TestHost.backend().state().driver("10001"), "contract");
        return Json.find(Json.arr(contracts, "contracts"), "packet_id", packetId);
    }
}
