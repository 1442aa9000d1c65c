/*
 * Adapter for the line items inside one waybill detail. Each row shows the item's type, its
 * creation time and its money, and money without a minus sign gets a positive-sign format.
 */
package finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sytavio.driver.R;
import com.sytavio.driver.components.personalcenter.finance.bean.BillWaybillDetail;

import app.binding.ThreeTextBinding;
import app.util.ResourceUtils;
import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

public class BillWaybillDetailAdapter extends BaseRecyclerAdapter<BillWaybillDetail.ItemBean, BillWaybillDetailAdapter.BillWaybillDetailViewHolder> {

    @NonNull
    @Override
    public BillWaybillDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ThreeTextBinding binding = ThreeTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BillWaybillDetailViewHolder(this, binding);
    }

    public BillWaybillDetailAdapter(Context context) {
        super(context);
    }

    static class BillWaybillDetailViewHolder extends BaseViewHolder<BillWaybillDetail.ItemBean> {

        private final ThreeTextBinding binding;
        /**
         * Read once per holder in the constructor and reused on every bind, instead of being
         * looked up for each row.
         */
        private final String moneyFormat;

        private BillWaybillDetailViewHolder(BaseRecyclerAdapter<BillWaybillDetail.ItemBean, BillWaybillDetailViewHolder> adapter, ThreeTextBinding binding) {
            super(adapter, binding.getRoot());
            this.binding = binding;

            moneyFormat = ResourceUtils.getString(R.string.amount_with_positive_sign_format);
        }

        private void bindMoney(BillWaybillDetail.ItemBean data) {
            String money = data.getMoneyDisplay();
            // A display string with a minus sign anywhere is shown as given; otherwise moneyFormat
            // wraps it, so "-12.00" stays as it is and "12.00" gets the positive-sign format.
            // getMoneyDisplay must not return null.
            if (data.getMoneyDisplay().contains("-")) {
                binding.firstText.setText(money);
            } else {
                binding.firstText.setText(String.format(moneyFormat, money));
            }
        }

        @Override
        public void onBind(BillWaybillDetail.ItemBean data, int position) {
            // super.onBind runs first, then the three text views are filled.
            super.onBind(data, position);
            binding.thirdText.setText(data.getTypeDisplay());
            binding.secondText.setText(data.getCreatedAt());
            bindMoney(data);
        }
    }
}
