/*
 * Drives the account screens end to end under Robolectric against the backend from TestHost. Each
 * case opens a screen, types into its fields and taps as a user would. It then checks the session,
 * the next started activity or the data the backend stored. Helpers open activities, pace taps on
 * the scheduler's clock, and search view trees for text or a WebView. The backend keeps its state
 * between cases, so cases that change shared settings or a password restore them in finally
 * blocks. Every case starts logged out, with no tracked screens.
 */
package com.sytavio.driver.components.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.sytavio.driver.R;
import com.sytavio.driver.components.account.bean.LoginBean;
import com.sytavio.driver.components.common.ui.WebViewActivity;
import com.sytavio.driver.components.main.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import account.AccountApi;
import app.util.UserSession;
import driverapi.DriverApi;
import network.ApiClient;
import stub.server.Json;
import testing.TestHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs: password and SMS login, sign-up, first-login profile, reset, avatar, session expiry, deep links. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Runs before each case. Because the session is cleared, cases that need a driver call logIn
     * themselves.
     */
    @Before
    public void loggedOut() {
        UserSession.getInstance().clear();
        // The screens of earlier tests are gone, as the host would have destroyed them.
        for (Activity a : new java.util.ArrayList<>(app.util.ActivityTracker.getInstance().getActivities())) {
            // The loop runs over a copy, so the tracker's own list may change while entries are
            // destroyed.
            app.util.ActivityTracker.getInstance().onActivityDestroyed(a);
        }
    }

    /** Phone and password log in: the driver is in the session and the app goes on to the main screen. */
    @Test
    public void passwordLogin() {
        LoginActivity login = open(LoginActivity.class, null);
        ((TextView) login.findViewById(R.id.separatorEdit)).setText("13800138000");
        ((TextView) login.findViewById(R.id.editText)).setText("123456");
        tap(login.findViewById(R.id.checkTwo));
        tap(login.findViewById(R.id.button));

        // A null from nextStarted means the main screen was not started; after a good login it
        // must have been.
        assertNotNull(TestHost.nextStarted(MainActivity.class));
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertEquals("张建国", UserSession.getInstance().getUser().getName());
    }

    /** A wrong password shows the server's message and leaves no session. */
    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = open(LoginActivity.class, null);
        ((TextView) login.findViewById(R.id.separatorEdit)).setText("13800138000");
        ((TextView) login.findViewById(R.id.editText)).setText("000000");
        tap(login.findViewById(R.id.checkTwo));
        tap(login.findViewById(R.id.button));

        // The latest toast's view is searched with find, which matches a TextView anywhere in it
        // that contains the message.
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull(toast);
        assertTrue(find(toast.getView(), "手机号或密码错误") != null);
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertNull(TestHost.nextStarted(MainActivity.class));
    }

    /** An SMS login of a new mobile goes to the first-login profile, which registers and logs in. */
    @Test
    public void smsLoginOfNewMobileCompletesTheProfile() {
        LoginActivity login = open(LoginActivity.class, null);
        // textFive is tapped first, and the fields used after it differ from those of the password
        // login.
        tap(login.findViewById(R.id.textFive));
        ((TextView) login.findViewById(R.id.phone_input)).setText("13900000001");
        tap(login.findViewById(R.id.agree_check));
        tap(login.findViewById(R.id.get_code_text));
        ((TextView) login.findViewById(R.id.login_code_input)).setText(TestHost.backend().smsCode("13900000001"));
        tap(login.findViewById(R.id.login_button));

        PerfectInfoFirstLoginActivity profile = (PerfectInfoFirstLoginActivity) TestHost.startNext(PerfectInfoFirstLoginActivity.class);
        // Feeds an avatar path in the "data" extra straight through onActivityResult, instead of a
        // real picker, before the form is saved.
        profile.onActivityResult(4, Activity.RESULT_OK, new Intent().putExtra("data", "/files/seed/avatar.jpg"));
        fillProfile(profile, "王五");

        assertNotNull(TestHost.backend().state().driverByMobile("13900000001"));
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertEquals("王五", UserSession.getInstance().getUser().getName());
    }

    /** Sign-up proves the mobile by SMS, then the form registers the driver and returns to login. */
    @Test
    public void signUp() {
        SignUpCodeActivity code = open(SignUpCodeActivity.class, null);
        TextView mobile = code.findViewById(R.id.mobile_input), input = code.findViewById(R.id.code_input);
        assertEquals("请输入手机号", mobile.getHint().toString());
        assertEquals("请输入验证码", input.getHint().toString());
        assertEquals("获取验证码", ((TextView) code.findViewById(R.id.get_code_hint)).getText().toString());
        // indexOfChild compares positions in the shared parent: the mobile field must come before
        // the code field.
        assertTrue(((ViewGroup) mobile.getParent()).indexOfChild(mobile) < ((ViewGroup) mobile.getParent()).indexOfChild(input));
        mobile.setText("13900000002");
        tap(code.findViewById(R.id.get_code_hint));
        ((TextView) code.findViewById(R.id.code_input)).setText(TestHost.backend().smsCode("13900000002"));
        tap(code.findViewById(R.id.next_button));

        SignUpActivity form = (SignUpActivity) TestHost.startNext(SignUpActivity.class);
        form.onActivityResult(4, Activity.RESULT_OK, new Intent().putExtra("data", "/files/seed/avatar.jpg"));
        fillProfile(form, "李四");

        // The stored driver record keeps the entered name under user.driver_name.
        JsonObject driver = TestHost.backend().state().driverByMobile("13900000002");
        assertNotNull(driver);
        assertEquals("李四", Json.str(Json.obj(driver, "user"), "driver_name"));
        assertNotNull(TestHost.nextStarted(LoginActivity.class));
    }

    /** The password is reset with an SMS code; the new one logs in. */
    @Test
    public void resetPassword() {
        // The record is fetched before the change, so the finally block can put the original
        // password back on it.
        JsonObject driver = TestHost.backend().state().driverByMobile("13800138000");
        try {
            ResetPasswordActivity reset = open(ResetPasswordActivity.class, null);
            ((TextView) reset.findViewById(R.id.phone_input)).setText("13800138000");
            tap(reset.findViewById(R.id.send_code_text));
            ((TextView) reset.findViewById(R.id.verify_code_input)).setText(TestHost.backend().smsCode("13800138000"));
            ((TextView) reset.findViewById(R.id.password_input)).setText("654321");
            ((TextView) reset.findViewById(R.id.confirm_password_input)).setText("654321");
            tap(reset.findViewById(R.id.password_submit_button));

            assertTrue(reset.isFinishing());
            // A direct API login with the new password, the same call logIn uses, must answer code
            // 0.
            assertEquals(0, ApiClient.create(AccountApi.class).login("wlst", "13800138000", "654321", "", "").blockingFirst().getCode());
        } finally {
            // Restores the original password even when an assertion fails, since passwordLogin and
            // logIn depend on it.
            driver.addProperty("password", "123456");
        }
    }

    /** A new driver picks an avatar and uploads it; the stand-in keeps it and the app goes on to the main screen. */
    @Test
    public void uploadAvatar() {
        // The upload is sent with the session's token, so a login must come first.
        logIn();
        UploadAvatarActivity upload = open(UploadAvatarActivity.class, null);
        assertEquals("上传头像", ((TextView) upload.findViewById(R.id.title_text)).getText().toString());
        assertTrue(((TextView) upload.findViewById(R.id.caption_text)).length() > 0);
        // Hands the chosen file path to the screen directly in the "data" extra.
        upload.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("data", "/files/seed/new_avatar.jpg"));
        tap(upload.findViewById(R.id.form_submit_button));

        // The backend's stored avatar must equal exactly the path that was submitted.
        assertEquals("/files/seed/new_avatar.jpg", Json.str(Json.obj(TestHost.backend().state().driverByMobile("13800138000"), "user"), "avatar"));
        assertNotNull(TestHost.nextStarted(MainActivity.class));
        assertTrue(upload.isFinishing());
    }

    /** An answer "not logged in" (-2) clears the session and restarts at login. */
    @Test
    public void expiredSessionRestartsAtLogin() {
        logIn();
        // Removing the current token on the backend makes the next authenticated call fail, and
        // the upload below is that call.
        TestHost.backend().state().dropToken(UserSession.getInstance().getToken());
        UploadAvatarActivity upload = open(UploadAvatarActivity.class, null);
        upload.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("data", "/files/seed/x.jpg"));
        tap(upload.findViewById(R.id.form_submit_button));

        assertNotNull(TestHost.nextStarted(LoginActivity.class));
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    /** A deep link to an H5 page opens the web page; logged out it restarts at login. */
    @Test
    public void deepLinks() {
        logIn();
        // Uri.encode escapes the H5 address, so its own ?, = and / stay inside the url parameter's
        // value.
        String url = TestHost.backend().address() + "/h5/contract?contract_id=K30001";
        open(MainActivity.class, Uri.parse("/h5?url=" + Uri.encode(url)));
        Intent web = TestHost.nextStarted(WebViewActivity.class);
        assertNotNull(web);
        // toUri(0) serialises the intent including its extras, so the contract ID shows up
        // wherever the intent carries it.
        assertTrue(web.toUri(0).contains("K30001"));

        // With the session cleared, a link to another page must end at login instead.
        UserSession.getInstance().clear();
        open(MainActivity.class, Uri.parse("/personalcenter/perfectInfo"));
        assertNotNull(TestHost.nextStarted(LoginActivity.class));
    }

    /** With the captcha on, login opens the verify page; its answer (ticket) goes with the login. */
    @Test
    public void captchaBeforeLogin() throws Exception {
        // captcha_enabled is shared backend state. It is set to 1 here and back to 0 in finally,
        // so other logins skip the captcha.
        JsonObject account = TestHost.backend().state().shared("account");
        account.addProperty("captcha_enabled", 1);
        try {
            LoginActivity login = open(LoginActivity.class, null);
            ((TextView) login.findViewById(R.id.separatorEdit)).setText("13800138000");
            ((TextView) login.findViewById(R.id.editText)).setText("123456");
            tap(login.findViewById(R.id.checkTwo));
            tap(login.findViewById(R.id.button));
            // The login screen starts VerifyCodeActivity for a result, and that same intent is
            // used to build the verify screen.
            Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
            assertEquals(VerifyCodeActivity.class.getName(), request.getComponent().getClassName());
            VerifyCodeActivity verify = Robolectric.buildActivity(VerifyCodeActivity.class, request).setup().get();
            // The verify screen must have loaded the bundled verify_code.html asset.
            assertTrue(shadowOf(findWebView(verify.getWindow().getDecorView())).getLastLoadedUrl().startsWith("file:///android_asset/verify_code.html"));

            // What the page's script does: fetch a captcha, send its code, hand the answer to the bridge.
            String randstr = new com.google.gson.JsonParser().parse(http("GET", "/v1/account/captcha", null)).getAsJsonObject()
                    .getAsJsonObject("data").get("randstr").getAsString();
            // The code stored on the backend for that randstr is posted, and the reply's whole
            // data object becomes the answer.
            String answer = new com.google.gson.JsonParser().parse(http("POST", "/v1/account/captcha/verify",
                    "randstr=" + randstr + "&code=" + TestHost.backend().state().lastCode("captcha", randstr))).getAsJsonObject()
                    .getAsJsonObject("data").toString();
            Object bridge = shadowOf(findWebView(verify.getWindow().getDecorView())).getJavascriptInterface("jsBridge");
            // The bridge method is found by reflection and made accessible, so it can be invoked
            // whatever its access modifier.
            java.lang.reflect.Method getData = bridge.getClass().getDeclaredMethod("getData", String.class);
            getData.setAccessible(true);
            getData.invoke(bridge, answer);
            assertTrue(verify.isFinishing());
            // Hands the verify screen's result code and intent back to login as the framework
            // would; the advance then lets the login request finish.
            shadowOf(login).receiveResult(request, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
            TestHost.advance(100);

            assertNotNull(TestHost.nextStarted(MainActivity.class));
            assertTrue(UserSession.getInstance().isLoggedIn());
        } finally {
            account.addProperty("captcha_enabled", 0);
        }
    }

    /** The stand-in reports a newer version: the launcher offers the update with its notes; 立即更新 hands the seeded APK to the installer. */
    @Test
    public void newerVersionOffersTheUpdate() {
        JsonObject update = TestHost.backend().state().shared("update");
        // The version is raised here and set back to 1 in finally, so only this case sees a newer
        // version.
        update.addProperty("version_code", 2);
        try {
            // Stored before the launcher opens, so the launcher finds it when it starts.
            app.util.PrefsUtils.putBoolean("privacy_protocol", true);
            com.sytavio.driver.components.main.ui.LauncherActivity launcher = open(com.sytavio.driver.components.main.ui.LauncherActivity.class, null);
            org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
            // If the launcher asked for permissions, all of them are granted and the result is
            // delivered with an array of zeros, which equals PERMISSION_GRANTED for each entry.
            if (request != null) {
                shadowOf(launcher.getApplication()).grantPermissions(request.requestedPermissions);
                launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
            }
            // One second lets the update check answer and its dialog appear.
            TestHost.advance(1000);
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertNotNull(dialog);
            assertTrue(dialog.isShowing());
            assertNotNull(find(dialog.getWindow().getDecorView(), "优化工作台加载速度"));
            tap(find(dialog.getWindow().getDecorView(), "立即更新"));
            Intent install = TestHost.nextStarted();
            // The installer intent's type must be the APK MIME type; a missing intent fails this
            // assertion instead of throwing.
            assertEquals("application/vnd.android.package-archive", install == null ? null : install.getType());
        } finally {
            update.addProperty("version_code", 1);
        }
    }

    /** Holding the logo 5 s opens the debug panel; its restart writes the address setting. */
    @Test
    public void debugPanelWritesTheServerAddress() {
        LoginActivity login = open(LoginActivity.class, null);
        View logo = login.findViewById(R.id.imageView);
        // The touch goes down at time 0 and up at 5100 ms after the clock has advanced 5100 ms,
        // which is just over the 5-second hold.
        logo.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        TestHost.advance(5100);
        logo.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 5100, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        com.sytavio.driver.components.main.ui.DebugActivity debug =
                (com.sytavio.driver.components.main.ui.DebugActivity) TestHost.startNext(com.sytavio.driver.components.main.ui.DebugActivity.class);

        TextView address = debug.findViewById(R.id.address_input);
        tap(debug.findViewById(R.id.test_server_button));
        // test_server_button fills the field with a preset address, which is checked here before
        // being replaced.
        assertEquals("http://203.0.113.20:11009/", address.getText().toString());
        // The stand-in's own address, as a user types it, so nothing calls the fixed one.
        String local = TestHost.backend().address() + "/";
        address.setText(local);
        tap(debug.findViewById(R.id.base_right_text));
        android.app.Dialog restart = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The restart prompt is an AlertDialog, and its positive button confirms the restart.
        tap(((android.app.AlertDialog) restart).getButton(android.content.DialogInterface.BUTTON_POSITIVE));

        // The setting must hold the typed address exactly, including its trailing slash.
        assertEquals(local, app.util.PrefsUtils.getString2("server_address", null));
        assertNotNull(TestHost.nextStarted(com.sytavio.driver.components.main.ui.LauncherActivity.class));
    }

    /**
     * Depth-first search for the first WebView in a view tree; returns null if there is none.
     */
    private static WebView findWebView(View root) {
        if (root instanceof WebView) return (WebView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                WebView v = findWebView(((ViewGroup) root).getChildAt(i));
                if (v != null) return v;
            }
        }
        return null;
    }

    /** An unsigned request to the stand-in, as the verify page's script sends it. */
    private static String http(String method, String path, String form) throws Exception {
        // Opens a plain connection to the backend's address plus path, bypassing the app's API
        // client.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(TestHost.backend().address() + path).openConnection();
        c.setRequestMethod(method);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The body is written before the response is read, which sends it; the form is encoded
            // as UTF-8.
            c.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        // getInputStream throws IOException on an HTTP error status, so a failed call fails the
        // case; the body is read whole as UTF-8.
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /**
     * Fills the name and matching passwords, ticks first_radio and agree_check, then saves. The
     * save tap comes last so the form is complete when it is submitted.
     */
    private static void fillProfile(Activity form, String name) {
        ((TextView) form.findViewById(R.id.name_edit)).setText(name);
        ((TextView) form.findViewById(R.id.password_edit)).setText("123456");
        ((TextView) form.findViewById(R.id.confirm_password_edit)).setText("123456");
        tap(form.findViewById(R.id.first_radio));
        tap(form.findViewById(R.id.agree_check));
        tap(form.findViewById(R.id.save_button));
    }

    /** As LoginFragment does: the login answer goes to the session, then the driver info. */
    private static void logIn() {
        // Each call blocks for its answer. The driver info is fetched after saveLogin, so it is
        // requested with the new session.
        LoginBean bean = ApiClient.create(AccountApi.class).login("wlst", "13800138000", "123456", "", "").blockingFirst().getData();
        UserSession.getInstance().saveLogin(bean);
        UserSession.getInstance().setUser(ApiClient.create(DriverApi.class).getDriverInfo().blockingFirst().getData());
        // setUid reads the user stored just before, so it must follow setUser.
        UserSession.getInstance().setUid(UserSession.getInstance().getUser().getUid());
    }

    private static <A extends Activity> A open(Class<A> cls, Uri data) {
        // A null data leaves the intent without a URI; only the deep-link case passes one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).setData(data);
        // setup() takes the activity through create, start and resume, so its views exist on
        // return.
        A a = Robolectric.buildActivity(cls, intent).setup().get();
        // advance(100) lets work the screen posted during startup run before the caller goes on.
        TestHost.advance(100);
        return a;
    }

    /** Taps as a user does: apart from the last tap (the app throttles taps), then lets the screen update. */
    private static void tap(View v) {
        // With 600 ms before and 100 ms after each click, consecutive clicks are at least 700 ms
        // apart.
        TestHost.advance(600);
        v.performClick();
        TestHost.advance(100);
    }

    private static View find(View root, String text) {
        // Returns the first TextView, depth-first, whose text contains the given text. Buttons
        // match too, since they are TextViews. Returns null if none matches.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }
}
