/*
 * Fills the nine view fields of WorkPointAdapter.DistributionSiteViewHolder from a row view and
 * clears them again on unbind. The constructor looks each view up by id with its expected type:
 * the content RelativeLayout, five TextViews for type, location, start time and the two action
 * buttons, the operation LinearLayout, the distance ImageView and the IndicatorLineLayout. The
 * holder's bind and click code dereference these fields, so they only work between construction of
 * this binding and unbind.
 */
package com.sytavio.driver.components.workbench.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.view.IndicatorLineLayout;

import butterknife.internal.Utils;

public class WorkPointAdapter$DistributionSiteViewHolder_ViewBinding implements Unbinder {
  private WorkPointAdapter.DistributionSiteViewHolder target;

  public WorkPointAdapter$DistributionSiteViewHolder_ViewBinding(
      WorkPointAdapter.DistributionSiteViewHolder target, View source) {
    // Kept so unbind can reach the same holder; unbind sets it to null so this binding stops
    // holding the holder.
    this.target = target;

    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.dispatch_point_content_layout, "field 'contentLayout'", RelativeLayout.class);
    target.tvPointType = Utils.findRequiredViewAsType(source, R.id.dispatch_point_type_tv, "field 'tvPointType'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.dispatch_point_location_tv, "field 'tvLocation'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.dispatch_point_start_time_tv, "field 'tvStartTime'", TextView.class);
    target.operationLayout = Utils.findRequiredViewAsType(source, R.id.dispatch_point_operation_layout, "field 'operationLayout'", LinearLayout.class);
    target.distanceIv = Utils.findRequiredViewAsType(source, R.id.dispatch_point_distance_iv, "field 'distanceIv'", ImageView.class);
    target.btnModifyReceipt = Utils.findRequiredViewAsType(source, R.id.dispatch_point_modify_receipt_btn, "field 'btnModifyReceipt'", TextView.class);
    target.btnNoNeedDispatch = Utils.findRequiredViewAsType(source, R.id.dispatch_point_no_need_dispatch_btn, "field 'btnNoNeedDispatch'", TextView.class);
    // The line indicator must be an IndicatorLineLayout; a view with this id of any other type
    // makes the lookup fail.
    target.lineView = Utils.findRequiredViewAsType(source, R.id.dispatch_point_line_layout, "field 'lineView'", IndicatorLineLayout.class);
  }

  @Override
  public void unbind() {
    WorkPointAdapter.DistributionSiteViewHolder target = this.target;
    this.target = null;

    target.contentLayout = null;
    target.tvPointType = null;
    target.tvLocation = null;
    target.tvStartTime = null;
    target.operationLayout = null;
    target.distanceIv = null;
    target.btnModifyReceipt = null;
    target.btnNoNeedDispatch = null;
    target.lineView = null;
  }


}
