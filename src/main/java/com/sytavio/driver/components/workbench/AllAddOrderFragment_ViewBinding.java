/*
 * Binds AllAddOrderFragment's six view fields to ids in the given root through Butterknife,
 * failing if any id is missing or has another view type. Clicks on complete_btn go through a
 * debouncing listener to the fragment's onClick. unbind() nulls those fields, detaches the
 * listener, and throws if called a second time.
 */
package com.sytavio.driver.components.workbench;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.sytavio.driver.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AllAddOrderFragment_ViewBinding implements Unbinder {
    private AllAddOrderFragment target;

    /**
     * Held only so unbind() can remove the listener, which captures target.
     */
    private View completeBtnView;

    public AllAddOrderFragment_ViewBinding(final AllAddOrderFragment target, View source) {
        this.target = target;

        target.workTimeTv = Utils.findRequiredViewAsType(source, R.id.work_time_tv, "field 'workTimeTv'", TextView.class);
        target.arrivedTimeTv = Utils.findRequiredViewAsType(source, R.id.arrived_time_tv, "field 'arrivedTimeTv'", TextView.class);
        target.waybillIdTv = Utils.findRequiredViewAsType(source, R.id.waybill_id_tv, "field 'waybillIdTv'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecyclerView'", RecyclerView.class);
        // One lookup serves both the completeBtn field and the click listener, so both refer to
        // the same View.
        View view = Utils.findRequiredView(source, R.id.complete_btn, "field 'completeBtn' and method 'onClick'");
        target.completeBtn = Utils.castView(view, R.id.complete_btn, "field 'completeBtn'", Button.class);
        completeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        AllAddOrderFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that a repeated unbind() fails at the null check above.
        this.target = null;

        target.workTimeTv = null;
        target.arrivedTimeTv = null;
        target.waybillIdTv = null;
        target.mRecyclerView = null;
        target.completeBtn = null;
        target.emptyLayout = null;

        // Removing the listener drops the view's reference to the fragment through the captured
        // target.
        completeBtnView.setOnClickListener(null);
        completeBtnView = null;
    }
}
