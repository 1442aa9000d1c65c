/*
 * Shows the signed-in driver's profile screen: bindUser reads the User held by UserSession and
 * fills in the name, rating, carrier card, status texts and license icons, and decides which rows
 * are visible or enabled. It runs once in onActivityCreated after the click listeners are set. It
 * runs again on each UserInfoUpdatedEvent, which the fragment receives only between onStart and
 * onStop. onResume and onHiddenChanged start UserInfoService to refresh the user, and both use
 * lastResumeTime so that showing the fragment again within a minute does not refresh a second
 * time. All row taps go through one onClick, which opens the matching screen, dials a number or,
 * for unbinding a car, shows a confirmation dialog.
 */
package profile;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.sytavio.android.net.ResponseException;
import com.sytavio.driver.common.utils.ImageLoader;
import com.sytavio.driver.components.account.bean.Carrier;
import com.sytavio.driver.components.account.bean.Grade;
import com.sytavio.driver.components.account.bean.User;
import com.sytavio.driver.components.common.ui.PhotoBrowseActivity;
import com.sytavio.driver.components.common.ui.WebViewActivity;
import com.sytavio.driver.components.personalcenter.ProtocolListActivity;
import com.sytavio.driver.components.personalcenter.SettingActivity;
import com.sytavio.driver.components.personalcenter.bean.CarInfo;
import com.sytavio.driver.components.personalcenter.carrental.CarRentalBillListActivity;
import com.sytavio.driver.components.personalcenter.complaint.ComplaintEditActivity;
import com.sytavio.driver.components.personalcenter.finance.FinanceInfoActivity;
import com.sytavio.driver.components.personalcenter.materiel.MaterielManageActivity;
import com.sytavio.driver.components.personalcenter.personalinfo.PerfectInfoActivity;
import com.sytavio.driver.components.personalcenter.vehicle.VehicleInfoActivity;
import com.sytavio.driver.components.thirdparty.bean.zhaoyouwang.LoginResponse;
import com.sytavio.driver.service.UserInfoService;

import observer.ApiObserver;
import response.ApiResponse;

import app.binding.DriverProfileBinding;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.config.ServerConfig;

import event.UserInfoUpdatedEvent;

import api.ProfileApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.ClickThrottle;
import app.util.ResourceUtils;
import app.util.RxLifecycle;
import app.util.SystemUtils;
import app.util.DateUtils;
import app.util.ToastUtils;
import app.util.UserSession;

import base.BaseBindingFragment;

import network.ApiClient;

import app.ui.dialog.MessageDialog;
import com.sytavio.driver.R;

public class DriverProfileFragment extends BaseBindingFragment implements View.OnClickListener {
    /**
     * Set in getBinding; every other method reads its views through this field and expects it to
     * be set already.
     */
    private DriverProfileBinding binding;

    /**
     * Wall-clock time in milliseconds of the last refresh started from onResume or
     * onHiddenChanged; onHiddenChanged compares against it to space out refreshes.
     */
    private long lastResumeTime;

    @Override
    protected ViewBinding getBinding() {
        binding = DriverProfileBinding.inflate(getLayoutInflater());
        return binding;
    }

    /**
     * Copies the cached session user into the views; with no user it returns and leaves the views
     * as they were. It is called again after each update, and each view is rewritten from the
     * current user.
     */
    private void bindUser() {
        User user = UserSession.getInstance().getUser();
        if (user == null) {
            return;
        }
        binding.tvName.setText(user.getName());
        binding.tvMobile.setText(user.getMobile());
        // 司机评级
        Grade grade = user.getDriverGradeRank();
        // A missing grade falls back to zero stars instead of keeping the previous rating.
        int rankLevel = 0;
        if (grade != null) {
            rankLevel = grade.getDriverRank();
        }

        binding.rbDriverRank.setRating(rankLevel);

        String avatar = user.getAvatar();
        loadAvatar(avatar);

        Carrier carrier = user.getCarrier();
        showCarrier(carrier);

        // 待确认账单
        if (user.getHasWaitConfirmBills() == 1) {
            binding.viewWaitConfirmBills.setVisibility(View.VISIBLE);
        } else {
            binding.viewWaitConfirmBills.setVisibility(View.GONE);
        }

        // 信息认证
        int infoVerifyStatus = user.getInfoVerifyStatus();
        String infoVerifyStatusDisplay = user.getInfoVerifyStatusDisplay();
        showVerifyStatus(infoVerifyStatus, infoVerifyStatusDisplay);

        // 车辆状态
        String carStatusDisplay = user.getCarStatusDisplay();
        showCarStatus(carStatusDisplay);

        // 证件到期
        String driverLicenseExpireDisplay = user.getDriverLicenseExpireDisplay();
        showLicenseIcon(binding.ivDriverLicenseExpire, driverLicenseExpireDisplay);

        String carLicenseExpireDisplay = user.getCarLicenseExpireDisplay();
        showLicenseIcon(binding.ivCarLicenseExpire, carLicenseExpireDisplay);

        // Driver type 300, or a bound-car status of 1, enables the car status text and the
        // vehicle-info row; otherwise both are disabled, which stops their click listeners from
        // firing.
        boolean hasBoundDriver = user.getDriverType() == 300
                || user.getHasBoundCarStatus() == 1;
        binding.tvCarStatus.setEnabled(hasBoundDriver);
        binding.layoutVehicleInfo.setEnabled(hasBoundDriver);

        // 合作金融到期时间
        binding.tvCooperateFinanceExpire.setText(user.getCooperateFinanceExpireDisplay());

        // Types 100 and 200 hide the materiel row and its divider, and every other type shows
        // them; type 100 alone also shows the unbind-car row and its divider.
        boolean driver = user.getDriverType() == 100
                || (user.getDriverType() == 200);
        binding.layoutMateriel.setVisibility(driver ? View.GONE : View.VISIBLE);
        binding.lineMateriel.setVisibility(driver ? View.GONE : View.VISIBLE);
        boolean unbind = user.getDriverType() == 100;
        binding.layoutUnbindCar.setVisibility(unbind ? View.VISIBLE : View.GONE);
        binding.lineUnbindCar.setVisibility(unbind ? View.VISIBLE : View.GONE);
    }

    /**
     * Loads the avatar URL into the avatar view with circle cropping; the URL is passed to
     * ImageLoader as it is.
     */
    private void loadAvatar(String avatar) {
        ImageLoader.ImageOptions options = ImageLoader.ImageOptions.create();
        options.setCircleCrop(true);
        ImageLoader.loadUrlWithOptions(getActivity(), avatar, binding.ivAvatar, options);
    }

    /**
     * Orange is used only when the text equals one of the three localized statuses (reviewing,
     * pending, to complete); empty or any other text is gray. The text is then shown with its
     * digits highlighted.
     */
    private void showCarStatus(String carStatusDisplay) {
        if (TextUtils.isEmpty(carStatusDisplay)
                || !(carStatusDisplay.equals(getString(R.string.car_status_reviewing))
                || carStatusDisplay.equals(getString(R.string.car_status_pending))
                || carStatusDisplay.equals(getString(R.string.car_status_to_complete)))) {
            binding.tvCarStatus.setTextColor(ResourceUtils.getColor(R.color.text_secondary_gray));
        } else {
            binding.tvCarStatus.setTextColor(ResourceUtils.getColor(R.color.text_orange));
        }
        binding.tvCarStatus.setText(highlightDigits(carStatusDisplay));
    }

    /**
     * With no carrier the whole carrier card is hidden; otherwise its three lines are filled from
     * format strings and the card is made visible again, so a later user who has a carrier shows
     * it once more.
     */
    private void showCarrier(Carrier carrier) {
        if (carrier == null) {
            binding.layoutCarrier.setVisibility(View.GONE);
            return;
        }

        binding.tvCarrierName.setText(ResourceUtils.getFormattedString(R.string.carrier_name_format, carrier.getCarrierName()));
        binding.tvCarrierContact.setText(ResourceUtils.getFormattedString(R.string.carrier_contact_format, carrier.getContactName()));
        binding.tvJoinTime.setText(ResourceUtils.getFormattedString(R.string.carrier_join_time_format, DateUtils.getDatePart(carrier.getJoinTime())));
        binding.layoutCarrier.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the icon when there is no expiry text. Text equal to the expired or about-to-expire
     * string selects the matching drawable; any other non-empty text still shows the icon with
     * whatever image it already holds.
     */
    private void showLicenseIcon(ImageView licenseIcon, String licenseExpireDisplay) {
        if (TextUtils.isEmpty(licenseExpireDisplay)) {
            licenseIcon.setVisibility(View.GONE);
        } else {
            if (licenseExpireDisplay.equals(getString(R.string.license_expired))) {
                licenseIcon.setImageResource(R.drawable.icon_license_expired);
            } else if (licenseExpireDisplay.equals(getString(R.string.license_about_to_expire))) {
                licenseIcon.setImageResource(R.drawable.icon_license_expiring);
            }
            licenseIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Statuses 1, 4 and 5 get the warning color and all others get gray; the view shows the
     * display string, not the number, with its digits highlighted.
     */
    private void showVerifyStatus(int infoVerifyStatus, String infoVerifyStatusDisplay) {
        if (infoVerifyStatus == 1
                || infoVerifyStatus == 5
                || infoVerifyStatus == 4) {
            binding.tvVerifyStatus.setTextColor(ResourceUtils.getColor(R.color.color_warning));
        } else {
            binding.tvVerifyStatus.setTextColor(ResourceUtils.getColor(R.color.text_secondary_gray));
        }
        binding.tvVerifyStatus.setText(highlightDigits(infoVerifyStatusDisplay));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once per activity creation; later user changes reach the views through
        // userInfoUpdated instead.
        bindClickListeners();
        bindUser();
    }

    private void bindClickListeners() {
        // The service phone text comes from an HTML string resource, so its markup renders as
        // styled text.
        binding.tvServicePhone.setText(Html.fromHtml(getString(R.string.service_phone_html)));
        binding.tvCarrierContact.setOnClickListener(this::onClick);
        binding.layoutSetting.setOnClickListener(this);
        binding.layoutFinance.setOnClickListener(this);
        binding.layoutVehicleInfo.setOnClickListener(this);
        binding.layoutCarRentalBill.setOnClickListener(this);
        binding.layoutPerfectInfo.setOnClickListener(this);
        binding.ivAvatar.setOnClickListener(this);
        binding.layoutMateriel.setOnClickListener(this);
        binding.layoutUnbindCar.setOnClickListener(this);
        binding.layoutProtocol.setOnClickListener(this);
        binding.layoutGuide.setOnClickListener(this);
        binding.layoutComplaint.setOnClickListener(this);
        binding.tvServicePhone.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Every branch sits behind the same ClickThrottle check, so a click that it rejects does
        // nothing at all.
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        // Branches compare the clicked view by identity against the binding's views; a view with
        // no matching branch does nothing.
        if (view == binding.layoutSetting) {
            startActivity(new Intent(requireActivity(), SettingActivity.class));
        } else if (view == binding.layoutFinance) {
            startActivity(new Intent(requireActivity(), FinanceInfoActivity.class));
        } else if (view == binding.layoutVehicleInfo) {
            VehicleInfoActivity.start(requireActivity());
        } else if (view == binding.layoutCarRentalBill) {
            CarRentalBillListActivity.start(requireActivity());
        } else if (view == binding.layoutPerfectInfo) {
            startActivity(new Intent(requireActivity(), PerfectInfoActivity.class));
        } else if (view == binding.ivAvatar) {
            // Reads the session user again at click time and does nothing if there is none.
            User user = UserSession.getInstance().getUser();
            if (user != null) {
                PhotoBrowseActivity.start(requireActivity(), user.getAvatar());
            }
        } else if (view == binding.layoutMateriel) {
            MaterielManageActivity.launch(requireActivity());
        } else if (view == binding.layoutProtocol) {
            openProtocolList();
        } else if (view == binding.layoutUnbindCar) {
            showUnbindDialog();
        } else if (view == binding.layoutGuide) {
            openHelpPage();
        } else if (view == binding.layoutComplaint) {
            ComplaintEditActivity.start(requireActivity());
        } else if (view == binding.tvServicePhone) {
            // Dials the service number stored in its own string resource, not the HTML text shown
            // in the view.
            SystemUtils.dialPhone(getString(R.string.service_phone_number));
        } else if (view == binding.tvCarrierContact) {
            // Dials only when the user, the carrier and the contact phone are all present.
            User user = UserSession.getInstance().getUser();
            if (user != null && user.getCarrier() != null && user.getCarrier().getContactPhone() != null) {
                SystemUtils.dialPhone(user.getCarrier().getContactPhone());
            }
        }
    }


    private void openProtocolList() {
        Intent intent = new Intent(getActivity(), ProtocolListActivity.class);
        startActivity(intent);
    }

    private void openHelpPage() {
        WebViewActivity.launchUrl(getActivity(), getString(R.string.help_center_title),
                ServerConfig.getGuideUrl());
    }

    /**
     * Requests a login from ProfileApi, then opens the returned H5 address in a WebView titled
     * with the driver home string. The request uses RxLifecycle.applySchedulers and is bound with
     * bindAutoDispose; a failure shows the server message as a short toast.
     */
    private void openH5Page() {
        ApiClient.create(ProfileApi.class).login()
                .compose(RxLifecycle.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new ApiObserver<LoginResponse>() {

                    @Override
                    protected void onSuccess(ApiResponse<LoginResponse> loginResponse) {
                        String h5Address = loginResponse.getData().getReqestH5Address();
                        WebViewActivity.launchUrl(getActivity(), getString(R.string.driver_home_title),
                                h5Address);
                    }

                    @Override
                    protected void onFailure(ResponseException e) {
                        ToastUtils.showShort(e.getMsg());
                    }
                });
    }

    /**
     * Handler for the cancel button; it only closes the dialog.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Handler for the unbind dialog's confirm button: it starts the H5 login request and then
     * closes the dialog, so the request goes on after the dialog is gone.
     */
    private void confirmAction(DialogInterface dialog, int which) {
        openH5Page();
        dialog.dismiss();
    }

    /**
     * 标记字符串中的数字
     */
    private CharSequence highlightDigits(String source) {
        // Empty or null input returns null, which the callers pass straight to setText.
        if (TextUtils.isEmpty(source)) {
            return null;
        }

        // The greedy leading .* backtracks only far enough to leave one digit, so group 1 holds
        // the last digit in the string; for "3 days left" it is "3", which gives begin 0 and end
        // 1.
        String pattern = "^.*(\\d+).*$";
        Matcher matcher = Pattern.compile(pattern).matcher(source);

        if (matcher.matches()) {
            String digits = matcher.group(1);
            if (!TextUtils.isEmpty(digits)) {
                // indexOf finds the first occurrence of the captured digits, and that position is
                // where the span starts.
                int begin = source.indexOf(digits);
                int end = begin + digits.length();
                SpannableString spannableString = new SpannableString(source);
                // Colors the characters from begin up to end minus one in the accent color.
                spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.accent_color)),
                        begin, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                return spannableString;
            }
        }

        // Text that has no digit is returned without styling.
        return source;
    }

    /**
     * Unbinding needs verify status 3 and at least one bound car; otherwise a toast gives the
     * reason and no dialog appears. Only the first bound car's number appears in the message.
     */
    private void showUnbindDialog() {
        User user = UserSession.getInstance().getUser();
        List<CarInfo> boundCars = user.getBoundCars();
        if (user.getInfoVerifyStatus() != 3) {
            ToastUtils.showShortRes(R.string.unbind_need_verified);
            return;
        }
        if (boundCars == null || boundCars.isEmpty()) {
            ToastUtils.showShortRes(R.string.no_bound_car);
            return;
        }
        CarInfo carInfo = boundCars.get(0);
        // The negative button carries the confirm label and runs confirmAction; the positive
        // button carries the cancel label and only dismisses.
        new MessageDialog.Builder(getActivity())
                .setIconId(R.drawable.icon_dialog_unbind_car)
                .setMessage(getString(R.string.unbind_car_confirm_title, carInfo.getCarNum()))
                .setNegativeButtonRes(R.string.dialog_confirm, this::confirmAction)
                .setPositiveButtonRes(R.string.cancel, DriverProfileFragment::dismissDialog)
                .show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first; it pairs with the unregister in onStop, so events arrive only while the fragment
        // is started.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userInfoUpdated(UserInfoUpdatedEvent event) {
        bindUser();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only while the fragment is visible; a hidden fragment refreshes later through
        // onHiddenChanged.
        if (!isHidden()) {
            lastResumeTime = System.currentTimeMillis();
            // 刷新用户信息
            UserInfoService.start(getActivity());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again while resumed, it refreshes only if more than 60 * 1000 = 60000 ms have
        // passed since the last refresh; shown again 45 s after onResume, nothing is started.
        if (!hidden && isResumed() && (System.currentTimeMillis() - lastResumeTime) > 60 * 1000) {
            lastResumeTime = System.currentTimeMillis();
            // 刷新用户信息
            UserInfoService.start(getActivity());
        }
    }
}
