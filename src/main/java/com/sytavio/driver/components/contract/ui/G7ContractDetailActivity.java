/*
 * Web contract page that gets the signing outcome back from the page through a JavaScript bridge
 * named G7. onCreate requires a contract id, closes at once without one, and registers
 * SignCallbackBridge on the inherited webView. When the page calls signCallback with JSON whose
 * type is success, the raw JSON is forwarded to the server along with the contract id. Any JSON
 * that carries a type field then closes the screen.
 */
package com.sytavio.driver.components.contract.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.components.common.ui.WebViewActivity;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import app.contract.api.ContractApi;
import network.ApiClient;
import net.SimpleObserver;
import response.ApiResponse;
import app.util.LogUtils;
import app.util.RxLifecycle;

public class G7ContractDetailActivity extends WebViewActivity {

    /**
     * Puts the same title and url extras as ContractDetailActivity, plus the contract id, but no
     * sign status.
     */
    public static void launch(Context context, String title, String url, String contractId) {
        Intent intent = new Intent(context, G7ContractDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("contract_id", contractId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String contractId = getIntent().getStringExtra("contract_id");
        if (TextUtils.isEmpty(contractId)) {
            finish();
            // Returns before the bridge is registered, so a page opened without an id has no G7
            // object to call.
            return;
        }
        // The page calls it as G7.signCallback(json).
        webView.addJavascriptInterface(new SignCallbackBridge(this, contractId), "G7");
    }

    static class SignCallbackBridge {
        /**
         * Held weakly so the bridge registered on the WebView does not stop a finished activity
         * from being collected.
         */
        private final WeakReference<Activity> activityRef;
        private final String contractId;

        public SignCallbackBridge(Activity activity, String contractId) {
            this.activityRef = new WeakReference<>(activity);
            this.contractId = contractId;
        }

        /**
         * The annotation is what makes this method callable from page scripts. Empty input or JSON
         * without a type field returns without closing the screen; malformed JSON is logged and
         * the screen stays open.
         */
        @JavascriptInterface
        public void signCallback(String resultJsonStr) {
            if (TextUtils.isEmpty(resultJsonStr)) return;
            try {
                JSONObject jsonObject = new JSONObject(resultJsonStr);
                if (!jsonObject.has("type")) return;
                // The value is compared by its string form, so only the exact text success
                // triggers the report.
                if (TextUtils.equals(jsonObject.get("type").toString(), "success")) {
                    // 签署成功，请求上报签署结果
                    ApiClient.create(ContractApi.class)
                            .signCallback(contractId, resultJsonStr)
                            .compose(RxLifecycle.applySchedulers())
                            .subscribe(new SimpleObserver<ApiResponse<BaseBean>>() {
                                // The server response is ignored; the screen closes right after
                                // the request is started, without waiting for it.
                                @Override
                                public void onNext(ApiResponse<BaseBean> baseDataBeanApiResponse) {

                                }
                            });
                }
                // Reached for every type value, success or not.
                Activity activity = activityRef.get();
                if (activity != null) {
                    activity.finish();
                }
            } catch (JSONException e) {
                LogUtils.logException(e);
            }
        }
    }
}
