/*
 * Startup screen that gates the app behind privacy consent, runtime permissions, a device id and
 * an update check, then goes to the main or login screen. The order in onCreate is: route away if
 * another app screen is already under this one, then show the privacy dialog or go straight to
 * requestPermissions. Once every permission is granted, markStartAndInit records the start time
 * and resolves a device id into the request headers. After that, initSdk configures and runs the
 * update check. Only the update listener's onLater path leads to navigateAfterDelay, which keeps
 * the splash on screen for at least two seconds before navigateNext chooses a destination.
 */
package com.sytavio.driver.components.main.ui;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.umeng.message.PushAgent;
import com.sytavio.driver.R;
import com.sytavio.driver.components.account.ui.LoginActivity;
import com.sytavio.driver.components.common.ui.WebViewActivity;

import app.api.UpdateApi;
import app.binding.RelativeItemBinding;
import app.config.ServerConfig;
import app.network.SignInterceptor;
import app.oaid.OaidCallback;
import app.oaid.OaidHelper;
import app.push2.PushAnalyticsHelper;
import app.push2.PushCallbackListener;
import app.ui.dialog.LinkSpan;
import app.ui.dialog.MessageDialog;
import app.update.UpdateListener;
import app.update.UpdateManager;
import app.update.UpdateSettings;
import app.util.ActivityTracker;
import app.util.DeviceIdUtils;
import app.util.DeviceInfo2;
import app.util.DialogUtils;
import app.util.HashUtils;
import app.util.LogUtils;
import app.util.PermissionUtils;
import app.util.PrefsUtils;
import app.util.ScreenUtils;
import app.util.UriRouter;
import app.util.UserSession;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import base.BaseActivity;

/**
 * 启动页，进行权限申请，异步更新
 */
public class LauncherActivity extends BaseActivity {
    /**
     * Each entry is checked one by one, and only the missing ones are requested; one denied entry
     * in the result is enough to show the denied dialog.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    protected ImageView logoView;
    protected LinearLayout contentLayout;
    protected LinearLayout backgroundLayout;
    protected ImageView footerImage;

    private RelativeItemBinding binding;
    /**
     * A single shared Runnable instance, so onDestroy can remove exactly the callback that
     * navigateAfterDelay posted.
     */
    private final Runnable navigateTask = this::navigateNext;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set in markStartAndInit and used by navigateAfterDelay to measure how long the splash has
     * already been shown.
     */
    private long startTime;

    public LauncherActivity() {
    }

    /**
     * Runs only once permissions are satisfied. Setting startTime before device-id resolution
     * means the async OAID lookup and the update check count toward the two-second minimum.
     */
    private void markStartAndInit() {
        startTime = System.currentTimeMillis();
        initDeviceId();
    }

    /**
     * Returns true when the tracker's bottom activity belongs to this package's task affinity and
     * is not a LauncherActivity. For example, with a main screen already running, a relaunch
     * routes the intent's URI and closes this splash instead of restarting the startup flow.
     */
    private boolean isOtherActivityOnTop() {
        final Activity bottomActivity = ActivityTracker.getInstance().getBottomActivity();
        if (null != bottomActivity) {
            try {
                final ActivityInfo activityInfo = getPackageManager().getActivityInfo(bottomActivity.getComponentName(), PackageManager.GET_META_DATA);
                if (activityInfo.taskAffinity.equals(getPackageName())) {
                    return !TextUtils.equals(bottomActivity.getClass().getName(), getClass().getName());
                }
            } catch (PackageManager.NameNotFoundException e) {
                LogUtils.logException(e);
            }
        }

        return false;
    }

    //处理双旦
    private void applyDateBanner() {
        String startTimeStr = "2019-12-29 00:00:00";
        String endTimeStr = "2020-01-07 23:59:59";

        long startL = 0;
        long endL = 0;

        // The pattern stops at minutes, so only that prefix of each string is parsed and the
        // seconds are ignored.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        try {
            Date startDate = format.parse(startTimeStr);
            Date endDate = format.parse(endTimeStr);

            if (startDate != null) {
                startL = startDate.getTime();
            }
            if (endDate != null) {
                endL = endDate.getTime();
            }
            // Both bounds are exclusive, and while a bound stays 0 the check compares against the
            // epoch.
            if (System.currentTimeMillis() > startL && System.currentTimeMillis() < endL) {
                backgroundLayout.setBackgroundResource(R.drawable.ui_launcher_al_birth_4);
                contentLayout.setVisibility(View.GONE);
                footerImage.setVisibility(View.GONE);
            } else {
                startLogoAnimation();
            }
        } catch (ParseException e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Collects only the permissions not yet granted. With none missing it continues at once;
     * otherwise the flow resumes in onRequestPermissionsResult under request code 1.
     */
    private void requestPermissions() {
        List<String> noPermissions = new ArrayList<>();
        for (final String permission : PERMISSIONS) {
            if (!PermissionUtils.hasPermissions(permission)) {
                noPermissions.add(permission);
            }
        }
        if (!noPermissions.isEmpty()) {// 需要权限申请
            String[] requestPermissions = new String[noPermissions.size()];
            noPermissions.toArray(requestPermissions);
            ActivityCompat.requestPermissions(this,
                    requestPermissions, 1);
        } else {
            markStartAndInit();
        }
    }

    /**
     * The update settings must be applied before checkUpdate uses them. Finishing after a
     * download, or closing all activities on exit, ends startup without navigation, and only
     * onLater continues to the next screen.
     */
    private void initSdk() {
        initLibraries(getApplication());
        UpdateManager.getInstance().checkUpdate(this, new UpdateListener() {
            @Override
            public void onDownloadComplete() {
                finish();
            }

            @Override
            public void onExit() {
                ActivityTracker.getInstance().finishAllActivities();
            }

            @Override
            public void onLater() {
                navigateAfterDelay();
            }
        });
    }

    /**
     * Used on the first-consent path: analytics and push start only after agreement, then the
     * permission step follows.
     */
    private void initPush() {
        PushAnalyticsHelper.initAnalytics(getApplicationContext(), new PushCallbackListener());
        PushAgent.getInstance(this).onAppStart();
        requestPermissions();
    }

    private void initLibraries(Application application) {
        // The update request carries the current signing headers, so it must be built after
        // initDeviceId has added the device headers and the imei.
        UpdateSettings settings = new UpdateSettings.Builder(application)
                .setThrottled(false)
                .setHeaders(SignInterceptor.getInstance().getReadOnlyHeaders())
                .setUrl(UpdateApi.getCheckUpdateUrl())
                .setDebug(false)
                .build();
        UpdateManager.getInstance().applyConfig(settings);
    }

    private void bindViews() {
        logoView = binding.rightImage;
        contentLayout = binding.bottomLayout;
        backgroundLayout = binding.topLayout;
        footerImage = binding.leftImage;
    }

    /**
     * 根据登录结果进行跳转
     */
    private void navigateNext() {
        // Also requires the session not to be from the old login version, so a logged-in user from
        // that version is sent to login again.
        if (UserSession.getInstance().isLoggedIn() && !UserSession.getInstance().isOldLoginVersion()) {
            goToMain();
        } else {
            goToLogin();
        }
    }

    /**
     * Called on every animation frame, and writes the current animated integer as the logo's top
     * margin in pixels.
     */
    private void updateLogoMargin(ValueAnimator animation) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) logoView.getLayoutParams();
        layoutParams.topMargin = (int) animation.getAnimatedValue();
        logoView.setLayoutParams(layoutParams);
    }

    private void startLogoAnimation() {
        // Moves the logo up from half the screen height plus 100dp to a quarter of the height. For
        // example, at 2000px tall and 3x density it goes from 1300px to 500px over one second.
        ValueAnimator animator = ValueAnimator.ofInt(ScreenUtils.getScreenHeight() / 2 + ScreenUtils.dpToPx(100.0F),
                ScreenUtils.getScreenHeight() / 4);
        animator.setDuration(1000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                logoView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
        animator.addUpdateListener(this::updateLogoMargin);
        animator.start();

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_transparence);
        logoView.setAnimation(animation);
    }

    /**
     * The positive action only closes the launcher. The negative action opens this app's system
     * settings page and also closes it, so the user has to relaunch after granting.
     */
    private void showPermissionDeniedDialog() {
        DialogUtils.buildSimpleDialog(this,
                R.drawable.ui_common_bg_safe_ava_24,
                getString(R.string.perm_denied),
                getString(R.string.perm_content),
                getString(R.string.perm_exit),
                getString(R.string.perm_set),
                new DialogUtils.DialogActions() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        finish();
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                        openAppSettings();
                        finish();
                    }
                }
        );
    }

    /**
     * The prompt text is expected to contain bracketed titles: the first 《…》 pair becomes the
     * user-agreement link and the last pair the privacy-policy link, with +1 so each closing
     * bracket is included. The dialog cannot be cancelled, so the user must pick one of the two
     * buttons.
     */
    private void showPrivacyDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.ui_message_dialog_content, null);
        String privacyPolicy = getString(R.string.privacy_prompt_content);
        TextView content = dialogView.findViewById(R.id.message_dialog_content);

        int start = privacyPolicy.indexOf("《");
        int end = privacyPolicy.indexOf("》") + 1;
        int policyStart = privacyPolicy.lastIndexOf("《");
        int policyEnd = privacyPolicy.lastIndexOf("》") + 1;

        final SpannableString spannableString = new SpannableString(privacyPolicy);

        spannableString.setSpan(new LinkSpan() {
            @Override
            public void onClick(View widget) {
                openUserAgreement();
            }
        }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new LinkSpan() {
            @Override
            public void onClick(View widget) {
                openPrivacyPolicy();
            }
        }, policyStart, policyEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        content.setText(spannableString);
        content.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops a colored box from flashing over a link when it is tapped.
        content.setHighlightColor(Color.TRANSPARENT);

        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder
                .setCustomView(dialogView)
                .setPositiveButtonRes(R.string.privacy_not_agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setNegativeButtonRes(R.string.privacy_agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PrefsUtils.putBoolean("privacy_protocol", true);
                        dialog.dismiss();
                        initPush();
                    }
                });
        Dialog dialog = builder
                .setDismissOnClick(false)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    private void goToLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    private void goToMain() {
        // Passes on the launch intent's extras and data URI so the main screen can handle whatever
        // the launcher was opened with.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtras(getIntent());
        intent.setData(getIntent().getData());
        startActivity(intent);
        finish();
    }

    /**
     * Resets the signing headers and adds device info before choosing the imei header. A saved id
     * is used directly; otherwise the OAID lookup runs asynchronously, and initSdk is called only
     * after a header has been chosen.
     */
    private void initDeviceId() {
        SignInterceptor.getInstance().clearHeaders();
        SignInterceptor.getInstance().addHeaders(DeviceInfo2.getInfoMap());
        String deviceId = DeviceIdUtils.getSavedDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            OaidHelper.requestOaid(this, new OaidCallback() {
                @Override
                public void onSuccess(String oaid) {
                    // A device id saved in the meantime means the id has already been settled, so
                    // this callback stops there without adding a header or starting the SDK.
                    if (!TextUtils.isEmpty(DeviceIdUtils.getSavedDeviceId())) {
                        return;
                    }
                    // Empty, blank, "0" or zero-filled OAIDs count as unusable: a generated id is
                    // sent instead and nothing is saved here, whereas a usable OAID is MD5-hashed,
                    // saved and reused on later launches.
                    if (TextUtils.isEmpty(oaid) || oaid.equals(" ") || oaid.equals("0") || oaid.contains("00000000-0000-0000-0000-000000000000") || oaid.contains("00000000000")) {
                        SignInterceptor.getInstance().addHeader("imei", DeviceIdUtils.generateDeviceId());
                        initSdk();
                    } else {
                        oaid = HashUtils.md5(oaid);
                        LogUtils.logVerbose("OAID getOAID 异步 = " + oaid);
                        SignInterceptor.getInstance().addHeader("imei", oaid);
                        DeviceIdUtils.saveDeviceId(oaid);
                        initSdk();
                    }
                }

                @Override
                public void onError(Exception e) {
                    LogUtils.logException(e);
                    if (!TextUtils.isEmpty(DeviceIdUtils.getSavedDeviceId())) {
                        return;
                    }
                    SignInterceptor.getInstance().addHeader("imei", DeviceIdUtils.generateDeviceId());
                    initSdk();
                }
            });
        } else {
            LogUtils.logVerbose("OAID deviceId = " + deviceId);
            SignInterceptor.getInstance().addHeader("imei", deviceId);
            initSdk();
        }
    }

    /**
     * Tops the splash time up to two seconds. After 500ms it posts navigation with a 1500ms delay,
     * after 2500ms it navigates at once, and at exactly 2000ms it posts with no delay.
     */
    private void navigateAfterDelay() {
        final long gone = System.currentTimeMillis() - startTime;
        final long delay = 2000;
        if (gone > delay) {
            navigateTask.run();
        } else {
            // 停留过短，延迟至满两秒
            handler.postDelayed(navigateTask, delay - gone);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RelativeItemBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        bindViews();
        if (isOtherActivityOnTop()) {
            UriRouter.routeUri(this, getIntent().getData());
            finish();
            return;
        }

        // The consent flag decides the path: with no stored consent the privacy dialog runs first,
        // otherwise permissions and the date banner start straight away.
        boolean isOpenPrivacy = PrefsUtils.getBoolean2("privacy_protocol", false);
        if (!isOpenPrivacy) {
            showPrivacyDialog();
        } else {
            PushAgent.getInstance(this).onAppStart();
            requestPermissions();
            applyDateBanner();
        }
    }

    /**
     * Leaving the override empty means the back key does nothing on this screen, so startup cannot
     * be cancelled with back.
     */
    @Override
    public void onBackPressed() {
        // 阻止退出App
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending delayed navigation so it cannot start another screen after this
        // activity has been destroyed.
        handler.removeCallbacks(navigateTask);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Walks the results in order and stops at the first denial. An empty result array skips
        // the loop and continues as if every permission had been granted.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                //用户拒绝了权限申请，需要告知用户为何需要权限，并引导其开启权限或退出应用
                showPermissionDeniedDialog();
                return;
            }
        }
        //用户同意了所有权限申请
        markStartAndInit();
    }

    private void openPrivacyPolicy() {
        WebViewActivity.launchUrl(this, getString(R.string.privacy_policy), ServerConfig.getPrivacyPolicyUrl());
    }

    private void openUserAgreement() {
        WebViewActivity.launchUrl(this, getString(R.string.user_agreement), ServerConfig.getUserProtocolUrl());
    }
}
