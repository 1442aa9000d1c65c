/*
 * Lists the points of one Work as rows showing a type label, address, time text, optional action
 * buttons and an indicator line, and highlights the row at the current position. The host must
 * call setWorkAndPosition before rows bind, because binding reads the Work's begin time, status
 * and point list and compares each row's adapter position with the stored current position. Each
 * bind runs updateStatusViews, which sets the label, buttons, time text, indicator line and
 * highlight, and then updateOperationVisibility, which depends on the button visibility just set.
 * Modify-receipt clicks go to the HandoverActionListener; distance-icon clicks start navigation to
 * the point.
 */
package com.sytavio.driver.components.workbench.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.Work;
import com.sytavio.driver.components.workbench.view.IndicatorLineLayout;

import d7.HandoverActionListener;

import app.map.util.NaviLauncher;

import analytics.AnalyticsHelper;

import app.util.ClickThrottle;
import app.util.LogUtils;
import app.util.ResourceUtils;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

/**
 * 配送单下的配送点列表
 */

public class WorkPointAdapter extends BaseRecyclerAdapter<DistributionSite, WorkPointAdapter.DistributionSiteViewHolder> {

    /**
     * Optional and read on every modify-receipt click, so it can be set at any time and a null
     * value just drops those clicks.
     */
    private HandoverActionListener listener;

    /**
     * Shared by every row: it supplies the point list used to find the next point's status, the
     * work status and the begin time.
     */
    private Work work;
    /**
     * Index of the point in progress, 0 until setWorkAndPosition runs. A negative value skips the
     * indicator-line update, and no row then matches it for highlighting.
     */
    private int currentPosition;

    public WorkPointAdapter(Context context) {
        super(context);
    }

    public void setListener(HandoverActionListener listener) {
        this.listener = listener;
    }

    @Override
    public DistributionSiteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dispatch_point_item_view_layout, parent, false);
        return new DistributionSiteViewHolder(this, itemView);
    }

    /**
     * Neither value triggers a refresh here; only rows bound after this call use the new values.
     */
    public void setWorkAndPosition(Work work, int currentPosition) {
        this.work = work;
        this.currentPosition = currentPosition;
    }

    class DistributionSiteViewHolder extends BaseViewHolder<DistributionSite> implements View.OnClickListener {

        @BindView(R.id.dispatch_point_content_layout)
        protected RelativeLayout contentLayout;
        @BindView(R.id.dispatch_point_type_tv)
        protected TextView tvPointType;
        @BindView(R.id.dispatch_point_location_tv)
        protected TextView tvLocation;
        @BindView(R.id.dispatch_point_start_time_tv)
        protected TextView tvStartTime;
        @BindView(R.id.dispatch_point_operation_layout)
        protected LinearLayout operationLayout;
        @BindView(R.id.dispatch_point_distance_iv)
        protected ImageView distanceIv;
        @BindView(R.id.dispatch_point_modify_receipt_btn)
        protected TextView btnModifyReceipt;
        @BindView(R.id.dispatch_point_no_need_dispatch_btn)
        protected TextView btnNoNeedDispatch;
        @BindView(R.id.dispatch_point_line_layout)
        protected IndicatorLineLayout lineView;


        /**
         * Entity from the latest bind, read by onClick so a tap on a recycled row acts on the
         * point it currently shows.
         */
        private DistributionSite site;

        private DistributionSiteViewHolder(BaseRecyclerAdapter<DistributionSite, DistributionSiteViewHolder> adapter, View itemView) {
            super(adapter, itemView);
        }

        @Override
        public void bind(final DistributionSite entity) {
            this.site = entity;
            tvLocation.setText(entity.getAddress());
            // Must run before updateOperationVisibility, which reads the button visibility set
            // here.
            updateStatusViews(entity);
            updateOperationVisibility();

            btnModifyReceipt.setOnClickListener(this);
            distanceIv.setOnClickListener(this);
        }

        private void updateStatusViews(DistributionSite site) {
            // Hidden first because rows are reused; only the status 40 branches below show it
            // again, each with its own text.
            btnNoNeedDispatch.setVisibility(View.GONE);
            int type = site.getType();
            int status = site.getStatus();

            // Each handled type sets its label and hides modify-receipt; types 20 and 10 show it
            // again only at status 30 with getIsNeedReceipt() equal to 1. For example, a type 20
            // point at status 30 with flag 1 shows modify-receipt, while at status 40 it shows
            // btnNoNeedDispatch instead.
            switch (type) {
                case 30: {
                    tvPointType.setText(R.string.pickup_point);
                    if (status == 40) {
                        btnNoNeedDispatch.setVisibility(View.VISIBLE);
                        btnNoNeedDispatch.setText(R.string.cancel_pickup);
                    }
                    btnModifyReceipt.setVisibility(View.GONE);
                    break;
                }
                case 20: {
                    tvPointType.setText(R.string.delivery_point);
                    btnModifyReceipt.setVisibility(View.GONE);
                    LogUtils.log("========1");
                    if (status == 40) {
                        btnModifyReceipt.setVisibility(View.GONE);
                        btnNoNeedDispatch.setVisibility(View.VISIBLE);
                        btnNoNeedDispatch.setText(R.string.no_need_dispatch);
                    } else if(status == 30 && site.getIsNeedReceipt()==1){
                        btnModifyReceipt.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                case 10: {
                    tvPointType.setText(R.string.warehouse_point);
                    btnModifyReceipt.setVisibility(View.GONE);
                    if (status == 40) {
                        LogUtils.log("POINT_STATUS_CANCEL");
                        btnNoNeedDispatch.setVisibility(View.VISIBLE);
                        btnNoNeedDispatch.setText(R.string.no_need_return);
                        btnModifyReceipt.setVisibility(View.GONE);
                    } else if(status == 30 && site.getIsNeedReceipt()==1){
                        btnModifyReceipt.setVisibility(View.VISIBLE);
                    }
                    break;
                }
            }

            int position = getAdapterPosition();
            LogUtils.log("position=="+position);
            LogUtils.log("start position=="+currentPosition);
            setTimeText(tvStartTime, site, position);
            // nextPointStatus is -1 when the current point is the last one, else the status of the
            // point after it. With three points and currentPosition 2 it is -1; with
            // currentPosition 0 it is the status of point 1.
            if (currentPosition >= 0) {
                int nextPointStatus;
                if (currentPosition == work.getPoints().size() - 1) {
                    nextPointStatus = -1;
                } else {
                    nextPointStatus = work.getPoints().get(currentPosition + 1).getStatus();
                }
                LogUtils.log("nextPointStatus=="+nextPointStatus);

                lineView.bind(site, position, getItemCount(), nextPointStatus, currentPosition, work.getStatus());
            }
            // The current row is highlighted only if its own status is neither 40 nor 30, with
            // bold address and current-point background; the type label and index get the
            // highlighted style only when the work status is not 10.
            if (position == currentPosition && status != 40 && status != 30) {
                tvLocation.setTextColor(ResourceUtils.getColor(R.color.delivery_status_base));
                tvLocation.getPaint().setFakeBoldText(true);//加粗
                contentLayout.setBackgroundResource(R.color.delivery_current_point_bg);
                if(work.getStatus()!=10){
                    setTypeStyle(tvPointType,true);
                    lineView.updateIndexStyle(site,true);
                }else {
                    lineView.updateIndexStyle(site,false);
                }

            } else {
                // Other rows drop bold and highlight; rows before the current position use the
                // disabled text color, rows at or after it the base color.
                if (position < currentPosition) {
                    tvLocation.setTextColor(ResourceUtils.getColor(R.color.delivery_status_base_disable_text_color1));
                } else {
                    tvLocation.setTextColor(ResourceUtils.getColor(R.color.delivery_status_base));
                }
                tvLocation.getPaint().setFakeBoldText(false);//取消加粗
                contentLayout.setBackgroundResource(R.color.delivery_main_base);
                lineView.updateIndexStyle(site,false);
                setTypeStyle(tvPointType, false);
            }
        }

        /**
         * Both branches set text color and background together, so a reused row never keeps half
         * of the other style.
         */
        private void setTypeStyle(TextView tvPointType, boolean highlight) {
            if(highlight){
                tvPointType.setTextColor( ResourceUtils.getColor(R.color.delivery_main_base));
                tvPointType.setBackground(ResourceUtils.getDrawable(R.drawable.op_dispatch_type_list_item_point1_gradient_bg_layout));
            }else {
                tvPointType.setTextColor( ResourceUtils.getColor(R.color.delivery_status_base_disable_text_color));
                tvPointType.setBackground(ResourceUtils.getDrawable(R.drawable.op_dispatch_type_list_item_point0_gradient_bg_layout));
            }

        }


        private void setTimeText(TextView timeTv, DistributionSite site, int position) {
            // Made visible first because the branches below hide it when they have nothing to
            // show, and rows are reused.
            timeTv.setVisibility(View.VISIBLE);
            int status = site.getStatus();
            String arrivedTime = site.getArrivedTime();
            String finishedTime = site.getFinishedTime();


            switch (site.getType()) {
                case 30: {
                    // Timestamps are split on spaces and must give exactly two parts, and only the
                    // second is shown: "d t" shows "t", while a value with no space or more than
                    // one space hides the view.
                    if (!TextUtils.isEmpty(finishedTime)) {
                        String[] finishedSplit = finishedTime.split(" ");
                        if (finishedSplit.length == 2) {
                            timeTv.setText(ResourceUtils.getString(R.string.arrive_start_time_tips,
                                    finishedSplit[1]));
                        } else {
                            timeTv.setVisibility(View.GONE);
                        }
                    } else {
                        timeTv.setVisibility(View.GONE);
                    }
                    break;
                }
                case 10: {
                    switch (status) {
                        case 10:
                            // For type 10, only status 10 on the first row shows the begin-time
                            // tip; any other type 10 status shows the arrival and finish range as
                            // type 20 does.
                            if (position == 0) {
                                String workBeginTime = work.getWorkBeginTime();
                                // The span starts at index 2 and runs for the begin time's length,
                                // so it relies on dispatch_normal_tips placing the begin time
                                // after exactly two characters; a 5-character time colors
                                // characters 2 to 6.
                                SpannableString spannableString = new SpannableString(context.getString(R.string.dispatch_normal_tips, workBeginTime));
                                // 高亮提示文字中的开始时间
                                spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.delivery_local_base)), 2, workBeginTime.length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                timeTv.setText(spannableString);
                            } else {
                                timeTv.setVisibility(View.GONE);
                            }
                            break;
                        default:
                            setTimeRange(timeTv, arrivedTime, finishedTime);
                            break;
                    }

                    break;
                }
                case 20: {
                    setTimeRange(timeTv, arrivedTime, finishedTime);
                    break;
                }
            }
        }

        /**
         * Shows nothing without an arrival time, only the arrival time when there is no finish
         * time, and both when each has exactly two space-separated parts; any malformed value
         * hides the view instead of showing half a range.
         */
        private void setTimeRange(TextView tvStartTime, String arrivedTime, String finishedTime) {
            if (TextUtils.isEmpty(arrivedTime)) {
                tvStartTime.setVisibility(View.GONE);
                return;
            }
            if (TextUtils.isEmpty(finishedTime)) {
                String[] startSplit = arrivedTime.split(" ");
                if (startSplit.length == 2) {
                    tvStartTime.setText(ResourceUtils.getString(R.string.arrive_start_time_tips,
                            startSplit[1]));
                } else {
                    tvStartTime.setVisibility(View.GONE);
                }
            } else {
                String[] startSplit = arrivedTime.split(" ");
                String[] endSplit = finishedTime.split(" ");
                if (startSplit.length == 2 && endSplit.length == 2) {
                    tvStartTime.setText(ResourceUtils.getString(R.string.arrive_start_and_end_time_tips,
                            startSplit[1], endSplit[1]));
                } else {
                    tvStartTime.setVisibility(View.GONE);
                }
            }
        }

        /**
         * The operation area is shown if either button is visible and removed from the layout when
         * both are gone.
         */
        private void updateOperationVisibility() {
            if (btnModifyReceipt.getVisibility() == View.GONE && btnNoNeedDispatch.getVisibility() == View.GONE) {
                operationLayout.setVisibility(View.GONE);
            } else {
                operationLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            if(!ClickThrottle.isValidClick()) return;
            switch (v.getId()) {
                case R.id.dispatch_point_modify_receipt_btn:
                    if(listener!=null){
                        // Passes the shared Work with this point's id and images.
                        listener.onModifyReceipt(work,site.getPointId(),site.getImages());
                    }
                    break;
                case R.id.dispatch_point_distance_iv:
                    String latitude = site.getLatitude();
                    String longitude = site.getLongitude();
                    // Records an analytics event, then hands the point's latitude and longitude
                    // strings and its address to NaviLauncher.
                    AnalyticsHelper.onEvent(context,"nave","fixed");
                    NaviLauncher.startNavigation(latitude, longitude, site.getAddress());
                    break;
            }
        }
    }

}
