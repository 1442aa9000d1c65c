package testing;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sytavio.driver.components.account.bean.User;
import com.sytavio.driver.components.workbench.bean.DistributionSite;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import account.AccountApi;
import app.util.UserSession;
import driverapi.DriverApi;
import host.Console;
import network.ApiClient;
import host.HostApp;
import stub.server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** What the tests need of the host: let the app run until it is quiet, read the backend stand-in. */
public final class TestHost {

    private TestHost() {
    }

    /**
     * Runs due main-thread tasks, creates the services the app started (as the host does) and waits
     * for background answers (network) until quiet.
     */
    public static void settle() {
        long deadline = System.currentTimeMillis() + 10000;
        int quiet = 0;
        while (quiet < 4 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                Console.Session.startService(service);
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            quiet = shadowOf(Looper.getMainLooper()).isIdle() && !Console.Session.working() ? quiet + 1 : 0;
        }
    }

    /** Settles, lets ms of app time pass (delayed tasks run), then settles again. */
    public static void advance(long ms) {
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        settle();
    }

    /**
     * A user's tap on the view (or its clickable parent): more than the app's 500 ms double-tap guard
     * (ClickThrottle, wall-clock time) after the last one, then the app settles.
     */
    public static void tap(View v) {
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        advance(600);
        try {
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        v.performClick();
        settle();
    }

    /** The driver taps the site's pin: the map moved to it, a tap in its middle. */
    public static void tapPin(MapView view, String pointId) {
        for (Marker pin : view.getMap().getMapScreenMarkers()) {
            if (pin.isClickable() && pointId.equals(((DistributionSite) pin.getObject()).getPointId())) {
                view.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(pin.getPosition(), 17));
                for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, view.getWidth() / 2f, view.getHeight() / 2f, 0));
                }
                settle();
                return;
            }
        }
        throw new AssertionError("no pin " + pointId);
    }

    /** A tap while the server holds its answers; then its next answer, alone, reaches the screen. */
    public static void tapThenHandleOneAnswer(View v) throws InterruptedException {
        synchronized (backend().state()) { // the stand-in answers under this lock
            Thread.sleep(510); // past the app's double-tap guard
            v.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).runOneTask();
    }

    /** The next activity the app started (any screen or the application), or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Whether a shown view under root has exactly this text (dialogs, screens). */
    public static boolean shows(View root, CharSequence text) {
        if (!root.isShown()) return false;
        if (root instanceof TextView && text.toString().equals(((TextView) root).getText().toString())) return true;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (shows(g.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    public static BackendServer backend() {
        return HostApp.backend();
    }

    /** Logs the seeded driver in as the login page does: the session, the driver's info and uid. */
    public static void login() {
        UserSession.getInstance().saveLogin(ApiClient.create(AccountApi.class)
                .login("wlst", "13800138000", "123456", null, null).blockingFirst().getData());
        User user = ApiClient.create(DriverApi.class).getDriverInfo().blockingFirst().getData();
        UserSession.getInstance().setUser(user);
        UserSession.getInstance().setUid(user.getUid());
    }

    /** The next started activity of the class (those started before it are passed over), or null. */
    public static Intent nextStarted(Class<?> cls) {
        for (Intent i; (i = nextStarted()) != null; ) {
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }

    /** Builds the next started activity of the class, as the host would. */
    public static Activity startNext(Class<? extends Activity> cls) {
        Intent intent = nextStarted(cls);
        if (intent == null) throw new AssertionError(cls.getSimpleName() + " was not started");
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        advance(100);
        return a;
    }

    /** Puts the backend stand-in's data back as it was before the test (one server serves the process). */
    public static final class Backend extends ExternalResource {
        private JsonObject saved;

        @Override
        protected void before() {
            saved = backend().state().root.deepCopy();
        }

        @Override
        protected void after() {
            JsonObject root = backend().state().root;
            for (String key : root.keySet().toArray(new String[0])) {
                root.remove(key);
            }
            for (java.util.Map.Entry<String, JsonElement> e : saved.entrySet()) {
                root.add(e.getKey(), e.getValue());
            }
        }
    }
}
