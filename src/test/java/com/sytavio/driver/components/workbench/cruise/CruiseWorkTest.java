package com.sytavio.driver.components.workbench.cruise;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sytavio.driver.R;
import com.sytavio.driver.components.account.bean.User;
import com.sytavio.driver.components.main.ui.MainActivity;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.Work;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import account.AccountApi;
import app.api2.WaybillApi;
import app.util.UserSession;
import app.workbench.WorkDetailFragment;
import driverapi.DriverApi;
import network.ApiClient;
import testing.TestHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The seed's cruise waybill W10002 from the workbench: its panel, map mode, face check and site screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CruiseWorkTest {

    @Before
    public void login() {
        // as LoginFragment does after the user taps 登录
        UserSession.getInstance().saveLogin(ApiClient.create(AccountApi.class)
                .login("wlst", "13800138000", "123456", "", "").blockingFirst().getData());
        User user = ApiClient.create(DriverApi.class).getDriverInfo().blockingFirst().getData();
        UserSession.getInstance().setUser(user);
        UserSession.getInstance().setUid(user.getUid());
    }

    /** G1 + H1: 离开 on a waybill not begun departs and runs the face check; the stand-in SDK never passes. */
    @Test
    public void departRunsTheFaceCheckBeforeWork() {
        JsonObject work = serverWork();
        work.addProperty("status", 10);
        int failed = num(work.getAsJsonObject("face"), "failed_times");
        Activity main = cruisePanel();
        click(main, "work_action_button");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(TestHost.shows(dialog.getWindow().getDecorView(), "人脸比对未通过，还可再试" + (2 - failed) + "次"));
        assertEquals(failed + 1, num(work.getAsJsonObject("face"), "failed_times"));
        assertEquals(20, num(work, "status"));
    }

    /** G1: the panel's map cover opens map mode with the waybill's points and the planned route. */
    @Test
    public void mapModeShowsThePointsAndTheRoute() {
        begin();
        Activity main = cruisePanel();
        click(main, "map_cover_image");
        Activity map = open(TestHost.nextStarted());
        assertTrue(map instanceof CruiseMapModeActivity);
        MapView view = find(map, "map_view");
        assertTrue(view.getMap().getMapScreenMarkers().size() >= 6);
        assertTrue(TestHost.shows(map.getWindow().getDecorView(), "运单号：W10002"));
    }

    /** G11: a site's order list shows its orders and packages. */
    @Test
    public void siteOrderListShowsTheOrders() {
        Activity main = cruisePanel();
        CruiseOrderListActivity.start(main, site("P1201"));
        Activity list = open(TestHost.nextStarted());
        assertTrue(TestHost.shows(list.getWindow().getDecorView(), "共4单"));
        assertTrue(TestHost.shows(list.getWindow().getDecorView(), "BG2000000001"));
    }

    /** G5: at an arrived delivery point the driver picks the loaded orders and confirms delivery. */
    @Test
    public void manualBatchSignDeliversTheOrders() {
        begin();
        JsonObject work = serverWork();
        point(work, "P1203").addProperty("status", 20);
        order(work, "O20012").addProperty("status", 90);
        Activity main = cruisePanel();
        SignOrderByManualActivity.start(main, "W10002", "P1203");
        Activity sign = open(TestHost.nextStarted());
        click(sign, "select_all_text");
        click(sign, "order_confirm_button");
        assertEquals(100, num(order(work, "O20012"), "status"));
        assertTrue(sign.isFinishing());
    }

    /** G2: a code typed in the scanner's manual entry marks the order scanned; confirm hands it to the panel. */
    @Test
    public void pickupByTypedCodeMarksTheOrder() {
        Activity main = cruisePanel();
        Fragment panel = panel((FragmentActivity) main);
        Work w = work();
        PickupOrderByScanActivity.launch(panel, "W10002", site(w, "P1201"), w.getOptions(), 2);
        Activity scan = open(TestHost.nextStarted());
        click(scan, "text_first");
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input)).setText("JD2000000012");
        tapText(input.getWindow().getDecorView(), scan.getString(R.string.back));
        click(scan, "button");
        assertTrue(scan.isFinishing());
    }

    // ---- the user's hands

    private static Activity cruisePanel() {
        Activity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        RecyclerView plan = main.findViewById(R.id.list);
        for (int i = 0; i < plan.getAdapter().getItemCount(); i++) {
            // the user swipes today's plan strip to the cruise waybill and taps it
            plan.scrollToPosition(i);
            plan.measure(View.MeasureSpec.makeMeasureSpec(plan.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(plan.getHeight(), View.MeasureSpec.EXACTLY));
            plan.layout(plan.getLeft(), plan.getTop(), plan.getRight(), plan.getBottom());
            View row = plan.getLayoutManager().findViewByPosition(i);
            if (row != null && ((TextView) row.findViewById(R.id.tv_title)).getText().toString().contains("巡游")) {
                row.performClick();
                TestHost.settle();
                return main;
            }
        }
        throw new AssertionError("no cruise waybill in today's plan");
    }

    private static Fragment panel(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof WorkDetailFragment) return child;
            }
        }
        throw new AssertionError("no cruise panel");
    }

    private static Activity open(Intent intent) {
        assertNotNull(intent);
        try {
            Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            TestHost.settle();
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(Activity a, String id) {
        T v = a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
        assertNotNull(id, v);
        return v;
    }

    private static void click(Activity a, String id) {
        try {
            Thread.sleep(510); // a user's taps are more than the app's double-tap guard (500 ms) apart
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        find(a, id).performClick();
        TestHost.settle();
    }

    private static void tapText(View root, String text) {
        View v = withText(root, text);
        assertNotNull(text, v);
        v.performClick();
        TestHost.settle();
    }

    private static View withText(View v, String text) {
        if (v.isShown() && v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View r = withText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }

    // ---- the waybill as the app and the stand-in hold it

    private static Work work() {
        return ApiClient.create(WaybillApi.class).getWaybillDetail("W10002").blockingFirst().getData();
    }

    private static DistributionSite site(String id) {
        return site(work(), id);
    }

    private static DistributionSite site(Work work, String id) {
        for (DistributionSite s : work.getPoints()) {
            if (id.equals(s.getPointId())) return s;
        }
        throw new AssertionError(id);
    }

    /** The driver set off (10 -> 20), as 离开 does once the face check passed. */
    private static void begin() {
        JsonObject work = serverWork();
        if (num(work, "status") == 10) work.addProperty("status", 20);
    }

    private static JsonObject serverWork() {
        return search(TestHost.backend().state().root, "waybill_id", "W10002", "points");
    }

    private static JsonObject point(JsonObject work, String id) {
        return search(work.get("points"), "point_id", id, "type");
    }

    private static JsonObject order(JsonObject work, String id) {
        return search(work.get("orders"), "order_id", id, "status");
    }

    private static int num(JsonObject o, String key) {
        return o.get(key).getAsInt();
    }

    private static JsonObject search(JsonElement e, String key, String value, String having) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).isJsonPrimitive() && value.equals(o.get(key).getAsString()) && o.has(having)) return o;
            for (java.util.Map.Entry<String, JsonElement> m : o.entrySet()) {
                JsonObject r = search(m.getValue(), key, value, having);
                if (r != null) return r;
            }
        } else if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) {
                JsonObject r = search(c, key, value, having);
                if (r != null) return r;
            }
        }
        return null;
    }
}
