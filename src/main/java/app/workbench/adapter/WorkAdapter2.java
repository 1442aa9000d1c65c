/*
 * Shows one card per Work with its start time, a price or attendance note, the first and last
 * stop, exception state and a status badge. Only works with status 30 get an action button.
 * bindActionButton picks the button's text, colour and Integer tag from the routing type and
 * receipt status, and onActionClick turns that tag back into a WorkActionListener call when
 * tapped. Other taps open the task detail screen or a dialog listing all stops. Click lambdas are
 * rebound on each bind so they capture the item currently shown by a recycled holder.
 */
package app.workbench.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytavio.driver.R;
import com.sytavio.driver.components.norbero.ui.TaskDetailActivity;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.Work;

import app.binding.DetailPanelBinding4;
import app.taskview.NorbeRoDialogs;
import app.util.ClickThrottle;
import app.util.ResourceUtils;
import app.util.UserSession;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

import java.util.List;

public class WorkAdapter2 extends BaseRecyclerAdapter<Work, WorkAdapter2.WorkViewHolder> {

    /**
     * Final; when null, onActionClick returns before reading the tag.
     */
    private final WorkActionListener actionListener;

    public WorkAdapter2(Context context, WorkActionListener actionListener) {
        super(context);
        this.actionListener = actionListener;
    }

    @Override
    public WorkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DetailPanelBinding4 binding = DetailPanelBinding4.inflate(LayoutInflater.from(parent.getContext()));
        return new WorkViewHolder(this, binding);
    }

    class WorkViewHolder extends BaseViewHolder<Work> {
        private final DetailPanelBinding4 binding;
        protected TextView actionButton;

        public WorkViewHolder(BaseRecyclerAdapter<Work, WorkViewHolder> adapter, DetailPanelBinding4 binding) {
            super(adapter, binding.getRoot());
            this.binding = binding;
            bindViews();
        }

        /**
         * Only the action button gets an alias; the other views are used through binding directly.
         */
        private void bindViews() {
            actionButton = binding.discountText;
        }

        /**
         * Throttled like the action button; passes the bound work's packet id, waybill id,
         * business type and waybill URL to the detail screen.
         */
        private void openTaskDetail(Work listItem, View view) {
            if (!ClickThrottle.isClickAllowed()) {
                return;
            }
            TaskDetailActivity.startWithWaybill(
                    context, listItem.getPacketId(), listItem.getWaybillId(), listItem.getBusinessType(), listItem.getWaybillUrl());
        }

        /**
         * Maps the button's tag to a listener call: 1 and 2 go to onReceipt(true/false), 4 to
         * onArrive, 5 and 6 to onConfirm(true/false). Code 3 is resolved at click time, not at
         * bind time. A throttled tap, a null listener or a missing tag does nothing.
         */
        private void onActionClick(Work listItem, View view) {
            if (!ClickThrottle.isClickAllowed()) {
                return;
            }

            if (actionListener == null) {
                return;
            }
            // The tag is the Integer set in bindActionButton; a button without one does nothing.
            Object tag = view.getTag();
            if (!(tag instanceof Integer)) {
                return;
            }
            int actionType = (Integer) tag;
            switch (actionType) {
                case 1:
                    actionListener.onReceipt(listItem, true);
                    break;
                case 2:
                    actionListener.onReceipt(listItem, false);
                    break;
                case 3:
                    // Of the routing types that set tag 3, 20 goes to pickup, while 10 and 30 both
                    // fall through to onReceipt with true.
                    if (listItem.getRoutingType() == 20) {
                        actionListener.onPickup(listItem);
                    } else {
                        actionListener.onReceipt(listItem, true);
                    }

                    break;
                case 4:
                    actionListener.onArrive(listItem);
                    break;
                case 5:
                    actionListener.onConfirm(listItem, true);
                    break;
                case 6:
                    actionListener.onConfirm(listItem, false);
                    break;
                default:
                    break;
            }
        }

        /**
         * The avatar is hidden first and shown again only for routing 20 with receipt 16 when the
         * driver is not type 200. For example, routing 10 with receipt 20 gets tag 1; routing 20
         * with receipt 16 gets tag 6 for a type 200 driver and 5 otherwise; routing 30 with
         * receipt 10 gets tag 4. An unknown routing type clears the tag, so a tap does nothing.
         */
        private void bindActionButton(Work workListItem) {
            binding.avatar.setVisibility(View.GONE);
            int receiptStatus = workListItem.getReceiptStatus();
            switch (workListItem.getRoutingType()) {
                case 10:
                    if (receiptStatus == 10 || receiptStatus == 20 || receiptStatus == 21) {
                        actionButton.setText(R.string.work_upload_receipt);
                        actionButton.setTextColor(ResourceUtils.getColor(R.color.black));
                        actionButton.setTag(1);
                    } else if (receiptStatus == 30) {
                        actionButton.setText(R.string.operate_goods_confirm);
                        actionButton.setTextColor(ResourceUtils.getColor(R.color.colorPrimary));
                        actionButton.setTag(3);
                    } else {
                        actionButton.setText(R.string.work_upload_2);
                        actionButton.setTextColor(ResourceUtils.getColor(R.color.black));
                        actionButton.setTag(2);
                    }
                    break;
                case 20:
                    if (receiptStatus == 30) {
                        actionButton.setText(R.string.operate_goods_confirm);
                        actionButton.setTextColor(ResourceUtils.getColor(R.color.colorPrimary));
                        actionButton.setTag(3);
                    } else if (receiptStatus == 13) {
                        actionButton.setText(R.string.work_upload_receipt);
                        actionButton.setTextColor(ResourceUtils.getColor(R.color.black));
                        actionButton.setTag(1);
                    } else if (receiptStatus == 16) {
                        boolean isDriverType200 = UserSession.getInstance().isDriverType200();
                        if (isDriverType200) {
                            actionButton.setText(R.string.work_upload);
                            actionButton.setTextColor(ResourceUtils.getColor(R.color.black));
                            actionButton.setTag(6);
                        } else {
                            binding.avatar.setVisibility(View.VISIBLE);
                            actionButton.setText(R.string.operate_upload_img);
                            actionButton.setTextColor(ResourceUtils.getColor(R.color.black));
                            actionButton.setTag(5);
                        }
                    } else {
                        actionButton.setText(R.string.work_upload);
                        actionButton.setTextColor(ResourceUtils.getColor(R.color.black));
                        actionButton.setTag(4);
                    }
                    break;
                case 30:
                    if (receiptStatus == 30) {
                        actionButton.setText(R.string.operate_goods_confirm);
                        actionButton.setTextColor(ResourceUtils.getColor(R.color.colorPrimary));
                        actionButton.setTag(3);
                    } else {
                        actionButton.setText(R.string.work_upload);
                        actionButton.setTextColor(ResourceUtils.getColor(R.color.black));
                        actionButton.setTag(4);
                    }
                    break;
                default:
                    actionButton.setTag(null);
                    break;
            }

            // Rebound on every call so the lambda captures this item, not one from an earlier use
            // of the holder.
            bindClickListener(workListItem);
        }

        /**
         * Statuses 30 and 40 share one background and text colour; every other status uses the
         * alternate pair.
         */
        private void bindStatus(Work listItem) {
            int status = listItem.getStatus();
            if (status == 30 || status == 40) {
                binding.frameLayout.setBackgroundResource(R.drawable.status_item_bg);
                binding.labelText.setTextColor(ResourceUtils.getColor(R.color.main_theme_color));
            } else {
                binding.frameLayout.setBackgroundResource(R.drawable.status_item_bg3);
                binding.labelText.setTextColor(ResourceUtils.getColor(R.color.status_text_color));
            }
            binding.labelText.setText(listItem.getStatusDisplay());
        }

        @Override
        public void bind(Work listItem, int position) {
            // The base bind runs first; everything below then sets this holder's own views.
            super.bind(listItem, position);
            // Keeps the part after the first space, so a value "A B" shows "B". A value with no
            // space throws on index 1 and a null value throws on split; both fall back to showing
            // the raw value.
            try {
                binding.noteText.setText(listItem.getWorkBeginTime().split(" ")[1]);
            } catch (Exception e) {
                binding.noteText.setText(listItem.getWorkBeginTime());
            }
            binding.nameText.setVisibility(listItem.isRelay() ? View.VISIBLE : View.GONE);
            int status = listItem.getStatus();
            // Statuses 10, 20 and 50 show the attendance text even when a price exists. For other
            // statuses, the price line shows only when its display text is non-empty.
            if (status == 10 || status == 50 || status == 20) {
                binding.quantityText.setText(R.string.agree_attendance);
                binding.quantityText.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(listItem.getDealPriceDisplay())) {
                binding.quantityText.setText(context.getString(R.string.work_trip_price, listItem.getDealPriceDisplay()));
                binding.quantityText.setVisibility(View.VISIBLE);
            } else {
                binding.quantityText.setVisibility(View.GONE);
            }

            // remarkMsg stays null for other attend types, which clears any remark a recycled row
            // showed before.
            String remarkMsg = null;
            if (listItem.getAttendType() == 20) {
                remarkMsg = ResourceUtils.getString(R.string.auto_attendance);
            }
            binding.remarkText.setText(remarkMsg);

            binding.balanceText.setOnClickListener(view -> openTaskDetail(listItem, view));
            List<DistributionSite> sites = listItem.getPoints();
            // Needs at least two stops. The first and last addresses fill the two address views,
            // and the last stop's type picks the icon, using the order icon for type 20. With
            // three or more stops, the stop-list link also appears. With fewer than two, both
            // addresses are cleared.
            if (sites != null && sites.size() > 1) {
                binding.taxText.setText(sites.get(0).getAddress());
                binding.priceText.setText(sites.get(sites.size() - 1).getAddress());
                if (sites.get(sites.size() - 1).getType() == 20) {
                    binding.iconLeft.setImageResource(R.drawable.icon_site_order);
                } else {
                    binding.iconLeft.setImageResource(R.drawable.icon_arrive_destination);
                }
            } else {
                binding.taxText.setText(null);
                binding.priceText.setText(null);
            }

            boolean canViewPoints = sites != null && sites.size() > 2;
            if (canViewPoints) {
                binding.totalText.setOnClickListener(view -> showPoints(sites, view));
                binding.totalText.setVisibility(View.VISIBLE);
            } else {
                binding.totalText.setVisibility(View.GONE);
            }

            // The cancel reason line appears only for status 40.
            if (listItem.getStatus() == 40) {
                binding.amountText.setText(context.getString(R.string.point_cancel_reason, listItem.getCancelReason()));
                binding.amountText.setVisibility(View.VISIBLE);
            } else {
                binding.amountText.setVisibility(View.GONE);
            }

            // Only status 30 gets the action button. Otherwise the avatar is hidden too, because
            // an earlier bindActionButton on this recycled holder may have shown it.
            if (listItem.getStatus() == 30) {
                bindActionButton(listItem);
                actionButton.setVisibility(View.VISIBLE);
            } else {
                actionButton.setVisibility(View.GONE);
                binding.avatar.setVisibility(View.GONE);
            }

            // Exception statuses 10 and 20 show the display text in different colours; any other
            // value hides the whole block.
            int abnormalStatus = listItem.getExceptionStatus();
            if (abnormalStatus == 10) {
                binding.valueText.setText(listItem.getExceptionStatusDisplay());
                binding.valueText.setTextColor(ResourceUtils.getColor(R.color.stop_work_title_color));
                binding.contentLayout.setVisibility(View.VISIBLE);
            } else if (abnormalStatus == 20) {
                binding.valueText.setText(listItem.getExceptionStatusDisplay());
                binding.valueText.setTextColor(ResourceUtils.getColor(R.color.form_top_color));
                binding.contentLayout.setVisibility(View.VISIBLE);
            } else {
                binding.contentLayout.setVisibility(View.GONE);
            }

            bindStatus(listItem);
        }

        /**
         * The tapped view is not used; the dialog gets the full stop list and true.
         */
        private void showPoints(List<DistributionSite> sites, View view) {
            NorbeRoDialogs.showSiteList(context, sites, true);
        }

        private void bindClickListener(Work listItem) {
            actionButton.setOnClickListener(view -> onActionClick(listItem, view));
        }
    }

    /**
     * onReceipt and onConfirm get their flag from the tag decoded in onActionClick, and onPickup
     * is reached only through tag 3.
     */
    public interface WorkActionListener {

        void onReceipt(Work workListItem, boolean isWaybillReceipt);

        void onPickup(Work workListItem);

        void onArrive(Work workListItem);

        void onConfirm(Work workListItem, boolean isWaybillReceipt);
    }
}
