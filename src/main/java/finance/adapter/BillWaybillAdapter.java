/*
 * Adapter for a bill's waybill rows. Each row shows the waybill id, the total and paid amounts
 * with comma formatting, and the date the waybill happened.
 */
package finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sytavio.driver.R;
import com.sytavio.driver.components.personalcenter.finance.bean.BillWaybill;

import app.binding.RelativeItemBinding2;
import app.util.NumberUtils;
import app.util.ResourceUtils;
import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

public class BillWaybillAdapter extends BaseRecyclerAdapter<BillWaybill, BillWaybillAdapter.BillWaybillViewHolder> {

    @NonNull
    @Override
    public BillWaybillViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached, so the row's XML layout params take effect.
        RelativeItemBinding2 binding = RelativeItemBinding2.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BillWaybillViewHolder(this, binding);
    }

    public BillWaybillAdapter(Context context) {
        super(context);
    }

    class BillWaybillViewHolder extends BaseViewHolder<BillWaybill> {

        private final RelativeItemBinding2 binding;

        @Override
        public void bind(BillWaybill data) {
            // Uses the same format strings as BillOtherFeeAdapter but different views. The id goes
            // to ownerLocation and the amounts to rightTitle1 and rightTitle2.
            binding.ownerLocation.setText(ResourceUtils.getFormattedString(R.string.waybill_id_format, data.getWaybillId()));
            // The amount strings are formatted through the holder's context.getString, while the
            // id line above uses ResourceUtils.getFormattedString. Both fill a format resource
            // with one value.
            binding.rightTitle1.setText(context.getString(R.string.amount_with_unit_format, NumberUtils.formatWithCommas(data.getFlowTotalMoneyDisplay())));
            binding.rightTitle2.setText(context.getString(R.string.paid_money_format, NumberUtils.formatWithCommas(data.getHasPaidMoneyDisplay())));
            // primaryTitle gets the raw happened date, with no formatting.
            binding.primaryTitle.setText(data.getHappenedDate());
        }

        /**
         * Private constructor, called only from onCreateViewHolder, which passes this adapter and
         * a binding inflated with the parent.
         */
        private BillWaybillViewHolder(BaseRecyclerAdapter<BillWaybill, BillWaybillViewHolder> adapter, RelativeItemBinding2 binding) {
            super(adapter, binding.getRoot());
            this.binding = binding;
        }
    }
}
