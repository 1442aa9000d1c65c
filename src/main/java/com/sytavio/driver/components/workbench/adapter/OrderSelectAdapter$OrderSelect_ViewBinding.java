/*
 * Fills the OrderSelect holder's number, status and divider fields from the row's view and clears
 * them on unbind. The two TextView lookups throw, naming the field, if an id is missing or of the
 * wrong type. The divider is looked up as a plain View, with no type check.
 */
package com.sytavio.driver.components.workbench.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sytavio.driver.R;

import butterknife.internal.Utils;

public class OrderSelectAdapter$OrderSelect_ViewBinding implements Unbinder {
    private OrderSelectAdapter.OrderSelect target;

    public OrderSelectAdapter$OrderSelect_ViewBinding(OrderSelectAdapter.OrderSelect orderSelect, View source) {
        this.target = orderSelect;
        orderSelect.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
        orderSelect.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        orderSelect.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    }

    @Override
    public void unbind() {
        OrderSelectAdapter.OrderSelect orderSelect = this.target;
        // A null target means unbind already ran, so repeating it throws.
        if (orderSelect == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        orderSelect.tvOrderNumber = null;
        orderSelect.tvStatus = null;
        orderSelect.viewDivider = null;
    }
}
