/*
 * Shows distribution sites as checkable rows and keeps the checked state as a set of point ids,
 * separate from the item list. Whenever the list has items, the first site's id is added back to
 * the selection after new data or a clear, and row 0 is disabled. bind reads the shared set to set
 * each checkbox, and every mutator redraws the whole list. Rows also show a status, an arrival
 * time, the address and the first receiver, whose text dials a phone number on tap.
 */
package app.workbench.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.Receiver;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.binding.CheckableItemBinding3;

import app.picker.WorkUtil;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.util.ClickThrottle;
import app.util.DateUtils;
import app.util.ResourceUtils;
import app.util.SystemUtils;

public class DistributionSiteAdapter2 extends BaseRecyclerAdapter<DistributionSite, DistributionSiteAdapter2.DistributionSiteHolder> {
    /**
     * The set is keyed by point id, so sites that share an id share one check state. setData does
     * not remove ids left over from earlier data.
     */
    private final Set<String> selectedIds = new HashSet<>();

    public DistributionSiteAdapter2(Context context) {
        super(context);
    }

    /**
     * Adds the first site's id only when the list has items, but redraws even when it is empty.
     */
    private void ensureFirstSelected() {
        if (!items.isEmpty()) {
            selectedIds.add(items.get(0).getPointId());
        }
        notifyDataSetChanged();
    }

    @Override
    public void setData(List<DistributionSite> data) {
        super.setData(data);
        // This runs after super.setData so that items already holds the new list when the first id
        // is read.
        ensureFirstSelected();
    }

    @Override
    public void onBindViewHolder(DistributionSiteHolder holder, int position) {
        // The enabled state is set for every position, not only 0. A recycled view that last
        // showed the first row must be enabled again when it shows another position.
        super.onBindViewHolder(holder, position);
        // 第一项不可选
        holder.itemView.setEnabled(position != 0);
    }

    public void selectAll() {
        for (DistributionSite site : items) {
            selectedIds.add(site.getPointId());
        }
        notifyDataSetChanged();
    }

    /**
     * Flips membership of the site's point id. For example, with {p1} selected, toggling p2 gives
     * {p1, p2}, and toggling p1 then gives {p2}.
     */
    public void toggleSelection(DistributionSite site) {
        if (selectedIds.contains(site.getPointId())) {
            selectedIds.remove(site.getPointId());
        } else {
            selectedIds.add(site.getPointId());
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedIds.clear();
        // 默认勾选第一项
        ensureFirstSelected();
    }

    public Set<String> getSelectedIds() {
        // Returns a read-only view over the live set, so callers see later changes but cannot
        // change the set through it.
        return Collections.unmodifiableSet(selectedIds);
    }

    public boolean isSelected(DistributionSite site) {
        return selectedIds.contains(site.getPointId());
    }

    /**
     * An empty list returns true, since the loop never finds a missing id.
     */
    public boolean isAllSelected() {
        // Each item's id is checked against the selection. Ids of other sites are ignored.
        for (DistributionSite site : items) {
            if (!selectedIds.contains(site.getPointId())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public DistributionSiteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CheckableItemBinding3 binding = CheckableItemBinding3.inflate(
            LayoutInflater.from(parent.getContext()), parent, false);
        return new DistributionSiteHolder(this, binding);
    }

    class DistributionSiteHolder extends BaseViewHolder<DistributionSite> {
        private CheckableItemBinding3 binding;

        public DistributionSiteHolder(BaseRecyclerAdapter adapter, CheckableItemBinding3 binding) {
            super(adapter, binding.getRoot());
            this.binding = binding;
            // Taps that ClickThrottle refuses are dropped. The number is read from the view's tag,
            // and an empty or missing tag dials nothing.
            binding.descriptionText.setOnClickListener(v -> {
                if (!ClickThrottle.isClickAllowed()) {
                    return;
                }
                String phoneNo = (String) v.getTag();
                if (!TextUtils.isEmpty(phoneNo)) {
                    SystemUtils.dialPhone(phoneNo);
                }
            });
        }

        @Override
        public void bind(DistributionSite item) {
            binding.checkBox.setChecked(selectedIds.contains(item.getPointId()));
            binding.timeText.setText(item.getStatusDisplay());

            // An empty start time gives an empty arrival string. Otherwise only hours and minutes
            // are kept from a value in yyyy-MM-dd HH:mm:ss form.
            String expectedTime = TextUtils.isEmpty(item.getLastBeginTime())
                ? ""
                : DateUtils.formatDate(item.getLastBeginTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm");
            String arrivalMessage = ResourceUtils.getFormattedString(R.string.work_arrival_time, expectedTime);
            binding.countText.setText(arrivalMessage);

            binding.nameText.setText(item.getAddress());

            List<Receiver> receivers = item.getReceiveList();
            if (receivers == null || receivers.isEmpty()) {
                // 无收货人信息
                binding.divider.setVisibility(View.GONE);
                binding.descriptionText.setVisibility(View.GONE);
            } else {
                // 取第一个
                Receiver receiver = receivers.get(0);
                // Only the first receiver's name and phone are passed on, however many receivers
                // the site lists.
                WorkUtil.bindOptionalText(binding.descriptionText, receiver.getReceiveName(), receiver.getReceivePhone());
            }
        }
    }
}
