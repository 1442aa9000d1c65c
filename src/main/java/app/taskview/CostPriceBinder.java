/*
 * Fills a header item binding from a TaskCostPrice, choosing the layout by cost type: type 10
 * shows a deal price title, type 20 a tappable rules photo, and type 40 a detail row of mileage
 * prices. Each branch hides the views that the other branches use, so a binding reused for another
 * type shows only its own part. Other cost types leave the binding as it was. The three format
 * helpers pick a single-value or a range string resource depending on whether both bounds are
 * equal.
 */
package app.taskview;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.sytavio.driver.R;
import com.sytavio.driver.common.utils.ImageLoader;
import com.sytavio.driver.components.common.ui.PhotoBrowseActivity;
import com.sytavio.driver.components.norbero.bean.TaskCostPrice;

import app.binding.DetailRowBinding;
import app.binding.ItemHeaderBinding2;

import app.util.ActivityTracker;
import app.util.AppUtils;
import app.util.ClickThrottle;
import app.util.ResourceUtils;

public class CostPriceBinder {
    /**
     * Dispatches on the cost type; the nested ifs are equivalent to a switch over 10, 20 and 40
     * with no default action.
     */
    public static void bindCostPrice(ItemHeaderBinding2  binding, TaskCostPrice costPrice) {
        int costType = costPrice.getCostType();
        if (costType != 10) {
            if (costType != 20) {
                if (costType == 40) {
                    bindMileageCost(binding, costPrice);
                    return;
                }
                return;
            }
            bindRulesPhotoCost(binding, costPrice);
            return;
        }
        bindDealPriceCost(binding, costPrice);
    }

    public static String formatDistanceText(String min, String max) {
        // TextUtils.equals also treats two nulls as equal. For example, ("3", "3") gives the
        // single-value form and ("3", "5") gives the range form with both values.
        if (TextUtils.equals(min, max)) {
            return ResourceUtils.getFormattedString(R.string.format_free_periods, min);
        }
        return ResourceUtils.getFormattedString(R.string.format_free_periods_range, min, max);
    }

    public static String formatWeightText(String min, String max) {
        if (TextUtils.equals(min, max)) {
            return ResourceUtils.getFormattedString(R.string.format_time_period, min);
        }
        return ResourceUtils.getFormattedString(R.string.format_time_period_range, min, max);
    }

    public static String formatVolumeText(String min, String max) {
        if (TextUtils.equals(min, max)) {
            return ResourceUtils.getFormattedString(R.string.format_start_price, min);
        }
        return ResourceUtils.getFormattedString(R.string.format_start_price_range, min, max);
    }

    private static void openRulesPhoto(TaskCostPrice taskCostPrice, View view) {
        // Repeated taps that ClickThrottle rejects are ignored.
        if (ClickThrottle.isClickAllowed()) {
            // The photo browser starts from the currently resumed activity instead of the view's
            // context; if no activity is resumed, the tap does nothing.
            Activity resumedActivity = ActivityTracker.getInstance().getResumedActivity();
            if (resumedActivity != null) {
                PhotoBrowseActivity.start(resumedActivity, taskCostPrice.getTransportRulesPhoto());
            }
        }
    }

    private static void bindMileageCost(ItemHeaderBinding2 binding, TaskCostPrice taskCostPrice) {
        binding.titleText.setVisibility(View.GONE);
        binding.iconImage.setVisibility(View.GONE);
        DetailRowBinding mileageRoot = binding.headerBar;
        // Five price fields go into the row's five text views in this fixed order, and the row is
        // shown only after all of them are set.
        mileageRoot.noteView.setText(taskCostPrice.getStartPriceDisplay());
        mileageRoot.rowLabelView.setText(taskCostPrice.getRenewalMileagePriceDisplay());
        mileageRoot.valueView.setText(taskCostPrice.getRenewalTimePriceDisplay());
        mileageRoot.unitView.setText(taskCostPrice.getStartPriceDiscount());
        mileageRoot.tidView.setText(taskCostPrice.getSubsidyDisplay());
        mileageRoot.getRoot().setVisibility(View.VISIBLE);
    }

    private static void bindRulesPhotoCost(ItemHeaderBinding2 binding, TaskCostPrice taskCostPrice) {
        binding.titleText.setVisibility(View.GONE);
        binding.headerBar.getRoot().setVisibility(View.GONE);
        // A null or empty photo URL hides the icon and also drops its click listener, so a reused
        // view cannot open an earlier task's photo.
        if (TextUtils.isEmpty(taskCostPrice.getTransportRulesPhoto())) {
            binding.iconImage.setVisibility(View.GONE);
            binding.iconImage.setOnClickListener(null);
            return;
        }
        binding.iconImage.setVisibility(View.VISIBLE);
        // The lambda captures this TaskCostPrice, so a tap opens the URL bound here even if the
        // field is read again later.
        binding.iconImage.setOnClickListener(view -> openRulesPhoto(taskCostPrice, view));
        ImageLoader.loadUrl(AppUtils.getContext(), taskCostPrice.getTransportRulesPhoto(), binding.iconImage);
    }

    private static void bindDealPriceCost(ItemHeaderBinding2 binding, TaskCostPrice taskCostPrice) {
        binding.iconImage.setVisibility(View.GONE);
        binding.headerBar.getRoot().setVisibility(View.GONE);
        // The title stays hidden unless both checks pass. For example, display text "0.00" with a
        // deal price of 0 is still hidden.
        if (TextUtils.isEmpty(taskCostPrice.getDealPriceDisplay()) || taskCostPrice.getDealPrice() <= 0) {
            binding.titleText.setVisibility(View.GONE);
            return;
        }
        binding.titleText.setText(taskCostPrice.getDealPriceDisplay());
        binding.titleText.setVisibility(View.VISIBLE);
    }
}
