/*
 * Drives the waybill order screens end to end under Robolectric. Each test signs in, opens a
 * screen with an intent that carries the waybill id, taps views found by text or id, and feeds
 * picked photos back as picker results. It then checks shown texts, toasts, activity results and
 * started screens. Several tests reopen a screen or query WaybillApi directly, so an upload or
 * confirmation is checked as it reaches the backend and not only on screen. The rebound helper
 * binds one row holder to two orders to check that pictures do not carry over between rows.
 */
package com.sytavio.driver.components.workbench.order;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.sytavio.driver.R;

import cache.LocalOrderCacheManager;

import com.sytavio.driver.components.common.ui.PickPhotoActivity;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.cruise.cache.LocalOrderInfo;
import com.sytavio.driver.components.workbench.adapter.OrderReceiptPictureAdapter;
import com.sytavio.driver.components.workbench.order.bean.OrderListItem;
import com.sytavio.driver.components.workbench.view.AddReceiptPicView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import app.api2.WaybillApi;
import app.workbench.adapter.RejectedOrderAdapter;
import network.ApiClient;
import recycler.BaseRecyclerAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A waybill's orders, packages, order pictures, receipt pictures, confirmation, issued-order signing. */
@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {

    /**
     * Runs before every test, so each test starts with a signed-in session.
     */
    @Before
    public void signIn() {
        Screens.signIn();
    }

    /**
     * Every screen here reads the waybill id from "waybill_id", and each gets the same fixed
     * "from" value, so the tests differ only in the id and any extras they add.
     */
    private static Intent waybill(Class<? extends Activity> screen, String waybillId) {
        return Screens.intent(screen).putExtra("waybill_id", waybillId).putExtra("from", 2);
    }

    /** The orders of a waybill, a package as one row that opens its orders. */
    @Test
    public void orderListShowsOrdersAndOpensPackage() {
        // W10001 has plain orders plus a package. The package's own orders, such as SF1000000003,
        // must not appear at this level; only the package row does.
        OrderListActivity list = Screens.open(OrderListActivity.class, waybill(OrderListActivity.class, "W10001"));
        assertTrue(Screens.shows(list, "订单号：SF1000000001"));
        assertTrue(Screens.shows(list, "包裹号：BAG3001"));
        assertFalse(Screens.shows(list, "SF1000000003"));

        // Tapping the package row's link must start the package screen with the package id PK3001,
        // not with the package number BAG3001 shown on the row.
        Screens.tap(Screens.find(list, "查看包裹内订单"));
        Intent packageList = Screens.started(OrderInPackageListActivity.class);
        assertEquals("PK3001", packageList.getStringExtra("package_id"));
    }

    /** The orders inside one package. */
    @Test
    public void packageListShowsItsOrders() {
        OrderInPackageListActivity list = Screens.open(OrderInPackageListActivity.class,
                waybill(OrderInPackageListActivity.class, "W10001").putExtra("package_id", "PK3001"));
        // The assertion's message is every text the screen shows, so a failure lists what was
        // there instead.
        assertTrue(Screens.texts(list), Screens.shows(list, "订单号：SF1000000003"));
        assertTrue(Screens.shows(list, "订单号：SF1000000004"));
        // Rows inside a package are plain orders, so the link that opens a package must not
        // appear.
        assertFalse(Screens.shows(list, "查看包裹内订单"));
    }

    /** An order's detail; an added picture is uploaded and then shows in the order list. */
    @Test
    public void addedOrderPictureIsUploaded() {
        // The order is addressed by its internal number O20051, while the screen shows the
        // third-party number JD2000000051.
        OrderPictureModifyActivity detail = Screens.open(OrderPictureModifyActivity.class,
                waybill(OrderPictureModifyActivity.class, "W10006")
                        .putExtra("extra_order_number", "O20051").putExtra("third_party_id", "JD2000000051"));
        assertTrue(Screens.shows(detail, "订单号：JD2000000051"));
        assertTrue(Screens.shows(detail, "真北路门店"));
        assertTrue(Screens.texts(detail), Screens.shows(detail, "4 件"));

        // Tapping the picture slot starts the photo picker; picked then returns the url to the
        // screen as that picker's result.
        Screens.tap(Screens.find(detail, "receipt_pic_image"));
        String url = "http://127.0.0.1/files/i3/receipt.jpg";
        Screens.picked(detail, Screens.started(PickPhotoActivity.class), url);
        Screens.tap(Screens.find(detail, "submit_button"));
        assertTrue(detail.isFinishing());
        // Submitting finishes the screen and puts the order id in the result intent.
        assertEquals("O20051", shadowOf(detail).getResultIntent().getStringExtra("order_id"));

        // Reopening the list for W10006 loads it again, so the picture appearing there shows that
        // the upload reached the backend and is not just held by the closed screen.
        OrderListActivity list = Screens.open(OrderListActivity.class, waybill(OrderListActivity.class, "W10006"));
        AddReceiptPicView pictures = (AddReceiptPicView) Screens.find(list, "pic_picker");
        assertTrue(pictures.getPicUrlList().contains(url));
    }

    /** The orders still without a receipt picture get theirs, uploaded together. */
    @Test
    public void receiptPicturesOfEveryOrderAreUploadedAtOnce() {
        OrderReceiptPictureActivity screen = Screens.open(OrderReceiptPictureActivity.class,
                waybill(OrderReceiptPictureActivity.class, "W10007"));
        assertTrue(Screens.shows(screen, "订单号：SF1000000061"));

        // Submitting before any picture is chosen must only toast and leave the screen open.
        Screens.tap(Screens.find(screen, "footer_button"));
        assertEquals("请选择照片", Screens.toast());
        assertFalse(screen.isFinishing());

        Screens.tap(Screens.find(screen, "receipt_pic_image"));
        Screens.picked(screen, Screens.started(PickPhotoActivity.class), "http://127.0.0.1/files/i4/r.jpg");
        Screens.tap(Screens.find(screen, "footer_button"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // Reopening the same waybill checks that SF1000000061 now has its receipt picture and so
        // has left the list of orders still without one.
        OrderReceiptPictureActivity again = Screens.open(OrderReceiptPictureActivity.class,
                waybill(OrderReceiptPictureActivity.class, "W10007"));
        assertFalse(Screens.shows(again, "SF1000000061"));
    }

    /** A receipt-picture row rebound from an order with pictures to one without shows none of the earlier order's pictures. */
    @Test
    public void reboundRowShowsNoEarlierPictures() {
        OrderReceiptPictureActivity screen = Screens.open(OrderReceiptPictureActivity.class,
                waybill(OrderReceiptPictureActivity.class, "W10007"));
        // Both adapters are checked with the same two orders; each passes the id of its own
        // picture view.
        assertEquals(0, rebound(screen, new RejectedOrderAdapter(screen), R.id.addpicview).size());
        assertEquals(0, rebound(screen, new OrderReceiptPictureAdapter(screen), R.id.layout_add_pic).size());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<String> rebound(Activity screen, BaseRecyclerAdapter<OrderListItem, ?> adapter, int picView) {
        Gson gson = new Gson();
        // Order A is parsed with one image, and B has no images field at all, so B's row must
        // clear A's picture even though B's list was never set.
        adapter.setData(Arrays.asList(gson.fromJson("{\"order_id\":\"A\",\"images\":[\"http://127.0.0.1/files/a.jpg\"]}", OrderListItem.class),
                gson.fromJson("{\"order_id\":\"B\"}", OrderListItem.class)));
        // The row is created against a real RecyclerView with a layout manager as its parent.
        RecyclerView parent = new RecyclerView(screen);
        parent.setLayoutManager(new LinearLayoutManager(screen));
        // The raw type lets createViewHolder and bindViewHolder be called without naming the
        // adapter's holder class, which is why the warnings are suppressed.
        RecyclerView.Adapter raw = adapter;
        RecyclerView.ViewHolder row = raw.createViewHolder(parent, 0);
        // Binding position 0 and then 1 into the same holder reuses one row for two orders; the
        // list read back is what is left after B, and it must be empty.
        raw.bindViewHolder(row, 0);
        raw.bindViewHolder(row, 1);
        return ((AddReceiptPicView) row.itemView.findViewById(picView)).getPicUrlList();
    }

    /** A finished waybill's receipt is confirmed once its first order has a receipt picture. */
    @Test
    public void receiptIsConfirmedAfterItsPicture() {
        WaybillApi api = ApiClient.create(WaybillApi.class);
        // The number of receipts waiting for confirmation is read first, so the test can expect it
        // to drop by exactly one.
        int waiting = api.getWaitConfirmCount().blockingFirst().getData().getCount();
        OrderConfirmActivity screen = Screens.open(OrderConfirmActivity.class, waybill(OrderConfirmActivity.class, "W10005")
                .putExtra("money", "320.00").putExtra("extra_is_confirm", true));

        // Confirming without a picture is refused with a toast.
        Screens.tap(Screens.find(screen, "确认回单"));
        assertEquals("请先上传回单", Screens.toast());

        Screens.tap(Screens.find(screen, "receipt_pic_image"));
        Screens.picked(screen, Screens.started(PickPhotoActivity.class), "http://127.0.0.1/files/i5/r.jpg");
        Screens.tap(Screens.find(screen, "确认回单"));
        // The dialog text includes the money extra as passed, 320.00.
        Screens.find(screen, "运单已完成，确认运费 320.00元？");
        Screens.tap(Screens.find(screen, "确定"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(waiting - 1, api.getWaitConfirmCount().blockingFirst().getData().getCount());
    }

    /** The backend refuses to confirm an unfinished waybill; its reason shows and the screen stays. */
    @Test
    public void unfinishedWaybillIsNotConfirmed() {
        OrderConfirmActivity screen = Screens.open(OrderConfirmActivity.class, waybill(OrderConfirmActivity.class, "W10003")
                .putExtra("money", "运费 300.00 元").putExtra("extra_is_confirm", true));
        Screens.tap(Screens.find(screen, "receipt_pic_image"));
        Screens.picked(screen, Screens.started(PickPhotoActivity.class), "http://127.0.0.1/files/i5/early.jpg");
        Screens.tap(Screens.find(screen, "确认回单"));
        Screens.tap(Screens.find(screen, "确定"));
        // The toast carries the backend's refusal, since W10003 is not finished.
        assertEquals("运单未完成，不能确认", Screens.toast());
        assertFalse(screen.isFinishing());
        // The receipt status read back from the backend is still 0, so the refused confirmation
        // stored nothing.
        assertEquals(0, ApiClient.create(WaybillApi.class).getWaybillDetail("W10003").blockingFirst().getData().getReceiptStatus());
    }

    /** Issued orders signed at a point by typed numbers; the result is kept in the local order cache. */
    @Test
    public void typedIssuedOrderIsSignedAndCached() {
        // The site is fetched from the backend and passed whole as the "data" extra.
        DistributionSite site = ApiClient.create(WaybillApi.class).getPointDetail("P1112").blockingFirst().getData();
        IssueOrderSignByScanActivity scan = Screens.open(IssueOrderSignByScanActivity.class,
                Screens.intent(IssueOrderSignByScanActivity.class).putExtra("waybill_id", "W10011")
                        .putExtra("data", site).putExtra("extra_token", true));

        // text_view_1 opens manual entry. An unknown number is tried first to check that it is
        // rejected.
        Screens.tap(Screens.find(scan, "text_view_1"));
        ((EditText) Screens.find(scan, "input")).setText("NOPE0001");
        Screens.tap(Screens.find(scan, "返回"));
        assertEquals("订单不存在", Screens.toast());

        Screens.tap(Screens.find(scan, "text_view_1"));
        ((EditText) Screens.find(scan, "input")).setText("SF21100001");
        Screens.tap(Screens.find(scan, "返回"));
        // The valid number is accepted, and the scanned count then reads 1 of 1.
        assertEquals("订单 SF21100001 签收成功", Screens.toast());
        assertTrue(Screens.shows(scan, "已扫描（1/1）"));

        // Confirming ends the screen with RESULT_OK and caches the scan under the point id P1112,
        // together with the waybill id.
        Screens.tap(Screens.find(scan, "确认"));
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        LocalOrderInfo cached = LocalOrderCacheManager.getInstance().getOrderInfo("P1112");
        assertEquals(Arrays.asList("SF21100001"), Arrays.asList(cached.getScannedOrderList()));
        assertEquals("W10011", cached.getWaybillId());
    }
}
