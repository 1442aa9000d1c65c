/*
 * Robolectric tests of the driver-home tab, its web page and NativeBridge, the media player and
 * the download service, all run against the backend at TestHost.backend().address(). Each test
 * first logs in through AccountApi and saves the answer in UserSession, whose token the bridge
 * gives to the page. Under name order the tests run in this sequence: content item, download, home
 * tab, other-site link, media. Helpers issue raw HTTP GETs, skip started intents up to a given
 * screen, and search view trees by type or by exact text.
 */
package com.sytavio.driver.components.driverhome;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sytavio.driver.R;
import com.sytavio.driver.components.main.ui.MainActivity;
import com.sytavio.player.DemoDownloadService;
import com.sytavio.player.PlayerActivity;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import account.AccountApi;
import app.config.ServerConfig;
import app.util.UserSession;
import media.ExoFactory;
import network.ApiClient;
import testing.TestHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The driver-home tab, its content page, the player and the media download service. */
// The media download manager is one per process (ExoFactory): the download test runs before the player creates it.
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DriverHomeFragmentTest {

    @Before
    public void login() {
        // blockingFirst waits for the first login answer, and its data is what the session saves.
        UserSession.getInstance().saveLogin(ApiClient.create(AccountApi.class)
                .login("wlst", "13800138000", "123456", "", "").blockingFirst().getData());
    }

    /** The tab loads the home page of this machine; the page reads its list with the headers the bridge hands it. */
    @Test
    public void homeTabLoadsThePageAndHandsItTheToken() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestHost.settle();
        // Finds the 司机之家 text and clicks its nearest clickable ancestor.
        tap(main.getWindow().getDecorView(), "司机之家");
        TestHost.settle();

        WebView web = main.findViewById(R.id.web_view);
        // The tab must load exactly the path ServerConfig gives for the driver home.
        assertEquals(ServerConfig.getDriverHomePath(), shadowOf(web).getLastLoadedUrl());
        NativeBridge bridge = (NativeBridge) shadowOf(web).getJavascriptInterface("NativeBridge");
        // getHeaders returns a JSON object as a string. Parsed into a Map, its "token" entry must
        // be the session token.
        Map<?, ?> headers = new Gson().fromJson(bridge.getHeaders(""), Map.class);
        assertEquals(UserSession.getInstance().getToken(), headers.get("token"));

        // Uses that token to fetch page 1 of the content list, 20 per page, directly from the
        // backend, the way the page would.
        JsonObject answer = get("/h5/driver_home/contents?page=1&perpage=20", (String) headers.get("token"));
        assertEquals(0, answer.get("code").getAsInt());
        assertEquals("致全体司机朋友的一封感谢信",
                answer.getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("title").getAsString());
        // Without the token header the backend answers code -2.
        assertEquals(-2, get("/h5/driver_home/contents?page=1&perpage=20", null).get("code").getAsInt());
    }

    /** An item of content_type 10 opens the full-screen web page, which loads it. */
    @Test
    public void contentItemOpensTheWebPage() {
        Activity host = Robolectric.buildActivity(DriverHomeActivity.class).setup().get();
        String href = TestHost.backend().address() + "/h5/driver_home/content?id=H1";
        // open takes a JSON object with href, content_type and title. Type 10 is the web-page
        // case.
        new NativeBridge(host).open("{\"href\":\"" + href + "\",\"content_type\":10,\"title\":\"感谢信\"}");
        TestHost.settle();

        // Started intents are skipped until one targets DriverHomeActivity, and it is then used to
        // build that screen.
        Intent page = next(DriverHomeActivity.class);
        DriverHomeActivity activity = Robolectric.buildActivity(DriverHomeActivity.class, page).setup().get();
        WebView web = (WebView) find(activity.getWindow().getDecorView(), WebView.class);
        assertEquals(href, shadowOf(web).getLastLoadedUrl());
        // The full-screen page hides its toolbar.
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar).getVisibility());
    }

    /** A content_type 10 link to another site is not opened in the page that hands out the token. */
    @Test
    public void linkToAnotherSiteIsNotOpened() throws InterruptedException {
        Activity host = Robolectric.buildActivity(DriverHomeActivity.class).setup().get();
        Thread.sleep(600); // the bridge takes one open per 500 ms of real time
        new NativeBridge(host).open("{\"href\":\"https://elsewhere.example/page\",\"content_type\":10,\"title\":\"感谢信\"}");
        TestHost.settle();
        // Drains every started intent until nextStarted returns null. None of them may target
        // DriverHomeActivity.
        for (Intent i; (i = TestHost.nextStarted()) != null; ) {
            assertNotEquals(DriverHomeActivity.class.getName(), i.getComponent().getClassName());
        }
        // The second wait puts more than 500 ms after this open, so the next test's open is not
        // inside the same window.
        Thread.sleep(600);
    }

    /** An item of content_type 20 plays its media from the stand-in. */
    @Test
    public void mediaItemPlaysInThePlayer() {
        Activity host = Robolectric.buildActivity(DriverHomeActivity.class).setup().get();
        String href = TestHost.backend().address() + "/h5/media/safe_driving.wav";
        // Type 20 is the media case, and it must start PlayerActivity with the href as its data.
        new NativeBridge(host).open("{\"href\":\"" + href + "\",\"content_type\":20,\"title\":\"安全驾驶语音提示\"}");
        TestHost.settle();

        Intent play = next(PlayerActivity.class);
        assertEquals(Uri.parse(href), play.getData());
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, play).setup().get();
        // Moves TestHost forward 500 before the player view is read.
        TestHost.advance(500);
        Player p = ((StyledPlayerView) find(player.getWindow().getDecorView(), StyledPlayerView.class)).getPlayer();
        assertNotNull(p);
        // Polls for at most 5 s of real time while the player buffers, moving TestHost forward 100
        // per round.
        long until = System.currentTimeMillis() + 5000;
        while (p.getPlaybackState() == Player.STATE_BUFFERING && System.currentTimeMillis() < until) {
            TestHost.advance(100);
        }
        // Either ready or already ended counts as loaded. The state goes into the message when it
        // is neither.
        assertTrue("state " + p.getPlaybackState(), p.getPlaybackState() == Player.STATE_READY || p.getPlaybackState() == Player.STATE_ENDED);
        // getDuration is in milliseconds, so the media must be at least 1.9 s long.
        assertTrue(p.getDuration() >= 1900);
    }

    /** The download service fetches a media file into the cache and marks it completed. */
    @Test
    public void downloadServiceCompletesADownload() throws Exception {
        // Marks the active network as having internet and as validated, so the download manager's
        // network requirement can be met.
        ConnectivityManager cm = host().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        Uri uri = Uri.parse(TestHost.backend().address() + "/h5/media/safe_driving.wav");
        // The download id H3 is the key used below to read it from the index. The data bytes carry
        // the title.
        DownloadRequest request = new DownloadRequest.Builder("H3", uri).setData("安全驾驶语音提示".getBytes(StandardCharsets.UTF_8)).build();
        Intent add = DownloadService.buildAddDownloadIntent(host(), DemoDownloadService.class, request, false);
        // startCommand(0, 1) delivers the add intent with flags 0 and start id 1.
        ServiceController<DemoDownloadService> service = Robolectric.buildService(DemoDownloadService.class, add).create().startCommand(0, 1);

        // Polls the download index for up to 10 s of real time until H3 is completed.
        long until = System.currentTimeMillis() + 10000;
        Download download = null;
        while (System.currentTimeMillis() < until) {
            TestHost.advance(100);
            download = ExoFactory.getDownloadManager(host()).getDownloadIndex().getDownload("H3");
            if (download != null && download.state == Download.STATE_COMPLETED) break;
        }
        assertNotNull(download);
        // On failure the message lists the requirements the manager still finds unmet.
        assertEquals("not met " + ExoFactory.getDownloadManager(host()).getNotMetRequirements(), Download.STATE_COMPLETED, download.state);
        assertTrue(download.getBytesDownloaded() > 30000);
        // The service is destroyed once the check passes.
        service.destroy();
    }

    private static android.content.Context host() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    /**
     * Sends the token header only when a token is given. For status 400 or above, the error stream
     * is read, so failure bodies still parse as JSON.
     */
    private static JsonObject get(String path, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestHost.backend().address() + path).openConnection();
        if (token != null) c.setRequestProperty("token", token);
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        }
    }

    /**
     * Consumes started intents in order and returns the first whose component class is the given
     * screen. Intents before it are dropped, and it throws AssertionError when none is left.
     */
    private static Intent next(Class<?> screen) {
        for (Intent i; (i = TestHost.nextStarted()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) return i;
        }
        throw new AssertionError("not started: " + screen.getSimpleName());
    }

    /**
     * Depth-first search for the first view that is an instance of the type, subclasses included.
     * It returns null if there is none.
     */
    private static View find(View root, Class<?> type) {
        if (type.isInstance(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
    }

    /**
     * Climbs from the matching text to the first clickable view. Above the root the parent is not
     * a View, so v becomes null and the assertion fails with the text as its message.
     */
    private static void tap(View root, String text) {
        View v = findText(root, text);
        while (v != null && !v.isClickable()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        assertNotNull(text, v);
        v.performClick();
    }

    /**
     * Matches the whole text exactly and does not check visibility.
     */
    private static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = findText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }
}
