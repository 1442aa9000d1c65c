/*
 * Shows a driver's vehicle in three tabs: basic info, material and photo verification. Each tab is
 * a fragment added once to a single container and then shown or hidden. Started plainly, the
 * activity fetches the car list and uses the first car. Started with a car number, it begins from
 * an empty CarInfo instead. Either way, showCarInfo stores the car, builds the fragments and
 * selects the tab named in the intent. onRefresh checks with the server whether the car may be
 * changed and then reopens the activity keyed by car number. While the changing flag is set, tab
 * clicks are ignored and back asks for confirmation.
 */
package com.sytavio.driver.components.personalcenter.vehicle;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sytavio.android.net.ResponseException;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.components.account.bean.User;
import com.sytavio.driver.components.personalcenter.bean.CarInfo;
import com.sytavio.driver.components.personalcenter.bean.ChangeCarCheckResult;

import app.ui.dialog.MessageDialog;

import app.binding.FilterTabsBinding;

import app.vehicle.ui.VehicleInfoFragment;
import fragments.VehicleMaterielFragment;
import app.vehicle.ui.VehiclePhotoFragment;

import java.util.List;

import app.util.LogUtils;
import app.util.ToastUtils;
import app.util.RxLifecycle;
import app.util.UserSession;
import app.util.StringUtils;
import app.util.ClickThrottle;

import base.BaseActivity2;

import network.ApiClient;
import observer.ApiObserver;
import response.ApiResponse;
import driverapi.DriverApi;

public class VehicleInfoActivity extends BaseActivity2 implements View.OnClickListener {

    private FilterTabsBinding binding = null;
    /**
     * Holds the fragment now visible. It is null until the first tab is selected, so the first
     * switch has nothing to hide.
     */
    private Fragment currentFragment = null;

    private VehicleInfoFragment basicFragment = null;
    private VehicleMaterielFragment materielFragment = null;
    private VehiclePhotoFragment verifyFragment = null;

    private CarInfo carInfo = null;
    /**
     * Holds the car number given by startWithCarNumber. setCarInfo clears it when a loaded car
     * carries a different number.
     */
    private String carNumber = null;

    /**
     * Is true while an edit is in progress. onClick then ignores tab taps and onBackPressed asks
     * before leaving.
     */
    private boolean changing = false;

    public static void start(Context context) {
        // Tab 1 is the basic info tab.
        startWithTab(context, 1);
    }

    /**
     * Valid tab values are 1 for info, 2 for material and 3 for verify. Any other value leaves
     * every fragment hidden.
     */
    public static void startWithTab(Context context, int tab) {
        Intent intent = new Intent(context, VehicleInfoActivity.class);
        intent.putExtra("tab", tab);
        context.startActivity(intent);
    }

    /**
     * Sets no tab extra, so showCarInfo falls back to tab 1.
     */
    public static void startWithCarNumber(Context context, String carNumber) {
        Intent intent = new Intent(context, VehicleInfoActivity.class);
        intent.putExtra("car_number", carNumber);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = FilterTabsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setTitle(R.string.vehicle_info);

        FragmentManager fm = getSupportFragmentManager();
        // Drop fragments restored by the system; they are created again once the car info is known
        if (savedInstanceState != null) {
            List<Fragment> fragments = fm.getFragments();
            if (!fragments.isEmpty()) {
                FragmentTransaction transaction = fm.beginTransaction();
                for (Fragment fragment : fragments) {
                    transaction.remove(fragment);
                }
                transaction.commitAllowingStateLoss();
            }
        }

        carNumber = getIntent().getStringExtra("car_number");
        // Without a car number, the car list is fetched. With one, an empty CarInfo builds the
        // tabs at once and keeps the number in carNumber for getCarNumber.
        if (TextUtils.isEmpty(carNumber)) {
            loadCarInfo();
        } else {
            showCarInfo(new CarInfo());
        }
    }

    @Override
    protected void onRefresh() {
        // Skips the check while the car is an empty CarInfo, for example after an empty car list
        // or a start by car number.
        if (carInfo != null && !TextUtils.isEmpty(carInfo.getCarNum())) {
            checkChangeCar();
        }
    }

    /**
     * Asks the server about work tied to the current car. Any waybill in process blocks the change
     * with a toast. Otherwise, unsigned waybills and unfinished tasks are listed in a warning
     * dialog before reopening. With none of these, the activity reopens directly.
     */
    private void checkChangeCar() {
        ApiClient.create(DriverApi.class).getProcessWaybill(carInfo.getCarId())
                .compose(RxLifecycle.applySchedulers())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<ChangeCarCheckResult>(this) {
                    @Override
                    protected void onSuccess(ApiResponse<ChangeCarCheckResult> response) {
                        ChangeCarCheckResult data = response.getData();
                        // With no data, nothing is shown and the activity is not reopened.
                        if (data == null) {
                            return;
                        }
                        if (data.getProcessWaybill() != null && !data.getProcessWaybill().isEmpty()) {
                            ToastUtils.showShortRes(R.string.change_car_fail_tips);
                            return;
                        }
                        // For example, unsigned waybills A and B plus unfinished task T produce
                        // the unsigned-waybill text for "A，B", then "；", then the unfinished-task
                        // text for "T".
                        StringBuilder waybillFileName = new StringBuilder();
                        if (data.getInitWaybill() != null && !data.getInitWaybill().isEmpty()) {
                            waybillFileName.append(getString(R.string.not_sign_driver_waybill, StringUtils.join("，", data.getInitWaybill())));
                        }
                        if (data.getStartingTask() != null && !data.getStartingTask().isEmpty()) {
                            if (waybillFileName.length() > 0) {
                                waybillFileName.append("；");
                            }
                            waybillFileName.append(getString(R.string.not_complete_driver_task, StringUtils.join("，", data.getStartingTask())));
                        }
                        if (waybillFileName.length() > 0) {
                            new MessageDialog.Builder(VehicleInfoActivity.this)
                                    .setIcon(R.drawable.ic_dialog_alert)
                                    .setTitle(R.string.tips)
                                    .setMessage(getString(R.string.change_car_warning_tips, waybillFileName.toString()))
                                    .setNegativeButton(R.string.cancel, null)
                                    .setPositiveButton(R.string.wl_continue, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            reopenWithCarNumber();
                                        }
                                    })
                                    .show();
                        } else {
                            reopenWithCarNumber();
                        }
                    }
                });
    }

    /**
     * Starts a new instance keyed by the car number and finishes this one. The new screen
     * therefore takes the car-number branch of onCreate instead of fetching the car list.
     */
    private void reopenWithCarNumber() {
        startWithCarNumber(VehicleInfoActivity.this, carInfo.getCarNum());
        finish();
    }

    private void loadCarInfo() {
        ApiClient.create(DriverApi.class).getCars()
                .compose(RxLifecycle.applySchedulers())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<ListData<CarInfo>>(this) {
                    @Override
                    protected void onError(ResponseException e) {
                        // The dialog is not cancelable, so the user must either retry the fetch or
                        // close the activity.
                        new MessageDialog.Builder(VehicleInfoActivity.this)
                                .setTitle(R.string.vehicle_info_load_error_title)
                                .setMessage(e.getMsg())
                                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                                    finish();
                                })
                                .setPositiveButton(R.string.retry, (dialog, which) -> {
                                    loadCarInfo();
                                })
                                .setCancelable(false)
                                .show();
                    }

                    @Override
                    protected void onSuccess(ApiResponse<ListData<CarInfo>> response) {
                        // Uses the first car in the list. A null or empty list gives an empty
                        // CarInfo, so the tabs still appear.
                        CarInfo carInfo = response.getData() != null && response.getData().getList() != null
                                && !response.getData().getList().isEmpty()
                                ? response.getData().getList().get(0)
                                : new CarInfo();
                        showCarInfo(carInfo);
                    }
                });
    }

    private void showCarInfo(CarInfo carInfo) {
        // setCarInfo must run before initFragments, so carInfo is set when the fragments are
        // built. selectTab must run after initFragments, because it needs the fragment fields.
        setCarInfo(carInfo);
        int tab = getIntent().getIntExtra("tab", 1);
        initFragments();
        selectTab(tab);
    }

    private void selectTab(int tab) {
        switch (tab) {
            case 1:
                selectInfoTab();
                break;
            case 2:
                selectStickerTab();
                break;
            case 3:
                selectVerifyTab();
                break;
        }
    }

    /**
     * Adds all three fragments hidden, each in its own transaction. After that, switchFragment
     * only toggles visibility, so each fragment keeps its views and state between tab switches.
     */
    private void initFragments() {
        binding.tabOne.setOnClickListener(this);
        binding.tabTwo.setOnClickListener(this);
        binding.tabThree.setOnClickListener(this);

        FragmentManager fm = getSupportFragmentManager();

        basicFragment = new VehicleInfoFragment();
        materielFragment = new VehicleMaterielFragment();
        verifyFragment = new VehiclePhotoFragment();

        fm.beginTransaction().add(R.id.fragment_container_view, basicFragment)
                .hide(basicFragment).commitAllowingStateLoss();
        fm.beginTransaction().add(R.id.fragment_container_view, materielFragment)
                .hide(materielFragment).commitAllowingStateLoss();
        fm.beginTransaction().add(R.id.fragment_container_view, verifyFragment)
                .hide(verifyFragment).commitAllowingStateLoss();
    }

    private void selectInfoTab() {
        binding.tabOne.setChecked(true);
        binding.tabThree.setChecked(false);
        binding.tabTwo.setChecked(false);
        switchFragment(basicFragment);
    }

    private void switchFragment(Fragment provided) {
        // Does nothing when the requested fragment is already visible. This avoids an empty
        // transaction on repeated taps.
        if (currentFragment == provided) {
            return;
        }
        // Hiding the old fragment and showing the new one in one transaction keeps exactly one tab
        // visible.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (provided != null) {
            transaction.show(provided);
        }
        transaction.commitAllowingStateLoss();
        currentFragment = provided;
    }

    /**
     * Shows the notice only when all of these hold: the user's driver type is not 200, the user is
     * not cooperative, the car has a number, and none of the basic, extra or photo verify statuses
     * equals 2. For example, a basic status of 2 alone hides the notice. Without a logged-in user,
     * nothing changes.
     */
    private void checkVerifyState() {
        User user = UserSession.getInstance().getUser();
        if (user == null) {
            return;
        }
        boolean photoCheckNeeded = user.getDriverType() != 200
                && !user.isCooperate();
        boolean photoCheckNotFinished = !TextUtils.isEmpty(carInfo.getCarNum())
                                        && carInfo.getBasicVerifyStatus() != 2
                                        && carInfo.getExtraVerifyStatus() != 2
                                        && carInfo.getPhotoVerifyStatus() != 2;
        boolean showTips = photoCheckNeeded && photoCheckNotFinished;
        if (showTips) {
            showNotice(R.string.vehicle_info_page_notice_text);
        } else {
            noticeView.setVisibility(View.GONE);
        }
    }

    public CarInfo getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(CarInfo carInfo) {
        // A null car is ignored, so the previous carInfo and carNumber stay as they were.
        if (carInfo != null) {
            this.carInfo = carInfo;
            // For example, starting with "A" and then loading a car numbered "B" clears carNumber.
            // An empty number, as in a new CarInfo, leaves it unchanged.
            if (!TextUtils.isEmpty(carNumber)
                    && !TextUtils.isEmpty(carInfo.getCarNum())
                    && !TextUtils.equals(carNumber, carInfo.getCarNum())) {
                carNumber = null;
            }
            checkVerifyState();
        }
    }

    public String getCarNumber() {
        return carNumber;
    }

    public boolean isChanging() {
        return changing;
    }

    /**
     * Disables only tabs one and two. Tab three stays enabled, but onClick still returns early
     * while changing is true.
     */
    public void setChanging(boolean changing) {
        this.changing = changing;
        binding.tabOne.setEnabled(!changing);
        binding.tabTwo.setEnabled(!changing);
    }

    /**
     * Needs initFragments to have run first, or materielFragment is still null.
     */
    public void refreshMaterielTab() {
        materielFragment.onCarInfoChanged(carInfo);
    }

    /**
     * Needs initFragments to have run first, or verifyFragment is still null.
     */
    public void refreshVerifyTab() {
        verifyFragment.onCarInfoChanged(carInfo);
    }

    public void selectStickerTab() {
        // Driver type 300 combined with a basic verify status of 1 is refused with a toast, and
        // the current tab stays.
        boolean restrictedDriverType = UserSession.getInstance().getUser().getDriverType() == 300;
        if (restrictedDriverType
                && carInfo.getBasicVerifyStatus() == 1) {
            ToastUtils.showShortRes(R.string.car_verify_issued_not_supported_action_hint);
            return;
        }
        binding.tabOne.setChecked(false);
        binding.tabThree.setChecked(false);
        binding.tabTwo.setChecked(true);
        switchFragment(materielFragment);
    }

    public void selectVerifyTab() {
        // Opens the verify tab only when the basic verify status is 2 or 3. Any other status shows
        // a toast and keeps the current tab.
        if (carInfo.getBasicVerifyStatus() != 2
                && carInfo.getBasicVerifyStatus() != 3) {
            ToastUtils.showShortRes(R.string.car_verify_issued_not_supported_action_hint);
            return;
        }
        binding.tabOne.setChecked(false);
        binding.tabThree.setChecked(true);
        binding.tabTwo.setChecked(false);
        switchFragment(verifyFragment);
    }

    @Override
    public void onBackPressed() {
        // While changing, back finishes the activity only after the user confirms. Otherwise,
        // normal back handling applies.
        if (changing) {
            new MessageDialog.Builder(this)
                    .setIcon(R.drawable.ic_dialog_alert)
                    .setTitle(R.string.info_changing_confirm_quit_title)
                    .setMessage(R.string.info_changing_confirm_quit_message)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.wl_continue, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // The throttle is checked first, so a rejected rapid tap does nothing, not even logging.
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        LogUtils.logVerbose("isChanging = " + isChanging());
        if (isChanging()) {
            return;
        }
        if (view == binding.tabTwo) {
            selectStickerTab();
        } else if (view == binding.tabOne) {
            selectInfoTab();
        } else if (view == binding.tabThree) {
            selectVerifyTab();
        }
    }
}
