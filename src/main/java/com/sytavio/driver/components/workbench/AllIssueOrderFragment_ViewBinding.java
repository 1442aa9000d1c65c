/*
 * Connects AllIssueOrderFragment to its inflated layout. The constructor looks up each required
 * view by id, casts it to the field's type and stores it in the fragment. The order-list text and
 * the complete button also get a debouncing click listener that forwards to the fragment's
 * onClick. unbind reverses this by nulling the fragment's view fields and removing both listeners,
 * and it works only once per binding.
 */
package com.sytavio.driver.components.workbench;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.sytavio.driver.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * 代营所有任务
 */
public class AllIssueOrderFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value here is how a second unbind is detected.
     */
    private AllIssueOrderFragment target;

    /**
     * The two clickable views are kept so unbind can detach their listeners after the fragment's
     * fields are gone.
     */
    private View orderListTvView;
    private View completeBtnView;

    public AllIssueOrderFragment_ViewBinding(
            final AllIssueOrderFragment target,
            View source
    ) {
        this.target = target;

        View view;
        // A missing id or a view of another type makes the lookup throw with the field name in its
        // message, so a layout change fails right at binding.
        target.workLayout = Utils.findRequiredViewAsType(source, R.id.work_layout, "field 'workLayout'",
                ViewGroup.class);
        target.workTimeTv =
                Utils.findRequiredViewAsType(source, R.id.work_time_Tv, "field 'workTimeTv'",
                        TextView.class);
        target.arrivedTimeTv =
                Utils.findRequiredViewAsType(source, R.id.arrived_time_tv, "field 'arrivedTimeTv'",
                        TextView.class);
        target.waybillIdTv =
                Utils.findRequiredViewAsType(source, R.id.waybill_id_Tv, "field 'waybillIdTv'",
                        TextView.class);
        view =
                Utils.findRequiredView(source, R.id.order_list_Tv, "field 'orderListTv' and method 'onClick'");
        target.orderListTv = Utils.castView(view, R.id.order_list_Tv, "field 'orderListTv'",
                TextView.class);
        orderListTvView = view;
        // The debouncing listener ignores further clicks until the main thread resets it, so a
        // fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.moneyTv =
                Utils.findRequiredViewAsType(source, R.id.money_Tv, "field 'moneyTv'", TextView.class);
        target.mRecyclerView =
                Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'",
                        RecyclerView.class);
        view =
                Utils.findRequiredView(source, R.id.complete_btn, "field 'completeBtn' and method 'onClick'");
        target.completeBtn = Utils.castView(view, R.id.complete_btn, "field 'completeBtn'",
                Button.class);
        completeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'",
                ViewGroup.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AllIssueOrderFragment target = this.target;
        if (target == null) {
            // A second unbind is treated as an error rather than being ignored.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.workLayout = null;
        target.workTimeTv = null;
        target.arrivedTimeTv = null;
        target.waybillIdTv = null;
        target.orderListTv = null;
        target.moneyTv = null;
        target.mRecyclerView = null;
        target.completeBtn = null;
        target.emptyLayout = null;

        // Clearing the listeners drops the anonymous listeners, which hold a reference to the
        // fragment.
        orderListTvView.setOnClickListener(null);
        orderListTvView = null;

        completeBtnView.setOnClickListener(null);
        completeBtnView = null;
    }
}
