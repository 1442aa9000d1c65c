/*
 * Shows a list of cost price entries, each filled by CostPriceBinder, with the first row colored
 * as current and the rest as passed. The order of steps in bindWithPosition matters. The tint runs
 * after the binder and overrides every text color the binder set, and the subtitle color is set
 * after the tint so it stays gray. A start-time subtitle appears on every row except the last.
 */
package app.norbero.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.binding.ItemHeaderBinding2;
import app.taskview.CostPriceBinder;
import app.util.ResourceUtils;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

import com.sytavio.driver.R;
import com.sytavio.driver.components.norbero.bean.TaskCostPrice;

import java.util.List;

/**
 * 收费标准
 */
public class TaskCostPriceAdapter extends BaseRecyclerAdapter<TaskCostPrice, TaskCostPriceAdapter.TaskCostPriceViewHolder> {

    public TaskCostPriceAdapter(Context context, List<TaskCostPrice> list) {
        super(context, list);
    }

    @Override
    public TaskCostPriceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemHeaderBinding2 binding = ItemHeaderBinding2.inflate(inflater, parent, false);
        return new TaskCostPriceViewHolder(this, binding);
    }

    class TaskCostPriceViewHolder extends BaseViewHolder<TaskCostPrice> {
        private final ItemHeaderBinding2 binding;

        protected TaskCostPriceViewHolder(TaskCostPriceAdapter adapter, ItemHeaderBinding2 binding) {
            super(adapter, binding.getRoot());
            this.binding = binding;
        }

        /**
         * Walks the view tree depth-first and sets the color on every TextView it finds; views
         * that are neither a TextView nor a ViewGroup are left as they are.
         */
        private void tintViews(View view, int color) {
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(color);
            } else if (view instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) view;
                int childCount = parent.getChildCount();
                if (childCount > 0) {
                    for (int i = 0; i < childCount; ++i) {
                        tintViews(parent.getChildAt(i), color);
                    }
                }
            }
        }

        @Override
        public void bindWithPosition(TaskCostPrice data, int position) {
            CostPriceBinder.bindCostPrice(binding, data);

            int textColor = ResourceUtils.getColor(position == 0 ? R.color.text_current : R.color.text_passed);
            tintViews(itemView, textColor);

            binding.subtitleText.setText(ResourceUtils.getFormattedString(R.string.template_cost_price_start_time, data.getCreatedAt()));
            binding.subtitleText.setTextColor(ResourceUtils.getColor(R.color.hmui_text_gray_bbbbbb));
            // With three rows, positions 0 and 1 show the subtitle and position 2 hides it. A
            // single row is both current and last, so it has no subtitle.
            binding.subtitleText.setVisibility(position != getItemCount() - 1 ? View.VISIBLE : View.GONE);
        }
    }
}
