/*
 * Lists orders by logical id and, when selectable, lets one row be picked as the filter. Picking a
 * row stores its id in filterText, tells the listener through onFilterChanged and redraws. On
 * rebind, the matching row swaps its select text for an image that the listener loads, while the
 * other rows keep their select text. Package orders get a highlighted id that reports clicks to
 * the listener; other ids are black and not clickable.
 */
package app.workbench.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.bean.OrderInWork;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.binding.CardItemBinding3;

import app.util.ClickThrottle;
import app.util.ResourceUtils;

public class LogicalIdAdapter extends BaseRecyclerAdapter<OrderInWork, LogicalIdAdapter.LogicalIdHolder> {
    public interface Listener {
        void onPackageClick(final OrderInWork item);
        void loadImage(ImageView imageView, String logicalId);
        void onFilterChanged();
    }

    private final Listener listener;
    private boolean selectable;
    /**
     * filterText is null until a row is picked, so at first no row matches and every selectable
     * row shows its select text.
     */
    private String filterText = null;

    public LogicalIdAdapter(Context context, boolean showSelectAction, Listener listener) {
        super(context);
        this.selectable = showSelectAction;
        this.listener = listener;
    }

    public void setFilterText(String filterText) {
        // onFilterChanged fires only for a non-null id, but the list is redrawn in either case.
        this.filterText = filterText;
        if (this.filterText != null && listener != null) {
            listener.onFilterChanged();
        }
        notifyDataSetChanged();
    }

    @Override
    public LogicalIdHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CardItemBinding3 binding = CardItemBinding3.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new LogicalIdHolder(this, binding);
    }

    class LogicalIdHolder extends BaseViewHolder<OrderInWork> {
        private CardItemBinding3 binding;

        public LogicalIdHolder(BaseRecyclerAdapter<OrderInWork, LogicalIdHolder> adapter, CardItemBinding3 binding) {
            super(adapter, binding.getRoot());
            this.binding = binding;
            // selectable is read when the holder is created, so views hidden here stay hidden for
            // the holder's whole life.
            if (!selectable) {
                // not showing select text and icon.
                binding.textThird.setVisibility(View.GONE);
                binding.imageView.setVisibility(View.GONE);
            }
        }

        private void onPackageIconClick(OrderInWork item, View view) {
            // Both click handlers drop taps that ClickThrottle refuses.
            if (!ClickThrottle.isClickAllowed()) {
                return;
            }
            if (listener != null) {
                listener.onPackageClick(item);
            }
        }

        private void onSelectClick(String logicalId, View view) {
            if (!ClickThrottle.isClickAllowed()) {
                return;
            }

            setFilterText(logicalId);
        }

        @Override
        public void bind(OrderInWork item, int position) {
            super.bind(item, position);

            String logicalId = item.getLogicalId();
            binding.textFirst.setText(logicalId);
            if (item.isPackage()) {
                // 显示包裹图标，可点击
                binding.textSecond.setVisibility(View.VISIBLE);
                binding.textFirst.setTextColor(ResourceUtils.getColor(R.color.app_primary));
                binding.textFirst.setOnClickListener(v -> onPackageIconClick(item, v));
            } else {
                // 不显示包裹图标，不可点击
                binding.textSecond.setVisibility(View.INVISIBLE);
                binding.textFirst.setTextColor(ResourceUtils.getColor(R.color.black));
                // The listener is cleared so that a recycled row that last showed a package no
                // longer reports clicks.
                binding.textFirst.setOnClickListener(null);
            }

            if (selectable) {
                // TextUtils.equals handles a null filterText. For example, with filterText L2 only
                // the L2 row loads its image, and rows L1 and L3 keep their select action.
                if (TextUtils.equals(filterText, logicalId)) {
                    // Clearing the click handler keeps the chosen row from picking itself again.
                    binding.textThird.setOnClickListener(null);
                    if (listener != null) {
                        listener.loadImage(binding.imageView, logicalId);
                    }
                    binding.textThird.setVisibility(View.GONE);
                    binding.imageView.setVisibility(View.VISIBLE);
                } else {
                    binding.textThird.setOnClickListener(v -> onSelectClick(logicalId, v));
                    binding.textThird.setVisibility(View.VISIBLE);
                    binding.imageView.setVisibility(View.GONE);
                }
            }
        }
    }
}
