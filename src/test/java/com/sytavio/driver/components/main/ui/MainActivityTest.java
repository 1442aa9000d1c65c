/*
 * Robolectric tests of MainActivity after login, run against the stub backend through TestHost.
 * Each test starts the screen, acts on views, dialogs and pushes, then checks both the UI and the
 * live JSON the stub server keeps for driver 10001 and for shared data. Tests edit that JSON
 * directly to set up a case, such as a work's status, a popup or a blocked feature, and some
 * restore it in finally. Helpers find views by exact text, climb to a clickable ancestor and reset
 * the app's click throttle before each tap.
 */
package com.sytavio.driver.components.main.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.sytavio.driver.R;
import com.sytavio.driver.components.driverhome.DriverHomeActivity;
import com.sytavio.driver.components.driverhome.DriverHomeFragment;
import com.sytavio.driver.components.personalcenter.finance.MyBillListActivity;
import com.sytavio.driver.components.workbench.WorkConfirmActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import app.push2.PushAnalyticsHelper;
import app.util.UserSession;
import stub.server.Json;
import testing.TestHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen after login: tabs, attendance confirm, popup, sign-in, bill badge, prompts, push. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The live JSON the stub server holds for driver 10001; writes through it change what the app
     * is served, and reads show what the app sent.
     */
    private JsonObject driver;

    @Before
    public void logIn() {
        // Clears any throttle time left by an earlier test. The log is cleared before login so
        // clickedPushRoutesByType sees only the alias line this login writes.
        freshClick();
        ShadowLog.clear();
        TestHost.login();
        PushAnalyticsHelper.startPageTracking(org.robolectric.RuntimeEnvironment.getApplication());
        driver = TestHost.backend().state().driver("10001");
    }

    private MainActivity startMain() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs 600 on TestHost's clock after setup so what the start posted has run before the
        // test inspects tabs, dialogs or started intents.
        TestHost.advance(600);
        return main.get();
    }

    /** The main screen with the push channel set up, as after an agreed start. */
    private void startMainWithPushChannel() {
        app.util.PrefsUtils.putBoolean("privacy_protocol", true);
        app.push2.PushAnalyticsHelper.initAnalytics(org.robolectric.RuntimeEnvironment.getApplication(),
                new app.push2.PushCallbackListener());
        startMain();
    }

    /** A push arriving while the main screen is in front: its dialog, shown. */
    private Dialog arrivedPushDialog(String body) {
        startMainWithPushChannel();
        // Delivers the body as if it arrived from the push channel; settle runs the resulting UI
        // work so its dialog is the latest shown.
        app.push.MessageDispatcher.getInstance().dispatchArrived(body);
        TestHost.settle();
        Dialog push = ShadowDialog.getLatestDialog();
        assertTrue(push.isShowing());
        return push;
    }

    /** The server's tabs are built, a tapped tab opens its page, back twice leaves. */
    @Test
    public void tabsOpenAndBackTwiceExits() {
        MainActivity main = startMain();
        View tabs = main.findViewById(R.id.tab_layout);
        // Each title doubles as the failure message, naming the missing tab.
        for (String title : new String[]{"工作台", "接单大厅", "司机之家", "我的"}) {
            assertTrue(title, TestHost.shows(tabs, title));
        }
        clickText(tabs, "司机之家");
        TestHost.settle();
        // The third title was tapped, so the index is 2 and the page at index 2 is the one
        // visible.
        assertEquals(2, main.getCurrentTabIndex());
        Fragment page = main.getFragments().get(2);
        assertTrue(page instanceof DriverHomeFragment);
        assertTrue(page.isVisible());

        // With no clock advance between them, the first back press leaves the screen open and the
        // second finishes it.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** The seeded works not yet attended open the confirm page; one is confirmed, then all (refused while one has started). */
    @Test
    public void attendanceConfirmOneThenAll() {
        startMain();
        // Starting main opens the confirm page for works not yet attended; that intent is taken
        // from the started queue and used to build the page.
        Intent confirm = nextScreen(WorkConfirmActivity.class);
        assertNotNull(confirm);
        WorkConfirmActivity page = Robolectric.buildActivity(WorkConfirmActivity.class, confirm).setup().get();
        TestHost.settle();
        // The row is the parent of the text showing 07:00. Its second_site_text starts a single
        // confirm, which a dialog then asks to confirm.
        View row = (View) find(page.findViewById(R.id.recyclerView), "07:00").getParent();
        freshClick();
        row.findViewById(R.id.second_site_text).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        TestHost.advance(600);
        // Only W10004 becomes attended, with type 20; W10001 staying at 0 shows the single confirm
        // touched one work.
        assertEquals(1, Json.num(work("W10004"), "attended", 0));
        assertEquals(20, Json.num(work("W10004"), "attend_confirm_type", 0));
        assertEquals(0, Json.num(work("W10001"), "attended", 0));
        assertFalse(page.isFinishing());

        // a work started meanwhile refuses the confirm: the page stays, nothing more is attended
        work("W10003").addProperty("status", 20);
        // The performClick below goes straight to the view, so the throttle is reset first or the
        // tap would be dropped as too soon after the last.
        freshClick();
        page.findViewById(R.id.actionButton).performClick();
        TestHost.advance(200);
        assertFalse(page.isFinishing());
        assertEquals(0, Json.num(work("W10001"), "attended", 0));
        android.widget.TextView toast = org.robolectric.shadows.ShadowToast.getLatestToast().getView().findViewById(R.id.id_toast_text);
        // The refusal comes back as a custom toast whose text names the work that has started.
        assertEquals("运单W10003已开始，无需确认", toast.getText().toString());

        // Setting W10003's status back lets the same button confirm all remaining works, after
        // which the page finishes.
        work("W10003").addProperty("status", 10);
        freshClick();
        page.findViewById(R.id.actionButton).performClick();
        TestHost.settle();
        assertEquals(1, Json.num(work("W10001"), "attended", 0));
        // W10003 gets type 10 from the all-confirm, unlike the 20 the single confirm gave W10004.
        assertEquals(10, Json.num(work("W10003"), "attend_confirm_type", 0));
        assertTrue(page.isFinishing());
    }


    /** The operations popup; tapping its image opens the link and is counted, closing another is counted too. */
    @Test
    public void popupLinkAndCloseAreReported() {
        MainActivity main = startMain();
        Dialog popup = popupDialog();
        assertNotNull(popup);
        freshClick();
        popup.findViewById(R.id.image_view).performClick();
        TestHost.settle();
        assertFalse(popup.isShowing());
        Intent link = nextScreen(DriverHomeActivity.class);
        assertNotNull(link);
        // The link's target travels in the started intent's extras; the test checks only that the
        // path appears there.
        assertTrue(link.getExtras().toString().contains("/h5/popup/PP1001"));
        // triggers is a live reference into the driver's state, so reading it after the second
        // start shows the close count as well.
        JsonObject triggers = Json.obj(Json.obj(driver, "main"), "popup_triggers");
        assertEquals(1, Json.num(Json.obj(triggers, "PP1001"), "click", 0));

        // Setting PP1002's status in the shared popup list before a restart makes it the popup
        // shown by the next start.
        Json.find(Json.arr(TestHost.backend().state().shared("main"), "popups"), "id", "PP1002").addProperty("status", 1);
        // The first screen is finished before another is started so only one main screen is live.
        main.finish();
        startMain();
        popup = popupDialog();
        assertNotNull(popup);
        freshClick();
        popup.findViewById(R.id.close_view).performClick();
        TestHost.settle();
        assertFalse(popup.isShowing());
        assertEquals(1, Json.num(Json.obj(triggers, "PP1002"), "close", 0));
    }

    /** The driver not yet signed in today signs in at the current position; the sign view goes. */
    @Test
    public void dailySignInSendsThePosition() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // The position the app's location lookup reads, written with commit so it is stored before
        // the screen starts. Its first two fields are the latitude and longitude checked below.
        app.getSharedPreferences(app.getPackageName(), android.content.Context.MODE_PRIVATE).edit()
                .putString("mock_location", "30.5,114.3,湖北省,武汉市,027,420102,武汉市江岸区").commit();
        MainActivity main = startMain();
        View sign = main.findViewById(R.id.sign_view);
        assertEquals(View.VISIBLE, sign.getVisibility());
        sign.performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "签到");
        TestHost.settle();
        assertEquals(View.GONE, sign.getVisibility());
        JsonObject log = last(Json.arr(Json.obj(driver, "main"), "sign_logs"));
        // The newest sign log must be dated today by the stub's clock and carry the stored
        // position within 1e-6.
        assertTrue(Json.str(log, "created_at").startsWith(stub.server.State.today()));
        assertEquals(30.5, log.get("lat").getAsDouble(), 1e-6);
        assertEquals(114.3, log.get("lon").getAsDouble(), 1e-6);
    }

    /** The user info refreshed after start tells of bills to confirm; the badge opens the bill list. */
    @Test
    public void pendingBillBadgeOpensTheBillList() {
        MainActivity main = startMain();
        View badge = main.findViewById(R.id.bill_layout);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The badge shows while the refreshed user carries the pending-bills flag 1; tapping it
        // hides it and opens the bill list.
        assertEquals(1, UserSession.getInstance().getUser().getHasWaitConfirmBills());
        freshClick();
        badge.performClick();
        assertEquals(View.GONE, badge.getVisibility());
        assertNotNull(nextScreen(MyBillListActivity.class));
    }

    /** Without location permission and with GPS off, both prompts show; GPS off is logged to the server. */
    @Test
    public void locationPromptsAndGpsLog() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Both conditions are set before the start because the prompts are expected as soon as
        // MainActivity starts.
        shadowOf(app).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.LocationManager lm = (android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
        // Counting the app records first lets the test prove a new record was added rather than
        // reading an old one.
        int records = Json.arr(TestHost.backend().state().shared("main"), "app_records").size();
        startMain();
        Dialog permission = null;
        Dialog gps = null;
        // All shown dialogs are searched because the two prompts can be stacked and
        // getLatestDialog returns only one.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (TestHost.shows(d.getWindow().getDecorView(), app.getString(R.string.location_permission_message))) permission = d;
            if (TestHost.shows(d.getWindow().getDecorView(), app.getString(R.string.open_location_message))) gps = d;
        }
        assertNotNull(permission);
        assertNotNull(gps);
        JsonObject record = last(Json.arr(TestHost.backend().state().shared("main"), "app_records"));
        assertTrue(Json.arr(TestHost.backend().state().shared("main"), "app_records").size() > records);
        assertEquals("gps_close", Json.str(record, "path"));
        // The record carries the logged-in driver's uid.
        assertEquals("10001", Json.str(record, "uid"));
    }

    /** A feature the server blocks for this driver is off after the start's refresh. */
    @Test
    public void blockedFeatureIsOff() {
        com.google.gson.JsonArray blocked = Json.arr(Json.obj(driver, "main"), "blocked_features");
        // The driver state is shared across tests, so the added entry is removed in finally;
        // remove(0) drops the added one only while the seeded list starts empty.
        blocked.add("10");
        try {
            startMain();
            // With feature 10 blocked, isBlocked is true while feature 20 stays available.
            assertTrue(app.feature.FeatureManager.getInstance().isBlocked());
            assertTrue(app.feature.FeatureManager.getInstance().hasFeature("20"));
        } finally {
            blocked.remove(0);
        }
    }

    /** After login the push alias is the driver's; a clicked push opens the app and its dialog routes to the confirm page. */
    @Test
    public void clickedPushRoutesByType() {
        // Checked before anything else: logIn cleared the log and then logged in, so this line
        // comes from that login.
        assertTrue(ShadowLog.getLogs().toString().contains("alias set driver:d_10001"));
        startMainWithPushChannel();
        // Takes out the confirm-page start the main screen makes, so the next started intent comes
        // from the push.
        nextScreen(WorkConfirmActivity.class);
        Intent clicked = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.sytavio.push.PushMessageActivity.class).putExtra("body",
                "{\"type\":2001011,\"title\":\"出车提醒\",\"content\":\"您有运单待确认\",\"actionBtn\":\"去确认\",\"cancelBtn\":\"知道了\"}");
        assertNotNull(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(clicked, 0)); // declared: the push channel can start it
        // Creating the push activity with the body makes it start the app, and the intent it
        // starts carries the parsed message under data.
        Robolectric.buildActivity(com.sytavio.push.PushMessageActivity.class, clicked).create();
        TestHost.advance(200);
        Intent open = TestHost.nextStarted();
        assertNotNull(open.getSerializableExtra("data"));
        Dialog push = ShadowDialog.getLatestDialog();
        assertTrue(TestHost.shows(push.getWindow().getDecorView(), "您有运单待确认"));
        clickText(push.getWindow().getDecorView(), "去确认");
        assertNotNull(nextScreen(WorkConfirmActivity.class));
    }

    /** A recreated main screen comes back on the tab the user left, with one page per tab. */
    @Test
    public void recreatedMainKeepsTheTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestHost.advance(600);
        // Tab 3 is chosen before recreate, and the restored screen must come back on it.
        controller.get().setCurrentTab(3);
        controller.recreate();
        TestHost.advance(600);
        MainActivity main = controller.get();
        assertEquals(3, main.getCurrentTabIndex());
        int pages = 0;
        // Counts the fragments placed in the main container: four tabs give 4, while restored
        // pages plus newly added ones would give 8.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.container_main) pages++;
        }
        assertEquals(4, pages);
        assertTrue(main.getFragments().get(3).isVisible());
    }

    /** A push arriving while the app is in front shows its dialog there; its button routes by type. */
    @Test
    public void arrivedPushShowsItsDialog() {
        Dialog push = arrivedPushDialog(
                "{\"type\":2001022,\"title\":\"账单提醒\",\"content\":\"您有新的账单待确认\",\"actionBtn\":\"查看\",\"cancelBtn\":\"关闭\"}");
        assertTrue(TestHost.shows(push.getWindow().getDecorView(), "您有新的账单待确认"));
        clickText(push.getWindow().getDecorView(), "查看");
        Intent open = nextScreen(MainActivity.class);
        assertNotNull(open);
        // The button reopens MainActivity with the parsed message, whose type matches the body's.
        assertEquals(2001022, ((com.sytavio.driver.common.push.PushMsgBean) open.getSerializableExtra("data")).getType());
    }

    /** A push of a type that carries params (2001010) still shows its dialog when they are missing. */
    @Test
    public void pushWithoutItsParamsStillShowsItsDialog() {
        // The body lacks actionBtn and the params its type carries; only the dialog and its
        // content are required.
        Dialog push = arrivedPushDialog(
                "{\"type\":2001010,\"title\":\"运单提醒\",\"content\":\"您的运单有更新\",\"cancelBtn\":\"知道了\"}");
        assertTrue(TestHost.shows(push.getWindow().getDecorView(), "您的运单有更新"));
    }

    /** The app's click throttle refuses taps under 500 ms (wall clock) apart: a user's next tap comes later. */
    private static void freshClick() {
        try {
            // Reaches the throttle's static lastClickTime by reflection and sets it to 0, so the
            // next click lands far more than 500 ms after the last. A renamed field fails here
            // with IllegalStateException.
            java.lang.reflect.Field last = app.util.ClickThrottle.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private Dialog popupDialog() {
        // The popup is told apart from other dialogs by having a close_view; the method returns
        // null when no such dialog is showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.close_view) != null) return d;
        }
        return null;
    }

    private static JsonObject last(com.google.gson.JsonArray list) {
        // An empty array fails here, so tests call this only after the action that adds an entry.
        return list.get(list.size() - 1).getAsJsonObject();
    }

    private JsonObject work(String id) {
        // Finds the work by waybill_id in the driver's live waybill list; changing the returned
        // object changes what the stub server serves.
        return Json.find(Json.arr(Json.obj(driver, "waybill"), "works"), "waybill_id", id);
    }

    private static void clickText(View root, String text) {
        freshClick();
        View v = find(root, text);
        assertNotNull("no view " + text, v);
        // Text usually sits in a non-clickable TextView, so the tap goes to the nearest clickable
        // ancestor, such as a dialog button's container.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View find(View root, String text) {
        // A hidden view hides its whole subtree, so the search stops there. Matching is exact on
        // the full text and depth-first, so the first match in child order wins.
        if (!root.isShown()) return null;
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = find(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static Intent nextScreen(Class<?> cls) {
        // Intents of other classes taken on the way are discarded; null means the queue ran out.
        for (Intent i; (i = TestHost.nextStarted()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return i;
        }
        return null;
    }
}
