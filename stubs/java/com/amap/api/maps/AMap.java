// Stand-in for AMap's AMap (com.amap.api navi-3dmap jar, dropped: its map and location need a
// device): keeps the markers, lines, areas and camera it is given, so they can be read back, and
// reports "my location" from the location stand-in (the "mock_location" setting).
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final List<OnMyLocationChangeListener> myLocationListeners = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.908823, 116.39747), 10, 0, 0);
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled;
    private boolean resumed;
    private Location myLocation;
    private AMapLocationClient locationClient;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMyLocationChangeListener myLocationChangeListener;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options, polygons);
        polygons.add(polygon);
        return polygon;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, circles);
        circles.add(circle);
        return circle;
    }

    /** The markers now on the map. */
    public List<Marker> getMapScreenMarkers() {
        // Every marker added and not yet removed is returned, including hidden or off-screen ones,
        // unlike the AMap map, which returns only markers inside the visible area.
        return new ArrayList<>(markers);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public List<Polygon> getPolygons() {
        return new ArrayList<>(polygons);
    }

    public List<Circle> getCircles() {
        return new ArrayList<>(circles);
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        polygons.clear();
        circles.clear();
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.change.apply(cameraPosition, mapView.getWidth(), mapView.getHeight());
        mapView.invalidate();
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    /**
     * The duration is ignored: the camera jumps at once and onFinish runs before this returns. The
     * AMap map animates over durationMs and calls onFinish when the motion ends.
     */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        animateCamera(update, callback);
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    public void addOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationListeners.add(listener);
    }

    public void removeOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationListeners.remove(listener);
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        if (myLocationEnabled) {
            stopLocating();
            startLocating();
        }
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    /** Shows the device's position, from the location stand-in, while the map is resumed. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) {
            startLocating();
        } else {
            stopLocating();
        }
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public Location getMyLocation() {
        return myLocation;
    }

    void onResume() {
        resumed = true;
        if (myLocationEnabled) {
            startLocating();
        }
    }

    void onPause() {
        resumed = false;
        stopLocating();
    }

    void onDestroy() {
        myLocationEnabled = false;
        stopLocating();
    }

    private void startLocating() {
        if (locationClient != null || !resumed) {
            return;
        }
        int type = myLocationStyle.getMyLocationType();
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(type == MyLocationStyle.LOCATION_TYPE_SHOW || type == MyLocationStyle.LOCATION_TYPE_LOCATE
                || myLocationStyle.getInterval() <= 0);
        option.setInterval(myLocationStyle.getInterval());
        try {
            locationClient = new AMapLocationClient(mapView.getContext());
        } catch (Exception e) {
            return;
        }
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(this::onLocation);
        locationClient.startLocation();
    }

    private void stopLocating() {
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    private void onLocation(AMapLocation location) {
        if (location.getErrorCode() != 0) {
            return;
        }
        boolean first = myLocation == null;
        myLocation = new Location(location);
        int type = myLocationStyle.getMyLocationType();
        boolean center = type == MyLocationStyle.LOCATION_TYPE_LOCATE ? first
                : type >= MyLocationStyle.LOCATION_TYPE_FOLLOW && type <= MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE;
        if (center) {
            LatLng target = new LatLng(location.getLatitude(), location.getLongitude());
            cameraPosition = new CameraPosition(target, Math.max(cameraPosition.zoom, 17), cameraPosition.tilt, cameraPosition.bearing);
        }
        mapView.invalidate();
        if (myLocationChangeListener != null) {
            myLocationChangeListener.onMyLocationChange(myLocation);
        }
        for (OnMyLocationChangeListener listener : new ArrayList<>(myLocationListeners)) {
            listener.onMyLocationChange(myLocation);
        }
    }

    /** Pixels per degree of longitude at the camera's zoom (Web Mercator, 256 px tiles). */
    private double pixelsPerDegree() {
        return 256 * Math.pow(2, cameraPosition.zoom) / 360 * mapView.getResources().getDisplayMetrics().density;
    }

    float[] toScreen(LatLng point) {
        double scale = pixelsPerDegree();
        double x = mapView.getWidth() / 2.0 + (point.longitude - cameraPosition.target.longitude) * scale;
        double y = mapView.getHeight() / 2.0 - (CameraUpdateFactory.mercatorY(point.latitude)
                - CameraUpdateFactory.mercatorY(cameraPosition.target.latitude)) * scale * 180 / Math.PI;
        return new float[]{(float) x, (float) y};
    }

    LatLng fromScreen(float x, float y) {
        double scale = pixelsPerDegree();
        double lng = cameraPosition.target.longitude + (x - mapView.getWidth() / 2.0) / scale;
        double mercator = CameraUpdateFactory.mercatorY(cameraPosition.target.latitude)
                - (y - mapView.getHeight() / 2.0) / (scale * 180 / Math.PI);
        double lat = Math.toDegrees(Math.atan(Math.sinh(mercator)));
        return new LatLng(lat, lng);
    }

    /** A tap on the map: the marker within reach, else the map itself. */
    void onTap(float x, float y) {
        float reach = 24 * mapView.getResources().getDisplayMetrics().density;
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (!marker.isVisible() || !marker.isClickable() || marker.getPosition() == null) {
                continue;
            }
            float[] p = toScreen(marker.getPosition());
            if (Math.abs(p[0] - x) <= reach && y <= p[1] + reach / 2 && y >= p[1] - reach * 2) {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick(marker);
                }
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(fromScreen(x, y));
        }
    }
}
