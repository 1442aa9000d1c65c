/*
 * Builds a client-info-update message in a Runnable and passes it to ao for sending. Nothing is
 * sent when m_2.d_5() returns true, or when there is no device id and ba_2 reports false.
 */
package com.xiaomi.mipush.sdk;

import android.text.TextUtils;

import com.xiaomi.push.ba_2;
import com.xiaomi.push.bp;
import com.xiaomi.push.hj;
import com.xiaomi.push.ht;
import com.xiaomi.push.ii;
import com.xiaomi.push.service.bd_2;

import java.util.HashMap;

final class MiPushClient$3 implements Runnable {
    MiPushClient$3() {
    }

    // Sends a client info update carrying the hashed device identifiers and the space id.
    @Override
    public void run() {
        if (!com.xiaomi.push.m_2.d_5()) {
            if (com.xiaomi.push.j.d(MiPushClient.sContext) != null || ba_2.a(MiPushClient.sContext).a()) {
                String deviceId;
                ii message = new ii();
                // The message is filled in before the map is attached: an id from b_2, the
                // ClientInfoUpdate action, and an id from bd_2.
                message.b(b_2.a_6(MiPushClient.sContext).a_7());
                message.c(ht.ClientInfoUpdate.a_6);
                message.a(bd_2.a());
                message.a(new HashMap());
                String str = "";
                deviceId = com.xiaomi.push.j.d(MiPushClient.sContext);
                if (!TextUtils.isEmpty(deviceId)) {
                    str = "" + bp.a(deviceId);
                }
                deviceId = com.xiaomi.push.j.f(MiPushClient.sContext);
                // The second id is appended only after a first one. For example, ids "A" and "B"
                // give bp.a("A") + ",B", while a missing first id drops "B" as well.
                if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(deviceId)) {
                    str = str + "," + deviceId;
                }
                if (!TextUtils.isEmpty(str)) {
                    message.a_7().put("imei_md5", str);
                }
                // The map is handed to ba_2 before space_id is added.
                ba_2.a(MiPushClient.sContext).a(message.a_7());
                int spaceId = com.xiaomi.push.j.a();
                // A negative space id is left out of the map.
                if (spaceId >= 0) {
                    message.a_7().put("space_id", Integer.toString(spaceId));
                }
                ao.a(MiPushClient.sContext).a(message, hj.Notification, false, null);
            }
        }
    }
}
