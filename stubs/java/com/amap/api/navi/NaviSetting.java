// Stand-in for AMap's NaviSetting (com.amap.api navi-3dmap jar, dropped: its navigation needs a device).
package com.amap.api.navi;

import android.content.Context;

public final class NaviSetting {

    private static boolean privacyShown;
    private static boolean privacyAgreed;

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    /** Whether the privacy terms were shown and agreed to. */
    public static boolean isPrivacyAgreed() {
        return privacyShown && privacyAgreed;
    }
}
