/*
 * Links OrderReceiptPictureActivity's recycler list and upload button to views under source, and
 * forwards debounced taps on btn_confirm_upload to onClick(). unbind nulls both activity fields,
 * detaches the listener, and can run only once.
 */
package com.sytavio.driver.components.workbench.order;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.driver.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

// Utils.findRequiredViewAsType finds a required view and casts it, Utils.findRequiredView finds a required view, Utils.castView casts one; DebouncingOnClickListener.doClick receives clicks.
public class OrderReceiptPictureActivity_ViewBinding implements Unbinder {
  private OrderReceiptPictureActivity target;

  private View btnConfirmUploadView;

  public OrderReceiptPictureActivity_ViewBinding(final OrderReceiptPictureActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm_upload, "field 'btnConfirmUpload' and method 'onClick'");
    // castView throws if btn_confirm_upload is not a Button, so a type mismatch in the layout
    // fails at construction.
    target.btnConfirmUpload = Utils.castView(view, R.id.btn_confirm_upload, "field 'btnConfirmUpload'", Button.class);
    btnConfirmUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onClick takes no View here, and the upload button is the only click source this binding
        // attaches.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    OrderReceiptPictureActivity target = this.target;
    // Fails on a repeated unbind before either field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.btnConfirmUpload = null;

    // Detaching the listener keeps the button from calling back into an activity whose fields are
    // already null.
    if (btnConfirmUploadView != null) {
      btnConfirmUploadView.setOnClickListener(null);
      btnConfirmUploadView = null;
    }
  }
}
