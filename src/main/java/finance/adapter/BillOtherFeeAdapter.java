/*
 * Adapter for a bill's other-fee rows. It fills four text views with the fee id, the total amount,
 * the paid amount and the date the fee happened.
 */
package finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sytavio.driver.R;
import com.sytavio.driver.components.personalcenter.finance.bean.BillOtherFee;

import app.binding.OrderInfoBinding;
import app.util.NumberUtils;
import app.util.ResourceUtils;
import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

public class BillOtherFeeAdapter extends BaseRecyclerAdapter<BillOtherFee, BillOtherFeeAdapter.BillOtherFeeViewHolder> {

    @NonNull
    @Override
    public BillOtherFeeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached, so the XML layout params apply to each row.
        OrderInfoBinding binding = OrderInfoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BillOtherFeeViewHolder(this, binding);
    }

    public BillOtherFeeAdapter(Context context) {
        super(context);
    }

    static class BillOtherFeeViewHolder extends BaseViewHolder<BillOtherFee> {

        private final OrderInfoBinding binding;

        @Override
        public void bind(BillOtherFee data) {
            binding.firstText.setText(ResourceUtils.getFormattedString(R.string.other_fee_id_format, data.getOtherFeeId()));
            // Both amounts pass through NumberUtils.formatWithCommas before they go into their
            // format strings.
            binding.thirdText.setText(ResourceUtils.getFormattedString(R.string.amount_with_unit_format, NumberUtils.formatWithCommas(data.getFlowTotalMoneyDisplay())));
            binding.secondText.setText(ResourceUtils.getFormattedString(R.string.paid_money_format, NumberUtils.formatWithCommas(data.getHasPaidMoneyDisplay())));
            // The date is shown exactly as the bean returns it.
            binding.fourthText.setText(data.getHappenedDate());
        }

        private BillOtherFeeViewHolder(BaseRecyclerAdapter<BillOtherFee, BillOtherFeeViewHolder> adapter, OrderInfoBinding binding) {
            super(adapter, binding.getRoot());
            this.binding = binding;
        }
    }
}
