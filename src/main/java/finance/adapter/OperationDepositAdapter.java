/*
 * Adapter for choosing a deposit car type, with at most one row marked selected at a time. The
 * adapter keeps the selected index, where -1 means none. onBindViewHolder writes each row's
 * position into its item view tag, and the holder compares that tag with the index to set the
 * row's selected state and check image. setSelectedPosition only stores the index, so rows show
 * the change only when they are bound again.
 */
package finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sytavio.driver.components.personalcenter.finance.bean.OperationDepositInfo;

import app.binding.ListItemBinding2;
import app.util.ResourceUtils;
import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

import java.util.List;

public class OperationDepositAdapter extends BaseRecyclerAdapter<OperationDepositInfo.DepositCarType, OperationDepositAdapter.OperationDepositViewHolder> {

    /**
     * -1 matches no adapter position, so nothing starts selected.
     */
    private int selectedPosition = -1;

    public OperationDepositAdapter(Context context, List<OperationDepositInfo.DepositCarType> data) {
        super(context, data);
    }

    @NonNull
    @Override
    public OperationDepositViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row's XML layout params are not applied.
        ListItemBinding2 binding = ListItemBinding2.inflate(LayoutInflater.from(parent.getContext()));
        return new OperationDepositViewHolder(this, binding);
    }

    @Override
    public void onBindViewHolder(@NonNull OperationDepositViewHolder holder, int position) {
        // The holder compares the row position, kept in the item view tag, with selectedPosition.
        holder.itemView.setTag(position);
        super.onBindViewHolder(holder, position);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * No notify call is made here; the caller must trigger a rebind for the rows to update.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    class OperationDepositViewHolder extends BaseViewHolder<OperationDepositInfo.DepositCarType> {

        private final ListItemBinding2 binding;

        public OperationDepositViewHolder(BaseRecyclerAdapter<OperationDepositInfo.DepositCarType, OperationDepositViewHolder> adapter, ListItemBinding2 binding) {
            super(adapter, binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(OperationDepositInfo.DepositCarType data) {
            // The tag is an Integer that onBindViewHolder stores, so it must be set before this
            // runs or the cast fails.
            int position = (int) itemView.getTag();
            if (position == selectedPosition) {
                itemView.setSelected(true);
                binding.imageSecond.setVisibility(View.VISIBLE);
            } else {
                itemView.setSelected(false);
                binding.imageSecond.setVisibility(View.GONE);
            }
            binding.textFirst.setText(data.getCarTypeDisplay());
            binding.textSecond.setText(data.getComment());

            // The icon is looked up by resource name built from the car type; for example, car
            // type 3 gives "deposit_car_type_3".
            binding.imageFirst.setImageDrawable(ResourceUtils.getDrawableByName("deposit_car_type_" + data.getCarType()));
        }
    }
}
