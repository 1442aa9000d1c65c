/*
 * Lists work orders, where a package can be expanded in place to show the orders it contains. Two
 * lists are kept: orders holds the top-level entries the caller supplied, while the inherited
 * items list is what is displayed and also holds the child rows of open packages.
 * expandedPackageNos remembers which packages are open, so setData can reopen them with fresh
 * data. A row can offer a package toggle or a load-all action, and, when showActions is set,
 * complete and delete controls.
 */
package app.workbench.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.bean.OrderInWork;

import app.binding.ItemSummaryBinding;

import app.cruise.order.OrderUtil;

import app.util.ClickThrottle;
import app.util.ResourceUtils;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PackageOrderAdapter extends BaseRecyclerAdapter<OrderInWork,
        PackageOrderAdapter.PackageOrderViewHolder> {

    public interface OnOrderCompleteListener {
        void onOrderComplete(@NonNull OrderInWork order);
    }

    /**
     * 整单装车：订单所属主单的全部订单一起装车
     */
    public interface OnLoadAllListener {
        void onLoadAll(OrderInWork order);
    }

    /**
     * Top-level entries only. Child rows added by expansion never enter this list, so counts and
     * copies are taken from here.
     */
    private List<OrderInWork> orders = new ArrayList<>();
    private OnOrderCompleteListener listener;
    private OnLoadAllListener loadAllListener;
    /**
     * 主单订单数达到此数时可整单装车，0 为不可
     */
    private int cargoAllInMinOrders;
    private final boolean showActions;
    /**
     * Package numbers of open packages. Kept across setData; cleared by clear, and entries dropped
     * by removeOrder, removeAt or a toggle.
     */
    private List<String> expandedPackageNos = new ArrayList<>();

    public PackageOrderAdapter(@NonNull Context context, boolean showActions) {
        super(context);
        this.showActions = showActions;
    }

    @Override
    public void setData(List<OrderInWork> newItems) {
        orders.clear();
        orders.addAll(newItems);
        // Each open package present in the new data gets its children inserted right after it. For
        // [P (open, children c1, c2), O] the display becomes [P, c1, c2, O]. The size is re-read
        // each pass, so inserted children are also visited and go through the same check.
        if (!expandedPackageNos.isEmpty()) {
            for (int i = 0; i < newItems.size(); i++) {
                OrderInWork item = newItems.get(i);
                if (!item.isPackage() || !expandedPackageNos.contains(item.getPackageNo())
                        || item.getPackageOrderCount() <= 0) {
                    continue;
                }
                List<OrderInWork> orderInPackage = item.getOrderInPackage();
                // Inserts into newItems itself, which is then copied into items. orders was filled
                // before this loop, so it keeps the unexpanded list.
                newItems.addAll(i + 1, orderInPackage);
            }
        }
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public void append(List<OrderInWork> newItems) {
        // Appended entries are shown collapsed; no expanded-package check runs here.
        orders.addAll(newItems);
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        orders.clear();
        items.clear();
        expandedPackageNos.clear();
        notifyDataSetChanged();
    }

    public void addOrder(@NonNull OrderInWork order) {
        orders.add(order);
        items.add(order);
        notifyDataSetChanged();
    }

    /**
     * Sums each top-level entry's getLogicalOrderCount, so a package adds whatever that method
     * reports for it rather than one row.
     */
    public int getTotalLogicalCount() {
        int totalCount = 0;
        for (OrderInWork order : orders) {
            totalCount += order.getLogicalOrderCount();
        }
        return totalCount;
    }

    public void removeOrder(@NonNull OrderInWork order) {
        orders.remove(order);
        items.remove(order);
        // An open package's child rows leave the display with it, and its expanded state is
        // dropped so a later setData will not reopen it.
        if (order.isPackage()) {
            expandedPackageNos.remove(order.getPackageNo());
            if (order.getPackageOrderCount() > 0) {
                List<OrderInWork> orderInPackage = order.getOrderInPackage();
                items.removeAll(orderInPackage);
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    public List<OrderInWork> getOrdersCopy() {
        // Built from the top-level orders list, not from the displayed rows.
        return OrderUtil.flattenOrders(getOrders());
    }

    public List<OrderInWork> getOrders() {
        return orders;
    }

    @NonNull
    @Override
    public PackageOrderViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemSummaryBinding
                binding = ItemSummaryBinding.inflate(inflater, parent, false);
        return new PackageOrderViewHolder(this, binding);
    }

    public void setListener(OnOrderCompleteListener listener) {
        this.listener = listener;
    }

    public void setOnLoadAllListener(OnLoadAllListener listener) {
        this.loadAllListener = listener;
    }

    public void setCargoAllInMinOrders(int cargoAllInMinOrders) {
        this.cargoAllInMinOrders = cargoAllInMinOrders;
        // Rebinds every row because the threshold changes which rows offer load-all.
        notifyDataSetChanged();
    }

    /**
     * 移除显示中的第 position 行（包裹内的订单行只从显示中移除）
     */
    public void removeAt(int position) {
        OrderInWork order = items.remove(position);
        orders.remove(order);
        if (order.isPackage()) {
            expandedPackageNos.remove(order.getPackageNo());
            if (order.getPackageOrderCount() > 0) {
                items.removeAll(order.getOrderInPackage());
            }
        }
        notifyDataSetChanged();
    }

    private void togglePackage(@NonNull OrderInWork item, int position) {
        // position is the package row's display index: children go directly after it when opening
        // and are removed by equality when closing. A package whose count is 0 only flips its
        // label.
        if (expandedPackageNos.contains(item.getPackageNo())) {
            expandedPackageNos.remove(item.getPackageNo());
            if (item.getPackageOrderCount() > 0) {
                items.removeAll(item.getOrderInPackage());
            }
        } else {
            expandedPackageNos.add(item.getPackageNo());
            if (item.getPackageOrderCount() > 0) {
                items.addAll(position + 1, item.getOrderInPackage());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 待装车的订单，所属主单的订单数达到整单装车的最少单数时可整单装车
     */
    private boolean canLoadAll(OrderInWork item) {
        // Requires a listener, a positive threshold, logical status 60 and a main order count at
        // or above the threshold. With a threshold of 3, a main order of 3 orders qualifies and
        // one of 2 does not.
        return loadAllListener != null && cargoAllInMinOrders > 0 && item.getLogicalStatus() == 60
                && item.getMainOrderInfos() != null && item.getMainOrderInfos().getOrderCount() >= cargoAllInMinOrders;
    }

    class PackageOrderViewHolder extends BaseViewHolder<OrderInWork> {
        private ItemSummaryBinding binding;
        private final int activeColor;
        private final int inactiveColor;

        private PackageOrderViewHolder(BaseRecyclerAdapter<OrderInWork, PackageOrderViewHolder> adapter,
                                       ItemSummaryBinding binding) {
            super(adapter, binding.getRoot());
            this.binding = binding;
            activeColor = ResourceUtils.getColor(R.color.text_black);
            inactiveColor = ResourceUtils.getColor(R.color.text_dark_grey);
        }

        private void onPackageToggleClick(@NonNull OrderInWork item, int position, View v) {
            if (!ClickThrottle.isClickAllowed()) {
                return;
            }
            togglePackage(item, position);
        }

        private void onCompleteClick(@NonNull OrderInWork item, View v) {
            // Setting status 60 before the refresh makes the rebind hide the complete control,
            // which shows only at -10. The same row may then offer load-all.
            item.setLogicalStatus(60);
            notifyDataSetChanged();
            if (listener != null) {
                listener.onOrderComplete(item);
            }
        }

        @Override
        public void bind(final @NonNull OrderInWork item, final int position) {
            super.bind(item, position);
            binding.itemTitleView.setText(item.getLogicalId());
            int logicalStatus = item.getLogicalStatus();
            // Status 140 dims the title; all other statuses use the normal text colour.
            binding.itemTitleView.setTextColor(logicalStatus == 140 ?
                    inactiveColor : activeColor);
            binding.rightImage.setVisibility(item.isPrimaryOrder() ? View.VISIBLE : View.GONE);
            // The spacer indents child rows of an open package.
            binding.space.setVisibility(item.isOrderInPackage() ? View.VISIBLE : View.GONE);

            // statusText takes one of three roles, in this order of precedence: package toggle,
            // load-all action, or hidden.
            if (item.isPackage()) {
                binding.statusLabel.setVisibility(View.VISIBLE);
                binding.statusText.setVisibility(View.VISIBLE);
                binding.statusText.setText(expandedPackageNos.contains(item.getPackageNo()) ?
                        R.string.packed_order_collapse : R.string.packed_order_expand);
                // The handler captures the bound position. Every toggle calls
                // notifyDataSetChanged, so all rows are rebound and their captured positions
                // refreshed.
                binding.statusText.setOnClickListener(v -> onPackageToggleClick(item, position, v));
            } else if (canLoadAll(item)) {
                binding.statusLabel.setVisibility(View.INVISIBLE);
                binding.statusText.setVisibility(View.VISIBLE);
                binding.statusText.setText(R.string.load_all_orders_action);
                binding.statusText.setOnClickListener(v -> loadAllListener.onLoadAll(item));
            } else {
                binding.statusLabel.setVisibility(View.INVISIBLE);
                binding.statusText.setVisibility(View.GONE);
            }
            // Child rows never get delete or complete controls. Delete shows at statuses -10, 70
            // and 100; complete shows only at -10.
            if (showActions) {
                boolean canDeleteOrder = !item.isOrderInPackage()
                        && (logicalStatus == -10
                        || logicalStatus == 70
                        || logicalStatus == 100);
                boolean canCompleteOrder = !item.isOrderInPackage()
                        && logicalStatus == -10;
                binding.priceView.setVisibility(canCompleteOrder ? View.VISIBLE : View.GONE);
                binding.leftImage.setVisibility(canDeleteOrder ? View.VISIBLE : View.INVISIBLE);
                binding.priceView.setOnClickListener(v -> onCompleteClick(item, v));
            }
        }
    }
}
