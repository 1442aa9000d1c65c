/*
 * Shows the current waybill on one MapListBinding layout in one of two modes. In map mode the
 * cruise point is drawn as a marker or its area as a polygon. In list mode the sites, times and
 * settlement amount are shown and the map is hidden. bindWork is the entry point: it clears the
 * overlays left from the previous waybill and picks the mode by the waybill status. The lifecycle
 * callbacks create the binding and map and forward each step to the map view, so bindWork works
 * only between onActivityCreated and onDestroyView.
 */
package com.sytavio.driver.components.workbench;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.LonAndLat;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.FaceRecognitionAppealDetail;
import com.sytavio.driver.components.workbench.bean.Work;
import com.sytavio.driver.components.workbench.cruise.CruiseMapModeActivity;
import com.sytavio.driver.components.workbench.util.WorkLateUtil;
import com.sytavio.driver.service.LocationService;

import app.workbench.AbsCruiseFragment;

import app.workbench.list.DistributionSiteAdapter;

import app.util.ClickThrottle;
import app.util.DateUtils;
import app.util.ViewUtils;
import app.util.LogUtils;
import app.util.ResourceUtils;

import java.util.List;

import app.binding.MapListBinding;

/**
 * 巡游运单工作台Fragment
 */
public class CruiseWorkFragment extends AbsCruiseFragment {

    /**
     * Set in onCreateView and cleared in onDestroyView; between those points every method that
     * touches a view depends on it being non-null.
     */
    private MapListBinding binding;

    /**
     * Taken from the map view in initMap; all marker, polygon and camera calls go through it.
     */
    private AMap map;
    /**
     * True when the camera should fly to the newly drawn point or area; bindWork sets it so a
     * refresh of the same waybill leaves the user's own panning and zoom alone.
     */
    private boolean shouldMoveCamera = true;
    /**
     * Kept so bindWork can remove the marker before drawing again; without this, each rebind would
     * stack another marker on the map.
     */
    private Marker cruisePointMarker;
    /**
     * Kept for the same reason as the marker: bindWork removes it before the next draw.
     */
    private Polygon cruiseAreaPolygon;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    /**
     * One handler for all four buttons. ClickThrottle.isValidClick drops rapid repeat taps before
     * dispatching.
     */
    protected void onClick(View view) {
        // Drops rapid repeat taps before they reach any of the four actions, so one tap starts one
        // dispatch or one activity.
        if (!ClickThrottle.isValidClick()) {
            return;
        }
        if (view == binding.confirmButton) {
            dispatchCruisePoint();
        } else if (view == binding.panelItem.fourthText) {
            openOrderList();
        } else if (view == binding.coverImage) {
            openCruiseMap();
        } else if (view == binding.cancelButton) {
            handleTaskContract();
        }
    }

    /**
     * Sets the text, enabled state and visibility of the complete button separately. It can be
     * visible but disabled, showing the shift time, until isShiftTimeout reports true.
     */
    private void updateCompleteButton() {
        boolean lastShiftPassed = isShiftTimeout();
        if (lastShiftPassed) {
            binding.cancelButton.setText(R.string.submit_all_bills);
        } else {
            // Shows only the hour and minute of the last shift time inside the formatted label.
            String lastShiftTimeText = DateUtils.reformat(currentWork.getLastShiftTime(),
                    "yyyy-MM-dd HH:mm:ss", "HH:mm");
            binding.cancelButton.setText(getString(R.string.submit_all_bills_formatter, lastShiftTimeText));
        }
        binding.cancelButton.setEnabled(lastShiftPassed);
        // canFinish is forced to 0 when the waybill reports it cannot finish, not every point is
        // finished, or it arrived by push. For example, canFinish 1 with all points done but
        // pushed still hides the button.
        int canFinish = currentWork.getCanFinish();
        // 推单不显示提交完成按钮
        if (canFinish == 0 || !allPointsFinished() || currentWork.isTransitByPush()) {
            canFinish = 0;
        }
        binding.cancelButton.setVisibility(canFinish == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Reads the AMap from the map view, so it must run after mapView.onCreate.
     */
    private void initMap() {
        map = binding.mapView.getMap();
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // The location refresh interval is given in milliseconds, so the location dot updates
        // every 5 seconds.
        myLocationStyle.interval(5000);
        myLocationStyle.myLocationIcon(
                BitmapDescriptorFactory.fromResource(R.drawable.location_marker));
        myLocationStyle.strokeColor(Color.argb(180, 3, 145, 255));//设置圆形的边框颜色
        myLocationStyle.strokeWidth(5);
        myLocationStyle.radiusFillColor(Color.argb(10, 0, 0, 180));
        myLocationStyle.myLocationType(6);
        map.setMyLocationStyle(myLocationStyle);
        map.setMyLocationEnabled(true);
        UiSettings uiSettings = map.getUiSettings();
        // Zoom buttons, rotation and tilt are turned off, which keeps the map north-up and flat.
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
    }

    /**
     * Builds a polygon from the cruise area's vertices and, on a waybill change, fits the camera
     * to the area plus the driver's last known position.
     */
    private void drawCruiseArea(DistributionSite cruisePoint) {
        List<LonAndLat> cruiseArea = cruisePoint.getCruiseArea();
        // With a null or empty area nothing is drawn and the camera does not move, leaving
        // cruiseAreaPolygon null.
        if (cruiseArea == null || cruiseArea.isEmpty()) {
            return;
        }
        PolygonOptions polygonOptions = new PolygonOptions();

        final LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        for (LonAndLat item : cruiseArea) {
            // LonAndLat values are passed latitude first, because that is the order the LatLng
            // constructor takes.
            LatLng latLng = new LatLng(item.getLat(), item.getLon());
            bounds.include(latLng); // 把点都加入边界
            polygonOptions.add(latLng);
        }
        // Adding the driver's last fix to the bounds frames both the driver and the area. With no
        // fix, only the area is framed.
        AMapLocation locationInfo = LocationService.getLastLocation();
        if (locationInfo != null) {
            LatLng self = new LatLng(locationInfo.getLatitude(),
                    locationInfo.getLongitude());
            bounds.include(self); // 把点都加入边界
        }

        polygonOptions.strokeWidth(1)
                .strokeColor(Color.argb(51, 44, 109, 223))
                .fillColor(Color.argb(128, 44, 109, 223));
        // The bottom padding is four times the side padding, so the framed area sits above
        // whatever covers the bottom of the map.
        final int padding = ViewUtils.dp2px(50);
        final int paddingBottom = ViewUtils.dp2px(200);
        if (shouldMoveCamera) {
            map.animateCamera(
                    CameraUpdateFactory.newLatLngBoundsRect(bounds.build(),
                            padding, padding, padding, paddingBottom));
        }
        // The polygon is added whether or not the camera moved, and kept so the next bindWork can
        // remove it.
        cruiseAreaPolygon = map.addPolygon(polygonOptions);
    }

    /**
     * Fills the map-mode header with load time, waybill id and cruise address, then draws the
     * cruise point. It is used only for waybills with status 10.
     */
    private void bindCruiseWork(Work work) {
        String workTimeText = DateUtils.reformat(
                work.getFullWorkBeginTime(),
                "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
        binding.infoText.setText(getString(R.string.load_time_with_formatter, workTimeText));

        binding.subtitleText.setText(getString(R.string.show_waybill_id, work.getWaybillId()));

        DistributionSite cruisePoint = work.getCruisePoint();
        // A missing cruise point still shows the address line, with an empty address.
        String cruiseAddress = cruisePoint == null ? "" : cruisePoint.getAddress();
        binding.titleText.setText(getString(R.string.show_cruise_address, cruiseAddress));

        // Shows the map-mode views and hides the list footer, the reverse of what bindNormalWork
        // does.
        binding.footerLayout.setVisibility(View.GONE);
        binding.contentLayout.setVisibility(View.VISIBLE);
        binding.mapView.setVisibility(View.VISIBLE);
        if (cruisePoint != null) {
            // Address type 10 or 40 is drawn as a single marker; any other type is drawn as an
            // area polygon.
            if (cruisePoint.getAddressType() == 10 || cruisePoint.getAddressType() == 40) {
                drawCruisePointMarker(cruisePoint);
            } else {
                drawCruiseArea(cruisePoint);
            }
        }

        // 推单不显示人脸识别提交
        boolean isTransitByPush = work.isTransitByPush();
        // Pushed waybills hide the confirm button and show the header item instead; all others do
        // the opposite.
        binding.confirmButton.setVisibility(isTransitByPush ? View.GONE : View.VISIBLE);
        binding.headerItem.getRoot().setVisibility(isTransitByPush ? View.VISIBLE : View.GONE);
    }

    /**
     * Parses the point's latitude and longitude strings and adds a non-draggable marker with no
     * info window.
     */
    private void drawCruisePointMarker(DistributionSite cruisePoint) {
        LatLng latLng = null;
        try {
            double latitude = Double.parseDouble(cruisePoint.getLatitude());
            double longitude = Double.parseDouble(cruisePoint.getLongitude());
            latLng = new LatLng(latitude, longitude);
        } catch (NumberFormatException | NullPointerException e) {
            LogUtils.error(e);
        }
        if (latLng == null) {
            return;
        }
        MarkerOptions markerOption = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_point))
                .title("")
                .position(latLng)
                .draggable(false)
                .infoWindowEnable(false);
        if (shouldMoveCamera) {
            // Centres on the point at zoom 14 with no tilt or rotation, and only when the waybill
            // has changed.
            map.animateCamera(CameraUpdateFactory.newCameraPosition(
                    new CameraPosition(latLng, 14f, 0, 0)));
        }
        cruisePointMarker = map.addMarker(markerOption);
    }

    /**
     * Fills the list-mode panel and adapter, then shows the footer and hides the map views.
     */
    private void bindNormalWork(Work work) {
        String workTimeText = DateUtils.reformat(
                work.getFullWorkBeginTime(),
                "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm");
        binding.panelItem.thirdText.setText(workTimeText);
        String arrivedTimeText = DateUtils.reformat(
                work.getArrivedTime(),
                "yyyy-MM-dd HH:mm:ss", "HH:mm");
        // reformat gives an empty result when there is no arrival time, and the field is then
        // cleared rather than showing the label with a blank time.
        if (TextUtils.isEmpty(arrivedTimeText)) {
            binding.panelItem.firstText.setText(null);
        } else {
            binding.panelItem.firstText.setText(ResourceUtils.getString(
                    R.string.arrived_time_with_formatter,
                    arrivedTimeText
            ));
        }
        binding.panelItem.secondText.setText(getString(R.string.show_waybill_id, work.getWaybillId()));

        // 更新提交完成按钮显示
        updateCompleteButton();

        // A pushed waybill shows the footer item and makes the adapter read-only.
        boolean isTransitByPush = work.isTransitByPush();
        binding.footerItem.getRoot().setVisibility(isTransitByPush ? View.VISIBLE : View.GONE);

        adapter.showWork(work);
        adapter.setReadOnly(isTransitByPush);

        // A waybill with zero or one point shows the empty bottom bar instead of the list, cover
        // image, order-list link and amount. Two points show the list.
        if (work.getPoints().size() <= 1) {
            binding.panelItem.moneyText.setVisibility(View.GONE);
            binding.panelItem.fourthText.setVisibility(View.GONE);

            binding.recyclerView.setVisibility(View.GONE);
            binding.coverImage.setVisibility(View.GONE);
            // 显示空订单列表的页面
            binding.bottomBar.setVisibility(View.VISIBLE);
        } else {
            binding.panelItem.fourthText.setVisibility(View.VISIBLE);

            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.coverImage.setVisibility(View.VISIBLE);
            binding.bottomBar.setVisibility(View.GONE);

            // The amount line is hidden when there is no display price, even when the list is
            // shown.
            String dealPriceDisplay = work.getDealPriceDisplay();
            // 没有结算金额时不显示统计信息
            if (TextUtils.isEmpty(dealPriceDisplay)) {
                binding.panelItem.moneyText.setVisibility(View.GONE);
            } else {
                binding.panelItem.moneyText.setText(getString(R.string.already_deal_amount_formatter, dealPriceDisplay));
                binding.panelItem.moneyText.setVisibility(View.VISIBLE);
            }
        }

        // 地图部分全部隐藏了
        binding.footerLayout.setVisibility(View.VISIBLE);
        // The map views are hidden whenever list mode is shown; bindCruiseWork shows them again.
        binding.contentLayout.setVisibility(View.GONE);
        binding.mapView.setVisibility(View.GONE);
    }

    /**
     * 打开巡游地图模式
     */
    private void openCruiseMap() {
        // Does nothing until a waybill has been bound.
        if (currentWork == null) {
            return;
        }
        CruiseMapModeActivity.start(requireContext(), currentWork);
    }

    /**
     * 列表是否可以滚动
     */
    public boolean isListScrollable() {
        // Returns false after onDestroyView, because the binding is null then.
        if (binding == null) {
            return false;
        }
        // While the map is visible the answer is always true, whatever the list state.
        if (binding.mapView.getVisibility() == View.VISIBLE) {
            return true;
        }
        if (binding.recyclerView.getVisibility() == View.VISIBLE) {
            // canScrollVertically(-1) is true only when the list is not already at its top. For
            // example, it is false right after the list is first shown.
            return binding.recyclerView.canScrollVertically(-1);
        }
        return false;
    }

    /**
     * 设置巡游运单更新运单数据
     */
    public void bindWork(Work newWork) {
        // Expects a non-null newWork and a live binding. It swaps in the new waybill, clears old
        // overlays, then draws the cruise or list mode.
        Work oldWork = currentWork;
        currentWork = newWork;
        // 运单切换的时候才移动摄像头
        shouldMoveCamera = oldWork == null
                || !TextUtils.equals(oldWork.getWaybillId(), newWork.getWaybillId());

        // 清理地图上动态参数
        if (cruisePointMarker != null) {
            // Overlays are removed before drawing, so at most one marker and one polygon exist at
            // a time.
            cruisePointMarker.remove();
            cruisePointMarker = null;
        }
        if (cruiseAreaPolygon != null) {
            cruiseAreaPolygon.remove();
            cruiseAreaPolygon = null;
        }

        // Status 10 takes the cruise map path; every other status takes the list path.
        if (newWork.getStatus() == 10) {
            bindCruiseWork(newWork);
            FaceRecognitionAppealDetail faceRecognitionAppeal = newWork.getFaceRecognitionAppeal();
            // When the face recognition appeal reports an exception, the confirm button shows the
            // appeal's review status instead of the plain collect text.
            if (faceRecognitionAppeal != null && faceRecognitionAppeal.isExistException()) {
                binding.confirmButton.setText(
                        ResourceUtils.getString(R.string.recollect_view, faceRecognitionAppeal.getExamineStatusDisplay()));
            } else {
                binding.confirmButton.setText(R.string.go_to_collect_view);
            }
        } else {
            // bindNormalWork runs before loadPointsWithLocalInfo, so the adapter already holds the
            // new waybill.
            bindNormalWork(newWork);
            loadPointsWithLocalInfo(newWork);

            // Gets both the previous and the new waybill; the previous one is null on the first
            // bind.
            WorkLateUtil.updateAlarms(requireContext(), oldWork, newWork);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The root is not attached here; the fragment machinery adds it to the container.
        binding = MapListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The map view gets its create call before initMap reads the AMap from it.
        binding.mapView.onCreate(savedInstanceState);
        initMap();

        // Created here and stored in the inherited adapter field, which bindNormalWork later
        // fills.
        adapter = new DistributionSiteAdapter(getActivity(), pointListener);
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setAdapter(adapter);

        // 绑定按钮点击事件
        binding.confirmButton.setOnClickListener(this::onClick);
        // All four views share one onClick, which tells them apart by comparing the view with the
        // binding.
        binding.panelItem.fourthText.setOnClickListener(this::onClick);
        binding.coverImage.setOnClickListener(this::onClick);
        binding.cancelButton.setOnClickListener(this::onClick);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map view is destroyed before the binding reference is dropped, while it can still be
        // reached.
        binding.mapView.onDestroy();
        // After this, isListScrollable and onSaveInstanceState see null and skip their view work.
        binding = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (binding != null) {
            // Saves map view state only while the view exists.
            binding.mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the map view along with the fragment.
        binding.mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the map view along with the fragment.
        binding.mapView.onPause();
    }
}
