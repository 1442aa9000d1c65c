/*
 * Turns JSON parameter strings into Android payment flows: Alipay by URI scheme or through its
 * SDK, UnionPay through its assistant, and WeChat mini-program launch. Each method parses its
 * params with fastjson into a map, reads named keys and hands them to the matching SDK. The Alipay
 * SDK payment runs on a new thread and reports back only through the handler given to the
 * constructor.
 */
package pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import app.pay.PayUtils;
import wechat.WeChatConfig;

public class PayBridge {

    private Context context;
    /**
     * Receives the Alipay result map as Message.obj with what set to 1, posted from the worker
     * thread.
     */
    private Handler handler;
    /**
     * Passed to PayTask; the UnionPay method takes its own activity argument instead.
     */
    private Activity activity;

    public PayBridge(Context context, Handler handler, Activity activity) {
        this.context = context;
        this.handler = handler;
        this.activity = activity;
    }

    public void openAlipayScheme(final String params) {
        if (!PayUtils.isAlipayInstalled(this.context)) {
            Toast.makeText(this.context, "您尚未安装支付宝APP，请更换其他付款方式完成支付", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> jsonObject = JSON.parseObject(params, Map.class);
        String scheme = jsonObject.get("scheme");
        // Null, empty and the literal "undefined" all count as missing, so only other values reach
        // Uri.parse.
        if (scheme == null || "".equals(scheme) || "undefined".equals(scheme)) {
            Toast.makeText(this.context, "缺少scheme参数", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Needed so the view intent can be started from a context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(scheme));
            this.context.startActivity(intent);
        }
    }

    public void payWithAlipay(final String params) {
        if (!PayUtils.isAlipayInstalled(this.context)) {
            Toast.makeText(this.context, "您尚未安装支付宝APP，请更换其他付款方式完成支付", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> jsonObject = JSON.parseObject(params, Map.class);
        final String appId = jsonObject.get("appId");
        final String payInfo = jsonObject.get("payInfo");
        // payV2 blocks until the Alipay flow returns, so it runs on a new thread rather than the
        // caller's.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayBridge.this.activity);
                Map<String, String> result = alipay.payV2(payInfo, true);
                // The result goes back through the handler, so the caller reads it on the
                // handler's thread, not this worker thread.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                PayBridge.this.handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void payWithUnionPay(Activity activity, final String params) {
        Map<String, String> jsonObject = JSON.parseObject(params, Map.class);
        final String tn = jsonObject.get("tn");
        final String mode = jsonObject.get("mode");
        // The two middle arguments are null; only tn and mode from params reach the UnionPay
        // assistant.
        com.unionpay.UPPayAssistEx.startPay(activity, null, null, tn, mode);
    }

    public void launchWeChatMiniProgram(final String params) {
        Map<String, Object> jsonObject = JSON.parseObject(params, Map.class);
        String wxMPId = (String) jsonObject.get("wxMPId");
        String wxMPPath = (String) jsonObject.get("wxMPPath");
        // mpType must arrive as a JSON integer, since it is cast and unboxed directly.
        int mpType = (Integer) jsonObject.get("mpType");
        IWXAPI api = WXAPIFactory.createWXAPI(this.context, WeChatConfig.APP_ID);
        // The API is created and registered with WeChatConfig.APP_ID on every call before the
        // request is sent.
        api.registerApp(WeChatConfig.APP_ID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = wxMPId;
        req.path = wxMPPath;
        // 0 selects the release mini-program; any other number, for example 1, selects preview.
        req.miniprogramType = mpType == 0 ? WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE : WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
        api.sendReq(req);
    }

}
