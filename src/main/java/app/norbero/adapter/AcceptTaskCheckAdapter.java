/*
 * Lists the results of a pre-acceptance check as rows of two texts, each row offering a way to
 * resolve one failed requirement. The constructor stores checkValue and loads the items. bind
 * fills each row and, unless the item's code is 0, makes the left text a clickable link. Its click
 * handler routes by code to the profile, deposit or vehicle screen, or dials checkValue. The
 * adapter's context must be an Activity, because the click handler casts it in order to close the
 * hosting screen.
 */
package app.norbero.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.TwoTextBinding;
import app.util.ClickThrottle;
import app.util.ResourceUtils;
import app.util.SystemUtils;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

import com.sytavio.driver.R;
import com.sytavio.driver.components.personalcenter.finance.deposit.OperatingDepositActivity;
import com.sytavio.driver.components.personalcenter.personalinfo.PerfectInfoActivity;
import com.sytavio.driver.components.personalcenter.vehicle.VehicleInfoActivity;
import com.sytavio.driver.components.norbero.bean.AcceptTaskCheck;

import java.util.List;

public class AcceptTaskCheckAdapter extends BaseRecyclerAdapter<AcceptTaskCheck.CheckItem, AcceptTaskCheckAdapter.CheckItemViewHolder> {
    /**
     * Phone number used only by code 400 items: it is shown in the row text and dialed on click.
     */
    private final String checkValue;

    public AcceptTaskCheckAdapter(Context context, List<AcceptTaskCheck.CheckItem> list, String checkValue) {
        super(context);
        this.checkValue = checkValue;
        setData(list);
    }

    @Override
    public CheckItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        TwoTextBinding binding = TwoTextBinding.inflate(inflater, parent, false);
        return new CheckItemViewHolder(this, binding);
    }

    class CheckItemViewHolder extends BaseViewHolder<AcceptTaskCheck.CheckItem> {
        private final TwoTextBinding binding;

        private CheckItemViewHolder(BaseRecyclerAdapter<AcceptTaskCheck.CheckItem, CheckItemViewHolder> adapter, TwoTextBinding binding) {
            super(adapter, binding.getRoot());
            this.binding = binding;
        }

        /**
         * Codes outside 100, 200, 300, 301 and 400 open nothing, yet they still fall through to
         * finishing the activity below.
         */
        private void onItemClick(AcceptTaskCheck.CheckItem item, View view) {
            if (!ClickThrottle.isClickAllowed()) {
                return;
            }

            int code = item.getCode();
            switch (code) {
                case 100:
                    PerfectInfoActivity.start((Activity) context);
                    break;
                case 200:
                    OperatingDepositActivity.start(context);
                    break;
                case 300:
                case 301:
                    VehicleInfoActivity.start(context);
                    break;
                case 400:
                    SystemUtils.dialPhone(checkValue);
                    break;
            }

            // 300， 301不需要关闭此页面
            if (code != 300 && code != 301) {
                ((Activity) context).finish();
            }
        }

        @Override
        public void bind(AcceptTaskCheck.CheckItem item) {
            binding.rightText.setText(item.getTitle());
            // Code 400 ignores the item's content and shows checkValue through a format string
            // instead.
            if (item.getCode() == 400) {
                binding.leftText.setText(ResourceUtils.getFormattedString(R.string.label_call_vehicle_phone, checkValue));
            } else {
                binding.leftText.setText(item.getContent());
            }
            // Code 0 marks a row with nothing to act on. The listener is cleared rather than left
            // alone because view holders are reused, so a listener set for an earlier item would
            // otherwise still fire on this row.
            if (item.getCode() == 0) {
                binding.leftText.setEnabled(false);
                binding.leftText.setOnClickListener(null);
                binding.leftText.setTextColor(ResourceUtils.getColor(R.color.gray));
            } else {
                binding.leftText.setEnabled(true);
                binding.leftText.setTextColor(ResourceUtils.getColor(R.color.primary));
                binding.leftText.setOnClickListener(v -> onItemClick(item, v));
            }
        }
    }
}
