/*
 * Links OrderPictureModifyActivity to a form that uses the same ids as the
 * OrderInfoManagerActivity binding, except tv_upload_photo, btn_clear and tv_unload_records. Only
 * btn_complete is clickable here. The location rows, cargo row and stepper icons, which take
 * clicks in the other binding, are plain fields bound through findRequiredViewAsType, so taps on
 * them reach no handler set up by this binding. unbind nulls thirty-two activity fields, then
 * detaches the single listener, and it can run once.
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
public class OrderPictureModifyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which sets it to null and makes any later
   * call throw.
   */
  private OrderPictureModifyActivity target;

  /**
   * The only listener reference in this binding, used by unbind after the activity's btnComplete
   * is already null.
   */
  private View btnCompleteView;

  public OrderPictureModifyActivity_ViewBinding(final OrderPictureModifyActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvLoadPoint = Utils.findRequiredViewAsType(source, R.id.tv_load_point, "field 'tvLoadPoint'", TextView.class);
    target.tvUnloadPoint = Utils.findRequiredViewAsType(source, R.id.tv_unload_point, "field 'tvUnloadPoint'", TextView.class);
    target.tvCargoType = Utils.findRequiredViewAsType(source, R.id.tv_cargo_type, "field 'tvCargoType'", TextView.class);
    // switch_main_order is looked up before the image views, and lookup order affects only which
    // missing id is reported first, because each lookup throws on the first absent view.
    target.switchMainOrder = Utils.findRequiredViewAsType(source, R.id.switch_main_order, "field 'switchMainOrder'", Switch.class);
    target.imgLoadPoint = Utils.findRequiredViewAsType(source, R.id.img_load_point, "field 'imgLoadPoint'", ImageView.class);
    target.imgUnloadPoint = Utils.findRequiredViewAsType(source, R.id.img_unload_point, "field 'imgUnloadPoint'", ImageView.class);
    target.imgCargoType = Utils.findRequiredViewAsType(source, R.id.img_cargo_type, "field 'imgCargoType'", ImageView.class);
    target.layoutAddPic = Utils.findRequiredViewAsType(source, R.id.layout_add_pic, "field 'layoutAddPic'", AddReceiptPicView.class);
    target.cargoCountLayout = Utils.findRequiredViewAsType(source, R.id.cargo_count_layout, "field 'cargoCountLayout'", LinearLayout.class);
    // The three row layouts are typed as RelativeLayout and get no listener in this binding.
    target.layoutLoadPoint = Utils.findRequiredViewAsType(source, R.id.layout_load_point, "field 'layoutLoadPoint'", RelativeLayout.class);
    target.layoutUnloadPoint = Utils.findRequiredViewAsType(source, R.id.layout_unload_point, "field 'layoutUnloadPoint'", RelativeLayout.class);
    target.layoutCargoType = Utils.findRequiredViewAsType(source, R.id.layout_cargo_type, "field 'layoutCargoType'", RelativeLayout.class);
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
    // The stepper icons are fields only here, and no onIncreaseClick or onDecreaseClick wiring
    // exists in this class.
    target.ivIncrease = Utils.findRequiredViewAsType(source, R.id.iv_increase, "field 'ivIncrease'", ImageView.class);
    target.ivDecrease = Utils.findRequiredViewAsType(source, R.id.iv_decrease, "field 'ivDecrease'", ImageView.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'tvQuantity'", TextView.class);
    // The divider lines are stored as plain View fields and released with the rest in unbind.
    target.lineBelowUpstairs = Utils.findRequiredView(source, R.id.line_below_upstairs, "field 'lineBelowUpstairs'");
    target.lineBelowElevator = Utils.findRequiredView(source, R.id.line_below_elevator, "field 'lineBelowElevator'");
    target.lineBelowFlourNumber = Utils.findRequiredView(source, R.id.line_below_flour_number, "field 'lineBelowFlourNumber'");
    target.lineBelowNeedSetup = Utils.findRequiredView(source, R.id.line_below_need_setup, "field 'lineBelowNeedSetup'");
    target.layoutBtnClear = Utils.findRequiredViewAsType(source, R.id.layout_btn_clear, "field 'layoutBtnClear'", LinearLayout.class);
    // Looked up once and used both as the typed field and as the click source, and castView throws
    // if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onClick'");
    target.btnComplete = Utils.castView(view, R.id.btn_complete, "field 'btnComplete'", Button.class);
    btnCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // After debouncing, each tap on btn_complete reaches onClick with the button as v, since
        // it is the only listener this binding attaches.
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    OrderPictureModifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields are cleared makes any later unbind fail at the check above.
    this.target = null;

    // Fields are cleared in the order they were bound, though the order has no effect because each
    // assignment only drops the activity's reference.
    target.tvOrderNumber = null;
    target.tvLoadPoint = null;
    target.tvUnloadPoint = null;
    target.tvCargoType = null;
    target.switchMainOrder = null;
    target.imgLoadPoint = null;
    target.imgUnloadPoint = null;
    target.imgCargoType = null;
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

    // Removing the listener also releases the anonymous class's hold on the activity.
    if (btnCompleteView != null) {
      btnCompleteView.setOnClickListener(null);
      btnCompleteView = null;
    }
  }
}
