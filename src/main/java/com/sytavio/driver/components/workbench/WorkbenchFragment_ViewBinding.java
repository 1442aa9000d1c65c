/*
 * Binds a WorkbenchFragment's view fields to views looked up by id in a root view, and sends
 * clicks on the map layout and the work-info layout to the fragment's onClick. The constructor
 * does all lookups and wiring. unbind then nulls every bound field and detaches both listeners,
 * and it may be called only once per binding.
 */
package com.sytavio.driver.components.workbench;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.sytavio.driver.R;
import com.sytavio.driver.components.common.ui.widget.refresh.CustomRefreshLayout;
import com.sytavio.driver.components.workbench.view.AllPointsView;

public class WorkbenchFragment_ViewBinding implements Unbinder {
    private WorkbenchFragment target;

    /**
     * Kept apart from the fragment's mapLayout field so unbind can still reach the view to remove
     * its listener.
     */
    private View layoutWorkInfoView;
    private View layoutWorkInfoView2;

    public WorkbenchFragment_ViewBinding(final WorkbenchFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", CustomRefreshLayout.class);
        target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);

        // One lookup fills both the fragment field and the local reference; the quoted text names
        // the field and method in the error raised if the id is absent.
        layoutWorkInfoView = target.mapLayout = Utils.findRequiredView(source, R.id.layout_map_roads, "field 'mapLayout' and method 'onClick'");
        // A debouncing listener, so rapid repeated taps are not each passed on to onClick.
        layoutWorkInfoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.allPointsView = Utils.findRequiredViewAsType(source, R.id.all_points_view, "field 'allPointsView'", AllPointsView.class);

        // Looked up as a plain View so the listener can be attached, then cast below; a view of
        // another type makes the cast fail with an error naming layoutWorkInfo.
        layoutWorkInfoView2 = Utils.findRequiredView(source, R.id.layout_work_info, "field 'layoutWorkInfo' and method 'onClick'");
        target.layoutWorkInfo = Utils.castView(layoutWorkInfoView2, R.id.layout_work_info, "field 'layoutWorkInfo'", RelativeLayout.class);
        layoutWorkInfoView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.tvWorkTime = Utils.findRequiredViewAsType(source, R.id.tv_work_time, "field 'tvWorkTime'", TextView.class);
        target.tvWaybillId = Utils.findRequiredViewAsType(source, R.id.tv_waybill_id, "field 'tvWaybillId'", TextView.class);
        target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
        target.todayPlanLayout = Utils.findRequiredViewAsType(source, R.id.layout_today_plan, "field 'todayPlanLayout'", LinearLayout.class);
        target.todayPlanView = Utils.findRequiredViewAsType(source, R.id.rv_today_plan, "field 'todayPlanView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        WorkbenchFragment target = this.target;
        // A second call finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.mapView = null;
        target.mapLayout = null;
        target.allPointsView = null;
        target.layoutWorkInfo = null;
        target.tvWorkTime = null;
        target.tvWaybillId = null;
        target.tvTotalMoney = null;
        target.todayPlanLayout = null;
        target.todayPlanView = null;

        // The anonymous listeners capture the fragment, so clearing them stops the views from
        // keeping it reachable.
        layoutWorkInfoView.setOnClickListener(null);
        layoutWorkInfoView = null;

        layoutWorkInfoView2.setOnClickListener(null);
        layoutWorkInfoView2 = null;
    }
}
