/*
 * Exercises the web container screen, the contract signing screens and the payment bridge against
 * the backend held by TestHost, with a login through AccountApi before each test. Each screen is
 * launched through its static launch method, its started intent is taken from TestHost with next,
 * and the activity is built from that intent. Signing outcomes are read back through contract,
 * which finds sign_status in the logged-in driver's contract list, where 10 is the value before
 * signing and 20 after. File choosers and JavaScript interfaces are driven by calling the
 * WebView's chrome client and registered bridge objects directly.
 */
package com.sytavio.driver.components.contract.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sytavio.driver.R;
import com.sytavio.driver.components.common.ui.WebViewActivity;
import com.sytavio.driver.components.contract.bean.Contract;
import com.sytavio.driver.components.driverhome.NativeBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import account.AccountApi;
import app.config.ServerConfig;
import app.contract.api.ContractApi;
import app.pay.LogCallback;
import app.util.UserSession;
import network.ApiClient;
import pay.LogBridge;
import testing.TestHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web container, the contract pages and the H5 payment bridge. */
@RunWith(RobolectricTestRunner.class)
public class ContractDetailActivityTest {

    /**
     * Logs in with a fixed account, blocking until the call completes, and stores the returned
     * data in UserSession.
     */
    @Before
    public void login() {
        UserSession.getInstance().saveLogin(ApiClient.create(AccountApi.class)
                .login("wlst", "13800138000", "123456", "", "").blockingFirst().getData());
    }

    /** A link opens the page with the title and the device headers; the page gets the NativeBridge. */
    @Test
    public void webPageLoadsWithTitleAndBridge() {
        // launchUrl only starts an intent; next picks it out of the started queue so the page is
        // built with the same extras.
        WebViewActivity.launchUrl(context(), "隐私政策", ServerConfig.getPrivacyPolicyUrl());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, next(WebViewActivity.class)).setup().get();
        WebView web = page.findViewById(R.id.web);
        assertEquals(ServerConfig.getPrivacyPolicyUrl(), shadowOf(web).getLastLoadedUrl());
        assertTrue(TestHost.shows(page.getWindow().getDecorView(), "隐私政策"));
        assertTrue(shadowOf(web).getJavascriptInterface("NativeBridge") instanceof NativeBridge);
        // handleUrl returns true for this pop: address, and the page finishes as a result.
        assertTrue(page.handleUrl("pop:contract/finish"));
        assertTrue(page.isFinishing());
    }

    /** The task contract's page has a sign button; signing marks it signed in the stand-in and closes the page. */
    @Test
    public void contractIsSignedFromItsPage() {
        // The view URL comes from the backend for K30002, so the page is checked to load exactly
        // that address.
        String url = ApiClient.create(ContractApi.class).getViewUrl("K30002").blockingFirst().getData().get("url");
        ContractDetailActivity.launch(context(), null, url, "K30002", 10);
        ContractDetailActivity page = Robolectric.buildActivity(ContractDetailActivity.class, next(ContractDetailActivity.class)).setup().get();
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
        // sign_status is 10 before the click and must be 20 after advance(200), which shows the
        // button's request reached the backend.
        assertEquals(10, contract("K30002").get("sign_status").getAsInt());

        page.findViewById(R.id.btn_action).performClick();
        TestHost.advance(200);
        assertEquals(20, contract("K30002").get("sign_status").getAsInt());
        assertTrue(page.isFinishing());
        // The toast uses a custom layout whose text sits in id_toast_text, so it is read from the
        // toast's view.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.id_toast_text);
        assertEquals(page.getString(R.string.sign_contract_success), toast.getText().toString());
    }

    /** The third party's page reports success through the G7 object: the stand-in records the contract signed. */
    @Test
    public void g7PageReportsTheSignature() {
        // Channel 30 creates a new contract, and signContract returns the URL the page is expected
        // to load.
        Contract k = ApiClient.create(ContractApi.class).createContractBySignChannel(30).blockingFirst().getData();
        String signUrl = ApiClient.create(ContractApi.class).signContract(k.getContractId()).blockingFirst().getData().getSignUrl();
        G7ContractDetailActivity.launch(context(), null, signUrl, k.getContractId());
        G7ContractDetailActivity page = Robolectric.buildActivity(G7ContractDetailActivity.class, next(G7ContractDetailActivity.class)).setup().get();
        WebView web = page.findViewById(R.id.web);
        assertEquals(signUrl, shadowOf(web).getLastLoadedUrl());

        // The bridge registered as G7 is called directly with the JSON a page would send; type
        // success with the matching contract_id moves the contract to status 20.
        G7ContractDetailActivity.SignCallbackBridge g7 = (G7ContractDetailActivity.SignCallbackBridge) shadowOf(web).getJavascriptInterface("G7");
        g7.signCallback("{\"type\":\"success\",\"contract_id\":\"" + k.getContractId() + "\"}");
        TestHost.settle();
        assertEquals(20, contract(k.getContractId()).get("sign_status").getAsInt());
        assertTrue(page.isFinishing());
    }

    /** A page that reports anything but success closes the screen and leaves the contract unsigned. */
    @Test
    public void g7PageWithoutSuccessLeavesItUnsigned() {
        // Channel 31 yields a separate unsigned contract; about:blank is enough because only the
        // bridge is exercised.
        Contract k = ApiClient.create(ContractApi.class).createContractBySignChannel(31).blockingFirst().getData();
        G7ContractDetailActivity.launch(context(), null, "about:blank", k.getContractId());
        G7ContractDetailActivity page = Robolectric.buildActivity(G7ContractDetailActivity.class, next(G7ContractDetailActivity.class)).setup().get();
        WebView web = page.findViewById(R.id.web);
        ((G7ContractDetailActivity.SignCallbackBridge) shadowOf(web).getJavascriptInterface("G7")).signCallback("{\"type\":\"cancel\"}");
        TestHost.settle();
        // Type cancel leaves sign_status at 10, yet the page still closes.
        assertEquals(10, contract(k.getContractId()).get("sign_status").getAsInt());
        assertTrue(page.isFinishing());
    }

    /** The e-sign page's file chooser offers photo/album/video; the picked file goes back to the page. */
    @Test
    public void fddPageHandsThePickedImageToThePage() {
        FddWebActivity.launch(context(), "签署", TestHost.backend().address() + "/h5/contract?contract_id=K30001", "K30001");
        FddWebActivity page = Robolectric.buildActivity(FddWebActivity.class, next(FddWebActivity.class)).setup().get();
        WebView web = page.findViewById(R.id.web);
        // Every value the page receives is collected, so the test can check it was answered
        // exactly once and with what.
        List<Uri[]> answers = new ArrayList<>();
        ValueCallback<Uri[]> callback = answers::add;
        // FileChooserParams is null here; the activity still shows its chooser dialog.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, null);
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());

        chooser.findViewById(R.id.tv_choice_photo).performClick();
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        // Choosing photo starts an ACTION_CHOOSER for result, and nothing reaches the callback
        // until that result arrives.
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        assertTrue(answers.isEmpty());
        Uri image = Uri.parse("content://media/external/images/media/7");
        // The result's data URI becomes the single element of the array handed to the callback.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(1, answers.size());
        assertEquals(image, answers.get(0)[0]);
    }

    /** Cancelling the chooser answers the page with nothing (it must be answered once). */
    @Test
    public void fddChooserCancelAnswersNothing() {
        FddWebActivity.launch(context(), "签署", "about:blank", "K30001");
        FddWebActivity page = Robolectric.buildActivity(FddWebActivity.class, next(FddWebActivity.class)).setup().get();
        WebView web = page.findViewById(R.id.web);
        List<Uri[]> answers = new ArrayList<>();
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, null);
        // Cancel must still invoke the callback exactly once, with null, as the assertions below
        // require.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        TestHost.settle();
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }

    /** The H5 payment bridge: without the Alipay app or the UnionPay plugin the user is told and nothing is paid. */
    @Test
    public void paymentBridgeTellsWhenNoPaymentAppIsThere() {
        // No payment app is installed in Robolectric's package manager, so each startPay call ends
        // in a toast instead of a payment.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> log = new ArrayList<>();
        LogBridge.startPay(activity, "{\"appId\":\"2021000000000000\",\"payInfo\":\"order=1\"}", "wx-app", LogBridge.PAY_TYPE_ALIPAY, new Log(log));
        assertEquals("您尚未安装支付宝APP，请更换其他付款方式完成支付", ShadowToast.getTextOfLatestToast());
        LogBridge.startPay(activity, "{\"tn\":\"T1\",\"mode\":\"01\"}", "wx-app", LogBridge.PAY_TYPE_UNION_PAY, new Log(log));
        assertEquals("未安装银联支付控件，无法完成支付", ShadowToast.getTextOfLatestToast());
        // Each startPay call writes exactly one line through the callback, and the first line
        // records payType=1 for the first call's type.
        assertEquals(2, log.size());
        assertTrue(log.get(0).contains("payType=1"));
    }

    /**
     * Routes every log level into one list in call order, so the test counts lines regardless of
     * level.
     */
    private static final class Log extends LogCallback {
        private final List<String> lines;

        Log(List<String> lines) {
            this.lines = lines;
        }

        @Override public void logVerbose(String log) { lines.add(log); }
        @Override public void logDebug(String log) { lines.add(log); }
        @Override public void logInfo(String log) { lines.add(log); }
        @Override public void logWarn(String log) { lines.add(log); }
        @Override public void logError(String log) { lines.add(log); }
    }

    /**
     * Finds the driver by the logged-in mobile number and scans its contract.contracts array by
     * contract_id; an absent id throws AssertionError so the lookup failure reads as a test
     * failure.
     */
    private static JsonObject contract(String id) {
        JsonObject driver = TestHost.backend().state().driverByMobile("13800138000");
        for (com.google.gson.JsonElement e : driver.getAsJsonObject("contract").getAsJsonArray("contracts")) {
            if (id.equals(e.getAsJsonObject().get("contract_id").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError("no contract " + id);
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Takes intents from TestHost's started queue until one targets the given screen, discarding
     * the others on the way; throws when the queue runs dry first.
     */
    private static Intent next(Class<?> screen) {
        for (Intent i; (i = TestHost.nextStarted()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) return i;
        }
        throw new AssertionError("not started: " + screen.getSimpleName());
    }
}
