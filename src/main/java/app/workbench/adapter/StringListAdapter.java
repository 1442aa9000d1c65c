/*
 * Shows a list of strings, one per row in a two-text layout, and reports which string was tapped.
 * Each holder puts its string in the second text view and listens on the first. A tap rebinds the
 * whole list before handing the string to the optional listener set through
 * setOnItemClickListener.
 */
package app.workbench.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.binding.ConstraintTwoTextBinding;

public class StringListAdapter extends BaseRecyclerAdapter<String, StringListAdapter.StringViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(String item);
    }

    private OnItemClickListener clickListener;

    public StringListAdapter(Context context) {
        super(context);
    }

    @Override
    public StringViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ConstraintTwoTextBinding binding = ConstraintTwoTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new StringViewHolder(this, binding);
    }

    class StringViewHolder extends BaseViewHolder<String> {
        private ConstraintTwoTextBinding binding;

        private StringViewHolder(BaseRecyclerAdapter<String, StringViewHolder> adapter, ConstraintTwoTextBinding binding) {
            super(adapter, binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(final String item){
            binding.textSecond.setText(item);
            // The lambda captures this bind's string, and setting it again on every bind keeps
            // recycled rows reporting their current value.
            binding.textFirst.setOnClickListener(v -> onItemClicked(item, v));
        }

        private void onItemClicked(String item, View v) {
            // Asks for a full rebind before the callback, so the tap refreshes the list even when
            // no listener is set.
            notifyDataSetChanged();
            if (clickListener != null) {
                clickListener.onItemClick(item);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
