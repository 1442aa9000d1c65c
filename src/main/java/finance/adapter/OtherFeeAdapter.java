/*
 * Adapter for other-fee rows. Each row shows the fee type, the date part of the happened time, the
 * amount and the status name, with the status name coloured by its code.
 */
package finance.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sytavio.driver.R;
import com.sytavio.driver.components.personalcenter.finance.bean.OtherFee;

import app.binding.SummaryBinding;
import app.util.DateUtils;
import app.util.ResourceUtils;
import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

public class OtherFeeAdapter extends BaseRecyclerAdapter<OtherFee, OtherFeeAdapter.OtherFeeViewHolder> {

    @NonNull
    @Override
    public OtherFeeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SummaryBinding binding = SummaryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new OtherFeeViewHolder(this, binding);
    }

    public OtherFeeAdapter(Context context) {
        super(context);
    }

    static class OtherFeeViewHolder extends BaseViewHolder<OtherFee> {

        /**
         * Parsed once per holder in the constructor and reused on every bind.
         */
        final int grayColor;
        final int orangeColor;
        final int redColor;

        final SummaryBinding binding;

        protected OtherFeeViewHolder(BaseRecyclerAdapter<OtherFee, ? extends BaseViewHolder<OtherFee>> adapter, SummaryBinding binding) {
            super(adapter, binding.getRoot());

            this.binding = binding;
            grayColor = Color.parseColor("#ff999999");
            orangeColor = Color.parseColor("#ffff8440");
            redColor = Color.parseColor("#fffc5453");
        }

        @Override
        public void bind(OtherFee data) {
            binding.status.setText(ResourceUtils.getFormattedString(R.string.fee_type_format, data.getFeeTypeName()));
            // Only the date part of the happened time is shown, as extracted by
            // DateUtils.getDatePart.
            binding.subtitle.setText(ResourceUtils.getFormattedString(R.string.other_fee_date_format, DateUtils.getDatePart(data.getHappenedTime())));
            // The view names don't match their contents: title shows the amount, and amount shows
            // the status name.
            binding.title.setText(ResourceUtils.getFormattedString(R.string.other_fee_amount_format, data.getAmount()));
            binding.amount.setText(data.getStatusName());

            int status = data.getStatus();
            // 10 is gray, 20 is orange and 30 is red. Any other code sets no colour, so the view
            // keeps whatever colour it already has.
            switch (status) {
                case 10:
                    binding.amount.setTextColor(grayColor);
                    break;
                case 20:
                    binding.amount.setTextColor(orangeColor);
                    break;
                case 30:
                    binding.amount.setTextColor(redColor);
                    break;
                default:
            }
        }
    }
}
