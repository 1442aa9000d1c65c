/*
 * Binds the waybill row's five text views and its two background drawables into the holder, and
 * releases the views again. The drawables are loaded through ContextCompat from the row view's
 * context and serve as the status background. unbind clears the target and the five text views;
 * the drawable fields keep their values.
 */
package com.sytavio.driver.components.workbench.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.sytavio.driver.R;

import butterknife.internal.Utils;

public class WaybillChooseAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private WaybillChooseAdapter.ItemViewHolder target;

    public WaybillChooseAdapter$ItemViewHolder_ViewBinding(WaybillChooseAdapter.ItemViewHolder itemViewHolder, View source) {
        this.target = itemViewHolder;
        // Each lookup throws, naming the quoted field, if the id is missing or the view is not a
        // TextView.
        itemViewHolder.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
        itemViewHolder.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
        itemViewHolder.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
        itemViewHolder.startTv = Utils.findRequiredViewAsType(source, R.id.start_tv, "field 'startTv'", TextView.class);
        itemViewHolder.endTv = Utils.findRequiredViewAsType(source, R.id.end_tv, "field 'endTv'", TextView.class);
        Context context = source.getContext();
        itemViewHolder.normalBg = ContextCompat.getDrawable(context, R.drawable.bg_waybill_normal);
        itemViewHolder.exceptionBg = ContextCompat.getDrawable(context, R.drawable.bg_waybill_exception);
    }

    @Override
    public void unbind() {
        WaybillChooseAdapter.ItemViewHolder itemViewHolder = this.target;
        if (itemViewHolder == null) {
            // Reached only on a second unbind, since the first one nulls the target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        itemViewHolder.timeTv = null;
        itemViewHolder.statusTv = null;
        itemViewHolder.moneyTv = null;
        itemViewHolder.startTv = null;
        itemViewHolder.endTv = null;
    }
}
