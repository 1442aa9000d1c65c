/*
 * Wraps the IWXAPI created by WXAPIFactory in a single process-wide object, built once through a
 * holder class and registered with its app id during construction. Most methods forward straight
 * to the wrapped api, while setLogImpl only logs and detach does nothing.
 */
package app.wxapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.utils.ILog;

import app.util.AppUtils;
import app.util.LogUtils;

public class WxApiManager implements IWXAPI {

    private final IWXAPI api;

    private WxApiManager() {
        api = WXAPIFactory.createWXAPI(AppUtils.getContext(), "YOUR_WX_APP_ID");
        registerApp("YOUR_WX_APP_ID");
    }

    /**
     * The time stamp is not forwarded, so both overloads register with the app id alone.
     */
    @Override
    public boolean registerApp(String appId, long timeStamp) {
        return api.registerApp(appId);
    }

    @Override
    public boolean registerApp(String appId) {
        return api.registerApp(appId);
    }

    @Override
    public void unregisterApp() {
        api.unregisterApp();
    }

    @Override
    public void setLogImpl(ILog iLog) {
        // Calls toString on the argument, so a null logger throws here. The logger is not passed
        // to the wrapped api.
        LogUtils.logVerbose("setLogImpl===" + iLog.toString());
    }

    @Override
    public boolean openWXApp() {
        return api.openWXApp();
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler iwxapiEventHandler) {
        return api.handleIntent(intent, iwxapiEventHandler);
    }

    @Override
    public boolean isWXAppInstalled() {
        return api.isWXAppInstalled();
    }

    @Override
    public int getWXAppSupportAPI() {
        return api.getWXAppSupportAPI();
    }

    @Override
    public boolean sendResp(BaseResp baseResp) {
        return api.sendResp(baseResp);
    }

    @Override
    public boolean sendReq(BaseReq baseReq) {
        return api.sendReq(baseReq);
    }

    @Override
    public void detach() {
        // Do nothing.
    }

    public static WxApiManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The JVM initialises this holder on the first getInstance call, so the constructor and its
     * registration run once, without explicit locking.
     */
    private static final class InstanceHolder {
        private static final WxApiManager INSTANCE = new WxApiManager();
    }

}
