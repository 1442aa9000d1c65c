/*
 * Base activity that finds the user's city from a single AMap location fix and matches it against
 * a city list fetched from the server. On creation it builds a high-accuracy, one-shot location
 * client, then requests the city list for a fixed key. Location starts only once a non-empty list
 * arrives. When a fix succeeds, the city name it reports is compared with each listed city's name,
 * and the first exact match is passed to onCityMatched for subclasses to handle. onDestroy stops
 * and releases the client.
 */
package app.login;

import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.sytavio.driver.common.bean.City;
import com.sytavio.driver.common.bean.ListData;

import androidx.viewbinding.ViewBinding;

import app.util.LogUtils;
import app.util.RxLifecycle;

import cityapi.CityService;

import observer.ApiObserver;
import response.ApiResponse;

import base.BaseActivity3;

import network.ApiClient;

import java.util.List;

/**
 * 获取最匹配的地址
 */
public abstract class AbstractCityLocator<T extends ViewBinding> extends BaseActivity3<T> implements AMapLocationListener {
    /**
     * Set by the city-list response and read by each location callback; null until that response
     * arrives.
     */
    private List<City> cities;
    /**
     * Stays null if construction fails in initLocation, and is set back to null in onDestroy;
     * every use checks for null first.
     */
    private AMapLocationClient locationClient;

    private void loadCityList() {
        ApiClient.create(CityService.class)
                .getCityList("wlst")
                .compose(RxLifecycle.applySchedulers())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<ListData<City>>() {
                    @Override
                    protected void onSuccess(ApiResponse<ListData<City>> t) {
                        ListData<City> data = t.getData();
                        cities = data.getList();
                        // Location starts only when the list has entries, so a null or empty list
                        // leaves location off.
                        if (cities != null && !cities.isEmpty()) {
                            startLocation();
                        }
                    }
                });
    }

    private void initLocation() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setInterval(2000);
        // Requests a single fix, so each startLocation call is expected to produce one
        // onLocationChanged.
        option.setOnceLocation(true);
        // The client constructor can throw; the exception is logged and locationClient stays null,
        // so startLocation then does nothing.
        try {
            locationClient = new AMapLocationClient(this);
            locationClient.setLocationListener(this);
            locationClient.setLocationOption(option);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    private void startLocation() {
        if (locationClient != null) {
            locationClient.startLocation();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The client is built before the list request is sent, so it already exists when the list
        // callback calls startLocation.
        initLocation();
        loadCityList();
    }

    @Override
    protected void onDestroy() {
        // Stops, unregisters and destroys the client before dropping the reference, so no further
        // fixes are delivered to this activity.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.unRegisterLocationListener(this);
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation == null) {
            return;
        }
        // Error code 0 means the fix succeeded; any other code skips matching.
        if (amapLocation.getErrorCode() == 0) {
            String city = amapLocation.getCity();
            LogUtils.logVerbose("city name = " + city);
            if (cities == null || cities.isEmpty()) {
                return;
            }
            for (int i = 0; i < cities.size(); i++) {
                // The comparison is exact and case-sensitive, and only the first matching entry is
                // reported.
                if (city.equals(cities.get(i).getName())) {
                    onCityMatched(cities.get(i));
                    return;
                }
            }
        }
    }

    /**
     * Does nothing by default; subclasses override it to use the matched city.
     */
    protected void onCityMatched(City city) {
        // nothing to do in base
    }
}
