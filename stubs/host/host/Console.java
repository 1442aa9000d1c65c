// Host stand-in: the phone's screen and touch. Runs the app under Robolectric from its launcher,
// prints the current screen after each step and takes typed actions from standard input.
package host;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Commands: tap V | hold V MS | scroll V DP | type V TEXT | back | wait MS | start [CLASS] [-d URI] | shot FILE.png | quit. */
public class Console {

    public static void main(String[] args) {
        org.junit.runner.Result result = JUnitCore.runClasses(Session.class);
        result.getFailures().forEach(f -> System.out.println("!! the app stopped: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Session {
        private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
        private final List<Intent> startIntents = new ArrayList<>();
        private ShadowActivity.PermissionsRequest permissions;
        private java.io.File photo;
        private ShadowActivity.PermissionsRequest seen;
        private int toasts;

        @Test
        public void run() throws Exception {
            Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
            open(launch);
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
            print();
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                System.out.println("> " + line);
                if (line.equals("quit")) break;
                try {
                    act(line);
                } catch (RuntimeException e) {
                    System.out.println("!! " + e);
                }
                settle(3000, true);
                print();
                if (stack.isEmpty()) break;
            }
        }

        private android.app.Application app() {
            return RuntimeEnvironment.getApplication();
        }

        private Activity top() {
            return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
        }

        private void act(String line) throws Exception {
            String[] p = line.split("\\s+", 3);
            switch (p[0]) {
                case "tap":
                    tap(line.substring(4).trim());
                    break;
                case "hold":
                    hold(find(p[1]), Long.parseLong(p[2]));
                    break;
                case "type":
                    View v = find(p[1]);
                    v.requestFocus();
                    ((TextView) v).setText(p.length > 2 ? p[2] : "");
                    break;
                // Back here calls onBackPressed directly on the screen or dialog. A device sends a
                // back key event instead, so a screen's own key handling (dispatchKeyEvent,
                // onKeyDown) is never reached on this path; only a popup gets real key events.
                case "back":
                    Dialog d = dialog();
                    if (popup() != null) {
                        for (int action : new int[] {android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP}) {
                            popup().dispatchKeyEvent(new android.view.KeyEvent(action, android.view.KeyEvent.KEYCODE_BACK));
                        }
                    } else if (d != null) d.onBackPressed();
                    else top().onBackPressed();
                    break;
                case "wait":
                    settle(Long.parseLong(p[1]), false);
                    break;
                case "photo":
                    photo = new java.io.File(p[1]);
                    break;
                case "start":
                    Intent start = new Intent();
                    // the class, a data URI and the extras its callers pass, as text: start [CLASS] [-d URI] [key=value ...]
                    String[] words = line.split("\\s+");
                    for (int i = 1; i < words.length; i++) {
                        String kv = words[i];
                        if (kv.equals("-d") && i + 1 < words.length) start.setAction(Intent.ACTION_VIEW).setData(android.net.Uri.parse(words[++i]));
                        else if (kv.contains("=")) start.putExtra(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
                        else start.setComponent(new ComponentName(app(), kv));
                    }
                    open(start);
                    break;
                case "scroll":
                    scroll(find(p[1]), Float.parseFloat(p[2]));
                    break;
                case "shot":
                    View root = window();
                    Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                    root.draw(new Canvas(bmp));
                    try (FileOutputStream out = new FileOutputStream(p[1])) {
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                    break;
                default:
                    System.out.println("?? commands: tap V | hold V MS | scroll V DP | type V TEXT | back | wait MS | start [CLASS] [-d URI] [key=value ...] | photo FILE | shot FILE | quit");
            }
        }

        /** The system permission dialog takes 允许/allow or 拒绝/deny; views take an id name or a text. */
        private void tap(String what) {
            if (permissions != null && what.matches("允许|allow|拒绝|deny")) {
                boolean allow = what.equals("允许") || what.equals("allow");
                int[] results = new int[permissions.requestedPermissions.length];
                for (int i = 0; i < results.length; i++) {
                    results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
                }
                if (allow) shadowOf(app()).grantPermissions(permissions.requestedPermissions);
                ShadowActivity.PermissionsRequest r = permissions;
                permissions = null;
                top().onRequestPermissionsResult(r.requestCode, r.requestedPermissions, results);
                return;
            }
            View v = find(what);
            while (v != null && !v.isClickable() && !(v.getParent() instanceof AdapterView)) {
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
            // On a phone a tap that lands on nothing clickable just does nothing. Here it throws,
            // and run prints the exception as "!!" and goes on reading commands.
            if (v == null) throw new IllegalStateException("nothing to tap at " + what);
            // a phone ignores a tap on a disabled view
            if (!v.isEnabled()) throw new IllegalStateException(what + " is disabled: the tap does nothing");
            if (v.getParent() instanceof AdapterView && !v.isClickable()) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int pos = list.getPositionForView(v);
                list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
            } else {
                v.performClick();
            }
        }

        private void hold(View v, long ms) {
            long t = SystemClock.uptimeMillis();
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
            long u = SystemClock.uptimeMillis();
            v.dispatchTouchEvent(MotionEvent.obtain(t, u, MotionEvent.ACTION_UP, 1, 1, 0));
        }

        /**
         * A finger laid on V drags the content up by DP dp (negative: down) and stops before it lifts,
         * as a user scrolls to rows below the screen.
         */
        private void scroll(View v, float dp) {
            View root = window();
            int[] at = new int[2];
            v.getLocationInWindow(at);
            float x = at[0] + v.getWidth() / 2f;
            float y = at[1] + v.getHeight() / 2f;
            float dy = dp * v.getResources().getDisplayMetrics().density;
            long t = SystemClock.uptimeMillis();
            root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; i <= 20; i++) {
                root.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, x, y - dy * i / 20, 0));
            }
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, x, y - dy, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, y - dy, 0));
        }

        /** Finds a shown view by id name, exact text, or text part; "name:2" takes the second match. */
        private View find(String spec) {
            int nth = 1;
            int colon = spec.lastIndexOf(':');
            if (colon > 0 && spec.substring(colon + 1).matches("\\d+")) {
                nth = Integer.parseInt(spec.substring(colon + 1));
                spec = spec.substring(0, colon);
            }
            List<View> views = new ArrayList<>();
            collect(window(), views);
            for (int pass = 0; pass < 3; pass++) {
                int n = 0;
                for (View v : views) {
                    String text = v instanceof TextView ? ((TextView) v).getText().toString() : null;
                    boolean hit = pass == 0 ? spec.equals(idName(v))
                            : pass == 1 ? spec.equals(text) : text != null && text.contains(spec);
                    if (hit && ++n == nth) return v;
                }
            }
            throw new IllegalStateException("no view " + spec);
        }

        private void collect(View v, List<View> out) {
            if (!v.isShown()) return;
            out.add(v);
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
            }
        }

        private String idName(View v) {
            if (v.getId() == View.NO_ID) return null;
            try {
                return v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                return null;
            }
        }

        private Dialog dialog() {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                if (shown.get(i).isShowing() && owner(shown.get(i).getContext()) == top()) return shown.get(i);
            }
            return null;
        }

        private static String texts(View v) {
            if (v instanceof TextView) return ((TextView) v).getText().toString();
            StringBuilder b = new StringBuilder();
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i))).append(' ');
            }
            return b.toString().trim();
        }

        /** The screen a dialog belongs to (its context, unwrapped). */
        private static Activity owner(android.content.Context c) {
            while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
                c = ((android.content.ContextWrapper) c).getBaseContext();
            }
            return c instanceof Activity ? (Activity) c : null;
        }

        private View window() {
            View popup = popup();
            if (popup != null) return popup;
            Dialog d = dialog();
            return d != null ? d.getWindow().getDecorView() : top().getWindow().getDecorView();
        }

        /** A popup window (menu, picker) shown over the screen, the newest window, if any. */
        private View popup() {
            android.view.WindowManagerGlobal g = android.view.WindowManagerGlobal.getInstance();
            String[] names = g.getViewRootNames();
            View v = names.length == 0 ? null : g.getRootView(names[names.length - 1]);
            return v != null && v.isShown() && v.getClass().getName().startsWith("android.widget.PopupWindow") ? v : null;
        }

        /** Starts an activity as the host would: resolves the intent and creates the screen on top. */
        private void open(Intent intent) {
            ComponentName c = intent.getComponent();
            if (c == null) {
                ResolveInfo r = app().getPackageManager().resolveActivity(intent, 0);
                if (r == null || !app().getPackageName().equals(r.activityInfo.packageName)) {
                    if (answerPhoto(intent)) return;
                    if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
                        System.out.println("-- outside the app: " + intent);
                    }
                    return;
                }
                c = new ComponentName(r.activityInfo.packageName, r.activityInfo.name);
                intent.setComponent(c);
            }
            // On Android, FLAG_ACTIVITY_CLEAR_TASK only takes effect together with
            // FLAG_ACTIVITY_NEW_TASK. Here it empties the whole stack on its own, whatever other
            // flags the intent carries.
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                while (!stack.isEmpty()) close(stack.size() - 1, false);
            }
            // a singleTask screen (the manifest's launch mode) that is there takes the intent, as CLEAR_TOP|SINGLE_TOP do
            boolean singleTask = launchMode(c) == ActivityInfo.LAUNCH_SINGLE_TASK;
            if (singleTask || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                for (int i = stack.size() - 1; i >= 0; i--) {
                    if (!stack.get(i).get().getClass().getName().equals(c.getClassName())) continue;
                    while (stack.size() > i + 1) close(stack.size() - 1, false);
                    if (singleTask || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                        stack.get(i).newIntent(intent).start().resume();
                        return;
                    }
                    close(i, false);
                    break;
                }
            }
            Activity below = top();
            if (below != null) stack.get(stack.size() - 1).pause().stop();
            try {
                Class<? extends Activity> cls = Class.forName(c.getClassName()).asSubclass(Activity.class);
                stack.add(Robolectric.buildActivity(cls, intent).setup());
                startIntents.add(intent);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        private int launchMode(ComponentName c) {
            try {
                return app().getPackageManager().getActivityInfo(c, 0).launchMode;
            } catch (PackageManager.NameNotFoundException e) {
                return ActivityInfo.LAUNCH_MULTIPLE;
            }
        }

        /** The device's camera and album: they hand on the picture set with `photo FILE`, or a plain one. */
        private boolean answerPhoto(Intent intent) {
            // A real camera or album opens on screen, and the user may cancel it, which gives
            // RESULT_CANCELED. Here the answer comes at once and is always RESULT_OK.
            boolean camera = android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction());
            if (!camera && !Intent.ACTION_GET_CONTENT.equals(intent.getAction()) && !Intent.ACTION_PICK.equals(intent.getAction())) {
                return false;
            }
            // Album apps on a device usually return a content: URI. Here the album hands back a
            // file: URI for a new file in the app's cache directory.
            android.net.Uri out = camera ? intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)
                    : android.net.Uri.fromFile(new java.io.File(app().getCacheDir(), "album_" + System.nanoTime() + ".jpg"));
            try (java.io.OutputStream o = app().getContentResolver().openOutputStream(out)) {
                if (photo != null) {
                    java.nio.file.Files.copy(photo.toPath(), o);
                } else {
                    o.write(stub.server.BackendServer.plainPicture(out.toString()));
                }
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.out.println("-- the " + (camera ? "camera" : "album") + " hands on " + (photo != null ? photo : "a plain picture"));
            shadowOf(top()).receiveResult(intent, Activity.RESULT_OK, camera ? null : new Intent().setData(out));
            return true;
        }

        /** Creates and starts a service as the host would (a started service keeps running here). */
        public static void startService(Intent intent) {
            try {
                Class<? extends android.app.Service> cls = Class.forName(intent.getComponent().getClassName())
                        .asSubclass(android.app.Service.class);
                // Android builds one instance of a service and calls onCreate once. Later starts
                // reach that same instance with a rising startId. Here every started intent builds
                // a fresh instance, and onStartCommand always gets flags 0 and startId 1.
                Robolectric.buildService(cls, intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException | RuntimeException e) {
                System.out.println("-- service not started: " + intent + " " + e);
            }
        }

        private void close(int i, boolean deliver) {
            ActivityController<? extends Activity> ctl = stack.remove(i);
            Intent started = startIntents.remove(i);
            ShadowActivity s = shadowOf(ctl.get());
            ctl.pause().stop().destroy();
            if (deliver && i > 0 && i == stack.size()) {
                Activity parent = stack.get(i - 1).get();
                if (s.getResultIntent() != null && s.getResultIntent().getExtras() != null) {
                    System.out.println("-- result " + s.getResultCode() + ": " + s.getResultIntent().getExtras());
                }
                try {
                    shadowOf(parent).receiveResult(started, s.getResultCode(), s.getResultIntent());
                } catch (RuntimeException notForResult) {
                    // started without a request code
                }
                stack.get(i - 1).start().resume();
            }
        }

        /**
         * Lets the app run: due tasks, background answers, then app time in 100 ms steps, up to maxMs
         * (with untilQuiet, only while something is scheduled).
         */
        private void settle(long maxMs, boolean untilQuiet) throws InterruptedException {
            ShadowLooper main = shadowOf(Looper.getMainLooper());
            waitQuiet(main, 16);
            for (long passed = 0; passed < maxMs; passed += 100) {
                if (untilQuiet && main.getNextScheduledTaskTime().isZero()) return;
                main.idleFor(Duration.ofMillis(Math.min(100, maxMs - passed)));
                waitQuiet(main, 2);
            }
        }

        private void waitQuiet(ShadowLooper main, int rounds) throws InterruptedException {
            long deadline = System.currentTimeMillis() + 15000;
            int quiet = 0;
            while (quiet < rounds && System.currentTimeMillis() < deadline) {
                main.idle();
                boolean changed = flow();
                Thread.sleep(25);
                quiet = changed || !main.isIdle() || working() ? 0 : quiet + 1;
            }
        }

        /** Whether a background worker (Rx, OkHttp, the stand-in, a pool) is running rather than waiting: an answer not yet shown. */
        public static boolean working() {
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                String name = t.getName();
                if (t.getState() == Thread.State.RUNNABLE && (name.startsWith("Rx") || name.startsWith("OkHttp")
                        || name.startsWith("backend-stand-in") || name.startsWith("pool-") || name.startsWith("AsyncTask"))) {
                    return true;
                }
            }
            return false;
        }

        /** Creates started screens and services, closes finished screens, notes permission requests. */
        private boolean flow() {
            boolean changed = false;
            for (Intent service; (service = shadowOf(app()).getNextStartedService()) != null; ) {
                startService(service);
                changed = true;
            }
            for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null; ) {
                open(next);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    close(i, true);
                    changed = true;
                }
            }
            Activity a = top();
            // Android answers a request for permissions that are already granted at once, without
            // any dialog. Here every new request waits for "tap 允许" or "tap 拒绝", even when the
            // permissions are already granted.
            if (a != null && permissions == null) {
                ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
                if (r != null && r != seen) {
                    seen = r;
                    permissions = r;
                }
            }
            return changed;
        }

        private void print() {
            Activity a = top();
            if (a == null) {
                System.out.println("== the app has no screen left");
                return;
            }
            Dialog d = dialog();
            System.out.println("== screen: " + a.getClass().getName()
                    + (d != null ? "   dialog: " + d.getClass().getSimpleName() : "") + (popup() != null ? "   popup" : ""));
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                android.widget.Toast t = ShadowToast.getLatestToast();
                System.out.println("   toast: " + (t.getView() == null ? ShadowToast.getTextOfLatestToast() : texts(t.getView())));
            }
            if (permissions != null) {
                System.out.println("   system dialog: allow " + String.join(", ", permissions.requestedPermissions)
                        + "?  [tap 允许 | tap 拒绝]");
            }
            dump(window(), 1);
        }

        private void dump(View v, int depth) {
            if (!v.isShown()) return;
            String id = idName(v);
            String text = null;
            if (v instanceof TextView) {
                text = ((TextView) v).getText().toString();
                if (v instanceof EditText && text.isEmpty() && ((EditText) v).getHint() != null) {
                    text = "(hint) " + ((EditText) v).getHint();
                }
            }
            boolean leaf = !(v instanceof ViewGroup) || ((ViewGroup) v).getChildCount() == 0;
            boolean show = id != null || (text != null && !text.isEmpty()) || (leaf && v.isClickable());
            if (show) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < depth; i++) sb.append("  ");
                sb.append(id != null ? "[" + id + "] " : "").append(v.getClass().getSimpleName());
                if (text != null) sb.append(" \"").append(text.replace("\n", "\\n")).append('"');
                if (v instanceof CompoundButton) sb.append(((CompoundButton) v).isChecked() ? " {checked}" : " {unchecked}");
                if (!v.isEnabled()) sb.append(" {disabled}");
                if (v.isSelected()) sb.append(" {selected}");
                System.out.println(sb);
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), show ? depth + 1 : depth);
            }
        }
    }
}
