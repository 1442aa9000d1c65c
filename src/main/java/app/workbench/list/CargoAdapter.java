/*
 * Binds each in-work order to a two-text row: the cargo name goes in the label, and the value
 * shows a waybill string built from the order's third-party id. The adapter only creates holders.
 * The list data and the calls into bind come from the base adapter.
 */
package app.workbench.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.bean.OrderInWork;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.binding.TwoTextRowBinding;

import app.util.ResourceUtils;

public class CargoAdapter extends BaseRecyclerAdapter<OrderInWork, CargoAdapter.CargoHolder> {
    public CargoAdapter(Context context) {
        super(context);
    }

    @Override
    public CargoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent without attaching it, because the RecyclerView
        // adds the row view itself.
        TwoTextRowBinding binding = TwoTextRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new CargoHolder(this, binding);
    }

    class CargoHolder extends BaseViewHolder<OrderInWork> {

        private TwoTextRowBinding binding;

        public CargoHolder(BaseRecyclerAdapter<OrderInWork, CargoHolder> cargoHolderBaseRecyclerAdapter, TwoTextRowBinding binding) {
            super(cargoHolderBaseRecyclerAdapter, binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(OrderInWork item) {
            String waybillHint = ResourceUtils.getFormattedString(R.string.ui_waybill, item.getThirdPartyId());
            binding.valueText.setText(waybillHint);
            binding.labelText.setText(item.getCargoName());
        }
    }
}
