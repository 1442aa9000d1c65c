/*
 * Robolectric tests that drive the exception screens through the Screens helper. Each test opens
 * an activity from an intent, taps views it finds by text or by id name, and returns a chosen
 * photo through Screens.picked. It then checks the screen's result and what a newly opened list,
 * or a direct WaybillApi call, shows afterwards. The GPS provider is switched on or off per test
 * through the shadow LocationManager, because whether a point report is sent depends on it.
 */
package com.sytavio.driver.components.workbench.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.EditText;

import com.sytavio.driver.components.common.ui.PickPhotoActivity;
import com.sytavio.driver.components.workbench.order.Screens;
import com.sytavio.driver.service.LocationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api2.WaybillApi;
import network.ApiClient;
import testing.TestHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Point exception reports, a waybill's exceptions and their proof, handover photos. */
@RunWith(RobolectricTestRunner.class)
public class ExceptionScreensTest {

    /**
     * Runs before every test, so each test starts signed in and its screens and API calls act for
     * the same driver.
     */
    @Before
    public void signIn() {
        Screens.signIn();
    }

    /** A point exception reported with type, remark, photo and place shows in the point's list. */
    @Test
    public void reportedExceptionShowsInTheList() {
        Context app = RuntimeEnvironment.getApplication();
        // Enabling GPS and starting LocationService, then settling, makes a location available
        // before the report is submitted; the GPS-off test leaves both out.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LocationService.start(app);
        TestHost.settle();

        // The list for W10001/P1102 must not show the type yet, so its appearance at the end can
        // only come from this report.
        ReportExceptionListActivity list = Screens.open(ReportExceptionListActivity.class,
                Screens.intent(ReportExceptionListActivity.class).putExtra("waybill_id", "W10001").putExtra("ext_point_id", "P1102"));
        assertFalse(Screens.shows(list, "封签破损"));
        Screens.tap(Screens.find(list, "上报异常"));
        // The intent is kept because receiveResult below must be given the same intent for the
        // list to take the result as the answer to this start.
        Intent open = Screens.started(ReportExceptionActivity.class);
        ReportExceptionActivity report = Screens.open(ReportExceptionActivity.class, open);

        // Tapping the type field and then "确定" accepts whatever the picker has selected; the final
        // check shows this yields "封签破损".
        Screens.tap(Screens.find(report, "tv_exception_type"));
        Screens.tap(Screens.find(report, "确定"));
        ((EditText) Screens.find(report, "et_submit_mark")).setText("封签撕裂，已拍照");
        // With a type and a remark but no photo, submit stays disabled; the photo alone enables
        // it.
        assertFalse(Screens.find(report, "btn_submit").isEnabled());
        Screens.tap(Screens.find(report, "receipt_pic_image"));
        // picked answers the PickPhotoActivity start that the tap caused, delivering the URL as
        // the chosen photo.
        Screens.picked(report, Screens.started(PickPhotoActivity.class), "http://127.0.0.1/files/j1/seal.jpg");
        assertTrue(Screens.find(report, "btn_submit").isEnabled());
        Screens.tap(Screens.find(report, "btn_submit"));
        assertEquals(Activity.RESULT_OK, shadowOf(report).getResultCode());

        // The list shows the new entry only after it gets RESULT_OK for the report and
        // TestHost.settle lets its reload finish.
        shadowOf(list).receiveResult(open, Activity.RESULT_OK, null);
        TestHost.settle();
        assertTrue(Screens.shows(list, "封签破损"));
        assertTrue(Screens.shows(list, "封签撕裂，已拍照"));
    }

    /** With GPS off the report asks for the location setting and nothing is sent. */
    @Test
    public void reportWithGpsOffAsksForTheSettingAndSendsNothing() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // GPS is off and LocationService is not started, unlike the first test.
        ReportExceptionActivity report = Screens.open(ReportExceptionActivity.class, Screens.intent(ReportExceptionActivity.class)
                .putExtra("waybill_id", "W10001").putExtra("ext_point_id", "P1103"));
        Screens.tap(Screens.find(report, "tv_exception_type"));
        Screens.tap(Screens.find(report, "确定"));
        ((EditText) Screens.find(report, "et_submit_mark")).setText("车辆故障");
        Screens.tap(Screens.find(report, "receipt_pic_image"));
        Screens.picked(report, Screens.started(PickPhotoActivity.class), "http://127.0.0.1/files/j1/gps.jpg");
        Screens.tap(Screens.find(report, "btn_submit"));

        // This lookup must find the "位置权限" prompt, and the screen must stay open instead of
        // finishing as it does on a successful send.
        Screens.find(report, "位置权限");
        assertFalse(report.isFinishing());
        // A new list for the same point is the proof that nothing reached the server.
        ReportExceptionListActivity list = Screens.open(ReportExceptionListActivity.class,
                Screens.intent(ReportExceptionListActivity.class).putExtra("waybill_id", "W10001").putExtra("ext_point_id", "P1103"));
        assertFalse(Screens.shows(list, "车辆故障"));
    }

    /** A waybill's exceptions; one awaiting proof gets seal number, remark and photo and goes to review. */
    @Test
    public void proofSendsTheExceptionToReview() {
        // The intent is kept so the same waybill list can be reopened after the proof is sent.
        Intent exceptions = Screens.intent(ExceptionListActivity.class).putExtra("id", "W10006");
        ExceptionListActivity list = Screens.open(ExceptionListActivity.class, exceptions);
        // W10006 must hold at least one exception awaiting proof and one already handled.
        assertTrue(Screens.shows(list, "待举证"));
        assertTrue(Screens.shows(list, "已处理"));

        Screens.tap(Screens.find(list, "去处理"));
        ExceptionProofActivity proof = Screens.open(ExceptionProofActivity.class, Screens.started(ExceptionProofActivity.class));
        assertTrue(Screens.shows(proof, "货物破损"));
        ((EditText) Screens.find(proof, "et_seal_logo")).setText("SH0012345");
        ((EditText) Screens.find(proof, "et_submit_mark")).setText("交接时外包装完好");
        // Seal number and remark without a photo keep submit disabled.
        assertFalse(Screens.find(proof, "btn_submit").isEnabled());
        Screens.tap(Screens.find(proof, "receipt_pic_image"));
        Screens.picked(proof, Screens.started(PickPhotoActivity.class), "http://127.0.0.1/files/j2/proof.jpg");
        Screens.tap(Screens.find(proof, "btn_submit"));
        assertEquals("提交成功", Screens.toast());
        // Finishing after the success toast means the proof screen closes itself on a successful
        // send.
        assertTrue(proof.isFinishing());

        // Reopening the list from the same intent loads it again, so the status change comes from
        // the server and not from screen state.
        list = Screens.open(ExceptionListActivity.class, exceptions);
        assertFalse(Screens.shows(list, "待举证"));
        assertTrue(Screens.shows(list, "审核中"));
        // The index picks one of several "查看" entries; the check that follows requires it to be
        // the one whose detail shows the seal number just sent.
        Screens.tap(Screens.find(list, "查看", 2));
        ExceptionDetailActivity shown = Screens.open(ExceptionDetailActivity.class, Screens.started(ExceptionDetailActivity.class));
        // The screen's texts are passed as the failure message, so a failed check prints what the
        // detail showed.
        assertTrue(Screens.texts(shown), Screens.shows(shown, "SH0012345"));
    }

    /** The handover proof needs both photos and the serial number, then uploads them to the point. */
    @Test
    public void handoverPhotosAreUploaded() {
        // With these extras the screen opens in the mode titled "交接凭证"; the numeric and boolean
        // extras are passed through as they stand.
        FeederTaskPhotoActivity screen = Screens.open(FeederTaskPhotoActivity.class, Screens.intent(FeederTaskPhotoActivity.class)
                .putExtra("waybill_id", "W10014").putExtra("point_id", "P1141").putExtra("business_type", 50)
                .putExtra("proof", true).putExtra("last", false));
        assertTrue(Screens.shows(screen, "交接凭证"));

        Screens.tap(Screens.find(screen, "pic_add_one"));
        Screens.picked(screen, Screens.started(PickPhotoActivity.class), "http://127.0.0.1/files/j3/sheet.jpg");
        Screens.tap(Screens.find(screen, "pic_add_two"));
        Screens.picked(screen, Screens.started(PickPhotoActivity.class), "http://127.0.0.1/files/j3/truck.jpg");
        // pic_title acts as the submit control: with both photos chosen it stays disabled until
        // the remark field holds the serial.
        assertFalse(Screens.find(screen, "pic_title").isEnabled());
        ((EditText) Screens.find(screen, "pic_remark_edit")).setText("SN20240001");
        assertTrue(Screens.find(screen, "pic_title").isEnabled());

        Screens.tap(Screens.find(screen, "pic_title"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The point's detail is read back through WaybillApi; two images means one per picked
        // photo was uploaded.
        assertEquals(2, ApiClient.create(WaybillApi.class).getPointDetail("P1141").blockingFirst().getData().getImages().size());
    }
}
