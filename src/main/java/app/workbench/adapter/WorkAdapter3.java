/*
 * Binds Work entries into a compact stats row that shows the price, the start time, a status chip,
 * and the addresses of the first and last points. The static WorkViewHolder resolves its two
 * colors and two backgrounds once when it is created and swaps between them on each bind, so
 * styling the chip needs no parsing or resource lookup per item. The adapter itself only inflates
 * the binding and creates holders.
 */
package app.workbench.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.binding.StatsItemBinding;
import app.util.DateUtils;
import app.util.ResourceUtils;

import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.Work;

import java.util.List;

public class WorkAdapter3  extends BaseRecyclerAdapter<Work, WorkAdapter3.WorkViewHolder> {

    public WorkAdapter3(Context context) {

        super(context);
    }

    @Override
    public WorkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        StatsItemBinding binding = StatsItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new WorkViewHolder(this, binding);
    }

    public static class WorkViewHolder extends BaseViewHolder<Work> {
        private final StatsItemBinding binding;
        /**
         * Parsed once per holder; these and the drawables below are reused for every item the
         * holder shows.
         */
        private final int blueColor = Color.parseColor("#4676FE");
        private final int darkGreyColor = Color.parseColor("#333333");
        private final Drawable blueBackground;
        private final Drawable greyBackground;

        public WorkViewHolder(BaseRecyclerAdapter<Work, WorkViewHolder> adapter, StatsItemBinding binding) {

            super(adapter, binding.getRoot());

            this.binding = binding;

            this.blueBackground = ResourceUtils.getDrawable(R.drawable.rc_4676fe_r11);
            this.greyBackground = ResourceUtils.getDrawable(R.drawable.rc_f3f4f8_r11);
        }

        @Override
        public void bind(Work item, int index) {

            super.bind(item, index);

            // 金额
            if (!TextUtils.isEmpty(item.getDealPriceDisplay())) {

                // With no display price the line is hidden, so a recycled row does not keep
                // another entry's price.
                binding.subtitleText.setText(ResourceUtils.getFormattedString(R.string.fen_s_0, item.getDealPriceDisplay()));
                binding.subtitleText.setVisibility(View.VISIBLE);
            } else {

                binding.subtitleText.setVisibility(View.GONE);
            }

            // 时间
            binding.countText.setText(DateUtils.toMonthDayTime(item.getWorkBeginTime()));

            // 状态
            binding.amountText.setText(item.getStatusDisplay());
            // Status 40 gets the dark grey text and the grey background; every other status gets
            // the blue pair.
            if (item.getStatus() == 40) {

                binding.amountText.setTextColor(darkGreyColor);
                binding.amountText.setBackground(greyBackground);
            } else {

                binding.amountText.setTextColor(blueColor);
                binding.amountText.setBackground(blueBackground);
            }

            List<DistributionSite> points = item.getPoints();
            DistributionSite startPoint = points != null && !points.isEmpty() ? points.get(0) : null;
            // A single point fills only the start line and hides the title line; with several
            // points only the first and last are shown.
            DistributionSite endPoint = points != null && points.size() > 1 ? points.get(points.size() - 1) : null;

            binding.timeText.setText(startPoint != null ? startPoint.getAddress() : null);
            if (endPoint != null) {

                binding.titleText.setText(endPoint.getAddress());
                binding.titleText.setVisibility(View.VISIBLE);
            } else {

                binding.titleText.setVisibility(View.GONE);
            }
        }
    }
}
