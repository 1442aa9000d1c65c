/*
 * Exercises the workbench tab of MainActivity against the backend server. Each test opens the main
 * screen once, taps through today's plan, the waybill's route page and its dialogs, then reads the
 * server's JSON to see statuses, prices and images change. The Backend rule restores the server
 * data after each test, so tests may edit works and points in place before opening the screen. The
 * private helpers wait for dialogs on wall-clock time while settling, find views by exact text
 * before partial text, and walk the fragment managers to get the page class shown for each routing
 * type.
 */
package workbench;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.sytavio.driver.components.main.ui.MainActivity;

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

import app.util.DateUtils;
import stub.server.Json;
import testing.TestHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static testing.TestHost.tap;

/** The workbench tab: today's work, its route page by routing type, the point actions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class WorkbenchFragmentTest {

    /**
     * Snapshots and restores the server state around each test, since tests change works and
     * points directly.
     */
    @Rule
    public final TestHost.Backend backend = new TestHost.Backend();

    /**
     * Built on the first open() and reused, so later opens only send a new intent.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void login() {
        // Signs in through the API before MainActivity is built, so it starts logged in.
        TestHost.login();
    }

    /** Today's first waybill (fixed route) shows its points; arrive, then finish the first point. */
    @Test
    public void fixedRouteArriveThenFinish() {
        open(null);
        // W10001 is today's first waybill, so the plain open shows it without choosing from the
        // plan.
        assertTrue(TestHost.shows(screen(), "运单号：W10001"));
        // every point has its row, the last one too
        assertTrue(TestHost.shows(screen(), "上海市徐汇区漕溪北路88号 徐家汇门店"));
        // The page fragment class follows the waybill's routing type; the fixed route shows
        // workbench.ui.WorkDetailFragment.
        assertEquals(workbench.ui.WorkDetailFragment.class, page().getClass());
        // the receipt link (修改回单) waits for a finished point that needs a receipt
        assertFalse(main.get().findViewById(com.sytavio.driver.R.id.indicator_title_text).isShown());
        // The first point's primary action; arriving moves both the point and the work to status
        // 20.
        tap(find(screen(), "到达站点"));
        // the work began at 00:00: arriving asks first
        tap(find(dialog("任务已开始，确定到达吗？"), "确定"));
        // the result dialog's heading is 提示, its text the result
        assertEquals("提示", ((TextView) dialog("操作成功").findViewById(com.sytavio.driver.R.id.tv_title)).getText().toString());
        tap(find(dialog("操作成功"), "确定"));
        // Status 20 on both P1101 and W10001 after arriving; the row's button then carries a new
        // text and moves the point on to 30.
        assertEquals(20, Json.num(point("W10001", "P1101"), "status", 0));
        assertEquals(20, Json.num(work("W10001"), "status", 0));
        // After arriving, the button is found again by its changed text.
        tap(find(screen(), "已到达站点"));
        tap(find(dialog("操作成功"), "确定"));
        assertEquals(30, Json.num(point("W10001", "P1101"), "status", 0));
    }

    /** Today's plan switches the waybill; the driver hands an unstarted waybill back. */
    @Test
    public void planSwitchesAndRejectHandsBack() {
        open(null);
        // Plan entries are found by part of their description; tapping one switches the page to
        // that waybill.
        tap(find(screen(), "（订单下发）"));
        assertTrue(TestHost.shows(screen(), "运单号：W10011"));
        tap(find(screen(), "退回运单"));
        tap(find(dialog("确定拒绝该运单吗？"), "确定拒绝"));
        // Rejecting an unstarted waybill leaves status 40 and reject type 20 on the server.
        assertEquals(40, Json.num(work("W10011"), "status", 0));
        assertEquals(20, Json.num(work("W10011"), "reject_type", 0));
    }

    /** A waybill with a corrected price asks the driver to confirm it; the stand-in keeps the new price. */
    @Test
    public void priceCorrectionConfirmed() {
        open(null);
        // W10012 carries a corrected price, so selecting it brings up the price-change dialog with
        // the new amount.
        tap(find(screen(), "（人工补录）"));
        View dialog = dialog("运费变更");
        assertNotNull(findOrNull(dialog, "360.00元"));
        tap(find(dialog, "确认"));
        // The default of 1 makes a missing field fail the check; confirming sets is_change_price
        // to 0.
        assertEquals(0, Json.num(work("W10012"), "is_change_price", 1));
        // No showing dialog may still hold the price-change text after confirming.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && findOrNull(d.getWindow().getDecorView(), "运费变更") != null));
    }

    /** The cruise page shows the cruise point; leaving for it starts the work after the face check. */
    @Test
    public void cruisePageStarts() {
        open(null);
        tap(find(screen(), "巡游配送"));
        // The cruise waybill uses app.workbench.WorkDetailFragment, a different class with the
        // same simple name as the fixed-route page.
        assertEquals(app.workbench.WorkDetailFragment.class, page().getClass());
        assertNotNull(findOrNull(screen(), "巡航点："));
        // the finish button (the task contract's) waits until the work can be finished
        assertFalse(main.get().findViewById(com.sytavio.driver.R.id.bottom_action_button).isShown());
        tap(find(screen(), "离开"));
        tap(find(dialog("任务开始"), "确定")); // today's works began at 00:00
        // Leaving starts the work after a face check, which the server records as one attempt
        // under "face".
        assertEquals(20, Json.num(work("W10002"), "status", 0));
        assertEquals(1, Json.arr(Json.obj(work("W10002"), "face"), "attempts").size());
    }

    /** A started cruise work sets an alarm at its pickup point's deadline; at that time the open app shows the point, a closed one notifies. */
    @Test
    public void lateAlarmShowsThePoint() {
        open(null);
        tap(find(screen(), "巡游配送"));
        tap(find(screen(), "离开"));
        tap(find(screen(), "巡游配送")); // the started work again, from today's plan
        android.app.AlarmManager alarms = (android.app.AlarmManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.ALARM_SERVICE);
        // Reads the earliest alarm Robolectric holds for the app.
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        // Sites of a waybill whose id is not a number share one alarm code (WorkLateUtil.getRequestCode):
        // the last pickup point's deadline holds.
        assertEquals(DateUtils.parse(Json.str(point("W10002", "P1206"), "last_time"), "yyyy-MM-dd HH:mm:ss"), alarm.getTriggerAtMs());
        // At that time the system hands the alarm's intent to its receiver.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        // The receiver is called directly with the alarm's saved intent; the dialog may show
        // either pickup point's address.
        new com.sytavio.driver.components.workbench.util.WorkLateUtil.WorkLateReceiver().onReceive(RuntimeEnvironment.getApplication(), fired);
        TestHost.settle();
        View site = dialog("最晚到达时间");
        assertTrue(findOrNull(site, Json.str(point("W10002", "P1201"), "address")) != null
                || findOrNull(site, Json.str(point("W10002", "P1206"), "address")) != null);

        // With MainActivity paused and stopped, the same alarm must produce a notification whose
        // content intent targets WorkLateService instead of a dialog.
        main.pause().stop();
        new com.sytavio.driver.components.workbench.util.WorkLateUtil.WorkLateReceiver().onReceive(RuntimeEnvironment.getApplication(), fired);
        TestHost.settle();
        android.app.NotificationManager nm = (android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(nm).getAllNotifications().stream().anyMatch(n -> n.contentIntent != null
                && com.sytavio.driver.service.WorkLateService.class.getName().equals(
                        shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName())));
    }

    /** Arriving out of the point's range offers the clock-in area and a photo proof; the photo proves the arrival. */
    @Test
    public void outOfRangeArrivalProvedByPhoto() {
        // With is_preposition set to 1, arriving opens an action sheet with clock-in and photo
        // choices instead of succeeding at once.
        Json.obj(work("W10001"), "options").addProperty("is_preposition", 1);
        open(null);
        tap(find(screen(), "到达站点"));
        tap(find(dialog("任务已开始，确定到达吗？"), "确定"));
        // The sheet is found by a view id rather than by text.
        View actions = dialogWith(com.sytavio.driver.R.id.point_action_clock_in);
        tap(actions.findViewById(com.sytavio.driver.R.id.point_action_clock_in));
        Intent area = TestHost.nextStarted();
        assertEquals(com.sytavio.driver.components.workbench.ClockInAreaActivity.class.getName(), area.getComponent().getClassName());
        // The clock-in screen is built by hand from the started intent, as the test must do for
        // any launched screen.
        android.app.Activity clockIn = Robolectric.buildActivity(com.sytavio.driver.components.workbench.ClockInAreaActivity.class, area).setup().get();
        TestHost.settle();
        // The point's clock-in range on the map, then back.
        assertEquals(1, ((com.amap.api.maps.MapView) clockIn.findViewById(com.sytavio.driver.R.id.map_view)).getMap().getCircles().size());
        clockIn.finish();
        // Cancelling the clock-in screen leaves the sheet open, so the photo action can still be
        // tapped.
        shadowOf(main.get()).receiveResult(area, android.app.Activity.RESULT_CANCELED, null);
        tap(actions.findViewById(com.sytavio.driver.R.id.point_action_photo));
        Intent photo = TestHost.nextStarted();
        assertEquals(com.sytavio.driver.components.workbench.PhotoSampleActivity.class.getName(), photo.getComponent().getClassName());
        String url = TestHost.backend().address() + "/files/arrival.jpg";
        // The photo comes back as a url on the server's own address; the arrival then succeeds and
        // stores it as the point's first image.
        shadowOf(main.get()).receiveResult(photo, android.app.Activity.RESULT_OK, new Intent().putExtra("data", url));
        TestHost.settle();
        tap(find(dialog("操作成功"), "确定"));
        assertEquals(20, Json.num(point("W10001", "P1101"), "status", 0));
        assertEquals(url, Json.arr(point("W10001", "P1101"), "images").get(0).getAsString());
    }

    private static View dialogWith(int viewId) {
        // Polls shown dialogs for up to 5 s of wall clock, settling between rounds, and returns
        // the first showing one that holds the view id.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; TestHost.settle()) {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(viewId) != null) {
                    return d.getWindow().getDecorView();
                }
            }
        }
        throw new AssertionError("no dialog");
    }

    /** Loading today's work with an outdated app offers the update, which downloads and installs the APK. */
    @Test
    public void outdatedAppDownloadsUpdate() {
        JsonObject update = TestHost.backend().state().shared("update");
        String seededApk = Json.str(update, "apk");
        // min_version_code 2 makes the app count as outdated, and the apk field points at a
        // freshly uploaded file; the finally block puts back 0 and the seeded APK even when an
        // assertion fails.
        update.addProperty("min_version_code", 2);
        update.addProperty("apk", publishApk());
        try {
            open(null);
            View dialog = dialog("当前版本过低，请更新后使用");
            tap(find(dialog, "立即更新"));
            TestHost.settle();
            boolean install = false;
            // Drains every started activity, looking for one typed as an Android package archive,
            // the install step.
            for (android.content.Intent i; (i = TestHost.nextStarted()) != null; ) {
                install |= "application/vnd.android.package-archive".equals(i.getType());
            }
            assertTrue(install);
        } finally {
            update.addProperty("min_version_code", 0);
            update.addProperty("apk", seededApk);
        }
    }

    /** The operator puts the new version's APK on the server (the file service), as the update points at it. */
    private static String publishApk() {
        // A 20000-byte zero body is enough for the file service to store a file and answer with
        // its url.
        okhttp3.RequestBody body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("file", "driver.apk", okhttp3.RequestBody.create(
                        okhttp3.MediaType.parse("application/vnd.android.package-archive"), new byte[20000]))
                .build();
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(TestHost.backend().address() + "/v1/file/upload").post(body).build()).execute()) {
            // The url is read from data.url of the upload answer.
            return com.google.gson.JsonParser.parseString(r.body().string()).getAsJsonObject()
                    .getAsJsonObject("data").get("url").getAsString();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A waybill already started cannot be handed back; the driver sees the server's reason and keeps it. */
    @Test
    public void startedWaybillIsNotHandedBack() {
        open(null);
        tap(find(screen(), "到达站点"));
        tap(find(dialog("任务已开始，确定到达吗？"), "确定"));
        tap(find(dialog("操作成功"), "确定"));
        tap(find(screen(), "退回运单"));
        tap(find(dialog("确定拒绝该运单吗？"), "确定拒绝"));
        // The server's refusal reason shows as a toast, and the work stays at status 20.
        assertEquals("运单已开始，不能退回", toastText());
        assertEquals(20, Json.num(work("W10001"), "status", 0));
    }

    /** Order-issued page (routing 20, input 10): the driver checks in at the loading point. */
    @Test
    public void orderIssuedPageArrives() {
        // Order-issued waybill W10011: the first point's button reads 签到, and both listed times
        // must show.
        pagePointAction("W10011", app.workbench.page.ScanWorkFragment.class, "P1111", "签到", "到达 10:00", "计划到达 11:00");
    }

    /** Driver-upload page (input 20); an arrived delivery point offers 完成 beside 卸货, a pending end point 完成 (not 点位投诉). */
    @Test
    public void driverUploadPageArrives() {
        // P1402 is marked arrived so its row offers 完成 and 卸货; a copy turned into a pending end
        // point (type 30, status 10) is appended so the last row's button can be checked.
        point("W10004", "P1402").addProperty("status", 20);
        JsonObject end = point("W10004", "P1402").deepCopy();
        end.addProperty("point_id", "P1403");
        end.addProperty("type", 30);
        end.addProperty("status", 10);
        end.addProperty("address", "终点");
        Json.arr(work("W10004"), "points").add(end);
        pagePointAction("W10004", app.workbench.page.PlainWorkFragment.class, "P1401", "签到", "完成", "卸货");
        // The end point's row is found through its address text, and its primary button must read
        // 完成.
        assertEquals("完成", ((TextView) row("终点").findViewById(com.sytavio.driver.R.id.primary_button)).getText().toString());
    }

    /** Manual-entry page (input 50, other business); a finished point that needs a receipt offers 修改回单 and no button. */
    @Test
    public void manualEntryPageArrives() {
        // P1123 is marked finished (30), so its row offers 修改回单.
        point("W10012", "P1123").addProperty("status", 30);
        pagePointAction("W10012", app.workbench.page.PointListFragment.class, "P1121", "刷脸到达", "11:00 前签到", "12:00 前到达", "修改回单");
        // That finished row hides its primary button.
        assertFalse(row("修改回单").findViewById(com.sytavio.driver.R.id.primary_button).isShown());
    }

    /** Second-leg page (business 40). */
    @Test
    public void secondLegPageArrives() {
        // Here WorkDetailFragment is the class in this test's own package, a third class with that
        // simple name.
        pagePointAction("W10013", WorkDetailFragment.class, "P1131", "确认到达", "最晚 12:00");
    }

    /** Feeder page (business 50) with its transport countdown; 上报异常 of the 联系调度 sheet opens the exceptions and closes it. */
    @Test
    public void feederPageArrives() {
        pagePointAction("W10014", app.workbench.page.WorkDetailFragment.class, "P1141", "开始确认", "预计到达 16:00", "接收超时 17:00");
        // The feeder page shows its transport countdown container.
        assertTrue(main.get().findViewById(com.sytavio.driver.R.id.deadline_container).isShown());
        tap(find(screen(), "联系调度"));
        View sheet = dialog("上报异常");
        tap(find(sheet, "上报异常"));
        // Choosing 上报异常 must start the exception list and close the sheet.
        assertNotNull(TestHost.nextStarted(com.sytavio.driver.components.workbench.dynamic.ReportExceptionListActivity.class));
        assertFalse(sheet.isShown());
    }

    /** Direct-handover page (business 70) with its transport countdown. */
    @Test
    public void transportPageArrives() {
        pagePointAction("W10015", app.workbench.page.TransportWorkFragment.class, "P1151", "开始确认", "预计到达 17:00");
        assertTrue(main.get().findViewById(com.sytavio.driver.R.id.deadline_container).isShown());
    }

    /** Opens the waybill from today's plan, checks the page, its first point's button and the texts shown, taps the button and follows the dialogs. */
    private void pagePointAction(String waybillId, Class<?> pageClass, String pointId, String button, String... shown) {
        // Always opens the main screen first; only W10004 is then reached by a new intent carrying
        // its id, the others by tapping their plan entry.
        open(null);
        if (waybillId.equals("W10004")) {
            open(waybillId); // not today's: opened from the calendar (MainActivity.startWithWaybill)
        } else {
            tap(find(screen(), Json.str(work(waybillId), "description")));
        }
        assertEquals(pageClass, page().getClass());
        // Pages show the id either as 运单号 text or inside some other text.
        assertTrue(TestHost.shows(screen(), "运单号：" + waybillId) || findOrNull(screen(), waybillId) != null);
        // W10012 carries a price correction, so its dialog is confirmed first.
        if (waybillId.equals("W10012")) tap(find(dialog("运费变更"), "确认"));
        TextView primary = main.get().findViewById(com.sytavio.driver.R.id.primary_button);
        assertEquals(button, primary.getText().toString());
        for (String text : shown) {
            assertTrue(text, TestHost.shows(screen(), text));
        }
        tap(primary);
        if (!waybillId.equals("W10004")) tap(find(dialog("任务已开始，确定到达吗？"), "确定")); // today's works began at 00:00
        tap(find(dialog("操作成功"), "确定"));
        // Every page's first point ends at status 20 after the tap and its dialogs.
        assertEquals(20, Json.num(point(waybillId, pointId), "status", 0));
    }

    // ---------------------------------------------------------------- steps

    /** The text of the last toast (the app's toasts carry their text in their own view). */
    private static String toastText() {
        TestHost.advance(200); // ToastUtils shows it 100 ms later
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        return toast == null ? null
                : ((TextView) toast.getView().findViewById(com.sytavio.driver.R.id.id_toast_text)).getText().toString();
    }

    private void open(String waybillId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // Only the first call builds the activity; later calls reuse it.
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class, intent).setup();
            TestHost.settle();
        }
        if (waybillId != null) {
            // A new intent with "waybill_id", followed by pause and resume, delivers the waybill
            // to the running activity.
            main.newIntent(new Intent(intent).putExtra("waybill_id", waybillId)).pause().resume();
            TestHost.settle();
        }
    }

    private WorkbenchFragment workbench() {
        // The workbench is found among MainActivity's fragments, and the route page among the
        // workbench's child fragments.
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof WorkbenchFragment) {
                return (WorkbenchFragment) f;
            }
        }
        throw new AssertionError("no workbench");
    }

    private Fragment page() {
        for (Fragment f : workbench().getChildFragmentManager().getFragments()) {
            // Any BaseWorkFragment counts; null when none is attached, which then fails the class
            // checks.
            if (f instanceof BaseWorkFragment) {
                return f;
            }
        }
        return null;
    }

    /** The list row that shows this text. */
    private View row(String text) {
        View v = find(screen(), text);
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private View screen() {
        return main.get().getWindow().getDecorView();
    }

    private static JsonObject work(String id) {
        // Reads the live server JSON on each call, so values the app changed are seen.
        return Json.find(Json.arr(Json.obj(TestHost.backend().state().driver("10001"), "waybill"), "works"), "waybill_id", id);
    }

    private static JsonObject point(String workId, String pointId) {
        return Json.find(Json.arr(work(workId), "points"), "point_id", pointId);
    }

    /** The shown dialog with this text. */
    private static View dialog(String text) {
        // Waits a while for the answer that brings it.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; TestHost.settle()) {
            // Each round scans every dialog ever shown, skipping those no longer showing.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && findOrNull(d.getWindow().getDecorView(), text) != null) {
                    return d.getWindow().getDecorView();
                }
            }
        }
        throw new AssertionError("no dialog " + text);
    }

    private static View find(View v, String text) {
        View found = findOrNull(v, text);
        if (found == null) {
            fail("no view " + text);
        }
        return found;
    }

    /** The shown view with exactly this text, else the first whose text contains it. */
    private static View findOrNull(View v, String text) {
        // Exact text wins over a partial match anywhere in the tree; for example, a search for 确定
        // returns a 确定 button before a longer text that contains 确定.
        View exact = search(v, text, true);
        return exact != null ? exact : search(v, text, false);
    }

    private static View search(View v, String text, boolean exact) {
        // Hidden subtrees are skipped, and the first match in depth-first order wins.
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString();
            if (exact ? t.equals(text) : t.contains(text)) {
                return v;
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = search(((ViewGroup) v).getChildAt(i), text, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
