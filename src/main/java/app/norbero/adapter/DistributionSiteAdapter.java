/*
 * Shows the stops of a delivery route as rows of an icon and a label, with the icon chosen from
 * the stop type. With detailed false, each label is just the address. With detailed true, bind
 * picks a template from the stop status and adds arrival and finish times. For status 40 it hands
 * off to setStatusText, which chooses the text by stop type instead.
 */
package app.norbero.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import app.binding.ImageTextRowBinding;
import app.picker.WorkUtil;
import app.util.ResourceUtils;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.bean.DistributionSite;

import java.util.List;

public class DistributionSiteAdapter extends BaseRecyclerAdapter<DistributionSite, DistributionSiteAdapter.DistributionSiteViewHolder> {
    /**
     * Fixed at construction; switches every row between the plain address and status text with
     * times.
     */
    private final boolean detailed;

    public DistributionSiteAdapter(Context context, List<DistributionSite> list, boolean detailed) {
        super(context);
        this.detailed = detailed;
        setData(list);
    }

    @Override
    public DistributionSiteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ImageTextRowBinding binding = ImageTextRowBinding.inflate(inflater, parent, false);
        return new DistributionSiteViewHolder(this, binding);
    }

    class DistributionSiteViewHolder extends BaseViewHolder<DistributionSite> {
        private final ImageTextRowBinding binding;

        public DistributionSiteViewHolder(BaseRecyclerAdapter<DistributionSite, DistributionSiteViewHolder> adapter, ImageTextRowBinding binding) {
            super(adapter, binding.getRoot());
            this.binding = binding;
        }

        /**
         * Each of types 10, 20 and 30 passes the label into its own format string; for any other
         * type the view is not written to.
         */
        private void setStatusText(TextView view, int type, String label) {
            switch (type) {
                case 10:
                    view.setText(context.getString(R.string.label_point_status_leave_fmt, label));
                    break;
                case 20:
                    view.setText(context.getString(R.string.label_point_status_finish_fmt, label));
                    break;
                case 30:
                    view.setText(context.getString(R.string.label_point_status_receipt, label));
                    break;
            }
        }

        @Override
        public void bind(DistributionSite data) {
            binding.icon.setImageResource(WorkUtil.getPointTypeIcon(data.getType()));

            int status = data.getStatus();
            if (detailed) {
                if (status == 20) {
                    binding.label.setText(ResourceUtils.getFormattedString(R.string.template_distribution_site_running
                            , data.getAddress(), data.getArrivedTime()));
                } else if (status == 30) {
                    // Status 30 normally shows both arrival and finish times through the second
                    // template, but a type 30 stop shows only its finish time, reusing the
                    // single-time template.
                    if (data.getType() == 30) {
                        binding.label.setText(ResourceUtils.getFormattedString(R.string.template_distribution_site_running
                                , data.getAddress(), data.getFinishedTime()));
                    } else {
                        binding.label.setText(ResourceUtils.getFormattedString(R.string.template_distribution_site_running2
                                , data.getAddress(), data.getArrivedTime(), data.getFinishedTime()));
                    }
                } else if (status == 40) {
                    // Status 40 text depends on the stop type rather than on any time.
                    setStatusText(binding.label, data.getType(), data.getAddress());
                } else {
                    // Any other status, including values not listed above, shows the address as
                    // still to be reached.
                    binding.label.setText(ResourceUtils.getFormattedString(R.string.template_distribution_site_to_arrive
                            , data.getAddress()));
                }
            } else {
                binding.label.setText(data.getAddress());
            }
        }
    }
}
