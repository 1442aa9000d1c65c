/*
 * Shows one waybill's distribution sites on an AMap map and lets the driver select a site to see
 * its details. fetchWork loads the waybill, and bindWork stores it as currentWork, replans the
 * route when the sites changed, and has refreshViews redraw two markers per site: a clickable site
 * icon and a non-clickable time label. Route planning sends the pending sites plus the current
 * location to the server, then feeds the returned order into an AMap drive route search whose
 * result is drawn as an overlay. selectedSite is shared state: marker clicks, map clicks, the
 * checkUser toggle and incoming waybill updates all change it, and it decides which icons, labels
 * and panels show.
 */
package com.sytavio.driver.components.workbench.cruise;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.components.workbench.bean.DiscountWaybillList;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.PlanPoint;
import com.sytavio.driver.components.workbench.bean.RoutePlanReq;
import com.sytavio.driver.components.workbench.bean.Work;
import com.sytavio.driver.components.workbench.util.WorkLateUtil;

import observer.ApiObserver;
import response.ApiResponse;

import app.binding.MapPanelBinding;

import java.util.ArrayList;
import java.util.List;

import event.OrderSyncEvent;

import route.DriveRouteOverlay;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.workbench.AbsCruiseFragment;

import app.workbench.list.DistributionSiteAdapter;

import app.util.AppUtils;
import app.util.ClickThrottle;
import app.util.DateUtils;
import app.util.DialogUtils;
import app.util.LogUtils;
import app.util.ResourceUtils;
import app.util.RxLifecycle;
import app.util.ToastUtils;
import app.util.UserSession;
import app.util.ViewUtils;

import app.api2.WaybillApi;

import network.ApiClient;

import base.BaseActivity;

import event.SyncWaybillEvent;

import app.picker.WorkUtil;

/**
 * Map-mode cruise screen; the waybill itself lives in the inherited currentWork, which must be set
 * before fetchWork, bindWork helpers or the event handlers run because they all read it without a
 * null check.
 */
public class CruiseMapModeFragment extends AbsCruiseFragment {
    /**
     * Set in onCreateView and cleared in onDestroyView, so view code may only run between those
     * two callbacks.
     */
    private MapPanelBinding binding;

    private AMap map;
    /**
     * Stays null when the RouteSearch constructor throws in initViews; drawRoute checks for this
     * and then plans nothing.
     */
    private RouteSearch routeSearch;
    /**
     * Posted with a delay by syncOrder and removed again in onDestroy, so a pending refresh does
     * not outlive the fragment.
     */
    private final Runnable refreshRunnable = this::fetchWork;
    /**
     * Callbacks handed to CruiseActionDelegate; through them the delegate reaches the fragment and
     * its activity, and asks for a refetch or a finish.
     */
    private final CruiseActionDelegate.CruiseHost host = new CruiseActionDelegate.CruiseHost() {

        @Override
        public Fragment getFragment() {
            return CruiseMapModeFragment.this;
        }

        @Override
        public BaseActivity getContext() {
            return (BaseActivity) requireActivity();
        }

        @Override
        public void onDone() {
            // After the delegate finishes an action, the waybill is reloaded so the map and panels
            // show the server's new state.
            fetchWork();
        }

        @Override
        public void onDiscountWaybill(String waybillId, DiscountWaybillList discountWaybillList) {
            // The log report is sent before either branch, so it happens whether or not the dialog
            // is shown.
            WorkUtil.reportLogInBackground(waybillId);
            // The dialog only appears for driver type 300 with a nonzero combination type and at
            // least one discount waybill; in every other case the success toast is shown and the
            // activity closes at once.
            if (UserSession.getInstance().isDriverType300()
                    && discountWaybillList.getCombinationType() != 0
                    && discountWaybillList.getDiscountWaybills() != null
                    && !discountWaybillList.getDiscountWaybills().isEmpty()) {
                // The activity is closed only when the dialog's button callback runs, not when the
                // dialog is shown.
                DialogUtils.showDiscountWaybillDialog(getContext(), waybillId, discountWaybillList, (dialog, which) -> finishAfterDialog(dialog, which));
            } else {
                ToastUtils.showLongRes(R.string.discount_waybill_success_toast);
                getContext().finish();
            }
        }

        private void finishAfterDialog(@SuppressWarnings("unused") DialogInterface dialog, @SuppressWarnings("unused") int which) {
            getContext().finish();
        }
    };
    private CruiseActionDelegate actionDelegate = null;

    /**
     * With checkUser checked every site is shown; otherwise sites with status 30 or 40 are hidden,
     * and all other statuses stay visible.
     */
    private boolean isSiteVisible(DistributionSite site) {
        if (binding.checkUser.isChecked()) return true;

        return site.getStatus() != 40 && site.getStatus() != 30;
    }

    private final AMap.OnMapClickListener mapClickListener = new AMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            // 点击空白地方，取消选中
            if (selectedSite != null) {
                // Deselecting also refreshes label visibility and the finish button, so it only
                // runs when something is actually selected.
                onMapBlankClick();
            }
        }
    };

    private final AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // Only site icons in siteMarkers react; label markers and the null marker that
            // autoSelectNextPoint may pass are ignored, and returning true marks the click as
            // handled so the map does nothing else with it.
            if (!siteMarkers.containsValue(marker)) return true;

            // 未选中任务点时，先隐藏所有任务点时间标签
            if (null == selectedSite) {
                // Labels are hidden once, when moving from no selection to a selection; switching
                // between sites leaves them hidden.
                hideAllPointMarkers();
            }

            DistributionSite site = (DistributionSite) marker.getObject();
            if (selectedSite != site) {
                // The old selection's icon is reset first, and selectedSite must be set before
                // getMarkerIcon, which compares by identity to choose the selected drawable.
                clearSelectedSite();
                selectedSite = site;
                marker.setIcon(getMarkerIcon(site));

                showSiteDetail(site);
                // Clicking the site that is already selected skips this block, so the camera and
                // the detail panel are not refreshed again.
                map.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
            }

            return true;
        }
    };

    /**
     * A one-shot listener: it unregisters itself on the first location fix, so the camera fit and
     * the route plan run only once per map setup.
     */
    private final AMap.OnMyLocationChangeListener myLocationListener = new AMap.OnMyLocationChangeListener() {
        @Override
        public void onMyLocationChange(Location location) {
            map.setOnMyLocationChangeListener(null);

            zoomToFitAll();
            planRouteFromMyLocation();
        }
    };

    // 线路覆盖物
    private DriveRouteOverlay routeOverlay;
    /**
     * Handles the result of drawRoute's query; only the drive callback does anything, and the
     * other route types are left empty.
     */
    private final RouteSearch.OnRouteSearchListener routeSearchListener = new RouteSearch.OnRouteSearchListener() {
        @Override
        public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
            if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                    if (!driveRouteResult.getPaths().isEmpty()) {
                        // Only the first returned path is drawn.
                        DrivePath drivePath = driveRouteResult.getPaths().get(0);
                        if (drivePath == null) {
                            return;
                        }

                        // The overlay uses the query's start, target and via points, so the drawn
                        // route follows the same stops that drawRoute sent.
                        DriveRouteOverlay overlay = new DriveRouteOverlay(requireContext(), map, drivePath,
                                driveRouteResult.getStartPos(),
                                driveRouteResult.getTargetPos(),
                                driveRouteResult.getDriveQuery().getPassedByPoints());
                        // The new overlay is added to the map with visibility off before the
                        // previous one is cleared, and it then replaces routeOverlay.
                        overlay.setVisible(false);
                        overlay.addToMap();

                        if (routeOverlay != null) {
                            routeOverlay.clearOverlay();
                        }
                        routeOverlay = overlay;
                    } else if (driveRouteResult.getPaths() == null) {
                        ToastUtils.showShortRes(R.string.route_error);
                    }
                } else {
                    ToastUtils.showShortRes(R.string.route_error);
                }
            } else {
                ToastUtils.showShortRes(R.string.route_error);
            }
        }

        @Override
        public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
        }

        @Override
        public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
        }
    };

    /**
     * Time-label markers, one per drawn site, kept in draw order; each one holds its site as the
     * marker object.
     */
    private final List<Marker> pointMarkers = new ArrayList<>();
    /**
     * Site icon markers keyed by the site object; drawPoints rebuilds it on every refresh, so keys
     * are the sites of the latest work.
     */
    private final ArrayMap<DistributionSite, Marker> siteMarkers = new ArrayMap<>();

    /**
     * The site whose detail is shown, or null; it is compared by identity in getMarkerIcon, so
     * bindWork swaps in the matching object from each new work.
     */
    private DistributionSite selectedSite;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MapPanelBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    protected int getLayoutResId() {
        // The view is inflated through the binding in onCreateView; this returns 0 as the layout
        // id.
        return 0;
    }

    /**
     * 初始化
     */
    private void initViews() {
        binding.include02.titleText.setText(R.string.waybill_info);
        // All clickable views share one handler, which picks the action by comparing the clicked
        // view.
        binding.include02.backButton.setOnClickListener(this::onClick);
        binding.fLineFair.fourthText.setOnClickListener(this::onClick);
        binding.leftImage.setOnClickListener(this::onClick);
        binding.rightImage.setOnClickListener(this::onClick);
        binding.actionButton.setOnClickListener(this::onClick);

        // Toggling this decides whether sites with status 30 or 40 are shown; see isSiteVisible.
        binding.checkUser.setOnCheckedChangeListener(this::onCheckedChanged);

        adapter = new DistributionSiteAdapter(getActivity(), pointListener);
        // Nested scrolling is turned off for the site detail list, which is shown over the map
        // when a site is selected.
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setAdapter(adapter);

        initMap();

        try {
            // The RouteSearch constructor can throw AMapException; the error is only logged, and
            // later route requests are then skipped.
            routeSearch = new RouteSearch(requireContext());
            routeSearch.setRouteSearchListener(routeSearchListener);
        } catch (AMapException e) {
            LogUtils.logException(e);
        }
    }

    private void initMap() {
        map = binding.mapView.getMap();
        map.setOnMapClickListener(mapClickListener);
        map.setOnMarkerClickListener(markerClickListener);
        // Registers the one-shot first-fix listener that does the initial zoom and route plan.
        map.setOnMyLocationChangeListener(myLocationListener);
        
        MyLocationStyle locationStyle;
        locationStyle = new MyLocationStyle();
        // The location dot refreshes every 5000 ms.
        locationStyle.interval(5000);
        locationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.my_location));
        locationStyle.strokeColor(Color.argb(180, 3, 145, 255));
        locationStyle.strokeWidth(5);
        locationStyle.radiusFillColor(Color.argb(10, 0, 0, 180));
        // Location type 6 is passed straight to the SDK's MyLocationStyle.
        locationStyle.myLocationType(6);
        map.setMyLocationStyle(locationStyle);
        map.setMyLocationEnabled(true);

        UiSettings uiSettings = map.getUiSettings();
        // Zoom buttons, rotation and tilt are off, so the map stays flat and north-up for the
        // bounds fit in zoomToFitAll.
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The MapView lifecycle calls (onCreate, onResume, onPause, onSaveInstanceState,
        // onDestroy) are forwarded from the fragment's matching callbacks.
        binding.mapView.onCreate(savedInstanceState);
        
        // The delegate is created here and passed to setDispatchListener; onActivityResult and
        // onDestroy only forward to it when it is non-null.
        actionDelegate = new CruiseActionDelegate(host);
        setDispatchListener(actionDelegate);
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.mapView.onResume();
        
        // Each resume reloads the waybill, so changes made while the screen was in the background
        // show up.
        fetchWork();
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.mapView.onPause();
    }
    
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        binding.mapView.onSaveInstanceState(outState);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != actionDelegate) {
            actionDelegate.release();
        }
        // Drops any refresh that syncOrder delayed but that has not run yet.
        AppUtils.getMainHandler().removeCallbacks(refreshRunnable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A route search still pending must not draw on the destroyed map.
        if (null != routeSearch) {
            // With the listener removed, a route result that arrives later is dropped instead of
            // reaching the destroyed map.
            routeSearch.setRouteSearchListener(null);
        }
        binding.mapView.onDestroy();
        // Nulling the binding releases the view hierarchy; any view access after this point would
        // throw.
        binding = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != actionDelegate) {
            // Results from screens the delegate started are passed on to it.
            actionDelegate.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check keeps a second onStart from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Events are received only between onStart and onStop.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 绘制配送任务点
     */
    private void drawPoints(Work work) {
        // Every marker is removed and rebuilt on each refresh, which keeps both marker collections
        // in step with the current work.
        for (Marker marker : siteMarkers.values()) {
            marker.remove();
        }
        for (Marker marker : pointMarkers) {
            marker.remove();
        }

        siteMarkers.clear();
        pointMarkers.clear();

        List<DistributionSite> points = work.getPoints();
        if (null == points || points.isEmpty()) return;
        for (DistributionSite point : points) {
            // Sites of type 5 get no markers, but buildPlanPoints still includes them in route
            // planning.
            if (point.getType() == 5) {
                continue;
            }
            addSiteMarker(point);
            // Each site gets its icon marker first and then its time label.
            addPointMarker(point);
        }
    }

    /**
     * 绘制路线
     */
    private void drawRoute(List<PlanPoint> points) {
        // At least a start and an end are needed; for example, with 4 points the first is the
        // start, the last is the end, and points 1 and 2 become via points.
        if (null == routeSearch) return;
        if (points.size() < 2) return;

        PlanPoint startPoint = points.get(0);
        PlanPoint endPoint = points.get(points.size() - 1);

        LatLonPoint start = null;
        LatLonPoint end = null;
        ArrayList<LatLonPoint> viaList = null;
        try {
            start = new LatLonPoint(Double.parseDouble(startPoint.getLat()), Double.parseDouble(startPoint.getLon()));
            end = new LatLonPoint(Double.parseDouble(endPoint.getLat()), Double.parseDouble(endPoint.getLon()));

            // With exactly 2 points viaList stays null, so the query has no via points.
            if (points.size() > 2) {
                viaList = new ArrayList<>();
                for (int i = 1; i < points.size() - 1; i++) {
                    PlanPoint item = points.get(i);
                    viaList.add(new LatLonPoint(Double.parseDouble(item.getLat()), Double.parseDouble(item.getLon())));
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }

        if (null != start && null != end) {
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
            // Drive mode 2 is passed as-is; the last two arguments are no avoid areas and an empty
            // avoid road.
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
                    2, viaList, null, "");
            // The search runs asynchronously, and the result arrives in
            // routeSearchListener.onDriveRouteSearched.
            routeSearch.calculateDriveRouteAsyn(query);
        }
    }

    /**
     * Builds the list of sites still to be routed from currentWork; an empty result means there is
     * nothing left to plan.
     */
    private List<PlanPoint> buildPlanPoints() {
        List<PlanPoint> planPoints = new ArrayList<>();
        List<DistributionSite> points = currentWork.getPoints();
        if (null == points || points.isEmpty()) return planPoints;

        // 是否存在状态为15的任务点
        boolean nextContinue = false;
        // Found in a first pass because the filter below needs to know about status 15 before it
        // looks at any site.
        for (DistributionSite site : points) {
            if (site.getStatus() == 15) {
                nextContinue = true;
                break;
            }
        }

        for (DistributionSite site : points) {
            // Sites with status 20, 30 or 40 are left out of the plan.
            if (site.getStatus() == 20 || site.getStatus() == 30 || site.getStatus() == 40) continue;

            // 过滤起点
            if (nextContinue && site.getType() == 10) continue;

            PlanPoint point = new PlanPoint();
            point.setPointId(site.getPointId());
            point.setType(site.getType());
            point.setStatus(site.getStatus());
            point.setLon(site.getLongitude());
            point.setLat(site.getLatitude());

            planPoints.add(point);
        }

        return planPoints;
    }

    /**
     * Returns true when the route should be replanned; sites are matched by point id, so a
     * reordered list with the same ids and statuses counts as unchanged.
     */
    private boolean isWorkChanged(Work oldWork, Work newWork) {
        if (null == oldWork) return true;

        // A change in the waybill status alone is enough to trigger a replan.
        if (oldWork.getStatus() != newWork.getStatus()) return true;

        List<DistributionSite> oldPoints = oldWork.getPoints();
        List<DistributionSite> newPoints = newWork.getPoints();
        if (null != oldPoints && null != newPoints) {
            // 新旧数量不一致应该直接重绘线路
            if (oldPoints.size() != newPoints.size()) return true;

            for (DistributionSite oldSite : oldPoints) {
                DistributionSite newSite = null;
                // Linear search for each old site, so the comparison costs old size times new
                // size.
                for (DistributionSite site : newPoints) {
                    if (TextUtils.equals(oldSite.getPointId(), site.getPointId())) {
                        newSite = site;
                        break;
                    }
                }

                // 老点集里面的点在新点集里面找不到了，说明有点被删除了，需要重绘路线
                if (null == newSite) return true;

                // 任务点状态改变需要重绘线路
                if (oldSite.getStatus() != newSite.getStatus()) return true;
            }
        } else {
            // 新旧有一个为空，就是需要触发绘制路线的情况
            return true;
        }

        return false;
    }

    /**
     * 请求路线规划
     */
    private void requestRoutePlan(RoutePlanReq req) {
        // Asks the server for the shortest order of the given points; a successful, non-empty
        // answer is drawn and may trigger the pending auto-selection.
        ApiClient
                .create(WaybillApi.class)
                .planShortestRoute(req)
                .compose(RxLifecycle.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new ApiObserver<ListData<PlanPoint>>() {
                    @Override
                    protected void onSuccess(ApiResponse<ListData<PlanPoint>> result) {
                        ListData<PlanPoint> data = result.getData();
                        List<PlanPoint> points = data.getList();
                        // An empty plan leaves the existing overlay and autoSelectPending
                        // unchanged.
                        if (null == points || points.isEmpty()) {
                            return;
                        }

                        // The route is drawn before the auto-selection, and both use the same
                        // ordered list.
                        drawRoute(points);
                        autoSelectNextPoint(points);
                    }
                });
    }

    private void planRouteFromMyLocation() {
        Location myLocation = map.getMyLocation();
        // Without a location fix nothing is planned; the first-fix listener and the right-hand
        // button call this again later.
        if (null == myLocation) return;

        List<PlanPoint> planPoints = buildPlanPoints();
        if (planPoints.isEmpty()) {
            // With nothing left to route, any pending auto-selection is cancelled, because no plan
            // response will come to use it.
            autoSelectPending = false;

            // 没有待处理点，清除路线
            if (null != routeOverlay) {
                routeOverlay.clearOverlay();
                routeOverlay = null;
            }
            return;
        }

        // The driver's position is added last with point id "0", type 0 and status 10, so the
        // server orders it together with the sites.
        PlanPoint my = new PlanPoint();
        my.setPointId(String.valueOf(0));
        my.setType(0);
        my.setStatus(10);
        my.setLon(String.valueOf(myLocation.getLongitude()));
        my.setLat(String.valueOf(myLocation.getLatitude()));
        planPoints.add(my);

        requestRoutePlan(new RoutePlanReq(planPoints));
    }

    private void hideAllPointMarkers() {
        for (Marker pointMarker : pointMarkers) {
            pointMarker.setVisible(false);
        }
    }

    /**
     * Runs at most once per request: it only acts when bindWork set the flag, and it clears the
     * flag at once.
     */
    private void autoSelectNextPoint(List<PlanPoint> items) {
        if (!autoSelectPending) return;
        autoSelectPending = false;

        //noinspection ConstantConditions
        if (items.size() <= 1) return;

        // The item at index 1 of the returned order is matched by point id against currentWork,
        // and the match is selected as if its marker had been clicked.
        PlanPoint nextItem = items.get(1);
        List<DistributionSite> points = currentWork.getPoints();
        if (null == points || points.isEmpty()) return;
        for (DistributionSite site : points) {
            if (TextUtils.equals(site.getPointId(), nextItem.getPointId())) {
                // If the match is a type 5 site, which has no marker, get returns null and the
                // click handler ignores it.
                markerClickListener.onMarkerClick(siteMarkers.get(site));
                return;
            }
        }
    }

    /**
     * Set by bindWork when the selected site moves to status 30 or 40; it tells the next plan
     * response to select the following point.
     */
    private boolean autoSelectPending = false;

    @Override
    public void bindWork(Work work) {
        // The previous work is kept so alarms and the change check can compare old against new.
        Work oldWork = currentWork;
        currentWork = work;
        
        // Local information is merged into the new work before anything reads its points.
        loadPointsWithLocalInfo(currentWork);

        WorkLateUtil.updateAlarms(requireContext(), oldWork, currentWork);

        // 任务点变更时重新规划路线
        if (isWorkChanged(oldWork, currentWork)) {
            // Replanning only when sites were added or removed or their statuses changed avoids a
            // server request on every refresh.
            planRouteFromMyLocation();
        }

        // 检查本地选中的任务点是否变为签达或屏蔽状态
        if (null != selectedSite) {
            // Runs before refreshViews, so drawPoints and showSiteDetail see the updated
            // selection.
            List<DistributionSite> points = work.getPoints();
            if (null != points && !points.isEmpty()) {
                for (DistributionSite point : points) {
                    if (TextUtils.equals(point.getPointId(), selectedSite.getPointId())) {
                        // Only a new status of 40 or 30 drops the selection; any other change just
                        // swaps in the fresh object so identity checks against the redrawn markers
                        // still match.
                        if (point.getStatus() != selectedSite.getStatus()
                                && (point.getStatus() == 40 || point.getStatus() == 30)) {
                            // 取消选中，路线规划完成后自动选中下一个点
                            selectedSite = null;
                            autoSelectPending = true;
                        } else {
                            // 否则更新本地选中点数据
                            selectedSite = point;
                        }
                        break;
                    }
                }
            }
        }
        
        refreshViews(currentWork);
    }

    /**
     * 刷新ui
     */
    private void refreshViews(Work work) {
        // Header text first, then markers, then either the finish controls or the selected site's
        // detail.
        bindWorkInfo(work);

        drawPoints(work);

        if (null == selectedSite) {
            // With no selection the detail list is hidden and the finish button is updated; with a
            // selection the detail panel replaces it.
            updateFinishButton();
        } else {
            showSiteDetail(selectedSite);
        }
    }

    private void bindWorkInfo(Work work) {
        // 工作信息
        String workBeginTime = DateUtils.formatDate(work.getFullWorkBeginTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm");
        binding.fLineFair.thirdText.setText(workBeginTime);

        // 计划送达
        String arrivalTime = DateUtils.formatDate(work.getArrivedTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm");
        // When the arrival time cannot be formatted the line is left empty instead of showing the
        // template.
        if (TextUtils.isEmpty(arrivalTime)) {
            binding.fLineFair.firstText.setText(null);
        } else {
            binding.fLineFair.firstText.setText(ResourceUtils.getFormattedString(R.string.arrival_time, arrivalTime));
        }
        binding.fLineFair.secondText.setText(getString(R.string.waybill_id, work.getWaybillId()));
        binding.fLineFair.fourthText.setVisibility(View.VISIBLE);
    }

    /**
     * 获取运单详情
     */
    private void fetchWork() {
        ApiClient
                .create(WaybillApi.class)
                .getWaybillDetail(currentWork.getWaybillId())
                .compose(RxLifecycle.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new ApiObserver<Work>() {
                    @Override
                    protected void onSuccess(ApiResponse<Work> result) {
                        // 只在前台时处理
                        if (!isResumed() || isHidden()) return;

                        Work work = result.getData();
                        // A response without data shows the server message and closes the screen.
                        if (null == work) {
                            ToastUtils.showLong(result.getMessage());
                            requireActivity().finish();
                        } else if (work.getStatus() == 40) {
                            ToastUtils.showLongRes(R.string.work_complete);
                            requireActivity().finish();
                        } else {
                            bindWork(work);
                        }
                    }
                });
    }

    private void updateFinishButton() {
        // The shift button and the check layout are only shown when the work allows finishing, all
        // points are finished and it is not transit by push; otherwise only the detail list is
        // hidden.
        if (currentWork.getCanFinish() != 0
                && allPointsFinished()
                && !currentWork.isTransitByPush()) {
            // The button is enabled only once the shift time has passed; before that it shows the
            // last shift time as HH:mm and stays disabled.
            boolean shiftTimeOut = isShiftTimeout();
            if (shiftTimeOut) {
                binding.actionButton.setText(R.string.start_shift);
            } else {
                String date = DateUtils.formatDate(currentWork.getLastShiftTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm");
                binding.actionButton.setText(getString(R.string.start_shift_format, date));
            }
            binding.actionButton.setEnabled(shiftTimeOut);

            binding.checkLayout.setVisibility(View.VISIBLE);
        }
        // Hidden in every case, since this runs whenever no site is selected.
        binding.recyclerView.setVisibility(View.GONE);
    }

    /**
     * 移动到我的位置
     */
    private void moveToMyLocation() {
        Location myLocation = map.getMyLocation();
        // Without a fix the user gets a toast and the camera stays where it is.
        if (null == myLocation) {
            ToastUtils.showShortRes(R.string.not_ready_for_get_location);
            return;
        }

        map.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(myLocation.getLatitude(), myLocation.getLongitude())));
    }

    /**
     * 缩放到合适的地图大小
     */
    private void zoomToFitAll() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        // Bounds cover every site icon, hidden ones included, plus the current location when
        // known.
        for (Marker marker : siteMarkers.values()) {
            builder.include(marker.getPosition());
        }

        // 加上我的位置
        Location myLocation = map.getMyLocation();
        if (null != myLocation) {
            builder.include(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()));
        }

        // Padding is 60 dp on the left and right and 120 dp on the top and bottom, so the edge
        // markers are not drawn under the panels.
        map.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(
                builder.build(),
                ViewUtils.dp2px(60),
                ViewUtils.dp2px(60),
                ViewUtils.dp2px(120),
                ViewUtils.dp2px(120)));
    }

    /**
     * 添加配送任务点Marker
     */
    private void addPointMarker(DistributionSite site) {
        // The label sits above the site icon at zIndex 200 against 100; it is visible only when
        // nothing is selected and the site passes the checkUser filter.
        MarkerOptions markerOptions = new MarkerOptions()
                .icon(createSiteIcon(site))
                .position(new LatLng(Double.parseDouble(site.getLatitude()), Double.parseDouble(site.getLongitude())))
                .visible(null == selectedSite && isSiteVisible(site))
                .anchor(0.5f, 0.85f)
                .zIndex(200)
                .draggable(false)
                .infoWindowEnable(false);

        Marker marker = map.addMarker(markerOptions);
        // Labels are not clickable, so taps reach the site icon below.
        marker.setClickable(false);
        // The site is stored on the marker so updateMarkerVisibility can read it back.
        marker.setObject(site);
        pointMarkers.add(marker);
    }

    private void addSiteMarker(DistributionSite site) {
        // Site icons follow only the checkUser filter, not the selection, so they stay visible
        // while a site is selected.
        MarkerOptions markerOptions = new MarkerOptions()
                .icon(getMarkerIcon(site))
                .position(new LatLng(Double.parseDouble(site.getLatitude()), Double.parseDouble(site.getLongitude())))
                .visible(isSiteVisible(site))
                .zIndex(100)
                .draggable(false)
                .infoWindowEnable(false);

        Marker marker = map.addMarker(markerOptions);
        marker.setObject(site);
        siteMarkers.put(site, marker);
    }

    private BitmapDescriptor createSiteIcon(DistributionSite site) {
        // A TextView is inflated, filled with text and turned into a bitmap, so a later change to
        // the site needs a new icon.
        TextView view = (TextView) View.inflate(requireContext(), R.layout.location_marker_view, null);
        String siteTime;
        // A missing last time gives an empty time inside the formatted text instead of a failed
        // date format.
        if (TextUtils.isEmpty(site.getLastTime())) {
            siteTime = "";
        } else {
            siteTime = DateUtils.formatDate(site.getLastTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm");
        }
        // Status 10 shows a departure time for type 10 sites and an arrival time for others,
        // status 15 shows an intermediate time, and 20, 30 and 40 show the status display text;
        // any other status keeps the layout's default text.
        switch (site.getStatus()) {
            case 10:
                if (site.getType() == 10) {
                    view.setText(ResourceUtils.getFormattedString(R.string.departure_time_format, siteTime));
                } else {
                    view.setText(ResourceUtils.getFormattedString(R.string.arrival_time_format, siteTime));
                }
                break;
            case 15:
                view.setText(ResourceUtils.getFormattedString(R.string.intermediate_sign_time_format, siteTime));
                break;
            case 20:
            case 30:
            case 40:
                view.setText(site.getStatusDisplay());
                break;
        }
        return BitmapDescriptorFactory.fromView(view);
    }

    private BitmapDescriptor getMarkerIcon(DistributionSite site) {
        // Type 10 sites use the "_up" drawables; the selected variant is chosen by identity
        // against selectedSite.
        if (site.getType() == 10) {
            return BitmapDescriptorFactory.fromResource(site == selectedSite ? R.drawable.car_select_up : R.drawable.car_default_up);
        } else {
            return BitmapDescriptorFactory.fromResource(site == selectedSite ? R.drawable.car_select : R.drawable.car_default);
        }
    }

    private void updateMarkerVisibility() {
        for (Marker pointMarker : pointMarkers) {
            // Labels are shown only when nothing is selected and the site passes the checkUser
            // filter.
            pointMarker.setVisible(null == selectedSite && isSiteVisible((DistributionSite) pointMarker.getObject()));
        }
    }

    /**
     * 地图空白位置点击
     */
    private void onMapBlankClick() {
        // The selection is cleared first so the two updates below see no selected site.
        clearSelectedSite();
        updateMarkerVisibility();
        updateFinishButton();
    }

    private void updateSiteMarkers() {
        // Index-based walk over the ArrayMap, applying the checkUser filter to every site icon.
        for (int i = 0; i < siteMarkers.size(); ++i) {
            DistributionSite next = siteMarkers.keyAt(i);
            siteMarkers.valueAt(i).setVisible(isSiteVisible(next));
        }
    }

    private void showSiteDetail(DistributionSite site) {
        // The detail list is read-only for transit-by-push work.
        adapter.setReadOnly(currentWork.isTransitByPush());
        adapter.showWorkSite(currentWork, site);

        binding.recyclerView.setVisibility(View.VISIBLE);
        // The finish controls are hidden while site detail is shown; updateFinishButton may show
        // them again after deselection.
        binding.checkLayout.setVisibility(View.GONE);
    }

    private void clearSelectedSite() {
        if (null != selectedSite) {
            Marker marker = siteMarkers.get(selectedSite);
            // selectedSite is cleared before the icon is rebuilt, so getMarkerIcon returns the
            // unselected drawable.
            selectedSite = null;
            if (null != marker) {
                marker.setIcon(getMarkerIcon((DistributionSite) marker.getObject()));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncOrder(OrderSyncEvent event) {
        // Events for other waybills are ignored.
        if (TextUtils.equals(currentWork.getWaybillId(), event.getWaybillId())) {
            if (isVisible() && isResumed()) {
                // 延迟2秒再刷新运单
                AppUtils.getMainHandler().removeCallbacks(refreshRunnable);
                // Removing before posting collapses bursts into one fetch; for example, events at
                // 0 s and 1.5 s lead to a single fetch at 3.5 s.
                AppUtils.getMainHandler().postDelayed(refreshRunnable, 2000);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncWaybill(SyncWaybillEvent event) {
        // Unlike syncOrder, this refetches immediately without any delay.
        if (!TextUtils.equals(currentWork.getWaybillId(), event.getWaybillId())) {
            return;
        }

        if (isVisible() && isResumed()) {
            fetchWork();
        }
    }

    @SuppressWarnings("unused")
    private void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // 单点选中时
        if (!isChecked && null != selectedSite && !isSiteVisible(selectedSite)) {
            clearSelectedSite();
        }

        // Site icons and labels are both refreshed, since the filter applies to both.
        updateSiteMarkers();
        updateMarkerVisibility();
    }

    private void onClick(View view) {
        // Clicks that the shared throttle rejects are dropped before any action runs.
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }

        if (view == binding.include02.backButton) {
            requireActivity().finish();
        } else if (view == binding.fLineFair.fourthText) {
            openOrderList();
        } else if (view == binding.leftImage) {
            moveToMyLocation();
        } else if (view == binding.rightImage) {
            // Replanning needs a location fix; without one only a toast is shown.
            if (null == map.getMyLocation()) {
                ToastUtils.showShortRes(R.string.not_ready_for_get_location);
            } else {
                planRouteFromMyLocation();
            }
        } else if (view == binding.actionButton) {
            // The start-shift action is handled by the inherited handleTaskContract.
            handleTaskContract();
        }
    }
}
