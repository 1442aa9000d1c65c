/*
 * Lists the steps of a complaint's handling progress: the caller builds the whole list of
 * ProgressItem values up front and passes it to the constructor, and each holder writes title,
 * description and time into a FourTextBinding row. A finished step's title is tinted with
 * main_color, any other step's with text_color_info.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.sytavio.driver.R;

import java.util.List;

import app.base.BaseViewHolder;
import app.binding.FourTextBinding;
import recycler.BaseRecyclerAdapter;

/**
 * 投诉/建议的处理进度：每项有标题、说明、时间，未完成的项置灰
 */
public class ProgressAdapter extends BaseRecyclerAdapter<ProgressAdapter.ProgressItem, ProgressAdapter.ProgressViewHolder> {

    public ProgressAdapter(Context context, List<ProgressItem> items) {
        super(context, items);
    }

    @NonNull
    @Override
    public ProgressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProgressViewHolder(this, FourTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    /**
     * 进度中的一项
     */
    public static class ProgressItem {
        /**
         * These fields are read directly by ProgressViewHolder, which a nested class may do even
         * though they are private; none of them can change after construction.
         */
        private final String title;
        private final String desc;
        private final String time;
        private final boolean done;

        public ProgressItem(String title, String desc, String time, boolean done) {
            this.title = title;
            this.desc = desc;
            this.time = time;
            this.done = done;
        }
    }

    static class ProgressViewHolder extends BaseViewHolder<ProgressItem> {
        private final FourTextBinding binding;

        ProgressViewHolder(BaseRecyclerAdapter<ProgressItem, ProgressViewHolder> adapter, FourTextBinding binding) {
            super(adapter, binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(ProgressItem item) {
            binding.textOne.setText(item.title);
            // The colour is set on both branches so that a recycled row that showed a finished
            // step does not keep its tint when bound to an unfinished one.
            binding.textOne.setTextColor(ContextCompat.getColor(binding.textOne.getContext(),
                    item.done ? R.color.main_color : R.color.text_color_info));
            binding.textTwo.setText(item.desc);
            binding.textThree.setText(item.time);
        }
    }
}
