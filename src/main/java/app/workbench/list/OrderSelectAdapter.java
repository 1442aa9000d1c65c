/*
 * Lists orders with a checkmark on each and keeps the selection as a set of order ids. A tap on a
 * row toggles that order through the item click listener registered in the constructor. selectAll,
 * toggleSelection and removeSelected change the set and redraw the whole list, and bind reads the
 * set to check each row.
 */
package app.workbench.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytavio.driver.components.workbench.bean.OrderInWork;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.binding.CheckableItemBinding;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class OrderSelectAdapter extends BaseRecyclerAdapter<OrderInWork, OrderSelectAdapter.OrderSelectHolder> {

    private final Set<String> selectedOrderIds = new HashSet<>();

    public OrderSelectAdapter(Context context) {
        super(context);
        // Registered once here, so every row tap goes through onItemClick.
        setOnItemClickListener(this::onItemClick);
    }

    private void onItemClick(View itemView, int position) {
        OrderInWork order = getItem(position);
        // A null item from getItem is ignored.
        if (order != null) {
            toggleSelection(order);
        }
    }

    public void removeSelected() {
        if (selectedOrderIds.isEmpty()) {
            return;
        }
        // Removes from items in place. Stepping i back after a removal revisits the index that the
        // next item shifted into. For example, with [A, B, C] and A and B selected: A is removed
        // at 0, i returns to 0, B is removed, and C stays.
        for (int i = 0; i < items.size(); ++i) {
            OrderInWork item = items.get(i);
            if (isSelected(item)) {
                items.remove(item);
                --i;
            }
        }
        // The set is emptied after removal, so selected ids that matched no listed item are
        // dropped as well.
        selectedOrderIds.clear();
        notifyDataSetChanged();
    }

    public void selectAll() {
        for (OrderInWork order : items) {
            selectedOrderIds.add(order.getOrderId());
        }
        notifyDataSetChanged();
    }

    public void toggleSelection(OrderInWork order) {
        if (selectedOrderIds.contains(order.getOrderId())) {
            selectedOrderIds.remove(order.getOrderId());
        } else {
            selectedOrderIds.add(order.getOrderId());
        }
        notifyDataSetChanged();
    }

    public Set<String> getSelectedOrderIds() {
        // Returns a read-only live view of the set; callers cannot change the selection through
        // it.
        return Collections.unmodifiableSet(selectedOrderIds);
    }

    public boolean isSelected(OrderInWork order) {
        return selectedOrderIds.contains(order.getOrderId());
    }

    @Override
    public OrderSelectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CheckableItemBinding binding = CheckableItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new OrderSelectHolder(this, binding);
    }

    class OrderSelectHolder extends BaseViewHolder<OrderInWork> {
        private CheckableItemBinding binding;

        public OrderSelectHolder(BaseRecyclerAdapter<OrderInWork, OrderSelectHolder> adapter, CheckableItemBinding binding) {
            super(adapter, binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(OrderInWork item) {
            binding.secondText.setVisibility(item.isPrimaryOrder() ? View.VISIBLE : View.INVISIBLE);
            binding.firstText.setText(item.getThirdPartyId());
            binding.checkedText.setChecked(isSelected(item));
        }
    }
}
