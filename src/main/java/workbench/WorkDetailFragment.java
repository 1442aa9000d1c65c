/*
 * Shows the details of one Work: its begin and arrival times, its waybill text, its list of
 * distribution sites and a confirm button. bindWork is the entry point. Before onCreateView has
 * run, the Work is parked in pendingWork for the base class to replay. Site taps and confirm are
 * forwarded to the WorkListener, while the order list and the web page are opened directly. The
 * site adapter's auto refresh follows visibility: it turns on in onResume or when the fragment is
 * shown, and off in onPause or when hidden.
 */
package workbench;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.workbench.adapter.SitePointAdapter;

import app.binding.SectionListBinding;

import app.util.ClickThrottle;
import app.util.DateUtils;
import app.util.ResourceUtils;

import com.sytavio.driver.R;
import com.sytavio.driver.components.common.ui.WebViewActivity;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.Work;
import com.sytavio.driver.components.workbench.order.OrderListActivity;

/**
 * 工作详情
 */
public class WorkDetailFragment extends BaseWorkFragment implements WorkbenchFragment.ScrollableChild {
    private SectionListBinding binding = null;
    private SitePointAdapter siteAdapter;

    private final SitePointAdapter.SitePointListener
        siteListener = new SitePointAdapter.SitePointListener() {
        @Override
        public void onArriveAction(DistributionSite site) {
            if (listener != null) {
                // Sites of type 10 go through the arrival (check-in) flow; every other type is
                // reported as arrived.
                if (site.getType() == 10) {
                    listener.onSiteSelected(currentWork, site);
                } else {
                    listener.onSiteArrive(currentWork, site);
                }
            }
        }

        @Override
        public void onConfirmAction(DistributionSite site) {
            if (listener != null) {
                listener.onSiteArrive(currentWork, site);
            }
        }
    };

    private void openOrderList() {
        if (currentWork == null) { return; }

        // Passes a null second argument and 1 as the trailing argument.
        OrderListActivity.start(this, currentWork.getWaybillId(), null, 1);
    }

    private void confirmOrder() {
        if (listener != null) {
            listener.onWorkSelected(currentWork);
        }
    }

    /** 显示详情 */
    private void showDetail(Work work) {
        // Times arrive as "yyyy-MM-dd HH:mm:ss" and are shown in shorter month-day and hour-minute
        // patterns.
        String beginTime = DateUtils.formatDate(work.getFullWorkBeginTime(),
            "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm");
        binding.tvShow.setText(beginTime);

        String text, arrivedTime = DateUtils.formatDate(work.getArrivedTime(),
            "yyyy-MM-dd HH:mm:ss", "HH:mm");
        // An arrival time that is missing or unparsable clears the title rather than filling the
        // format string with nothing.
        if (TextUtils.isEmpty(arrivedTime)) {
            text = null;
        } else {
            text = ResourceUtils.getFormattedString(R.string.format_arrived_time, arrivedTime);
        }
        binding.tvTitle.setText(text);

        text = getString(R.string.format_goods_count, work.getWaybillId());
        binding.description.setText(text);

        // Both helpers read currentWork, so bindWork must set it before calling showDetail.
        updateHintVisibility();
        updateActionButton();

        // EVENT: 列表为空时需要显示空视图，而非列表
        siteAdapter.setWork(work);
        // With no sites, the subtitle and list are hidden and lineOverlay is shown in their place.
        // canScrollUp relies on this list visibility.
        if (siteAdapter.getItemCount() > 0) {
            binding.tvSubtitle.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.lineOverlay.setVisibility(View.GONE);
        } else {
            binding.tvSubtitle.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.GONE);
            binding.lineOverlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turning refresh on needs a loaded Work whose status is not 10. Turning it off happens
     * unconditionally.
     */
    private void setAutoRefresh(boolean autoRefresh) {
        if (autoRefresh) {
            if (currentWork != null && currentWork.getStatus() != 10) {
                siteAdapter.setAutoRefresh(true);
            }
        } else {
            siteAdapter.setAutoRefresh(false);
        }
    }

    /**
     * True when every site has status 30 or 40. An empty site list also gives true. This needs
     * currentWork to be non-null.
     */
    private boolean allSitesDone() {
        for (DistributionSite site : currentWork.getPoints()) {
            if (site.getStatus() != 30
                    && site.getStatus() != 40) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when at least one site has status 30 or 40. An empty list gives false.
     */
    private boolean hasActiveSite() {
        for (DistributionSite site : currentWork.getPoints()) {
            if (site.getStatus() == 30
                    || site.getStatus() == 40) {
                return true;
            }
        }
        return false;
    }

    /**
     * If the last shift time is still in the future, the button shows that time as HH:mm and is
     * disabled. If the time is empty or already past, it shows plain confirm text and is enabled.
     * In either case the button is visible only when allSitesDone holds.
     */
    private void updateActionButton() {
        boolean passed = isLastShiftOver();
        if (passed) {
            binding.btnAdd.setText(R.string.confirm);
        } else {
            String lastShift = DateUtils.formatDate(currentWork.getLastShiftTime(),
                "yyyy-MM-dd HH:mm:ss", "HH:mm");
            binding.btnAdd.setText(getString(R.string.confirm_with_time, lastShift));
        }
        binding.btnAdd.setEnabled(passed);
        binding.btnAdd.setVisibility(allSitesDone() ? View.VISIBLE : View.GONE);
    }

    private void updateHintVisibility() {
        if (hasActiveSite()) {
            binding.clOverlay.setVisibility(View.VISIBLE);
        } else {
            binding.clOverlay.setVisibility(View.GONE);
        }
    }

    /**
     * Tells the parent whether the site list can scroll further up. If the view is not created
     * yet, or the list is hidden, it returns false so the parent may handle the pull gesture.
     */
    @Override
    public boolean canScrollUp() {
        if (binding == null) return false;

        if (binding.recyclerView.getVisibility() == View.VISIBLE) {
            return binding.recyclerView.canScrollVertically(-1);
        } else {
            // 允许下拉刷新
            return false;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created after super has posted dispatchPendingWork. The posted call runs
        // only after this method returns, so siteAdapter exists by the time bindWork uses it.
        siteAdapter = new SitePointAdapter(getActivity(), siteListener);
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setAdapter(siteAdapter);

        binding.tvSubtitle.setOnClickListener(this::onClick);
        binding.btnAdd.setOnClickListener(this::onClick);
        binding.btnMore.setOnClickListener(this::onClick);
    }

    protected void onClick(View view) {
        // ClickThrottle drops taps that come too quickly after an earlier one.
        if (!ClickThrottle.isClickAllowed()) { return; }

        if (view == binding.tvSubtitle) {
            openOrderList();
        } else if (view == binding.btnAdd) {
            confirmOrder();
        } else if (view == binding.btnMore) {
            if (currentWork == null) { return; }
            // Opens the waybill page with an empty title.
            WebViewActivity.launchUrl(getActivity(), "", currentWork.getWaybillUrl());
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = SectionListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden stops the refresh. Shown tries to start it, subject to the status check in
        // setAutoRefresh.
        setAutoRefresh(! hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        setAutoRefresh(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        setAutoRefresh(true);
    }

    /** 绑定数据 */
    @Override
    public void bindWork(Work work) {
        // Before onCreateView the views do not exist yet, so the Work waits in pendingWork for the
        // base class to replay.
        if (binding == null) {
            pendingWork = work;
            return;
        }

        currentWork = work;
        siteAdapter.setWork(work);
        showDetail(work);
    }

    /**
     * An empty last shift time counts as over. Otherwise the current clock is compared with the
     * parsed time, and equality still counts as not over.
     */
    protected boolean isLastShiftOver() {
        return TextUtils.isEmpty(currentWork.getLastShiftTime())
            || (System.currentTimeMillis()
                > DateUtils.parseTimeMillis(currentWork.getLastShiftTime(), "yyyy-MM-dd HH:mm:ss"));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.section_list;
    }
}
