/*
 * Shows a work's delivery points in a RecyclerView with one action button for the first pending
 * point, and turns button clicks into HandoverActionListener callbacks. setWork either shows the
 * empty view for a null work or calls bindWork, which feeds the adapter, stores the selected site
 * and lets updateActionView choose the button text and tag. Those choices come from the work
 * status and the site's type and status. onClick reads the tag back and compares it with the same
 * string resources to pick a callback, so the tags set in updateActionView and the comparisons in
 * onClick must change together.
 */
package com.sytavio.driver.components.workbench.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.adapter.WorkPointAdapter;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.FaceRecognitionAppealDetail;
import com.sytavio.driver.components.workbench.bean.Work;

import d7.HandoverActionListener;

import app.util.ClickThrottle;
import app.util.ResourceUtils;

import java.util.List;

import app.ui.dialog.IconTextSpan;
import app.picker.WorkUtil;

public class AllPointsView extends RelativeLayout implements View.OnClickListener {

    private RecyclerView pointList;
    private TextView actionButton;

    private Context context;

    private WorkPointAdapter adapter;
    /**
     * Assigned only in bindWork, and only when the point list is non-empty; onClick passes it to
     * the listener callbacks.
     */
    private DistributionSite selectedSite;
    /**
     * Kept so that onClick can pass the bound work to the listener callbacks.
     */
    private Work work;
    private HandoverActionListener actionListener;
    private LinearLayout emptyView;

    public AllPointsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Index comes from WorkUtil and must be a valid position in getPoints(). The adapter gets
     * the work and list before the empty check, so an empty or null list still reaches it.
     */
    private void bindWork(Work work) {
        int index = WorkUtil.getFirstPendingPointIndex(work);
        this.work = work;
        List<DistributionSite> sites = work.getPoints();
        adapter.setWorkAndPosition(work, index);
        adapter.setData(sites);
        if (sites == null || sites.isEmpty()) {
            return;
        }
        // The index is zero-based but the number shown is one-based: with index 2 the third point
        // is selected and pointNo is 3.
        selectedSite = sites.get(index);
        updateActionView(actionButton, work, selectedSite, index + 1);
        pointList.smoothScrollToPosition(index);
    }

    private void init(Context context) {
        this.context = context;
        // Inflating with this view as root attaches the layout's children, so the findViewById
        // calls below can find them.
        inflate(context, R.layout.layout_divider, this);
        actionButton = findViewById(R.id.action);
        actionButton.setOnClickListener(this);
        emptyView = findViewById(R.id.emptyView);
        pointList = findViewById(R.id.points);
        // With nested scrolling off, the list does not send nested scroll events to a scrolling
        // parent.
        pointList.setNestedScrollingEnabled(false);
        pointList.setLayoutManager(new LinearLayoutManager(context));
        WorkPointAdapter pointAdapter = new WorkPointAdapter(context);
        this.adapter = pointAdapter;
        pointList.setAdapter(pointAdapter);
    }

    private void updateActionView(TextView action, Work work, DistributionSite distributionSite, int pointNo) {
        // A work status of 30 hides the button and returns early, so the pickup-report fallback at
        // the end never runs for it.
        if (work.getStatus() == 30) {
            action.setVisibility(View.GONE);
            return;
        }
        int type = distributionSite.getType();
        int status = distributionSite.getStatus();
        switch (type) {
            case 20:
                if (status == 10) {
                    action.setVisibility(View.VISIBLE);
                    action.setTag(ResourceUtils.getString(R.string.inbound));
                    String remark = ResourceUtils.formatString(R.string.scanBind_2, pointNo);
                    SpannableString spannableString = new SpannableString(remark);
                    IconTextSpan highlightSpan = new IconTextSpan(context, R.drawable.bc_solid_0095ff_2_r2);
                    // The highlight covers the first place the point number appears in the
                    // formatted text; for pointNo 3 found at index k, the span runs from k to k+1.
                    spannableString.setSpan(highlightSpan, remark.indexOf(String.valueOf(pointNo)), remark.indexOf(String.valueOf(pointNo)) + String.valueOf(pointNo).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    action.setText(spannableString);
                } else if (status == 20) {
                    action.setVisibility(View.VISIBLE);
                    action.setText(R.string.inbound_handover);
                    action.setTag(ResourceUtils.getString(R.string.inbound_handover));
                } else {
                    action.setVisibility(View.GONE);
                }
                break;
            case 10:
                if (status == 10) {
                    action.setVisibility(View.VISIBLE);
                    action.setTag(ResourceUtils.getString(R.string.scan_bind));
                    FaceRecognitionAppealDetail faceRecognition = work.getFaceRecognitionAppeal();
                    String remark;
                    // The appeal text is used only when an appeal exists and reports an exception;
                    // otherwise the plain scan-bind text is used, and both get the same tag.
                    if (faceRecognition != null && faceRecognition.isExistException()) {
                        remark = ResourceUtils.formatString(R.string.scanBind_3, pointNo, faceRecognition.getExamineStatusDisplay());
                    } else {
                        remark = ResourceUtils.formatString(R.string.scanBind_1, pointNo);
                    }
                    SpannableString spannableString = new SpannableString(remark);
                    IconTextSpan highlightSpan = new IconTextSpan(context, R.drawable.bc_solid_0095ff_2_r2);
                    // As in the inbound case, the span covers the first match of the point number.
                    // With scanBind_3, an earlier match in the text would move the highlight
                    // there.
                    spannableString.setSpan(highlightSpan, remark.indexOf(String.valueOf(pointNo)), remark.indexOf(String.valueOf(pointNo)) + String.valueOf(pointNo).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    action.setText(spannableString);
                } else if (status == 20) {
                    action.setVisibility(View.VISIBLE);
                    action.setText(R.string.handover);
                    action.setTag(ResourceUtils.getString(R.string.handover));
                } else {
                    action.setVisibility(View.GONE);
                }

                break;
            case 30:
                if (status == 10) {
                    action.setVisibility(View.VISIBLE);
                    action.setText(R.string.surrenderReport);
                    action.setTag(ResourceUtils.getString(R.string.surrenderReport));
                } else if (status == 40) {
                    action.setVisibility(View.GONE);
                } else {
                    action.setVisibility(View.GONE);
                }
                break;
        }
        // Offer the pickup report when no other action is shown
        if (WorkUtil.isWorkReadyToComplete(work) && action.getVisibility() == View.GONE) {
            action.setVisibility(View.VISIBLE);
            action.setText(R.string.pickupReport);
            action.setTag(ResourceUtils.getString(R.string.pickupReport));
        }
    }

    public void setWork(Work work) {
        // A null work leaves the adapter's earlier data and the selected site as they were; it
        // only switches which views are visible.
        if (work == null) {
            pointList.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
            emptyView.setVisibility(VISIBLE);
        } else {
            pointList.setVisibility(VISIBLE);
            emptyView.setVisibility(GONE);
            // The button is made visible before bindWork so that updateActionView starts from
            // VISIBLE and hides it only where a case calls for it.
            actionButton.setVisibility(View.VISIBLE);
            bindWork(work);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickThrottle.isValidClick rejects are dropped before any dispatch.
        if (!ClickThrottle.isValidClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.action:
                if (actionListener == null) {
                    return;
                }
                // The tag is the String that updateActionView stored, and it is matched against
                // the same resource strings.
                String tag = (String) v.getTag();
                if (TextUtils.isEmpty(tag)) {
                    return;
                }
                if (tag.equals(context.getString(R.string.scan_bind)) || tag.equals(context.getString(R.string.inbound))) {
                    // Scan-bind and inbound both lead to point processing, and handover and
                    // inbound handover both lead to onHandover.
                    actionListener.onPointProcess(work, selectedSite);
                } else if (tag.equals(context.getString(R.string.handover)) || tag.equals(context.getString(R.string.inbound_handover))) {
                    actionListener.onHandover(work, selectedSite);
                } else if (tag.equals(context.getString(R.string.surrenderReport))) {
                    actionListener.onSurrenderReport(work, selectedSite);
                } else if (tag.equals(context.getString(R.string.pickupReport))) {
                    // Only the pickup report callback leaves out the selected site.
                    actionListener.onPickupReport(work);
                }
                break;
        }
    }

    public WorkPointAdapter getAdapter() {
        return adapter;
    }

    public RecyclerView getRecyclerView() {
        return pointList;
    }

    /**
     * While no listener is set, clicks on the action button return without doing anything.
     */
    public void setOnActionClickListener(HandoverActionListener handoverActionListener) {
        this.actionListener = handoverActionListener;
    }
}
