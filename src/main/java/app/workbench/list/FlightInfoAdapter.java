/*
 * Shows each flight as one line of text built from its flight number and master waybills. The list
 * is set once in the constructor through setData. The holder is static and uses nothing from the
 * adapter beyond what it hands to the base class.
 */
package app.workbench.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.bean.FlightInfo;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.binding.SingleTextBinding;

import java.util.List;

import app.util.ResourceUtils;
import app.util.StringUtils;

public class FlightInfoAdapter extends BaseRecyclerAdapter<FlightInfo, FlightInfoAdapter.FlightInfoHolder> {
    public FlightInfoAdapter(Context context, List<FlightInfo> items) {
        super(context);
        setData(items);
    }

    @Override
    public FlightInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SingleTextBinding binding = SingleTextBinding.inflate(
            LayoutInflater.from(parent.getContext()), parent, false);
        return new FlightInfoHolder(this, binding);
    }

    static class FlightInfoHolder extends BaseViewHolder<FlightInfo> {
        private final SingleTextBinding binding;

        public FlightInfoHolder(BaseRecyclerAdapter adapter, SingleTextBinding binding) {
            super(adapter, binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(FlightInfo item) {
            // A null waybill list and an empty one are both treated as having no waybills.
            boolean hasWaybills = item.getMasterWaybills() != null && !item.getMasterWaybills().isEmpty();
            String flightNo = TextUtils.isEmpty(item.getFlightNo()) ? "-" : item.getFlightNo();
            // Missing values become "-". For example, no flight number and waybills A and B pass
            // "-" and "A、B" to the format string.
            String masterWaybills = hasWaybills ? StringUtils.join("、", item.getMasterWaybills()) : "-";
            String message = ResourceUtils.getFormattedString(R.string.work_flight_info, flightNo, masterWaybills);
            binding.messageText.setText(message);
        }
    }
}
