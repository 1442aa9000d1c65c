/*
 * Shows one waybill's stops on an AMap map, lets the driver pick a stop to see its details, and
 * draws a driving route through the stops still to visit. loadWork fetches the waybill, bindWork
 * stores it and decides whether to replan, and refreshAll rebuilds every marker and the bottom
 * panel from it. Each drawn site gets two markers: a clickable pin kept in siteMarkerMap, and a
 * non-clickable time label kept in siteMarkers that shows only while no site is selected. Route
 * planning has two steps: planRoute sends the remaining stops plus the current location to the
 * server, then drawRoute asks RouteSearch for a driving path, and the result arrives in
 * routeSearchListener. selectedSite and needSelectNext hold the selection state that the
 * listeners, the marker builders and the panel updates all read.
 */
package com.sytavio.driver.components.workbench.lazada;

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
import com.sytavio.driver.components.workbench.cruise.CruiseActionDelegate;
import com.sytavio.driver.components.workbench.util.WorkLateUtil;

import app.binding.MapPanelBinding;

import route.DriveRouteOverlay;

import java.util.ArrayList;
import java.util.List;

import app.util.LogUtils;
import app.util.ClickThrottle;
import app.util.UserSession;
import app.util.DateUtils;
import app.util.DialogUtils;
import app.util.ViewUtils;
import app.util.AppUtils;
import app.util.ResourceUtils;
import app.util.RxLifecycle;
import app.util.ToastUtils;

import base.BaseActivity;

import org.greenrobot.eventbus.ThreadMode;

import app.api2.WaybillApi;

import network.ApiClient;

import observer.ApiObserver;
import response.ApiResponse;

import app.workbench.AbsCruiseFragment;

import app.workbench.list.DistributionSiteAdapter;

import app.picker.WorkUtil;

import event.OrderSyncEvent;
import event.SyncWaybillEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LazadaMapModeFragment extends AbsCruiseFragment {
    /**
     * Set in onCreateView and set to null in onDestroyView, so view access outside that window
     * finds it null.
     */
    private MapPanelBinding binding;
    /**
     * Taken from the map view in setupMap; every marker, camera move and location read goes
     * through it.
     */
    private AMap aMap;
    /**
     * Stays null if the constructor throws AMapException in initViews, and drawRoute then returns
     * without searching.
     */
    private RouteSearch routeSearch;
    /**
     * Created in onActivityCreated, released in onDestroy and handed every activity result; its
     * callbacks into this fragment go through cruiseListener.
     */
    private CruiseActionDelegate cruiseService = null;
    /**
     * The site whose pin is highlighted and whose details fill the list, and while it is set every
     * label marker stays hidden. getSiteMarkerIcon compares it with ==, so bindWork swaps in the
     * matching object from the new work to keep the rebuilt pin highlighted.
     */
    private DistributionSite selectedSite;
    /**
     * The single drawn route; a new search result replaces it, and planRoute removes it when no
     * stops remain.
     */
    private DriveRouteOverlay driveOverlay;
    /**
     * A single instance, so syncOrder can cancel the earlier post with removeCallbacks before it
     * posts again.
     */
    private final Runnable refreshRunnable = () -> this.loadWork();
    private final CruiseActionDelegate.CruiseHost cruiseListener = new CruiseActionDelegate.CruiseHost() {
        @Override
        public Fragment getFragment() {
            return LazadaMapModeFragment.this;
        }

        @Override
        public BaseActivity getContext() {
            return (BaseActivity) requireActivity();
        }

        @Override
        public void onDone() {
            // Reloads the waybill so the map reflects the action that just completed.
            LazadaMapModeFragment.this.loadWork();
        }

        @Override
        public void onDiscountWaybill(String waybillId, DiscountWaybillList useDiscountWaybills) {
            WorkUtil.reportLogInBackground(waybillId);
            if (UserSession.getInstance().isConnected() && useDiscountWaybills.getCombinationType() != 0 && useDiscountWaybills.getDiscountWaybills() != null && !useDiscountWaybills.getDiscountWaybills().isEmpty()) {
                DialogUtils.showDiscountWaybillDialog(this.getContext(), waybillId, useDiscountWaybills, this::finishHostActivity);
            } else {
                ToastUtils.showText(R.string.msg_confirm_order_succeed);
                this.getContext().finish();
            }
        }

        // Has the dialog click-listener signature so it can be passed as a method reference; both
        // arguments are ignored.
        private void finishHostActivity(DialogInterface dialog, int which) {
            this.getContext().finish();
        }
    };
    private final AMap.OnMapClickListener mapClickListener = new AMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            // A tap on an empty part of the map while a site is selected drops the selection and
            // brings back the labels and the finish button.
            if (selectedSite != null) {
                resetSelection();
            }
        }
    };
    private final AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // Only pins in siteMarkerMap react; returning false leaves clicks on any other marker
            // unconsumed.
            if (!siteMarkerMap.containsValue(marker)) {
                return false;
            }
            // Labels are hidden on the first selection; when the driver switches from one site to
            // another they are already hidden.
            if (selectedSite == null) {
                hideSiteMarkers();
            }
            DistributionSite point = (DistributionSite) marker.getObject();
            // Tapping the pin that is already selected changes nothing but still consumes the
            // click.
            if (selectedSite != point) {
                // clearSelection must run before selectedSite changes so the old pin gets its
                // plain icon, and selectedSite must be set before getSiteMarkerIcon so the new pin
                // gets the highlighted one.
                clearSelection();
                selectedSite = point;
                marker.setIcon(getSiteMarkerIcon(point));
                showSiteDetail(point);
                aMap.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
            }
            return true;
        }
    };

    /**
     * Set by bindWork when the selected site moves to status 30 or 40. selectNextStop reads and
     * clears it once the next plan arrives, and planRoute clears it when nothing is left to plan.
     */
    private boolean needSelectNext = false;

    /**
     * A label shows only when there is no selection and its site passes isSiteVisible; with the
     * toggle off, for example, a site with status 30 keeps its label hidden.
     */
    private void updateSiteMarkerVisibility() {
        for (Marker marker : siteMarkers) {
            final boolean visible = selectedSite == null && isSiteVisible((DistributionSite) marker.getObject());
            marker.setVisible(visible);
        }
    }

    /**
     * Removes the highlight, then restores the labels, then hides the stop list and refreshes the
     * finish button.
     */
    private void resetSelection() {
        clearSelection();
        updateSiteMarkerVisibility();
        updateFinishButton();
    }

    private final AMap.OnMyLocationChangeListener locationListener = new AMap.OnMyLocationChangeListener() {
        @Override
        public void onMyLocationChange(Location location) {
            // 只获取一次
            aMap.setOnMyLocationChangeListener(null);
            // The camera is fitted to the pins plus this first fix, and then the first route plan
            // is sent, since planning needs a location.
            fitBounds();
            planRoute();
        }
    };

    private final RouteSearch.OnRouteSearchListener routeSearchListener = new RouteSearch.OnRouteSearchListener() {
        @Override
        public void onBusRouteSearched(BusRouteResult result, int errorCode) {
            // Only drive queries are issued in this class, so the bus, ride and walk callbacks
            // only log.
            LogUtils.debug("onBusRouteSearched====" + result.describeContents());

        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
            // A path is drawn only for code 1000 with a non-null result; other codes and a null
            // result show the no-result toast.
            if (errorCode == 1000) {
                if (result != null && result.getPaths() != null) {
                    if (!result.getPaths().isEmpty()) {
                        // Only the first returned path is drawn.
                        DrivePath drivePath = result.getPaths().get(0);
                        if (drivePath == null) {
                            return;
                        }
                        // The pass points are read back from the query, so the overlay follows the
                        // same stop order that drawRoute sent.
                        DriveRouteOverlay drivingRouteOverlay = new DriveRouteOverlay(
                                requireContext(), aMap, drivePath,
                                result.getStartPos(),
                                result.getTargetPos(),
                                result.getDriveQuery().getPassedByPoints());
                        drivingRouteOverlay.setVisible(false);
                        // The new overlay is added before the old one is cleared and the reference
                        // swapped, so one overlay at a time stays referenced.
                        drivingRouteOverlay.addToMap();
                        if (driveOverlay != null) {
                            driveOverlay.clearOverlay();
                        }
                        driveOverlay = drivingRouteOverlay;
                    } else if (result.getPaths() == null) {
                        ToastUtils.showError(R.string.no_result);
                    }
                } else {
                    ToastUtils.showError(R.string.no_result);
                }
            } else {
                ToastUtils.showError(R.string.no_result);
            }
        }

        @Override
        public void onRideRouteSearched(RideRouteResult result, int errorCode) {
            LogUtils.debug("onRideRouteSearched====" + result.describeContents());
        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
            LogUtils.debug("onWalkRouteSearched====" + result.describeContents());
        }
    };

    /**
     * Label markers, one per drawn site, in insertion order; their visibility follows
     * updateSiteMarkerVisibility.
     */
    private final List<Marker> siteMarkers = new ArrayList<>();
    /**
     * The clickable pin for each drawn site, keyed by the site object. selectNextStop and
     * clearSelection look pins up here, and markerClickListener uses it to tell pins from other
     * markers.
     */
    private final ArrayMap<DistributionSite, Marker> siteMarkerMap = new ArrayMap<>();

    /**
     * Builds the label: drawn above the pins (zIndex 200 against 100), anchored near its bottom
     * edge, and not clickable, so taps reach the pin below. Double.parseDouble throws if a
     * coordinate string is not numeric.
     */
    private void addVisibleMarker(DistributionSite order) {
        MarkerOptions options = new MarkerOptions()
                .icon(buildSiteIcon(order))
                .position(new LatLng(Double.parseDouble(order.getLatitude()), Double.parseDouble(order.getLongitude())))
                .visible(selectedSite == null && isSiteVisible(order))
                .anchor(0.5F, 0.85F)
                .zIndex(200)
                .draggable(false)
                .infoWindowEnable(false);
        Marker marker = aMap.addMarker(options);
        marker.setClickable(false);
        marker.setObject(order);
        siteMarkers.add(marker);

    }

    /**
     * Builds the pin. Its visibility ignores the selection, so pins stay on screen while a site is
     * selected, and the site is stored as the marker object so a click can recover it.
     */
    private void addPointMarker(DistributionSite order) {
        MarkerOptions options = new MarkerOptions()
                .icon(getSiteMarkerIcon(order))
                .position(new LatLng(Double.parseDouble(order.getLatitude()), Double.parseDouble(order.getLongitude())))
                .visible(isSiteVisible(order))
                .zIndex(100)
                .draggable(false)
                .infoWindowEnable(false);
        Marker marker = aMap.addMarker(options);
        marker.setObject(order);
        siteMarkerMap.put(order, marker);
    }

    /**
     * Frames every pin plus the current fix, if there is one, with 60dp of padding on two sides
     * and 120dp on the other two; labels sit on the same coordinates as pins, so they need not be
     * included.
     */
    private void fitBounds() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (Marker marker : siteMarkerMap.values()) {
            builder.include(marker.getPosition());
        }
        final Location location = aMap.getMyLocation();
        if (location != null) {
            builder.include(new LatLng(location.getLatitude(), location.getLongitude()));
        }
        LatLngBounds bounds = builder.build();
        aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(
                bounds,
                ViewUtils.dp2px(60), ViewUtils.dp2px(60),
                ViewUtils.dp2px(120), ViewUtils.dp2px(120)
        ));
    }

    /**
     * Used by the left button; without a fix it shows an error toast instead of moving the camera.
     */
    private void moveToMyLocation() {
        final Location location = aMap.getMyLocation();
        if (location == null) {
            ToastUtils.showError(R.string.err_location_failed);
            return;
        }
        aMap.animateCamera(CameraUpdateFactory.newLatLng(
                new LatLng(location.getLatitude(), location.getLongitude())
        ));
    }

    /**
     * Renders the label text into an inflated view and turns it into the marker icon. lastTime is
     * cut down to hours and minutes, and the time stays empty when lastTime is empty.
     */
    private BitmapDescriptor buildSiteIcon(DistributionSite site) {
        final TextView view = (TextView) View.inflate(requireContext(), R.layout.layout_point_marker, null);
        String timeStr = "";
        if (!TextUtils.isEmpty(site.getLastTime())) {
            timeStr = DateUtils.format(site.getLastTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm");
        }
        // Status 10 picks one of two texts depending on whether the type is 10, status 15 has its
        // own text, statuses 20, 30 and 40 show the server's status text, and any other status
        // keeps the text from the layout.
        switch (site.getStatus()) {
            case 10:
                if (site.getType() == 10) {
                    view.setText(ResourceUtils.getString(R.string.map_work_cv, timeStr));
                } else {
                    view.setText(ResourceUtils.getString(R.string.map_work_dv, timeStr));
                }
                break;
            case 15:
                view.setText(ResourceUtils.getString(R.string.map_work_arriving, timeStr));
                break;
            case 20:
            case 30:
            case 40:
                view.setText(site.getStatusDisplay());
                break;
            default:
                break;
        }
        return BitmapDescriptorFactory.fromView(view);
    }

    /**
     * Uses the pickup drawables for type 10 and the pin drawables otherwise, each in a highlighted
     * variant when the site is the selected object by reference.
     */
    private BitmapDescriptor getSiteMarkerIcon(DistributionSite point) {
        int resId;
        if (point.getType() == 10) {
            resId = point == selectedSite ? R.drawable.ic_lazada_delivery_pickup_result : R.drawable.ic_lazada_delivery_pickup;
        } else {
            resId = point == selectedSite ? R.drawable.ic_lazada_delivery_pin_result : R.drawable.ic_lazada_delivery_pin;
        }
        return BitmapDescriptorFactory.fromResource(resId);
    }

    /**
     * Hides only the labels; the pins keep their state.
     */
    private void hideSiteMarkers() {
        for (Marker marker : siteMarkers) {
            marker.setVisible(false);
        }
    }

    @Override
    protected int getLayoutRes() {
        // The view comes from MapPanelBinding in onCreateView, so no layout id is supplied.
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MapPanelBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * The click, marker and one-shot location listeners are registered before my-location is
     * enabled, so the listener is in place for the first fix.
     */
    private void setupMap() {
        aMap = binding.mapView.getMap();
        aMap.setOnMapClickListener(mapClickListener);
        aMap.setOnMarkerClickListener(markerClickListener);
        aMap.setOnMyLocationChangeListener(locationListener);

        // Location updates every 5000 ms, with a custom icon and a translucent accuracy circle.
        MyLocationStyle style = new MyLocationStyle()
                .interval(5000)
                .myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker))
                .strokeColor(Color.argb(180, 3, 145, 255))
                .strokeWidth(5)
                .radiusFillColor(Color.argb(10, 0, 0, 180))
                .myLocationType(6);
        aMap.setMyLocationStyle(style);
        aMap.setMyLocationEnabled(true);
        // Zoom buttons, rotation and tilt are turned off; other gestures keep their defaults.
        UiSettings settings = aMap.getUiSettings();
        settings.setZoomControlsEnabled(false);
        settings.setRotateGesturesEnabled(false);
        settings.setTiltGesturesEnabled(false);
    }

    private void initViews() {
        binding.include02.titleText.setText(R.string.title_work_mode);
        // Every button click goes through onClick for throttling, and the toggle goes to
        // onNavigationToggled.
        binding.include02.backButton.setOnClickListener(this::onClick);
        binding.fLineFair.fourthText.setOnClickListener(this::onClick);
        binding.leftImage.setOnClickListener(this::onClick);
        binding.rightImage.setOnClickListener(this::onClick);
        binding.actionButton.setOnClickListener(this::onClick);
        binding.checkUser.setOnCheckedChangeListener(this::onNavigationToggled);

        // The adapter shows the details of one selected site at a time, filled by showSiteDetail.
        adapter = new DistributionSiteAdapter(getActivity(), pointListener);
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setAdapter(adapter);

        setupMap();

        // A failure here is only logged: routeSearch stays null and drawRoute skips the search.
        try {
            routeSearch = new RouteSearch(requireContext());
            routeSearch.setRouteSearchListener(routeSearchListener);
        } catch (AMapException e) {
            LogUtils.error(e);
        }
    }

    /**
     * With checkUser checked every site shows; otherwise sites with status 30 or 40 are hidden.
     * For example, with the toggle unchecked, status 20 shows and status 40 does not.
     */
    private boolean isSiteVisible(DistributionSite point) {
        return binding.checkUser.isChecked()
                ||
                (point.getStatus() != 30 && point.getStatus() != 40);
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        // The map and listeners are set up as soon as the view exists, before any waybill has
        // loaded.
        initViews();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Forwards creation and saved state to the MapView; onResume, onPause, onSaveInstanceState
        // and onDestroyView forward the later stages.
        binding.mapView.onCreate(savedInstanceState);
        cruiseService = new CruiseActionDelegate(cruiseListener);
        // The delegate is handed to the base class through setDispatchListener once it exists.
        setDispatchListener(cruiseService);
    }

    private void onClick(View source) {
        // Rapid taps are dropped by the shared throttle before any branch runs.
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        if (source == binding.include02.backButton) {
            requireActivity().finish();
        } else if (source == binding.fLineFair.fourthText) {
            openOrderList();
        } else if (source == binding.leftImage) {
            moveToMyLocation();
        } else if (source == binding.rightImage) {
            // planRoute returns silently without a fix, so this path shows the driver an error
            // toast instead.
            if (aMap.getMyLocation() == null) {
                ToastUtils.showError(R.string.err_location_failed);
            } else {
                planRoute();
            }
        } else if (source == binding.actionButton) {
            handleTaskContract();
        }
    }

    @Override
    public void bindWork(Work targetWork) {
        // The previous work is kept for comparison and for updating alarms. currentWork must be
        // set first because planRoute reads it through buildPlanPoints.
        final Work original = currentWork;
        currentWork = targetWork;
        loadPointsWithLocalInfo(targetWork);
        WorkLateUtil.updateAlarms(requireContext(), original, targetWork);
        // Replans only on a real change. When the selected site has just moved to 30 or 40 its
        // status differs, so this returns true and the plan request that will read needSelectNext
        // is sent.
        if (isWorkChanged(original, targetWork)) {
            planRoute();
        }
        // Maps the selection onto the object with the same point id in the new work, so identity
        // checks against the rebuilt markers still match; if no point shares the id, the old
        // object stays selected.
        if (selectedSite != null) {
            List<DistributionSite> newPoints = targetWork.getPoints();
            if (newPoints != null && !newPoints.isEmpty()) {
                for (DistributionSite newPoint : newPoints) {
                    if (TextUtils.equals(newPoint.getPointId(), selectedSite.getPointId())) {
                        // A change into status 30 or 40 drops the selection; in every other case,
                        // including an unchanged status, the site stays selected under its new
                        // object.
                        if (newPoint.getStatus() != selectedSite.getStatus() &&
                                (newPoint.getStatus() == 40 || newPoint.getStatus() == 30)) {
                            // 已完成或跳过的情况下会选中下一站
                            selectedSite = null;
                            needSelectNext = true;
                        } else {
                            selectedSite = newPoint;
                        }
                        break;
                    }
                }
            }
        }
        // The marker rebuild and the panel update come last so they see the final selectedSite.
        refreshAll(targetWork);
    }

    /**
     * Compares only the work status, the point count and each point's status by id. Original
     * A(20), B(10) against target A(20), B(30) returns true at B; the same ids and statuses in
     * another order return false, because each original point is searched across the whole target
     * list.
     */
    private boolean isWorkChanged(Work original, Work target) {
        if (original == null) {
            return true;
        }
        if (original.getStatus() != target.getStatus()) {
            return true;
        }
        List<DistributionSite> originalPoints = original.getPoints();
        List<DistributionSite> targetPoints = target.getPoints();
        // 仅比较工作状态、点位个数及点位状态
        if (originalPoints == null || targetPoints == null) {
            return true;
        }
        if (originalPoints.size() != targetPoints.size()) {
            return true;
        }
        for (DistributionSite originalPoint : originalPoints) {
            boolean found = false;
            for (DistributionSite targetPoint : targetPoints) {
                if (TextUtils.equals(originalPoint.getPointId(), targetPoint.getPointId())) {
                    if (originalPoint.getStatus() == targetPoint.getStatus()) {
                        found = true;
                        break;
                    } else {
                        return true;
                    }
                }
            }
            if (!found) {
                return true;
            }
        }
        return false;
    }

    /**
     * Leaves out sites with status 20, 30 or 40, and also every type 10 site when any site has
     * status 15. For sites with status/type 15/other, 10/10, 10/other and 30/10, only the first
     * and third become plan points.
     */
    private List<PlanPoint> buildPlanPoints() {
        List<PlanPoint> planPoints = new ArrayList<>();
        List<DistributionSite> sitePoints = currentWork.getPoints();
        if (sitePoints == null || sitePoints.isEmpty()) {
            return planPoints;
        }
        boolean hasUrgent = false;
        for (DistributionSite point : sitePoints) {
            if (point.getStatus() == 15) {
                hasUrgent = true;
                break;
            }
        }
        for (DistributionSite sitePoint : sitePoints) {
            if (sitePoint.getStatus() == 20 || sitePoint.getStatus() == 30 || sitePoint.getStatus() == 40) {
                continue;
            }
            if (hasUrgent && sitePoint.getType() == 10) {
                continue;
            }
            PlanPoint planPoint = new PlanPoint();
            planPoint.setPointId(sitePoint.getPointId());
            planPoint.setType(sitePoint.getType());
            planPoint.setStatus(sitePoint.getStatus());
            planPoint.setLon(sitePoint.getLongitude());
            planPoint.setLat(sitePoint.getLatitude());
            planPoints.add(planPoint);

        }
        return planPoints;
    }

    private void selectNextStop(List<PlanPoint> planPoints) {
        // Only runs once after bindWork saw the selected site move to status 30 or 40; the flag
        // is cleared before any early return.
        if (!needSelectNext) {
            return;
        }
        // 自动选择规划中的下一站
        needSelectNext = false;
        // Index 0 is treated as the origin and index 1 as the next stop, so a single entry has no
        // next stop.
        if (planPoints.size() <= 1) {
            return;
        }
        final PlanPoint nextStop = planPoints.get(1);
        List<DistributionSite> points = currentWork.getPoints();
        if (points == null || points.isEmpty()) {
            return;
        }
        for (DistributionSite site : points) {
            if (TextUtils.equals(site.getPointId(), nextStop.getPointId())) {
                // Reuses the tap path so the selection, icon, detail panel and camera move behave
                // as for a real tap. A site of type 5 has no pin, and with no null values in the
                // map the call returns at the containsValue check.
                markerClickListener.onMarkerClick(siteMarkerMap.get(site));
                break;
            }
        }
    }

    private void onNavigationToggled(CompoundButton button, boolean checked) {
        // On uncheck, a selected site that would be hidden is dropped first so no selection
        // remains without a visible pin; then pins and labels are recomputed.
        if (!checked) {
            // 如果取消后，判断当前选定的点是否后续会隐藏，若是则自动清理掉
            DistributionSite selected = selectedSite;
            if (selected != null && !isSiteVisible(selected)) {
                clearSelection();
            }
        }
        updateSiteMarkerMapVisibility();
        updateSiteMarkerVisibility();
    }

    /**
     * drawRoute and selectNextStop use the order of the response list; a null or empty list draws
     * nothing and leaves needSelectNext as it was.
     */
    private void requestRoutePlan(RoutePlanReq routePlanReq) {
        ApiClient.create(WaybillApi.class)
                .planShortestRoute(routePlanReq)
                .compose(RxLifecycle.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<ListData<PlanPoint>>() {
                    @Override
                    protected void onSuccess(ApiResponse<ListData<PlanPoint>> response) {
                        ListData<PlanPoint> planPointListData = response.getData();
                        List<PlanPoint> planPoints = planPointListData.getList();
                        if (planPoints == null || planPoints.isEmpty()) {
                            return;
                        }
                        // The selection and its camera move do not wait for the drive search that
                        // drawRoute starts.
                        drawRoute(planPoints);
                        selectNextStop(planPoints);
                    }
                });
    }

    /**
     * Every old marker is removed from the map before the lists are cleared, because clearing the
     * lists alone would leave the markers drawn. Sites of type 5 get no markers; every other site
     * gets a pin and a label.
     */
    private void refreshMarkers(Work targetWork) {
        for (Marker marker : siteMarkerMap.values()) {
            marker.remove();
        }
        for (Marker marker : siteMarkers) {
            marker.remove();
        }
        siteMarkerMap.clear();
        siteMarkers.clear();

        List<DistributionSite> points = targetWork.getPoints();
        if (points == null || points.isEmpty()) {
            return;
        }
        for (final DistributionSite item : points) {
            if (item.getType() == 5) continue;
            addPointMarker(item);
            addVisibleMarker(item);
        }
    }

    private void refreshAll(Work targetWork) {
        bindWorkInfo(targetWork);
        refreshMarkers(targetWork);
        // With a selection the detail panel is refreshed for it; otherwise the list is hidden and
        // the finish button refreshed.
        if (selectedSite == null) {
            updateFinishButton();
        } else {
            showSiteDetail(selectedSite);
        }
    }

    /**
     * Fills the header: the begin time reformatted for display, the arrival limit (or nothing when
     * the arrival time formats to empty), and the waybill id.
     */
    private void bindWorkInfo(Work targetWork) {
        String timeStr = DateUtils.format(
                targetWork.getFullWorkBeginTime(),
                "yyyy-MM-dd HH:mm:ss",
                "MM\u6708dd\u65e5 HH:mm"
        );
        binding.fLineFair.thirdText.setText(timeStr);
        String arriveStr = DateUtils.format(
                targetWork.getArrivedTime(),
                "yyyy-MM-dd HH:mm:ss", "HH:mm");
        if (TextUtils.isEmpty(arriveStr)) {
            binding.fLineFair.firstText.setText(null);
        } else {
            binding.fLineFair.firstText.setText(ResourceUtils.getString(R.string.map_info_arrive_limit, arriveStr));
        }
        binding.fLineFair.secondText.setText(getString(R.string.address_waybill, targetWork.getWaybillId()));
        binding.fLineFair.fourthText.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncOrder(OrderSyncEvent event) {
        // Ignores events for other waybills and events that arrive while the fragment is not both
        // visible and resumed. Accepted events are debounced: each one cancels the pending reload
        // and posts a new one 2000 ms ahead, so events at 0, 500 and 1000 ms lead to one load at
        // 3000 ms.
        if (!TextUtils.equals(currentWork.getWaybillId(), event.getWaybillId())) {
            return;
        }
        if (!isVisible() || !isResumed()) {
            return;
        }
        AppUtils.getMainHandler().removeCallbacks(refreshRunnable);
        AppUtils.getMainHandler().postDelayed(refreshRunnable, 2000L);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncWaybill(SyncWaybillEvent event) {
        if (!TextUtils.equals(currentWork.getWaybillId(), event.getWaybillId())) {
            return;
        }
        if (!isVisible() || !isResumed()) {
            return;
        }
        // Unlike syncOrder, a matching event reloads at once, without debouncing.
        this.loadWork();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop; the isRegistered checks guard
        // against a double registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.mapView.onResume();
        // Every resume fetches the waybill again, so currentWork must already hold a waybill id.
        this.loadWork();
    }

    private void loadWork() {
        ApiClient.create(WaybillApi.class).getWaybillDetail(currentWork.getWaybillId())
                .compose(RxLifecycle.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<Work>() {
                    @Override
                    protected void onSuccess(ApiResponse<Work> response) {
                        // Results that arrive while the fragment is not resumed or is hidden are
                        // dropped. A null payload shows the server message and closes the screen,
                        // a work with status 40 closes it with a finished toast, and anything else
                        // goes to bindWork.
                        if (!isResumed() || isHidden()) {
                            return;
                        }
                        Work work = response.getData();
                        if (work == null) {
                            ToastUtils.showText(response.getMessage());
                            requireActivity().finish(); // 直接退出页面
                            return;
                        }
                        if (work.getStatus() == 40) {
                            ToastUtils.showText(R.string.msg_work_finished);
                            requireActivity().finish();
                            return;
                        }
                        bindWork(work);
                    }
                });
    }

    private void planRoute() {
        final Location location = aMap.getMyLocation();
        // Sends nothing without a fix. With no points left, the pending auto-select is cancelled
        // and any drawn route is removed.
        if (location == null) {
            return;
        }
        List<PlanPoint> points = buildPlanPoints();
        if (points.isEmpty()) {
            needSelectNext = false;
            if (driveOverlay != null) {
                driveOverlay.clearOverlay();
                driveOverlay = null;
            }
            return;
        }
        // The current location is added as an extra point with id 0, type 0 and status 10, so the
        // request carries the driver's position along with the stops.
        PlanPoint startPoint = new PlanPoint();
        startPoint.setPointId(String.valueOf(0));
        startPoint.setType(0);
        startPoint.setStatus(10);
        startPoint.setLon(String.valueOf(location.getLongitude()));
        startPoint.setLat(String.valueOf(location.getLatitude()));
        points.add(startPoint);
        RoutePlanReq routePlanReq = new RoutePlanReq(points);
        requestRoutePlan(routePlanReq);
    }

    /**
     * Uses the first entry as the start, the last as the end and everything between them as pass
     * points. Four entries give start 0, end 3 and pass points 1 and 2; two entries give no pass
     * points; fewer than two return early.
     */
    private void drawRoute(List<PlanPoint> planPoints) {
        if (routeSearch == null) {
            return;
        }
        if (planPoints.size() < 2) {
            return;
        }
        PlanPoint startPoint = planPoints.get(0);
        PlanPoint endPoint = planPoints.get(planPoints.size() - 1);
        LatLonPoint routeStart = null, routeEnd = null;
        List<LatLonPoint> routePassPoints = null;
        try {
            routeStart = new LatLonPoint(Double.parseDouble(startPoint.getLat()), Double.parseDouble(startPoint.getLon()));
            routeEnd = new LatLonPoint(Double.parseDouble(endPoint.getLat()), Double.parseDouble(endPoint.getLon()));
            if (planPoints.size() > 2) {
                routePassPoints = new ArrayList<>();
                for (int i = 1; i < planPoints.size() - 1; i++) {
                    PlanPoint planPoint = planPoints.get(i);
                    LatLonPoint point = new LatLonPoint(Double.parseDouble(planPoint.getLat()), Double.parseDouble(planPoint.getLon()));
                    routePassPoints.add(point);
                }
            }
        } catch (Exception e) {
            // A coordinate that fails to parse is logged, and if either end is missing the method
            // returns without a search.
            LogUtils.error(e);
        }
        // 组装规划请求
        if (routeStart == null || routeEnd == null) {
            return;
        }
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(routeStart, routeEnd);
        // Drive mode 2, with no areas or road to avoid; the result comes back in
        // routeSearchListener.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
                fromAndTo,
                2,
                routePassPoints, null, ""
        );
        routeSearch.calculateDriveRouteAsyn(query);
    }

    /**
     * The list of stops is always hidden here. The finish button is only updated when the work
     * allows finishing, allPointsFinished holds and the work is not transit-by-push; until it is
     * finishable, the button shows the last shift time.
     */
    private void updateFinishButton() {
        // allPointsFinished and isShiftTimeout come from the base class; if any of the three
        // conditions fails, the button keeps its earlier text and state.
        if (currentWork.getCanFinish() != 0 && allPointsFinished() && !currentWork.isTransitByPush()) {
            final boolean finishable = isShiftTimeout();
            if (finishable) {
                binding.actionButton.setText(R.string.action_finish_work);
            } else {
                String timeStr = DateUtils.format(currentWork.getLastShiftTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm");
                binding.actionButton.setText(getString(R.string.action_finish_work_hint, timeStr));
            }
            // The button stays disabled until the shift time has passed, and checkLayout comes
            // back after showSiteDetail hid it.
            binding.actionButton.setEnabled(finishable);
            binding.checkLayout.setVisibility(View.VISIBLE);
        }
        binding.recyclerView.setVisibility(View.GONE);
    }

    private void updateSiteMarkerMapVisibility() {
        // An index loop over the ArrayMap pairs each pin with its own key; unlike the labels, pins
        // ignore the selection.
        for (int i = 0; i < siteMarkerMap.size(); i++) {
            DistributionSite original = siteMarkerMap.keyAt(i);
            Marker marker = siteMarkerMap.valueAt(i);
            marker.setVisible(isSiteVisible(original));
        }
    }

    private void showSiteDetail(DistributionSite point) {
        // The detail panel is read-only for transit-by-push work, and it takes the place of
        // checkLayout on screen.
        adapter.setReadOnly(currentWork.isTransitByPush());
        adapter.showWorkSite(currentWork, point);
        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.checkLayout.setVisibility(View.GONE);
    }

    private void clearSelection() {
        // selectedSite is cleared before the icon is rebuilt so getSiteMarkerIcon picks the plain
        // drawable; a selected site that has no pin just has the field cleared.
        DistributionSite site = selectedSite;
        if (site != null) {
            final Marker marker = siteMarkerMap.get(site);
            selectedSite = null;
            if (marker != null) {
                marker.setIcon(getSiteMarkerIcon((DistributionSite) marker.getObject()));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cruiseService != null) {
            // Releases the delegate and cancels any debounced reload so that it cannot run after
            // the fragment is destroyed.
            cruiseService.release();
        }
        AppUtils.getMainHandler().removeCallbacks(refreshRunnable);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops event delivery once the fragment is no longer started, matching onStart.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.mapView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A route search still pending must not draw on the destroyed map.
        if (routeSearch != null) {
            routeSearch.setRouteSearchListener(null);
        }
        // The MapView is destroyed together with the view, and binding is cleared after it.
        binding.mapView.onDestroy();
        binding = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from screens started by cruise actions go back to the delegate when it exists.
        if (cruiseService != null) {
            cruiseService.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView store its own state in the same bundle that onActivityCreated passes
        // back to it.
        binding.mapView.onSaveInstanceState(outState);
    }
}
