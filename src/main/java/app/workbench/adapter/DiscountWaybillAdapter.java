/*
 * Lists discount waybills in a RecyclerView, showing the id, start time, original price and final
 * price for each row. One waybill id can be marked with setHighlightWaybillId. The row whose id
 * matches is drawn in the error color, and all other rows use the normal text color.
 */
package app.workbench.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.sytavio.driver.components.workbench.bean.DiscountWaybillList;

import app.binding.ItemDiscountWaybillBinding;

import java.util.List;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.util.ResourceUtils;
import com.sytavio.driver.R;

public class DiscountWaybillAdapter extends BaseRecyclerAdapter<DiscountWaybillList.DiscountWaybill,
        DiscountWaybillAdapter.DiscountWaybillViewHolder> {

    /**
     * Compared with TextUtils.equals, which treats two nulls as equal.
     */
    private String highlightWaybillId;

    public DiscountWaybillAdapter(Context context, List<DiscountWaybillList.DiscountWaybill> data) {
        super(context, data);
    }

    @Override
    public DiscountWaybillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DiscountWaybillViewHolder(this,
                ItemDiscountWaybillBinding.inflate(LayoutInflater.from(parent.getContext()), parent,
                        false));
    }

    /**
     * Only stores the id; rows change at their next bind, so the caller must refresh the list
     * itself.
     */
    public void setHighlightWaybillId(String id) {
        this.highlightWaybillId = id;
    }

    class DiscountWaybillViewHolder extends BaseViewHolder<DiscountWaybillList.DiscountWaybill> {

        private final int normalColor;
        private final int highlightColor;
        private ItemDiscountWaybillBinding binding;

        public DiscountWaybillViewHolder(BaseRecyclerAdapter adapter,
                ItemDiscountWaybillBinding binding) {
            super(adapter, binding.getRoot());
            this.binding = binding;
            // Both colors are resolved once per holder instead of on every bind.
            normalColor = ResourceUtils.getColor(R.color.text_black);
            highlightColor = ResourceUtils.getColor(R.color.error);
        }

        @Override
        public void bind(DiscountWaybillList.DiscountWaybill item) {
            binding.waybillIdText.setText(item.getWaybillId());
            binding.beginTimeText.setText(item.getWorkBeginTimeDisplay());
            binding.originPriceText.setText(item.getOriginPriceDisplay());
            binding.finalPriceText.setText(item.getFinalPriceDisplay());

            boolean highlight = TextUtils.equals(item.getWaybillId(), highlightWaybillId);
            // All four texts are colored in both cases, so a recycled row never keeps the previous
            // row's highlight.
            binding.waybillIdText.setTextColor(highlight ? highlightColor : normalColor);
            binding.beginTimeText.setTextColor(highlight ? highlightColor : normalColor);
            binding.originPriceText.setTextColor(highlight ? highlightColor : normalColor);
            binding.finalPriceText.setTextColor(highlight ? highlightColor : normalColor);
        }
    }
}
