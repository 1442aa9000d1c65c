/*
 * Activity that WeChat opens to return results. On creation and on each re-delivered Intent it
 * passes the Intent to WxApiManager, which calls back onReq or onResp. Only requests and responses
 * of type 19 are acted on, and only by logging. A type-19 response also logs its openId, extMsg
 * and errStr, then closes the activity.
 */
package com.sytavio.driver.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.util.LogUtils;
import app.wxapi.WxApiManager;
import base.BaseActivity;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WxApiManager.getInstance().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored Intent keeps later getIntent calls in step with the one just
        // delivered.
        setIntent(intent);
        WxApiManager.getInstance().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // 19: launch mini program command
        if (baseReq.getType() == 19) {
            LogUtils.logVerbose("Launch wechat mini program");
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Same type check as onReq; responses of any other type are ignored and leave the activity
        // open.
        if (baseResp.getType() == 19) {
            LogUtils.logVerbose("Launch wechat mini program back");
            // The cast cannot fail here because the type check above has already matched.
            final WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) baseResp;
            final String log = String.format("openid=%s\nextMsg=%s\nerrStr=%s",
                    launchMiniProgramResp.openId, launchMiniProgramResp.extMsg, launchMiniProgramResp.errStr);
            LogUtils.logVerbose(log);
            finish();
        }
    }
}
