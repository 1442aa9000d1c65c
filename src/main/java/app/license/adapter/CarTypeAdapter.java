/*
 * Shows car types in a RecyclerView, one text label per item; the base adapter supplies the data
 * and calls each holder's bind with its item.
 */
package app.license.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.sytavio.driver.components.personalcenter.bean.CarType;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.binding.LabelBinding;

public class CarTypeAdapter extends BaseRecyclerAdapter<CarType, CarTypeAdapter.CarTypeViewHolder> {

    public CarTypeAdapter(Context context) {
        super(context);
    }


    @Override
    public CarTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent view, so the row root gets no layout params from the
        // RecyclerView.
        LabelBinding binding = LabelBinding.inflate(LayoutInflater.from(parent.getContext()));
        return new CarTypeViewHolder(this, binding);
    }

    static class CarTypeViewHolder extends BaseViewHolder<CarType> {

        private final LabelBinding binding;

        public CarTypeViewHolder(BaseRecyclerAdapter<CarType, CarTypeAdapter.CarTypeViewHolder> adapter,
                LabelBinding binding) {
            super(adapter, binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(CarType item) {
            // Only the car type name is shown, and no click handling is set on the row.
            binding.labelView.setText(item.getCarTypeName());
        }
    }
}
