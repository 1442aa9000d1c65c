/*
 * Lets the order tests act as a user on Robolectric screens. signIn puts a logged-in driver in the
 * session, open builds and settles an activity, tap clicks with a wall-clock gap, find and shows
 * search the visible view tree by text or id name, and picked answers a photo-picker launch. Every
 * action ends with TestHost.settle, so main-thread tasks and network answers are done before the
 * next assertion. The only shared state is the time of the last tap, so taps stay spaced even
 * across tests in one process.
 */
package com.sytavio.driver.components.workbench.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.sytavio.driver.R;
import com.sytavio.driver.components.account.bean.LoginBean;
import com.sytavio.driver.components.common.ui.PickPhotoActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import account.AccountApi;
import app.util.UserSession;
import driverapi.DriverApi;
import network.ApiClient;
import testing.TestHost;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The driver's session and the screens of the order and exception tests, as the host shows them. */
public final class Screens {

    /**
     * No instances; every helper is static.
     */
    private Screens() {
    }

    /** The seeded driver signed in, as the login page leaves the session. */
    public static void signIn() {
        // Logs in through the API rather than the login screen, then stores both the login and the
        // driver info, as the session needs both.
        LoginBean login = ApiClient.create(AccountApi.class).login("wlst", "13800138000", "123456", "", "")
                .blockingFirst().getData();
        UserSession.getInstance().saveLogin(login);
        UserSession.getInstance().setUser(ApiClient.create(DriverApi.class).getDriverInfo().blockingFirst().getData());
    }

    public static Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs create, start and resume; settle then lets the first load from the backend
        // arrive before the test reads the screen.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        TestHost.settle();
        return activity;
    }

    /** The screen the app started last, checked to be the given one. */
    public static Intent started(Class<? extends Activity> screen) {
        Intent next = null;
        // Drains every started activity and keeps the last, so earlier launches are passed over;
        // the queue is empty afterwards.
        for (Intent i; (i = TestHost.nextStarted()) != null; ) {
            next = i;
        }
        assertNotNull("nothing started", next);
        // Compares class names because the intent's component holds only a name.
        org.junit.Assert.assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The result the picker hands back: the uploaded picture's address and the prefix it was given. */
    public static void picked(Activity host, Intent pick, String url) {
        String prefix;
        try {
            // Reads the private prefix field of the serialized picker options, so the reply
            // carries back the same prefix the screen gave the picker.
            java.lang.reflect.Field field = PickPhotoActivity.Options.class.getDeclaredField("prefix");
            field.setAccessible(true);
            prefix = (String) field.get(pick.getSerializableExtra("options"));
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test rather than sending a wrong result.
            throw new AssertionError(e);
        }
        // Delivers RESULT_OK to the host with the picture url under "data", as the picker's result
        // intent would.
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", url).putExtra("prefix", prefix));
        TestHost.settle();
    }

    private static long lastTap;

    /** A tap, half a second (wall clock, as the app's click throttle reads it) after the last one. */
    public static void tap(View v) {
        // Example: last tap at t=1000 and now t=1200 gives a wait of 320, so the click lands at
        // 1520, 520 ms after the last one and just over the 500 ms throttle.
        long wait = lastTap + 520 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Recorded just before the click, so the next tap measures its gap from this click.
        lastTap = System.currentTimeMillis();
        v.performClick();
        TestHost.settle();
    }

    /** The text of the last toast: the app shows its own text view, 100 ms after the call. */
    public static String toast() {
        // 200 ms of looper time covers the 100 ms delay before the toast appears.
        TestHost.advance(200);
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // Toasts with the app's own view carry their text in it; a toast without that view falls
        // back to the shadow's text.
        TextView text = toast.getView() == null ? null : toast.getView().findViewById(R.id.id_toast_text);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** A shown view of the top dialog, else of the screen, by exact text, text part or id name. */
    public static View find(Activity activity, String what) {
        return find(activity, what, 1);
    }

    /** The nth such view. */
    public static View find(Activity activity, String what, int nth) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Searches the latest dialog while it is showing, because a dialog's views are not under
        // the activity's decor view.
        View root = d != null && d.isShowing() ? d.getWindow().getDecorView() : activity.getWindow().getDecorView();
        List<View> hits = new ArrayList<>();
        find(root, what, hits);
        // nth counts from 1, in depth-first order of the view tree.
        assertTrue("no view " + what + " (" + nth + ")", hits.size() >= nth);
        return hits.get(nth - 1);
    }

    /**
     * Unlike find, looks only at the screen and never at a dialog.
     */
    public static boolean shows(Activity activity, String what) {
        List<View> hits = new ArrayList<>();
        find(activity.getWindow().getDecorView(), what, hits);
        return !hits.isEmpty();
    }

    /** The texts shown on the screen, for failure messages. */
    public static String texts(Activity activity) {
        StringBuilder sb = new StringBuilder();
        texts(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            sb.append('[').append(((TextView) v).getText()).append(']');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    private static void find(View v, String what, List<View> hits) {
        // Hidden views and their whole subtrees are skipped, so only what the user can see counts.
        if (!v.isShown()) {
            return;
        }
        // Text matches by containment, so a short text also matches longer ones; an id matches
        // only by its exact resource entry name.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(what)
                || v.getId() != View.NO_ID && what.equals(idName(v))) {
            hits.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), what, hits);
            }
        }
    }

    private static String idName(View v) {
        try {
            // Ids with no resource entry throw here and then count as having no name.
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
