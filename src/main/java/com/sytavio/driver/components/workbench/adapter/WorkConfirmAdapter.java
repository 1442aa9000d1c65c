/*
 * Shows a list of Work orders, one row each with the work begin time, the address of its first
 * point and a reject control. Rows are inflated in onCreateViewHolder and filled by
 * ItemViewHolder.bind, whose view fields are set by WorkConfirmAdapter$ItemViewHolder_ViewBinding.
 * A tap on the reject control passes that row's Work to the OnRejectListener given to the
 * constructor.
 */
package com.sytavio.driver.components.workbench.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.Work;

import app.util.ClickThrottle;

import java.util.List;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

/**
 * 配送单列表，每项可拒绝
 */

public class WorkConfirmAdapter extends BaseRecyclerAdapter<Work, WorkConfirmAdapter.ItemViewHolder> {

    /**
     * Fixed at construction and may be null, in which case reject taps do nothing.
     */
    private final OnRejectListener rejectListener;


    public WorkConfirmAdapter(Context context, OnRejectListener rejectListener) {
        super(context);
        this.rejectListener = rejectListener;
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.op_dispatch_no_confirm_item_layout, parent, false);
        return new ItemViewHolder(this, itemView);
    }




    /**
     * An inner class, so its click handler reads the adapter's rejectListener directly.
     */
    class ItemViewHolder extends BaseViewHolder<Work> {
        @BindView(R.id.dispatch_list_item_message_time_tv)
        protected TextView timeTv;
        @BindView(R.id.dispatch_list_item_message_address_tv)
        protected TextView addressTv;

        @BindView(R.id.dispatch_list_item_message_reject_tv)
        protected TextView rejectTv;


        public ItemViewHolder(BaseRecyclerAdapter<Work, ItemViewHolder> adapter, View itemView) {
            super(adapter, itemView);
        }

        @Override
        public void bind(final Work model) {
            timeTv.setText(model.getWorkBeginTime());
            // Only the first point's address is shown. With a null or empty list, the address
            // view's text is cleared on this bind.
            List<DistributionSite> points = model.getPoints();
            if (points != null && !points.isEmpty()) {
                addressTv.setText(points.get(0).getAddress());
            } else {
                addressTv.setText("");
            }
            // A new listener is set on every bind and captures the final model, so a recycled row
            // reports the Work it currently shows, not one it showed before.
            rejectTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that ClickThrottle does not accept as valid are dropped before they reach
                    // the listener.
                    if(!ClickThrottle.isValidClick()) return;
                    if(rejectListener != null){
                        rejectListener.onReject(model);
                    }
                }
            });

        }


    }

    /**
     * Receives the Work of the row whose reject control passed the click throttle.
     */
    public interface OnRejectListener {
        void onReject(Work work);
    }
}
