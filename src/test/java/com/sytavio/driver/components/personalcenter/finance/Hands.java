/*
 * Test helpers shared by the finance and materiel tests. They create activities through
 * Robolectric, find and tap views by shown text or id, answer dialogs, read toasts, and take the
 * part of outside parties: WeChat Pay, the photo picker and the payment notice. Almost every
 * action ends with TestHost.settle(), so later reads see what the app's handlers and backend calls
 * produced. Screens the app starts are not created by the app; next takes the intent TestHost
 * recorded last and builds that activity, while the tests return results themselves through
 * shadowOf(...).receiveResult. Taps are spaced by pause, so the app's double-tap guard never
 * swallows one.
 */
package com.sytavio.driver.components.personalcenter.finance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sytavio.driver.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stub.server.Json;
import testing.TestHost;

import static org.robolectric.Shadows.shadowOf;

/** The money tests' hands: log in, open screens, tap, read the stand-in, answer as WeChat Pay would. */
public final class Hands {

    /**
     * The mobile of the seeded driver, used both to find its record and to read its SMS code.
     */
    public static final String MOBILE = "13800138000";

    private Hands() {
    }

    /** The seeded driver's record on the backend stand-in. */
    public static JsonObject driver() {
        // Looked up again on each call, so it reflects changes the app made through the backend.
        return TestHost.backend().state().driverByMobile(MOBILE);
    }

    public static JsonObject shared(String area) {
        // A shared area of backend state, such as common or materiel, that is not tied to one
        // driver.
        return TestHost.backend().state().shared(area);
    }

    public static <T extends Activity> T start(Class<T> cls) {
        // The default intent names only the class. Screens that need extras go through the
        // two-argument form.
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup runs create, start, postCreate and resume. settle then lets queued work and
        // backend replies finish before the activity is handed back.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        TestHost.settle();
        return activity;
    }

    /** Creates the screen the app started last, as the host would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> expected) {
        // Takes the intent the app started last. A null intent or a different class fails the test
        // here and reports what was started instead.
        Intent intent = TestHost.nextStarted();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return start(expected, intent);
    }

    public static View find(View root, String text) {
        // Only shown TextViews whose whole text equals the given text match, so hidden views and
        // partial matches are skipped. contentEquals compares against any CharSequence, including
        // spanned text.
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // Searches depth-first with children in order and returns the first match. Returns null
        // when the tree holds none.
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

    public static boolean shows(Activity activity, String text) {
        // Searches the whole window from the decor view, not only the content view.
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    /** A user's taps are more than the app's 500 ms double-tap guard apart (ClickThrottle). */
    private static void pause() {
        try {
            // 510 ms leaves 10 ms over the 500 ms guard. The sleep is in real time, so each tap
            // adds about half a second to a test. An interrupt is kept as the thread's flag.
            Thread.sleep(510);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Scrolls the list until a row showing the text is laid out (a row may fill the screen); null if none. */
    public static View scrollTo(Activity activity, int listId, String text) {
        RecyclerView list = activity.findViewById(listId);
        // Each position is scrolled to, and the list is measured and laid out at its current size,
        // because without a layout pass the scrolled-to row has no view to search. For example,
        // when one row fills the screen, only that row is laid out at a time, so every position
        // must be visited.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            View found = find(list, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the view showing the text (or its clickable parent row). */
    public static void tap(View root, String text) {
        pause();
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        // Climbs from the text view to its first clickable ancestor, so a label inside a row taps
        // the row. If no ancestor is clickable, the topmost view reached is clicked.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        TestHost.settle();
    }

    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    public static void tap(Activity activity, int id) {
        pause();
        // The view is clicked by id, without any search by text.
        activity.findViewById(id).performClick();
        TestHost.settle();
    }

    /** Taps row `position` of the list. */
    public static void tapRow(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // A fixed 1080 by 1920 layout gives the list room to bind its top rows, so those positions
        // have a view holder. A position beyond what fits gives null and the assertion.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position);
        }
        pause();
        holder.itemView.performClick();
        TestHost.settle();
    }

    /** Taps the add tile of a photo strip (AddReceiptPicView). */
    public static void tapAddPhoto(Activity activity, int stripId) {
        ViewGroup strip = activity.findViewById(stripId);
        RecyclerView tiles = null;
        // The first RecyclerView among the strip's children holds the tiles.
        for (int i = 0; i < strip.getChildCount() && tiles == null; i++) {
            if (strip.getChildAt(i) instanceof RecyclerView) {
                tiles = (RecyclerView) strip.getChildAt(i);
            }
        }
        tiles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        tiles.layout(0, 0, 1080, 600);
        // The add tile is the last position, after any photos already added.
        RecyclerView.ViewHolder add = tiles.findViewHolderForAdapterPosition(tiles.getAdapter().getItemCount() - 1);
        pause();
        add.itemView.findViewById(com.sytavio.driver.R.id.receipt_pic_image).performClick();
        TestHost.settle();
    }

    public static String text(Activity activity, int id) {
        // The view with this id must be a TextView or a subclass, such as an EditText.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        // The text is set in one step rather than key by key, so text watchers see a single
        // change.
        TestHost.settle();
    }

    /** The dialog on screen that shows the text (a loading dialog may be above it). */
    public static Dialog dialog(String text) {
        // Searches from the most recently shown dialog down, so the newest matching dialog wins.
        // Dialogs already dismissed are skipped by isShowing.
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null) {
                return dialog;
            }
        }
        throw new AssertionError("no dialog shows " + text);
    }

    /** Taps a button of the dialog on screen. */
    public static void tapDialog(String text) {
        // The same text picks both the dialog and the button within it.
        tap(dialog(text).getWindow().getDecorView(), text);
    }

    /** The text of the latest toast (the app's toasts are views, shown 100 ms after the call). */
    public static String toast() {
        // Moves the clock 150 ms, past the 100 ms delay, so the toast has been shown.
        TestHost.advance(150);
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // For a toast without a custom view, its plain text is returned. For one with a view, the
        // id_toast_text label is returned, or null if the view lacks it.
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        TextView text = toast.getView().findViewById(com.sytavio.driver.R.id.id_toast_text);
        return text == null ? null : text.getText().toString();
    }

    /** Posts to the stand-in as its operator or the payment service would (unsigned). */
    public static String post(String path, String form) throws Exception {
        // A direct HttpURLConnection call, outside the app's own client. The form must already be
        // URL-encoded. The response body is returned, and a 4xx or 5xx status makes getInputStream
        // throw.
        HttpURLConnection c = (HttpURLConnection) new URL(TestHost.backend().address() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * WeChat answering a payment: the reply intent WeChat sends to the app's WXPayEntryActivity
     * (the SDK checks its token and checksum), here sent by the test itself.
     */
    public static void deliverWeChatPay(int errCode) {
        PayResp resp = new PayResp();
        // errCode is the only field set. The tests pass 0 for success and -2 for cancel.
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The content, SDK version and package are used both as extras and as the inputs of the
        // checksum extra, so they must change together.
        String content = "weixin://sendresp?appid=wx0000000000000000";
        int sdk = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        // Unlike DepositTest's reply, this intent always carries the token extra.
        Intent reply = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, "com.tencent.mm"));
        // The entry activity is built directly from the reply intent, as WeChat would start it.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, reply).setup().get();
        TestHost.settle();
        // An entry that stays open means the reply was not taken. The test fails here rather than
        // at a later visibility check.
        if (!entry.isFinishing()) {
            throw new AssertionError("WXPayEntryActivity did not take the reply");
        }
    }

    /**
     * Answers the photo picker the screen opened (the picker is another page): the photo is
     * uploaded to the backend as the picker does and its address handed back.
     */
    public static String pickPhoto(Activity screen) throws Exception {
        return pickPhoto(screen, "photo.jpg");
    }

    /** As pickPhoto(screen), the photo being the file of that name. */
    public static String pickPhoto(Activity screen, String fileName) throws Exception {
        // The picker must be the last started screen. It is never created, only answered.
        Intent picker = TestHost.nextStarted();
        if (picker == null || !picker.getComponent().getClassName().endsWith("PickPhotoActivity")) {
            throw new AssertionError("expected the photo picker, got " + picker);
        }
        // An 8 by 8 image with all pixels zero, encoded as JPEG in memory.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "jpg", bytes);
        okhttp3.RequestBody body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("file", fileName, okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/jpeg"), bytes.toByteArray()))
                .build();
        // Uploads with OkHttp to /v1/file/upload and reads data.url from the JSON reply.
        okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(TestHost.backend().address() + "/v1/file/upload").post(body).build()).execute();
        String url = Json.str(Json.obj(com.google.gson.JsonParser.parseString(response.body().string()).getAsJsonObject(), "data"), "url");
        // The screen receives the URL under data and an /sdcard path named after the file under
        // extra_file_path, as the result of the picker intent.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("data", url)
                .putExtra("extra_file_path", "/sdcard/" + fileName));
        TestHost.settle();
        return url;
    }

    static String str(JsonObject o, String key) {
        // A package-level shortcut to Json.str.
        return Json.str(o, key);
    }
}
