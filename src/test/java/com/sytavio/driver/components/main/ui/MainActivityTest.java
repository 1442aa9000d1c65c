package com.sytavio.driver.components.main.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.sytavio.driver.R;
import com.sytavio.driver.components.account.bean.LoginBean;
import com.sytavio.driver.components.account.bean.User;
import com.sytavio.driver.components.driverhome.DriverHomeActivity;
import com.sytavio.driver.components.driverhome.DriverHomeFragment;
import com.sytavio.driver.components.personalcenter.finance.MyBillListActivity;
import com.sytavio.driver.components.workbench.WorkConfirmActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import account.AccountApi;
import app.push2.PushAnalyticsHelper;
import app.util.UserSession;
import driverapi.DriverApi;
import network.ApiClient;
import response.ApiResponse;
import stub.server.Json;
import testing.TestHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen after login: tabs, attendance confirm, popup, sign-in, bill badge, prompts, push. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private JsonObject driver;

    @Before
    public void logIn() throws Exception {
        java.lang.reflect.Field last = app.util.ClickThrottle.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        ShadowLog.clear();
        ApiResponse<LoginBean> login = ApiClient.create(AccountApi.class)
                .login("wlst", "13800138000", "123456", null, null).blockingFirst();
        UserSession.getInstance().saveLogin(login.getData());
        User user = ApiClient.create(DriverApi.class).getDriverInfo().blockingFirst().getData();
        UserSession.getInstance().setUser(user);
        UserSession.getInstance().setUid(user.getUid());
        PushAnalyticsHelper.startPageTracking(org.robolectric.RuntimeEnvironment.getApplication());
        driver = TestHost.backend().state().driver("10001");
    }

    private MainActivity startMain() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestHost.advance(600);
        return main.get();
    }

    /** C1: the server's tabs are built, a tapped tab opens its page, back twice leaves. */
    @Test
    public void tabsOpenAndBackTwiceExits() {
        MainActivity main = startMain();
        View tabs = main.findViewById(R.id.tab_layout);
        for (String title : new String[]{"工作台", "接单大厅", "司机之家", "我的"}) {
            assertTrue(title, TestHost.shows(tabs, title));
        }
        clickText(tabs, "司机之家");
        TestHost.settle();
        assertEquals(2, main.getCurrentTabIndex());
        Fragment page = main.getFragments().get(2);
        assertTrue(page instanceof DriverHomeFragment);
        assertTrue(page.isVisible());

        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** C4: the seeded works not yet attended open the confirm page; one is confirmed, then all. */
    @Test
    public void attendanceConfirmOneThenAll() {
        startMain();
        Intent confirm = nextScreen(WorkConfirmActivity.class);
        assertNotNull(confirm);
        WorkConfirmActivity page = Robolectric.buildActivity(WorkConfirmActivity.class, confirm).setup().get();
        TestHost.settle();
        View row = (View) find(page.findViewById(R.id.recyclerView), "07:00").getParent();
        row.findViewById(R.id.second_site_text).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        TestHost.advance(600);
        assertEquals(1, Json.num(work("W10004"), "attended", 0));
        assertEquals(20, Json.num(work("W10004"), "attend_confirm_type", 0));
        assertEquals(0, Json.num(work("W10001"), "attended", 0));
        assertFalse(page.isFinishing());

        page.findViewById(R.id.actionButton).performClick();
        TestHost.settle();
        assertEquals(1, Json.num(work("W10001"), "attended", 0));
        assertEquals(10, Json.num(work("W10003"), "attend_confirm_type", 0));
        assertTrue(page.isFinishing());
    }

    private JsonObject work(String id) {
        return Json.find(Json.arr(Json.obj(driver, "waybill"), "works"), "waybill_id", id);
    }

    private static void clickText(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view " + text, v);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View find(View root, String text) {
        if (!root.isShown()) return null;
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = find(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static Intent nextScreen(Class<?> cls) {
        for (Intent i; (i = TestHost.nextStarted()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return i;
        }
        return null;
    }
}
