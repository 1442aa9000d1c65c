/*
 * Lets the user pick a city and return it to the caller. The server's city list fills a searchable
 * list, and once it arrives a single location fix is requested so the located city can be offered
 * as a one-tap choice. allCities holds the full list for filtering, filteredCities holds the
 * current matches, and selectedCity is the entry whose name equals the located city. Tapping a
 * list row, or the enabled located-city label, finishes with that city as the "data" extra and
 * RESULT_OK.
 */
package com.sytavio.driver.components.personalcenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.City;
import com.sytavio.driver.common.bean.ListData;

import observer.ApiObserver;

import response.ApiResponse;

import app.binding.SearchListBinding;

import java.util.ArrayList;
import java.util.List;

import app.util.ClickThrottle;
import app.util.LogUtils;
import app.util.PermissionUtils;
import app.util.RxLifecycle;
import app.util.SystemUtils;

import adapter.CityAdapter;

import cityapi.CityService;

import app.ui.dialog.MessageDialog;

import base.BaseActivity3;

import network.ApiClient;

public class LiveCitySelectActivity extends BaseActivity3<SearchListBinding> implements AMapLocationListener, View.OnClickListener {
    private CityAdapter cityAdapter;
    private AMapLocationClient locationClient;
    /**
     * Used both for text filtering and for matching the located city name; it stays empty until
     * the server call succeeds.
     */
    private List<City> allCities = new ArrayList<>();
    private List<City> filteredCities = new ArrayList<>();

    private City selectedCity;

    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, LiveCitySelectActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before loadCities, because the response handler fills cityAdapter. The
        // location client must also exist before the response triggers checkLocationPermission.
        initView();
        initLocationClient();
        // Only cities whose adcode equals this argument are marked selected.
        loadCities("");
    }

    @Override
    protected SearchListBinding inflateBinding() {
        return SearchListBinding.inflate(getLayoutInflater(), baseBinding.getRoot(), true);
    }

    private void initView() {
        setTitle(R.string.live_city_title);
        setupToolbar();
        binding.hintText.setOnClickListener(this);
        binding.countText.setOnClickListener(this);
        cityAdapter = new CityAdapter(this);
        binding.resultList.setAdapter(cityAdapter);
        binding.resultList.setOnItemClickListener((parent, view, position, id) -> {
            City city = (City) cityAdapter.getItem(position);
            returnCity(city);
        });
        // The label stays disabled until a location fix names a city found in allCities.
        binding.countText.setEnabled(false);
        binding.searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    LogUtils.logVerbose("--editCityName---search");
                }
                return false;
            }
        });
        binding.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                filteredCities.clear();
                // The adapter is emptied before every refill, so each keystroke shows only the new
                // result.
                cityAdapter.clear();
                // Clearing the search box restores the full list.
                if (s == null || s.length() == 0) {
                    updateCityList(allCities);
                    return;
                }
                LogUtils.logVerbose("--editCityName--edit-" + s.toString());
                if (allCities == null || allCities.isEmpty()) return;

                // Matching is a case-sensitive substring test: typing "an" keeps every city whose
                // name contains "an".
                for (int i = 0; i < allCities.size(); i++) {
                    if (allCities.get(i).getName().contains(s.toString())) {
                        LogUtils.logVerbose("--editCityName--select-" + allCities.get(i).getName());
                        filteredCities.add(allCities.get(i));
                    }
                }
                // When nothing matches, the list is left empty.
                if (!filteredCities.isEmpty())
                    updateCityList(filteredCities);
            }
        });
    }

    private void loadCities(final String adcode) {
        ApiClient.create(CityService.class)
                .getCities("wlst")
                .compose(RxLifecycle.applySchedulers())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<ListData<City>>() {
                    @Override
                    protected void onSuccess(ApiResponse<ListData<City>> response) {
                        List<City> cities = response.getData().getList();
                        // A null or empty list returns early, so location is never requested in
                        // that case.
                        if (cities == null || cities.isEmpty()) {
                            return;
                        }
                        for (City city : cities) {
                            if (city.getAdcode().equals(adcode)) {
                                city.setSelected(true);
                            }
                        }
                        allCities.addAll(cities);
                        updateCityList(cities);
                        // The location check starts only after the list arrives, so a fix can be
                        // matched against allCities.
                        checkLocationPermission();
                    }
                });
    }

    private void updateCityList(List<City> cities) {
        if (cityAdapter != null) {
            cityAdapter.addItems(cities);
        }
    }

    private void initLocationClient() {
        // Asks for a single high-accuracy fix each time startLocation is called.
        final AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setInterval(2000);
        option.setOnceLocation(true);
        // If construction throws, locationClient stays null and startLocation then does nothing.
        try {
            locationClient = new AMapLocationClient(this);
            locationClient.setLocationListener(this);
            locationClient.setLocationOption(option);

        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    private void playLocatingAnimation() {
        final Animation anim = AnimationUtils.loadAnimation(this, R.anim.location_image_rotate);
        if (anim != null) {
            // The clear icon spins while locating; a successful fix stops it.
            binding.clearImage.startAnimation(anim);
        }
    }

    private void clearLocatingAnimation() {
        binding.clearImage.clearAnimation();
    }

    private void startLocation() {
        if (locationClient != null) {
            locationClient.startLocation();
        }
    }

    private void checkLocationPermission() {
        // GPS and both location permissions must all be present. If any is missing, a dialog
        // pointing to system settings is shown instead of requesting permissions directly.
        if (SystemUtils.isGpsEnabled()
                && PermissionUtils.hasPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
                && PermissionUtils.hasPermissions(Manifest.permission.ACCESS_FINE_LOCATION)) {
            playLocatingAnimation();
            startLocation();
        } else {
            showPermissionDialog();
        }
    }

    private void returnCity(City city) {
        Intent intent = new Intent();
        intent.putExtra("data", city);
        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    private void showPermissionDialog() {
        new MessageDialog.Builder(this).setTitle(getString(R.string.location_permission_title))
                .setIcon(R.drawable.icon_dialog_gps)
                .setCancelable(false)
                .setMessage(R.string.open_location_message)
                .setPositiveButton(R.string.go_to_settings, (dialog, which) -> SystemUtils.openLocationSettings(LiveCitySelectActivity.this))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null) {
            // Fixes with a non-zero error code are ignored, and the animation keeps running.
            if (location.getErrorCode() == 0) {
                String cityName = location.getCity();
                LogUtils.logVerbose("city name = " + cityName);
                // The located name is shown even when it matches no city, but the label then stays
                // disabled.
                binding.countText.setText(cityName);
                clearLocatingAnimation();
                if (allCities == null || allCities.isEmpty()) return;

                for (int i = 0; i < allCities.size(); i++) {
                    // The located city name must equal the server's name string exactly.
                    if (cityName.equals(allCities.get(i).getName())) {
                        selectedCity = allCities.get(i);
                        binding.countText.setEnabled(true);
                        binding.emptyText.setVisibility(View.GONE);
                        return;
                    }
                }
                // Reached only when no city name matched.
                binding.emptyText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Taps within the throttle window are ignored, so one tap returns or checks once.
        if (!ClickThrottle.isClickAllowed()) return;
        if (v == binding.hintText) {
            // Tapping the hint text retries the permission check and the location request.
            checkLocationPermission();
        } else if (v == binding.countText) {
            if (selectedCity == null) return;
            returnCity(selectedCity);
        }
    }
}
