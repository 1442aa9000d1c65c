/*
 * Fills each SecondHandoverFragment view field by looking up its id in the source view and failing
 * when the view is missing or of the wrong type. It gives the order-list, complete and link views
 * debouncing click listeners that all call target.onClick(View). Those views are held so unbind
 * can remove the listeners. unbind nulls every field and listener, and a second call throws.
 */
package com.sytavio.driver.components.workbench;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.sytavio.driver.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SecondHandoverFragment_ViewBinding implements Unbinder {
  private SecondHandoverFragment target;

  private View serverPhoneView;

  private View orderListView;

  private View completeView;

  public SecondHandoverFragment_ViewBinding(final SecondHandoverFragment target, View source) {
    this.target = target;

    View view;
    target.workLayout = Utils.findRequiredViewAsType(source, R.id.layout_work, "field 'workLayout'", ViewGroup.class);
    target.workTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_workTime, "field 'workTimeTv'", TextView.class);
    target.arrivedTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_arrivedTime, "field 'arrivedTimeTv'", TextView.class);
    target.waybillIdTv = Utils.findRequiredViewAsType(source, R.id.tv_waybillId, "field 'waybillIdTv'", TextView.class);
    // These views are both a field and a click target, so they are looked up once and then cast to
    // the field type.
    view = Utils.findRequiredView(source, R.id.tv_orderList, "field 'orderListTv' and method 'onClick'");
    target.orderListTv = Utils.castView(view, R.id.tv_orderList, "field 'orderListTv'", TextView.class);
    orderListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on because onClick switches on its id.
        target.onClick(p0);

      }
    });
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'moneyTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'completeBtn' and method 'onClick'");
    target.completeBtn = Utils.castView(view, R.id.btn_complete, "field 'completeBtn'", Button.class);
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);

      }
    });
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'emptyLayout'", ViewGroup.class);
    target.takeDeliveryOrderLayout = Utils.findRequiredViewAsType(source, R.id.layout_take_delivery_order, "field 'takeDeliveryOrderLayout'", LinearLayout.class);
    // This view has a listener but no field in the fragment.
    view = Utils.findRequiredView(source, R.id.tv_server_phone, "method 'onClick'");
    serverPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);

      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the fields be cleared after this.target is already null, so a second
    // unbind fails fast.
    SecondHandoverFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.takeDeliveryOrderLayout = null;

    // Listeners are removed so the views no longer call back into the fragment.
    serverPhoneView.setOnClickListener(null);
    serverPhoneView = null;
    orderListView.setOnClickListener(null);
    orderListView = null;
    completeView.setOnClickListener(null);
    completeView = null;
  }
}
