/*
 * Each test logs the seeded driver in through Screens, starts one complaint or message screen,
 * drives it by the text it shows, and then checks the driver's record on the test backend to see
 * what the app sent. Complaint tests read the "complaints" array. Message tests read "read_ids"
 * and the unread count from the API. The last test runs MainActivity through a leave-and-return
 * cycle. Screen starts are kept in TestHost's queue, so a test must take or drain them in the
 * order the app made them.
 */
package com.sytavio.driver.components.personalcenter;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sytavio.driver.R;
import com.sytavio.driver.components.common.ui.WebViewActivity;
import com.sytavio.driver.components.main.ui.MainActivity;
import com.sytavio.driver.components.personalcenter.complaint.ComplaintDetailActivity;
import com.sytavio.driver.components.personalcenter.complaint.ComplaintEditActivity;
import com.sytavio.driver.components.personalcenter.complaint.ComplaintListActivity;
import com.sytavio.driver.components.personalcenter.message.MessageDetailActivity;
import com.sytavio.driver.components.personalcenter.message.MessageListActivity;
import com.sytavio.driver.components.personalcenter.personalinfo.PerfectInfoActivity;
import com.sytavio.driver.components.workbench.WaybillChooseActivity;

import org.junit.Rule;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import db.MessageApi;
import network.ApiClient;
import stub.server.Json;
import testing.TestHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Complaints, the message centre and the announcement. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintMessageTest {

    /**
     * JUnit wraps every test in this rule, and open's login calls the backend, so the rule has to
     * be declared on each test class that logs in.
     */
    @Rule
    public final TestHost.Backend backend = new TestHost.Backend();

    /**
     * Reads the array again on every call, so comparing its size before and after a submit shows
     * exactly what the submit appended.
     */
    private static JsonArray complaints() {
        return Json.arr(Json.obj(TestHost.backend().state().driverByMobile(Screens.MOBILE), "complaint"), "complaints");
    }

    /**
     * Logs in before starting the screen so the screen's first requests carry the seeded driver's
     * session; "123456" is the seeded password.
     */
    private static <T extends android.app.Activity> T open(Class<T> cls) {
        Screens.login("123456");
        return Screens.start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    @Test
    public void complaintAboutAWaybillIsSubmitted() {
        int before = complaints().size();
        ComplaintEditActivity form = open(ComplaintEditActivity.class);
        Screens.tap(form, "运单问题");
        Screens.click(form.findViewById(R.id.waybill_label));
        // Tapping the waybill label has started the chooser; next builds it only if it was the
        // last screen started.
        WaybillChooseActivity chooser = Screens.next(WaybillChooseActivity.class);
        Screens.tap(chooser, "已完成");
        // Hands the chooser's result back to the form, which then shows the chosen waybill's
        // status text, checked on the next line.
        Screens.deliver(chooser, form);
        assertNotNull(Screens.find(form.getWindow().getDecorView(), "已完成"));
        Screens.type(form, R.id.desc_input, "站点装卸等待时间太长");
        // the add slot after the photos opens the photo picker
        View slot = form.findViewById(R.id.addIv);
        while (!slot.isClickable()) slot = (View) slot.getParent();
        // The loop climbs from the icon to its first clickable ancestor, so the tap reaches the
        // view that owns the click listener.
        Screens.click(slot);
        // Only checks that the picker was started; it is never created, so the complaint is
        // submitted without photos.
        assertNotNull(Screens.next(com.sytavio.driver.components.common.ui.PickPhotoActivity.class));
        Screens.tap(form, "提交");
        // Exactly one entry appended, at the end of the array.
        assertEquals(before + 1, complaints().size());
        JsonObject added = complaints().get(before).getAsJsonObject();
        // The default 0 is returned when the field is absent, so a complaint sent without a type
        // fails here.
        assertEquals(10, Json.num(added, "type", 0));
        assertEquals("站点装卸等待时间太长", Json.str(added, "complaint_desc"));
        assertTrue(Json.str(added, "waybill_id").startsWith("W"));
    }

    @Test
    public void noTypeOrAnEmptyDescriptionCannotBeSubmitted() {
        ComplaintEditActivity form = open(ComplaintEditActivity.class);
        // The submit button starts disabled; a type plus a description of only spaces must still
        // leave it disabled.
        assertFalse(form.findViewById(R.id.form_submit_button).isEnabled());
        Screens.tap(form, "服务投诉");
        Screens.type(form, R.id.desc_input, "   ");
        assertFalse(form.findViewById(R.id.form_submit_button).isEnabled());
    }

    @Test
    public void listShowsTheComplaintsByStatus() {
        ComplaintListActivity list = open(ComplaintListActivity.class);
        Screens.tap(list, "处理中");
        assertNotNull(Screens.find(list.getWindow().getDecorView(), "希望工作台能显示当天总里程。"));
        Screens.tap(list, "已处理");
        assertNotNull(Screens.find(list.getWindow().getDecorView(), "W10007运单的运费少算了一个点位。"));
    }

    @Test
    public void handledComplaintIsRated() {
        ComplaintListActivity list = open(ComplaintListActivity.class);
        Screens.tap(list, "已处理");
        Screens.tap(list, "W10007运单的运费少算了一个点位。");
        ComplaintDetailActivity detail = Screens.next(ComplaintDetailActivity.class);
        android.view.View screen = detail.getWindow().getDecorView();
        assertNotNull(Screens.find(screen, "已完成"));
        assertNotNull(Screens.find(screen, "对处理结果满意吗？"));
        Screens.tap(detail, "满意");
        assertEquals("提交成功", Screens.toast());
        // Looks the complaint up by its id; default 0 makes a missing satisfy_status fail the
        // comparison with 10.
        assertEquals(10, Json.num(Json.find(complaints(), "id", "CP50001"), "satisfy_status", 0));
        // Same decor view as before the tap, so the rating question has been removed from the live
        // screen.
        assertEquals(null, Screens.find(screen, "对处理结果满意吗？"));
    }

    @Test
    public void readingAMessageMarksItRead() {
        MessageListActivity list = open(MessageListActivity.class);
        Screens.tap(list, "平台规则更新");
        Screens.next(MessageDetailActivity.class);
        // Compared as JSON text, so the list must hold exactly the one opened message id, as a
        // string.
        assertEquals("[\"9003\"]", Json.obj(TestHost.backend().state().driverByMobile(Screens.MOBILE), "message")
                .get("read_ids").toString());
        // Asks the API directly rather than a screen, so the count reflects what the backend now
        // stores.
        assertEquals(2, ApiClient.create(MessageApi.class).getUnreadCount().blockingFirst().getData().getUnreadNum());
    }

    /** A message's action goes where a push of its type goes (2001029: the driver's information). */
    @Test
    public void messageActionOpensItsPage() {
        MessageListActivity list = open(MessageListActivity.class);
        Screens.tap(list, "资料审核通过");
        MessageDetailActivity detail = Screens.next(MessageDetailActivity.class);
        Screens.tap(detail, "查看资料");
        // Passes if a PerfectInfoActivity start was recorded after the detail's action tap.
        assertNotNull(TestHost.nextStarted(PerfectInfoActivity.class));
    }

    /** The task hall tab loads the announcement when the driver comes back to it. */
    @Test
    public void taskHallNoticeOpensTheAnnouncement() {
        Screens.login("123456");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestHost.settle();
        MainActivity main = controller.get();
        Screens.tap(main, "接单大厅");
        // A full pause-to-resume round trip, the "comes back" that triggers the announcement load.
        controller.pause().stop().restart().start().resume();
        TestHost.settle();
        Screens.drain();
        Screens.tap(main, "春节期间配送安排");
        Intent page = TestHost.nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The announcement body travels in the "content" extra rather than as a url.
        assertTrue(page.getStringExtra("content").contains("春节期间"));
    }
}
