/*
 * Lists the orders of a work, where a package row can be expanded to show the orders it contains
 * directly below it. Expansion is tracked by package number in expandedPackageNos. It is carried
 * out by inserting or removing the child orders in the adapter's own item list, followed by a full
 * rebind that also refreshes each row's expand or collapse label.
 */
package app.workbench.list;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.binding.ConstraintTextGridBinding;
import app.util.ClickThrottle;
import app.util.ResourceUtils;

import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.bean.OrderInWork;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表适配器，大包可展开。
 */
public class PackageOrderAdapter extends BaseRecyclerAdapter<OrderInWork, PackageOrderAdapter.PackageOrderHolder> {

    //保存展开状态的大包单号
    private List<String> expandedPackageNos = new ArrayList<>();

    public PackageOrderAdapter(Context context) {
        super(context);
    }

    /**
     * Collapsing removes the child orders by equality, wherever they sit in the list; expanding
     * inserts them right after the package row. Example: the list P, X, with P at position 0
     * holding a and b, expands to P, a, b, X and collapses back to P, X. A package with a count of
     * 0 still flips its label but adds no rows.
     */
    private void toggleExpand(OrderInWork order, int position) {
        if (expandedPackageNos.contains(order.getPackageNo())) {
            expandedPackageNos.remove(order.getPackageNo());
            if (order.getPackageOrderCount() > 0) {
                items.removeAll(order.getOrderInPackage());
            }
        } else {
            expandedPackageNos.add(order.getPackageNo());
            if (order.getPackageOrderCount() > 0) {
                items.addAll(position + 1, order.getOrderInPackage());
            }
        }
        // Full rebind, because rows shift and the position captured by each holder's listener may
        // change.
        notifyDataSetChanged();
    }

    @Override
    public PackageOrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ConstraintTextGridBinding binding = ConstraintTextGridBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new PackageOrderHolder(this, binding);
    }

    class PackageOrderHolder extends BaseViewHolder<OrderInWork> {

        private final int highlightColor = Color.parseColor("#3072F6");
        private final int overdueColor;
        private final ConstraintTextGridBinding binding;

        public PackageOrderHolder(BaseRecyclerAdapter<OrderInWork, PackageOrderHolder> adapter, ConstraintTextGridBinding binding) {
            super(adapter, binding.getRoot());
            this.binding = binding;
            // The overdue color is read from resources once per holder.
            overdueColor = ResourceUtils.getColor(R.color.signout);
        }

        /**
         * Throttled, so a double tap does not expand and then collapse at once.
         */
        private void onExpandClick(OrderInWork order, int position, View view) {
            if (!ClickThrottle.isClickAllowed()) {
                return;
            }
            toggleExpand(order, position);
        }

        @Override
        public void bind(final OrderInWork order, final int position) {
            super.bind(order, position);
            // Each flag view is set in both directions, so a recycled holder carries nothing over.
            // The primary marker uses INVISIBLE so that it keeps its space.
            binding.textCellSix.setVisibility(order.isPrimaryOrder() ? View.VISIBLE : View.INVISIBLE);
            binding.textCellOne.setVisibility(order.getFreightCollect() == 1 ? View.VISIBLE : View.GONE);
            binding.textCellEight.setVisibility(order.isUnpaid() ? View.VISIBLE : View.GONE);
            binding.textCellThree.setText(order.getLogicalId());
            binding.textCellFour.setText(order.getCargoInfo());

            String logicalStatusMessage = order.getLogicalStatusDisplay();
            if (TextUtils.isEmpty(logicalStatusMessage)) {
                binding.textCellSeven.setVisibility(View.GONE);
            } else {
                int status = order.getLogicalStatus();
                // Status 110 or 140 uses red text and background; every other status uses blue.
                if (status == 110
                        || status == 140) {
                    binding.textCellSeven.setTextColor(overdueColor);
                    binding.textCellSeven.setBackgroundResource(R.drawable.status_round_bg_red);
                } else {
                    binding.textCellSeven.setTextColor(highlightColor);
                    binding.textCellSeven.setBackgroundResource(R.drawable.status_round_bg_blue);
                }
                // Status 100 together with delivery type 2 wraps the message in the check-code
                // format.
                if (status == 100 && order.getDeliveryType() == 2) {
                    binding.textCellSeven.setText(ResourceUtils.getFormattedString(R.string.format_check_code, logicalStatusMessage));
                } else {
                    binding.textCellSeven.setText(logicalStatusMessage);
                }
                binding.textCellSeven.setVisibility(View.VISIBLE);
            }

            if (order.isPackage()) {
                binding.textCellFive.setVisibility(View.VISIBLE);
                binding.textCellTwo.setVisibility(View.VISIBLE);
                binding.textCellTwo.setText(expandedPackageNos.contains(order.getPackageNo()) ? R.string.packed_order_collapse : R.string.packed_order_expand);
                // The listener captures this bind's order and position. The full rebind after each
                // toggle sets the listener again with the new position.
                binding.textCellTwo.setOnClickListener(v -> onExpandClick(order, position, v));
            } else {
                binding.textCellFive.setVisibility(View.INVISIBLE);
                binding.textCellTwo.setVisibility(View.GONE);
            }
        }
    }
}
