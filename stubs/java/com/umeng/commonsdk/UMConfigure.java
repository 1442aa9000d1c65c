// Stand-in for Umeng's UMConfigure (com.umeng.umsdk:common, dropped: see MobclickAgent): keeps the
// user's privacy-policy answer, which the real SDK needs before it collects anything.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    private static boolean policyGranted;

    public static void submitPolicyGrantResult(Context context, boolean granted) {
        // Stored but never read in this stub, whereas the real SDK starts collecting once the user
        // grants the policy.
        policyGranted = granted;
        Log.i("UMConfigure", "privacy policy " + (granted ? "granted" : "not granted"));
    }
}
