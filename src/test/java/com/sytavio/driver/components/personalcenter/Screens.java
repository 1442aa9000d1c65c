/*
 * Test helpers for the personal-centre tests. They log the seeded driver in over the real API
 * client, build screens with Robolectric, find views by shown text or hint, and read toasts and
 * dialogs. Every user action goes through click, which taps and then settles twice with a pause,
 * so the asynchronous answers are in before the next assertion. Screen changes are not followed by
 * themselves: the app's startActivity calls queue up in TestHost, next builds the last one, and
 * drain throws the rest away.
 */
package com.sytavio.driver.components.personalcenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sytavio.driver.components.account.bean.LoginBean;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import account.AccountApi;
import app.util.UserSession;
import driverapi.DriverApi;
import network.ApiClient;
import stub.server.Json;
import testing.TestHost;

import static org.robolectric.Shadows.shadowOf;

/** The personal-centre tests' hands: log in, open the screen the app starts, tap and type by text. */
final class Screens {

    /**
     * The seeded driver's mobile, used both to log in and to find that driver's record on the
     * backend.
     */
    static final String MOBILE = "13800138000";

    private Screens() {
    }

    /** Logs the seeded driver in the way the login page does (session, then the driver's info). */
    static void login(String password) {
        // "wlst" is passed through as given; the last two arguments are null.
        LoginBean bean = ApiClient.create(AccountApi.class).login("wlst", MOBILE, password, null, null)
                .blockingFirst().getData();
        UserSession.getInstance().saveLogin(bean);
        // saveLogin runs first, so the driver-info call is made after the login is stored.
        UserSession.getInstance().setUser(ApiClient.create(DriverApi.class).getDriverInfo().blockingFirst().getData());
    }

    /** The seeded driver's record on the backend stand-in. */
    static JsonObject user() {
        return Json.obj(TestHost.backend().state().driverByMobile(MOBILE), "user");
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start and resume before the settle.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settleSlowly();
        return activity;
    }

    /** Settles twice with a pause between, so answers of a busy machine are in before the test reads or types. */
    static void settleSlowly() {
        TestHost.settle();
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test instead of letting it read an unsettled screen.
            throw new AssertionError(e);
        }
        TestHost.settle();
    }

    /** Creates the screen the app started last, as the host would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Class<T> expected) {
        Intent intent = TestHost.nextStarted();
        // A null intent or one for another class fails, and the message names what actually
        // started.
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return start(expected, intent);
    }

    /** Hands the result a screen finished with to the screen that started it. */
    static void deliver(Activity from, Activity to) {
        // from's own starting intent is passed as the request the result answers, with the result
        // code and data it finished with.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        TestHost.settle();
    }

    /**
     * Depth-first, returning the first shown TextView whose text equals the argument. An empty
     * TextView also matches on its hint, so "请选择" finds the first unfilled picker row. Hidden
     * views never match, so an absent text gives null.
     */
    static View find(View root, String text) {
        if (root instanceof TextView && root.isShown()) {
            TextView tv = (TextView) root;
            if (text.contentEquals(tv.getText()) || (tv.getText().length() == 0 && text.contentEquals(String.valueOf(tv.getHint())))) {
                return root;
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing the text (or its clickable parent row). */
    static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        click(view);
    }

    /** A user's tap (TestHost.tap), then the app settles slowly. */
    static void click(View view) {
        TestHost.tap(view);
        settleSlowly();
    }

    /** Forgets the screens started so far (the main screen starts the work confirmation on its own). */
    static void drain() {
        // Each nextStarted call removes one recorded start; the empty loop runs until none are
        // left.
        while (TestHost.nextStarted() != null) {
        }
    }

    static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Taps a button of the dialog on screen. */
    static void tapDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new AssertionError("no dialog");
        }
        tap(dialog.getWindow().getDecorView(), text);
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The text of the toast shown last (the app's toasts are a view with a text, shown 100 ms later). */
    static String toast() {
        // Moves the clock 200 ms, past the app's 100 ms toast delay; null means no toast was
        // shown.
        TestHost.advance(200);
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // The text is read from the toast's own view by id_toast_text, not from ShadowToast's
        // text.
        TextView text = toast.getView().findViewById(com.sytavio.driver.R.id.id_toast_text);
        return text.getText().toString();
    }
}
