/*
 * Shows a map with the user's own location and the clock-in area of one distribution site.
 * onCreate reads the site and options extras, sets up the map and calls drawSiteArea once.
 * drawSiteArea picks the address source, either the site itself or the line's first unload point,
 * and that source's address type. Depending on the type it draws a radius circle with a marker,
 * district boundary polylines fetched by asynchronous district searches, or a polygon built from
 * the site's cruise area. Map view lifecycle calls are forwarded from the activity, and pressing
 * back returns RESULT_OK.
 */
package com.sytavio.driver.components.workbench;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.amap.api.maps.AMap;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.sytavio.driver.common.bean.LonAndLat;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.Work;

import app.binding.MapBinding;
import app.util.LogUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import base.BaseActivity2;
import com.sytavio.driver.R;

public class ClockInAreaActivity extends BaseActivity2 {

    /**
     * Created on first use in searchDistricts and shared by all district results; a single thread
     * means boundaries are drawn one at a time, in the order the results arrive.
     */
    private ExecutorService executor = null;

    private MapBinding binding = null;
    private AMap map;

    /**
     * Both come from the launching intent; onCreate finishes the activity when either is missing,
     * so the drawing methods use them without null checks.
     */
    private Work.Options options = null;
    private DistributionSite site = null;

    /**
     * lat and lon are decimal strings. If either is empty or cannot be parsed, nothing is drawn;
     * otherwise a circle of radius range is centred on the point, with a marker on top.
     */
    private void drawRadiusCircle(final String lat, final String lon, int range) {
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
            return;
        }
        LatLng lngLat = null;
        try {
            double latDouble = Double.parseDouble(lat);
            double lngDouble = Double.parseDouble(lon);
            lngLat = new LatLng(latDouble, lngDouble);
        } catch (NumberFormatException e) {
            LogUtils.logException(e);
        }
        // A parse failure is only logged and leaves lngLat null, which ends the method here.
        if (lngLat == null) {
            return;
        }
        CircleOptions options = new CircleOptions()
                .fillColor(Color.argb(10, 0, 0, 180))
                .strokeColor(Color.argb(180, 3, 145, 255))
                .strokeWidth(5)
                .center(lngLat)
                .radius(range);
        map.addCircle(options);

        // The marker icon depends on the site type: types 20 and 30 each have their own icon, and
        // every other type uses the default.
        int markerRes = R.drawable.marker_clock_in_default;
        if (site.getType() == 20) {
            markerRes = R.drawable.marker_clock_in_type20;
        } else if (site.getType() == 30) {
            markerRes = R.drawable.marker_clock_in_type30;
        }
        MarkerOptions markerOptions = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(markerRes))
                .title("")
                .position(lngLat)
                .draggable(false)
                .infoWindowEnable(false);
        map.addMarker(markerOptions);
    }

    private void searchDistricts(String[] keys) {
        // Each key is searched separately, so two codes produce two independent searches and
        // boundary sets.
        if (keys == null || keys.length == 0) {
            return;
        }
        if (this.executor == null) {
            this.executor = Executors.newSingleThreadScheduledExecutor();
        }
        for (String adcode : keys) {
            try {
                // Each code gets a new search object and listener. An AMapException for one code
                // is printed, and the loop continues with the next code.
                DistrictSearch search = new DistrictSearch(getApplicationContext());
                search.setOnDistrictSearchListener(new DistrictSearch.OnDistrictSearchListener() {
                    @Override
                    public void onDistrictSearched(final DistrictResult result) {
                        // The result is handed to the executor rather than drawn inside the search
                        // callback.
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                drawDistrictBoundary(result);
                            }
                        });
                    }
                });
                DistrictSearchQuery query = new DistrictSearchQuery();
                query.setKeywords(adcode);
                query.setShowBoundary(true);
                search.setQuery(query);
                search.searchDistrictAsyn();
            } catch (AMapException e) {
                e.printStackTrace();
            }
        }
    }

    private void drawDistrictBoundary(final DistrictResult result) {
        // Drawing needs at least one district and an attached exception object whose error code is
        // 1000; a null exception object skips drawing too.
        if (result == null ||
                result.getDistrict() == null ||
                result.getDistrict().isEmpty() ||
                result.getAMapException() == null ||
                result.getAMapException().getErrorCode() != 1000) {
            return;
        }
        // Only the first returned district is used.
        DistrictItem item = result.getDistrict().get(0);
        if (item == null) {
            return;
        }
        // Each string is one boundary ring of "lon,lat" pairs separated by semicolons. Longitude
        // comes first, so "121.5,31.2" becomes LatLng(31.2, 121.5).
        String[] polyStr = item.districtBoundary();
        if (polyStr == null || polyStr.length == 0) {
            return;
        }
        for (String str : polyStr) {
            String[] lat = str.split(";");
            PolylineOptions polylineOption = new PolylineOptions();
            LatLng firstLatLng = null;
            for (String latStr : lat) {
                String[] lonlat = latStr.split(",");
                LatLng latLng = new LatLng(Double.parseDouble(lonlat[1]), Double.parseDouble(lonlat[0]));
                polylineOption.add(latLng);
                if (firstLatLng == null) {
                    firstLatLng = latLng;
                }
            }
            // close the boundary line
            if (firstLatLng != null) {
                polylineOption.add(firstLatLng);
            }

            polylineOption.width(6).color(Color.BLUE);
            map.addPolyline(polylineOption);
        }
    }

    private void drawSiteArea() {
        if (this.options == null) {
            return;
        }
        Work.LineUnloadPoint point = options.getFirstLineUnloadPoint();
        // unload points may take the address of the line's first unload point
        boolean useLineUnload = site.getType() == 20
                && options.unloadIsUseLineAddress()
                && point != null;

        // The address type chooses what is drawn: 20 gives district boundaries, 10 and 40 a radius
        // circle, 30 the cruise polygon, and any other value nothing. When the line unload point
        // is used, its address type replaces the site's.
        int addressType = site.getAddressType();
        if (useLineUnload) {
            addressType = point.getAddressType();
        }

        switch (addressType) {
            case 20:
                String adcode = useLineUnload ? point.getAdcode() : site.getAdcode();
                // The adcode field may list several codes separated by commas; each code starts
                // its own search, and an empty field searches nothing.
                String[] adcodes = TextUtils.isEmpty(adcode) ? null : adcode.split(",");
                searchDistricts(adcodes);
                break;
            case 10:
            case 40:
                String latitude = useLineUnload ? point.getLatitude() : site.getLatitude();
                String longitude = useLineUnload ? point.getLongitude() : site.getLongitude();
                // Site type 10 uses the load range and every other type the unload range. A
                // non-null site distance overrides both, converted with intValue.
                int range = site.getType() == 10
                        ? options.getLoadAttendanceRange()
                        : options.getUnloadAttendanceRange();
                if (site.getDistance() != null) {
                    range = site.getDistance().intValue();
                }
                drawRadiusCircle(latitude, longitude, range);
                break;
            case 30:
                drawCruiseArea();
                break;
            default:
                // nothing to draw
                break;
        }
    }

    private void drawCruiseArea() {
        // With no cruise points the polygon is skipped; otherwise the points are added in list
        // order as the polygon's vertices.
        List<LonAndLat> areas = site.getCruiseArea();
        if (areas == null || areas.isEmpty()) {
            return;
        }
        PolygonOptions options = new PolygonOptions();
        for (LonAndLat pt : areas) {
            // LonAndLat values are passed latitude first, as LatLng expects.
            options.add(new LatLng(pt.getLat(), pt.getLon()));
        }
        options.strokeWidth(1)
                .strokeColor(Color.argb(0x33, 0x2c, 0x6d, 0xdf))
                .fillColor(Color.argb(0x80, 0x2c, 0x6d, 0xdf));
        map.addPolygon(options);
    }

    private void initMap() {
        this.map = binding.mapView.getMap();
        MyLocationStyle style = new MyLocationStyle();
        // The location circle uses the same stroke and fill colours as drawRadiusCircle, so the
        // user's circle and the site circle look alike.
        style.interval(5000);
        style.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_my_location));
        style.strokeColor(Color.argb(180, 3, 145, 255));
        style.strokeWidth(5);
        style.radiusFillColor(Color.argb(10, 0, 0, 180));
        style.myLocationType(1);

        map.setMyLocationStyle(style);
        map.setMyLocationEnabled(true);

        UiSettings settings = map.getUiSettings();
        settings.setZoomControlsEnabled(true);
        // Rotate and tilt gestures are off, so gestures leave the map flat and unrotated.
        settings.setRotateGesturesEnabled(false);
        settings.setTiltGesturesEnabled(false);
        settings.setScaleControlsEnabled(true);
        settings.setMyLocationButtonEnabled(true);
    }

    /**
     * Starts for a result from a fragment. onCreate reads both objects back with
     * getSerializableExtra under the "options" and "point" keys.
     */
    public static void start(Fragment fragment, Work.Options options, DistributionSite site, int requestCode) {
        Intent intent = new Intent(fragment.requireContext(), ClockInAreaActivity.class);
        intent.putExtra("options", options);
        intent.putExtra("point", site);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_OK to the launching fragment.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        this.site = (DistributionSite) intent.getSerializableExtra("point");
        this.options = (Work.Options) intent.getSerializableExtra("options");

        if (this.site == null || this.options == null) {
            finish();
            return;
        }

        this.binding = MapBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setTitle(R.string.clock_in_area_title);

        // The map view receives onCreate with the saved state before initMap fetches the map and
        // drawSiteArea draws on it.
        binding.mapView.onCreate(savedInstanceState);
        initMap();
        drawSiteArea();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // binding is null when onCreate finished early because of missing extras
        if (binding != null) {
            binding.mapView.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause, resume and save-state calls are forwarded so the map view follows the activity
        // lifecycle.
        binding.mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        binding.mapView.onSaveInstanceState(savedInstanceState);
    }
}
