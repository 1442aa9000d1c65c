/*
 * Opens the cruise map screen for one Work item, passed through a static field rather than the
 * intent. start stores the work and then launches the activity. onCreate closes when no work is
 * stored; otherwise it inflates the layout and hands the work to the CruiseMapModeFragment found
 * in it.
 */
package com.sytavio.driver.components.workbench.cruise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import base.BaseActivity2;
import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.bean.Work;

/**
 * 巡航地图模式
 */
public class CruiseMapModeActivity extends BaseActivity2 {
    private CruiseMapModeFragment fragment = null;
    /**
     * Being static, it holds the last value given to start, and every instance of this activity
     * reads it.
     */
    private static Work work;

    public static void start(Context context, Work work) {
        CruiseMapModeActivity.work = work;
        context.startActivity(new Intent(context, CruiseMapModeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (null == work) {
            finish();
            return;
        }
        setContentView(R.layout.activity_cruise_map_mode);

        fragment = (CruiseMapModeFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        if (null != fragment) {
            fragment.bindWork(work);
        }
    }
}
