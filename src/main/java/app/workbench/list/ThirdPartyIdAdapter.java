/*
 * Shows each order's third-party id as one line of text in a RecyclerView row.
 */
package app.workbench.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.sytavio.driver.components.workbench.bean.OrderInWork;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.binding.SingleTextBinding2;

public class ThirdPartyIdAdapter extends BaseRecyclerAdapter<OrderInWork, ThirdPartyIdAdapter.ThirdPartyIdHolder> {
    public ThirdPartyIdAdapter(Context context) {
        super(context);
    }

    @Override
    public ThirdPartyIdHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context instead of the parent's, and without attaching,
        // because the RecyclerView adds the row itself.
        SingleTextBinding2 binding = SingleTextBinding2.inflate(LayoutInflater.from(context), parent, false);
        return new ThirdPartyIdHolder(this, binding);
    }

    class ThirdPartyIdHolder extends BaseViewHolder<OrderInWork> {
        private final SingleTextBinding2 binding;

        protected ThirdPartyIdHolder(BaseRecyclerAdapter<OrderInWork, ? extends BaseViewHolder<OrderInWork>> adapter, SingleTextBinding2 binding) {
            super(adapter, binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(OrderInWork orderInWork, int position) {
            // The base bind runs first. The text is then set for the current order, so a reused
            // row never keeps an old id.
            super.bind(orderInWork, position);
            binding.textView.setText(orderInWork.getThirdPartyId());
        }
    }
}
