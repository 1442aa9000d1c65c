/*
 * Shows one work's delivery points in a list under a header with the begin time, arrival time and
 * waybill number, and sends each point's actions to the WorkListener. onCreateView inflates the
 * binding. onActivityCreated then builds the adapter and wires the action button. bindWork fills
 * both the header and the list; if it arrives before the view exists, it only stores the work in
 * pendingWork. The point callbacks and the action button all read currentWork, so they depend on
 * bindWork having run first.
 */
package app.workbench.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.Work;

import app.api2.WorkListener;
import app.binding.FrameHeaderBinding;
import app.util.ClickThrottle;
import app.util.DateUtils;
import app.util.ResourceUtils;
import workbench.BaseWorkFragment;
import workbench.WorkbenchFragment;
import workbench2.DistributionSiteAdapter;
import com.sytavio.driver.R;

public class PointListFragment extends BaseWorkFragment implements WorkbenchFragment.ScrollableChild {

    /**
     * Null until onCreateView runs; canScrollUp and bindWork test it to tell whether the view
     * exists yet.
     */
    private FrameHeaderBinding binding = null;
    private DistributionSiteAdapter pointAdapter;

    // The action button is shown only when every point has status 30 or 40.
    private void updateCompletionVisibility(Work work) {
        // Starts true, so a work with no points also shows the button. The loop stops at the first
        // point with any other status.
        boolean allArrived = true;
        for (DistributionSite site : work.getPoints()) {
            if (site.getStatus() == 30 || site.getStatus() == 40) {
                continue;
            }
            allArrived = false;
            break;
        }
        binding.actionButton.setVisibility(allArrived ? View.VISIBLE : View.GONE);
    }

    private final DistributionSiteAdapter.OnSiteActionListener pointListener =
            new DistributionSiteAdapter.OnSiteActionListener() {

                @Override
                public void onPrimaryAction(DistributionSite site) {
                    if (listener == null) return;
                    // Type 10 always finishes and type 30 always arrives. Any other type finishes
                    // only when isNeedReceipt is 1; for example, type 20 with isNeedReceipt 0 goes
                    // to onSiteArrive.
                    if (site.getType() == 10) {
                        listener.onSiteFinish(currentWork, site);
                    } else if (site.getType() == 30) {
                        listener.onSiteArrive(currentWork, site);
                    } else {
                        if (site.getIsNeedReceipt() == 1) {
                            listener.onSiteFinish(currentWork, site);
                        } else {
                            listener.onSiteArrive(currentWork, site);
                        }
                    }
                }

                @Override
                public void onSecondaryAction(DistributionSite site) {
                    if (listener != null) listener.onSiteSelected(currentWork, site);
                }

                @Override
                public void onDetail(DistributionSite site) {

                }

                @Override
                public void onReceipt(DistributionSite site) {
                    if (listener != null) {
                        // Passes the point's id and images, together with the current work, to
                        // onWorkSplit.
                        listener.onWorkSplit(currentWork, site.getPointId(),
                                site.getImages());
                    }
                }
            };

    private void bindWorkInfo(Work work) {
        // Reformats the full begin timestamp into month, day and time of day for the third header
        // text.
        final String taskBeginTime = DateUtils.formatDate(work.getFullWorkBeginTime(), "yyyy-MM-dd HH:mm:ss",
                "MM月dd日 HH:mm");
        binding.thirdText.setText(taskBeginTime);
        String arriveTime = DateUtils.formatDate(work.getArrivedTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm");
        // An empty formatted arrival time clears the title instead of showing the template with no
        // value in it.
        if (TextUtils.isEmpty(arriveTime)) {
            binding.titleText.setText(null);
        } else {
            binding.titleText.setText(ResourceUtils.getFormattedString(R.string.work_remain_time,
                    arriveTime));
        }
        binding.secondText.setText(getString(R.string.waybill_number,
                work.getWaybillId()));
        updateCompletionVisibility(work);
        pointAdapter.bindWork(work);
        // When the adapter has no rows, the list is hidden and firstLayout is shown in its place.
        if (pointAdapter.getItemCount() <= 0) {
            binding.recyclerView.setVisibility(View.GONE);
            binding.firstLayout.setVisibility(View.VISIBLE);
        } else {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.firstLayout.setVisibility(View.GONE);
        }
    }

    private void notifyWorkAction() {
        // Copied to a local so that the null test and the call use the same listener.
        WorkListener listener = this.listener;
        if (listener != null) listener.onWorkSelected(currentWork);
    }

    @Override
    public boolean canScrollUp() {
        if (binding == null) return false;
        // A hidden list counts as unable to scroll up; the argument -1 asks whether the list can
        // still scroll toward its top.
        return binding.recyclerView.getVisibility() == View.VISIBLE ?
                binding.recyclerView.canScrollVertically(-1) : false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView has already set binding by this point, so binding is used here without a
        // null test.
        pointAdapter = new DistributionSiteAdapter(getActivity(), pointListener);
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setAdapter(pointAdapter);
        binding.actionButton.setOnClickListener(this::onClick);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 1: {
                // Expects the updated point as a Serializable under the key data; if it is
                // missing, handling ends.
                DistributionSite site = (DistributionSite) data.getSerializableExtra("data");
                if (site == null) return;
                for (DistributionSite s : currentWork.getPoints()) {
                    // Points are matched by id. Only the first match takes the new order list, and
                    // then the whole list is redrawn.
                    if (TextUtils.equals(s.getPointId(), site.getPointId())) {
                        s.setOrderList(site.getOrderList());
                        pointAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                break;
            }
        }
    }

    protected void onClick(@Nullable View view) {
        // Taps that ClickThrottle rejects are ignored.
        if (!ClickThrottle.isClickAllowed()) return;
        if (view == binding.actionButton) {
            notifyWorkAction();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FrameHeaderBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void bindWork(Work work) {
        // Before onCreateView the work is only parked in pendingWork, and nothing is drawn.
        if (binding == null) {
            pendingWork = work;
            return;
        }
        // currentWork is set before drawing because the point callbacks and the action button read
        // it.
        currentWork = work;
        pointAdapter.bindWork(work);
        bindWorkInfo(work);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_point_list;
    }
}
