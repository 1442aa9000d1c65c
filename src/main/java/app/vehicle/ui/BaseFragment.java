/*
 * Base class for vehicle-information fragments that read and write car data through the hosting
 * VehicleInfoActivity and need picker, dialog and photo helpers. Each accessor acts only when
 * getActivity() is a VehicleInfoActivity; otherwise it returns null or false, or does nothing.
 * showDatePicker builds a custom-layout time picker and keeps it in presenter, which the shared
 * click listener dismisses and clears. The confirm dialogs switch the activity into changing mode
 * and then call onCarInfoChanged, which subclasses override. Views are bound with ButterKnife in
 * onViewCreated.
 */
package app.vehicle.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.faceverify.PickerHelper;
import app.ui.dialog.MessageDialog;
import app.util.ClickThrottle;
import app.util.DateUtils;

import com.sytavio.driver.R;
import com.sytavio.driver.common.utils.ImageLoader;
import com.sytavio.driver.components.common.ui.PhotoBrowseActivity;
import com.sytavio.driver.components.common.ui.PickPhotoActivity;
import com.sytavio.driver.components.personalcenter.bean.CarInfo;
import com.sytavio.driver.components.personalcenter.vehicle.VehicleInfoActivity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.arch.core.util.Function;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

/**
 * 车辆信息基础Fragment
 */
public abstract class BaseFragment extends base.BaseFragment {
    /**
     * The date picker now shown, or null. showDatePicker sets it and clickListener clears it, so
     * clicks after dismissal do nothing.
     */
    private TimePickerView presenter;
    /**
     * Shared by the views of the custom date-picker layout.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Throttled clicks return before any state changes.
            if(!ClickThrottle.isClickAllowed()){
                return;
            }
            if(presenter == null) return;
            int id = v.getId();
            switch (id) {
                case R.id.tv_cancel:
                    ((TextView) getView().findViewById((int)v.getTag())).setText(R.string.date_default_text);
                    break;
                case R.id.tv_finish:
                    // Makes the picker report its current selection to the OnTimeSelectListener,
                    // which writes the formatted date.
                    presenter.returnData();
                    break;
            }
            // Any click that passes the throttle closes and forgets the picker, including a tap on
            // tv_time_select, which matches no case.
            presenter.dismiss();
            presenter = null;
        }
    };

    /**
     * 设置修改的车辆信息
     *
     * @param car 车辆信息
     */
    protected void notifyCarInfo(CarInfo car) {
        // Does nothing when the fragment is detached, because a null activity fails instanceof.
        if(this.getActivity() instanceof VehicleInfoActivity){
            VehicleInfoActivity activity = (VehicleInfoActivity) this.getActivity();
            activity.setCarInfo(car);
        }
    }

    /**
     * 设置修改车辆标识
     *
     * @param changing 是否修改车辆信息
     */
    protected void setActivityFlag(boolean changing) {
        if(this.getActivity() instanceof VehicleInfoActivity){
            VehicleInfoActivity activity = (VehicleInfoActivity) this.getActivity();
            activity.setChanging(changing);
        }
    }

    /**
     * 弹出修改车辆确认删除
     */
    protected void showConfirmDialog() {
        // The positive button is Cancel and has no action; the negative "entry" button confirms.
        new MessageDialog.Builder(getActivity())
                .setIconId(R.drawable.dialog_warning)
                .setTitleRes(R.string.confirm_and_delete_cars)
                .setMessage(R.string.change_car_tip)
                .setPositiveButtonRes(R.string.cancel, null)
                .setNegativeButtonRes(R.string.entry, (dialog, which) -> {
                    // Changing mode is set before notifying, so an override of onCarInfoChanged
                    // already sees isEditable() as true.
                    setActivityFlag(true);
                    onCarInfoChanged(getCarInfo());
                })
                .create().show();
    }

    /**
     * 显示选择选项器
     *
     * @param descView 选项回显id
     * @param title    标题
     * @param callback 选项回调
     * @param items    选项
     * @param selected 选择索引
     */
    protected void showOptionPicker(TextView descView, String title, Function<Integer, Void> callback, final List<String> items, int selected) {
        OptionsPickerView picker = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes items: the chosen text is shown in descView, then the index
                // goes to callback, and callback's return value is ignored.
                String tx = items.get(options1);
                descView.setText(tx);
                callback.apply(options1);
            }
        })
                .setTitleText(title)
                .setSelectOptions(selected)
                .isDialog(true)
                .build();
        picker.setPicker(items);
        PickerHelper.show(picker);
        picker.show();
    }

    /**
     * 显示时间选择器
     *
     * @param descView   时间回显控件
     * @param title      时间标题
     * @param dateFormat 时间格式
     */
    protected void showDatePicker(TextView descView, String title, SimpleDateFormat dateFormat) {
        TimePickerBuilder builder = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Uses the same format that is later parsed to preselect, so a chosen date can be
                // read back.
                descView.setText(dateFormat.format(date));
            }
        }).setLayoutRes(R.layout.pickerview_time, new CustomListener() {
            @Override
            public void customLayout(View v) {
                //自定义布局中的控件初始化及事件处理
                TextView tvTime = v.findViewById(R.id.tv_time_select);
                final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                final TextView tvToday = v.findViewById(R.id.tv_today);
                final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                // The tv_today view shows the caller's title.
                tvToday.setText(title);
                tvTime.setOnClickListener(clickListener);
                tvSubmit.setOnClickListener(clickListener);
                // Cancel is hidden, so only the finish and time views are wired to clickListener.
                tvCancel.setVisibility(View.GONE);
            }
        }).isDialog(true);

        // Year and month always show, the day shows only when the format contains dd, and time
        // fields never show; with yyyy-MM, only year and month appear.
        builder.setType(new boolean[]{true, true, dateFormat.toPattern().contains("dd"), false, false, false})
                .isCenterLabel(false);

        // Preselects the date already shown in descView; empty text leaves the picker's default.
        String date = descView.getText().toString();
        if (!TextUtils.isEmpty(date)) {
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            //设置时间转换成Calendar
            try {
                Date dateTime = dateFormat.parse(date);
                if (null != dateTime) {
                    calendar.setTime(dateTime);
                }
                // If parsing throws, setDate is skipped and the picker opens at its default.
                builder.setDate(calendar);
            } catch (ParseException e) {
            }
        }
        // Stored so clickListener can return data from it and dismiss it.
        presenter = builder.build();
        PickerHelper.show(presenter);
        presenter.show();
    }

    /**
     * 显示修订提示
     */
    protected void showConfirmTip() {
        // Same confirm flow as showConfirmDialog, with a message but no title.
        new MessageDialog.Builder(getActivity())
                .setIconId(R.drawable.dialog_warning)
                .setMessage(R.string.confirm_edit_car)
                .setPositiveButtonRes(R.string.cancel, null)
                .setNegativeButtonRes(R.string.entry, (dialog, which) -> {
                    // Same effect as the showConfirmDialog confirm: edit mode first, then the
                    // callback.
                    setActivityFlag(true);
                    onCarInfoChanged(getCarInfo());
                })
                .show();
    }

    /**
     * 获取车辆信息
     *
     * @return 车辆信息
     */
    protected CarInfo getCarInfo() {
        // Null when the host is not a VehicleInfoActivity, so callers must handle null.
        if(this.getActivity() instanceof VehicleInfoActivity){
            VehicleInfoActivity activity = (VehicleInfoActivity) this.getActivity();
            return activity.getCarInfo();
        }
        return null;
    }

    /**
     * 获取车辆编号
     *
     * @return 车辆编号
     */
    protected String getVehicleText() {
        if(this.getActivity() instanceof VehicleInfoActivity){
            VehicleInfoActivity activity = (VehicleInfoActivity) this.getActivity();
            return activity.getCarNumber();
        }
        return null;
    }

    /**
     * 车辆是否可编辑
     *
     * @return true 可编辑
     */
    protected boolean isEditable() {
        if(this.getActivity() instanceof VehicleInfoActivity){
            VehicleInfoActivity activity = (VehicleInfoActivity) this.getActivity();
            return activity.isChanging();
        }
        return false;
    }

    /**
     * 从本地选择照片
     *
     * @param requestCode 请求码
     * @param count       选择最大数量
     */
    protected void pickPhoto(int requestCode, int count, boolean isShowCamera, boolean isPreview) {
        // The scene is always certification, whatever the caller.
        String scene = "certification";
        PickPhotoActivity.start(this, new PickPhotoActivity.Options.Builder().setScene(scene)
                .setMaxCount(count).setShowCamera(isShowCamera).setPreview(isPreview).build(), requestCode);
    }

    protected void putIfNotNull(Map<String, Object> params, Object city, Object cityName, String key) {
        // Adds cityName under key only when it is non-null; otherwise params is left unchanged.
        if (cityName != null) {
            params.put(key, cityName);
        }
    }

    /**
     * 车辆信息改变回调
     */
    public void onCarInfoChanged(CarInfo info) {

    }

    protected boolean hasVehicleText() {
        // False for null or empty text, which includes the case where the host is not a
        // VehicleInfoActivity.
        return !TextUtils.isEmpty(getVehicleText());
    }

    protected void pickPhotoDefault(int requestCode, int count) {
        // Defaults: no camera entry and no preview.
        pickPhoto(requestCode, count, false, false);
    }

    protected void loadImage(ImageView view, String url) {
        ImageLoader.loadUrl(getActivity(), url, view);
    }

    protected void showDate(TextView descView, String title) {
        // The pattern contains dd, so the day column is shown.
        showDatePicker(descView, title, DateUtils.createFormat("yyyy-MM-dd"));
    }

    protected String filterZero(String s) {
        // Only the exact string "0" becomes null; null and other strings such as "00" pass
        // through.
        return TextUtils.equals(s, "0") ? null : s;
    }

    protected void browsePhoto(String url) {
        PhotoBrowseActivity.start(getActivity(), url);
    }

    /**
     * 旧版车辆页（VehicleBasicFragment、VehicleExtraFragment）的视图由 ButterKnife 按其 _ViewBinding 绑定
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ButterKnife fills the subclass's annotated view fields from this view; they are unset
        // before this call.
        ButterKnife.bind(this, view);
    }
}
