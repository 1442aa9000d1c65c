/*
 * Shows two tabs over two list fragments, built with the arguments 50 and 60, that share one
 * container. Both fragments are added hidden at creation. switchFragment then hides whichever
 * fragment currentFragment records and shows the chosen one, so only one is visible at a time. Tab
 * taps must pass ClickThrottle before they switch, and each switch sets both tabs' checked state
 * by hand.
 */
package com.sytavio.driver.components.contract.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import base.BaseActivity;

import com.sytavio.driver.R;

import databinding.ActivityCooperationConfirmBinding;

import fragment.CooperationListFragment;

import java.util.List;

import app.util.ClickThrottle;

public class CooperationConfirmActivity extends BaseActivity {
  private ActivityCooperationConfirmBinding binding = null;
  private CooperationListFragment firstFragment;
  private CooperationListFragment secondFragment;
  private Fragment currentFragment;

  private void initFragments(Bundle savedInstanceState) {
    FragmentManager fragmentManager = getSupportFragmentManager();
    // After a restore, the manager already holds the fragments it recreated. They are removed so
    // that the two fresh ones added below do not stack on top of them in the same container.
    if (savedInstanceState != null) {
      List<Fragment> fragmentList = fragmentManager.getFragments();
      FragmentTransaction local = fragmentManager.beginTransaction();
      for (Fragment fragment : fragmentList) {
        local.remove(fragment);
      }
      local.commitAllowingStateLoss();
    }

    firstFragment = CooperationListFragment.newInstance(50);
    secondFragment = CooperationListFragment.newInstance(60);

    FragmentTransaction transaction = fragmentManager.beginTransaction();
    Fragment[] fragments = new Fragment[] {firstFragment, secondFragment};
    for (Fragment fragment : fragments) {
      transaction.add(R.id.fragment_layout, fragment).hide(fragment);
    }
    // Committed after the removal transaction, so the removals run before these adds.
    transaction.commit();
  }

  private void showSecondFragment() {
    // Both tabs are set explicitly so that only the second shows as checked.
    binding.firstTab.setChecked(false);
    binding.secondTab.setChecked(true); // 选第二 Tab
    switchFragment(secondFragment);
  }

  private void showFirstFragment() {
    binding.firstTab.setChecked(true); // 选第一个Tab
    binding.secondTab.setChecked(false);
    switchFragment(firstFragment);
  }

  public static void start(Context context) {
    Intent starter = new Intent(context, CooperationConfirmActivity.class);
    context.startActivity(starter);
  }

  private void switchFragment(Fragment fragment) {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    // currentFragment is null on the first call, so only the show step runs. Picking the fragment
    // already shown hides it and shows it again in the same transaction.
    if (currentFragment != null) {
      transaction.hide(currentFragment);
    }
    if (fragment != null) {
      transaction.show(fragment);
    }
    transaction.commit();
    currentFragment = fragment;
  }

  private void onClick(View view) {
    // Taps refused by ClickThrottle are dropped without changing the tab.
    if (!ClickThrottle.isClickAllowed()) {
      return;
    }

    // Views are matched by identity against the bound tabs; any other view is ignored.
    if (view == binding.firstTab) {
      showFirstFragment();
    } else if (view == binding.secondTab) {
      showSecondFragment();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ActivityCooperationConfirmBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    setTitle(R.string.cooperation_confirm_title);

    binding.firstTab.setOnClickListener(view -> onClick(view));
    binding.secondTab.setOnClickListener(view -> onClick(view));

    // Must run before showFirstFragment, which needs firstFragment built. If firstFragment were
    // still null, switchFragment would skip the show step and leave the container empty.
    initFragments(savedInstanceState);
    showFirstFragment();
  }
}
