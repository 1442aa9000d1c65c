/*
 * Stores the log callback in a static field, logs the request, and builds a PayBridge whose
 * main-thread Handler routes results to onPayResult, then dispatches on payType. Every call
 * replaces the static callback, so later logs go to the most recent caller's callback.
 */
package pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Map;

import app.pay.LogCallback;
import app.pay.PayUtils;

/**
 * 支付入口：记下日志回调（PayUtils.logByLevel 经它输出），再按支付方式交给 PayBridge
 */
public class LogBridge {

    /** 微信小程序支付 */
    public static final int PAY_TYPE_WECHAT_MINI_PROGRAM = 0;
    /** 支付宝 */
    public static final int PAY_TYPE_ALIPAY = 1;
    /** 云闪付 */
    public static final int PAY_TYPE_UNION_PAY = 2;

    /** 日志回调，未设置时不输出 */
    public static LogCallback logCallback;

    /**
     * @param payInfo  所选支付方式的参数 JSON（小程序 wxMPId/wxMPPath/mpType，支付宝 appId/payInfo，云闪付 tn/mode）
     * @param wxAppId  微信 AppID，写入日志以便核对
     * @param payType  支付方式
     */
    public static void startPay(Activity activity, String payInfo, String wxAppId, int payType, LogCallback callback) {
        // The callback is set before the first log so this call's own messages already reach it.
        logCallback = callback;
        PayUtils.logByLevel("i", "startPay payType=" + payType + " wxAppId=" + wxAppId);
        // Results are handled on the main looper, whichever thread PayBridge posts them from.
        PayBridge payBridge = new PayBridge(activity, new Handler(Looper.getMainLooper(), LogBridge::onPayResult), activity);
        switch (payType) {
            case PAY_TYPE_WECHAT_MINI_PROGRAM:
                payBridge.launchWeChatMiniProgram(payInfo);
                break;
            case PAY_TYPE_ALIPAY:
                payBridge.payWithAlipay(payInfo);
                break;
            case PAY_TYPE_UNION_PAY:
                payBridge.payWithUnionPay(activity, payInfo);
                break;
            default:
                // An unknown type is only logged; nothing is launched.
                PayUtils.logByLevel("e", "unknown payType " + payType);
                break;
        }
    }

    /**
     * 支付宝的结果（msg.what 1，obj 为结果 Map）只记日志，支付状态以服务端为准
     */
    private static boolean onPayResult(Message msg) {
        // Returning false leaves any other message to the Handler's own handleMessage.
        if (msg.what == 1 && msg.obj instanceof Map) {
            Map<?, ?> result = (Map<?, ?>) msg.obj;
            PayUtils.logByLevel("i", "alipay resultStatus=" + result.get("resultStatus") + " memo=" + result.get("memo"));
            return true;
        }
        return false;
    }
}
