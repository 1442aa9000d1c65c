/*
 * Robolectric tests of the launcher's first start. Each test builds LauncherActivity with consent
 * reset, answers the privacy dialog and the permission request by hand, then reads the intents
 * started through TestHost to see whether login opened. The shared helper drives the agreeing path
 * twice, once with a stored server setting the app can't reach. The denial test refuses one
 * permission and expects an explanation dialog and no new screen.
 */
package com.sytavio.driver.components.main.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sytavio.driver.R;
import com.sytavio.driver.components.account.ui.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.config.ServerConfig;
import app.util.PrefsUtils;
import testing.TestHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Before
    public void firstStart() {
        // Resets the stored consent before every test so the launcher treats each run as a first
        // start and shows the privacy dialog the tests look for.
        PrefsUtils.putBoolean("privacy_protocol", false);
    }

    /** A user who is not logged in agrees to the privacy dialog, allows the permissions and reaches login. */
    @Test
    public void privacyConsentLeadsToLogin() {
        consentAndAllowLeadToLogin();
    }

    /** The update check fails (the server can't be reached): the launcher still goes on to login. */
    @Test
    public void failedUpdateCheckStillLeadsToLogin() {
        // Only this stored setting differs from the consent test; the rest of the flow and its
        // checks are shared.
        PrefsUtils.putString(ServerConfig.KEY_SERVER_ADDRESS, "http://127.0.0.1:1/");
        consentAndAllowLeadToLogin();
    }

    private static void consentAndAllowLeadToLogin() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertNotNull(privacy);
        assertTrue(privacy.isShowing());

        // btn_right is the dialog's agree button; settle lets the launcher issue its permission
        // request before the test reads it back from the shadow.
        privacy.findViewById(R.id.btn_right).performClick();
        TestHost.settle();
        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        assertNotNull(request);
        // A new int array is all zeros and PERMISSION_GRANTED is 0, so this reports every
        // permission as granted. Granting them on the shadow application first makes later
        // permission checks agree with that result.
        int[] granted = new int[request.requestedPermissions.length];
        shadowOf(launcher.getApplication()).grantPermissions(request.requestedPermissions);
        launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);

        // Runs pending work on TestHost's clock for 2500 before the started screen is read.
        TestHost.advance(2500);
        Intent next = nextScreen();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Login must both be started and replace the launcher, which finishes.
        assertTrue(launcher.isFinishing());
    }

    /** Refusing a permission keeps the user out and offers the settings. */
    @Test
    public void deniedPermissionShowsTheExplanation() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        TestHost.settle();
        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        // Zero-filled means granted, so only the first permission is refused; with three requested
        // the results are DENIED, GRANTED, GRANTED.
        results[0] = PackageManager.PERMISSION_DENIED;
        launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        TestHost.settle();

        Dialog explanation = ShadowDialog.getLatestDialog();
        assertTrue(explanation.isShowing());
        assertTrue(TestHost.shows(explanation.getWindow().getDecorView(), launcher.getString(R.string.perm_denied)));
        // No activity may have been started, so the user stays on the launcher.
        assertEquals(null, nextScreen());
    }

    /**
     * Takes started intents from TestHost one at a time and returns the first that names an
     * Activity subclass. Intents skipped before it are lost, and null means none was started.
     */
    private static Intent nextScreen() {
        for (Intent i; (i = TestHost.nextStarted()) != null; ) {
            if (i.getComponent() != null && Activity.class.isAssignableFrom(classOf(i))) return i;
        }
        return null;
    }

    private static Class<?> classOf(Intent i) {
        try {
            return Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A class name that can't be loaded counts as Object, so nextScreen skips that intent
            // instead of failing.
            return Object.class;
        }
    }
}
