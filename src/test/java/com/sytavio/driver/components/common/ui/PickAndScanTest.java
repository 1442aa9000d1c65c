/*
 * Robolectric tests that drive real screens against the backend reached through TestHost. Each
 * test logs in, builds an activity, clicks its views, answers the intents it starts through
 * shadowOf(...).receiveResult, and polls with short real sleeps until the screen finishes, shows a
 * toast or fills a field. Gallery pictures are real PNG files written to the app cache, either a
 * QR code carrying JSON fields or a Code 128 barcode, so the code under test decodes real images.
 * Helpers find views by their exact text and search the backend's JSON state for a record to
 * change before logging in again.
 */
package com.sytavio.driver.components.common.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.sytavio.driver.R;
import com.sytavio.driver.common.view.widget.BarcodeOverlay;
import com.sytavio.driver.components.workbench.CheckOrderExistActivity;
import com.sytavio.driver.components.workbench.NewCheckOrderExistActivity;
import com.sytavio.zxing.core.ScanView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import overlay.CredentialsReticleView;
import overlay.VehiclePlateReticleView;
import testing.TestHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Photos picked for a form and read by OCR, the scanner screens reading a code from a picture, the camera module's overlays. */
@RunWith(RobolectricTestRunner.class)
public class PickAndScanTest {

    /**
     * Runs before every test, so each one starts logged in.
     */
    @Before
    public void login() {
        TestHost.login();
    }

    /** An ID card photo picked from the album is uploaded and read by OCR into the form. */
    @Test
    public void idCardPhotoIsReadIntoTheForm() throws Exception {
        // a driver whose information is not verified yet may fill in the form
        com.google.gson.JsonObject driver = search(TestHost.backend().state().root, "driver_id", "10001", "info_verify_status");
        // Sets status 1 on the first object with driver_id 10001 that also has an
        // info_verify_status key. If no such object exists, search returns null and this line
        // throws.
        driver.addProperty("info_verify_status", 1);
        // The second login runs after the edit, so it is made with the changed record in place.
        login();
        Activity form = Robolectric.buildActivity(com.sytavio.driver.components.personalcenter.personalinfo.PerfectInfoActivity.class).setup().get();
        TestHost.settle();
        // Tapping the front ID image must start PickPhotoActivity, and nextStarted hands back that
        // intent.
        form.findViewById(R.id.iv_id_card_front).performClick();
        Intent asked = TestHost.nextStarted();
        assertEquals(PickPhotoActivity.class.getName(), asked.getComponent().getClassName());
        // The picker is built from the very intent the form started, so it gets the form's extras.
        Activity pick = Robolectric.buildActivity(PickPhotoActivity.class, asked).setup().get();
        pick.findViewById(R.id.pick_photo_album).performClick();
        // The album button starts an activity for a result. The test answers it itself with a file
        // URI to a generated QR picture.
        ShadowActivity.IntentForResult album = shadowOf(pick).getNextStartedActivityForResult();
        shadowOf(pick).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(
                qr("{\"kind\":\"id_card\",\"side\":\"face\",\"name\":\"李四\",\"id_card_num\":\"310101199001011234\",\"live_address\":\"上海市静安区南京西路1号\"}"))));
        // Polls up to 100 times with a 50 ms real sleep each time, about 5 s in all, until the
        // picker finishes with its result.
        for (int i = 0; i < 100 && !pick.isFinishing(); i++) {
            Thread.sleep(50);
            TestHost.settle();
        }
        assertTrue(pick.isFinishing());
        // Returns the picker's result intent to the form as the answer to the request the form
        // made.
        shadowOf(form).receiveResult(asked, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        TextView address = form.findViewById(R.id.et_id_card_address);
        // Polls with the same 5 s bound until the address field contains part of the address
        // carried in the QR fields.
        for (int i = 0; i < 100 && !address.getText().toString().contains("静安区"); i++) {
            Thread.sleep(50); // the server reads the code printed on the uploaded photo
            TestHost.settle();
        }
        // The whole field must equal the live_address value encoded in the picture.
        assertEquals("上海市静安区南京西路1号", ((TextView) form.findViewById(R.id.et_id_card_address)).getText().toString());
    }

    /** The order check at a point reads the order's barcode from a picture and returns to the caller. */
    @Test
    public void orderCheckReadsTheBarcodePicture() throws Exception {
        // At point P1202 the backend accepts order JD2000000011, so the scanner finishes with
        // RESULT_OK.
        Activity scan = checkOrderAt("P1202");
        pickPicture(scan, barcode("JD2000000011"));
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
    }

    /** A code of an order that is not at the point keeps the scanner open with the server's answer. */
    @Test
    public void orderOfAnotherPointIsRefused() throws Exception {
        // The same order checked at point P1203 is refused instead.
        Activity scan = checkOrderAt("P1203");
        pickPicture(scan, barcode("JD2000000011"));
        assertFalse(scan.isFinishing());
        // The refusal is matched by exact text anywhere in the latest toast's view.
        assertNotNull(withText(org.robolectric.shadows.ShadowToast.getLatestToast().getView(), "订单JD2000000011不在该站点"));
    }

    /** The camera module's overlays lay out their frame and draw it with its tip. */
    @Test
    public void cameraOverlaysDraw() {
        // A bare Activity only supplies a context for the overlays.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        View[] overlays = {new BarcodeOverlay(host, null), new CredentialsReticleView(host, null), new VehiclePlateReticleView(host, null)};
        for (View v : overlays) {
            // An exact 720 by 1280 measure and layout gives each overlay a size to draw its frame
            // in.
            v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 720, 1280);
            Canvas canvas = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
            v.draw(canvas);
            // The shadow canvas records rect, path and round-rect draws, and their sum must be
            // above 0. The class name is the failure message, so a failure names the overlay that
            // drew nothing.
            assertTrue(v.getClass().getSimpleName(), shadowOf(canvas).getRectPaintHistoryCount()
                    + shadowOf(canvas).getPathPaintHistoryCount() + shadowOf(canvas).getRoundRectPaintHistoryCount() > 0);
        }
    }

    /** With the camera already allowed, the older check-order scanner is reading codes once it has started. */
    @Test
    public void checkOrderScannerScansOnceStarted() {
        // The camera permission is granted before the activity is built. checkOrderAt, by
        // contrast, answers the request after the activity makes it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckOrderExistActivity.class)
                .putExtra("waybill_id", "W10002").putExtra("point_id", "P1");
        Activity scan = Robolectric.buildActivity(CheckOrderExistActivity.class, intent).setup().get();
        // Scanning must already be on right after setup, with no permission answer in between.
        assertTrue(((ScanView) scan.findViewById(R.id.scanView)).isSpotting());
    }

    /**
     * Opens the newer scanner for waybill W10002 at the given point. The activity must ask for
     * permissions, and each requested one is granted in the shadow application. The results array
     * is all zeros, which equals PackageManager.PERMISSION_GRANTED for every entry.
     */
    private static Activity checkOrderAt(String pointId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCheckOrderExistActivity.class)
                .putExtra("waybill_id", "W10002").putExtra("point_id", pointId);
        Activity scan = Robolectric.buildActivity(NewCheckOrderExistActivity.class, intent).setup().get();
        TestHost.settle();
        ShadowActivity.PermissionsRequest r = shadowOf(scan).getLastRequestedPermission();
        assertNotNull(r);
        shadowOf(scan.getApplication()).grantPermissions(r.requestedPermissions);
        scan.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[r.requestedPermissions.length]);
        TestHost.settle();
        return scan;
    }


    /** The user taps 从相册识别 and the gallery (outside the app) gives back the picture. */
    private static void pickPicture(Activity scan, File picture) throws InterruptedException {
        // The album button is found by the text of R.string.zxing_album anywhere in the window. If
        // no view has that text, withText returns null and the click throws.
        withText(scan.getWindow().getDecorView(), scan.getString(R.string.zxing_album)).performClick();
        // The album button must start an activity for a result. That request is answered here with
        // the picture's file URI.
        ShadowActivity.IntentForResult request = shadowOf(scan).getNextStartedActivityForResult();
        assertNotNull(request);
        shadowOf(scan).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Stops when the scanner finishes, when any toast appears, or after 100 rounds. Each round
        // sleeps 50 ms of real time and moves TestHost forward by 150.
        for (int i = 0; i < 100 && !scan.isFinishing() && org.robolectric.shadows.ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            TestHost.advance(150);
        }
    }

    /**
     * Depth-first search in child order that returns the first TextView whose whole text equals
     * the given text. It ignores visibility and returns null when nothing matches.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = withText(((ViewGroup) v).getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }

    /** A photo of a document whose fields are printed on it as a QR code. */
    private static File qr(String fields) throws Exception {
        // The UTF-8 hint makes the Chinese characters in the JSON go into the QR code as UTF-8
        // bytes.
        java.util.Map<com.google.zxing.EncodeHintType, Object> hints = new java.util.HashMap<>();
        hints.put(com.google.zxing.EncodeHintType.CHARACTER_SET, "UTF-8");
        // Encodes a 400 by 400 matrix, one entry per output pixel.
        BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(fields, BarcodeFormat.QR_CODE, 400, 400, hints);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(400, 400, java.awt.image.BufferedImage.TYPE_INT_RGB);
        // Writes every pixel: a set bit becomes black and a clear bit white.
        for (int y = 0; y < 400; y++) for (int x = 0; x < 400; x++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xffffff);
        // The name is fixed, so each call overwrites the previous picture.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "id_card.png");
        javax.imageio.ImageIO.write(img, "png", f);
        return f;
    }

    /**
     * Depth-first search that checks an object before its members and walks arrays in order. It
     * returns the first object whose key is a primitive equal to value as a string and that also
     * has the having key. A number 10001 matches too, because getAsString gives "10001".
     * Primitives and nulls yield null. Example:
     * {"a":[{"driver_id":"10001","info_verify_status":3}]} returns the inner object.
     */
    private static com.google.gson.JsonObject search(com.google.gson.JsonElement e, String key, String value, String having) {
        if (e.isJsonObject()) {
            com.google.gson.JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).isJsonPrimitive() && value.equals(o.get(key).getAsString()) && o.has(having)) return o;
            for (java.util.Map.Entry<String, com.google.gson.JsonElement> m : o.entrySet()) {
                com.google.gson.JsonObject r = search(m.getValue(), key, value, having);
                if (r != null) return r;
            }
        } else if (e.isJsonArray()) {
            for (com.google.gson.JsonElement c : e.getAsJsonArray()) {
                com.google.gson.JsonObject r = search(c, key, value, having);
                if (r != null) return r;
            }
        }
        return null;
    }

    /** A photo of a Code 128 label, as the gallery holds it. */
    private static File barcode(String code) throws Exception {
        // Encodes a 400 by 120 Code 128 matrix, which is copied pixel by pixel into an RGB image.
        BitMatrix m = new Code128Writer().encode(code, BarcodeFormat.CODE_128, 400, 120);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(400, 120, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 120; y++) for (int x = 0; x < 400; x++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xffffff);
        // The file is named after the code, for example JD2000000011.png.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), code + ".png");
        javax.imageio.ImageIO.write(img, "png", f);
        return f;
    }
}
