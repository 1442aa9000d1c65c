/*
 * Shows a month calendar of the driver's waybills and lists the selected day's waybills below it.
 * Days whose attendance total is positive get their arrangement count as a red scheme, and
 * selecting such a day loads its waybills. start fetches the current month first and opens the
 * screen only on success, passing the map that onCreate requires. While a month is reloading,
 * monthLoading makes the selection listener ignore events, and the request's onFinish refreshes
 * the selected day afterwards. selectedCalendar is shared by the selection listener, the month
 * reload and onActivityResult, which reloads the day after request code 2 returns.
 */
package com.sytavio.driver.components.workbench;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ComponentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.sytavio.android.net.ResponseException;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.components.main.ui.MainActivity;
import com.sytavio.driver.components.workbench.bean.Attendance;
import com.sytavio.driver.components.workbench.bean.Work;
import com.sytavio.driver.components.workbench.order.OrderConfirmActivity;
import com.sytavio.driver.components.workbench.order.OrderListActivity;
import com.sytavio.driver.components.workbench.order.OrderReceiptPictureActivity;

import app.workbench.adapter.WorkAdapter2;

import app.api2.WaybillApi;

import base.BaseActivity3;

import app.binding.CalendarBinding;

import network.ApiClient;

import observer.ApiObserver;

import recycler.BaseRecyclerAdapter;

import response.ApiResponse;

import app.util.ClickThrottle;
import app.util.DateUtils;
import app.util.LogUtils;
import app.util.RxLifecycle;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.sytavio.driver.R;

/**
 * 工作日历
 */
public class WorkCalendarActivity extends BaseActivity3<CalendarBinding> implements View.OnClickListener {

    /**
     * 今天的年份
     */
    private int todayYear;
    /**
     * 今天的月份
     */
    private int todayMonth;
    /**
     * 今天（几号）
     */
    private int todayDay;
    protected TextView countText;
    protected CalendarView calendarView;
    protected RecyclerView recyclerView;
    private WorkAdapter2 workAdapter;
    /**
     * Day whose waybills are currently shown; reused by onActivityResult for request code 2.
     */
    private Calendar selectedCalendar;
    /**
     * True from onMonthChange until that month's attendance request finishes; while true, calendar
     * selections are not acted on.
     */
    private boolean monthLoading;

    private final CalendarView.OnCalendarSelectListener calendarSelectListener = new CalendarView.OnCalendarSelectListener() {
        @Override
        public void onCalendarSelect(Calendar calendar, boolean isClick) {
            LogUtils.logError("WorkCalendarActivity.onCalendarSelect: " + calendar.toString());
            // Selections fired while a month loads are dropped because that month's schemes are
            // not marked yet, so hasScheme would be wrong; loadAttendance's onFinish re-reads the
            // selection and refreshes it instead.
            if (!monthLoading) {
                // getWorkData在selectedCalendar变化后进行
                selectedCalendar = calendar;
                refreshWorkData(selectedCalendar);
            }
        }

        @Override
        public void onCalendarOutOfRange(Calendar calendar) {
        }
    };

    private final CalendarView.OnMonthChangeListener monthChangeListener = new CalendarView.OnMonthChangeListener() {
        @Override
        public void onMonthChange(int year, int month) {
            LogUtils.logError("WorkCalendarActivity.onMonthChange: " + month);
            // Set before the request starts so that selection callbacks raised by the month scroll
            // are ignored until the new schemes are in.
            monthLoading = true;
            updateMonthTitle(year, month);
            loadAttendance(year, month);
        }
    };

    private final WorkAdapter2.WorkActionListener workActionListener = new WorkAdapter2.WorkActionListener() {

        @Override
        public void onArrive(Work work) {
            // 上传签收单
            OrderReceiptPictureActivity.start(WorkCalendarActivity.this, work.getWaybillId(), 1);
        }

        @Override
        public void onReceipt(Work work, boolean complete) {
            ReceiptInfoActivity.start(WorkCalendarActivity.this, work.getWaybillId(), 1);
        }

        @Override
        public void onConfirm(Work work, boolean complete) {
            // Request code 2 makes onActivityResult reload the selected day's waybills; onPickup
            // uses the same code.
            OrderConfirmActivity.startFromActivity(WorkCalendarActivity.this,
                    work.getWaybillId(), work.getDealPriceDisplay(), complete, 2);
        }

        @Override
        public void onPickup(Work work) {
            OrderListActivity.start(WorkCalendarActivity.this, work.getWaybillId(), null, 2);
        }
    };

    private final BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View itemView, int adapterPosition) {
            Work work = workAdapter.getItem(adapterPosition);
            if (work == null) {
                return;
            }
            int status = work.getStatus();
            // Only items with status 10, 20 or 50 open the main screen on their waybill; taps on
            // other items do nothing.
            if (status == 10 || status == 50
                    || status == 20) {
                MainActivity.startWithWaybill(WorkCalendarActivity.this, work.getWaybillId());
            }
        }
    };

    /**
     * 标记出勤
     *
     * @param response 出勤数据
     */
    private void markAttendance(Map<String, Attendance> response) {
        // Builds one scheme entry per day, keyed by the Calendar's string form so the calendar
        // view can match it to a cell.
        Map<String, Calendar> data = new HashMap<>(response.size());
        // Keys need a four-digit year, then month and day of any digit count, separated by
        // hyphens; keys that do not match are skipped.
        Pattern pattern = Pattern.compile("^(\\d{4})-(\\d+)-(\\d+)$");
        for (Map.Entry<String, Attendance> entry : response.entrySet()) {
            Attendance attendance = entry.getValue();
            // Days with a total of zero or less get no mark, so refreshWorkData later shows them
            // as empty without a request.
            if (attendance.getAll() <= 0) {
                continue;
            }
            Calendar calendar = new Calendar();
            Matcher matcher = pattern.matcher(entry.getKey());
            if (matcher.find()) {
                // 把当天运单数量记录在scheme上面
                calendar.setYear(Integer.parseInt(matcher.group(1)));
                calendar.setMonth(Integer.parseInt(matcher.group(2)));
                calendar.setDay(Integer.parseInt(matcher.group(3)));
                // The arrangement count is stored as text; showWorks parses it back for the count
                // line, and refreshWorkData only checks that a scheme exists.
                calendar.setScheme(String.valueOf(attendance.getArrangement()));
                calendar.setSchemeColor(Color.RED);
                data.put(calendar.toString(), calendar);
            }
        }
        // When no day qualifies, addSchemeDate is not called.
        if (!data.isEmpty()) {
            calendarView.addSchemeDate(data);
        }
    }

    /**
     * 加载月度出勤
     *
     * @param year 年份
     * @param month 月份
     */
    private void loadAttendance(int year, int month) {
        ApiClient.create(WaybillApi.class)
                .getWaybillListByMonth(getString(R.string.month_query_format, year, month))
                .compose(RxLifecycle.applySchedulers())
                .as(getLifecycleOwner())
                .subscribe(new ApiObserver<Map<String, Attendance>>(this) {

                    @Override
                    protected void onFinish() {
                        // Clears the loading flag, then takes whatever day is selected in the new
                        // month, which may have changed while selections were ignored, and
                        // refreshes it.
                        super.onFinish();
                        monthLoading = false;
                        selectedCalendar = calendarView.getSelectedCalendar();
                        refreshWorkData(selectedCalendar);
                    }

                    @Override
                    protected void onSuccess(ApiResponse<Map<String, Attendance>> response) {
                        Map<String, Attendance> data = response.getData();
                        markAttendance(data);
                    }
                });
    }

    /**
     * 加载指定日期的运单
     *
     * @param calendar 日期
     */
    private void loadWorkData(Calendar calendar) {
        ApiClient.create(WaybillApi.class)
                .getWorkListByDay(getString(R.string.date_query_format, calendar.getYear(),
                        calendar.getMonth(), calendar.getDay()),
                        1)
                .compose(RxLifecycle.applySchedulers())
                .as(getLifecycleOwner())
                .subscribe(new ApiObserver<ListData<Work>>(this) {

                    @Override
                    protected void onError(ResponseException e) {
                        super.onError(e);
                        // On failure the list is emptied so that the previous day's waybills are
                        // not left on screen.
                        showWorks(null);
                    }

                    @Override
                    protected void onSuccess(ApiResponse<ListData<Work>> response) {
                        // The list may be null; showWorks treats null the same as empty.
                        List<Work> data = response.getData().getList();
                        showWorks(data);
                    }
                });
    }

    /**
     * 刷新选中日期的工作
     * @param calendar 日历
     */
    private void refreshWorkData(Calendar calendar) {
        LogUtils.logError("WorkCalendarActivity.getWorkData: " + calendar.toString());
        // Days without a scheme had no positive total, so the empty state is shown without
        // querying the server.
        if (calendar.hasScheme()) {
            loadWorkData(calendar);
        } else {
            showWorks(null);
        }
    }

    private void initViews() {
        countText = binding.dayText;
        recyclerView = binding.eventList;

        calendarView = binding.calendarView;
        calendarView.setWeekStarWithMon();
        calendarView.setOnlyCurrentMode();
        calendarView.setSelectDefaultMode();
        calendarView.setOnMonthChangeListener(monthChangeListener);
        calendarView.setOnCalendarSelectListener(calendarSelectListener);

        // 运单列表
        workAdapter = new WorkAdapter2(this, workActionListener);
        workAdapter.setOnItemClickListener(itemClickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(workAdapter);

        // Sets the title for the starting month; later month titles come from onMonthChange.
        updateMonthTitle(calendarView.getCurYear(), calendarView.getCurMonth());
        binding.todayImage.setOnClickListener(this);
        binding.nextImage.setOnClickListener(this);
        binding.backImage.setOnClickListener(this);
    }

    // 显示该日期下面的运单列表
    private void showWorks(List<Work> data) {
        // The null or empty case clears the adapter, hides the count line and shows weekLayout as
        // the no-record placeholder.
        if (data == null || data.isEmpty()) {
            workAdapter.clear();
            countText.setVisibility(View.GONE);
            // 显示暂无记录
            binding.weekLayout.setVisibility(View.VISIBLE);
        } else {
            workAdapter.setData(data);
            // Reads the view's current selection rather than taking a calendar argument, so the
            // count always follows the highlighted day.
            Calendar selectedCalendar = calendarView.getSelectedCalendar();
            int count = 0;
            if (selectedCalendar.hasScheme()) {
                try {
                    // For example, a scheme of "3" shows a count of 3. A non-numeric scheme is
                    // logged, leaves count at 0 and hides the line.
                    count = Integer.parseInt(selectedCalendar.getScheme());
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
            }
            if (count > 0) {
                countText.setText(Html.fromHtml(getString(R.string.work_calendar_count_html, count)));
                countText.setVisibility(View.VISIBLE);
            } else {
                countText.setVisibility(View.GONE);
            }
            binding.weekLayout.setVisibility(View.GONE);
        }
    }

    public static void start(final ComponentActivity activity) {
        // Queries the current month from the device clock and opens the screen only when the
        // request succeeds, carrying the attendance map in the "data" extra.
        String dateStr = DateUtils.createFormat("yyyy-MM").format(new Date());
        ApiClient.create(WaybillApi.class)
                .getWaybillListByMonth(dateStr)
                .compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(activity))
                .subscribe(new ApiObserver<Map<String, Attendance>>(activity) {

                    @Override
                    protected void onSuccess(ApiResponse<Map<String, Attendance>> response) {
                        Intent intent = new Intent(activity, WorkCalendarActivity.class);
                        intent.putExtra("data", (Serializable) response.getData());
                        activity.startActivity(intent);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            // 上传签收单
            if (data == null) {
                return;
            }
            // Finds the listed waybill with the returned id and sets its receipt status to 20. A
            // missing id matches nothing, so nothing is redrawn.
            String waybillId = data.getStringExtra("waybill_id");
            // 更新签收状态
            int index = -1;
            List<Work> workList = workAdapter.getData();
            int count = workList.size();
            for (int i = 0; i < count; ++i) {
                Work work = workList.get(i);
                if (work.getWaybillId().equals(waybillId)) {
                    work.setReceiptStatus(20);
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                workAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 2) {
            // Order confirmation or pickup may have changed the day's waybills, so the selected
            // day is fetched again.
            refreshWorkData(selectedCalendar);
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped.
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        // todayImage pages back one month, nextImage pages forward and backImage jumps to today's
        // date, as the helpers below do.
        if (v == binding.todayImage) {
            expandCalendar();
        } else if (v == binding.nextImage) {
            collapseCalendar();
        } else if (v == binding.backImage) {
            goToToday();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, Attendance> attendanceData = (Map<String, Attendance>) getIntent()
                .getSerializableExtra("data");
        // Without the attendance extra from start the screen cannot mark the first month, so it
        // closes before any view is set up.
        if (attendanceData == null) {
            finish();
            return;
        }
        setTitle(R.string.work_calendar_title);
        initViews();
        // Today's date is captured once here for goToToday.
        todayYear = calendarView.getCurYear();
        todayMonth = calendarView.getCurMonth();
        todayDay = calendarView.getCurDay();
        // Marks the month passed in by start before the first refresh, so the initial day's scheme
        // is known without another request.
        markAttendance(attendanceData);
        selectedCalendar = calendarView.getSelectedCalendar();
        refreshWorkData(selectedCalendar);
    }

    private void collapseCalendar() {
        // The false argument turns off smooth scrolling; the month change still reaches
        // monthChangeListener.
        calendarView.scrollToNext(false);
    }

    private void expandCalendar() {
        calendarView.scrollToPre(false);
    }

    private void updateMonthTitle(int year, int month) {
        binding.yearText.setText(getString(R.string.year_month_format, year, month));
    }

    /**
     * 跳转到今天
     */
    private void goToToday() {
        // Uses the date captured in onCreate, not the live current date.
        calendarView.scrollToCalendar(todayYear, todayMonth, todayDay);
    }

    @Override
    protected CalendarBinding inflateBinding() {
        // The layout is inflated into the base class's container and attached to it.
        return CalendarBinding.inflate(getLayoutInflater(), container.getRoot(), true);
    }
}
