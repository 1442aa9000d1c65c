/*
 * Adapter for bill rows built on BarrierFormBinding, whose view names don't match what they show.
 * customer holds the bill id, customerName holds the project and period, and customerType holds
 * the settlement type label. The receive views and content show either the status text or the
 * unpaid and paid amounts, chosen by status.
 */
package finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sytavio.driver.R;
import com.sytavio.driver.components.personalcenter.finance.bean.Bill;

import app.binding.BarrierFormBinding;
import app.util.ResourceUtils;
import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

public class BillAdapter extends BaseRecyclerAdapter<Bill, BillAdapter.BillViewHolder> {

    public BillAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BillViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached, so the row keeps the layout params from its
        // XML.
        BarrierFormBinding binding = BarrierFormBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BillViewHolder(this, binding);
    }

    class BillViewHolder extends BaseViewHolder<Bill> {
        private final BarrierFormBinding binding;

        private BillViewHolder(BaseRecyclerAdapter<Bill, BillViewHolder> adapter, BarrierFormBinding binding) {
            super(adapter, binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void onBind(Bill data, int position) {
            super.onBind(data, position);

            // The bill id is formatted through ResourceUtils, while the project line below uses
            // the adapter's context.
            binding.customer.setText(ResourceUtils.getFormattedString(R.string.bill_id_format, data.getBillId()));

            String project = data.getProjectName();
            String period = data.getPeriod();
            binding.customerName.setText(context.getString(R.string.project_period, project, period));

            // Only settlement type 20 shows its label. Every other type hides the view, so a
            // recycled row drops a label left over from earlier.
            if (data.getSettlementType() == 20) {
                binding.customerType.setText(data.getSettlementTypeDisplay());
                binding.customerType.setVisibility(View.VISIBLE);
            } else {
                binding.customerType.setVisibility(View.GONE);
            }

            int status = data.getStatus();
            // Status 20 hides the status text and shows the amounts block: receiveName gets the
            // unpaid amount and receiveTel the paid amount. Every other status does the reverse.
            if (status == 20) {
                binding.receiveAddress.setVisibility(View.GONE);
                binding.content.setVisibility(View.VISIBLE);
                binding.receiveName.setText(ResourceUtils.getFormattedString(R.string.risk_wallet_bills, data.getNoPaidMoneyDisplay()));
                binding.receiveTel.setText(ResourceUtils.getFormattedString(R.string.paid_money_format, data.getHasPaidMoneyDisplay()));
            } else {
                binding.receiveAddress.setVisibility(View.VISIBLE);
                binding.content.setVisibility(View.GONE);
                binding.receiveAddress.setText(data.getStatusDisplay());

                // Status text colour: 50 is red, 10 is the main colour, and anything else is blue.
                // Every branch sets a colour, so recycled rows don't keep a stale one.
                if (status == 50) {
                    binding.receiveAddress.setTextColor(context.getResources().getColor(R.color.text_red));
                } else if (status == 10) {
                    binding.receiveAddress.setTextColor(context.getResources().getColor(R.color.main_color));
                } else {
                    binding.receiveAddress.setTextColor(context.getResources().getColor(R.color.text_blue));
                }
            }
        }
    }
}
