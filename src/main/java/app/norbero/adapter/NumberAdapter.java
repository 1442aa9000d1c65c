/*
 * Shows a list of strings as single-text rows, each formatted with a label taken from its
 * position, so a row's label depends on where the item sits rather than on its data.
 */
package app.norbero.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import app.binding.TextOnlyBinding;
import app.util.ResourceUtils;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

import com.sytavio.driver.R;

import java.util.List;

public class NumberAdapter extends BaseRecyclerAdapter<String, NumberAdapter.NumberViewHolder> {

    public NumberAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public NumberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        TextOnlyBinding binding = TextOnlyBinding.inflate(inflater, parent, false);
        return new NumberViewHolder(this, binding);
    }

    static class NumberViewHolder extends BaseViewHolder<String> {
        /**
         * One label per position, so positions 0–9 only. From position 10 on, the position number
         * plus one is shown instead.
         */
        private static final String[] labels = new String[]{"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

        private final TextOnlyBinding binding;

        protected NumberViewHolder(NumberAdapter adapter, TextOnlyBinding binding) {
            super(adapter, binding.getRoot());
            this.binding = binding;
        }

        /**
         * The position is needed, not just the item, because the label comes from the row's index;
         * a row moved to another index must be bound again to get its new label.
         */
        @Override
        public void bindWithPosition(String data, int position) {
            String label = position < labels.length ? labels[position] : String.valueOf(position + 1);
            // The item text comes second in the format, after the label. The cast on the next line
            // requires the root view of TextOnlyBinding to be a TextView.
            String text = ResourceUtils.getFormattedString(R.string.tasl_packet_extra_place_fmt, label, data);
            ((TextView) itemView).setText(text);
        }
    }
}
