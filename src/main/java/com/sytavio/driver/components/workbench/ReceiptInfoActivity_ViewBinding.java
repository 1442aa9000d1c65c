/*
 * Finds the required collect button in ReceiptInfoActivity's layout and sends its debounced taps
 * to the activity's no-argument onClick. unbind detaches the listener and drops the reference.
 */
package com.sytavio.driver.components.workbench;

import android.view.View;

import butterknife.Unbinder;

import com.sytavio.driver.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ReceiptInfoActivity_ViewBinding implements Unbinder {
  private ReceiptInfoActivity target;

  /**
   * Kept so unbind can remove the listener it set.
   */
  private View clickView;

  public ReceiptInfoActivity_ViewBinding(final ReceiptInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_goto_cruise_collect_view, "method 'onClick'");
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
      target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
