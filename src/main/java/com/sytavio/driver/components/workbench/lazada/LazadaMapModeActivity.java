/*
 * Opens a map-mode screen for one Work. start stores the Work in a static field instead of the
 * Intent, and onCreate hands it to the LazadaMapModeFragment declared in the layout.
 */
package com.sytavio.driver.components.workbench.lazada;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.bean.Work;

import base.BaseActivity;

public class LazadaMapModeActivity extends BaseActivity {

    /**
     * This field is shared by all instances and kept outside the Intent. start must set it before
     * onCreate runs, and a later start overwrites it.
     */
    private static Work pendingWork;
    private LazadaMapModeFragment fragment = null;

    public static void start(Context context, Work work) {
        pendingWork = work;
        Intent intent = new Intent(context, LazadaMapModeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no pending Work, for example after the process has been restarted, the screen
        // closes before its layout's fragment loads the work.
        if (pendingWork == null) {
            finish();
            return;
        }
        setContentView(R.layout.lazada_map_mode);
        fragment = (LazadaMapModeFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment != null) {
            fragment.bindWork(pendingWork);
        }
    }
}
