/*
 * Robolectric tests that open the driver app's Lazada workflow screens, tap their views and check
 * both what the screens show and the JSON state of the test backend held by TestHost. Each test
 * logs in first. It then either builds a screen from the intent that a static start() queued,
 * through open(), or builds one from an intent made by hand. Views are found through the screen's
 * binding field names or by their visible text. Helpers read waybills through WaybillApi and also
 * edit the backend JSON directly to put a work into the state a test needs. Tests run in name
 * order and share that backend state, so the pinless-stop test puts P1204 back to status 10 at its
 * end.
 */
package com.sytavio.driver.components.workbench.lazada;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapView;
import com.sytavio.driver.R;
import com.sytavio.driver.components.common.ui.PickPhotoActivity;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.PointFinishReq;
import com.sytavio.driver.components.workbench.bean.OrderInWork;
import com.sytavio.driver.components.workbench.bean.Work;
import com.sytavio.driver.components.workbench.order.Screens;
import com.sytavio.driver.service.LocationService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import account.AccountApi;
import app.api2.WaybillApi;
import app.picker.WorkUtil;
import app.util.UserSession;
import driverapi.DriverApi;
import event.SyncWaybillEvent;
import network.ApiClient;
import testing.TestHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lazada screens of the other version, each started by its intent against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LazadaScreensTest {

    /**
     * Driver position passed to depart in loadAndArrive; the same pair is used on every call.
     */
    private static final double LON = 121.473701;
    private static final double LAT = 31.230416;

    /**
     * Runs before each test: logs in through AccountApi and saves the returned data on the
     * UserSession, so later API calls and screens act as that driver. workJson finds the backend
     * state under the same mobile number.
     */
    @Before
    public void login() {
        UserSession.getInstance().saveLogin(ApiClient.create(AccountApi.class)
                .login("wlst", "13800138000", "123456", "", "").blockingFirst().getData());
    }

    /** Map mode closes without a work and offers no finish on a fresh one; once all sites are done, 完成任务 ends the work in the stand-in. */
    @Test
    public void mapModeFinishesTheWorkOfDoneSites() {
        // Adds the driver profile to the session on top of the login before any map screen is
        // opened; the other map-mode test does the same.
        UserSession.getInstance().setUser(ApiClient.create(DriverApi.class).getDriverInfo().blockingFirst().getData());
        // With a null work the screen must finish during setup, which open() performs before
        // isFinishing is checked.
        LazadaMapModeActivity.start(host(), null);
        assertTrue(open(LazadaMapModeActivity.class).isFinishing());
        // W10003 as first fetched, with its points untouched, must hide the bottom action button.
        LazadaMapModeActivity.start(host(), ApiClient.create(WaybillApi.class).getWaybillDetail("W10003").blockingFirst().getData());
        assertFalse(open(LazadaMapModeActivity.class).findViewById(R.id.bottom_action_button).isShown());
        // These edits go straight into the backend's JSON object. The next getWaybillDetail
        // therefore returns the work at status 20, routing type 30 and with every point at status
        // 30. The reference w stays live, so it later shows the status that the finish request
        // wrote.
        com.google.gson.JsonObject w = workJson("W10003");
        w.addProperty("status", 20);
        w.addProperty("routing_type", 30);
        for (com.google.gson.JsonElement p : w.getAsJsonArray("points")) p.getAsJsonObject().addProperty("status", 30);
        // Starts LocationService and advances scheduled time by 3000 ms so the service has run
        // before the edited work's screen is built.
        context().startService(new Intent(context(), LocationService.class));
        TestHost.advance(3000);
        LazadaMapModeActivity.start(host(), ApiClient.create(WaybillApi.class).getWaybillDetail("W10003").blockingFirst().getData());
        Activity map = open(LazadaMapModeActivity.class);
        View root = map.getWindow().getDecorView();
        assertTrue(TestHost.shows(root, "运单号：W10003"));
        // The marker count is only checked as a lower bound of four on the map view's screen
        // markers.
        assertTrue(((com.amap.api.maps.MapView) map.findViewById(R.id.map_view)).getMap().getMapScreenMarkers().size() >= 4);
        // Taps the finish action by its text, then the dialog button with the given text. settle()
        // runs the queued request so the backend has its new status before it is read.
        TestHost.tap(button(root, map.getString(R.string.action_finish_work)));
        dialogButton(ShadowDialog.getLatestDialog(), map.getString(R.string.order_layout_instruction)).performClick();
        TestHost.settle();
        assertEquals(30, w.get("status").getAsInt());
        TestHost.advance(200); // ToastUtils shows it 100 ms later
        // The toast has a custom view, so its message is read from the id_toast_text view rather
        // than from the toast itself.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.id_toast_text);
        assertEquals(map.getString(R.string.msg_confirm_order_succeed), toast.getText().toString());
        assertTrue(map.isFinishing());
    }

    /** In map mode the selected site gets done and the next planned stop is the type-5 one, which has no pin: nothing is selected; a route answer that comes after leaving is dropped. */
    @Test
    public void mapModeSurvivesAPinlessNextStopAndLeaving() throws InterruptedException {
        UserSession.getInstance().setUser(ApiClient.create(DriverApi.class).getDriverInfo().blockingFirst().getData());
        LazadaMapModeActivity.start(host(), ApiClient.create(WaybillApi.class).getWaybillDetail("W10002").blockingFirst().getData());
        // Built through an ActivityController instead of open() so the test can later pause, stop
        // and destroy this exact instance. nextStarted with the class takes the intent that
        // start() queued.
        ActivityController<LazadaMapModeActivity> controller = Robolectric.buildActivity(LazadaMapModeActivity.class, TestHost.nextStarted(LazadaMapModeActivity.class)).setup();
        TestHost.settle();
        Activity map = controller.get();
        MapView view = map.findViewById(R.id.map_view);
        // Tapping the pin of P1204 selects that site and shows its detail list.
        TestHost.tapPin(view, "P1204");
        assertTrue(map.findViewById(R.id.recycler_list).isShown()); // the site's detail
        // Marks P1204 done in the backend JSON. The SyncWaybillEvent then makes the screen reload
        // W10002 and move to the next stop, which has no pin, so the detail list must hide.
        com.google.gson.JsonObject done = pointJson("W10002", "P1204");
        done.addProperty("status", 30); // done: the next stop, nearest the driver, is P1200 (type 5, no pin)
        EventBus.getDefault().post(new SyncWaybillEvent("W10002"));
        TestHost.settle();
        assertFalse(map.findViewById(R.id.recycler_list).isShown());
        // Polyline count before re-planning; it must still be the same after the screen is gone.
        int lines = view.getMap().getPolylines().size();
        // Only one answer is handled, so the route answer it triggers stays queued, and the main
        // looper not being idle confirms that.
        TestHost.tapThenHandleOneAnswer(map.findViewById(R.id.map_right_image)); // plan again: the plan's answer asks for the route
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle()); // its answer on the way
        // Destroying the screen before settle() lets the queued route answer arrive after leaving;
        // the unchanged polyline count shows it drew nothing.
        controller.pause().stop().destroy();
        TestHost.settle();
        assertEquals(lines, view.getMap().getPolylines().size());
        done.addProperty("status", 10); // the stand-in as it was, for the other tests
    }

    /** The order list of a site shows the site and its orders, each order of package BAG3001 counted. */
    @Test
    public void orderListShowsTheOrdersOfTheSite() {
        // Fetched fresh from the backend, so the page gets the site with its current address and
        // status.
        DistributionSite site = site("W10001", "P1101");
        LazadaOrderListActivity.start(host(), site);
        Activity list = open(LazadaOrderListActivity.class);
        assertTrue(TestHost.shows(list.getWindow().getDecorView(), site.getAddress()));
        // The pending-order count string is formatted with 4, the number the page must show for
        // P1101.
        assertTrue(TestHost.shows(list.getWindow().getDecorView(), list.getString(R.string.un_pick_order_count2, 4)));
        assertTrue(((RecyclerView) view(list, "recyclerView")).getAdapter().getItemCount() > 0);
    }

    /** A waybill number typed in by hand is confirmed and picked up; the stand-in adds the order to the pickup point. */
    @Test
    public void scanPickupAddsTheTypedOrder() {
        // Typed by hand as a third-party id. The order count before is kept so the test can check
        // that exactly one order was added.
        String code = "KY202612150000000000001";
        int before = orders("W10001", "P1101").size();
        Intent intent = new Intent(context(), LazadaPickupOrderByScanActivity.class).putExtra("waybillId", "W10001")
                .putExtra("point", site("W10001", "P1101"));
        // Grants the camera permission to the application before the scan page is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Activity page = Robolectric.buildActivity(LazadaPickupOrderByScanActivity.class, intent).setup().get();
        TestHost.settle();
        // textFirst opens the input dialog. The code is set in its input field, then the button
        // titled with R.string.back is clicked, and ok is clicked in the dialog that follows.
        view(page, "textFirst").performClick();
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.input)).setText(code);
        dialogButton(input, page.getString(R.string.back)).performClick();
        dialogButton(ShadowDialog.getLatestDialog(), page.getString(R.string.ok)).performClick();
        TestHost.settle();
        List<OrderInWork> after = orders("W10001", "P1101");
        // The point gains exactly one order, some order carries the typed code, and the page's
        // second list shows as many rows as the point now has orders.
        assertEquals(before + 1, after.size());
        assertTrue(after.stream().anyMatch(o -> code.equals(o.getThirdPartyId())));
        assertEquals(after.size(), ((RecyclerView) view(page, "recyclerSecond")).getAdapter().getItemCount());
    }

    /** The scan-sign page of an arrived site lists the site's orders and counts the signed ones; a scanned order's code signs it. */
    @Test
    public void listScanSignShowsTheOrdersOfTheSite() {
        // Brings the work to P1102 so the sign page opens on an arrived site.
        loadAndArrive("W10001", "P1102");
        context().startService(new Intent(context(), LocationService.class));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Intent intent = new Intent(context(), SignOrderByScanActivity.class).putExtra("waybillId", "W10001").putExtra("point_id", "P1102");
        Activity scan = Robolectric.buildActivity(SignOrderByScanActivity.class, intent).setup().get();
        TestHost.settle();
        RecyclerView orders = view(scan, "recyclerFirst");
        assertTrue(orders.getAdapter().getItemCount() > 0);
        // Two orders at P1102, none signed yet, in the page's summary text.
        assertTrue(TestHost.shows(scan.getWindow().getDecorView(), "共 2 单，已签收 0 单"));
        // the rows are laid out once the list has room (its share of the page is a layout matter)
        orders.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        orders.layout(0, 0, 320, 400);
        assertTrue(orders.getChildCount() > 0);
        // The second order of P1102 is fed to onScanSuccess directly, as a scan would be, and the
        // confirm dialog it raises is accepted. The backend order must then be at status 100.
        OrderInWork order = orders("W10001", "P1102").get(1);
        ((SignOrderByScanActivity) scan).onScanSuccess(order.getThirdPartyId());
        TestHost.settle();
        dialogButton(ShadowDialog.getLatestDialog(), scan.getString(R.string.confirm)).performClick();
        TestHost.settle();
        assertEquals(100, orderJson("W10001", order.getOrderId()).get("status").getAsInt());
    }

    /** The driver selects all orders of an arrived site on the titled page and signs them in one go; without a site the page says so. */
    @Test
    public void manualSignSignsTheSelectedOrders() {
        loadAndArrive("W10001", "P1102");
        // Statuses from before signing. Each order afterwards must differ from the first order's
        // old status, so the check assumes they all started alike.
        List<OrderInWork> before = orders("W10001", "P1102");
        assertFalse(before.isEmpty());
        Intent intent = new Intent(context(), SignOrderByManualActivity.class).putExtra("waybillId", "W10001").putExtra("point_id", "P1102");
        Activity sign = Robolectric.buildActivity(SignOrderByManualActivity.class, intent).setup().get();
        TestHost.settle();
        assertTrue(TestHost.shows(sign.getWindow().getDecorView(), sign.getString(R.string.manual_sign_title)));
        // subtitleText selects all orders. pause() keeps the two taps apart so the second one is
        // not refused.
        view(sign, "subtitleText").performClick();
        pause();
        view(sign, "actionButton").performClick();
        TestHost.settle();
        assertTrue(sign.isFinishing());
        for (OrderInWork o : orders("W10001", "P1102")) {
            assertTrue(o.getOrderId() + " " + o.getStatus(), o.getStatus() != before.get(0).getStatus());
        }
        // The same intent without point_id must give the param_error toast; Screens.toast returns
        // the latest toast text.
        intent.removeExtra("point_id");
        Robolectric.buildActivity(SignOrderByManualActivity.class, intent).setup();
        assertEquals(context().getString(R.string.param_error), Screens.toast());
    }

    /** Orders chosen for photo signing open the photo picker; the photo page signs them with the receipt; without one it says so. */
    @Test
    public void photoSignSignsWithTheReceipt() {
        loadAndArrive("W10001", "P1103");
        // The chooser uses the extra keys waybill_id and ext_point_id, unlike the manual and scan
        // pages.
        Intent choose = new Intent(context(), ChooseSignOrderActivity.class).putExtra("waybill_id", "W10001").putExtra("ext_point_id", "P1103");
        Activity chooser = Robolectric.buildActivity(ChooseSignOrderActivity.class, choose).setup().get();
        TestHost.settle();
        // emptyText selects the orders, and actionButton then starts PickPhotoActivity for a
        // result, which is checked by the component class name.
        view(chooser, "emptyText").performClick();
        pause();
        view(chooser, "actionButton").performClick();
        Intent pick = shadowOf(chooser).getNextStartedActivityForResult().intent;
        assertEquals(PickPhotoActivity.class.getName(), pick.getComponent().getClassName());

        // The picker is not run. The photo page is instead built directly with the point's orders
        // and a receipt URL under the test backend's address.
        ArrayList<OrderInWork> orders = new ArrayList<>(orders("W10001", "P1103"));
        String receipt = TestHost.backend().address() + "/files/receipt.jpg";
        Intent photo = new Intent(context(), SignOrderByPhotoActivity.class).putExtra("waybill_id", "W10001")
                .putExtra("point_id", "P1103").putExtra("orders", orders).putExtra("url", receipt);
        // Starts LocationService and gives it 3000 ms of scheduled time before the photo page is
        // built.
        context().startService(new Intent(context(), LocationService.class));
        TestHost.advance(3000);
        Activity page = Robolectric.buildActivity(SignOrderByPhotoActivity.class, photo).setup().get();
        pause();
        view(page, "submitButton").performClick();
        TestHost.settle();
        assertTrue(page.isFinishing());
        OrderInWork signed = orders("W10001", "P1103").get(0);
        assertTrue(signed.getStatus() != orders.get(0).getStatus());
        // putExtra changes photo itself, so this reuses the same orders but with a null url, which
        // must give the param_error toast.
        Robolectric.buildActivity(SignOrderByPhotoActivity.class, photo.putExtra("url", (String) null)).setup();
        assertEquals(context().getString(R.string.param_error), Screens.toast());
    }

    /** An exception is reported for an order with its type, reason and remark (not without a type); the stand-in records them on the order. */
    @Test
    public void exceptionReportIsRecordedOnTheOrder() {
        DistributionSite site = site("W10002", "P1202");
        Intent choose = new Intent(context(), ChooseLazadaOrderActivity.class).putExtra("data", site).putExtra("waybill_id", "W10002");
        Activity chooser = Robolectric.buildActivity(ChooseLazadaOrderActivity.class, choose).setup().get();
        TestHost.settle();
        // The chooser must list at least one order of P1202 before the edit page is tried.
        RecyclerView list = view(chooser, "recyclerView");
        assertTrue(list.getAdapter().getItemCount() > 0);

        OrderInWork order = orders("W10002", "P1202").get(0);
        ArrayList<String> pics = new ArrayList<>();
        pics.add(TestHost.backend().address() + "/files/damage.jpg");
        // The edit page gets the order, one image URL under the backend address and show_exception
        // true.
        Intent edit = new Intent(context(), LazadaOrderExceptionEditActivity.class).putExtra("waybill_id", "W10002")
                .putExtra("ext_point_id", "P1202").putExtra("order_id", order.getOrderId()).putExtra("images", pics)
                .putExtra("show_exception", true);
        Activity page = Robolectric.buildActivity(LazadaOrderExceptionEditActivity.class, edit).setup().get();
        pause();
        // First submit with the type, reason and remark fields still empty: the page must stay
        // open.
        view(page, "btnRecyclerComm").performClick();
        TestHost.settle();
        assertFalse(page.isFinishing()); // no type chosen
        ((TextView) view(page, "notice")).setText("货损");
        ((TextView) view(page, "noticeInfo")).setText("外包装破损");
        ((TextView) view(page, "remarks")).setText("箱角压扁");
        // The three fields are filled by setting text on the binding views, and this pause keeps
        // the second submit from being refused.
        pause();
        view(page, "btnRecyclerComm").performClick();
        TestHost.settle();
        assertTrue(page.isFinishing());
        // The last entry in the order's damages array is the one just written; its type, reason
        // and remark are joined with spaces for one comparison.
        com.google.gson.JsonArray damages = orderJson("W10002", order.getOrderId()).getAsJsonArray("damages");
        com.google.gson.JsonObject damage = damages.get(damages.size() - 1).getAsJsonObject();
        assertEquals("货损 外包装破损 箱角压扁", damage.get("type").getAsString() + " " + damage.get("reason").getAsString()
                + " " + damage.get("remark").getAsString());
    }

    /** Two unload sites are merged into the chosen one; the other is closed in the stand-in. */
    @Test
    public void mergeUnloadPointsClosesTheMergedSite() {
        // Two unload sites of W10002 are passed in this order; firstButton must be enabled once
        // the page has loaded.
        ArrayList<DistributionSite> sites = new ArrayList<>();
        sites.add(site("W10002", "P1203"));
        sites.add(site("W10002", "P1205"));
        Intent intent = new Intent(context(), MergeUnloadPointActivity.class).putExtra("waybill_id", "W10002").putExtra("data", sites);
        Activity merge = Robolectric.buildActivity(MergeUnloadPointActivity.class, intent).setup().get();
        TestHost.settle();
        assertTrue(view(merge, "firstButton").isEnabled());
        pause();
        view(merge, "firstButton").performClick();
        TestHost.settle();
        assertTrue(merge.isFinishing());
        // P1205 is re-read through the API and must be at status 40 after the merge.
        assertEquals(40, site("W10002", "P1205").getStatus());
    }

    /** The order code page shows the code, then the list of the site's orders; a package lists its orders, more than 10 too. */
    @Test
    public void orderCodeShowsTheCodeThenTheOrders() {
        // Clones O20014 ten times with ids O20090 to O20099 into the backend orders. deepCopy
        // keeps the original object unchanged. With the orders the package already had, its dialog
        // must then list 12.
        for (int i = 0; i < 10; i++) { // ten more orders in package BG2000000001
            com.google.gson.JsonObject o = orderJson("W10002", "O20014").deepCopy();
            o.addProperty("order_id", "O2009" + i);
            workJson("W10002").getAsJsonArray("orders").add(o);
        }
        Work work = ApiClient.create(WaybillApi.class).getWaybillDetail("W10002").blockingFirst().getData();
        // The options come from the fetched work; T1 is passed as given.
        ShowOrderCodeActivity.start(host(), "W10002", work.getOptions(), site("W10002", "P1201"), "T1");
        Activity page = open(ShowOrderCodeActivity.class);
        TestHost.settle();
        // The code icon is visible first; tapping tceNumber switches the page to the order list.
        assertEquals(View.VISIBLE, view(page, "icon").getVisibility());
        view(page, "tceNumber").performClick();
        TestHost.settle();
        assertTrue(((RecyclerView) view(page, "recyclerView")).getAdapter().getItemCount() > 0);
        assertTrue(((RecyclerView) view(page, "recyclerView")).getChildCount() > 1); // one row an order, not one filling the list
        ((RecyclerView) view(page, "recyclerView")).scrollToPosition(3); // the package row, below the three orders
        TestHost.settle();
        // Tapping the package number opens a dialog whose list must hold the 12 orders, with more
        // than one row laid out and the list below its tip_text heading.
        TestHost.tap(button(page.getWindow().getDecorView(), "BG2000000001"));
        RecyclerView members = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_list);
        assertEquals(12, members.getAdapter().getItemCount());
        assertTrue(members.getChildCount() > 1);
        assertTrue(members.getTop() >= ShadowDialog.getLatestDialog().findViewById(R.id.tip_text).getBottom()); // below its heading
    }

    /** The driver departs and works through the route (the pickup point loads the orders) up to the site, then arrives there. */
    private static void loadAndArrive(String waybillId, String pointId) {
        // Departs at LON and LAT, then walks the points of one snapshot in order. A point at
        // status 10 gets pointArrived, and the walk stops once the target point is reached. Before
        // that, each point not at 30 is finished. Example: points A, B and target C, all at 10,
        // give arrive A, finish A, arrive B, finish B, arrive C. An absent target just ends the
        // loop.
        WaybillApi api = ApiClient.create(WaybillApi.class);
        api.depart(waybillId, LON, LAT).blockingFirst();
        Work work = api.getWaybillDetail(waybillId).blockingFirst().getData();
        for (DistributionSite s : work.getPoints()) {
            if (s.getStatus() == 10) {
                // Statuses come from the snapshot fetched before the loop, not re-read after each
                // call.
                assertEquals(0, api.pointArrived(WorkUtil.buildPointOperationParams(work, s.getPointId(), null, null)).blockingFirst().getCode());
            }
            if (s.getPointId().equals(pointId)) return;
            if (s.getStatus() != 30) {
                PointFinishReq finish = new PointFinishReq();
                finish.setWaybillId(waybillId);
                finish.setPointId(s.getPointId());
                assertEquals(0, api.finishPoint(finish).blockingFirst().getCode());
            }
        }
    }

    /**
     * Linear search over a fresh fetch of the work's points. A missing point fails the test
     * instead of returning null.
     */
    private static DistributionSite site(String waybillId, String pointId) {
        for (DistributionSite s : ApiClient.create(WaybillApi.class).getWaybillDetail(waybillId).blockingFirst().getData().getPoints()) {
            if (pointId.equals(s.getPointId())) return s;
        }
        throw new AssertionError("no point " + pointId);
    }

    /**
     * The point's orders as the API returns them at this moment; each call fetches again.
     */
    private static List<OrderInWork> orders(String waybillId, String pointId) {
        return ApiClient.create(WaybillApi.class).getOrdersByPointId(waybillId, pointId).blockingFirst().getData().getList();
    }

    /**
     * Returns the live JSON object inside the backend state, so edits to it change what the API
     * returns later.
     */
    private static com.google.gson.JsonObject orderJson(String waybillId, String orderId) {
        for (com.google.gson.JsonElement o : workJson(waybillId).getAsJsonArray("orders")) {
            if (orderId.equals(o.getAsJsonObject().get("order_id").getAsString())) return o.getAsJsonObject();
        }
        throw new AssertionError("no order " + orderId);
    }

    /**
     * Same lookup as orderJson, over the work's points and their point_id.
     */
    private static com.google.gson.JsonObject pointJson(String waybillId, String pointId) {
        for (com.google.gson.JsonElement p : workJson(waybillId).getAsJsonArray("points")) {
            if (pointId.equals(p.getAsJsonObject().get("point_id").getAsString())) return p.getAsJsonObject();
        }
        throw new AssertionError("no point " + pointId);
    }

    /**
     * Walks the backend state of the logged-in driver: its waybill object's works array, matched
     * by waybill_id.
     */
    private static com.google.gson.JsonObject workJson(String waybillId) {
        for (com.google.gson.JsonElement w : TestHost.backend().state().driverByMobile("13800138000").getAsJsonObject("waybill").getAsJsonArray("works")) {
            if (waybillId.equals(w.getAsJsonObject().get("waybill_id").getAsString())) return w.getAsJsonObject();
        }
        throw new AssertionError("no work " + waybillId);
    }

    /** A view of the screen's binding, by the binding's field name. */
    @SuppressWarnings("unchecked")
    private static <V extends View> V view(Activity screen, String name) {
        try {
            // getDeclaredField only finds a binding field declared on the screen's own class, not
            // on a superclass.
            java.lang.reflect.Field f = screen.getClass().getDeclaredField("binding");
            f.setAccessible(true);
            Object binding = f.get(screen);
            // getField looks up a public field by name on the binding object. Any reflection
            // failure becomes an AssertionError naming the cause.
            return (V) binding.getClass().getField(name).get(binding);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The shown button of a dialog, by its text. */
    private static View dialogButton(android.app.Dialog dialog, String text) {
        // Searches the dialog's decor view, so the match must be on screen in that dialog.
        return button(dialog.getWindow().getDecorView(), text);
    }

    /** The shown view under root with the text. */
    private static View button(View root, String text) {
        // Breadth-first search from root. It returns the first shown TextView whose text equals
        // the given text exactly, and Buttons match because they are TextViews.
        java.util.ArrayDeque<View> todo = new java.util.ArrayDeque<>();
        todo.add(root);
        while (!todo.isEmpty()) {
            View v = todo.poll();
            if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) todo.add(((ViewGroup) v).getChildAt(i));
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** The screens refuse taps less than half a second apart (wall clock). */
    private static void pause() {
        try {
            // A real sleep is used because the tap throttle goes by wall-clock time, which the
            // Robolectric scheduler does not advance. 600 ms clears the half-second gap.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of dropping it.
            Thread.currentThread().interrupt();
        }
    }

    private static Activity host() {
        // A fresh plain Activity on each call is passed to the screens' start() methods; open()
        // then reads the intents they started from TestHost.nextStarted.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static android.content.Context context() {
        // The application context, used for intents, services, strings and permissions.
        return RuntimeEnvironment.getApplication();
    }

    private static Activity open(Class<? extends Activity> screen) {
        // Takes started intents one by one and drops those without a component or for another
        // class. It builds the first match and fails once the queue is empty.
        for (Intent i; (i = TestHost.nextStarted()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                Activity a = Robolectric.buildActivity(screen, i).setup().get();
                // Runs the work queued during setup, such as API answers, before the screen is
                // returned.
                TestHost.settle();
                return a;
            }
        }
        throw new AssertionError("not started: " + screen.getSimpleName());
    }
}
