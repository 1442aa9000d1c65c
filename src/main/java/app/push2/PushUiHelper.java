/*
 * Turns parsed push messages into sounds, events, dialogs and screen launches. On arrival,
 * showArrived plays a sound for some types and, only while the app is in the foreground, passes
 * the message to dispatchPush with the resumed activity. On a tap, showClicked starts the app's
 * launch intent carrying the message, and 100 ms later dispatches to the topmost activity if
 * MainActivity is at the bottom of the stack. dispatchPush sends types below 3000000 toward a
 * MessageDialog, whose action button can call routeClickedPush, and higher types to postPushEvent.
 */
package app.push2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.ComponentActivity;

import com.sytavio.driver.R;
import com.sytavio.driver.common.push.PushMsgBean;
import com.sytavio.driver.common.push.PushMsgParams;
import com.sytavio.driver.components.common.ui.WebViewActivity;
import com.sytavio.driver.components.main.ui.LauncherActivity;
import com.sytavio.driver.components.main.ui.MainActivity;
import com.sytavio.driver.components.personalcenter.carrental.CarRentalBillDetailActivity;
import com.sytavio.driver.components.personalcenter.personalinfo.PerfectInfoActivity;
import com.sytavio.driver.components.personalcenter.vehicle.VehicleInfoActivity;
import com.sytavio.driver.components.norbero.ui.TaskDetailActivity;
import com.sytavio.driver.components.workbench.WorkConfirmActivity;
import com.sytavio.driver.components.workbench.cruise.PickupOrderByScanActivity;
import com.sytavio.push.PushMessageActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.ui.dialog.MessageDialog;

import app.event.Callback;
import app.event.PushEvent;

import app.util.ActivityTracker;
import app.util.AppUtils;
import app.util.AudioPlayer;
import app.util.LogUtils;
import app.util.NoticeManager;
import app.util.ResourceUtils;

public class PushUiHelper {

    public static void showArrived(Context context, PushMsgBean msgBean) {
        LogUtils.logError("Push2UiHelper.arrivedShow");
        // some message types play a sound on arrival
        switch (msgBean.getType()) {
            case 2001010:
                AudioPlayer.play(context.getResources().openRawResourceFd(R.raw.post));
                break;
            case 2001014:
                AudioPlayer.play(context.getResources().openRawResourceFd(R.raw.track));
                break;
            case 2001022:
                AudioPlayer.play(context.getResources().openRawResourceFd(R.raw.bill));
                break;
            case 2001023:
                AudioPlayer.play(context.getResources().openRawResourceFd(R.raw.message));
                break;
            case 1001018:
                AudioPlayer.play(context.getResources().openRawResourceFd(R.raw.driver));
                break;
            default:
                break;

        }
        // In the background nothing beyond the sound happens; if the resumed activity is null,
        // events are still posted but no dialog is shown.
        if (AppUtils.isAppForeground(context)) {
            dispatchPush(ActivityTracker.getInstance().getResumedActivity(), msgBean);
        }
    }

    public static void showClicked(Context context, PushMsgBean msgBean) {
        LogUtils.logError("Push2UiHelper.clickedShow");
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(AppUtils.getPackageName());
        intent.setPackage(null);
        // The launch intent carries the whole PushMsgBean under "data"; NEW_TASK is needed because
        // the context here can be the application context rather than an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.putExtra("data", msgBean);
        context.startActivity(intent);
        // The lookup runs on the main handler 100 ms after the launch was requested, not
        // immediately, so the tracker is read after the start has been queued.
        AppUtils.getMainHandler().postDelayed(() -> showOnTopActivity(msgBean), 100);
    }

    /**
     * Maps a message type to a destination: 1001012 and the listed 2001xxx types open MainActivity
     * with the message, others open specific screens, and types that need an id or URL do nothing
     * when params are missing. Unlisted types do nothing.
     */
    public static void routeClickedPush(Activity activity, PushMsgBean msgBean) {
        PushMsgParams params = msgBean.getParams();
        switch (msgBean.getType()) {
            case 1001012:
            case 2001004:
            case 2001005:
            case 2001006:
            case 2001007:
            case 2001010:
            case 2001012:
            case 2001014:
            case 2001015:
            case 2001016:
            case 2001017:
            case 2001018:
            case 2001019:
            case 2001021:
            case 2001022:
            case 2001023:
                MainActivity.startWithPush(activity, msgBean);
                break;
            case 2001011:
                WorkConfirmActivity.start(activity, null);
                break;
            case 2001013:
                if (params != null)
                    TaskDetailActivity.startById(activity, params.getId());
                break;
            case 2001029:
            case 2001030:
                PerfectInfoActivity.start( activity);
                break;
            case 2001031:
                // VehicleInfoActivity.start takes a ComponentActivity, so from any other kind of
                // activity this type does nothing.
                if (activity instanceof ComponentActivity) {
                    VehicleInfoActivity.start((ComponentActivity) activity);
                }
                break;
            case 2001032:
            case 2001033:
                if (params != null) {
                    CarRentalBillDetailActivity.startWithId(activity,params.getId());
                }
                break;
            case 2002012:
                if (params != null && !TextUtils.isEmpty(params.getUrl())) {
                    WebViewActivity.launchUrl(activity, ResourceUtils.getString(R.string.title_love_develop), params.getUrl());
                }
                break;
            case 2009000:
                NoticeManager.getInstance().showNoticeOnce();
            default:
        }

    }

    /**
     * Handles types of 3000000 and above, which never produce a dialog; only 3001015 acts, posting
     * a PushEvent with the params id on the default EventBus.
     */
    private static void postPushEvent(PushMsgBean msgBean) {
        switch (msgBean.getType()) {
            case 3001015:
                EventBus.getDefault().post(new PushEvent(msgBean.getParams().getId()));
                break;
            default:
        }
    }

    private static void showOnTopActivity(PushMsgBean msgBean) {
        // Something is dispatched only when MainActivity sits at the bottom of the tracked stack;
        // with any other bottom activity, or none, the tap leads only to the launch intent.
        Activity baseActivity = ActivityTracker.getInstance().getBottomActivity();
        if (baseActivity instanceof MainActivity) {
            LogUtils.logError("Push2UiHelper.clickedShow baseActivity is Main");
            // the topmost activity that is not the push message activity
            List<Activity> allActivity = ActivityTracker.getInstance().getActivities();
            // Scans from the end of the list backwards and dispatches to the first activity that
            // is not a PushMessageActivity; if all of them are, nothing is dispatched.
            for (int i = allActivity.size() - 1; i >= 0; i--) {
                if (!(allActivity.get(i) instanceof PushMessageActivity)) {
                    Activity activity = allActivity.get(i);
                    dispatchPush(activity, msgBean);
                    break;
                }
            }
        }
    }




    private static void showPushDialog(Activity activity, PushMsgBean msgBean) {
        // A missing activity and these screens get no dialog, though dispatchPush may already have
        // posted events for the message.
        if (activity == null || activity instanceof LauncherActivity || activity instanceof PickupOrderByScanActivity) {
            return;
        }
        // types below 2000000 give a cancelable dialog whose buttons do nothing more
        boolean flag = msgBean.getType() < 2000000;
        MessageDialog.Builder builder = new MessageDialog.Builder(activity);
        builder.setCancelable(flag);
        builder.setTitle(msgBean.getTitle());
        builder.setMessage(msgBean.getContent());
        if (!TextUtils.isEmpty(msgBean.getActionBtn())) {
            // For types of 2000000 and up, the action text goes on the negative button and routes
            // the message; for example, type 2001013 with params opens TaskDetailActivity by the
            // params id.
            builder.setNegativeButtonText(msgBean.getActionBtn(), flag ? null :
                    (dialog, which) -> routeClickedPush(activity, msgBean));
        }
        if (!TextUtils.isEmpty(msgBean.getCancelBtn())) {
            // The cancel text goes on the positive button; each button is added only when its text
            // is non-empty.
            builder.setPositiveButtonText(msgBean.getCancelBtn(), !flag ? (dialog, which) -> {
            } : null);
        }
        builder.show();
    }



    /**
     * Splits on type: below 3000000, some types first post side effects and then a dialog is
     * tried, while 3000000 and above go to postPushEvent with no dialog.
     */
    private static void dispatchPush(Activity activity, PushMsgBean msgBean) {
        if (msgBean.getType() < 3000000) {
            switch (msgBean.getType()) {
                // For example, type 2001010 with params posts a Callback with the params id to
                // EventBus and then still shows its dialog.
                case 2001010:
                case 2001014:
                    if (msgBean.getParams() != null)
                        EventBus.getDefault().post(new Callback(msgBean.getParams().getId()));
                    break;
                case 2009000:
                    NoticeManager.getInstance().loadNotice();
                    break;
            }
            showPushDialog(activity,msgBean);
        } else {
            postPushEvent(msgBean);
        }
    }

}
