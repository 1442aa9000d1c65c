/*
 * Covers the materiel screens: the list of issued items, applying for an item with its deposit,
 * returning items, the returned list and uploading a sticker photo. Each test logs in the seeded
 * driver, drives the screens with Hands, and checks the shared materiel records on the backend,
 * found by record_id. The sticker test runs the real PickPhotoActivity: it feeds the picker an
 * album result and waits for it to finish before handing its result to the sticker screen.
 */
package com.sytavio.driver.components.personalcenter.materiel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.sytavio.driver.R;
import com.sytavio.driver.components.common.ui.PickPhotoActivity;
import com.sytavio.driver.components.personalcenter.finance.Hands;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import javax.imageio.ImageIO;

import stub.server.Json;
import testing.TestHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Materiel list, application with its deposit (unpaid unless WeChat answers), return, returned list, sticker photos. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class MaterielTest {

    @Rule
    public final TestHost.Backend backend = new TestHost.Backend();

    private static JsonObject record(String id) {
        // Reads from the shared materiel area, not from the driver's own data.
        return Json.find(Json.arr(Hands.shared("materiel"), "records"), "record_id", id);
    }

    @Test
    public void listShowsTheIssuedMaterielAndOpensTheApplication() {
        TestHost.login();
        MaterielManageActivity manage = Hands.start(MaterielManageActivity.class);
        assertTrue(Hands.shows(manage, "GPS定位设备"));
        assertTrue(Hands.shows(manage, "车身贴纸"));
        Hands.tap(manage, "物料申领");
        Hands.next(ApplyMaterielActivity.class);
    }

    @Test
    public void applicationPaidWithoutWeChatStaysUnpaid() {
        TestHost.login();
        MaterielManageActivity manage = Hands.start(MaterielManageActivity.class);
        Hands.tap(manage, "物料申领");
        ApplyMaterielActivity apply = Hands.next(ApplyMaterielActivity.class);
        // Tapping ＋ once adds one item, and the deposit then reads 100.00.
        Hands.tap(apply, "＋");
        assertEquals("100.00", Hands.text(apply, R.id.deposit_amount_text));
        Hands.tap(apply, "申请");
        MaterielPayActivity pay = Hands.next(MaterielPayActivity.class);
        // The pay page ends at this toast, so the new record stays waiting for payment.
        Hands.tap(pay, "去支付");
        assertEquals("未安装微信", Hands.toast());
        List<JsonObject> records = Json.objects(Json.arr(Hands.shared("materiel"), "records"));
        // The application is the last record added.
        JsonObject applied = records.get(records.size() - 1);
        assertEquals("工服", Json.str(applied, "material_type_display"));
        assertEquals("待支付", Json.str(applied, "status_display"));
    }

    @Test
    public void selectedMaterielIsReturned() {
        TestHost.login();
        ReturnMaterielActivity back = Hands.start(ReturnMaterielActivity.class);
        Hands.tap(back, R.id.select_all_check);
        // With everything selected, the deposit shown, 520.00, covers every item being returned.
        assertEquals("520.00", Hands.text(back, R.id.deposit_amount_text));
        Hands.tap(back, "退还物料");
        Hands.tapDialog("确定");
        Hands.next(RefundedMaterielActivity.class);
        // Both selected records are left with status 3 after the return.
        assertEquals(3, Json.num(record("MR61001"), "status", 0));
        assertEquals(3, Json.num(record("MR61002"), "status", 0));
    }

    @Test
    public void returnedListShowsRefundAndDeduction() {
        TestHost.login();
        RefundedMaterielActivity refunded = Hands.start(RefundedMaterielActivity.class);
        // Both a refunded and a deducted return appear, each showing its type and deposit in one
        // line.
        assertTrue(Hands.shows(refunded, "已退还（已退款）"));
        assertTrue(Hands.shows(refunded, "已退还（已扣款）"));
        assertTrue(Hands.shows(refunded, "工服，押金 100.00 元"));
    }

    /** The photo picked from the album goes through the picker, which uploads it; the record keeps its address. */
    @Test
    public void stickerPhotoIsUploaded() throws Exception {
        TestHost.login();
        MaterielManageActivity manage = Hands.start(MaterielManageActivity.class);
        Hands.tap(manage, "上传");
        UploadCarStickerActivity sticker = Hands.next(UploadCarStickerActivity.class);
        // Tapping the left image starts PickPhotoActivity for a result. The picker is created from
        // that intent so that its own upload code runs.
        Hands.tap(sticker, R.id.left_image);
        Intent asked = TestHost.nextStarted();
        PickPhotoActivity pick = Hands.start(PickPhotoActivity.class, asked);
        Hands.tap(pick, R.id.pick_photo_album);
        // The album tap starts a further intent, answered below with a file Uri of a small PNG in
        // the cache directory.
        File photo = new File(pick.getCacheDir(), "sticker.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(pick).receiveResult(shadowOf(pick).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        // Waits in real time, 50 ms per round for at most 100 rounds (about 5 seconds), settling
        // each round until the picker finishes. If it never finishes, the checks below fail.
        for (int i = 0; i < 100 && !pick.isFinishing(); i++) {
            Thread.sleep(50);
            TestHost.settle();
        }
        // The picker's result is passed to the sticker screen, and the address then appears on
        // record MR61002.
        shadowOf(sticker).receiveResult(asked, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        TestHost.settle();
        String url = Json.str(record("MR61002"), "car_sticker_left_img");
        // The stored address must be under the backend's /files/ path and fetch with status 200.
        assertTrue(url, url.startsWith(TestHost.backend().address() + "/files/"));
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
    }
}
