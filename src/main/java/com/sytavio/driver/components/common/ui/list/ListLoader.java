/*
 * Fills a SelectListActivity with the items for one selection level, choosing the source by the
 * level's type string. Provinces come from the bundled citylist.json asset parsed with Gson; car
 * types and cities come from API calls. Each stream gets RxLifecycle's schedulers and is bound to
 * the activity's lifecycle. Results reach the screen through showItems, and every callback holds
 * the activity only through a weak reference, so it does nothing once the activity is gone.
 */
package com.sytavio.driver.components.common.ui.list;

import com.google.gson.Gson;
import com.sytavio.driver.common.bean.City;
import com.sytavio.driver.common.bean.IListItem;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.components.personalcenter.bean.CarType;
import com.sytavio.driver.components.personalcenter.finance.bean.LocalCityList;
import com.sytavio.driver.components.personalcenter.finance.bean.LocalProvince;

import network.ApiClient;
import net.SimpleObserver;

import observer.ApiObserver;
import response.ApiResponse;

import app.faceverify.AssetReader;

import cityapi.CityService;

import driverapi.DriverApi;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import app.util.RxLifecycle;

import java.lang.ref.WeakReference;
import java.util.List;

public class ListLoader {
    private static void loadProvinces(SelectListActivity activity) {
        final WeakReference<SelectListActivity> activityRef = new WeakReference<>(activity);

        // Reading and parsing the asset run only when the observable is subscribed, on the
        // schedulers applied below.
        Observable<List<LocalProvince>> observable = Observable.create(new ObservableOnSubscribe<List<LocalProvince>>() {
            @Override
            public void subscribe(ObservableEmitter<List<LocalProvince>> emitter) throws Exception {
                String text = AssetReader.readAssetText("citylist.json");
                Gson gson = new Gson();
                LocalCityList cityList = gson.fromJson(text, LocalCityList.class);

                emitter.onNext(cityList.getList());
                emitter.onComplete();
            }
        });
        observable.compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(activity))
                .subscribe(new SimpleObserver<List<LocalProvince>>() {
                    @Override
                    public void onNext(List<LocalProvince> provinces) {
                        SelectListActivity liveActivity = activityRef.get();
                        if (liveActivity == null) {
                            return;
                        }
                        // A null list is ignored, and the screen stays empty.
                        if (provinces == null) {
                            return;
                        }
                        liveActivity.showItems(provinces);
                    }
                });
    }

    private static void loadCarTypes(SelectListActivity activity) {
        final WeakReference<SelectListActivity> activityRef = new WeakReference<>(activity);

        Observable<ApiResponse<ListData<CarType>>> observable = ApiClient.create(DriverApi.class).getCarTypeList();
        observable.compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(activity))
                .subscribe(new ApiObserver<ListData<CarType>>() {
                    @Override
                    protected void onSuccess(ApiResponse<ListData<CarType>> response) {
                        // Only onSuccess responses reach here; the list from the response is shown
                        // as-is.
                        ListData<CarType> data = response.getData();
                        SelectListActivity liveActivity = activityRef.get();
                        if (liveActivity != null) {
                            liveActivity.showItems(data.getList());
                        }
                    }
                });
    }

    private static void loadCities(SelectListActivity activity, String adcode) {
        final WeakReference<SelectListActivity> activityRef = new WeakReference<>(activity);

        Observable<ApiResponse<ListData<City>>> res = ApiClient.create(CityService.class)
                .getCityList("wlst");
        res.compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(activity))
                .subscribe(new ApiObserver<ListData<City>>() {
                    @Override
                    protected void onSuccess(ApiResponse<ListData<City>> response) {
                        ListData<City> data = response.getData();
                        List<City> cities = data.getList();
                        // Marks every city whose adcode equals the given code as selected; for
                        // example, with code A only the cities whose adcode is A are ticked. The
                        // list is shown even when no city matches.
                        if (cities != null && !cities.isEmpty()) {
                            for (int i = 0; i < cities.size(); i++) {
                                City city = cities.get(i);
                                if (city.getAdcode().equals(adcode)) {
                                    city.setSelected(true);
                                }
                            }
                        }
                        SelectListActivity liveActivity = activityRef.get();
                        if (liveActivity != null) {
                            liveActivity.showItems(cities);
                        }
                    }
                });
    }

    /**
     * Unknown types load nothing, so the list stays empty. For local_type, a null param means the
     * first level, the provinces. A non-null param is cast to LocalProvince, and its cities are
     * shown at once, without any request.
     */
    public static void loadByType(String type, IListItem param, SelectListActivity activity, String defaultAdCode) {
        switch (type) {
            case "open_car_type": {
                loadCarTypes(activity);
                return;
            }
            case "open_city": {
                loadCities(activity, defaultAdCode);
                return;
            }
            case "local_type": {
                if (param == null) {
                    loadProvinces(activity);
                    return;
                }
                WeakReference<SelectListActivity> ref = new WeakReference<>(activity);
                SelectListActivity liveActivity = ref.get();
                if (liveActivity != null) {
                    LocalProvince province = (LocalProvince) param;
                    liveActivity.showItems(province.getCityList());
                }
            }
            default: {
                return;
            }
        }
    }
}
