package app.taskview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavio.driver.R;
import com.sytavio.driver.components.norbero.bean.PacketDetail;
import com.sytavio.driver.components.norbero.bean.Task;
import com.sytavio.driver.components.workbench.bean.DistributionSite;

import java.util.List;

import app.norbero.adapter.DistributionSiteAdapter;
import app.ui.dialog.BottomSheetDialog;
import app.ui.dialog.MessageDialog;
import app.util.DialogUtils;
import app.util.ResourceUtils;
import app.util.ScreenUtils;
import app.util.ViewUtils;

public class NorbeRoDialogs {
    /**
     * A null detail yields a null custom view.
     */
    private static View buildRequirementView(Activity activity, PacketDetail packetDetail) {
        if (packetDetail == null) {
            return null;
        }
        View inflate = LayoutInflater.from(activity).inflate(R.layout.billsource_line_details, null);
        View findViewById = inflate.findViewById(R.id.layout_cod_amount);
        TextView textView = (TextView) inflate.findViewById(R.id.tx_cod_amount);
        TextView textView2 = (TextView) inflate.findViewById(R.id.tx_send_time);
        TextView textView3 = (TextView) inflate.findViewById(R.id.tx_return);
        GridLayout gridLayout = (GridLayout) inflate.findViewById(R.id.layout_demand);
        List<Task> taskList = packetDetail.getTaskList();
        // The amount row is shown unless the first task has routing type 20; 8 is View.GONE.
        if (taskList == null || taskList.isEmpty() || taskList.get(0).getRoutingType() != 20) {
            textView.setText(ResourceUtils.getFormattedString(R.string.format_cod_amount, packetDetail.getDealPriceDisplay()));
        } else {
            findViewById.setVisibility(8);
        }
        if (taskList == null || taskList.isEmpty()) {
            return inflate;
        }
        Task task = packetDetail.getTaskList().get(0);
        String workBeginTime = task.getWorkBeginTime();
        // Only values of exactly 19 characters are cut to 16, so "yyyy-MM-dd HH:mm:ss" loses its
        // seconds; other lengths are shown unchanged.
        textView2.setText(ResourceUtils.getFormattedString(R.string.format_send_time, (TextUtils.isEmpty(workBeginTime) || workBeginTime.length() != 19) ? workBeginTime : workBeginTime.substring(0, 16)));
        textView3.setVisibility(task.isBack() ? View.VISIBLE : View.GONE);
        if (task.getRequirementDisplay() != null) {
            int highlightColor = ContextCompat.getColor(activity, R.color.colorHighLight);
            int dp2px = ViewUtils.dp2px(4.0f);
            int dp2px2 = ViewUtils.dp2px(8.0f);
            List<String> requirementDisplay = task.getRequirementDisplay();
            // Requirements are laid out two per row.
            for (int i = 0; i < requirementDisplay.size(); i++) {
                TextView textView4 = new TextView(activity);
                textView4.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_ok, 0, 0, 0);
                textView4.setCompoundDrawablePadding(dp2px2);
                textView4.setText(requirementDisplay.get(i));
                textView4.setTextColor(highlightColor);
                textView4.setTextSize(14.0f);
                // 16 is Gravity.CENTER_VERTICAL, centering text against the check icon.
                textView4.setGravity(16);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.topMargin = dp2px;
                // Item i goes to row i/2, column i%2; for example i=4 lands in row 2, column 0.
                // Weight 1 with width 0 splits both columns evenly.
                params.rowSpec = GridLayout.spec(i / 2, 1.0f);
                params.columnSpec = GridLayout.spec(i % 2, 1.0f);
                params.width = 0;
                gridLayout.addView(textView4, params);
            }
        }
        return inflate;
    }

    /**
     * One acknowledge button; the listener runs on every dismissal, not only on that button.
     */
    public static MessageDialog createAlertDialog(Activity activity, CharSequence text, DialogInterface.OnDismissListener listener) {
        MessageDialog dialog = DialogUtils.buildActionDialog(activity, R.drawable.dialog_icon_success, ResourceUtils.getString(R.string.dialog_tip_title), text, 17, (DialogInterface.OnClickListener) null, ResourceUtils.getString(R.string.btn_i_know), (DialogInterface.OnClickListener) null);
        dialog.setOnDismissListener(listener);
        return dialog;
    }

    /**
     * The dialog is shown before it is returned; with null actions the buttons call nothing.
     */
    public static MessageDialog createPacketDialog(Activity activity, PacketDetail packetDetail, final DialogUtils.DialogActions actions) {
        return new MessageDialog.Builder(activity).setCustomView(buildRequirementView(activity, packetDetail)).setPositiveButtonRes(R.string.btn_task_ignore, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (actions != null) {
                    actions.onPositive(dialogInterface);
                }
            }
        }).setNegativeButtonRes(R.string.btn_task_got_it, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (actions != null) {
                    actions.onNegative(dialogInterface);
                }
            }
        }).show();
    }

    public static MessageDialog createWarningDialog(Activity activity, CharSequence text, DialogInterface.OnDismissListener listener) {
        MessageDialog dialog = DialogUtils.buildActionDialog(activity, R.drawable.dialog_icon_success, ResourceUtils.getString(R.string.dialog_warning_title), text, 17, (DialogInterface.OnClickListener) null, ResourceUtils.getString(R.string.btn_i_know), (DialogInterface.OnClickListener) null);
        dialog.setOnDismissListener(listener);
        return dialog;
    }

    /**
     * Nothing is shown for a null or empty list. The list height is 68% of the screen, e.g. 1920
     * px gives 1305 px.
     */
    public static void showSiteList(Context context, List<DistributionSite> list, boolean z) {
        if (list != null && !list.isEmpty()) {
            final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
            View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_site_list, null);
            RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.recycler_site);
            // 1 is RecyclerView.VERTICAL, not reversed.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, 1, false));
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            layoutParams.height = (int) (((double) ScreenUtils.getScreenHeight()) * 0.68d);
            recyclerView.setLayoutParams(layoutParams);
            recyclerView.setAdapter(new DistributionSiteAdapter(context, list, z));
            inflate.findViewById(R.id.tx_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissSiteDialog(bottomSheetDialog, view);
                }
            });
            bottomSheetDialog.setDismissOnTouchOutside(true);
            bottomSheetDialog.showWithView(inflate);
            bottomSheetDialog.show();
        }
    }

    /**
     * The confirm dialog has a title but no message body.
     */
    public static MessageDialog createConfirmDialog(Activity activity, DialogUtils.DialogActions actions) {
        return DialogUtils.buildSimpleDialog(activity, (int) R.drawable.dialog_icon_question, ResourceUtils.getString(R.string.dialog_agreement_title), (CharSequence) null, ResourceUtils.getString(R.string.dialog_agreement_disagree), ResourceUtils.getString(R.string.dialog_agreement_agree), actions);
    }

    /**
     * Every item must be a Task; rows reuse the recycled view.
     */
    public static class LineAdapter extends BaseAdapter {
        final Context context;
        final List tasks;

        public LineAdapter(Context context, List list) {
            this.context = context;
            this.tasks = list;
        }

        @Override
        public int getCount() {
            return this.tasks.size();
        }

        @Override
        public Object getItem(int i) {
            return this.tasks.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the item id, so ids are not stable across list changes.
            return (long) i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(this.context).inflate(R.layout.billsource_spinner_check_textview, null);
            }
            ((TextView) view).setText(((Task) this.tasks.get(i)).getLineName());
            return view;
        }
    }

    /**
     * The popup is dismissed before the click is forwarded; a null listener only dismisses it.
     */
    public static class LineItemClickListener implements AdapterView.OnItemClickListener {
        final PopupWindow popupWindow;
        final AdapterView.OnItemClickListener listener;

        public LineItemClickListener(PopupWindow popupWindow, AdapterView.OnItemClickListener listener) {
            this.popupWindow = popupWindow;
            this.listener = listener;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
            this.popupWindow.dismiss();
            if (listener != null) {
                listener.onItemClick(adapterView, view, i, j);
            }
        }
    }

    /**
     * Nothing is shown if any argument is null. The popup is 140dp wide with wrap-content height,
     * and 8388613 (Gravity.END) aligns it with the anchor's end edge.
     */
    public static void showLineMenu(Context context, List<Task> list, View view, AdapterView.OnItemClickListener listener) {
        if (context != null && list != null && view != null) {
            ListView listView = (ListView) LayoutInflater.from(context).inflate(R.layout.billsource_spinner_dropdown, null);
            PopupWindow popupWindow = new PopupWindow(listView, ViewUtils.dp2px(140.0f), -2);
            popupWindow.setOutsideTouchable(true);
            listView.setAdapter(new LineAdapter(context, list));
            listView.setOnItemClickListener(new LineItemClickListener(popupWindow, listener));
            popupWindow.showAsDropDown(view, 0, 0, 8388613);
        }
    }

    private static void dismissSiteDialog(BottomSheetDialog bottomSheetDialog, View view) {
        bottomSheetDialog.dismiss();
    }
}
