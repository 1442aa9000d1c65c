/*
 * Combines a connectivity check with launching WeChat Pay. The three connectivity methods all run
 * isNetworkAvailable. handlePayResult calls pay only after the WeChat app is found installed and
 * new enough, showing a toast and stopping at the first check that fails.
 */
package app.wxapi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sytavio.driver.R;
import com.sytavio.driver.components.personalcenter.finance.bean.PayDepositResultInfo;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;

import app.util.AppUtils;
import app.util.ToastUtils;

/**
 * 网络状态检查，以及经 WxApiManager 调起微信支付（支付结果由 WXPayEntryActivity 发出 WxPayResultEvent）
 */
public class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network at all, or one that exists but is not connected, both count as
        // unavailable.
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkReady() {
        return isNetworkAvailable(AppUtils.getContext());
    }

    public static boolean isWeChatInstalled(Context context) {
        return WxApiManager.getInstance().isWXAppInstalled();
    }

    public static boolean isPaySupported() {
        // Compares the installed app's supported API level with the SDK's minimum for payment; a
        // lower level makes handlePayResult stop before sending.
        return WxApiManager.getInstance().getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    }

    /**
     * 按下单结果发起微信支付；微信未应答时 sendReq 返回 false，订单保持未支付
     */
    public static boolean pay(PayDepositResultInfo info) {
        // Each request field is copied unchanged from the matching getter of info.
        PayReq req = new PayReq();
        req.appId = info.getAppId();
        req.partnerId = info.getPartnerId();
        req.prepayId = info.getPrepayId();
        req.packageValue = info.getPackageValue();
        req.nonceStr = info.getNonceStr();
        req.timeStamp = info.getTimeStamp();
        req.sign = info.getSign();
        return WxApiManager.getInstance().sendReq(req);
    }

    /**
     * 下单成功后：检查微信是否安装、是否支持支付，再发起支付
     */
    public static void handlePayResult(PayDepositResultInfo info) {
        // A null order result is ignored without any toast.
        if (info == null) {
            return;
        }
        if (!isWeChatInstalled(AppUtils.getContext())) {
            ToastUtils.showShortRes(R.string.msg_not_ins_wechat);
            return;
        }
        if (!isPaySupported()) {
            ToastUtils.showShortRes(R.string.msg_not_support_wechat_pay);
            return;
        }
        pay(info);
    }
}
