/*
 * getTabs turns the session's tab type codes into tab entries in the same order, and create maps
 * one such code to its page. The two switches must stay in step: a code that createTab accepts but
 * create does not would throw when its page is built. Unknown codes are dropped from the tabs, so
 * create only sees codes that createTab accepted.
 */
package tabs;

import androidx.fragment.app.Fragment;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.sytavio.driver.components.driverhome.DriverHomeFragment;

import java.util.ArrayList;

import app.data.ItemInfo;
import app.norbero.adapter.NorbeRoFragment;
import app.util.UserSession;
import profile.DriverProfileFragment;
import workbench.WorkbenchFragment;

/**
 * 首页底部标签：标签类型由登录返回的 show_tabs 决定
 */
public class FragmentFactory {

    /** 工作台 */
    public static final int TAB_WORKBENCH = 1;
    /** 任务大厅 */
    public static final int TAB_TASK_HALL = 2;
    /** 司机之家 */
    public static final int TAB_DRIVER_HOME = 3;
    /** 我的 */
    public static final int TAB_PROFILE = 4;

    /**
     * 登录返回中没有 show_tabs 时显示的标签
     */
    private static final int[] DEFAULT_TABS = {TAB_WORKBENCH, TAB_TASK_HALL, TAB_DRIVER_HOME, TAB_PROFILE};

    /**
     * 当前账号可见的标签，未知类型忽略
     */
    public static ArrayList<CustomTabEntity> getTabs() {
        // For example, session tabs {4, 1, 9} give the profile entry and then the workbench entry;
        // 9 is dropped.
        int[] types = UserSession.getInstance().getTabs();
        // Null or empty falls back to all four tabs in the default order.
        if (types == null || types.length == 0) {
            types = DEFAULT_TABS;
        }
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (int type : types) {
            ItemInfo info = createTab(type);
            if (info != null) {
                tabs.add(info);
            }
        }
        return tabs;
    }

    private static ItemInfo createTab(int type) {
        switch (type) {
            case TAB_WORKBENCH:
                // Each entry keeps its type code; the same icon serves as both the selected and
                // the unselected image.
                return new ItemInfo(type, "工作台",
                        android.R.drawable.ic_menu_agenda, android.R.drawable.ic_menu_agenda);
            case TAB_TASK_HALL:
                return new ItemInfo(type, "接单大厅",
                        android.R.drawable.ic_menu_view, android.R.drawable.ic_menu_view);
            case TAB_DRIVER_HOME:
                return new ItemInfo(type, "司机之家",
                        android.R.drawable.ic_menu_compass, android.R.drawable.ic_menu_compass);
            case TAB_PROFILE:
                return new ItemInfo(type, "我的",
                        android.R.drawable.ic_menu_myplaces, android.R.drawable.ic_menu_myplaces);
            default:
                return null;
        }
    }

    /**
     * 标签对应的页面
     */
    public static Fragment create(int type) {
        switch (type) {
            case TAB_WORKBENCH:
                return new WorkbenchFragment();
            case TAB_TASK_HALL:
                return new NorbeRoFragment();
            case TAB_DRIVER_HOME:
                return new DriverHomeFragment();
            case TAB_PROFILE:
                return new DriverProfileFragment();
            default:
                // Any code without a page throws.
                throw new IllegalArgumentException("未知的标签类型：" + type);
        }
    }
}
