/*
 * Butter Knife binding for the waybill detail activity. The constructor assigns its money info
 * text view and its list view by id, and unbind nulls both fields and the stored activity. A
 * second unbind throws IllegalStateException because the stored target is already null by then.
 */
package com.sytavio.driver.components.personalcenter.finance;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.driver.R;

import butterknife.internal.Utils;

public class BillWithWorkDetailActivity_ViewBinding implements Unbinder {
    private BillWithWorkDetailActivity target;

    public BillWithWorkDetailActivity_ViewBinding(BillWithWorkDetailActivity target, View source) {
        this.target = target;

        target.tvMoneyInfo = Utils.findRequiredViewAsType(source, R.id.tvMoneyInfo, "field 'tvMoneyInfo'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    }

    public void unbind() {
        BillWithWorkDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvMoneyInfo = null;
        target.recyclerView = null;
    }
}
