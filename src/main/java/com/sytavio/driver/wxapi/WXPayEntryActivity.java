/*
 * Activity that receives WeChat payment callbacks. Each Intent, whether at creation or
 * re-delivered, is handed to WxApiManager, which calls onResp. A payment response is posted to the
 * default EventBus as a WxPayResultEvent carrying its errCode, and then the activity closes.
 * Requests are ignored.
 */
package com.sytavio.driver.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.wxapi.WxApiManager;
import event.WxPayResultEvent;

import app.util.LogUtils;
import base.BaseActivity;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WxApiManager.getInstance().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        WxApiManager.getInstance().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // The errCode is logged for every response type, before the payment filter below.
        LogUtils.logVerbose("baseResp.errCode = " + baseResp.errCode);
        // Non-payment responses return here, so no event is posted and the activity stays open.
        if (baseResp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) return;
        org.greenrobot.eventbus.EventBus.getDefault().post(new WxPayResultEvent(baseResp.errCode));
        finish();
    }
}
