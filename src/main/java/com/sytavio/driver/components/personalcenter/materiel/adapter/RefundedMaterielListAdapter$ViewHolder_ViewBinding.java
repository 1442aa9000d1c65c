/*
 * Binds a refunded-materiel row holder to its row view. Seven required views are looked up and
 * cast, and three colors and three format strings are read from resources. The status text and the
 * red info icon both get debouncing listeners that call the holder's single onClick. The binding
 * keeps its own references to those two views so unbind can detach their listeners after nulling
 * the holder's fields; unbind runs once, and a later call throws.
 */
package com.sytavio.driver.components.personalcenter.materiel.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavio.driver.R;

public class RefundedMaterielListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RefundedMaterielListAdapter.ViewHolder target;

  /**
   * Held apart from the holder's field so unbind can still remove the listener.
   */
  private View refundedMaterialStatusView;

  private View redInfoView;

  public RefundedMaterielListAdapter$ViewHolder_ViewBinding(final RefundedMaterielListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The status text and the info icon share the holder's onClick, which reads the clicked view's
    // tag, so the deduction dialog can open from either one.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_refunded_material_status, "field 'mRefundedMaterialStatus' and method 'onClick'");
    target.mRefundedMaterialStatus = Utils.castView(view, R.id.tv_refunded_material_status, "field 'mRefundedMaterialStatus'", TextView.class);
    refundedMaterialStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mBindCarTv = Utils.findRequiredViewAsType(source, R.id.tv_bind_car, "field 'mBindCarTv'", TextView.class);
    target.mMaterielAndDepositTv = Utils.findRequiredViewAsType(source, R.id.tv_materiel_and_deposit, "field 'mMaterielAndDepositTv'", TextView.class);
    target.mApplyTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'mApplyTimeTv'", TextView.class);
    target.mConfirmTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_confirm_time, "field 'mConfirmTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_red_info, "field 'mRedInfoIv' and method 'onClick'");
    target.mRedInfoIv = Utils.castView(view, R.id.iv_red_info, "field 'mRedInfoIv'", ImageView.class);
    redInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCarStickerTv = Utils.findRequiredViewAsType(source, R.id.tv_car_sticker, "field 'mCarStickerTv'", TextView.class);

    // The three colors are for confirming, debited and refunded status text. The strings are
    // patterns that bind passes to String.format.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mColorConfirming = ContextCompat.getColor(context, R.color.pend_color);
    target.mColorDebited = ContextCompat.getColor(context, R.color.color_payment_debited);
    target.mColorRefunded = ContextCompat.getColor(context, R.color.text_color_info);
    target.mRefundedMaterialDescription = res.getString(R.string.materiel_refund_desc);
    target.mApplyTime = res.getString(R.string.apply_time_xxx);
    target.mConfirmTime = res.getString(R.string.confirm_time_xxx);
  }

  @Override
  public void unbind() {
    RefundedMaterielListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefundedMaterialStatus = null;
    target.mBindCarTv = null;
    target.mMaterielAndDepositTv = null;
    target.mApplyTimeTv = null;
    target.mConfirmTimeTv = null;
    target.mRedInfoIv = null;
    target.mCarStickerTv = null;

    // Removing the listeners drops the anonymous classes that hold the holder.
    refundedMaterialStatusView.setOnClickListener(null);
    refundedMaterialStatusView = null;
    redInfoView.setOnClickListener(null);
    redInfoView = null;
  }
}
