/*
 * Shows each string of the list in the one text view of a single-text row, with the holder keeping
 * the binding and setting the text on bind.
 */
package app.workbench.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.binding.SingleTextBinding;

public class StringAdapter extends BaseRecyclerAdapter<String, StringAdapter.StringHolder> {

    public StringAdapter(Context context) {
        super(context);
    }

    @Override
    public StringHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SingleTextBinding binding = SingleTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new StringHolder(this, binding);
    }

    /**
     * A static holder: it needs nothing from the adapter beyond what the base class takes.
     */
    static class StringHolder extends BaseViewHolder<String> {

        private SingleTextBinding binding;

        public StringHolder(BaseRecyclerAdapter<String, StringHolder> adapter, SingleTextBinding binding) {
            super(adapter, binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(String s) {
            binding.messageText.setText(s);
        }
    }
}
