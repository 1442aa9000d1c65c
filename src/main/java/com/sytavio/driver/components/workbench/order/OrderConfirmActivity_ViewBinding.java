/*
 * Links OrderConfirmActivity's recycler list, bottom bar and confirm button to views under source,
 * and sends debounced clicks on btn_confirm and btn_add to onClick(v). Both clicked views are held
 * here so that unbind can detach their listeners after it nulls the three activity fields.
 */
package com.sytavio.driver.components.workbench.order;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.driver.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

// Utils.findRequiredViewAsType finds a required view and casts it, Utils.findRequiredView finds a required view, Utils.castView casts one; DebouncingOnClickListener.doClick receives clicks.
public class OrderConfirmActivity_ViewBinding implements Unbinder {
  private OrderConfirmActivity target;

  private View btnConfirmView;

  private View btnAddView;

  public OrderConfirmActivity_ViewBinding(final OrderConfirmActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    // One lookup serves two uses: the untyped View receives the listener, and castView checks it
    // is a Button before it fills btnConfirm.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btn_add is click-only with no activity field, so btnAddView is the only reference through
    // which its listener can be removed.
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onClick'");
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both listeners call the same onClick, so the activity has to tell btn_confirm from
        // btn_add by v.
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    OrderConfirmActivity target = this.target;
    // One construction may be paired with at most one unbind, and a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.layoutBottom = null;
    target.btnConfirm = null;

    if (btnConfirmView != null) {
      btnConfirmView.setOnClickListener(null);
      btnConfirmView = null;
    }
    if (btnAddView != null) {
      btnAddView.setOnClickListener(null);
      btnAddView = null;
    }
  }
}
