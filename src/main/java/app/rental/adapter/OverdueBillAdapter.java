/*
 * Shows rental bills in ItemDetailBinding rows with period, receivable, latest payment date,
 * status label and overdue days. Each holder keeps the activity so it can build a single
 * PopupWindow on first use and reuse it across binds; the popup shows a deduction tip beside the
 * icon and dims the window until it is dismissed. Bills with status 20 get a status button that
 * opens CarRentalBillDetailActivity through a click throttle, while statuses 60 and 70 show the
 * icon and color the label.
 */
package app.rental.adapter;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sytavio.driver.R;
import com.sytavio.driver.components.personalcenter.carrental.CarRentalBillDetailActivity;
import com.sytavio.driver.components.personalcenter.carrental.bean.CarRentalBill;

import app.binding.ItemDetailBinding;

import app.util.ClickThrottle;
import app.util.NumberUtils;
import app.util.ResourceUtils;
import app.util.ScreenUtils;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

public class OverdueBillAdapter extends BaseRecyclerAdapter<CarRentalBill, OverdueBillAdapter.OverdueBillViewHolder> {
    private Activity activity;
    public OverdueBillAdapter(Activity context, OnItemClickListener onItemClickListener) {
        super(context);
        activity = context;
        setOnItemClickListener(onItemClickListener);
    }

    @Override
    public OverdueBillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemDetailBinding binding = ItemDetailBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        // The adapter passes its activity to every holder because the popup and the window dimming
        // need an Activity window, not just the parent's context.
        return new OverdueBillViewHolder(activity,this, binding);
    }

    static class OverdueBillViewHolder extends BaseViewHolder<CarRentalBill> {
        private final ItemDetailBinding binding;
        private Activity activity;

        public OverdueBillViewHolder(Activity activity,BaseRecyclerAdapter<CarRentalBill, OverdueBillViewHolder> adapter,ItemDetailBinding binding) {
            super(adapter, binding.getRoot());
            this.activity = activity;
            this.binding = binding;
        }

        /**
         * Created on the first icon tap and kept for the holder's life, so later taps only update
         * the text and show it again.
         */
        private PopupWindow popupWindow;

        private void openBillDetail(CarRentalBill item, View view){
            // When ClickThrottle refuses the tap, the detail screen is not opened.
            if (!ClickThrottle.isClickAllowed()) {
                return;
            }
            CarRentalBillDetailActivity.start(itemView.getContext(),item);
        }

        private void showDeductionPopup(View closeView,String deductionContent){
            if (popupWindow == null) {
                View contentView = View.inflate(activity, R.layout.rental_layout_disclaimer_tip, null);
                popupWindow = new PopupWindow(activity);
                popupWindow.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.tranparnet)));
                popupWindow.setContentView(contentView);
                // Focus lets the popup receive key events, which the back-key listener below
                // relies on; with a background set, outside touches dismiss it.
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                // Every dismissal, by back key, outside touch or otherwise, restores full window
                // alpha and undoes the 0.8 dim applied when the popup is shown.
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
                        layoutParams.alpha = 1f;
                        activity.getWindow().setAttributes(layoutParams);
                    }
                });
                contentView.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            popupWindow.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
            }
            // The tip view is looked up on each show because the reused popup may now be showing a
            // different bill.
            TextView tip = popupWindow.getContentView().findViewById(R.id.deduction_tip);
            tip.setText(deductionContent);
            int stringToshow =107;
            int yOffset = 0;
            // The popup drops below the icon, shifted left by 107 dp converted to pixels, with no
            // vertical offset.
            popupWindow.showAsDropDown(closeView, -ScreenUtils.dpToPx(stringToshow), yOffset, Gravity.LEFT);
            // dim the window while the popup is shown
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            layoutParams.alpha = 0.8f;
            activity.getWindow().setAttributes(layoutParams);
        }

        @Override
        public void bind(CarRentalBill billDTO) {
            binding.value.setText(ResourceUtils.getFormattedString(R.string.item_rent_bill, billDTO.getPeriod()));
            binding.title.setText(ResourceUtils.getFormattedString(R.string.item_rent_bill_total, NumberUtils.centsToYuan(billDTO.getReceivable())));
            binding.subtitle.setText(ResourceUtils.getFormattedString(R.string.item_rent_bill_time, billDTO.getLatestPaymentDate()));
            binding.label.setText(billDTO.getStatusDisplay());
            // Defaults are reset on each bind because holders are recycled; without this, an icon
            // or a red label from an earlier bill would remain.
            binding.icon.setVisibility(View.GONE);
            binding.label.setTextColor(ResourceUtils.getColor(R.color.disable_grey));
            // The listener is set for every bill, but a GONE icon takes no taps, so it only fires
            // for statuses 60 and 70.
            binding.icon.setOnClickListener(view -> {
                showDeductionPopup(binding.icon,billDTO.getDeductionContent());
            });
            // For example, overdueStatus 30 fills item_rent_bill_remaining_doing with the overdue
            // days; any status other than 20 or 30 clears the text, so a recycled row shows none.
            switch (billDTO.getOverdueStatus()) {
                case 20:
                    binding.amount.setText(ResourceUtils.getFormattedString(R.string.item_rent_bill_remaining_done, billDTO.getOverdueStatusDays()));
                break;
                case 30:
                    binding.amount.setText(ResourceUtils.getFormattedString(R.string.item_rent_bill_remaining_doing, billDTO.getOverdueStatusDays()));
                    break;
                default:
                    binding.amount.setText(null);
            }
            // Status 20 shows the divider and the status button, which opens the bill detail, and
            // its icon stays hidden; every other status hides both.
            if (billDTO.getStatus() == 20) {
                binding.divider.setVisibility(View.VISIBLE);
                binding.status.setVisibility(View.VISIBLE);
                binding.status.setOnClickListener(view -> {
                    openBillDetail(billDTO,view);
                });
            } else {
                binding.divider.setVisibility(View.GONE);
                binding.status.setVisibility(View.GONE);
                if (billDTO.getStatus() == 60) {
                    binding.icon.setVisibility(View.VISIBLE);
                    binding.label.setTextColor(ResourceUtils.getColor(R.color.red));
                } else if (billDTO.getStatus() == 70) {
                    binding.icon.setVisibility(View.VISIBLE);
                    binding.label.setTextColor(ResourceUtils.getColor(R.color.fake_pink));
                }
            }
        }
    }

}
