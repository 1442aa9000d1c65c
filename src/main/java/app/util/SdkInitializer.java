/*
 * Starts the app's third-party SDKs at process start. Privacy setup, networking, device id and
 * face-verification init run only in the main process. Push analytics, the map privacy flags and
 * crash reporting run in every process. Device-id resolution feeds the "imei" header of the shared
 * SignInterceptor and then starts analytics, either at once from a saved id or later from an
 * asynchronous OAID callback.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.security.realidentity.RPVerify;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.navi.NaviSetting;
import com.tencent.bugly.crashreport.CrashReport;

import analytics.AnalyticsHelper;
import app.config.ServerConfig;
import app.feature.AppRecordLogger;
import app.http.HttpClient;
import app.network.SessionErrorHandler;
import app.network.SignInterceptor;
import app.oaid.OaidCallback;
import app.oaid.OaidHelper;
import app.push2.PushAnalyticsHelper;
import app.push2.PushCallbackListener;

public class SdkInitializer {

    public static void init(Context context) {
        if (AppUtils.isMainProcess()) {
            // Privacy setup runs before the device-id and verification SDKs in the main process.
            SdkPrivacy.setup();
            initDeviceId(context);
            //初始化阿里活体检测 SDK
            boolean initResult = RPVerify.init(context.getApplicationContext());
            LogUtils.logVerbose("RPVerifyRPVerify initResult is " + initResult);
            if (!initResult) {
                //活体检测初始化失败
                AppRecordLogger.logWaybillEvent("RPVerify",
                        "RPVerify_init", "initResult", "failed to init");
            }
        }
        // Push analytics is initialised in every process, outside the main-process check.
        PushAnalyticsHelper.initAnalytics(context.getApplicationContext(),
                new PushCallbackListener());
        //更新隐私合规
        updatePrivacy(context);

        initCrashReporting(context);
    }

    private static void updatePrivacy(Context context) {
        Context appContext = context.getApplicationContext();
        //地图隐私合规
        AMapLocationClient.updatePrivacyShow(appContext, true, true);
        AMapLocationClient.updatePrivacyAgree(appContext, true);

        //SDK合规使用方式设置
        MapsInitializer.updatePrivacyShow(appContext, true, true);
        MapsInitializer.updatePrivacyAgree(appContext, true);

        NaviSetting.updatePrivacyShow(appContext,true,true);
        NaviSetting.updatePrivacyAgree(appContext,true);
    }

    private static void initCrashReporting(Context context) {
        //Bugly SDK 初始化
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context.getApplicationContext());
        strategy.setAppChannel(AppUtils.getMarketChannel());
        // The signed-in user's uid serves as the crash-report device id.
        strategy.setDeviceID(UserSession.getInstance().getUid());
        strategy.setEnableCatchAnrTrace(true);
        CrashReport.initCrashReport(context.getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);
    }

    private static void initDeviceId(Context context) {
        Context appContext = context.getApplicationContext();
        SignInterceptor signInterceptor = SignInterceptor.getInstance();
        // Device-info headers are added before the HTTP client is built with this interceptor.
        signInterceptor.addHeaders(DeviceInfo2.getInfoMap());

        //初始化网络接口
        HttpClient.getInstance().init(
                appContext,
                ServerConfig.getServerAddress(),
                false,
                signInterceptor,
                new SessionErrorHandler());

        // A saved id skips the OAID request entirely and sets the header straight away.
        String deviceId = DeviceIdUtils.getSavedDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            //异步获取OAID，结果通过回调返回
            OaidHelper.requestOaid(appContext, new OaidCallback() {
                @Override
                public void onSuccess(String idSupplier) {
                    //已有保存的设备ID时不再处理
                    if (!TextUtils.isEmpty(DeviceIdUtils.getSavedDeviceId())) {
                        return;
                    }

                    // Blank, "0" or all-zero OAIDs are treated as unusable, and a generated id is
                    // used instead; this branch itself saves nothing.
                    if(TextUtils.isEmpty(idSupplier)
                            || idSupplier.equals(" ")
                            || idSupplier.equals("0")
                            || idSupplier.contains("00000000-0000-0000-0000-000000000000")
                            || idSupplier.contains("00000000000")){
                        String deviceId = DeviceIdUtils.generateDeviceId();
                        signInterceptor.addHeader("imei", deviceId);
                        AnalyticsHelper.init(appContext);
                        return;
                    }

                    // A usable OAID is hashed before being sent and saved, so later launches take
                    // the saved-id branch.
                    String deviceId = HashUtils.md5(idSupplier);
                    LogUtils.logVerbose("OAID getOAID 异步 = " + deviceId);
                    signInterceptor.addHeader("imei", deviceId);
                    DeviceIdUtils.saveDeviceId(deviceId);
                    AnalyticsHelper.init(appContext);
                }

                @Override
                public void onError(Exception exception) {
                    LogUtils.logException(exception);
                    if (!TextUtils.isEmpty(DeviceIdUtils.getSavedDeviceId())) {
                        return;
                    }
                    // On failure, the same generated-id fallback applies, unless an id has already
                    // been saved.
                    String deviceId = DeviceIdUtils.generateDeviceId();
                    signInterceptor.addHeader("imei", deviceId);
                    AnalyticsHelper.init(appContext);
                }
            });
        } else {
            LogUtils.logVerbose("OAID deviceId = " + deviceId);
            signInterceptor.addHeader("imei", deviceId);
            AnalyticsHelper.init(appContext);
        }
    }
}
