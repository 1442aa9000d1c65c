/*
 * Shows one Work (its begin and arrival times, waybill id, and a RecyclerView of its
 * DistributionSite points) and forwards the user's actions to a HandoverActionListener presenter.
 * onActivityCreated creates the adapter and setWork uses it, so setWork must come after that
 * callback. setPresenter may come at any time; until it does, item actions and completion are
 * ignored. The item listener reads the current work field at click time, and onActivityResult
 * writes updated order lists back into that same Work's points before refreshing the list.
 */
package com.sytavio.driver.components.workbench;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.adapter.AllAddOrderAdapter;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.Work;

import d7.HandoverActionListener;

import app.util.ClickThrottle;
import app.util.DateUtils;
import app.util.ResourceUtils;

import base.BaseFragment;

public class AllAddOrderFragment extends BaseFragment {
    @BindView(R.id.work_time_tv)
    protected TextView workTimeTv;
    @BindView(R.id.arrived_time_tv)
    protected TextView arrivedTimeTv;
    @BindView(R.id.waybill_id_tv)
    protected TextView waybillIdTv;
    @BindView(R.id.recycle_view)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.complete_btn)
    protected Button completeBtn;
    @BindView(R.id.empty_layout)
    protected ViewGroup emptyLayout;

    private AllAddOrderAdapter adapter;
    private HandoverActionListener presenter;
    /**
     * Item callbacks receive the tapped point; each pairs it with the fragment's current work when
     * calling the presenter, and does nothing while presenter is null.
     */
    private final AllAddOrderAdapter.OrderOperationListener itemListener = new AllAddOrderAdapter.OrderOperationListener() {

        @Override
        public void onFaceRecognitionClick(DistributionSite point) {
            if (presenter != null) {
                presenter.faceRecognition(work, point);
            }
        }

        @Override
        public void onArriveClick(DistributionSite point) {
            if (presenter != null) {
                // Type 10 always takes the receipt path and type 30 never does; any other type
                // decides by getIsNeedReceipt(). For example, type 20 with isNeedReceipt 1 goes to
                // arriveWithReceipt, and with 0 goes to arriveWithoutReceipt.
                if(point.getType() == 10){
                    presenter.arriveWithReceipt(work, point);
                }else if(point.getType() == 30){
                    presenter.arriveWithoutReceipt(work, point);
                }else{
                    if (point.getIsNeedReceipt() == 1) {
                        presenter.arriveWithReceipt(work, point);
                    } else {
                        presenter.arriveWithoutReceipt(work, point);
                    }
                }
            }
        }

        @Override
        public void onConfirmClick(DistributionSite point) {

        }

        @Override
        public void onModifyReceiptClick(DistributionSite point) {
            if (presenter != null) {
                // Passes the point's id and its current images along with the work.
                presenter.modifyReceipt(work, point.getPointId(), point.getImages());
            }
        }

    };
    /**
     * Null until setWork; the listeners above and completeWork read it when the click happens, not
     * when they were created.
     */
    private Work work = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_add_order;
    }


    private void updateCompleteButton(Work work) {
        // visible only when every point has status 30 or 40
        boolean anyMatchWork = work.getPoints().stream()
                .allMatch(it -> (it.getStatus() == 40) || (it.getStatus() == 30));
        completeBtn.setVisibility(anyMatchWork ? View.VISIBLE : View.GONE);
    }

    private void bindWorkInfo(Work work) {
        // Converts from the yyyy-MM-dd HH:mm:ss pattern to month/day with 月 and 日 markers plus
        // time, so a 14:05:00 time part appears as 14:05.
        String fullTime = DateUtils.convertDateFormat(work.getFullWorkBeginTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm");
        workTimeTv.setText(fullTime);
        String arriveTime = DateUtils.convertDateFormat(work.getArrivedTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm");
        // TextUtils.isEmpty covers both null and empty, so either result clears the label rather
        // than formatting the string resource with no time.
        if (TextUtils.isEmpty(arriveTime)) {
            arrivedTimeTv.setText(null);
        } else {
            arrivedTimeTv.setText(ResourceUtils.getString(R.string.work_fragment_arriving_time, arriveTime));
        }
        waybillIdTv.setText(getString(R.string.work_fragment_waybill_id, work.getWaybillId()));

        updateCompleteButton(work);
        adapter.setWork(work);

        // The choice between list and empty layout follows the adapter's item count after it has
        // received the work.
        if (adapter.getItemCount() <= 0) {
            mRecyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //设置数据
        adapter = new AllAddOrderAdapter(getActivity(), itemListener);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; request code 1 expects a DistributionSite under the
        // "data" extra.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            DistributionSite point = (DistributionSite) data.getSerializableExtra("data");
            if (point == null) {
                return;
            }
            // Matches by pointId and copies only the returned order list into the existing point,
            // leaving the rest of that point as it was; the loop stops at the first match, and an
            // unmatched id changes nothing.
            for (DistributionSite sitePoint : work.getPoints()) {
                if (TextUtils.equals(sitePoint.getPointId(), point.getPointId())) {
                    sitePoint.setOrderList(point.getOrderList());
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @OnClick
    protected void onClick(View v) {
        // Clicks rejected by ClickThrottle.isValidClick are dropped before the id is examined.
        if (!ClickThrottle.isValidClick()) {
            return;
        }
        // Only complete_btn is handled here; any other id passed in is ignored once it has passed
        // the throttle check.
        if (v.getId() == R.id.complete_btn) {
            completeWork();
        }
    }

    private void completeWork() {
        if (presenter != null) {
            presenter.completeWork(work);
        }
    }

    public boolean canScrollUp() {
        // Returns false when the list isn't bound or is hidden, as when the empty layout is shown;
        // direction -1 asks whether it can still scroll toward its start.
        if (mRecyclerView == null || mRecyclerView.getVisibility() != View.VISIBLE) {
            return false;
        }
        return mRecyclerView.canScrollVertically(-1);
    }

    /**
     * Stores the work for later clicks, then refreshes the header, complete button and list
     * through bindWorkInfo.
     */
    public void setWork(Work work) {
        this.work = work;
        adapter.setWork(work);
        bindWorkInfo(work);
    }

    public void setPresenter(HandoverActionListener presenter) {
        this.presenter = presenter;
    }
}
