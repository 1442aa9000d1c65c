// Stand-in for UnionPay's UPPayAssistEx (vendor jar, not served). There is no UnionPay payment
// plugin here: a payment is never started and never reported paid.
package com.unionpay;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

public class UPPayAssistEx {

    /** startPay's answer when the payment plugin is missing. */
    public static final int PLUGIN_NOT_FOUND = -1;

    public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        Log.w("UPPayAssistEx", "no UnionPay plugin, order " + orderInfo + " (mode " + mode + ") not paid");
        if (activity != null) {
            Toast.makeText(activity, "未安装银联支付控件，无法完成支付", Toast.LENGTH_SHORT).show();
        }
        // Always -1 here; the real call opens the payment when its plugin exists.
        return PLUGIN_NOT_FOUND;
    }
}
