/*
 * Lists works, one per row, each showing start time, status, an optional price and the first and
 * last stop addresses. onCreateViewHolder inflates the row, and bind fills it from one Work. Every
 * call sets or hides each of the five views, so reused rows keep nothing from earlier items.
 */
package com.sytavio.driver.components.workbench.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;

import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.Work;

import app.util.DateUtils;
import app.util.ResourceUtils;

import java.util.List;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

public class WaybillChooseAdapter extends BaseRecyclerAdapter<Work, WaybillChooseAdapter.ItemViewHolder> {

    public WaybillChooseAdapter(Context context) {
        super(context);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_waybill_choose, parent, false);
        return new ItemViewHolder(this, view);
    }

    public static class ItemViewHolder extends BaseViewHolder<Work> {

        @BindView(R.id.time_tv)
        protected TextView timeTv;
        @BindView(R.id.status_tv)
        protected TextView statusTv;
        @BindView(R.id.money_tv)
        protected TextView moneyTv;
        @BindView(R.id.start_tv)
        protected TextView startTv;
        @BindView(R.id.end_tv)
        protected TextView endTv;
        @BindDrawable(R.drawable.bg_waybill_normal)
        protected Drawable normalBg;
        @BindDrawable(R.drawable.bg_waybill_exception)
        protected Drawable exceptionBg;
        /**
         * Fixed colours for the status text: exceptionColor is used for status 40 and normalColor
         * for every other status. Each is paired with the matching background drawable.
         */
        private final int normalColor = Color.parseColor("#4676FE");
        private final int exceptionColor = Color.parseColor("#333333");

        public ItemViewHolder(BaseRecyclerAdapter<Work, ItemViewHolder> adapter, View itemView) {
            super(adapter, itemView);
        }

        @Override
        public void bind(Work work) {
            // The price line appears only when the display string is non-empty and is hidden
            // otherwise, so an empty price never leaves a blank label.
            if (!TextUtils.isEmpty(work.getDealPriceDisplay())) {
                moneyTv.setText(ResourceUtils.getString(R.string.deal_price_format, work.getDealPriceDisplay()));
                moneyTv.setVisibility(View.VISIBLE);
            } else {
                moneyTv.setVisibility(View.GONE);
            }
            timeTv.setText(DateUtils.formatDate(work.getWorkBeginTime()));
            statusTv.setText(work.getStatusDisplay());
            // Status 40 alone gets the exception colour and background, and the colour and
            // background are always set together.
            if (work.getStatus() == 40) {
                statusTv.setTextColor(exceptionColor);
                statusTv.setBackground(exceptionBg);
            } else {
                statusTv.setTextColor(normalColor);
                statusTv.setBackground(normalBg);
            }
            // Start is the first point and end the last, but end needs at least two points. One
            // point shows only the start and hides the end; a null or empty list clears the start
            // text and hides the end.
            List<DistributionSite> points = work.getPoints();
            DistributionSite startSite = points == null || points.isEmpty() ? null : points.get(0);
            DistributionSite endSite = points != null && points.size() > 1 ? points.get(points.size() - 1) : null;
            startTv.setText(startSite == null ? null : startSite.getAddress());
            if (endSite != null) {
                endTv.setText(endSite.getAddress());
                endTv.setVisibility(View.VISIBLE);
            } else {
                endTv.setVisibility(View.GONE);
            }
        }
    }
}
