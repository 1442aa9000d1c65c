/*
 * Hosts two waybill tabs, in transit and waiting for confirmation, each backed by its own
 * fragment, and opens the work calendar from the right icon. After recreation the tab to show
 * comes from saved state; otherwise it comes from the "waybill_tab_index" extra, which defaults to
 * the first tab. Each time the screen resumes, it asks the server how many waybills wait for
 * confirmation and shows that number as a badge on the second tab.
 */
package com.sytavio.driver.components.workbench;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sytavio.android.net.ResponseException;
import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.bean.WaitConfirmedCount;

import app.api2.WaybillApi;

import app.binding.TabHostBinding;

import app.data.ItemInfo;

import observer.ApiObserver;
import response.ApiResponse;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;
import java.util.List;

import app.util.RxLifecycle;
import app.util.TabLayoutUtils;

import base.BaseActivity2;

import workbench.HistoryFragment;
import workbench.WorkListFragment;

import network.ApiClient;

/**
 * 工作台-运单列表
 */
public class WaybillListActivity extends BaseActivity2 {
    private TabHostBinding binding = null;
    /**
     * The order must match the fragment list in setupTabs (index 0 WorkListFragment, index 1
     * HistoryFragment), and the waiting-count badge always goes on index 1.
     */
    private static final int[] tabTitles = {R.string.wb_transporting, R.string.wb_wait_confirmed};

    public static void start(Context context) {
        context.startActivity(new Intent(context, WaybillListActivity.class));
    }

    public static void startWithWaitTab(Context context) {
        Intent intent = new Intent(context, WaybillListActivity.class);
        // NEW_TASK allows starting this from a context that is not an activity. Index 1 selects
        // the waiting-for-confirmation tab.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("waybill_tab_index", 1);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TabHostBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.wb_title_waybill);
        setRightIcon(R.drawable.ic_calendar);

        int tabIndex;
        // Saved state takes priority over the intent extra, so a recreated screen reopens on the
        // tab the user last had.
        if (savedInstanceState != null) {
            tabIndex = savedInstanceState.getInt("waybill_tab_index");
        } else {
            tabIndex = getIntent().getIntExtra("waybill_tab_index", 0);
        }
        // The tabs are built before selectTab, because a current tab can only be chosen once the
        // tab data exists.
        setupTabs(savedInstanceState);
        selectTab(tabIndex);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("waybill_tab_index", binding.tabLayout.getCurrentTab());
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        WorkCalendarActivity.start(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadWaitConfirmedCount();
    }

    //获取待确认运单数量
    private void loadWaitConfirmedCount() {
        ApiClient.of(WaybillApi.class)
                .getWaitConfirmCount()
                .compose(RxLifecycle.applySchedulers())
                .as(bindToLifecycle())
                .subscribe(new ApiObserver<WaitConfirmedCount>() {
                    @Override
                    protected void onSuccess(ApiResponse<WaitConfirmedCount> response) {
                        // A missing response or payload leaves the badge as it was. onError
                        // ignores failures too, so the last shown count stays on screen.
                        if (response == null) return;
                        if (response.getData() == null) return;

                        int count = response.getData().getCount();
                        updateBadge(count);
                    }

                    @Override
                    protected void onError(ResponseException e) {
                        // no-op
                    }
                });
    }

    private void updateBadge(int count) {
        // A zero or negative count hides the badge rather than showing a number.
        if (count > 0) {
            binding.tabLayout.showMsg(1, count);
            binding.tabLayout.setMsgMargin(1, 0, 0);
        } else {
            binding.tabLayout.hideMsg(1);
        }
    }

    // tab strip

    private ArrayList<CustomTabEntity> buildTabs() {
        ArrayList<CustomTabEntity> infos = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            infos.add(new ItemInfo(i, getString(tabTitles[i]), 0, 0));
        }
        return infos;
    }

    private void setupTabs(Bundle savedInstanceState) {
        //恢复状态时先清理系统已恢复的fragment，再重新创建
        if (savedInstanceState != null){
            FragmentManager fm = getSupportFragmentManager();
            List<Fragment> fragments = fm.getFragments();
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment fragment : fragments) {
                ft.remove(fragment);
            }
            // commitAllowingStateLoss lets the removal go through even after state has been saved.
            // The fragments created below replace the ones that were restored.
            ft.commitAllowingStateLoss();
        }
        ArrayList<CustomTabEntity> infos = buildTabs();
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new WorkListFragment());
        fragments.add(new HistoryFragment());
        // The fragments are placed in the R.id.tabholder container and switched by the tab layout
        // as the current tab changes.
        binding.tabLayout.setTabData(infos, this, R.id.tabholder, fragments);
        TabLayoutUtils.assignTabIds(binding.tabLayout);
    }

    public void selectTab(int index) {
        binding.tabLayout.setCurrentTab(index);
    }
}
