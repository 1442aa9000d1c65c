/*
 * Shows each Work as a short row with its start time and first stop address, and reports a tap on
 * the middle text to WorkClickListener.
 */
package app.workbench.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.Work;

import app.binding.ThreeTextBinding2;
import app.util.ClickThrottle;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

import java.util.List;

public class WorkBriefAdapter extends BaseRecyclerAdapter<Work, WorkBriefAdapter.WorkBriefViewHolder> {

    /**
     * Final; when null, taps on the middle text do nothing.
     */
    private final WorkClickListener listener;

    public WorkBriefAdapter(Context context, WorkClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public WorkBriefViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ThreeTextBinding2 binding = ThreeTextBinding2.inflate(LayoutInflater.from(parent.getContext()),
                parent, false);
        return new WorkBriefViewHolder(this, binding);
    }

    class WorkBriefViewHolder extends BaseViewHolder<Work> {

        private final ThreeTextBinding2 binding;

        public WorkBriefViewHolder(BaseRecyclerAdapter<Work, WorkBriefViewHolder> adapter,
                                   ThreeTextBinding2 binding) {
            super(adapter, binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(Work listItem) {
            binding.thirdText.setText(listItem.getWorkBeginTime());

            List<DistributionSite> sites = listItem.getPoints();
            // With a null or empty site list, firstText is cleared.
            if (sites != null && !sites.isEmpty()) {
                binding.firstText.setText(sites.get(0).getAddress());
            } else {
                binding.firstText.setText(null);
            }

            // Replaced on each bind so the anonymous listener captures the item now bound to this
            // recycled holder. ClickThrottle's shared gate applies before the null check on the
            // listener.
            binding.secondText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!ClickThrottle.isClickAllowed()) {
                                return;
                            }
                            if (listener != null) {
                                listener.onWorkClick(listItem);
                            }
                        }
                    }
            );
        }
    }

    public interface WorkClickListener {
        void onWorkClick(Work work);
    }
}
