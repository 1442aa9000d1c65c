/*
 * Lists plan entries as single text chips and highlights one chosen position. updatePlans stores
 * the list together with a time string, and setSelectedPosition moves the highlight; both force a
 * full rebind. The highlight is drawn only when that time string falls on today under the pattern
 * yyyy-MM-dd HH:mm:ss; otherwise every chip keeps the default style. Taps report the position and
 * item to the listener but leave changing the selection to the caller.
 */
package app.workbench.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DateUtils;
import app.util.ResourceUtils;

import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.bean.TodayPlanItem;

import java.util.List;

/**
 * 今日计划列表
 */
public class TodayPlanAdapter extends RecyclerView.Adapter<TodayPlanAdapter.TodayPlanViewHolder> {
    private final Context context;
    private List<TodayPlanItem> plans;
    private OnPlanClickListener planClickListener;
    /**
     * Starts at 0, so the first chip is highlighted once a list arrives and the date check passes;
     * a value outside the list highlights nothing.
     */
    private int selectedPosition = 0;
    private String currentTime;

    public TodayPlanAdapter(Context context) {
        this.context = context;
    }

    @Override
    public TodayPlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TodayPlanViewHolder(LayoutInflater.from(context).inflate(R.layout.appbar_today_plan_item, parent, false));
    }

    // 更新数据
    public void updatePlans(List<TodayPlanItem> plans, String currentTime) {
        this.plans = plans;
        this.currentTime = currentTime;
        notifyDataSetChanged();
    }

    // 更新选中状态
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(TodayPlanViewHolder holder, int position) {
        // Default colors are set first so a recycled chip loses an earlier highlight whenever the
        // branch below does not apply.
        holder.title.setText(plans.get(position).getShow());
        holder.title.setTextColor(ResourceUtils.getColor(R.color.color_333333));
        holder.title.setBackgroundResource(R.drawable.round_bg_f7f8fc_radius4);

        if (DateUtils.isInToday(currentTime, "yyyy-MM-dd HH:mm:ss")) {
            if (selectedPosition == position) {
                holder.title.setTextColor(ResourceUtils.getColor(R.color.color_ffffff));
                holder.title.setBackgroundResource(R.drawable.round_bg_ff4676fe_radius4);
            } else {
                holder.title.setTextColor(ResourceUtils.getColor(R.color.color_333333));
                holder.title.setBackgroundResource(R.drawable.round_bg_f7f8fc_radius4);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list, as before the first updatePlans, counts as zero rows, so onBindViewHolder
        // never reads it while it is null.
        return plans == null ? 0 : plans.size();
    }

    class TodayPlanViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public TodayPlanViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);

            itemView.setOnClickListener((view) -> {
                if (planClickListener != null) {
                    // The position and the listener field are both read at tap time, so a listener
                    // set after the holders exist still receives taps.
                    planClickListener.onPlanClick(view, getLayoutPosition(), plans.get(getLayoutPosition()));
                }
            });
        }
    }

    public void setOnPlanClickListener(OnPlanClickListener planClickListener) {
        this.planClickListener = planClickListener;
    }

    public interface OnPlanClickListener {
        void onPlanClick(View view, int position, TodayPlanItem planItem);
    }
}
