/*
 * Adapter for money flow records. Each row shows the type, the created time, a coloured signed
 * amount and, for statuses 20 and 30 only, a coloured status label.
 */
package finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sytavio.driver.R;
import com.sytavio.driver.components.personalcenter.finance.bean.Flow;

import app.binding.FourTextBinding;
import app.util.ResourceUtils;
import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

public class FlowAdapter extends BaseRecyclerAdapter<Flow, FlowAdapter.FlowViewHolder> {

    @NonNull
    @Override
    public FlowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FourTextBinding binding = FourTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new FlowViewHolder(this, binding);
    }

    public FlowAdapter(Context context) {
        super(context);
    }

    class FlowViewHolder extends BaseViewHolder<Flow> {
        private final FourTextBinding binding;

        /**
         * These two fields are aliases set once in the constructor: textTwo holds the money and
         * textOne holds the status.
         */
        protected TextView moneyView;
        protected TextView statusView;

        private void bindViews() {
            moneyView = binding.textTwo;
            statusView = binding.textOne;
        }

        private FlowViewHolder(BaseRecyclerAdapter<Flow, FlowViewHolder> adapter, FourTextBinding binding) {
            super(adapter, binding.getRoot());
            this.binding = binding;
            bindViews();
        }

        @Override
        public void bind(Flow data) {
            binding.textFour.setText(data.getTypeDesc());
            binding.textThree.setText(data.getCreatedTime());

            String moneyDisplay = data.getMoneyDisplay();
            // The sign comes from getMoney, not from the display string. Zero and positive amounts
            // use the main colour and the positive-sign format. Negative amounts are orange and
            // their display string is shown unchanged.
            if (data.getMoney() >= 0) {
                moneyView.setTextColor(ResourceUtils.getColor(R.color.main_color));
                moneyView.setText(String.format(ResourceUtils.getString(R.string.amount_with_positive_sign_format), moneyDisplay));
            } else {
                moneyView.setTextColor(ResourceUtils.getColor(R.color.text_orange));
                moneyView.setText(moneyDisplay);
            }

            int status = data.getStatus();
            // Status 20 shows the label in red and 30 in blue; any other status hides it, so
            // recycled rows don't show an old label.
            if (status == 20) {
                statusView.setText(data.getStatusDesc());
                // The red here comes from context resources, while the other colours in this
                // method come from ResourceUtils.
                statusView.setTextColor(context.getResources().getColor(R.color.text_red));
                statusView.setVisibility(View.VISIBLE);
            } else if (status == 30) {
                statusView.setText(data.getStatusDesc());
                statusView.setTextColor(ResourceUtils.getColor(R.color.text_blue));
                statusView.setVisibility(View.VISIBLE);
            } else {
                statusView.setVisibility(View.GONE);
            }
        }
    }
}
