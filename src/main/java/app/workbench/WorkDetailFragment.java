/*
 * Shows the current work in one of two layouts. One is a map pane with the work's cruise point
 * drawn as a marker or a polygon. The other is a footer panel that lists the work's points and has
 * a finish button. bindWork is the entry point: it removes the previous map overlays, picks a
 * layout by the work's status and fills the views. The map view needs the fragment's lifecycle
 * calls, so the lifecycle overrides forward them, and a map that was hidden at resume time is
 * resumed when it is shown. All clicks go through one throttled handler that dispatches by view.
 */
package app.workbench;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import observer.ApiObserver;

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
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.common.bean.LonAndLat;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.FaceRecognitionAppealDetail;
import com.sytavio.driver.components.workbench.bean.Work;
import com.sytavio.driver.components.workbench.cruise.CruiseMapModeActivity;
import com.sytavio.driver.components.workbench.util.WorkLateUtil;
import com.sytavio.driver.service.LocationService;

import response.ApiResponse;

import app.api2.WaybillApi;
import app.binding.MapListBinding;
import app.util.ClickThrottle;
import app.util.DateUtils;
import app.util.LogUtils;
import app.util.ResourceUtils;
import app.util.RxLifecycle;
import app.util.ViewUtils;
import app.workbench.list.DistributionSiteAdapter;

import java.util.List;

import workbench.WorkbenchFragment;

import network.ApiClient;

import app.ui.dialog.MessageDialog;

/**
 * 带地图标记的作业列表
 */
public class WorkDetailFragment extends AbsCruiseFragment implements WorkbenchFragment.ScrollableChild {

    /** 视图绑定 */
    private MapListBinding binding;

    /** 地图控制器 */
    private AMap map;
    /** 当前选定位置的标记 */
    private Marker positionMarker;
    /** 巡查区域多边形 */
    private Polygon areaPolygon;

    /** 是否需要移动地图视角 */
    private boolean shouldMoveCamera = true;

    @Override
    public boolean canScrollUp() {
        // Before the views exist or after they are destroyed, the fragment reports that it cannot
        // scroll up.
        if (binding == null) return false;
        // A visible map always reports true. Otherwise the answer comes from the list's own scroll
        // offset.
        if (binding.mapView.getVisibility() == View.VISIBLE) return true;
        if (binding.recyclerView.getVisibility() == View.VISIBLE) {
            // -1 checks the upward direction, so false means the list is already at its top.
            return binding.recyclerView.canScrollVertically(-1);
        }
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so binding is set. The map view must get onCreate with the
        // saved state before initMap calls getMap.
        binding.mapView.onCreate(savedInstanceState);
        initMap();
        // The adapter is rebuilt each time the view is created, and it reports point actions to
        // pointListener.
        adapter = new DistributionSiteAdapter(getActivity(), pointListener);
        // With nested scrolling off, the list does not dispatch nested-scroll events to its
        // parents.
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setAdapter(adapter);

        binding.confirmButton.setOnClickListener(this::onClick);
        binding.panelItem.fourthText.setOnClickListener(this::onClick);
        binding.coverImage.setOnClickListener(this::onClick);
        binding.cancelButton.setOnClickListener(this::onClick);
        binding.statusText.setOnClickListener(this::onClick);
    }

    private void initMap() {
        map = binding.mapView.getMap();
        MyLocationStyle locationStyle = new MyLocationStyle();
        // The location dot refreshes every 5000 ms.
        locationStyle.interval(5000);
        locationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location));
        locationStyle.strokeColor(Color.argb(180, 3, 145, 255));// 设置圆形的边框颜色
        locationStyle.strokeWidth(5f);// 设置圆形的边框粗细
        locationStyle.radiusFillColor(Color.argb(10, 0, 0, 180));// 设置圆形的填充颜色
        locationStyle.myLocationType(6);
        map.setMyLocationStyle(locationStyle);
        map.setMyLocationEnabled(true);
        //修改ui
        UiSettings uiSettings = map.getUiSettings();
        // Zoom buttons, rotation and tilt are turned off. The camera positions built below use
        // bearing 0 and tilt 0, so the map stays north-up and flat.
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
    }

    protected void onClick(View v) {
        // A click is dropped when ClickThrottle refuses it. Other clicks are routed by comparing
        // the view against each bound control.
        if (!ClickThrottle.isClickAllowed()) return;
        if (v == binding.confirmButton) dispatchCruisePoint();
        else if (v == binding.panelItem.fourthText) openOrderList();
        else if (v == binding.coverImage) openCruiseMap();
        else if (v == binding.cancelButton) handleTaskContract();
        else if (v == binding.statusText) showRejectDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = MapListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    protected int getLayoutResId() {
        // Returns 0 because the view comes from the binding in onCreateView, not from a layout id.
        return 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map is destroyed before binding is cleared. After this, every method that checks
        // binding for null treats the view as gone.
        binding.mapView.onDestroy();
        binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a visible map is paused. A hidden map is resumed by showCompletedWork when it
        // becomes visible.
        if (binding.mapView.getVisibility() == View.VISIBLE) {
            binding.mapView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (binding.mapView.getVisibility() == View.VISIBLE) {
            binding.mapView.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This can run after onDestroyView, when binding is null, so the map state is saved only
        // while the views exist.
        if (binding != null) {
            binding.mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void bindWork(Work work) {
        if (binding == null) {
            // If the work arrives before onCreateView, it is kept in pendingWork and nothing is
            // drawn.
            pendingWork = work;
            return;
        }
        Work oldWork = currentWork;
        // Example: binding waybill A and then waybill A again makes shouldMoveCamera false, so the
        // redraw keeps the user's camera. Binding A and then B, or the first bind, makes it true,
        // and the camera moves to the new point or area.
        currentWork = work;
        // 如果和原来不同订单，则以地图位置为主
        shouldMoveCamera = oldWork == null || !TextUtils.equals(oldWork.getWaybillId(), work.getWaybillId());
        // 移除地图标记
        if (positionMarker != null) {
            // Overlays from the previous bind are removed first. Without this, each refresh would
            // stack another marker or polygon on the map.
            positionMarker.remove();
            positionMarker = null;
        }
        if (areaPolygon != null) {
            areaPolygon.remove();
            areaPolygon = null;
        }
        // 刷新
        if (work.getStatus() == 10) {
            // Status 10 takes the map layout. Any other status takes the list layout, reloads the
            // points and updates alarms.
            showCompletedWork(work);
            FaceRecognitionAppealDetail appeal = work.getFaceRecognitionAppeal();
            if (appeal != null && appeal.isExistException()) {
                // When the appeal reports an exception, the button text embeds the examine status
                // display.
                binding.confirmButton.setText(ResourceUtils.getFormattedString(R.string.work_action_away_show_result, appeal.getExamineStatusDisplay()));
            } else {
                binding.confirmButton.setText(R.string.work_action_away);
            }
        } else {
            showArrivedWork(work);
            // 加载点
            loadPointsWithLocalInfo(work);
            // The alarm update receives both the old and the new work; oldWork is null on the
            // first bind.
            WorkLateUtil.updateAlarms(requireContext(), oldWork, work);
        }
    }

    private void showCompletedWork(Work work) {
        // Re-formats the begin time so that the seconds are dropped.
        String workBeginTimeText = DateUtils.formatDate(
                work.getFullWorkBeginTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
        binding.infoText.setText(getString(R.string.polymer_work_info, workBeginTimeText));
        binding.subtitleText.setText(getString(R.string.waybill_number, work.getWaybillId()));
        DistributionSite cruisePoint = work.getCruisePoint();
        // A missing cruise point shows an empty address in the title, and no overlay is drawn.
        binding.titleText.setText(getString(R.string.cruise_point_formatted, cruisePoint == null ? "" : cruisePoint.getAddress()));
        binding.footerLayout.setVisibility(View.GONE);
        binding.contentLayout.setVisibility(View.VISIBLE);
        // onResume skipped the hidden map, so it is resumed as it appears.
        if (binding.mapView.getVisibility() != View.VISIBLE && isResumed()) {
            binding.mapView.onResume();
        }
        binding.mapView.setVisibility(View.VISIBLE);
        if (cruisePoint != null) {
            // Address types 10 and 40 are drawn as a single marker. Every other type is drawn as a
            // polygon from the cruise area.
            if (cruisePoint.getAddressType() == 10
                    || cruisePoint.getAddressType() == 40) {
                drawSitePoint(cruisePoint);
            } else {
                drawCruiseArea(cruisePoint);
            }
        }
        boolean byPush = work.isTransitByPush();
        // Push-transit work hides the confirm button and shows the header item instead.
        binding.confirmButton.setVisibility(byPush ? View.GONE : View.VISIBLE);
        binding.headerItem.getRoot().setVisibility(byPush ? View.VISIBLE : View.GONE);
        // 拒单
        if (work.getAllowRejectWaybill() == 0) {
            // A value of 0 hides the reject text. A value of 1 shows it enabled, and any other
            // value shows it disabled.
            binding.statusText.setVisibility(View.GONE);
        } else {
            binding.statusText.setEnabled(work.getAllowRejectWaybill() == 1);
            binding.statusText.setVisibility(View.VISIBLE);
        }
    }

    private void drawSitePoint(DistributionSite site) {
        LatLng endPointLatLng = null;
        // 地址点
        try {
            // Coordinates arrive as strings. A null or non-numeric value is logged, endPointLatLng
            // stays null, and no marker is drawn.
            double lat = Double.parseDouble(site.getLatitude());
            double lng = Double.parseDouble(site.getLongitude());
            endPointLatLng = new LatLng(lat, lng);
        } catch (NumberFormatException | NullPointerException e) {
            LogUtils.logException(e);
        }
        if (endPointLatLng == null) return;
        MarkerOptions endMarkerOptions = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_iv_point))
                .title("")
                .position(endPointLatLng)
                .draggable(false)
                .infoWindowEnable(false);
        // The camera zooms to level 14, centred on the point, only when the waybill changed. The
        // marker is added either way and kept so the next bind can remove it.
        if (shouldMoveCamera) {
            map.animateCamera(CameraUpdateFactory
                    .newCameraPosition(new CameraPosition(endPointLatLng, 14, 0, 0)));
        }
        positionMarker = map.addMarker(endMarkerOptions);
    }

    private void drawCruiseArea(DistributionSite site) {
        List<LonAndLat> areaLocationList = site.getCruiseArea();
        // A null or empty area draws nothing and leaves areaPolygon null.
        if (areaLocationList == null || areaLocationList.isEmpty()) return;
        PolygonOptions polygonOptions = new PolygonOptions();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LonAndLat lonAndLat : areaLocationList) {
            // Each LonAndLat becomes a LatLng with latitude first.
            LatLng latLng = new LatLng(lonAndLat.getLat(), lonAndLat.getLon());
            builder.include(latLng);
            polygonOptions.add(latLng);
        }
        // The last known device location goes into the bounds only, not into the polygon. The
        // camera frame then covers both the device and the area.
        AMapLocation location = LocationService.getLastLocation();
        if (location != null) {
            builder.include(new LatLng(location.getLatitude(), location.getLongitude()));
        }
        polygonOptions.strokeWidth(1) // 多边形的边框
                .strokeColor(Color.argb(0x33, 0x2C, 0x6D, 0xDF)) // 边框颜色
                .fillColor(Color.argb(0x80, 0x2C, 0x6D, 0xDF)); // 多边形的填充色
        // The first three insets are 50dp and the last one is 200dp.
        int paddingTopAndBottom = ViewUtils.dp2px(50);
        int paddingRight = paddingTopAndBottom;
        int paddingBottom = ViewUtils.dp2px(200);
        if (shouldMoveCamera) {
            map.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(
                    builder.build(),
                    paddingTopAndBottom, paddingRight,
                    paddingTopAndBottom, paddingBottom));
        }
        // The polygon is kept in areaPolygon so the next bindWork can remove it.
        areaPolygon = map.addPolygon(polygonOptions);
    }

    private void showRejectDialog() {
        // Only the negative button has a listener, and it sends the request through requestReject.
        new MessageDialog.Builder(requireContext())
                .setIconId(R.drawable.ic_iv_warning)
                .setMessage(R.string.work_reject_title)
                .setPositiveButtonRes(R.string.confirm, null)
                .setNegativeButtonRes(R.string.continue_transit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestReject();
                    }
                })
                .show();
    }

    private void requestReject() {
        // Sends the current waybill id with code 20. currentWork is set here because the reject
        // text is only shown after a work is bound.
        ApiClient.create(WaybillApi.class).continueWaybill(currentWork.getWaybillId(), 20)
                .compose(RxLifecycle.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new ApiObserver<BaseBean>(requireActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<BaseBean> response) {
                        // A successful response triggers dispatchRefresh. The subscription is tied
                        // to bindAutoDispose, so it is not delivered after disposal.
                        dispatchRefresh();
                    }
                });
    }

    /**
     * 到达状态界面
     */
    private void showArrivedWork(Work work) {
        // The begin time is shown with month, day, hour and minute. The arrival time below is
        // shown with hour and minute only.
        String workBeginTimeText = DateUtils.formatDate(work.getFullWorkBeginTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm");
        binding.panelItem.thirdText.setText(workBeginTimeText);
        String formattedTime = DateUtils.formatDate(work.getArrivedTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm");
        if (TextUtils.isEmpty(formattedTime)) {
            // An empty formatted arrival time clears the text instead of filling the format with a
            // blank.
            binding.panelItem.firstText.setText(null);
        } else {
            binding.panelItem.firstText.setText(ResourceUtils.getFormattedString(R.string.work_arrived_at_format, formattedTime));
        }
        binding.panelItem.secondText.setText(getString(R.string.waybill_number, work.getWaybillId()));

        // Reads currentWork, which bindWork has already set to this work.
        refreshFinishButton();

        boolean byPush = work.isTransitByPush();
        binding.footerItem.getRoot().setVisibility(byPush ? View.VISIBLE : View.GONE);

        adapter.showWork(work);
        adapter.setReadOnly(byPush);
        // With one point or none, the list, its toggle text and the cover image are hidden and the
        // bottom bar is shown. With two or more points, the reverse happens.
        if (work.getPoints().size() <= 1) {
            binding.panelItem.fourthText.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.GONE);
            binding.coverImage.setVisibility(View.GONE);
            binding.bottomBar.setVisibility(View.VISIBLE);
        } else {
            binding.panelItem.fourthText.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.coverImage.setVisibility(View.VISIBLE);
            binding.bottomBar.setVisibility(View.GONE);
        }

        // 显示footer
        binding.footerLayout.setVisibility(View.VISIBLE);
        binding.contentLayout.setVisibility(View.GONE);
        // The map is hidden in this layout, so onResume and onPause skip it until
        // showCompletedWork shows it again.
        binding.mapView.setVisibility(View.GONE);
    }

    private void refreshFinishButton() {
        boolean shiftTimeout = isShiftTimeout();
        // Before the shift timeout, the button is disabled and shows the last shift inspect time.
        // After the timeout, it is enabled and shows the finish text.
        if (shiftTimeout) {
            binding.cancelButton.setText(R.string.work_action_finish);
        } else {
            String lastShiftTimeText = DateUtils.formatDate(currentWork.getLastShiftTime(),
                    "yyyy-MM-dd HH:mm:ss", "HH:mm");
            binding.cancelButton.setText(getString(R.string.polymer_last_shift_inspect_time,
                    lastShiftTimeText));
        }
        binding.cancelButton.setEnabled(shiftTimeout);
        // The button is visible only when canFinish is nonzero, all points are finished and the
        // work is not push-transit.
        boolean showFinishButton = currentWork.getCanFinish() != 0
                && allPointsFinished() && !currentWork.isTransitByPush();
        binding.cancelButton.setVisibility(showFinishButton ? View.VISIBLE : View.GONE);
    }

    private void openCruiseMap() {
        // Ignores a click made before any work is bound.
        if (currentWork == null) return;
        // 跳转到地图查看页面
        CruiseMapModeActivity.start(requireContext(), currentWork);
    }

}
