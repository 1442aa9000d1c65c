/*
 * Shows a vehicle's front and back photos and submits them for photo verification.
 * onActivityCreated wires the two photo views and a submit button from a four-button layout bound
 * over the same root, then fills the page through onCarInfoChanged, which stores both paths from
 * CarInfo and redraws. Editability and the button label come from the photo verify status and from
 * photoResubmitting, which the confirm dialog sets and a successful resubmission clears.
 * Submitting needs both paths, calls resubmitCarPhotoAudit for status 3 and submitCarPhotoAudit
 * otherwise, and then redraws from the returned CarInfo.
 */
package app.vehicle.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import observer.ApiObserver;

import com.sytavio.driver.R;
import com.sytavio.driver.common.utils.ImageLoader;
import com.sytavio.driver.components.common.ui.PhotoBrowseActivity;
import com.sytavio.driver.components.common.ui.PickPhotoActivity;
import com.sytavio.driver.components.personalcenter.bean.CarInfo;
import com.sytavio.driver.service.UserInfoService;

import response.ApiResponse;

import app.binding.FourButtonBinding;
import binding.VehiclePhotoBinding;

import java.util.HashMap;
import java.util.Map;

import app.util.ToastUtils;
import app.util.ClickThrottle;
import app.util.RxLifecycle;

import driverapi.DriverApi;

import network.ApiClient;

import app.ui.dialog.MessageDialog;

public class VehiclePhotoFragment extends BaseFragment {
    private VehiclePhotoBinding binding = null;
    /**
     * Bound over the page's own root, so its buttons are part of this page's layout.
     */
    private FourButtonBinding statusBinding = null;
    private boolean photoEditable;
    /**
     * Set true when a reapply is confirmed and false only after a successful resubmission. While
     * true, a status 3 page is editable and the button submits directly.
     */
    private boolean photoResubmitting;
    /**
     * Both paths are reset from CarInfo on every refresh and replaced by picker results; the
     * params and browsing use them.
     */
    private String carFrontPhotoPath = null;
    private String carBackPhotoPath = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = VehiclePhotoBinding.inflate(inflater, container, false);
        statusBinding = FourButtonBinding.bind(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Any code that touches binding after this point would throw NullPointerException.
        binding = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        binding.carFrontPhoto.setOnClickListener(this::onClick);
        binding.carBackPhoto.setOnClickListener(this::onClick);
        statusBinding.submitButton.setOnClickListener(this::onClick);
        onCarInfoChanged(getCarInfo());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.vehicle_photo_page;
    }

    @Override
    public void onCarInfoChanged(CarInfo carInfo) {
        // The base handler runs before the null check, so it also receives null.
        super.onCarInfoChanged(carInfo);
        if (carInfo == null) {
            return;
        }
        // Resetting the paths here discards unsubmitted picks on every refresh, including the
        // redraw after the reapply dialog.
        carFrontPhotoPath = carInfo.getCarFrontPhoto();
        carBackPhotoPath = carInfo.getCarBackPhoto();
        populatePhotos(carInfo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns early, so the previous photo and path are kept.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String resultPath = data.getStringExtra("data");
        // Request codes 1 and 2 match the codes onClick passes to pickPhotoDefault for the front
        // and back photos.
        if (requestCode == 1) {
            ImageLoader.loadUrl(getActivity(), resultPath, binding.carFrontPhoto);
            carFrontPhotoPath = resultPath;
        } else if (requestCode == 2) {
            ImageLoader.loadUrl(getActivity(), resultPath, binding.carBackPhoto);
            carBackPhotoPath = resultPath;
        }
    }

    private void populatePhotos(CarInfo carInfo) {
        if (carInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(carInfo.getPhotoVerifyRejectReason())) {
            binding.rejectReason.setText(getString(R.string.reject_reason_format, carInfo.getPhotoVerifyRejectReason()));
            binding.rejectReason.setVisibility(View.VISIBLE);
        } else {
            binding.rejectReason.setVisibility(View.GONE);
        }
        loadImage(binding.carFrontPhoto, carFrontPhotoPath);
        loadImage(binding.carBackPhoto, carBackPhotoPath);
        updatePhotoState(carInfo);
    }

    private void updatePhotoState(CarInfo carInfo) {
        if (carInfo == null) {
            return;
        }
        // && binds tighter than ||. So status 3 gives false unless photoResubmitting is true, and
        // status 1 gives true.
        photoEditable = photoResubmitting || carInfo.getPhotoVerifyStatus() != 2 && carInfo.getPhotoVerifyStatus() != 3;
        setPhotoFieldsEnabled(photoEditable);
        updatePhotoButton(carInfo.getPhotoVerifyStatus());
    }

    private void updatePhotoButton(int verifyStatus) {
        if (verifyStatus == 1) {
            statusBinding.submitButton.setText(R.string.action_submit);
        } else if (verifyStatus == 2) {
            statusBinding.submitButton.setText(R.string.vehicle_photo_upload_pass);
        } else if (verifyStatus == 3) {
            statusBinding.submitButton.setText(photoResubmitting ? R.string.action_submit : R.string.action_reapply);
        } else {
            statusBinding.submitButton.setText(R.string.action_submit);
        }
        // Only status 2 disables the button. The other three buttons of the shared layout are
        // hidden on every redraw.
        statusBinding.submitButton.setEnabled(verifyStatus != 2);
        statusBinding.saveButtonLayout.setVisibility(View.GONE);
        statusBinding.reapplyButton.setVisibility(View.GONE);
        statusBinding.viewButton.setVisibility(View.GONE);
        statusBinding.submitButton.setVisibility(View.VISIBLE);
    }

    private void onClick(View view) {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        if (view == binding.carFrontPhoto) {
            // When photos are not editable, tapping one browses its current path instead of
            // opening the picker.
            if (photoEditable) {
                pickPhotoDefault(1, R.drawable.action_pick_vehicle_front);
            } else {
                PhotoBrowseActivity.start(getActivity(), carFrontPhotoPath);
            }
        } else if (view == binding.carBackPhoto) {
            if (photoEditable) {
                pickPhotoDefault(2, R.drawable.action_pick_vehicle_back);
            } else {
                PhotoBrowseActivity.start(getActivity(), carBackPhotoPath);
            }
        } else if (view == statusBinding.submitButton) {
            CarInfo carInfo = getCarInfo();
            if (carInfo == null) {
                return;
            }
            int verifyStatus = carInfo.getPhotoVerifyStatus();
            // A status 3 page without a confirmed reapply shows the dialog first; confirming makes
            // the photos editable, and the next tap submits.
            if (photoResubmitting || verifyStatus != 3) {
                submitPhotos();
            } else {
                showConfirmDialog();
            }
        }
    }

    private void submitPhotos() {
        CarInfo carInfo = getCarInfo();
        if (carInfo == null) {
            return;
        }
        // The front photo is checked first, so when both are missing only the front toast appears.
        if (TextUtils.isEmpty(carFrontPhotoPath)) {
            ToastUtils.showShortRes(R.string.vehicle_photo_front_tip);
            return;
        }
        if (TextUtils.isEmpty(carBackPhotoPath)) {
            ToastUtils.showShortRes(R.string.vehicle_photo_back_tip);
            return;
        }
        Map<String, Object> params = buildPhotoParams(carInfo);
        if (isPhotoRejected(carInfo)) {
            updatePhotos(params);
        } else {
            createPhotos(params);
        }
    }

    private Map<String, Object> buildPhotoParams(CarInfo carInfo) {
        Map<String, Object> params = new HashMap<>();
        putIfNotNull(params, carInfo.getCarFrontPhoto(), carFrontPhotoPath, "car_front_photo");
        putIfNotNull(params, carInfo.getCarBackPhoto(), carBackPhotoPath, "car_back_photo");
        // car_id is always put, so the map is never empty and no no-change check applies here.
        params.put("car_id", carInfo.getCarId());
        return params;
    }

    private boolean isPhotoRejected(CarInfo carInfo) {
        return carInfo.getPhotoVerifyStatus() == 3;
    }

    private void updatePhotos(Map<String, Object> params) {
        ApiClient.create(DriverApi.class).resubmitCarPhotoAudit(params)
                .compose(RxLifecycle.applySchedulers())
                .as(this.bindAutoDispose())
                .subscribe(new ApiObserver<CarInfo>(getActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<CarInfo> response) {
                        UserInfoService.start(VehiclePhotoFragment.this.getActivity());
                        // Cleared before the redraw, so onCarInfoChanged computes editability and
                        // the label from the new status with the flag off.
                        photoResubmitting = false;
                        CarInfo carInfo = response.getData();
                        VehiclePhotoFragment.this.notifyCarInfo(carInfo);
                        VehiclePhotoFragment.this.onCarInfoChanged(carInfo);
                    }
                });
    }

    private void createPhotos(Map<String, Object> params) {
        ApiClient.create(DriverApi.class).submitCarPhotoAudit(params)
                .compose(RxLifecycle.applySchedulers())
                .as(this.bindAutoDispose())
                .subscribe(new ApiObserver<CarInfo>(getActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<CarInfo> response) {
                        UserInfoService.start(VehiclePhotoFragment.this.getActivity());
                        CarInfo carInfo = response.getData();
                        VehiclePhotoFragment.this.notifyCarInfo(carInfo);
                        VehiclePhotoFragment.this.onCarInfoChanged(carInfo);
                    }
                });
    }

    @Override
    protected void showConfirmDialog() {
        new MessageDialog.Builder(getActivity())
                .setIcon(R.drawable.upload_tip_icon)
                .setTitle(R.string.action_reapply)
                .setMessage(R.string.vehicle_photo_upload_content)
                .setNegativeButton(R.string.action_cancel, null)
                .setPositiveButton(R.string.action_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Setting the flag and redrawing from the host's CarInfo makes the photos
                        // editable and relabels the button as submit, without any network call.
                        photoResubmitting = true;
                        VehiclePhotoFragment.this.onCarInfoChanged(getCarInfo());
                    }
                })
                .create()
                .show();
    }

    @Override
    protected void pickPhotoDefault(int requestCode, int defaultDrawable) {
        // Limited to one sample-marked image, with the given drawable as the example. This
        // fragment is passed as the receiver, with the same request code onActivityResult checks.
        PickPhotoActivity.Options options = new PickPhotoActivity.Options.Builder()
                .setCategory("certification")
                .setMaxCount(1)
                .setSampleImage(defaultDrawable)
                .build();
        PickPhotoActivity.startForResult(this, options, requestCode);
    }

    // This page has no editable fields besides the photos themselves.
    private void setPhotoFieldsEnabled(boolean b) {
    }
}
