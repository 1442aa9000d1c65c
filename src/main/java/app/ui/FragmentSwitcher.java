/*
 * Keeps one fragment of a fixed list visible in a container. The constructor adds every fragment
 * hidden and then shows the first, and selectFragment shows one fragment while hiding the rest.
 * Each fragment gets its own committed transaction, which the FragmentManager runs later in commit
 * order.
 */
package app.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * Fragment switch helper.
 * Fragment切换辅助类
 */
public class FragmentSwitcher {

    private int containerId;
    private FragmentManager manager;
    private ArrayList<Fragment> fragments;

    private int selectedIndex;

    public FragmentSwitcher(FragmentManager manager, int containerId, ArrayList<Fragment> fragments) {
        this.manager = manager;
        this.containerId = containerId;
        this.fragments = fragments;

        initFragments();
    }

    /**
     * 初始化每个fragment
     */
    private void initFragments() {
        FragmentTransaction transaction;
        for (Fragment fragment : fragments) {
            // add each fragment hidden
            transaction = manager.beginTransaction();
            transaction.add(containerId, fragment).hide(fragment).commit();
        }
        // With an empty list this hides and shows nothing.
        selectFragment(0);
    }

    /**
     * 显示指定fragment，隐藏其他
     *
     * @param position 指定的索引位置
     */
    public void selectFragment(int position) {
        FragmentTransaction transaction;
        for (int i = 0; i < fragments.size(); i++) {
            transaction = manager.beginTransaction();
            Fragment fragment = fragments.get(i);
            // A position outside the list matches no index, so every fragment is hidden.
            if (i == position) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
            transaction.commit();
        }
        selectedIndex = position;
    }

}
