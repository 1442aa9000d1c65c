// Host stand-in: the application as the host (Robolectric) creates it here. Before the app's own
// App starts, it starts the backend stand-in on this machine and points the app's settings at it.
package host;

import android.content.Context;

import com.sytavio.driver.app.App;

import stub.server.BackendServer;

public class HostApp extends App {

    private static BackendServer server;
    private static int port;

    /** Starts the backend stand-in once per process, on a free port unless -Dbackend.port is set. */
    public static synchronized int backendPort() {
        if (server == null) {
            server = new BackendServer();
            try {
                port = server.start(Integer.getInteger("backend.port", 0));
            } catch (java.io.IOException e) {
                throw new IllegalStateException("the backend stand-in did not start", e);
            }
        }
        return port;
    }

    public static BackendServer backend() {
        backendPort();
        return server;
    }

    @Override
    public void onCreate() {
        String address = "http://127.0.0.1:" + backendPort() + "/";
        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit()
                .putString("server_address", address)
                .commit();
        // The device plays any sound the app opens (the scan beep, the new-order tip).
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo());
        super.onCreate();
    }
}
