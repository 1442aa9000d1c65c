/*
 * Shows rental bills per period in CardItemBinding rows with period, latest payment date,
 * receivable amount and status label, each set as plain text without format strings. Each holder
 * keeps the activity so it can build a single PopupWindow on first use and reuse it; the popup
 * shows a bill's deduction tip next to the icon and dims the window while open. Statuses 60 and 70
 * reveal the icon and color the label red or fake_pink.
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
import com.sytavio.driver.components.personalcenter.carrental.bean.CarRentalBill;

import app.binding.CardItemBinding;

import app.util.NumberUtils;
import app.util.ResourceUtils;
import app.util.ScreenUtils;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

public class PeriodBillAdapter extends BaseRecyclerAdapter<CarRentalBill, PeriodBillAdapter.PeriodBillViewHolder> {
    private Activity activity;

    public PeriodBillAdapter(Activity context) {
        super(context);
        activity = context;
    }

    @Override
    public PeriodBillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CardItemBinding binding = CardItemBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        // Holders get the activity because the popup and the window dimming work on its window.
        return new PeriodBillViewHolder(activity,this, binding);
    }

    static class PeriodBillViewHolder extends BaseViewHolder<CarRentalBill> {
        private final CardItemBinding binding;
        private Activity activity;
        public PeriodBillViewHolder(Activity activity,BaseRecyclerAdapter<CarRentalBill, PeriodBillViewHolder> adapter,
                                    CardItemBinding binding) {
            super(adapter, binding.getRoot());
            this.activity = activity;
            this.binding = binding;
        }

        /**
         * Built on the first tap and reused by later taps on this holder, which only replace the
         * tip text.
         */
        private PopupWindow popupWindow;

        private void showDeductionTip(View closeView,String deductionContent){
            if (popupWindow == null) {
                View contentView = View.inflate(activity, R.layout.rental_layout_disclaimer_tip, null);
                popupWindow = new PopupWindow(activity);
                popupWindow.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.tranparnet)));
                popupWindow.setContentView(contentView);
                // Focus gives the popup key events for the back-key listener below; with a
                // background set, outside touches dismiss it.
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                // Any dismissal restores window alpha to 1, undoing the 0.8 dim applied when the
                // popup is shown.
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
            TextView tip = popupWindow.getContentView().findViewById(R.id.deduction_tip);
            tip.setText(deductionContent);
            int stringToshow =107;
            int yOffset = 0;
            // Shifts the popup to the left of the icon by 107 dp in pixels, with no vertical
            // offset.
            popupWindow.showAsDropDown(closeView, -ScreenUtils.dpToPx(stringToshow), yOffset, Gravity.LEFT);
            // dim the window while the popup is shown
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            layoutParams.alpha = 0.8f;
            activity.getWindow().setAttributes(layoutParams);
        }

        @Override
        public void bind(CarRentalBill billDTO) {
            binding.detail.setText(billDTO.getPeriod());
            binding.subtitle.setText(billDTO.getLatestPaymentDate());
            // The centsToYuan result is shown as it is, with no surrounding format string.
            binding.title.setText(NumberUtils.centsToYuan(billDTO.getReceivable()));
            binding.label.setText(billDTO.getStatusDisplay());
            // INVISIBLE keeps the icon's space in the layout, unlike GONE, so the row layout is
            // the same whether or not the icon shows; it is reset on each bind because holders are
            // recycled.
            binding.icon.setVisibility(View.INVISIBLE);
            binding.label.setTextColor(ResourceUtils.getColor(R.color.disable_grey));
            // Taps reach this listener only while the icon is visible, which means statuses 60 and
            // 70; other statuses keep the grey label.
            binding.icon.setOnClickListener(view -> {
                showDeductionTip(binding.icon, billDTO.getDeductionContent());
            });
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
