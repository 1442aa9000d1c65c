/*
 * Lists the materials recorded for the driver's current car and offers a button that opens
 * ApplyMaterielActivity for the bound car. Loading is triggered from onResume and from
 * onCarInfoChanged, which fetches the first 50 materials from MaterielApi. It keeps only those
 * whose car number equals the current car's, then shows the empty view when none remain.
 */
package fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.components.personalcenter.bean.CarInfo;
import com.sytavio.driver.components.personalcenter.materiel.ApplyMaterielActivity;
import com.sytavio.driver.components.personalcenter.materiel.adapter.MaterielListAdapter;
import com.sytavio.driver.components.personalcenter.materiel.bean.Materiel;

import java.util.ArrayList;
import java.util.List;

import app.util.ClickThrottle;
import app.util.RxLifecycle;
import app.vehicle.ui.BaseFragment;

import fb.MaterielApi;

import network.ApiClient;

import observer.ApiObserver;

import response.ApiResponse;

/**
 * 车辆物料：当前车辆领取的物料（车贴可上传照片），可申请物料
 */
public class VehicleMaterielFragment extends BaseFragment {

    private MaterielListAdapter adapter;
    private TextView emptyView;

    @Override
    protected int getLayoutResId() {
        return R.layout.vehicle_materiel_page;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created here, and onCarInfoChanged returns early while adapter is null,
        // so a car change that arrives before the view exists loads nothing.
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MaterielListAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        emptyView = view.findViewById(R.id.empty_view);
        view.findViewById(R.id.apply_button).setOnClickListener(v -> {
            if (ClickThrottle.isClickAllowed()) {
                ApplyMaterielActivity.openWithBoundCar(getActivity());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up materials applied for or changed on other screens
        // while this page was in the background.
        onCarInfoChanged(getCarInfo());
    }

    /**
     * 加载当前车辆的物料
     */
    @Override
    public void onCarInfoChanged(CarInfo carInfo) {
        // Returns without a request when no car is known or the view has not been created yet.
        if (carInfo == null || adapter == null) {
            return;
        }
        ApiClient.create(MaterielApi.class)
                .pageMateriels(1, 50)
                .compose(RxLifecycle.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new ApiObserver<ListData<Materiel>>() {
                    @Override
                    protected void onSuccess(ApiResponse<ListData<Materiel>> response) {
                        List<Materiel> items = new ArrayList<>();
                        if (response.getData() != null && response.getData().getList() != null) {
                            for (Materiel materiel : response.getData().getList()) {
                                // TextUtils.equals also treats two null plate numbers as equal.
                                // Example: of 50 returned materials, the 3 with the current car's
                                // plate become the list, and the empty view is hidden.
                                if (TextUtils.equals(materiel.getCarNum(), carInfo.getCarNum())) {
                                    items.add(materiel);
                                }
                            }
                        }
                        // The list is replaced even when the response has no data, so an empty
                        // response clears old rows and shows the empty view.
                        adapter.setItems(items);
                        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }
}
