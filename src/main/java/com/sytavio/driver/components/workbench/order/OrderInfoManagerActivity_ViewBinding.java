/*
 * Links OrderInfoManagerActivity to its order form: text and icon rows for load point, unload
 * point and cargo type, switches with their rows, a quantity stepper, divider lines, a receipt
 * picture view and action buttons. Thirty-three views go into activity fields, and eight views get
 * debounced click listeners. Six of those eight are also fields, while btn_clear and
 * tv_unload_records are click-only. unbind nulls the fields, then detaches the eight listeners
 * through references kept in this binding, and it can run only once.
 */
package com.sytavio.driver.components.workbench.order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.view.AddReceiptPicView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

// Utils.findRequiredViewAsType finds a required view and casts it, Utils.findRequiredView finds a required view, Utils.castView casts one; DebouncingOnClickListener.doClick receives clicks.
public class OrderInfoManagerActivity_ViewBinding implements Unbinder {
  private OrderInfoManagerActivity target;

  /**
   * Kept apart from target.layoutLoadPoint because unbind nulls the activity field first and still
   * needs this reference to detach the listener.
   */
  private View layoutLoadPointView;

  private View layoutUnloadPointView;

  private View layoutCargoTypeView;

  private View ivIncreaseView;

  private View ivDecreaseView;

  private View btnCompleteView;

  private View btnClearView;

  private View tvUnloadRecordsView;

  public OrderInfoManagerActivity_ViewBinding(final OrderInfoManagerActivity target, View source) {
    this.target = target;

    View view;
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvLoadPoint = Utils.findRequiredViewAsType(source, R.id.tv_load_point, "field 'tvLoadPoint'", TextView.class);
    target.tvUnloadPoint = Utils.findRequiredViewAsType(source, R.id.tv_unload_point, "field 'tvUnloadPoint'", TextView.class);
    target.tvCargoType = Utils.findRequiredViewAsType(source, R.id.tv_cargo_type, "field 'tvCargoType'", TextView.class);
    target.imgLoadPoint = Utils.findRequiredViewAsType(source, R.id.img_load_point, "field 'imgLoadPoint'", ImageView.class);
    target.imgUnloadPoint = Utils.findRequiredViewAsType(source, R.id.img_unload_point, "field 'imgUnloadPoint'", ImageView.class);
    target.imgCargoType = Utils.findRequiredViewAsType(source, R.id.img_cargo_type, "field 'imgCargoType'", ImageView.class);
    target.switchMainOrder = Utils.findRequiredViewAsType(source, R.id.switch_main_order, "field 'switchMainOrder'", Switch.class);
    target.layoutAddPic = Utils.findRequiredViewAsType(source, R.id.layout_add_pic, "field 'layoutAddPic'", AddReceiptPicView.class);
    target.cargoCountLayout = Utils.findRequiredViewAsType(source, R.id.cargo_count_layout, "field 'cargoCountLayout'", LinearLayout.class);
    // The description string names both the field and the handler, so if layout_load_point is
    // missing the failure message covers both uses.
    view = Utils.findRequiredView(source, R.id.layout_load_point, "field 'layoutLoadPoint' and method 'onClick'");
    target.layoutLoadPoint = Utils.castView(view, R.id.layout_load_point, "field 'layoutLoadPoint'", RelativeLayout.class);
    layoutLoadPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Six listeners here call onClick(v), and v is the only argument that separates the load
        // row, unload row, cargo row, btn_complete, btn_clear and tv_unload_records.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_unload_point, "field 'layoutUnloadPoint' and method 'onClick'");
    target.layoutUnloadPoint = Utils.castView(view, R.id.layout_unload_point, "field 'layoutUnloadPoint'", RelativeLayout.class);
    layoutUnloadPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_cargo_type, "field 'layoutCargoType' and method 'onClick'");
    target.layoutCargoType = Utils.castView(view, R.id.layout_cargo_type, "field 'layoutCargoType'", RelativeLayout.class);
    layoutCargoTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutMainOrder = Utils.findRequiredViewAsType(source, R.id.layout_main_order, "field 'layoutMainOrder'", RelativeLayout.class);
    target.layoutUpstairs = Utils.findRequiredViewAsType(source, R.id.layout_upstairs, "field 'layoutUpstairs'", RelativeLayout.class);
    target.switchUpstairs = Utils.findRequiredViewAsType(source, R.id.switch_upstairs, "field 'switchUpstairs'", Switch.class);
    target.layoutNeedSetUp = Utils.findRequiredViewAsType(source, R.id.layout_need_set_up, "field 'layoutNeedSetUp'", RelativeLayout.class);
    target.switchNeedSetUp = Utils.findRequiredViewAsType(source, R.id.switch_need_set_up, "field 'switchNeedSetUp'", Switch.class);
    target.layoutNeedUpperWall = Utils.findRequiredViewAsType(source, R.id.layout_need_upper_wall, "field 'layoutNeedUpperWall'", RelativeLayout.class);
    target.switchNeedUpperWall = Utils.findRequiredViewAsType(source, R.id.switch_need_upper_wall, "field 'switchNeedUpperWall'", Switch.class);
    target.layoutElevator = Utils.findRequiredViewAsType(source, R.id.layout_elevator, "field 'layoutElevator'", RelativeLayout.class);
    target.switchElevator = Utils.findRequiredViewAsType(source, R.id.switch_elevator, "field 'switchElevator'", Switch.class);
    target.layoutFlourNumber = Utils.findRequiredViewAsType(source, R.id.layout_flour_number, "field 'layoutFlourNumber'", RelativeLayout.class);
    // The stepper icons go to onIncreaseClick and onDecreaseClick instead of onClick, and these
    // take no View, so each handler is tied to one icon.
    view = Utils.findRequiredView(source, R.id.iv_increase, "field 'ivIncrease' and method 'onIncreaseClick'");
    target.ivIncrease = Utils.castView(view, R.id.iv_increase, "field 'ivIncrease'", ImageView.class);
    ivIncreaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // A debounced tap calls onIncreaseClick once, so two quick taps may produce a single call.
        target.onIncreaseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_decrease, "field 'ivDecrease' and method 'onDecreaseClick'");
    target.ivDecrease = Utils.castView(view, R.id.iv_decrease, "field 'ivDecrease'", ImageView.class);
    ivDecreaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDecreaseClick();
      }
    });
    // tv_quantity is a field only, and this binding forwards no clicks on it.
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'tvQuantity'", TextView.class);
    // Divider lines are bound through Utils.findRequiredView with no class argument, so no cast to a widget type is
    // made here.
    target.lineBelowUpstairs = Utils.findRequiredView(source, R.id.line_below_upstairs, "field 'lineBelowUpstairs'");
    target.lineBelowElevator = Utils.findRequiredView(source, R.id.line_below_elevator, "field 'lineBelowElevator'");
    target.lineBelowFlourNumber = Utils.findRequiredView(source, R.id.line_below_flour_number, "field 'lineBelowFlourNumber'");
    target.lineBelowNeedSetup = Utils.findRequiredView(source, R.id.line_below_need_setup, "field 'lineBelowNeedSetup'");
    // layout_btn_clear is stored with no listener, while btn_clear below is listened to with no
    // field.
    target.layoutBtnClear = Utils.findRequiredViewAsType(source, R.id.layout_btn_clear, "field 'layoutBtnClear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onClick'");
    target.btnComplete = Utils.castView(view, R.id.btn_complete, "field 'btnComplete'", Button.class);
    btnCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_upload_photo is field-only and gets no listener.
    target.tvUploadPhoto = Utils.findRequiredViewAsType(source, R.id.tv_upload_photo, "field 'tvUploadPhoto'", TextView.class);
    // The description names only the method, because the activity has no field for btn_clear.
    view = Utils.findRequiredView(source, R.id.btn_clear, "method 'onClick'");
    btnClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_unload_records is the last click-only view, and its reference lives only in
    // tvUnloadRecordsView.
    view = Utils.findRequiredView(source, R.id.tv_unload_records, "method 'onClick'");
    tvUnloadRecordsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    OrderInfoManagerActivity target = this.target;
    // The check comes before any clearing, so a second unbind throws before it touches the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All thirty-three activity fields are nulled so the activity stops holding views of the
    // released layout, and a field left out here would stay reachable after unbind.
    target.tvOrderNumber = null;
    target.tvLoadPoint = null;
    target.tvUnloadPoint = null;
    target.tvCargoType = null;
    target.imgLoadPoint = null;
    target.imgUnloadPoint = null;
    target.imgCargoType = null;
    target.switchMainOrder = null;
    target.layoutAddPic = null;
    target.cargoCountLayout = null;
    target.layoutLoadPoint = null;
    target.layoutUnloadPoint = null;
    target.layoutCargoType = null;
    target.layoutMainOrder = null;
    target.layoutUpstairs = null;
    target.switchUpstairs = null;
    target.layoutNeedSetUp = null;
    target.switchNeedSetUp = null;
    target.layoutNeedUpperWall = null;
    target.switchNeedUpperWall = null;
    target.layoutElevator = null;
    target.switchElevator = null;
    target.layoutFlourNumber = null;
    target.ivIncrease = null;
    target.ivDecrease = null;
    target.tvQuantity = null;
    target.lineBelowUpstairs = null;
    target.lineBelowElevator = null;
    target.lineBelowFlourNumber = null;
    target.lineBelowNeedSetup = null;
    target.layoutBtnClear = null;
    target.btnComplete = null;
    target.tvUploadPhoto = null;

    // Each of the eight listener views is detached and then dropped, in the same order the
    // constructor attached them.
    if (layoutLoadPointView != null) {
      layoutLoadPointView.setOnClickListener(null);
      layoutLoadPointView = null;
    }
    if (layoutUnloadPointView != null) {
      layoutUnloadPointView.setOnClickListener(null);
      layoutUnloadPointView = null;
    }
    if (layoutCargoTypeView != null) {
      layoutCargoTypeView.setOnClickListener(null);
      layoutCargoTypeView = null;
    }
    if (ivIncreaseView != null) {
      ivIncreaseView.setOnClickListener(null);
      ivIncreaseView = null;
    }
    if (ivDecreaseView != null) {
      ivDecreaseView.setOnClickListener(null);
      ivDecreaseView = null;
    }
    if (btnCompleteView != null) {
      btnCompleteView.setOnClickListener(null);
      btnCompleteView = null;
    }
    if (btnClearView != null) {
      btnClearView.setOnClickListener(null);
      btnClearView = null;
    }
    if (tvUnloadRecordsView != null) {
      tvUnloadRecordsView.setOnClickListener(null);
      tvUnloadRecordsView = null;
    }
  }
}
