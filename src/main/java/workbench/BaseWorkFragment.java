/*
 * Base for fragments that show one Work: a subclass parks a Work in pendingWork while its views
 * are not ready, and once the activity is created this class replays it through bindWork on the
 * view's message queue, so it runs after the subclass's own onActivityCreated has finished.
 */
package workbench;

import android.os.Bundle;
import android.view.View;

import base.BaseFragment;

import com.sytavio.driver.components.workbench.bean.Work;

import app.api2.WorkListener;

public abstract class BaseWorkFragment extends BaseFragment {
    protected Work currentWork = null;
    protected Work pendingWork;
    protected WorkListener listener;

    private void dispatchPendingWork() {
        if (pendingWork != null) {
            bindWork(pendingWork);
            // Cleared after binding so the same Work is not delivered twice.
            pendingWork = null;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        if (view != null) {
            view.post(this::dispatchPendingWork);
        }
    }

    /** 绑定数据 */
    public abstract void bindWork(Work work);

    /** 绑定监听器 */
    public void setListener(WorkListener listener) {
        this.listener = listener;
    }
}
