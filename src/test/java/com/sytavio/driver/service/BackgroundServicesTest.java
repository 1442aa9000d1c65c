/*
 * Checks the background services MainActivity starts after login by letting them run under
 * Robolectric and watching the backend server's JSON state change. The setup logs in and stores
 * the position under "mock_location", which the assertions later expect as the fix. It then builds
 * MainActivity and advances 600 ms so that TestHost.settle creates the services. Tests read the
 * driver's JSON object shared with the server, remove a field and wait for the app to write it
 * back. The send-loop test turns the report service off first, so that only its own uploads set
 * the field.
 */
package com.sytavio.driver.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.google.gson.JsonObject;
import com.sytavio.driver.common.bean.Location;
import com.sytavio.driver.components.main.ui.MainActivity;
import com.sytavio.driver.components.workbench.bean.Work;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.db.LocationDbHelper;
import stub.server.Json;
import task.UnsignedCheckTask;
import task.UnsignedRemindTask;
import testing.TestHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The services MainActivity starts after login: location, location report, unsigned reminder, the send loop. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundServicesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The seeded driver's JSON object inside the server state; edits made here change what the
     * server serves.
     */
    private JsonObject driver;

    @Before
    public void logInAndStartMain() {
        TestHost.login();
        driver = TestHost.backend().state().driver("10001");
        // commit() rather than apply(), so the value is written before MainActivity starts.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString("mock_location", "30.5,114.3,湖北省,武汉市,027,420102,武汉市江岸区").commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        // 600 ms of looper time lets the delayed tasks posted during start-up run.
        TestHost.advance(600);
    }

    /** The location service keeps the fix of the device position and stores it for the driver. */
    @Test
    public void locationServiceKeepsAndStoresTheFix() throws Exception {
        AMapLocation last = LocationService.getLastLocation();
        assertNotNull(last);
        assertEquals(30.5, last.getLatitude(), 1e-6);
        assertEquals(114.3, last.getLongitude(), 1e-6);
        // Positions are stored per uid, and the last row holds the latest fix.
        List<Location> stored = LocationDbHelper.getInstance(app).getLocationDao().queryForEq("uid", "10001");
        assertTrue(stored.size() > 0);
        assertEquals(114.3, stored.get(stored.size() - 1).getLongitude(), 1e-6);
    }

    /** The report reaches the server 3 s after the start and lands on the running work's route trace. */
    @Test
    public void reportUploadsThePositionToTheRouteTrace() {
        JsonObject work = work("W10001");
        // The work is set to status 20 so the report is attached to its route trace.
        work.addProperty("status", 20);
        Json.obj(driver, "driver").remove("last_location");
        // Waits up to 8 s of wall clock, settling in a loop, for the report that is due 3 s after
        // the start.
        long end = System.currentTimeMillis() + 8000;
        while (!Json.obj(driver, "driver").has("last_location") && System.currentTimeMillis() < end) {
            TestHost.settle();
        }
        JsonObject last = Json.obj(Json.obj(driver, "driver"), "last_location");
        assertEquals(114.3, last.get("longitude").getAsDouble(), 1e-6);
        assertEquals(30.5, last.get("latitude").getAsDouble(), 1e-6);
        // The track stores [longitude, latitude], so its last entry reads [114.3,30.5].
        assertEquals("[114.3,30.5]", Json.arr(work, "track").get(Json.arr(work, "track").size() - 1).toString());
    }

    /** Today's work with points not checked in raises the reminder; once all are checked in it goes. */
    @Test
    public void unsignedWorkRaisesTheReminder() {
        // Check task first, then remind task; the reminder is notification id 2 and names the
        // waybill.
        new UnsignedCheckTask(app).run();
        new UnsignedRemindTask(app).run();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification reminder = shadowOf(nm).getNotification(2);
        assertNotNull(reminder);
        assertTrue(shadowOf(reminder).getContentText().toString().contains("W10001"));

        // Marks every point of every work as checked in, so the second check finds nothing and the
        // notification is gone.
        for (JsonObject w : Json.objects(Json.arr(Json.obj(driver, "waybill"), "works"))) {
            for (JsonObject p : Json.objects(Json.arr(w, "points"))) {
                p.addProperty("checked_in_at", "08:30");
            }
        }
        new UnsignedCheckTask(app).run();
        new UnsignedRemindTask(app).run();
        assertNull(shadowOf(nm).getNotification(2));
    }

    /** The send loop uploads the work's position after its interval, then waits the interval the upload gives. */
    @Test
    public void sendLoopUploadsAfterItsInterval() {
        // Turns the report service off so that only the send loop sets last_location; it is turned
        // back on at the end.
        ReportService.setReportEnabled(false);
        Json.obj(driver, "driver").remove("last_location");
        Work work = new com.google.gson.Gson().fromJson(work("W10001"), Work.class);
        // Started with a 1000 ms interval: nothing is sent at once, and the first upload comes
        // after 1000 ms of looper time.
        LocationSDKSendService.startSending(app, work, 1000);
        TestHost.settle();
        assertTrue(!Json.obj(driver, "driver").has("last_location"));
        TestHost.advance(1000);
        JsonObject last = Json.obj(Json.obj(driver, "driver"), "last_location");
        assertEquals(30.5, last.get("latitude").getAsDouble(), 1e-6);

        Json.obj(driver, "driver").remove("last_location");
        // The upload's answer sets the next interval; nothing arrives after 30 s but one has
        // arrived by 60 s, so that interval lies between 30 and 60 s.
        TestHost.advance(30000);
        assertTrue(!Json.obj(driver, "driver").has("last_location"));
        TestHost.advance(30000);
        assertTrue(Json.obj(driver, "driver").has("last_location"));
        ReportService.setReportEnabled(true);
    }

    /**
     * Finds the work by "waybill_id" in the driver's waybill works array.
     */
    private JsonObject work(String id) {
        return Json.find(Json.arr(Json.obj(driver, "waybill"), "works"), "waybill_id", id);
    }
}
