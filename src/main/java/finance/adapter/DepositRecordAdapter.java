/*
 * Adapter for deposit records showing the deposit amount, paid date, refund date and a status
 * line. A record counts as rejected when its status is 50 or it has a non-empty reject reason.
 * Rejected rows get a warning icon and red status text. The holder saves the status view's
 * original colours, so rows that are neither rejected nor status 60 get them back after recycling.
 */
package finance.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sytavio.driver.R;
import com.sytavio.driver.components.personalcenter.finance.bean.DepositRecord;

import app.binding.StatsBinding;
import app.util.ResourceUtils;
import app.util.ViewUtils;
import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

public class DepositRecordAdapter extends BaseRecyclerAdapter<DepositRecord, DepositRecordAdapter.DepositRecordViewHolder> {

    public DepositRecordAdapter(Context context) {
        super(context);
    }

    public boolean isRejected(DepositRecord data) {
        // Either test alone is enough: a status-50 record with no reason counts as rejected, and
        // so does a record with a reason and any status.
        return data.getDepositStatus() == 50 || !TextUtils.isEmpty(data.getRejectReason());
    }

    @Override
    public DepositRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached, so the XML layout params apply.
        StatsBinding binding = StatsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new DepositRecordViewHolder(this, binding);
    }

    class DepositRecordViewHolder extends BaseViewHolder<DepositRecord> {

        private final StatsBinding binding;

        private final ColorStateList defaultStatusColors;

        protected TextView statusView;

        DepositRecordViewHolder(BaseRecyclerAdapter<DepositRecord, DepositRecordViewHolder> adapter, StatsBinding binding) {
            super(adapter, binding.getRoot());
            this.binding = binding;
            // Captured in the constructor, before any bind changes the colour, so it holds the
            // layout's own colours.
            this.defaultStatusColors = binding.valueText4.getTextColors();
        }

        private void bindStatus(DepositRecord data) {
            statusView = binding.valueText4;
            statusView.setText(data.getDepositStatusDisplay());

            boolean rejected = isRejected(data);
            // Non-rejected rows pass null, which removes any icon a recycled row still shows.
            Drawable drawable = rejected ? ResourceUtils.getDrawable(R.drawable.icon_exclamation_mark) : null;
            statusView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            // The padding is set on every bind, even when no drawable is shown.
            statusView.setCompoundDrawablePadding(ViewUtils.dp2px(6.0F));

            // Only rejected records and status 60 set a color; every other status gets the
            // layout's default text color back.
            if (rejected) {
                statusView.setTextColor(ResourceUtils.getColor(R.color.text_red));
            } else if (data.getDepositStatus() == 60) {
                statusView.setTextColor(ResourceUtils.getColor(R.color.text_green));
            } else {
                statusView.setTextColor(defaultStatusColors);
            }
        }

        @Override
        public void bind(DepositRecord data) {
            // The amount is put into the amount-with-unit format without comma formatting.
            binding.valueText1.setText(String.format(ResourceUtils.getString(R.string.amount_with_unit_format), data.getDepositMoneyDisplay()));

            // Empty or null dates become "", so the pattern prints a blank date instead of the
            // text "null" that String.format would print.
            String payDate = TextUtils.isEmpty(data.getPaidAt()) ? "" : data.getPaidAt();
            binding.valueText2.setText(String.format(ResourceUtils.getString(R.string.deposit_paid_pattern), payDate));

            String refundDate = TextUtils.isEmpty(data.getSuccessRefundedAt()) ? "" : data.getSuccessRefundedAt();
            binding.valueText3.setText(String.format(ResourceUtils.getString(R.string.deposit_refunded_pattern), refundDate));

            bindStatus(data);
        }
    }
}
