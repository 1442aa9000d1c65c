/*
 * Robolectric tests that drive the workbench's tool screens against a backend held by the
 * TestHost.Backend rule, logged in before each test. Each test opens a screen from an Intent, lets
 * TestHost.settle run pending work, finds views by their shown text or id and taps them. It then
 * checks either the backend's JSON for driver 10001 or the next Intent the app started. Screens
 * the app starts are not launched on their own: next polls TestHost.nextStarted for the wanted
 * class, and start builds that Intent into a new activity. Answers from pick screens are handed
 * back with receiveResult, so the tap that asks must come first.
 */
package com.sytavio.driver.components.workbench;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sytavio.driver.R;
import com.sytavio.driver.components.common.ui.PickPhotoActivity;
import com.sytavio.driver.components.main.ui.MainActivity;
import com.sytavio.driver.components.norbero.ui.TaskDetailActivity;
import com.sytavio.driver.components.workbench.order.OrderConfirmActivity;
import com.sytavio.driver.components.workbench.view.AddReceiptPicView;
import com.sytavio.driver.components.workbench.bean.Work;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stub.server.Json;
import testing.TestHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static testing.TestHost.tap;

/** The workbench's tools: waybill list and history, calendar, e-receipt, waybill picker, device appeal, route trace. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class WorkbenchToolsTest {

    /**
     * JUnit makes a new test instance for every test method, so a new Backend object is built each
     * time; its state is what the assertions read back through TestHost.backend().state().
     */
    @Rule
    public final TestHost.Backend backend = new TestHost.Backend();

    @Before
    public void login() {
        // Runs before every test, so each screen opens logged in.
        TestHost.login();
    }

    /** The coming waybills, then the finished ones awaiting confirmation, their detail, receipt upload and
     *  order confirmation; the driver rates the consignor. */
    @Test
    public void waybillListAndRating() {
        // The list opens on the coming waybills, and findOrNull skips hidden views, so this
        // address is only found on the tab that is shown first.
        Activity list = start(new Intent(app(), WaybillListActivity.class));
        assertNotNull(findOrNull(screen(list), "上海市浦东新区张杨路500号 八佰伴门店")); // W10003, tomorrow
        // Switching to 待确认 hides the first tab, so the next lookups only match rows of the
        // awaiting-confirmation tab.
        tap(find(screen(list), "待确认"));
        assertNotNull(findOrNull(screen(list), "计划里程 24.3公里"));
        tap(find(screen(list), "任务详情"));
        // The detail screen is built from the Intent that the tap produced; next waits up to 5 s
        // for it.
        assertNotNull(findOrNull(screen(start(next(TaskDetailActivity.class))), "P1005"));
        assertNotNull(findOrNull(screen(list), "上传回单")); // W10006's footer opens its receipt pictures
        tap(find(screen(list), "异常退货")); // W10009 waits for its orders and receipt to be confirmed
        // The confirm flag extra defaults to false here, so the test fails both when the extra is
        // absent and when it is false.
        assertTrue(next(OrderConfirmActivity.class).getBooleanExtra("extra_is_confirm", false));
        tap(find(screen(list), "评价"));
        // The rating dialog is located by the rating bar it contains, not by its title text.
        View rate = dialog(R.id.rating_bar);
        ((RatingBar) rate.findViewById(R.id.rating_bar)).setRating(5);
        tap(rate.findViewById(R.id.submit));
        // The default 0 means a missing "rate" on W10005 fails the check just like a wrong value.
        assertEquals(5, Json.num(work("W10005"), "rate", 0));
    }

    /** The calendar opens on this month with the day's works; a work of today opens on the workbench. */
    @Test
    public void calendarDayOpensWorkbench() throws Exception {
        Activity list = start(new Intent(app(), WaybillListActivity.class));
        // The list's right header icon is what opens the calendar.
        tap(list.findViewById(R.id.base_right_icon));
        Intent calendarIntent = next(WorkCalendarActivity.class);
        Activity calendar = start(calendarIntent);
        // The count in this line comes from the backend's seed works for the current day.
        assertNotNull(findOrNull(screen(calendar), "当天共 7 个任务"));
        View row = find(screen(calendar), "上海市徐汇区漕溪北路88号 徐家汇门店");
        tap(row);
        Intent main = next(MainActivity.class);
        // The tapped row's waybill travels to the main screen as the "waybill_id" extra.
        assertEquals("W10001", main.getStringExtra("waybill_id"));
        // the host hands it to the main screen that is there (its onNewIntent), not to a second one
        assertEquals(android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK,
                app().getPackageManager().getActivityInfo(main.getComponent(), 0).launchMode);
    }

    /** E-receipt: the driver adds the receipt photo of the point and submits; the point holds it. */
    @Test
    public void receiptSubmitted() {
        // The controller is kept so the pick screen's answer can be delivered to this same
        // activity instance.
        ActivityController<ReceiptInfoActivity> c = Robolectric.buildActivity(ReceiptInfoActivity.class,
                new Intent(app(), ReceiptInfoActivity.class).putExtra("waybill_id", "W10005")).setup();
        TestHost.settle();
        // Takes the first point of W10005 whose is_need_receipt is 1; get() throws when there is
        // none, which fails the test.
        String pointId = Json.str(Json.objects(Json.arr(work("W10005"), "points")).stream()
                .filter(p -> Json.num(p, "is_need_receipt", 0) == 1).findFirst().get(), "point_id");
        // Built from the backend's own address, so the stored URL names a file on the backend
        // under test.
        String url = TestHost.backend().address() + "/files/receipt.jpg";
        // Tapping the receipt image starts the pick screen; that Intent is what nextStarted
        // returns below.
        tap(c.get().findViewById(R.id.receipt_pic_image));
        // The pick screen hands back the uploaded photo and the prefix it was given (waybill-point).
        shadowOf(c.get()).receiveResult(TestHost.nextStarted(), Activity.RESULT_OK,
                new Intent().putExtra("data", url).putExtra("prefix", "W10005-" + pointId));
        TestHost.settle();
        tap(find(screen(c.get()), "提交回单"));
        // The screen finishing after submit is how a successful upload shows.
        assertTrue(c.get().isFinishing());
        // Only the first stored image of the chosen point is compared with the handed-back URL.
        assertEquals(url, Json.arr(Json.find(Json.arr(work("W10005"), "points"), "point_id", pointId), "receipt_images_list").get(0).getAsString());
        // A new screen reads the point back from the backend, so the photo must survive the round
        // trip.
        Activity again = start(new Intent(app(), ReceiptInfoActivity.class).putExtra("waybill_id", "W10005"));
        assertTrue(((AddReceiptPicView) again.findViewById(R.id.addpicview)).getPicUrlList().contains(url));
        assertNotNull(findOrNull(screen(again), "回单待确认")); // its status line, not 暂无照片
        tap(find(screen(again), "提交回单")); // sent again as read back: the photo is kept once
        // After the second submit the list still has size 1, so resending the same URL adds no
        // duplicate.
        assertEquals(1, Json.arr(Json.find(Json.arr(work("W10005"), "points"), "point_id", pointId), "receipt_images_list").size());
    }

    /** The device appeal at a delivery point: the photo proof's 确认 waits for both photos, then hands both back. */
    @Test
    public void arrivalProofWaitsForBothPhotos() {
        // Options built with no settings, so the screen runs with the builder's defaults.
        Activity proof = start(new Intent(app(), PhotoSample2Activity.class)
                .putExtra("options", new PickPhotoActivity.Options.Builder().build()));
        View confirm = find(screen(proof), "确认");
        // With no photo picked, 确认 starts disabled.
        assertFalse(confirm.isEnabled());
        tap(proof.findViewById(R.id.imageOne));
        shadowOf(proof).receiveResult(TestHost.nextStarted(), Activity.RESULT_OK, new Intent().putExtra("data", "http://127.0.0.1/a.jpg"));
        // One photo is not enough; 确认 stays disabled.
        assertFalse(confirm.isEnabled());
        // imageThree is the second photo slot this test fills.
        tap(proof.findViewById(R.id.imageThree));
        shadowOf(proof).receiveResult(TestHost.nextStarted(), Activity.RESULT_OK, new Intent().putExtra("data", "http://127.0.0.1/b.jpg"));
        tap(confirm);
        // The "data" result joins both URLs in the order they were picked, separated by a comma.
        assertEquals("http://127.0.0.1/a.jpg,http://127.0.0.1/b.jpg", shadowOf(proof).getResultIntent().getStringExtra("data"));
    }

    /** Waybill picker (complaints, fees): the chosen waybill goes back to the caller. */
    @Test
    public void waybillChosen() {
        // setup() takes the picker through create, start and resume before the list loads.
        ActivityController<WaybillChooseActivity> c = Robolectric.buildActivity(WaybillChooseActivity.class,
                new Intent(app(), WaybillChooseActivity.class)).setup();
        TestHost.settle();
        tap(find(screen(c.get()), "上海市闵行区莘庄镇莘松路100号 莘庄门店"));
        assertTrue(c.get().isFinishing());
        // The result carries the chosen Work as a Serializable under "data".
        Work chosen = (Work) shadowOf(c.get()).getResultIntent().getSerializableExtra("data");
        // Looking the chosen waybill id up on the backend and finding status 30 ties the tapped
        // row to the right record.
        assertEquals(30, Json.num(work(chosen.getWaybillId()), "status", 0));
    }

    /** A driver on a new phone appeals with a photo and a note; the stand-in holds the appeal under review. */
    @Test
    public void deviceAppealSubmitted() {
        // The waybill and the point go to the screen as "waybill_id" and "ext_point_id".
        ActivityController<DeviceAppealActivity> c = Robolectric.buildActivity(DeviceAppealActivity.class,
                new Intent(app(), DeviceAppealActivity.class).putExtra("waybill_id", "W10001")
                        .putExtra("ext_point_id", "P1101")).setup();
        TestHost.settle();
        String url = TestHost.backend().address() + "/files/face.jpg";
        tap(c.get().findViewById(R.id.receipt_pic_image));
        shadowOf(c.get()).receiveResult(TestHost.nextStarted(), Activity.RESULT_OK, new Intent().putExtra("data", url));
        ((TextView) c.get().findViewById(R.id.appeal_remark_edit)).setText("换了新手机");
        tap(find(screen(c.get()), "提交申诉"));
        // The appeal is the first entry of driver 10001's device_appeals, so this assumes the list
        // started empty.
        JsonObject appeal = Json.arr(Json.obj(TestHost.backend().state().driver("10001"), "waybill"), "device_appeals")
                .get(0).getAsJsonObject();
        assertEquals("P1101", Json.str(appeal, "point_id"));
        assertEquals("换了新手机", Json.str(appeal, "remark"));
        assertEquals(url, Json.arr(appeal, "images").get(0).getAsString());
        // Status 10 is the value the backend records for a newly filed appeal.
        assertEquals(10, Json.num(appeal, "status", 0));
    }

    /** An appeal needs a photo; without one nothing is sent. */
    @Test
    public void deviceAppealNeedsPhoto() {
        ActivityController<DeviceAppealActivity> c = Robolectric.buildActivity(DeviceAppealActivity.class,
                new Intent(app(), DeviceAppealActivity.class).putExtra("waybill_id", "W10001")
                        .putExtra("ext_point_id", "P1101")).setup();
        TestHost.settle();
        ((TextView) c.get().findViewById(R.id.appeal_remark_edit)).setText("换了新手机");
        tap(find(screen(c.get()), "提交申诉"));
        // The toast text is compared with a string resource looked up by its numeric id.
        assertEquals(c.get().getString(2131952961), toastText());
        // An empty device_appeals list shows that no request reached the backend.
        assertEquals(0, Json.arr(Json.obj(TestHost.backend().state().driver("10001"), "waybill"), "device_appeals").size());
    }

    /** Route trace: the planned line through the waybill's points, and the driver's track growing with each fix. */
    @Test
    public void routeTraceDrawsPlanAndTrack() {
        Activity trace = start(new Intent(app(), RouteTraceActivity.class).putExtra("waybill_id", "W10001"));
        com.amap.api.maps.AMap map = ((com.amap.api.maps.MapView) trace.findViewById(R.id.map_view)).getMap();
        // Exactly two lines are drawn: the planned route and the driver's track.
        assertEquals(2, map.getPolylines().size());
        // The polyline order is not relied on; the plan is the one with 3 points and the track is
        // the other.
        com.amap.api.maps.model.Polyline plan = map.getPolylines().get(0).getPoints().size() == 3
                ? map.getPolylines().get(0) : map.getPolylines().get(1);
        assertEquals(3, plan.getPoints().size());
        com.amap.api.maps.model.Polyline track = map.getPolylines().get(map.getPolylines().indexOf(plan) == 0 ? 1 : 0);
        int before = track.getPoints().size();
        // Moves the clock 11000 ms ahead; the track must gain at least one point in that time.
        TestHost.advance(11000);
        assertTrue(track.getPoints().size() > before);
    }

    // ---------------------------------------------------------------- steps

    /** The text of the last toast (the app's toasts carry their text in their own view). */
    private static String toastText() {
        TestHost.advance(200); // ToastUtils shows it 100 ms later
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        // Returns null when no toast has been shown, so the caller's equality check then fails.
        return toast == null ? null
                : ((TextView) toast.getView().findViewById(com.sytavio.driver.R.id.id_toast_text)).getText().toString();
    }

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) {
        try {
            Activity a = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent)
                    .setup().get();
            TestHost.settle();
            return a;
        } catch (ClassNotFoundException e) {
            // An unknown class name fails the test as an AssertionError instead of a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    /** The next screen the app started of this class (waits a while for the answer that starts it). */
    private static Intent next(Class<?> screen) {
        // Polls for up to 5 s of wall time, draining every started Intent each round and settling
        // between rounds; Intents for other classes are consumed and lost.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; TestHost.settle()) {
            for (Intent i; (i = TestHost.nextStarted()) != null; ) {
                // Implicit Intents with no component are skipped.
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                    return i;
                }
            }
        }
        throw new AssertionError("not started: " + screen);
    }

    private static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static JsonObject work(String id) {
        // Finds the waybill with this id in driver 10001's waybill.works on the backend.
        return Json.find(Json.arr(Json.obj(TestHost.backend().state().driver("10001"), "waybill"), "works"), "waybill_id", id);
    }

    /** The shown dialog holding this view. */
    private static View dialog(int viewId) {
        // Polls like next: up to 5 s, settling between rounds.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; TestHost.settle()) {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Only a dialog still showing counts, and only one that contains the given view.
                if (d.isShowing() && d.findViewById(viewId) != null) {
                    return d.getWindow().getDecorView();
                }
            }
        }
        throw new AssertionError("no dialog");
    }

    private static View find(View v, String text) {
        View found = findOrNull(v, text);
        if (found == null) {
            // fail throws, so a null is never returned from here.
            fail("no view " + text);
        }
        return found;
    }

    /** The shown view with exactly this text. */
    private static View findOrNull(View v, String text) {
        // A hidden view prunes its whole subtree, which is how text on an inactive tab stays
        // unfound.
        if (!v.isShown()) {
            return null;
        }
        // The whole text must match; "计划里程 24.3公里" would not match a label holding only "24.3公里".
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            // Depth-first in child order, so the first matching view wins when the same text shows
            // twice.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findOrNull(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
