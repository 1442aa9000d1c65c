/*
 * Shows a list of CarRentalBill.BillFlow entries as two-label rows. The title is the type display,
 * followed by the creation time except for type 10, and the subtitle is the money formatted
 * through a string resource. Rows are inflated from TwoLabelBinding and filled by the holder's
 * bind.
 */
package app.rental.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.sytavio.driver.R;
import com.sytavio.driver.components.personalcenter.carrental.bean.CarRentalBill;

import app.binding.TwoLabelBinding;

import app.util.NumberUtils;
import app.util.ResourceUtils;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

public class BillFlowAdapter extends BaseRecyclerAdapter<CarRentalBill.BillFlow, BillFlowAdapter.BillFlowViewHolder> {

    public BillFlowAdapter(Context context) {
        super(context);
    }

    @Override
    public BillFlowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TwoLabelBinding binding = TwoLabelBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new BillFlowViewHolder(this, binding);
    }

    static class BillFlowViewHolder extends BaseViewHolder<CarRentalBill.BillFlow> {

        private final TwoLabelBinding binding;

        public BillFlowViewHolder(BaseRecyclerAdapter<CarRentalBill.BillFlow, BillFlowViewHolder> adapter,
                                  TwoLabelBinding binding) {
            super(adapter, binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(CarRentalBill.BillFlow item) {
            // type 10 shows no creation time
            if(item.getType()==10){
                binding.titleText.setText(item.getTypeDisplay());
            }else{
                // The time is appended directly, with no separator.
                binding.titleText.setText(item.getTypeDisplay() +item.getCreatedAt());
            }
            // The money goes through NumberUtils.centsToYuan before being formatted with
            // format_financial_wish_money.
            String displayMoney = ResourceUtils.getFormattedString(R.string.format_financial_wish_money,
                    NumberUtils.centsToYuan(item.getMoney()));
            binding.subtitleText.setText(displayMoney);
        }
    }

}
