/*
 * Renders each delivery point of a work as one timeline row: its address, a type label, a status
 * subtitle, a time line and an indicator segment. setWorkAndPosition supplies the work and the
 * index of the current point, and every row is styled relative to that index: earlier rows are
 * greyed and the current row is highlighted. SiteViewHolder.bind runs bindStatus, which also calls
 * bindTimeText, then updateDividerVisibility. That order matters because the divider reads the
 * visibilities bindStatus just set. Clicks on a row's title open the listener's split action, and
 * clicks on its badge start navigation to the point's coordinates.
 */
package workbench.ui;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.Work;

import app.api2.WorkListener;

import app.binding.IndicatorTabBinding;

import app.map.util.NaviLauncher;

import analytics.AnalyticsHelper;

import app.util.ClickThrottle;
import app.util.LogUtils;
import app.util.ResourceUtils;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

public class DistributionSiteAdapter extends BaseRecyclerAdapter<DistributionSite, DistributionSiteAdapter.SiteViewHolder> {

    /**
     * Index of the current point in the list. It starts at 0 until setWorkAndPosition runs. A
     * negative value skips the indicator bind in bindStatus.
     */
    private int currentPosition;
    /**
     * Read while rows bind, for its points, status and begin time, so it must be set before any
     * row binds.
     */
    private Work work;
    /**
     * May stay null; onClick checks it before calling.
     */
    private WorkListener listener;

    public DistributionSiteAdapter(Context context) {
        super(context);
    }

    /**
     * Holds the site it last bound so that click handling acts on the row's current data.
     */
    class SiteViewHolder extends BaseViewHolder<DistributionSite> implements View.OnClickListener {
        private final IndicatorTabBinding binding;
        private DistributionSite site;

        private SiteViewHolder(@NonNull BaseRecyclerAdapter<DistributionSite, SiteViewHolder> adapter, @NonNull IndicatorTabBinding binding) {
            super(adapter, binding.getRoot());

            this.binding = binding;
        }

        /**
         * Every visibility is reset or decided here on each bind, because recycled rows would
         * otherwise keep the previous site's subtitle or title.
         */
        private void bindStatus(DistributionSite site, int position) {

            // Hidden by default; only a status of 40 reveals it again in the type branches below.
            binding.subtitleText.setVisibility(View.GONE);

            int siteType = site.getType();
            int status = site.getStatus();

            // Type 30 never shows titleText. Types 20 and 10 show it only for status 30 with
            // getIsNeedReceipt() == 1, and that title is the target that triggers onWorkSplit.
            switch (siteType) {

                case 30:
                    binding.secondText.setText(R.string.site_type_start);

                    if (status == 40) {
                        binding.subtitleText.setVisibility(View.VISIBLE);
                        binding.subtitleText.setText(R.string.status_start_cancel);
                    }
                    binding.titleText.setVisibility(View.GONE);
                    break;
                case 20:
                    binding.secondText.setText(R.string.site_type_distribution);
                    binding.titleText.setVisibility(View.GONE);
                    LogUtils.logVerbose("========1");
                    // Status 40 wins over the receipt case, so a row never shows both the subtitle
                    // and the title from this branch.
                    if (status == 40) {
                        binding.titleText.setVisibility(View.GONE);

                        binding.subtitleText.setVisibility(View.VISIBLE);
                        binding.subtitleText.setText(R.string.home_pickup);
                    } else if (status == 30 && site.getIsNeedReceipt() == 1) {
                        binding.titleText.setVisibility(View.VISIBLE);
                    }

                    break;
                case 10:
                    binding.secondText.setText(R.string.site_type_stock);
                    binding.titleText.setVisibility(View.GONE);

                    if (status == 40) {
                        LogUtils.logVerbose("POINT_STATUS_CANCEL");
                        binding.subtitleText.setVisibility(View.VISIBLE);
                        binding.subtitleText.setText(R.string.status_cancel);
                        binding.titleText.setVisibility(View.GONE);

                    } else if (status == 30 && site.getIsNeedReceipt() == 1) {
                        binding.titleText.setVisibility(View.VISIBLE);
                    }

                    break;
                default:
                    break;
            }

            LogUtils.logVerbose("position==" + position);

            LogUtils.logVerbose("start position==" + currentPosition);

            // The time line is bound before the selection styling, and it always re-shows
            // thirdText first.
            bindTimeText(binding.thirdText, site, position);

            // Reads the next point from work.getPoints() by index. This assumes the adapter's list
            // is that same list, as WorkDetailFragment passes.
            if (currentPosition >= 0) {
                // 当前点为最后一点时，下一点状态记为 -1
                int nextPointStatus;
                if (currentPosition == work.getPoints().size() - 1) {
                    nextPointStatus = -1;
                } else {
                    // For example, with currentPosition 1 in a 4-point work, this reads the status
                    // of point 2.
                    nextPointStatus = work.getPoints().get(currentPosition + 1).getStatus();
                }

                LogUtils.logVerbose("nextPointStatus==" + nextPointStatus);

                // Every row receives the same current index, next status and work status, so each
                // segment can draw itself relative to the current point.
                binding.indicatorLine.bind(site, position, getItemCount(), nextPointStatus, currentPosition, work.getStatus());

            }

            // Only the current row, and only while its status is neither 40 nor 30, gets bold dark
            // text and the selected background.
            if (position == currentPosition && status != 40 && status != 30) {
                binding.firstText.setTextColor(ResourceUtils.getColor(R.color.colorAppDark));
                binding.firstText.getPaint().setFakeBoldText(true);
                binding.container.setBackgroundResource(R.color.colorSelectItemBackground);

                // When the work status is 10, the current row keeps the unselected label style,
                // but its index is not drawn as selected.
                if (work.getStatus() != 10) {
                    applyStatusColor(binding.secondText, true);
                    binding.indicatorLine.updateIndexStyle(site, true);
                } else {
                    binding.indicatorLine.updateIndexStyle(site, false);
                }

            } else {
                // Rows before the current index are greyed. Rows at or after it stay dark,
                // including a current row skipped by the status check.
                if (position < currentPosition) {
                    binding.firstText.setTextColor(ResourceUtils.getColor(R.color.colorB3B3B3));
                } else {
                    binding.firstText.setTextColor(ResourceUtils.getColor(R.color.colorAppDark));
                }
                binding.firstText.getPaint().setFakeBoldText(false);
                binding.container.setBackgroundResource(R.color.colorFFFFFF);
                binding.indicatorLine.updateIndexStyle(site, false);
                applyStatusColor(binding.secondText, false);
            }

        }

        /**
         * Times are expected as two parts separated by one space, and only the second part is
         * shown. For example, start "<day> 08:00" and end "<day> 09:30" produce a range of 08:00
         * and 09:30. Any other shape, or an empty start, hides the view. This method never makes
         * the view visible; the caller does that first.
         */
        private void setTimeRange(TextView textView, String startTime, String endTime) {
            if (TextUtils.isEmpty(startTime)) {
                textView.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(endTime)) {
                // A start time with no finish time is shown as a single point in time.
                String[] timeArray = startTime.split(" ");
                if (timeArray.length == 2) {

                    textView.setText(ResourceUtils.getFormattedString(R.string.date_time_point, timeArray[1]));
                } else {
                    textView.setVisibility(View.GONE);
                }
            } else {
                String[] startArray = startTime.split(" ");
                String[] endArray = endTime.split(" ");

                if (startArray.length == 2 && endArray.length == 2) {
                    textView.setText(ResourceUtils.getFormattedString(R.string.date_time_range, startArray[1], endArray[1]));
                } else {
                    textView.setVisibility(View.GONE);
                }

            }
        }

        /**
         * The tab area is shown only when at least one of the title or subtitle is visible after
         * bindStatus.
         */
        private void updateDividerVisibility() {
            if (binding.titleText.getVisibility() == View.GONE && binding.subtitleText.getVisibility() == View.GONE) {
                binding.tabLayout.setVisibility(View.GONE);
            } else {
                binding.tabLayout.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Selected labels get white text on the blue drawable. All others get colorFF0076FF text
         * on the red-named drawable.
         */
        private void applyStatusColor(TextView view, boolean selected) {
            if (selected) {
                view.setTextColor(ResourceUtils.getColor(R.color.colorFFFFFF));

                view.setBackground(ResourceUtils.getDrawable(R.drawable.shape_round_flaged_background_blue));
            } else {
                view.setTextColor(ResourceUtils.getColor(R.color.colorFF0076FF));
                view.setBackground(ResourceUtils.getDrawable(R.drawable.shape_round_flaged_background_red));

            }
        }

        /**
         * The view is made visible first, so each branch below only needs to hide it.
         */
        private void bindTimeText(TextView thirdText, DistributionSite site, int position) {
            thirdText.setVisibility(View.VISIBLE);

            int status = site.getStatus();
            String startTime = site.getArrivedTime();
            String endTime = site.getFinishedTime();

            int siteType = site.getType();
            switch (siteType) {
                case 10:

                    // For type 10 with status 10, only the first row shows the work's begin time;
                    // later rows of that kind hide the line.
                    if (status == 10) {
                        if (position == 0) {
                            String timeString = work.getWorkBeginTime();

                            SpannableString spannable = new SpannableString(
                                    context.getString(R.string.start_work_at, timeString));

                            // The coloured range assumes the time starts two characters into the
                            // formatted text. For example, a 5-character "08:00" colours
                            // characters 2 up to 7.
                            spannable.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.colorAppTheme))
                                    , 2, timeString.length() + 2
                                    , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                            thirdText.setText(spannable);
                        } else {
                            thirdText.setVisibility(View.GONE);
                        }
                    } else {
                        setTimeRange(thirdText, startTime, endTime);
                    }
                    break;
                case 20:
                    setTimeRange(thirdText, startTime, endTime);
                    break;
                case 30:
                    // Type 30 shows only the finish time, using the same two-part split as
                    // setTimeRange.
                    if (!TextUtils.isEmpty(endTime)) {
                        String[] timeArray = endTime.split(" ");
                        if (timeArray.length == 2) {
                            thirdText.setText(ResourceUtils.getFormattedString(R.string.date_time_point, timeArray[1]));
                        } else {
                            thirdText.setVisibility(View.GONE);
                        }
                    } else {
                        thirdText.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Listeners are reattached on every bind. They resolve the site through the field, so a
         * recycled row acts on its newest site.
         */
        @Override
        public void bind(DistributionSite site, int position) {
            this.site = site;
            this.binding.firstText.setText(site.getAddress());

            bindStatus(site, position);
            updateDividerVisibility();
            this.binding.titleText.setOnClickListener(this);
            this.binding.badgeImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (!ClickThrottle.isClickAllowed()) {
                return;
            }
            // The throttle check above drops rapid repeat taps before either action runs.
            if (v == binding.titleText) {
                if (listener != null) {
                    listener.onWorkSplit(work, site.getPointId(), site.getImages());
                }
            } else if (v == binding.badgeImage) {
                // An analytics event is logged before navigation starts to the site's stored
                // coordinates and address.
                String latitude = site.getLatitude();
                String longitude = site.getLongitude();
                AnalyticsHelper.onEvent(context, "nave", "fixed");
                NaviLauncher.navigateToCoordinates(latitude, longitude, site.getAddress());
            }
        }
    }

    /**
     * The row is inflated without attaching it to the parent, because RecyclerView attaches rows
     * itself.
     */
    @Override
    public SiteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        IndicatorTabBinding binding = IndicatorTabBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        return new SiteViewHolder(this, binding);
    }

    public void setListener(WorkListener listener) {
        this.listener = listener;
    }


    /**
     * Only stores the values and does not refresh rows, so it must be called before the data is
     * set, as WorkDetailFragment.bindPoints does.
     */
    public void setWorkAndPosition(Work work, int position) {
        this.work = work;
        this.currentPosition = position;
    }
}
