/*
 * Reads the stored privacy-consent flag, which defaults to false when never saved, and passes that
 * same value to both statistics SDKs. Each call reads the flag again, so calling setup after the
 * flag changes updates both SDKs.
 */
package app.util;

import android.content.Context;

import com.baidu.mobstat.StatService;
import com.umeng.commonsdk.UMConfigure;

/**
 * 统计 SDK 的隐私合规设置：把用户是否同意隐私政策告诉 SDK，未同意前不采集
 */
public class SdkPrivacy {

    public static void setup() {
        Context context = AppUtils.getContext();
        boolean agreed = PrefsUtils.getBoolean2("privacy_protocol", false);
        StatService.setAuthorizedState(context, agreed);
        UMConfigure.submitPolicyGrantResult(context, agreed);
    }
}
