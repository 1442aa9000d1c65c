package com.sytavio.driver.components.workbench;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.components.workbench.bean.PlanTrackResult;

import app.api2.WaybillApi;

import app.binding.MapPanelBinding3;

import observer.ApiObserver;
import response.ApiResponse;

import app.util.DateUtils;
import app.util.LogUtils;
import app.util.RxLifecycle;
import app.util.ToastUtils;
import app.util.ViewUtils;

import base.BaseActivity2;

import network.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 运输轨迹界面
 * <p>
 * 显示计划轨迹和实际轨迹，实际轨迹随定位更新。
 */
public class RouteTraceActivity extends BaseActivity2 {
    private MapPanelBinding3 binding = null;
    private String waybillId = null;
    private AMap map = null;
    /**
     * Both stay null until loadActualTrack succeeds, and they are assigned together in that
     * callback because appendLocation checks only trackPoints before using trackLine.
     */
    private Polyline trackLine = null;
    private List<LatLng> trackPoints = null;

    public static void start(Context context, String waybillId) {
        Intent intent = new Intent(context, RouteTraceActivity.class);
        intent.putExtra("waybill_id", waybillId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an id neither request can be made, so the screen closes before any view or map
        // is created.
        waybillId = getIntent().getStringExtra("waybill_id");
        if (TextUtils.isEmpty(waybillId)) {
            ToastUtils.showShortRes(R.string.wb_no_waybill);
            finish();
            return;
        }

        binding = MapPanelBinding3.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.mapView.onCreate(savedInstanceState);
        initMap();

        // The two loads may finish in either order; neither depends on the other, and their
        // z-indexes keep the stacking the same either way.
        loadPlanTrack();
        loadActualTrack();
    }

    private void initMap() {
        setTitle(R.string.wb_route_trace);
        map = binding.mapView.getMap();
        map.getUiSettings().setRotateGesturesEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(true);
        map.setMyLocationEnabled(true);
        MyLocationStyle style = new MyLocationStyle();
        style.myLocationType(5);
        // 10 * 1000 ms, so one location update about every 10 seconds.
        style.interval(10 * 1000);
        map.setMyLocationStyle(style);
        map.addOnMyLocationChangeListener(this::appendLocation);
    }

    /**
     * Adds the new fix to the end of the driven route and redraws the whole polyline from the
     * list. Fixes reported before the recorded track has arrived are dropped, not buffered.
     */
    private void appendLocation(Location location) {
        if (trackPoints != null) {
            trackPoints.add(new LatLng(location.getLatitude(), location.getLongitude()));
            trackLine.setPoints(trackPoints);
        }
    }

    /**
     * Server points come as [longitude, latitude] pairs and are swapped into LatLng order, so
     * [116.4, 39.9] becomes LatLng(39.9, 116.4). A null track gives an empty list, and null
     * entries or entries without exactly two values are skipped.
     */
    private List<LatLng> toLatLngs(List<List<Double>> track) {
        List<LatLng> points = new ArrayList<>();
        if (track != null) {
            for (List<Double> point : track) {
                if (point != null && point.size() == 2) {
                    points.add(new LatLng(point.get(1), point.get(0)));
                }
            }
        }
        return points;
    }

    private void loadActualTrack() {
        ApiClient.of(WaybillApi.class)
                .getDriverLocations(waybillId)
                .compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(this))
                .subscribe(new ApiObserver<ListData<List<Double>>>() {
                    @Override
                    protected void onSuccess(ApiResponse<ListData<List<Double>>> response) {
                        // This is the list that appendLocation later grows and passes back to
                        // setPoints, so new fixes extend the recorded track rather than replace
                        // it.
                        trackPoints = toLatLngs(response.getData().getList());
                        trackLine = map.addPolyline(new PolylineOptions()
                                .addAll(trackPoints)
                                .zIndex(1)
                                .setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.img_blue_track))
                                .width(20));
                    }
                });
    }

    private void loadPlanTrack() {
        ApiClient.of(WaybillApi.class)
                .getPlanTrack(waybillId)
                .compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(this))
                .subscribe(new ApiObserver<PlanTrackResult>() {
                    @Override
                    protected void onSuccess(ApiResponse<PlanTrackResult> response) {
                        showPlanTrack(response.getData());
                    }
                });
    }

    //显示警戒线运输路线
    private void showPlanTrack(PlanTrackResult result) {
        if (result == null) return;

        List<LatLng> points = toLatLngs(result.getPlanTrack());
        List<PlanTrackResult.TrackPoint> maskPoints = result.getPoints();

        //把路线添加到地图上，以路线的中心点进行缩放
        zoomToBounds(points);
        PolylineOptions options = new PolylineOptions()
                .addAll(points)
                .zIndex(0)
                .setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.img_gray_track))
                .width(20);
        map.addPolyline(options);

        // The planned line is drawn even when there are no check points; only the circles and
        // markers are skipped.
        if (maskPoints == null || maskPoints.isEmpty()) return;

        for (PlanTrackResult.TrackPoint point : maskPoints) {
            // rangeLimit is used as the circle radius, which AMap measures in meters. A zero or
            // negative limit gets no circle, but the point still gets a marker.
            int limit = point.getRangeLimit();
            //添加覆盖物
            if (limit > 0) {
                CircleOptions circle = new CircleOptions()
                        .center(new LatLng(point.getLatitude(), point.getLongitude()))
                        .radius(limit)
                        .zIndex(2)
                        .strokeColor(Color.argb(50, 1, 1, 1))
                        .fillColor(Color.argb(50, 1, 1, 1))
                        .strokeWidth(5);
                map.addCircle(circle);
            }
            //添加气泡覆盖物
            addPointMarker(point);
        }
    }

    /**
     * Renders an inflated bubble view to a bitmap marker. Type 10 gets the origin tag and every
     * other type gets the destination tag. The text joins the dept code with the check-in time,
     * which is reformatted from yyyy-MM-dd HH:mm:ss to month, day, hour and minute, or left blank
     * when there is no check-in time.
     */
    private void addPointMarker(PlanTrackResult.TrackPoint point) {
        int resId;
        if (point.getType() == 10) {
            resId = R.drawable.tag_origin;
        } else {
            resId = R.drawable.tag_destination;
        }
        String time = TextUtils.isEmpty(point.getPointCheckIn()) ? "" :
                DateUtils.formatDate(point.getPointCheckIn(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm");
        String bubble = getString(R.string.wb_start_end_bubble, point.getDeptCode(), time);
        //加载气泡布局
        View popup = getLayoutInflater().inflate(R.layout.layout_map_bubble, null);
        ((ImageView)popup.findViewById(R.id.m_bubble_icon)).setImageResource(resId);
        ((TextView)popup.findViewById(R.id.m_bubble_text)).setText(bubble);
        // Anchor x 0.0635, y 1 puts the point near the left end of the bubble's bottom edge on the
        // location, instead of the bubble's center.
        map.addMarker(new MarkerOptions()
                .position(new LatLng(point.getLatitude(), point.getLongitude()))
                .icon(BitmapDescriptorFactory.fromView(popup))
                .draggable(false)
                .infoWindowEnable(false)
                .zIndex(3)
                .anchor(0.0635f, 1));
    }

    /**
     * Moves the camera without animation so that every planned point fits, with a 30 dp margin
     * converted to pixels. A null or empty list leaves the camera unchanged. Any exception from
     * building the bounds or moving the camera is only logged, so the route is still drawn
     * afterwards.
     */
    private void zoomToBounds(List<LatLng> points) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        if (points != null && points.size() > 0) {
            for (LatLng point : points) {
                builder.include(point);
            }
            try {
                LatLngBounds bounds = builder.build();
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, ViewUtils.dp2px(30)));
            } catch (Throwable e) {
                LogUtils.logException(e);
            }
        }
    }

    // life cycle

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onCreate 提前结束时 binding 未创建
        if (binding != null) {
            binding.mapView.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The MapView does not follow the activity by itself, so pause, resume, state saving and
        // destroy are each passed on to it here.
        binding.mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        binding.mapView.onSaveInstanceState(outState);
    }
}
