/*
 * Shows work items as RecyclerView cards, each with a date header, start time, relay tag, first
 * and last route sites, a status tag and three click targets. bind fills the header through
 * bindDate, takes the origin and destination from the point list, and sets listeners through
 * bindClickListeners. Detail and action clicks reach the WorkListener after a click throttle,
 * while the map click opens the site list dialog directly. The total from setTotalCount appears
 * only in the header at position 0.
 */
package app.workbench.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.Work;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.binding.DetailCardBinding;
import app.binding.ItemSummaryBinding3;

import java.util.List;

import app.picker.WorkUtil;
import app.taskview.NorbeRoDialogs;
import app.util.ClickThrottle;
import app.util.DateUtils;
import com.sytavio.driver.R;

public class WorkAdapter extends BaseRecyclerAdapter<Work, WorkAdapter.WorkViewHolder> {

    private final WorkListener listener;
    /**
     * Setting it does not refresh the list, so a new value appears only when position 0 is bound
     * again.
     */
    private int totalCount;

    public WorkAdapter(Context context, WorkListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public WorkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WorkViewHolder(this, ItemSummaryBinding3.inflate(
                LayoutInflater.from(parent.getContext()), parent, false));
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public interface WorkListener {

        void onWorkClick(Work work);

        void onWorkActionClick(Work work);
    }

    class WorkViewHolder extends BaseViewHolder<Work> {

        private final ItemSummaryBinding3 binding;
        private final DetailCardBinding partBinding;

        private WorkViewHolder(BaseRecyclerAdapter<Work, WorkViewHolder> adapter,
                ItemSummaryBinding3 binding) {
            super(adapter, binding.getRoot());
            this.binding = binding;
            partBinding = binding.receiptStatusLayout;
            // This label never changes, so it is set once per holder rather than on every bind.
            partBinding.textFour.setText(R.string.work_route_label);
        }

        private void onMapClick(Work work, View v) {
            if (!ClickThrottle.isClickAllowed()) {
                return;
            }
            // The dialog receives the whole point list of the work, not only the points between
            // origin and destination.
            NorbeRoDialogs.showSiteList(WorkAdapter.this.context, work.getPoints(), true);
        }

        private void onDetailClick(Work work, View v) {
            if (!ClickThrottle.isClickAllowed()) {
                return;
            }
            if (listener != null) {
                listener.onWorkClick(work);
            }
        }

        private void onActionClick(Work work, View v) {
            if (!ClickThrottle.isClickAllowed()) {
                return;
            }
            if (listener != null) {
                listener.onWorkActionClick(work);
            }
        }

        private void bindDate(Work work, int position) {
            String date = work.getDate();
            // Without a date the header line is hidden.
            if (TextUtils.isEmpty(date)) {
                binding.telephone.setVisibility(View.GONE);
            } else {
                int count = work.getCount();
                String originFormat = "yyyy-MM-dd";
                String targetFormat = "MM月dd日";
                String formattedDate = DateUtils.formatDate(date, originFormat, targetFormat);
                // A positive count uses an HTML string, and position 0 also includes totalCount.
                // For example, with totalCount 12 and count 3, position 0 fills the total template
                // with 12, the date and 3, while later positions use only the date and 3. A zero
                // or negative count shows the formatted date alone.
                if (count > 0) {
                    if (position == 0) {
                        binding.telephone.setText(Html.fromHtml(
                                WorkAdapter.this.context.getString(R.string.work_total_count_date_html,
                                        totalCount, formattedDate, count)));
                    } else {
                        binding.telephone.setText(Html.fromHtml(
                                WorkAdapter.this.context.getString(R.string.work_count_date_html, formattedDate, count)));
                    }
                } else {
                    // Display the date directly
                    binding.telephone.setText(formattedDate);
                }
                binding.telephone.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Listeners are set again on every bind so each click carries the work this holder now
         * shows.
         */
        private void bindClickListeners(Work work) {
            partBinding.textFive.setOnClickListener(
                    v -> onMapClick(work, v));
            binding.address.setOnClickListener(
                    v -> onDetailClick(work, v));
            binding.detailLayout.setOnClickListener(
                    v -> onActionClick(work, v));
        }

        @Override
        public void bind(Work work, int position) {
            bindDate(work, position);
            binding.remark.setText(work.getWorkBeginTime());
            binding.name.setVisibility(work.isRelay() ? View.VISIBLE : View.GONE);

            List<DistributionSite> sites = work.getPoints();
            DistributionSite origin = null;
            DistributionSite destination = null;
            // The origin is the first point; a destination exists only with at least two points
            // and is the last one. For example, with three points the origin is index 0, the
            // destination is index 2, and the middle point is reached only through the map button.
            if (sites != null && !sites.isEmpty()) {
                origin = sites.get(0);
            }
            if (sites != null && sites.size() > 1) {
                destination = sites.get(sites.size() - 1);
            }
            // With no points the origin text is set to null, so it shows nothing.
            partBinding.textSix.setText(origin != null ? origin.getAddress() : null);
            if (destination != null) {
                partBinding.textThree.setText(destination.getAddress());
                // Type 20 gets the distribution icon, and every other type gets the start icon.
                if (destination.getType() == 20) {
                    partBinding.imageTwo.setImageResource(R.drawable.icon_point_distribution);
                } else {
                    partBinding.imageTwo.setImageResource(R.drawable.icon_point_start);
                }
                partBinding.relativeOne.setVisibility(View.VISIBLE);
            } else {
                partBinding.relativeOne.setVisibility(View.GONE);
            }
            // The map button shows only when points lie between origin and destination, meaning
            // more than two points.
            boolean hasPointsBetween = sites != null && sites.size() > 2;
            if (hasPointsBetween) {
                partBinding.textFive.setVisibility(View.VISIBLE);
            } else {
                partBinding.textFive.setVisibility(View.GONE);
            }
            WorkUtil.bindStatusTag(partBinding, work.getStatus(), work.getStatusDisplay());
            bindClickListeners(work);
        }
    }
}
