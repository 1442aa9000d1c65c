/*
 * Wraps every page layout in a frame: each setContentView inflates the frame, sets it as the real
 * content, lets subclasses find views in it, then places the page into the frame's content
 * container. It also exposes one lifecycle-bound AutoDispose converter under several aliases. A
 * camera permission flow ends in six empty hook methods that subclasses may override.
 */
package base;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.sytavio.driver.R;
import com.uber.autodispose.AutoDisposeConverter;

import app.util.PermissionUtils;
import app.util.RxLifecycle;
import app.util.ToastUtils;

/**
 * 页面基类：内容上方有提示条（hintBar），提供绑定生命周期的 AutoDispose 转换器和相机权限申请
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * 相机权限的请求码
     */
    protected static final int REQUEST_CODE_CAMERA_PERMISSION = 0x7001;

    /**
     * 内容上方的提示条，默认隐藏
     */
    protected TextView hintBar;

    /**
     * 页面框架的布局，子类可换成带标题栏的布局
     */
    @LayoutRes
    protected int getFrameLayoutId() {
        // An overriding layout must contain a view with id base_content, which installFrame
        // returns as the page's container.
        return R.layout.base_activity;
    }

    /**
     * 页面框架加载后查找框架中的控件
     */
    protected void onFrameCreated(View frame) {
        // hintBar stays null when the frame has no base_hint_bar; subclasses overriding this must
        // call super to keep it set.
        hintBar = frame.findViewById(R.id.base_hint_bar);
    }

    /**
     * Each call inflates a new frame with no parent and replaces any earlier one, so the previous
     * page and hint bar are discarded.
     */
    private ViewGroup installFrame() {
        View frame = getLayoutInflater().inflate(getFrameLayoutId(), null);
        // super is required here, because this class's own setContentView(View) would call
        // installFrame again and recurse without end.
        super.setContentView(frame);
        // Runs before the page is added, so subclasses can reach the frame's views but not yet the
        // page's own views.
        onFrameCreated(frame);
        return frame.findViewById(R.id.base_content);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Inflating with attachToRoot true gives the page layout params generated by the content
        // container.
        getLayoutInflater().inflate(layoutResID, installFrame(), true);
    }

    @Override
    public void setContentView(View view) {
        // A view passed without params fills the container in both directions.
        installFrame().addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        installFrame().addView(view, params);
    }

    /**
     * 显示提示条
     */
    public void showHintBar(@StringRes int resId) {
        // Does nothing until a frame containing a hint bar has been installed.
        if (hintBar != null) {
            hintBar.setText(resId);
            hintBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绑定生命周期，页面销毁时取消订阅
     */
    public <T> AutoDisposeConverter<T> bindLifecycle() {
        // The seven aliases below all delegate here, so a change to this method changes them all.
        return RxLifecycle.bindLifecycle(this);
    }

    /**
     * 同 bindLifecycle
     */
    public <T> AutoDisposeConverter<T> bindToLifecycle() {
        return bindLifecycle();
    }

    /**
     * 同 bindLifecycle
     */
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return bindLifecycle();
    }

    /**
     * 同 bindLifecycle
     */
    public <T> AutoDisposeConverter<T> bindUntilDestroy() {
        return bindLifecycle();
    }

    /**
     * 同 bindLifecycle
     */
    public <T> AutoDisposeConverter<T> lifecycle() {
        return bindLifecycle();
    }

    /**
     * 同 bindLifecycle
     */
    public <T> AutoDisposeConverter<T> lifecycleProvider() {
        return bindLifecycle();
    }

    /**
     * 同 bindLifecycle
     */
    public <T> AutoDisposeConverter<T> autoDisposeScope() {
        return bindLifecycle();
    }

    /**
     * 同 bindLifecycle
     */
    public <T> AutoDisposeConverter<T> getLifecycleOwner() {
        return bindLifecycle();
    }

    /**
     * 检查相机权限，获得权限后回调 onPermissionsGranted 等（子类重写其中一个）
     */
    public void checkPermissions() {
        // checkPermissions, its overload, prepare and the no-argument requestCameraPermission all
        // run requestCameraPermission with either this activity or the given one.
        requestCameraPermission(this);
    }

    /**
     * 同 checkPermissions
     */
    public void checkPermissions(Activity activity) {
        requestCameraPermission(activity);
    }

    /**
     * 同 checkPermissions
     */
    public void requestCameraPermission() {
        requestCameraPermission(this);
    }

    /**
     * 同 checkPermissions
     */
    public void prepare(Activity activity) {
        requestCameraPermission(activity);
    }

    /**
     * 申请相机权限，已有权限时直接回调
     */
    public void requestCameraPermission(Activity activity) {
        // Below API 23, camera access is granted at install, so the hooks fire right away inside
        // this call on this activity.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || PermissionUtils.hasPermissions(Manifest.permission.CAMERA)) {
            dispatchPermissionGranted();
        } else {
            // The answer is delivered to the given activity's onRequestPermissionsResult and is
            // matched there by REQUEST_CODE_CAMERA_PERMISSION.
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are left to super and to subclasses; only the camera code is handled
        // here.
        if (requestCode != REQUEST_CODE_CAMERA_PERMISSION) {
            return;
        }
        // An empty grantResults, as when the request is interrupted, counts as a denial and shows
        // the toast.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            dispatchPermissionGranted();
        } else {
            ToastUtils.showShort("未获得相机权限，请在设置中开启");
        }
    }

    private void dispatchPermissionGranted() {
        // All six hooks run in this fixed order on every grant, so a subclass overriding several
        // of them has each one run; overriding one is enough.
        onPermissionsGranted();
        onPermissionGranted();
        onCameraPermissionGranted();
        onCameraReady();
        onPrepared();
        onLoadComplete();
    }

    /**
     * 已获得权限
     */
    public void onPermissionsGranted() {
    }

    /**
     * 已获得权限
     */
    public void onPermissionGranted() {
    }

    /**
     * 已获得相机权限
     */
    public void onCameraPermissionGranted() {
    }

    /**
     * 已获得相机权限，可以打开相机
     */
    public void onCameraReady() {
    }

    /**
     * 已获得相机权限，可以打开相机
     */
    public void onPrepared() {
    }

    /**
     * 已获得相机权限，可以打开相机
     */
    public void onLoadComplete() {
    }
}
