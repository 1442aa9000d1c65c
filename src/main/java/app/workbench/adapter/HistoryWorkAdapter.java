/*
 * Binds each HistoryWork into a waybill detail row and turns taps on the row into calls on one
 * HistoryWorkActionListener. onCreateViewHolder inflates the binding. HistoryWorkViewHolder.bind
 * then fills in the price and mileage, the start, end and stop addresses, the exception and
 * cancellation state, and the receipt section. The receipt step stores an Integer action code in
 * the footer view's tag, and onActionClick reads that tag back to choose the listener method, so
 * the codes set and the codes handled must stay in step. Taps meant for the listener do nothing
 * when it is null.
 */
package app.workbench.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.binding.DetailCardBinding;
import app.binding.ItemWaybillDetailBinding;
import app.picker.WorkUtil;
import app.taskview.NorbeRoDialogs;
import app.util.ClickThrottle;
import app.util.ResourceUtils;
import app.util.UserSession;

import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.HistoryWork;
import com.sytavio.driver.components.workbench.dynamic.ExceptionListActivity;

import java.util.List;

public class HistoryWorkAdapter extends BaseRecyclerAdapter<HistoryWork, HistoryWorkAdapter.HistoryWorkViewHolder> {

    /**
     * May be null; each handler that calls it checks first, so the adapter can be built without
     * one.
     */
    private final HistoryWorkActionListener actionListener;

    /**
     * Footer tag codes map here: 1 and 2 call onStartAction with closable true and false, 3 calls
     * onRouteAction for routing type 20 and onStartAction(true) otherwise, 4 calls onArriveAction,
     * and 5 and 6 call onCancelAction with true and false.
     */
    public interface HistoryWorkActionListener {

        // 导航
        void onNavigateAction(HistoryWork item);

        // 详情
        void onDetailAction(HistoryWork item);

        // 联系
        void onContactAction(HistoryWork item);

        // 开始
        void onStartAction(HistoryWork item, boolean closable);

        // 取消
        void onCancelAction(HistoryWork item, boolean closable);

        // 到达
        void onArriveAction(HistoryWork item);

        // 路由
        void onRouteAction(HistoryWork item);
    }

    /**
     * The context handed to the base adapter is read below as HistoryWorkAdapter.this.context, for
     * string lookups and for starting the exception list screen.
     */
    public HistoryWorkAdapter(Context context, HistoryWorkAdapter.HistoryWorkActionListener actionListener) {

        super(context);

        this.actionListener = actionListener;
    }

    @Override
    public HistoryWorkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToParent is false because the RecyclerView attaches item views itself.
        ItemWaybillDetailBinding binding = ItemWaybillDetailBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new HistoryWorkViewHolder(this, binding);
    }

    /**
     * Non-static so its handlers can reach actionListener and the adapter's context directly.
     */
    class HistoryWorkViewHolder extends BaseViewHolder<HistoryWork> {

        private final ItemWaybillDetailBinding binding;
        /**
         * The included detail card; price, mileage, addresses and the status tag live here, while
         * status, receipt and feeder exception views sit on the outer binding.
         */
        private final DetailCardBinding itemBinding;

        private HistoryWorkViewHolder(BaseRecyclerAdapter<HistoryWork, HistoryWorkAdapter.HistoryWorkViewHolder> adapter, ItemWaybillDetailBinding binding) {

            super(adapter, binding.getRoot());

            this.binding = binding;
            this.itemBinding = binding.include;
        }

        @Override
        public void bind(HistoryWork item, int index) {

            super.bind(item, index);

            // Hidden first so a recycled holder shows no mileage unless this order has a price and
            // a distance visibility flag of 1.
            itemBinding.textOne.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.getDealPriceDisplay())) {

                itemBinding.textFour.setText(HistoryWorkAdapter.this.context.getString(R.string.fen_s_0, item.getDealPriceDisplay()));
                itemBinding.textFour.setVisibility(View.VISIBLE);

                // Mileage is only considered when a price is shown, and only for a flag of exactly
                // 1; a preformatted display string wins over the raw number.
                if (item.getScheduleDistanceVisible() == 1) {

                    if (TextUtils.isEmpty(item.getScheduleDistanceDisplay())) {

                        // With no display string the raw distance is divided by 1000.0 before
                        // formatting, so 12500 becomes 12.5.
                        itemBinding.textOne.setText(ResourceUtils.getFormattedString(R.string.scheduled_mileage_s_km, item.getScheduleDistance() / 1000.0));
                    } else {

                        itemBinding.textOne.setText(ResourceUtils.getFormattedString(R.string.scheduled_mileage_s, item.getScheduleDistanceDisplay()));
                    }
                    itemBinding.textOne.setVisibility(View.VISIBLE);
                }
            } else {

                itemBinding.textFour.setVisibility(View.GONE);
            }

            binding.remark.setText(item.getWorkBeginTime());
            binding.reference.setVisibility(item.isRelay() ? View.VISIBLE : View.GONE);

            // The combination icon needs both a driver-type-300 session and a nonzero combination
            // type; its click listener is attached even when the icon is hidden.
            boolean showCombine = UserSession.getInstance().isDriverType300() && item.getCombinationType() != 0;
            binding.iconImg.setVisibility(showCombine ? View.VISIBLE : View.GONE);
            binding.iconImg.setOnClickListener(v -> onNavigateClick(item, v));

            // Values 10 and 20 both show the exception label and the arrow row and differ only in
            // text color; any other value hides the arrow row.
            int exceptionStatus = item.getExceptionStatus();
            if (exceptionStatus == 10) {

                binding.status.setText(item.getExceptionStatusDisplay());
                binding.status.setTextColor(ResourceUtils.getColor(R.color.color_fe4652));
                binding.arrowLayout.setVisibility(View.VISIBLE);
            } else if (exceptionStatus == 20) {

                binding.status.setText(item.getExceptionStatusDisplay());
                binding.status.setTextColor(ResourceUtils.getColor(R.color.color_red));
                binding.arrowLayout.setVisibility(View.VISIBLE);
            } else {

                binding.arrowLayout.setVisibility(View.GONE);
            }

            List<DistributionSite> points = item.getPoints();
            DistributionSite startPoint = points != null && !points.isEmpty() ? points.get(0) : null;
            // The end point needs at least two points, so a single point fills the start line and
            // hides the end row; for points [A, B, C] start is A, end is C, and the stop-list link
            // below appears.
            DistributionSite endPoint = points != null && points.size() > 1 ? points.get(points.size() - 1) : null;

            itemBinding.textSix.setText(startPoint != null ? startPoint.getAddress() : null);

            if (endPoint != null) {
                itemBinding.textThree.setText(endPoint.getAddress());
                // Type 20 gets one tag drawable and every other type gets the other.
                if (endPoint.getType() == 20)
                    itemBinding.imageTwo.setImageResource(R.drawable.tag_delivery_address_pop);
                else
                    itemBinding.imageTwo.setImageResource(R.drawable.tag_pickup_address_pop);

                itemBinding.relativeOne.setVisibility(View.VISIBLE);
            } else {
                itemBinding.relativeOne.setVisibility(View.GONE);
            }

            // More than two points means there are stops between start and end; the lambda
            // captures this bind's list, so the dialog gets every point, start and end included.
            boolean existPoints = points != null && points.size() > 2;
            if (existPoints) {

                itemBinding.textFive.setOnClickListener(view -> onPointsClick(points, view));
                itemBinding.textFive.setVisibility(View.VISIBLE);
            } else {

                itemBinding.textFive.setVisibility(View.GONE);
            }

            // Status 40 swaps the receipt area for the cancellation reason line, and
            // bindReceiptStatus is skipped for it.
            if(item.getStatus() == 40){
                binding.dateText.setVisibility(View.VISIBLE);
                binding.scanWaybillLayout.setVisibility(View.GONE);
                binding.dateText.setText(HistoryWorkAdapter.this.context.getString(R.string.cancel_reason_s,item.getCancelReason()));
            }else{
                binding.dateText.setVisibility(View.GONE);
                binding.scanWaybillLayout.setVisibility(View.VISIBLE);
                // A rate of zero or less picks the estimated-income label; anything positive picks
                // the driver-income label.
                binding.receiptType.setText(item.getRate() <= 0 ? R.string.label_estimated_income : R.string.driver_income);
                bindReceiptStatus(item);
            }

            bindFeederException(item);

            // WorkUtil draws the card's status tag from both the numeric status and its display
            // text.
            WorkUtil.bindStatusTag(itemBinding, item.getStatus(), item.getStatusDisplay());

            // Listeners are set again on every bind so their lambdas capture the current item
            // rather than one from an earlier position.
            bindClickListeners(item);
        }

        /**
         * 设置回单状态
         *
         * @param item 项目
         */
        private void bindReceiptStatus(HistoryWork item) {

            // titleText is the receipt action label; footerLayout carries the action code as its
            // tag, which onActionClick reads later.
            TextView titleText = binding.address;
            View footerLayout = binding.footerLayout;

            // Arrow and typeface are reset first because only routing type 20 with status 16 for a
            // non-type-200 driver turns them on, and a recycled holder would otherwise keep them.
            binding.ivArrow.setVisibility(View.GONE);
            int status = item.getReceiptStatus();
            int type = item.getRoutingType();
            titleText.setTypeface(Typeface.DEFAULT);

            // Routing types other than 10, 20 and 30 leave the title as an earlier bind left it
            // and clear the footer tag.
            switch (type) {

                case 10:
                    bindRoutingType10Status(titleText, footerLayout, status);
                    break;

                case 20:
                    bindRoutingType20Status(titleText, footerLayout, status);
                    break;

                case 30:
                    bindRoutingType30Status(titleText, footerLayout, status);
                    break;

                default:
                    footerLayout.setTag(null);
                    break;
            }
        }

        private void bindRoutingType10Status(TextView titleText, View footerLayout, int status) {

            // Statuses 10, 20 and 21 give tag 1, 30 gives tag 3, and every other status, unknown
            // ones included, falls to tag 2.
            if (status == 10 || status == 20 || status == 21) {

                titleText.setText(R.string.start_receipt);
                titleText.setTextColor(ResourceUtils.getColor(R.color.color_222333));
                footerLayout.setTag(1);
            } else if (status == 30) {

                titleText.setText(R.string.delivery_receipt_finish);
                titleText.setTextColor(ResourceUtils.getColor(R.color.color_06ad41));
                footerLayout.setTag(3);
            } else {

                titleText.setText(R.string.give_up_the_pick);
                titleText.setTextColor(ResourceUtils.getColor(R.color.color_222333));
                footerLayout.setTag(2);
            }
        }

        private void bindRoutingType20Status(TextView titleText, View footerLayout, int status) {

            // Statuses other than 30, 13 and 16 fall through to tag 4.
            if (status == 30) {

                titleText.setText(R.string.delivery_receipt_finish);
                titleText.setTextColor(ResourceUtils.getColor(R.color.color_06ad41));
                footerLayout.setTag(3);
            } else if (status == 13) {

                titleText.setText(R.string.start_receipt);
                titleText.setTextColor(ResourceUtils.getColor(R.color.color_222333));
                footerLayout.setTag(1);
            } else if (status == 16) {
                // Status 16 splits on the session's driver type: type 200 gets tag 6 with the
                // plain upload label, and others get tag 5 with a bold title and the arrow shown.
                if (UserSession.getInstance().isDriverType200()) {
                    titleText.setText(R.string.work_upload_receipt);
                    titleText.setTextColor(ResourceUtils.getColor(R.color.color_222333));
                    footerLayout.setTag(6);
                } else {
                    binding.ivArrow.setVisibility(View.VISIBLE);
                    titleText.setText(R.string.back_for_abnormal_goods);
                    titleText.setTextColor(ResourceUtils.getColor(R.color.color_222333));
                    titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    footerLayout.setTag(5);
                }
            } else {

                titleText.setText(R.string.work_upload_receipt);
                titleText.setTextColor(ResourceUtils.getColor(R.color.color_222333));
                footerLayout.setTag(4);
            }
        }

        private void bindRoutingType30Status(TextView titleText, View footerLayout, int status) {

            // Only status 30 differs here; every other status gets tag 4, as in the routing type
            // 20 fallback.
            if (status == 30) {

                titleText.setText(R.string.delivery_receipt_finish);
                titleText.setTextColor(ResourceUtils.getColor(R.color.color_06ad41));
                footerLayout.setTag(3);
            } else {

                titleText.setText(R.string.work_upload_receipt);
                titleText.setTextColor(ResourceUtils.getColor(R.color.color_222333));
                footerLayout.setTag(4);
            }
        }

        // 绑定子运单异常
        private void bindFeederException(HistoryWork item) {

            // The feeder exception row shows only for a flag of 1, and the extra indicator inside
            // it needs its own unhandled flag of 1.
            if (item.getIsFeederException() == 1) {
                binding.statusLayout.setVisibility(View.VISIBLE);
                binding.dateImg.setVisibility(item.getIsHasUnhandledFeederException() == 1 ? View.VISIBLE : View.GONE);
            } else {
                binding.statusLayout.setVisibility(View.GONE);
            }
        }

        // 监听
        private void bindClickListeners(HistoryWork item) {

            binding.idText.setOnClickListener(v -> onDetailClick(item, v));
            binding.signingLayout.setOnClickListener(v -> onContactClick(item, v));
            // The footer handler reads the tag from the clicked view, which is footerLayout
            // itself, so the code set in bindReceiptStatus reaches onActionClick.
            binding.footerLayout.setOnClickListener(v -> onActionClick(item, v));

            // 处理子运单异常
            binding.statusLayout.setOnClickListener(v -> onExceptionListClick(item, v));
        }

        // 导航
        private void onNavigateClick(HistoryWork item, View view) {

            // ClickThrottle decides whether this tap counts; when it refuses, or no listener is
            // set, nothing happens.
            if (!ClickThrottle.isClickAllowed() || actionListener == null) {
                return;
            }
            actionListener.onNavigateAction(item);
        }

        // 详情
        private void onDetailClick(HistoryWork item, View view) {

            if (!ClickThrottle.isClickAllowed()) {
                return;
            }

            if (actionListener != null) {

                actionListener.onDetailAction(item);
            }
        }

        // 联系
        private void onContactClick(HistoryWork item, View view) {

            if (!ClickThrottle.isClickAllowed()) {
                return;
            }
            if (actionListener != null) {

                actionListener.onContactAction(item);
            }
        }

        // 操作
        private void onActionClick(HistoryWork item, View view) {

            if (!ClickThrottle.isClickAllowed() || actionListener == null) {
                return;
            }

            // The tag is the Integer set by the bindRoutingType methods; a row without one does nothing.
            Object tag = view.getTag();
            if (!(tag instanceof Integer)) {
                return;
            }
            switch ((Integer) tag) {

                case 1:
                    actionListener.onStartAction(item, true);
                    break;

                case 2:
                    actionListener.onStartAction(item, false);
                    break;

                case 3:
                    // Tag 3 is shared by the status-30 state of routing types 10, 20 and 30; only
                    // type 20 routes, while types 10 and 30 start with closable true.
                    if (item.getRoutingType() == 20) {

                        actionListener.onRouteAction(item);
                    } else {

                        actionListener.onStartAction(item, true);
                    }
                    break;

                case 4:
                    actionListener.onArriveAction(item);
                    break;

                case 5:
                    actionListener.onCancelAction(item, true);
                    break;

                case 6:
                    actionListener.onCancelAction(item, false);
                    break;

                default:
                    break;
            }
        }

        // 查看异常列表
        private void onExceptionListClick(HistoryWork item, View view) {

            if (!ClickThrottle.isClickAllowed()) {
                return;
            }
            // Opens the exception list by waybill id with the adapter's context, without going
            // through the listener, so it works even when actionListener is null.
            ExceptionListActivity.start(HistoryWorkAdapter.this.context, item.getWaybillId());
        }

        // 展示站点列表
        private void onPointsClick(List<DistributionSite> points, View view) {

            // Uses the adapter's context rather than the clicked view's, and passes the flag true
            // through to NorbeRoDialogs.
            NorbeRoDialogs.showSiteList(HistoryWorkAdapter.this.context, points, true);
        }
    }
}
