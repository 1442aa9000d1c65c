/*
 * Shows a driver's complaints as a two-tab screen, each tab backed by its own
 * ComplaintListFragment that the CommonTabLayout places in R.id.container. onCreate inflates the
 * layout, builds the tab data and fragments through setupTabs, then selects the tab index read
 * from saved state. On recreation, setupTabs first strips the fragments the FragmentManager
 * restored, so only the fresh pair remains.
 */
package com.sytavio.driver.components.personalcenter.complaint;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.flyco.tablayout.CommonTabLayout;
import com.sytavio.driver.R;

import app.binding.TabContainerBinding2;

import app.complaint.ComplaintListFragment;

import app.data.ItemInfo;

import app.util.TabLayoutUtils;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;
import java.util.List;

import base.BaseActivity2;

public class ComplaintListActivity extends BaseActivity2 {

    /**
     * The order here fixes the tab order: index 0 gets the first title here and the first fragment
     * in setupTabs.
     */
    private final static int[] tabTitleResIds = {
            R.string.title_complaint_processing , R.string.title_complaint_processed
    };
    private ArrayList<CustomTabEntity> buildTabs() {
        ArrayList<CustomTabEntity> items = new ArrayList<>();
        for (int i = 0; i < tabTitleResIds.length; i++) {
            items.add(new ItemInfo(i, getString(tabTitleResIds[i]), 0, 0));
        }
        return items;
    }


    private void setupTabs(Bundle savedInstanceState) {
        // Restored fragments are removed with commitNow so the removal has finished before
        // setTabData adds the new pair; otherwise the old and new instances would both sit in the
        // container.
        if (null != savedInstanceState) {
            FragmentManager fm = getSupportFragmentManager();
            List<Fragment> fragments = fm.getFragments();
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment fragment : fragments) {
                ft.remove(fragment);
            }
            ft.commitNow();
        }
        ArrayList<CustomTabEntity> items = buildTabs();
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(ComplaintListFragment.newInstance(10));
        fragments.add(ComplaintListFragment.newInstance(20));
        tabLayout.setTabData(items, this, R.id.container, fragments);
        TabLayoutUtils.assignTabIds(tabLayout);
    }

    protected CommonTabLayout tabLayout;

    public static void start(Context context) {
        Intent intent = new Intent(context, ComplaintListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TabContainerBinding2 binding = TabContainerBinding2.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        tabLayout = binding.tabLayout;
        setTitle(R.string.title_complaint);
        // Defaults to the first tab; tab_index is read only from a saved state bundle.
        int tabIndex = 0;
        if (null != savedInstanceState) {
            tabIndex = savedInstanceState.getInt("tab_index");
        }
        setupTabs(savedInstanceState);
        // Must run after setupTabs, since selecting a tab needs the tab data already set.
        selectTab(tabIndex);
    }

    public void selectTab(int index) {
        tabLayout.setCurrentTab(index);
    }
}
