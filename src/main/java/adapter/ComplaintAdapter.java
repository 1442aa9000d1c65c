/*
 * Shows each Complaint as one FourTextBinding row, writing type, status label, description and
 * creation time into the four text views in that order. Rows are created in onCreateViewHolder and
 * filled through the base holder's bind chain, which ends in bind(Complaint).
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sytavio.driver.R;
import com.sytavio.driver.components.personalcenter.complaint.bean.Complaint;

import app.base.BaseViewHolder;
import app.binding.FourTextBinding;
import recycler.BaseRecyclerAdapter;

/**
 * 投诉/建议列表：类型、处理状态、描述和提交时间
 */
public class ComplaintAdapter extends BaseRecyclerAdapter<Complaint, ComplaintAdapter.ComplaintViewHolder> {

    public ComplaintAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ComplaintViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ComplaintViewHolder(this, FourTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    static class ComplaintViewHolder extends BaseViewHolder<Complaint> {
        private final FourTextBinding binding;

        ComplaintViewHolder(BaseRecyclerAdapter<Complaint, ComplaintViewHolder> adapter, FourTextBinding binding) {
            super(adapter, binding.getRoot());
            this.binding = binding;
        }

        /**
         * Every view is written on each call, so a recycled row never keeps a previous complaint's
         * text; the status line passes a string resource id, e.g. status 20 gives
         * title_complaint_processed while 10 or any other value gives title_complaint_processing.
         */
        @Override
        public void bind(Complaint data) {
            binding.textOne.setText(data.getTypeDisplay());
            // 20 已处理，其余处理中
            binding.textTwo.setText(data.getStatus() == 20 ? R.string.title_complaint_processed
                    : R.string.title_complaint_processing);
            binding.textThree.setText(data.getComplaintDesc());
            binding.textFour.setText(data.getCreatedAt());
        }
    }
}
