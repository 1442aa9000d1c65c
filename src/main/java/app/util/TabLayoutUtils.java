/*
 * Walks a CommonTabLayout's view tree to find its first LinearLayout child, which holds the tab
 * views. It then gives each tab that has a click listener but no id the same shared resource id.
 * Tabs that already have an id are left as they are.
 */
package app.util;

import android.view.View;
import android.widget.LinearLayout;

import com.flyco.tablayout.CommonTabLayout;
import com.sytavio.driver.R;

public class TabLayoutUtils {

    /**
     * 为未设id且带点击监听的tab指定id.
     */
    public static void assignTabIds(CommonTabLayout tabLayout) {
        LinearLayout mTabsContainer = null;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            final View childAt = tabLayout.getChildAt(i);
            if (childAt instanceof LinearLayout) {
                mTabsContainer = (LinearLayout) childAt;
                break;
            }
        }
        // When no LinearLayout child exists, nothing changes.
        if (mTabsContainer != null) {
            for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
                View tabView = mTabsContainer.getChildAt(i);
                if (tabView.getId() == View.NO_ID && tabView.hasOnClickListeners()) {
                    // Every matching tab receives this one id, so several tabs can end up sharing
                    // it.
                    tabView.setId(R.id.id_drawback);
                }
            }
        }
    }

}
