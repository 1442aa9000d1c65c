/*
 * Robolectric tests that drive the personal-centre screens (the 我的 tab, settings, password change,
 * agreements, car unbinding and the driver's info page) with taps and typing, then check both what
 * the screens show and what the backend's driver record holds afterwards. Each test opens its
 * screen through open, which logs in with password 123456 first. Results are read back through
 * Screens.user() or driverByMobile(Screens.MOBILE). The http helper follows the web pages the app
 * opens by calling the backend over real HTTP.
 */
package com.sytavio.driver.components.personalcenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.sytavio.driver.R;
import com.sytavio.driver.components.account.ui.LoginActivity;
import com.sytavio.driver.components.common.ui.WebViewActivity;
import com.sytavio.driver.components.main.ui.MainActivity;
import com.sytavio.driver.components.personalcenter.personalinfo.PerfectInfoActivity;
import com.sytavio.driver.components.personalcenter.finance.Hands;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.config.ServerConfig;
import app.util.DialogUtils;
import stub.server.Json;
import testing.TestHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The "me" tab, settings, password, agreements, unbinding the car, the driver's info. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {

    /**
     * JUnit creates a new test-class instance for every test, so each test gets its own Backend
     * rule object; the reads below go through TestHost.backend() rather than this field.
     */
    @Rule
    public final TestHost.Backend backend = new TestHost.Backend();

    /**
     * Logs in before starting, so every screen opened here runs as the logged-in driver;
     * Screens.start builds the activity from an explicit intent for cls and returns it typed as T.
     */
    private static <T extends android.app.Activity> T open(Class<T> cls) {
        Screens.login("123456");
        return Screens.start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /**
     * Switches the main screen to the 我的 tab; drain lets the tab's pending work finish so callers
     * search views that already hold the loaded driver.
     */
    private static MainActivity openMeTab() {
        MainActivity main = open(MainActivity.class);
        Screens.tap(main, "我的");
        Screens.drain();
        return main;
    }

    @Test
    public void meTabShowsTheDriverAndOpensItsEntries() {
        MainActivity main = openMeTab();
        // Both texts must be found on the decor view, so the tab has filled in the driver's name
        // and carrier line.
        assertNotNull(Screens.find(main.getWindow().getDecorView(), "张建国"));
        assertNotNull(Screens.find(main.getWindow().getDecorView(), "承运商：上海速达运输有限公司"));
        Screens.tap(main, "设置");
        Screens.next(SettingActivity.class);
    }

    /** The face-check count dialog of the info page hands its one listener 确定 as the positive button and 取消 as the negative. */
    @Test
    public void countDialogButtonsReachTheListenerAsThemselves() {
        PerfectInfoActivity page = open(PerfectInfoActivity.class);
        List<Integer> clicked = new ArrayList<>();
        // Both dialogs use the same listener, which records `which` and dismisses, so clicked
        // gains one entry per tapped button and the second dialog is the latest one when 取消 is
        // tapped.
        DialogUtils.showCountDialog(page, 2, (dialog, which) -> { clicked.add(which); dialog.dismiss(); });
        Screens.tapDialog("确定");
        DialogUtils.showCountDialog(page, 2, (dialog, which) -> { clicked.add(which); dialog.dismiss(); });
        Screens.tapDialog("取消");
        // Order matters: the list must be exactly positive then negative, matching the tap order.
        assertEquals(Arrays.asList(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE), clicked);
    }

    @Test
    public void workCitiesAreChosenAndSaved() {
        SettingActivity settings = open(SettingActivity.class);
        // Before any choice, no view on the settings page may show "--".
        assertEquals(null, Screens.find(settings.getWindow().getDecorView(), "--"));
        Screens.tap(settings, "工作城市");
        WorkCityMultiSelectActivity cities = Screens.next(WorkCityMultiSelectActivity.class);
        ListView list = cities.findViewById(R.id.list_view);
        // Only the row at position 1 is clicked, yet two adcodes are saved below, so the list
        // starts with one city already ticked.
        list.performItemClick(null, 1, 1);
        Screens.tap(cities, "确定");
        // Hands the picker's result back to the settings page, as the system would when the picker
        // finishes.
        Screens.deliver(cities, settings);
        // The user record holds the choice as a JSON array string, 310100 before 320100, and the
        // row shows the names joined by a full-width comma.
        assertEquals("[\"310100\",\"320100\"]", Screens.user().get("receive_task_adcodes").toString());
        assertNotNull(Screens.find(settings.getWindow().getDecorView(), "上海市，南京市"));
    }

    @Test
    public void deleteAccountIsRefusedWhileWorksAreOpen() {
        // Set on the user record before open logs in, so the session reads driver_type 300.
        Screens.user().addProperty("driver_type", 300);
        SettingActivity settings = open(SettingActivity.class);
        Screens.tap(settings, "注销账号");
        assertNotNull(Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您还有未完成的运单，暂不能注销账号"));
        // canceled_at must stay null, so refusing in the dialog leaves the backend account
        // untouched.
        assertEquals(null, Json.str(TestHost.backend().state().driverByMobile(Screens.MOBILE), "canceled_at"));
    }

    /**
     * Each call opens a fresh page and types old password 123456 (the login one) plus the given
     * new and confirm values, so one test can try several pairs in a row.
     */
    private static void changePassword(String password, String again) {
        ModifyPasswordActivity page = open(ModifyPasswordActivity.class);
        Screens.type(page, R.id.old_password_input, "123456");
        Screens.type(page, R.id.password_input, password);
        Screens.type(page, R.id.confirm_password_input, again);
        Screens.tap(page, "确定");
    }

    /**
     * The backend's stored password for the test mobile shows whether a change went through.
     */
    private static String password() {
        return Json.str(TestHost.backend().state().driverByMobile(Screens.MOBILE), "password");
    }

    @Test
    public void newPasswordEndsTheSessionAndAsksToLogInAgain() {
        changePassword("654321", "654321");
        assertEquals("654321", password());
        // the dialog's heading is 提示, its text the sentence (setTitle / setMessage)
        android.app.Dialog relogin = ShadowDialog.getLatestDialog();
        assertEquals("提示", ((android.widget.TextView) relogin.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("密码修改成功，请重新登录", ((android.widget.TextView) relogin.findViewById(R.id.message)).getText().toString());
        Screens.tapDialog("确定");
        // Confirming the dialog must start LoginActivity, which shows the session ended.
        Screens.next(LoginActivity.class);
    }

    @Test
    public void shortOrMismatchedPasswordIsRefused() {
        // Five characters break the at-least-six rule; 654320 then differs from 654321 only in its
        // last digit and trips the mismatch check.
        changePassword("12345", "12345");
        assertEquals("密码长度不能少于6位", Screens.toast());
        changePassword("654321", "654320");
        assertEquals("两次输入的密码不一致", Screens.toast());
        // After both refusals the stored password is still the original.
        assertEquals("123456", password());
    }

    @Test
    public void eachAgreementOpensItsPage() {
        ProtocolListActivity page = open(ProtocolListActivity.class);
        Screens.tap(page, "隐私政策");
        Intent web = TestHost.nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The url extra is compared against ServerConfig, not against a literal.
        assertEquals(ServerConfig.getPrivacyPolicyUrl(), web.getStringExtra("url"));
        Screens.tap(page, "用户协议");
        assertEquals(ServerConfig.getUserProtocolUrl(), TestHost.nextStarted().getStringExtra("url"));
    }

    @Test
    public void unbindCarOpensThePartnerPageWhichUnbindsTheCar() throws Exception {
        Screens.user().addProperty("driver_type", 100);
        MainActivity main = openMeTab();
        Screens.tap(main, "解绑车辆");
        Screens.tapDialog("确定");
        Intent page = TestHost.nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("url");
        // GET on the url the app hands the web page; the body must name the plate 沪A12345.
        assertTrue(http("GET", url).contains("沪A12345"));
        // Takes everything after "session=" (8 characters); for "...?session=abc" this gives
        // "abc", and any later parameters would be kept too.
        String session = url.substring(url.indexOf("session=") + 8);
        assertTrue(http("POST", TestHost.backend().address() + "/h5/zhaoyouwang/unbind?session=" + session + "&car_id=C50001").contains("已解绑"));
        // The default 1 makes a missing bound field fail the check, just as a still-bound car
        // does.
        assertEquals(0, Json.num(VehicleTest.car(), "bound", 1));
    }

    /**
     * For status 400 or above getInputStream throws, so the error stream is read instead and
     * callers can assert on error bodies; the body is decoded as UTF-8.
     */
    private static String http(String method, String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Taps the edit button and confirms its dialog, leaving the page in edit mode for the caller.
     */
    private static PerfectInfoActivity editVerifiedInfo() {
        PerfectInfoActivity page = open(PerfectInfoActivity.class);
        Screens.click(page.findViewById(R.id.btn_edit_verified));
        Screens.tapDialog("确定");
        return page;
    }

    @Test
    public void verifiedInfoIsChangedAndAuditedAgain() throws Exception {
        PerfectInfoActivity page = editVerifiedInfo();
        assertEquals(null, Screens.toast());
        Screens.click(page.findViewById(R.id.iv_avatar));
        // Tapping the image view first asks for a photo; Hands.pickPhoto then answers with the
        // named file.
        Hands.pickPhoto(page, "avatar.jpg");
        Screens.click(page.findViewById(R.id.iv_driving_license));
        Hands.pickPhoto(page, "driver_license.jpg");
        // The first-issue date reads 2005-05-20 once driver_license.jpg is picked, although the
        // test never types it.
        assertEquals("2005-05-20", ((android.widget.TextView) page.findViewById(R.id.tv_license_initial_get_date)).getText().toString());
        Screens.type(page, R.id.et_live_address, "上海市徐汇区漕溪北路88号");
        // The same edit button now submits the changes.
        Screens.click(page.findViewById(R.id.btn_edit_verified));
        assertEquals("上海市徐汇区漕溪北路88号", Json.str(Screens.user(), "live_address"));
        assertTrue(Json.str(Screens.user(), "avatar").endsWith(".jpg"));
        // Default 0 makes a missing status fail; 3 is the value after resubmission.
        assertEquals(3, Json.num(Screens.user(), "info_verify_status", 0));
    }

    @Test
    public void anEmptyLiveAddressIsRefused() {
        PerfectInfoActivity page = editVerifiedInfo();
        // A lone space must be refused like an empty field.
        Screens.type(page, R.id.et_live_address, " ");
        Screens.click(page.findViewById(R.id.btn_edit_verified));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.live_address_required), Screens.toast());
        assertEquals(3, Json.num(Screens.user(), "info_verify_status", 0));
    }
}
