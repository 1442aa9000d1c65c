package com.sytavio.driver.components.workbench.cruise;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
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
import com.sytavio.driver.components.main.ui.MainActivity;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.Work;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.api2.WaybillApi;
import app.workbench.WorkDetailFragment;
import event.SyncWaybillEvent;
import network.ApiClient;
import testing.TestHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The seed's cruise waybill W10002 from the workbench: its panel, map mode, face check and site screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CruiseWorkTest {

    @org.junit.Rule
    public final TestHost.Backend backend = new TestHost.Backend();

    @Before
    public void login() {
        TestHost.login();
    }

    /** 离开 on a waybill not begun departs and runs the face check; the stand-in SDK never passes. */
    @Test
    public void departRunsTheFaceCheckBeforeWork() {
        JsonObject work = serverWork();
        work.addProperty("status", 10);
        int failed = num(work.getAsJsonObject("face"), "failed_times");
        Activity main = cruisePanel();
        assertFalse(find(main, "recycler_list").isShown()); // the site list is for after departure
        click(main, "work_action_button");
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"); // 任务开始: today's works began at 00:00
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(TestHost.shows(dialog.getWindow().getDecorView(), "人脸比对未通过，还可再试" + (2 - failed) + "次"));
        assertEquals(failed + 1, num(work.getAsJsonObject("face"), "failed_times"));
        assertEquals(20, num(work, "status"));
    }

    /** The departed panel's map cover opens map mode with the waybill's points and the planned route, no finish while points are open, then a finish that says so; without a work it closes. */
    @Test
    public void mapModeShowsThePointsAndTheRoute() {
        begin();
        Activity main = cruisePanel();
        assertFalse(find(main, "work_action_button").isShown() || find(main, "cruise_point_text").isShown()); // 离开 and the cruise point are for before departure
        assertTrue(find(main, "recycler_list").isShown() && find(main, "recycler_list").getHeight() > 0);
        click(main, "map_cover_image");
        Activity map = open(TestHost.nextStarted());
        assertTrue(map instanceof CruiseMapModeActivity);
        MapView view = find(map, "map_view");
        assertTrue(view.getMap().getMapScreenMarkers().size() >= 6);
        assertTrue(TestHost.shows(map.getWindow().getDecorView(), "运单号：W10002"));
        assertFalse(find(map, "bottom_action_button").isShown());
        for (JsonElement p : serverWork().getAsJsonArray("points")) p.getAsJsonObject().addProperty("status", 30);
        serverWork().getAsJsonObject("task_contract").addProperty("sign_status", 20);
        CruiseMapModeActivity.start(main, work());
        Activity done = open(TestHost.nextStarted());
        assertEquals("完成任务", ((android.widget.TextView) find(done, "bottom_action_button")).getText().toString());
        click(done, "bottom_action_button");
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.order_layout_instruction));
        assertEquals("任务已完成", com.sytavio.driver.components.workbench.order.Screens.toast());
        CruiseMapModeActivity.start(main, null);
        assertTrue(open(TestHost.nextStarted()).isFinishing());
    }

    /** In map mode the selected site gets done and the next planned stop is the type-5 one, which has no pin: nothing is selected; a route answer that comes after leaving is dropped. */
    @Test
    public void mapModeSurvivesAPinlessNextStopAndLeaving() throws InterruptedException {
        begin();
        CruiseMapModeActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), work());
        ActivityController<CruiseMapModeActivity> controller = Robolectric.buildActivity(CruiseMapModeActivity.class, TestHost.nextStarted()).setup();
        TestHost.settle();
        Activity map = controller.get();
        MapView view = find(map, "map_view");
        TestHost.tapPin(view, "P1204");
        assertTrue(find(map, "recycler_list").isShown()); // the site's detail
        point(serverWork(), "P1204").addProperty("status", 30); // done: the next stop, nearest the driver, is P1200 (type 5, no pin)
        EventBus.getDefault().post(new SyncWaybillEvent("W10002"));
        TestHost.settle();
        assertFalse(find(map, "recycler_list").isShown());
        int lines = view.getMap().getPolylines().size();
        TestHost.tapThenHandleOneAnswer(find(map, "map_right_image")); // plan again: the plan's answer asks for the route
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle()); // its answer on the way
        controller.pause().stop().destroy();
        TestHost.settle();
        assertEquals(lines, view.getMap().getPolylines().size());
    }

    /** The panel's finish button ends a work whose points are all done (its contract signed); the workbench says so. */
    @Test
    public void finishingTheWorkSaysSo() {
        begin();
        for (JsonElement p : serverWork().getAsJsonArray("points")) p.getAsJsonObject().addProperty("status", 30);
        serverWork().getAsJsonObject("task_contract").addProperty("sign_status", 20); // the work's contract signed
        Activity main = cruisePanel();
        click(main, "bottom_action_button");
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.order_layout_instruction));
        assertEquals("任务已完成", com.sytavio.driver.components.workbench.order.Screens.toast());
    }

    /** A site's order list shows its orders and packages, each order counted. */
    @Test
    public void siteOrderListShowsTheOrders() {
        Activity main = cruisePanel();
        CruiseOrderListActivity.start(main, site("P1201"));
        Activity list = open(TestHost.nextStarted());
        assertTrue(TestHost.shows(list.getWindow().getDecorView(), "共5单"));
        assertTrue(TestHost.shows(list.getWindow().getDecorView(), "BG2000000001"));
    }

    /** At an arrived delivery point the driver picks the loaded orders and confirms delivery. */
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

    /** A code typed in the scanner's manual entry marks the order scanned; confirm hands it to the panel. */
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

    /** Orders picked, the receipt photo picked from the album and uploaded, delivery with it. */
    @Test
    public void signByReceiptPhotoCarriesThePickedPhoto() throws Exception {
        begin();
        JsonObject work = serverWork();
        point(work, "P1204").addProperty("status", 20);
        order(work, "O20013").addProperty("status", 90);
        Activity main = cruisePanel();
        ChooseSignOrderActivity.start(panel((FragmentActivity) main), "W10002", "P1204");
        Activity choose = open(TestHost.nextStarted());
        String url = chooseAllWithPhoto(choose, "receipt.png", 0xff000000);
        Activity sign = open(TestHost.nextStarted());
        click(sign, "form_submit_button");
        assertEquals(100, num(order(work, "O20013"), "status"));
        assertTrue(order(work, "O20013").getAsJsonArray("order_images").toString().contains(url.substring(url.lastIndexOf('/') + 1)));
    }

    /** A delivered cash-on-delivery order, the payment proof photographed, uploaded onto the order. */
    @Test
    public void collectionOnDeliveryUploadsTheProof() throws Exception {
        begin();
        JsonObject work = serverWork();
        order(work, "O20013").addProperty("status", 100);
        order(work, "O20013").addProperty("is_unpaid", true);
        Activity main = cruisePanel();
        ChooseCollectionOrderActivity.start(main, "W10002", "P1204");
        Activity choose = open(TestHost.nextStarted());
        String url = chooseAllWithPhoto(choose, "proof.png", 0xff3366ff);
        Activity proof = open(TestHost.nextStarted());
        assertTrue(proof instanceof CollectionOnDeliveryActivity);
        ((EditText) find(proof, "amount_input")).setText("86.5");
        click(proof, "form_submit_button");
        assertEquals("上传成功", com.sytavio.driver.components.workbench.order.Screens.toast());
        assertTrue(order(work, "O20013").getAsJsonArray("order_images").toString().contains(url));
        assertEquals("86.5", order(work, "O20013").get("collected_money").getAsString());
        assertTrue(proof.isFinishing());
    }

    /** Arriving at an unload point offers the other open ones; the driver merges them into one address. */
    @Test
    public void mergeUnloadPointsMovesTheOrders() throws Exception {
        begin();
        JsonObject work = serverWork();
        for (String id : new String[]{"P1202", "P1204"}) point(work, id).addProperty("status", 20);
        for (String id : new String[]{"P1203", "P1205"}) point(work, id).addProperty("status", 10);
        Activity main = cruisePanel();
        siteAction(panel((FragmentActivity) main), "onArrive", site("P1205"));
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.dialog_confirm));
        Activity merge = open(TestHost.nextStarted());
        assertTrue(merge instanceof MergeUnloadPointActivity);
        RecyclerView sites = merge.findViewById(R.id.recycler_list);
        assertEquals(sites.getAdapter().getItemCount(), sites.getChildCount()); // every point has its row
        click(merge, "unload_address_text");
        Intent asked = TestHost.nextStarted();
        Activity address = open(asked);
        String target = point(work, "P1203").get("address").getAsString();
        tapText(address.getWindow().getDecorView(), target);
        org.robolectric.Shadows.shadowOf(merge).receiveResult(asked, Activity.RESULT_OK,
                org.robolectric.Shadows.shadowOf(address).getResultIntent());
        TestHost.settle();
        click(merge, "confirm_button");
        assertEquals(40, num(point(work, "P1205"), "status"));
        assertEquals("P1203", order(work, "O20016").get("unload_point_id").getAsString());
    }

    /** A cargo exception on an order: photo, type and subtype from the server's lists, remark. */
    @Test
    public void cargoExceptionIsReported() throws Exception {
        begin();
        JsonObject work = serverWork();
        order(work, "O20011").addProperty("source", 540);
        Activity main = cruisePanel();
        siteAction(panel((FragmentActivity) main), "onPickup", site("P1201"));
        Activity choose = open(TestHost.nextStarted());
        tapText(choose.getWindow().getDecorView(), "JD2000000011");
        Intent asked = TestHost.nextStarted();
        Activity pick = open(asked);
        click(pick, "pick_photo_album");
        answer(pick, Uri.fromFile(image("damage.png", new int[]{0xff884400, 0xffffffff}, 64, 48)));
        org.robolectric.Shadows.shadowOf(choose).receiveResult(asked, Activity.RESULT_OK,
                org.robolectric.Shadows.shadowOf(pick).getResultIntent());
        TestHost.settle();
        Activity edit = open(TestHost.nextStarted());
        assertTrue(edit instanceof CruiseOrderExceptionEditActivity);
        click(edit, "pic_notice_text");
        tapItem("货物异常");
        click(edit, "pic_notice_info_text");
        tapItem("货物破损");
        ((EditText) find(edit, "remark_input")).setText("外箱压坏");
        click(edit, "bottom_action_button");
        JsonObject damage = order(work, "O20011").getAsJsonArray("damages").get(0).getAsJsonObject();
        assertEquals("货物异常", damage.get("type").getAsString());
        assertEquals("货物破损", damage.get("reason").getAsString());
        assertEquals("外箱压坏", damage.get("remark").getAsString());
        assertTrue(edit.isFinishing());
    }

    /** A row of the list dialog the screen shows. */
    private static void tapItem(String text) {
        android.app.AlertDialog d = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        android.widget.ListView list = d.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(list.getAdapter().getItem(i))) {
                org.robolectric.Shadows.shadowOf(list).performItemClick(i);
                TestHost.settle();
                return;
            }
        }
        throw new AssertionError(text);
    }

    /** The scanner reads the order's barcode from a picked image and the order is signed. */
    @Test
    public void signByScanReadsTheBarcodeImage() throws Exception {
        begin();
        JsonObject work = serverWork();
        point(work, "P1202").addProperty("status", 20);
        order(work, "O20011").addProperty("status", 90);
        order(work, "O20011").addProperty("source", 10);
        Activity main = cruisePanel();
        Work w = work();
        SignOrderByScanActivity.launch(panel((FragmentActivity) main), "W10002", "P1202", 2, w.getOptions());
        Activity scan = open(TestHost.nextStarted());
        allow(scan);
        tapText(scan.getWindow().getDecorView(), scan.getString(R.string.zxing_album));
        com.google.zxing.common.BitMatrix code = new com.google.zxing.oned.Code128Writer()
                .encode("JD2000000011", com.google.zxing.BarcodeFormat.CODE_128, 400, 120);
        int[] px = new int[400 * 120];
        for (int y = 0; y < 120; y++) for (int x = 0; x < 400; x++) px[y * 400 + x] = code.get(x, y) ? 0xff000000 : 0xffffffff;
        answer(scan, Uri.fromFile(image("code.png", px, 400, 120)));
        await(() -> num(order(work, "O20011"), "status") == 100);
        assertEquals(100, num(order(work, "O20011"), "status"));
        ((SignOrderByScanActivity) scan).onScanResult("JD2000000011");
        assertEquals("订单 JD2000000011 已签收", com.sytavio.driver.components.workbench.order.Screens.toast());
    }

    /** The load-code action of a pickup point shows the server's load code as a barcode a scanner reads; the arrived one offers 已装车. */
    @Test
    public void loadCodeShowsAReadableBarcode() throws Exception {
        begin();
        point(serverWork(), "P1206").addProperty("status", 20);
        Activity main = cruisePanel();
        assertEquals("到达", CruiseWorkTest.<android.widget.TextView>find(main, "site_second_button").getText().toString()); // P1201 not reached yet
        assertTrue(TestHost.shows(main.getWindow().getDecorView(), "已装车")); // P1206 reached: its button finishes the loading
        siteAction(panel((FragmentActivity) main), "onCancel", site("P1206"));
        Activity code = open(TestHost.nextStarted());
        assertTrue(code instanceof ShowOrderCodeActivity);
        String loadCode = point(serverWork(), "P1206").get("load_code").getAsString();
        for (int i = 0; i < 40 && !(((android.widget.ImageView) find(code, "order_code_icon")).getDrawable() instanceof android.graphics.drawable.BitmapDrawable); i++) {
            Thread.sleep(50);
            TestHost.settle();
        }
        android.graphics.Bitmap shown = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) find(code, "order_code_icon")).getDrawable()).getBitmap();
        int[] px = new int[shown.getWidth() * shown.getHeight()];
        shown.getPixels(px, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        String read = new com.google.zxing.MultiFormatReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(shown.getWidth(), shown.getHeight(), px)))).getText();
        assertEquals(loadCode, read);
    }

    /** The site row's action button, as DistributionSiteAdapter reports it to the panel. */
    private static void siteAction(Fragment panel, String action, DistributionSite site) throws ReflectiveOperationException {
        java.lang.reflect.Field f = app.workbench.AbsCruiseFragment.class.getDeclaredField("pointListener");
        f.setAccessible(true);
        Object listener = f.get(panel);
        app.workbench.list.DistributionSiteAdapter.SiteActionListener.class.getMethod(action, DistributionSite.class).invoke(listener, site);
        TestHost.settle();
    }

    // ---- the user's hands


    /** The user allows what the system's permission dialog asks. */
    private static void allow(Activity a) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest r = org.robolectric.Shadows.shadowOf(a).getLastRequestedPermission();
        assertNotNull(r);
        org.robolectric.Shadows.shadowOf(a.getApplication()).grantPermissions(r.requestedPermissions);
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[r.requestedPermissions.length]);
        TestHost.settle();
    }

    /** Lets the app run (a background decode, the server's answer) until the condition holds, at most 5 s. */
    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            TestHost.settle();
        }
    }

    /** Chooses every order of the page, picks a photo for them from the album; the photo's address, handed back to the page. */
    private static String chooseAllWithPhoto(Activity choose, String file, int color) throws Exception {
        click(choose, "select_all_text");
        click(choose, "order_choose_confirm_button");
        Intent asked = TestHost.nextStarted();
        Activity pick = open(asked);
        click(pick, "pick_photo_album");
        answer(pick, Uri.fromFile(image(file, new int[]{0xffffffff, color}, 64, 48)));
        assertTrue(pick.isFinishing());
        String url = org.robolectric.Shadows.shadowOf(pick).getResultIntent().getStringExtra("data");
        assertTrue(url, url.startsWith("http://127.0.0.1:"));
        org.robolectric.Shadows.shadowOf(choose).receiveResult(asked, Activity.RESULT_OK,
                org.robolectric.Shadows.shadowOf(pick).getResultIntent());
        TestHost.settle();
        return url;
    }

    /** The album (outside the app) answers the screen's last request with the picked file. */
    private static void answer(Activity asking, Uri picked) {
        org.robolectric.shadows.ShadowActivity.IntentForResult request =
                org.robolectric.Shadows.shadowOf(asking).getNextStartedActivityForResult();
        assertNotNull(request);
        org.robolectric.Shadows.shadowOf(asking).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
        for (int i = 0; i < 40 && !asking.isFinishing(); i++) {
            TestHost.settle();
        }
    }

    /** A picture file as a camera or the gallery holds it (PNG, ARGB pixels row by row, repeated to fill). */
    private static java.io.File image(String name, int[] argb, int width, int height) throws java.io.IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) for (int x = 0; x < width; x++) img.setRGB(x, y, argb[(y * width + x) % argb.length]);
        java.io.File f = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        javax.imageio.ImageIO.write(img, "png", f);
        return f;
    }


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
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent(); // the row takes the tap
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
