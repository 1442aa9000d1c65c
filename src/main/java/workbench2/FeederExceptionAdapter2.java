/*
 * Binds each FeederException into a ReceiptAddPicBinding row that shows its exception type text,
 * its submit mark and its photos.
 */
package workbench2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.sytavio.driver.components.workbench.dynamic.bean.FeederException;

import app.binding.ReceiptAddPicBinding;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

public class FeederExceptionAdapter2 extends BaseRecyclerAdapter<FeederException,
        FeederExceptionAdapter2.FeederExceptionViewHolder> {
    public FeederExceptionAdapter2(Context context) {
        super(context);
    }

    @Override
    public FeederExceptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ReceiptAddPicBinding binding = ReceiptAddPicBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new FeederExceptionViewHolder(this, binding);
    }

    class FeederExceptionViewHolder extends BaseViewHolder<FeederException> {
        private final ReceiptAddPicBinding binding;

        public FeederExceptionViewHolder(
                BaseRecyclerAdapter<FeederException, FeederExceptionViewHolder> adapter,
                ReceiptAddPicBinding binding) {
            super(adapter, binding.getRoot());
            this.binding = binding;
            // The picture view is configured once per holder, not on every bind.
            this.binding.addPicPicture.configure(false, false);
        }

        @Override
        public void bind(FeederException feederException) {
            binding.addPicTotal.setText(feederException.getExceptionTypeDisplay());
            binding.addPicUpCount.setText(feederException.getSubmitMark());
            // Old pictures are cleared before adding, so a reused row never keeps an earlier
            // item's photos; null photos leave it empty.
            binding.addPicPicture.clearPics();
            if (feederException.getPhotos() != null) {
                binding.addPicPicture.addPics(feederException.getPhotos());
            }
        }
    }
}
