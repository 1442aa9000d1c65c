/*
 * Base fragment whose view comes from a subclass's ViewBinding, and which reports page start and
 * end to AnalyticsHelper under the class's simple name. The tracked flag pairs each start with
 * exactly one end. onResume and onHiddenChanged(false) try to start tracking, and the start is
 * only sent while the fragment is resumed and not hidden. onPause and onHiddenChanged(true) end
 * tracking only if it was started. bindAutoDispose hands RxLifecycle this fragment, so Rx
 * subscriptions follow its lifecycle.
 */
package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.uber.autodispose.AutoDisposeConverter;

import analytics.AnalyticsHelper;
import app.util.RxLifecycle;

public abstract class BaseBindingFragment extends Fragment {

    /**
     * True from a reported page start until its matching end; it stops repeated pause/hide or
     * resume/show calls from sending duplicate events.
     */
    private boolean tracked = false;

    private void pauseTracking() {
        if (tracked) {
            AnalyticsHelper.onPageEnd(getContext(), getClass().getSimpleName());
            tracked = false;
        }
    }

    private void resumeTracking() {
        // Both checks are needed: onHiddenChanged(false) can arrive while the fragment is paused,
        // and onResume can arrive while it is hidden.
        if (!tracked && isResumed() && !isHidden()) {
            AnalyticsHelper.onPageStart(getContext(), getClass().getSimpleName());
            tracked = true;
        }
    }

    protected abstract ViewBinding getBinding();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // getBinding is called twice here, so it should return the same instance each time. Null
        // falls back to Fragment's own view creation.
        if (getBinding() != null) {
            return getBinding().getRoot();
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

    /**
     * 绑定生命周期
     *
     * @param <T> 对象类型
     * @return 生命周期绑定的对象
     */
    protected <T> AutoDisposeConverter<T> bindAutoDispose() {
        return RxLifecycle.bindLifecycle(this);
    }
}
