/*
 * Static builders for the dialogs and popups of the task screens. Message dialogs for alerts,
 * warnings and confirmation are built through DialogUtils. The packet dialog carries a custom view
 * made from the first task of a PacketDetail. A bottom sheet lists distribution sites, and a
 * dropdown popup lists task lines. The nested LineAdapter and LineItemClickListener back that
 * popup: the adapter shows each Task's line name, and the listener closes the popup before passing
 * the click on.
 */
package app.taskview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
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
     * Returns null when there is no detail, and createPacketDialog then passes null as the custom
     * view. The send time, the return label and the requirement grid come from the first task
     * only.
     */
    private static View buildRequirementView(Activity activity, PacketDetail packetDetail) {
        if (packetDetail == null) {
            return null;
        }
        // Inflated without a parent; the dialog attaches the view when it is set as the custom
        // view.
        View view = LayoutInflater.from(activity).inflate(R.layout.billsource_line_details, null);
        View codAmountLayout = view.findViewById(R.id.layout_cod_amount);
        TextView codAmountText = view.findViewById(R.id.tx_cod_amount);
        TextView sendTimeText = view.findViewById(R.id.tx_send_time);
        TextView returnText = view.findViewById(R.id.tx_return);
        GridLayout demandLayout = view.findViewById(R.id.layout_demand);
        List<Task> taskList = packetDetail.getTaskList();
        // The amount row is shown unless the first task has routing type 20.
        if (taskList == null || taskList.isEmpty() || taskList.get(0).getRoutingType() != 20) {
            codAmountText.setText(ResourceUtils.getFormattedString(R.string.format_cod_amount, packetDetail.getDealPriceDisplay()));
        } else {
            codAmountLayout.setVisibility(View.GONE);
        }
        // With no tasks, only the amount row is filled; the send time, return label and grid keep
        // their layout defaults.
        if (taskList == null || taskList.isEmpty()) {
            return view;
        }
        Task task = packetDetail.getTaskList().get(0);
        String workBeginTime = task.getWorkBeginTime();
        // A send time of exactly 19 characters is cut to its first 16, which drops the last three.
        // Null, empty or other-length values are passed to the format unchanged.
        sendTimeText.setText(ResourceUtils.getFormattedString(R.string.format_send_time, (TextUtils.isEmpty(workBeginTime) || workBeginTime.length() != 19) ? workBeginTime : workBeginTime.substring(0, 16)));
        returnText.setVisibility(task.isBack() ? View.VISIBLE : View.GONE);
        if (task.getRequirementDisplay() != null) {
            // Color and pixel sizes are resolved once, outside the loop, and shared by every
            // requirement label.
            int highlightColor = ContextCompat.getColor(activity, R.color.colorHighLight);
            int topMargin = ViewUtils.dp2px(4.0f);
            int drawablePadding = ViewUtils.dp2px(8.0f);
            List<String> requirementDisplay = task.getRequirementDisplay();
            // Requirements are laid out two per row.
            for (int i = 0; i < requirementDisplay.size(); i++) {
                TextView requirementText = new TextView(activity);
                requirementText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_ok, 0, 0, 0);
                requirementText.setCompoundDrawablePadding(drawablePadding);
                requirementText.setText(requirementDisplay.get(i));
                requirementText.setTextColor(highlightColor);
                requirementText.setTextSize(14.0f);
                // Centers the text against the check icon.
                requirementText.setGravity(Gravity.CENTER_VERTICAL);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.topMargin = topMargin;
                // Index i maps to row i / 2 and column i % 2. For example, i = 0 goes to (0,0), i
                // = 1 to (0,1) and i = 3 to (1,1). Width 0 with weight 1 makes the two columns
                // share the row width equally.
                params.rowSpec = GridLayout.spec(i / 2, 1.0f);
                params.columnSpec = GridLayout.spec(i % 2, 1.0f);
                params.width = 0;
                demandLayout.addView(requirementText, params);
            }
        }
        return view;
    }

    public static MessageDialog createAlertDialog(Activity activity, CharSequence text, DialogInterface.OnDismissListener listener) {
        MessageDialog dialog = DialogUtils.buildActionDialog(activity, R.drawable.dialog_icon_success, ResourceUtils.getString(R.string.dialog_tip_title), text, Gravity.CENTER, (DialogInterface.OnClickListener) null, ResourceUtils.getString(R.string.btn_i_know), (DialogInterface.OnClickListener) null);
        dialog.setOnDismissListener(listener);
        return dialog;
    }

    /**
     * Shows the dialog at once and returns the shown instance. The positive "ignore" button calls
     * onPositive and the negative "got it" button calls onNegative. With null actions, the buttons
     * run no callback.
     */
    public static MessageDialog createPacketDialog(Activity activity, PacketDetail packetDetail, final DialogUtils.DialogActions actions) {
        return new MessageDialog.Builder(activity).setCustomView(buildRequirementView(activity, packetDetail)).setPositiveButtonRes(R.string.btn_task_ignore, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (actions != null) {
                    actions.onPositive(dialog);
                }
            }
        }).setNegativeButtonRes(R.string.btn_task_got_it, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (actions != null) {
                    actions.onNegative(dialog);
                }
            }
        }).show();
    }

    public static MessageDialog createWarningDialog(Activity activity, CharSequence text, DialogInterface.OnDismissListener listener) {
        // Same as createAlertDialog except that the title is the warning title; the icon is also
        // the success icon.
        MessageDialog dialog = DialogUtils.buildActionDialog(activity, R.drawable.dialog_icon_success, ResourceUtils.getString(R.string.dialog_warning_title), text, Gravity.CENTER, (DialogInterface.OnClickListener) null, ResourceUtils.getString(R.string.btn_i_know), (DialogInterface.OnClickListener) null);
        dialog.setOnDismissListener(listener);
        return dialog;
    }

    /**
     * Does nothing for a null or empty list; the detailed flag is passed straight to the adapter.
     */
    public static void showSiteList(Context context, List<DistributionSite> list, boolean detailed) {
        if (list != null && !list.isEmpty()) {
            final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_site_list, null);
            RecyclerView recyclerView = view.findViewById(R.id.recycler_site);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            // Fixes the list height at 68% of the screen height, so a long list scrolls inside the
            // sheet. For example, a 2000 px screen gives a height of 1360 px.
            layoutParams.height = (int) (((double) ScreenUtils.getScreenHeight()) * 0.68d);
            recyclerView.setLayoutParams(layoutParams);
            recyclerView.setAdapter(new DistributionSiteAdapter(context, list, detailed));
            view.findViewById(R.id.tx_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissSiteDialog(bottomSheetDialog, v);
                }
            });
            // Besides the cancel text, a touch outside the sheet also closes it.
            bottomSheetDialog.setDismissOnTouchOutside(true);
            bottomSheetDialog.showWithView(view);
            bottomSheetDialog.show();
        }
    }

    public static MessageDialog createConfirmDialog(Activity activity, DialogUtils.DialogActions actions) {
        // Uses the question icon and the agreement title with no message text; the first label is
        // "disagree" and the second "agree", and the actions go to DialogUtils unchanged.
        return DialogUtils.buildSimpleDialog(activity, R.drawable.dialog_icon_question, ResourceUtils.getString(R.string.dialog_agreement_title), (CharSequence) null, ResourceUtils.getString(R.string.dialog_agreement_disagree), ResourceUtils.getString(R.string.dialog_agreement_agree), actions);
    }

    /**
     * Uses a raw List, but getView casts each item to Task, so the list must hold only Task
     * objects. The item id is the position.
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
        public Object getItem(int position) {
            return this.tasks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                // The inflated root is cast to TextView below, so that layout's root must be a
                // TextView; recycled views are reused as they are.
                view = LayoutInflater.from(this.context).inflate(R.layout.billsource_spinner_check_textview, null);
            }
            ((TextView) view).setText(((Task) this.tasks.get(position)).getLineName());
            return view;
        }
    }

    /**
     * Wraps a caller's item listener so that choosing a line also closes the popup that holds the
     * list.
     */
    public static class LineItemClickListener implements AdapterView.OnItemClickListener {
        final PopupWindow popupWindow;
        final AdapterView.OnItemClickListener listener;

        public LineItemClickListener(PopupWindow popupWindow, AdapterView.OnItemClickListener listener) {
            this.popupWindow = popupWindow;
            this.listener = listener;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The popup is dismissed before the caller's listener runs; with a null listener, a
            // click only closes the popup.
            this.popupWindow.dismiss();
            if (listener != null) {
                listener.onItemClick(parent, view, position, id);
            }
        }
    }

    /**
     * Nothing is shown if any argument is null. The popup is 140dp wide with wrap-content height,
     * and aligned with the anchor's end edge.
     */
    public static void showLineMenu(Context context, List<Task> list, View anchor, AdapterView.OnItemClickListener listener) {
        if (context != null && list != null && anchor != null) {
            ListView listView = (ListView) LayoutInflater.from(context).inflate(R.layout.billsource_spinner_dropdown, null);
            PopupWindow popupWindow = new PopupWindow(listView, ViewUtils.dp2px(140.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
            // Allows touches outside the popup, so a tap elsewhere can close it without a
            // selection.
            popupWindow.setOutsideTouchable(true);
            listView.setAdapter(new LineAdapter(context, list));
            listView.setOnItemClickListener(new LineItemClickListener(popupWindow, listener));
            popupWindow.showAsDropDown(anchor, 0, 0, Gravity.END);
        }
    }

    /**
     * Closes the site sheet; only the cancel text's click listener calls this.
     */
    private static void dismissSiteDialog(BottomSheetDialog bottomSheetDialog, View view) {
        bottomSheetDialog.dismiss();
    }
}
