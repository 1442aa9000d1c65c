/*
 * Fetches today's unsigned waybills on the timer thread and publishes them in a static volatile
 * list that UnsignedRemindTask reads; the two tasks share nothing else. The list is never null:
 * logout, a non-zero code or null data all store an empty list.
 */
package task;

import android.content.Context;

import com.sytavio.driver.service.bean.UnsignedWorkInfo;

import app.api2.WaybillApi;
import app.util.LogUtils;
import app.util.UserSession;
import network.ApiClient;
import response.ApiResponse;

import java.util.Collections;
import java.util.List;
import java.util.TimerTask;

/**
 * 定时查询今天还有站点未签到的运单，结果交给 {@link UnsignedRemindTask} 提醒
 */
public class UnsignedCheckTask extends TimerTask {

    /**
     * run replaces the list as a whole, and volatile makes the new list visible to the reminder's
     * thread.
     */
    private static volatile List<UnsignedWorkInfo> unsignedWorks = Collections.emptyList();

    private final Context context;

    public UnsignedCheckTask(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Package-private, so only classes in this package read it.
     */
    static List<UnsignedWorkInfo> getUnsignedWorks() {
        return unsignedWorks;
    }

    @Override
    public void run() {
        if (!UserSession.getInstance().isLoggedIn()) {
            // Logout clears the list, so no reminder follows for the previous account.
            unsignedWorks = Collections.emptyList();
            return;
        }
        try {
            ApiResponse<List<UnsignedWorkInfo>> response = ApiClient.create(WaybillApi.class).getUnsignedList().blockingFirst();
            // A non-zero code stores an empty list, the same as null data.
            List<UnsignedWorkInfo> works = response.getCode() == 0 ? response.getData() : null;
            unsignedWorks = works == null ? Collections.emptyList() : works;
        } catch (RuntimeException e) {
            // Keeps the last known list when the check fails.
            LogUtils.logException(e);
        }
    }
}
