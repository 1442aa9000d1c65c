/*
 * Shows one work as a header with its waybill id and begin time, a list of its points, and a
 * single action button for the first pending point. bindWork is the entry point: it stores the
 * work, then bindHeader and bindPoints fill the view, and bindPoints calls updateActionButton. The
 * button's meaning is stored as a resource string in its tag, and onClick maps that text to one
 * listener callback. The binding exists from onCreateView until onDestroyView; while it is null,
 * bindWork keeps the work in pendingWork instead.
 */
package workbench.ui;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.FaceRecognitionAppealDetail;
import com.sytavio.driver.components.workbench.bean.Work;

import app.binding.RecyclerPanelBinding;

import app.picker.WorkUtil;

import app.ui.dialog.IconTextSpan;

import app.util.ClickThrottle;
import app.util.DateUtils;
import app.util.ResourceUtils;

import java.util.List;

import workbench.BaseWorkFragment;
import workbench.WorkbenchFragment;

public class WorkDetailFragment extends BaseWorkFragment implements WorkbenchFragment.ScrollableChild {

    /**
     * Created in onActivityCreated, after onCreateView has produced the binding.
     */
    private DistributionSiteAdapter adapter;
    /**
     * The point at the first pending index, passed to the site callbacks on button clicks.
     */
    private DistributionSite selectedSite;

    /**
     * Null outside the view lifecycle. bindWork and canScrollUp both check it.
     */
    private RecyclerPanelBinding binding = null;

    /**
     * Tag texts are compared with the same resource strings that updateActionButton stores in the
     * tag, so the two must stay in step. A tag that matches none of them does nothing.
     */
    private void onClick(View view) {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        
        if (listener == null) {
            return;
        }

        // 按钮的动作由 tag 中保存的文字决定
        String text = (String) view.getTag();
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // Both the arrive text and the start-immediately text select the site. The arrived text
        // and the complete-site text finish it.
        if (text.equals(getString(R.string.arrive_site)) || text.equals(getString(R.string.start_immediately))) {
            listener.onSiteSelected(currentWork, selectedSite);
        } else if (text.equals(getString(R.string.arrived_site)) || text.equals(getString(R.string.complete_site_immediately))) {
            listener.onSiteFinish(currentWork, selectedSite);
        } else if (text.equals(getString(R.string.start_work))) {
            listener.onSiteArrive(currentWork, selectedSite);
        } else if (text.equals(getString(R.string.complete_work))) {
            listener.onWorkSelected(currentWork);
        }
    }

    /**
     * Points are bound before the button, because the button depends on the site chosen here.
     */
    private void bindPoints(Work work) {
        adapter.setListener(listener);
        int position = WorkUtil.getFirstPendingPointIndex(work);
        List<DistributionSite> sites = work.getPoints();

        // The work and index go to the adapter before setData, so rows that bind during setData
        // already see them.
        adapter.setWorkAndPosition(work, position);
        adapter.setData(sites);
        // An empty or null list still reaches setData, clearing the rows, but it leaves the button
        // as it was.
        if (sites==null||sites.isEmpty()){
          return;
        }

        // The position is used directly as an index, so WorkUtil must return a valid one for a
        // non-empty list. The button number is one-based: position 2 shows 3.
        selectedSite = sites.get(position);
        updateActionButton(work, selectedSite, position + 1);

        binding.recyclerView.smoothScrollToPosition(position);
    }

    /**
     * Sets the button's visibility, text and tag from the site's type and status. If nothing is
     * shown and the work is ready to complete, the button falls back to the complete-work action.
     */
    private void updateActionButton(Work work, DistributionSite site, int number) {

        // Work status 30 hides the button and also skips the complete-work fallback below.
        if (work.getStatus() == 30) {
            binding.titleView.setVisibility(View.GONE);
            return;
        }

        int status = site.getStatus();
        int siteType = site.getType();
        // A type not listed here leaves the button exactly as it was.
        switch (siteType) {
            case 30:
                if (status == 10) {
                    binding.titleView.setVisibility(View.VISIBLE);
                    binding.titleView.setTag(ResourceUtils.getString(R.string.start_work));

                    binding.titleView.setText(R.string.start_work);
                } else if (status == 40) {
                    binding.titleView.setVisibility(View.GONE);                   
                } else {
                    binding.titleView.setVisibility(View.GONE);
                }

                break;
            case 10:
                if (status == 10) {
                    binding.titleView.setVisibility(View.VISIBLE);

                    binding.titleView.setTag(ResourceUtils.getString(R.string.arrive_site));

                    String source;
                    // The appeal is read from currentWork, which bindWork sets to the same work
                    // passed in here.
                    FaceRecognitionAppealDetail appealDetail = currentWork.getFaceRecognitionAppeal();
                    if (appealDetail != null && appealDetail.isExistException()) {
                        source = ResourceUtils.getFormattedString(R.string.arrive_site_count_format_2, number, appealDetail.getExamineStatusDisplay());
                    } else {
                        source = ResourceUtils.getFormattedString(R.string.arrive_site_count_format, number);
                    }

                    SpannableString spannableString = new SpannableString(source);

                    IconTextSpan imageSpan = new IconTextSpan(requireContext(), R.drawable.ic_password);
                    // The icon covers the first place the number's digits occur in the text. For
                    // example, number 3 places it at source.indexOf("3").
                    spannableString.setSpan(imageSpan, source.indexOf(String.valueOf(number)), source.indexOf(String.valueOf(number)) + String.valueOf(number).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    binding.titleView.setText(spannableString);


                } else if (status == 20) {
                    binding.titleView.setVisibility(View.VISIBLE);
                    binding.titleView.setText(R.string.arrived_site);
                    binding.titleView.setTag(ResourceUtils.getString(R.string.arrived_site));
                } else if (status == 40) {
                    binding.titleView.setVisibility(View.GONE);

                } else {
                    binding.titleView.setVisibility(View.GONE);
                }
                break;
            case 20:
                if (status == 10) {
                    binding.titleView.setVisibility(View.VISIBLE);

                    binding.titleView.setTag(ResourceUtils.getString(R.string.start_immediately));

                    String source = ResourceUtils.getFormattedString(R.string.start_immediately_count_format, number);
                    SpannableString spannableString = new SpannableString(source);

                    IconTextSpan imageSpan = new IconTextSpan(requireContext(), R.drawable.ic_password);
                    spannableString.setSpan(imageSpan, source.indexOf(String.valueOf(number)), source.indexOf(String.valueOf(number)) + String.valueOf(number).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    binding.titleView.setText(spannableString);


                } else if (status == 20) {
                    binding.titleView.setVisibility(View.VISIBLE);

                    binding.titleView.setText(R.string.complete_site_immediately);
                    binding.titleView.setTag(ResourceUtils.getString(R.string.complete_site_immediately));
                } else if (status == 40) {
                    binding.titleView.setVisibility(View.GONE);

                } else {
                    binding.titleView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }

        // The fallback applies only when the switch left the button hidden, so a site action
        // always takes priority over completing the work.
        if (WorkUtil.isWorkReadyToComplete(work) && binding.titleView.getVisibility() == View.GONE) {
            binding.titleView.setVisibility(View.VISIBLE);
            binding.titleView.setText(R.string.complete_work);
            binding.titleView.setTag(ResourceUtils.getString(R.string.complete_work));
        }

    }

    private void bindHeader(Work work) {
        binding.infoView.setText(getString(R.string.waybill_id_format, work.getWaybillId()));
        binding.headerLayout.setVisibility(View.VISIBLE);

        // Reformats the full begin time from the second-precision pattern into a month-day and
        // hour-minute label.
        String dateTime = DateUtils.formatDate(work.getFullWorkBeginTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm");
        binding.subinfoView.setText(dateTime);
    }


    /**
     * Returns false while there is no view, or while the list is hidden.
     */
    @Override
    public boolean canScrollUp() {
        if (binding == null) {
            return false;
        }

        // A direction of -1 asks whether the list can still scroll toward its top.
        if (binding.recyclerView.getVisibility() == View.VISIBLE) {
            return binding.recyclerView.canScrollVertically(-1);
        }

        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new DistributionSiteAdapter(requireContext());
        binding.recyclerView.setAdapter(adapter);
        // Nested scrolling is turned off on the list, while canScrollUp still reports whether it
        // can scroll up.
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.titleView.setOnClickListener(this::onClick);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = RecyclerPanelBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Clearing the binding sends later bindWork calls to the pending path.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void bindWork(Work work) {
        // Before the view exists, the work is only stored in pendingWork and currentWork is not
        // updated.
        if (binding == null) {
            pendingWork = work;
            return;
        }
        currentWork = work;

        bindHeader(work);
        bindPoints(work);
    }

    /**
     * Names the same recycler_panel layout that onCreateView inflates through
     * RecyclerPanelBinding.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.recycler_panel;
    }
}
