/*
 * Links IssueOrderSignByScanActivity's title, scanner view, total counter, radio group, two
 * recycler lists and five click targets to views under source. Typed views go straight into
 * activity fields. Each click target is also kept here so unbind can remove its listener, and all
 * five listeners forward to the same target.onClick(v). unbind nulls nine activity fields and
 * detaches five listeners, and the check at its top lets it succeed once only.
 */
package com.sytavio.driver.components.workbench.order;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.driver.R;
import com.sytavio.zxing.ZXingView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

// Utils.findRequiredViewAsType finds a required view and casts it, Utils.findRequiredView finds a required view, Utils.castView casts one; DebouncingOnClickListener.doClick receives clicks.
public class IssueOrderSignByScanActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, and a null value afterwards marks the binding as cleared.
   */
  private IssueOrderSignByScanActivity target;

  private View titleRightTvView;

  private View tvInputByHandView;

  private View rbPendingView;

  private View btnConfirmView;

  private View tvFlashView;

  public IssueOrderSignByScanActivity_ViewBinding(
          final IssueOrderSignByScanActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Found untyped first, so the same View gets the listener and, once castView confirms it is a
    // TextView, fills titleRightTv.
    view = Utils.findRequiredView(source, R.id.title_right_tv, "field 'titleRightTv' and method 'onClick'");
    target.titleRightTv = Utils.castView(view, R.id.title_right_tv, "field 'titleRightTv'", TextView.class);
    titleRightTvView = view;
    // The DebouncingOnClickListener wrapper keeps rapid repeated taps from each reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this binding calls the same onClick, so the View passed as v is the
        // only thing that tells title_right_tv, tv_inputByHand, rb_pending, btn_confirm and
        // tv_flash apart.
        target.onClick(v);
      }
    });
    target.qrCodeView = Utils.findRequiredViewAsType(source, R.id.qrcode, "field 'qrCodeView'", ZXingView.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg, "field 'radioGroup'", RadioGroup.class);
    // all_rb is stored but gets no listener, while rb_pending below gets a listener but no
    // activity field.
    target.allRb = Utils.findRequiredViewAsType(source, R.id.all_rb, "field 'allRb'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.tv_inputByHand, "field 'tvInputByHand' and method 'onClick'");
    target.tvInputByHand = Utils.castView(view, R.id.tv_inputByHand, "field 'tvInputByHand'", TextView.class);
    tvInputByHandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.pendingRecyclerView = Utils.findRequiredViewAsType(source, R.id.pending_recyclerView, "field 'pendingRecyclerView'", XRecyclerView.class);
    target.allRecyclerView = Utils.findRequiredViewAsType(source, R.id.all_recyclerView, "field 'allRecyclerView'", XRecyclerView.class);
    // Click-only, with no activity field, so rbPendingView is the only handle unbind has for
    // removing this listener.
    view = Utils.findRequiredView(source, R.id.rb_pending, "method 'onClick'");
    rbPendingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_flash, "method 'onClick'");
    tvFlashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    IssueOrderSignByScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are nulled first, and the listener views after them are reached through this
    // binding's own references, which is why those references exist.
    target.tvTitle = null;
    target.titleRightTv = null;
    target.qrCodeView = null;
    target.tvTotalCount = null;
    target.radioGroup = null;
    target.allRb = null;
    target.tvInputByHand = null;
    target.pendingRecyclerView = null;
    target.allRecyclerView = null;

    // Detaching a listener drops the anonymous class's hold on the activity, so the views no
    // longer reach it after unbind.
    if (titleRightTvView != null) {
      titleRightTvView.setOnClickListener(null);
      titleRightTvView = null;
    }
    if (tvInputByHandView != null) {
      tvInputByHandView.setOnClickListener(null);
      tvInputByHandView = null;
    }
    if (rbPendingView != null) {
      rbPendingView.setOnClickListener(null);
      rbPendingView = null;
    }
    if (btnConfirmView != null) {
      btnConfirmView.setOnClickListener(null);
      btnConfirmView = null;
    }
    if (tvFlashView != null) {
      tvFlashView.setOnClickListener(null);
      tvFlashView = null;
    }
  }
}
