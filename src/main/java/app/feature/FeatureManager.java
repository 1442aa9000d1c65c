/*
 * Holds the list of features the server enables for the logged-in user and device model, loaded by
 * refresh and queried with hasFeature. A failed load is retried with growing delays on the main
 * handler, up to five times per refresh.
 */
package app.feature;

import android.text.TextUtils;

import cityapi.CityService;

import com.sytavio.android.net.ResponseException;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.components.common.bean.Feature;

import java.util.List;

import app.util.AppUtils;
import app.util.DeviceUtils;
import app.util.RxLifecycle;
import app.util.UserSession;

import observer.ApiObserver;
import response.ApiResponse;

import network.ApiClient;

/**
 * APP功能管理 - 类似App鉴权
 */
public class FeatureManager {

    /**
     * Null until a load succeeds, so every check returns false until then; each success replaces
     * the whole list.
     */
    private List<Feature> features;
    private int retryCount = 0;

    private FeatureManager() {
    }

    private static final FeatureManager instance = new FeatureManager();

    public static FeatureManager getInstance() {
        return instance;
    }

    /**
     * Does nothing when not logged in, which also ends any pending retry chain.
     */
    private void loadFeatures() {
        if (!UserSession.getInstance().isLoggedIn()) {
            return;
        }
        ApiClient.instance(CityService.class).getFeatures(DeviceUtils.getModel())
                .compose(RxLifecycle.applySchedulers())
                .subscribe(new ApiObserver<ListData<Feature>>() {
                    @Override
                    protected void onSuccess(ApiResponse<ListData<Feature>> response) {
                        ListData<Feature> data = response.getData();
                        if (data != null) {
                            features = data.getList();
                        }
                    }

                    @Override
                    protected void onFailure(ResponseException e) {
                        scheduleRetry();
                    }
                });
    }

    private void scheduleRetry() {
        if (retryCount >= 5) {
            return;
        }
        // ++retryCount gives delays of 2, 4, 8, 16 and 32 seconds; once the fifth retry is
        // scheduled the count is 5 and no more are queued.
        AppUtils.getMainHandler().postDelayed(this::loadFeatures, 1000 * Math.round(Math.pow(2, ++retryCount)));
    }

    /**
     * Resets the retry budget before loading again.
     */
    public void refresh() {
        retryCount = 0;
        loadFeatures();
    }

    public boolean hasFeature(String mobileFunctionCode) {
        if (features != null) {
            for (Feature feature : features) {
                if (TextUtils.equals(mobileFunctionCode, feature.getMobileFunctionCode())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True whenever code "10" is absent, including before the first successful load.
     */
    public boolean isBlocked(){
        return !hasFeature("10");
    }

}
