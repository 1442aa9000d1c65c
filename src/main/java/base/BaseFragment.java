/*
 * Base fragment that inflates a layout id taken from a chain of overridable hooks. Like the
 * binding variant, it reports paired page start and end events to AnalyticsHelper. It also passes
 * each Intent given to the two options-taking start methods to NotificationHelper before starting
 * it, and offers AutoDispose converters tied to its lifecycle. Page start is only reported while
 * the fragment is resumed and visible, and page end only after a start.
 */
package base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.uber.autodispose.AutoDisposeConverter;

import analytics.AnalyticsHelper;
import app.util.RxLifecycle;
import app.util.NotificationHelper;

public abstract class BaseFragment extends Fragment {

    /**
     * True between a reported page start and its end; it prevents duplicate start or end events.
     */
    private boolean tracked = false;

    private void pauseTracking() {
        if (tracked) {
            AnalyticsHelper.onPageEnd(getContext(), getClass().getSimpleName());
            tracked = false;
        }
    }

    private void resumeTracking() {
        // Both checks are needed because onHiddenChanged(false) can come while the fragment is
        // paused, and onResume can come while it is hidden.
        if (!tracked && isResumed() && !isHidden()) {
            AnalyticsHelper.onPageStart(getContext(), getClass().getSimpleName());
            tracked = true;
        }
    }

    /**
     * Delegates to getLayoutId, which delegates to getLayoutRes. Overriding any one of the three
     * sets the layout.
     */
    protected int getLayoutResId() {
        return getLayoutId();
    }

    // Other versions' names of the layout hook; 0 keeps the default view.
    protected int getLayoutId() {
        return getLayoutRes();
    }

    protected int getLayoutRes() {
        return 0;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // A value of 0 or less keeps Fragment's default view creation. The hook is called twice,
        // so it should return the same value both times.
        if (getLayoutResId() > 0) {
            return inflater.inflate(getLayoutResId(), container, false);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden) {
            pauseTracking();
        } else {
            resumeTracking();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        pauseTracking();
    }

    @Override
    public void onResume() {
        super.onResume();

        resumeTracking();
    }

    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
        // NotificationHelper sees the intent before the activity starts. startActivityForResult
        // below does the same.
        NotificationHelper.notifyFromIntent(intent);
        super.startActivity(intent, options);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        NotificationHelper.notifyFromIntent(intent);
        super.startActivityForResult(intent, requestCode, options);
    }

    /**
     * 绑定生命周期
     *
     * @param <T> 对象类型
     * @return 生命周期绑定的对象
     */
    protected <T> AutoDisposeConverter<T> bindAutoDispose() {
        return RxLifecycle.bindLifecycle(this);
    }

    /**
     * bindLifecycle and bindToLifecycle are aliases that return the same converter as
     * bindAutoDispose.
     */
    protected <T> AutoDisposeConverter<T> bindLifecycle() {
        return bindAutoDispose();
    }

    protected <T> AutoDisposeConverter<T> bindToLifecycle() {
        return bindAutoDispose();
    }
}
