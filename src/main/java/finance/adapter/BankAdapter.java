/*
 * RecyclerView adapter listing Bank items. Each row shows the bank's logo image when it has an
 * image URL, and the opening bank's name otherwise.
 */
package finance.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sytavio.driver.common.utils.ImageLoader;
import com.sytavio.driver.components.personalcenter.finance.bean.Bank;

import binding.BankBinding;
import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

import java.util.List;

public class BankAdapter extends BaseRecyclerAdapter<Bank, BankAdapter.BankViewHolder> {

    public BankAdapter(Context context, List<Bank> data) {
        super(context);
        setData(data);
    }

    @NonNull
    @Override
    public BankAdapter.BankViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The binding is inflated without a parent, so the layout params of the row's XML root are
        // not applied.
        BankBinding binding = BankBinding.inflate(LayoutInflater.from(parent.getContext()));
        return new BankAdapter.BankViewHolder(this, binding);
    }

    class BankViewHolder extends BaseViewHolder<Bank> {

        private final BankBinding binding;

        public BankViewHolder(BaseRecyclerAdapter<Bank, BankAdapter.BankViewHolder> adapter, BankBinding binding) {
            super(adapter, binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(Bank data) {
            // The name is set on every bind, so it is ready whenever the logo is missing.
            binding.openingBankView.setText(data.getOpeningBank());
            // The load is requested even for an empty URL. The visibility lines below decide which
            // of the two views is shown.
            ImageLoader.loadUrl(context, data.getBankImg(), binding.bankImageView);

            // 有银行Logo时显示Logo，否则显示开户行文本
            boolean hasLogo = !TextUtils.isEmpty(data.getBankImg());
            // Each bind sets both visibilities, so a recycled row cannot keep the previous bank's
            // choice.
            binding.openingBankView.setVisibility(hasLogo ? View.GONE : View.VISIBLE);
            binding.bankImageView.setVisibility(hasLogo ? View.VISIBLE : View.GONE);
        }
    }
}
