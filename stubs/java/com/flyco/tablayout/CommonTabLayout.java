// Stand-in for FlycoTabLayout's CommonTabLayout (com.flyco.tablayout:FlycoTabLayout_Lib, not
// served): a strip of tabs (icon and title) with message badges; given fragments, selecting a tab
// shows its fragment in the container.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.widget.MsgView;

import java.util.ArrayList;

public class CommonTabLayout extends FrameLayout {

    /**
     * The title colors are fixed, and the AttributeSet goes only to FrameLayout; the library's
     * CommonTabLayout reads its text colors, text sizes, indicator and icon size from its tl_ XML
     * attributes and draws an indicator, which this stub does not.
     */
    private static final int TEXT_SELECT_COLOR = 0xFF2C6DDF;
    private static final int TEXT_UNSELECT_COLOR = 0xFF666666;

    private final LinearLayout tabsContainer;
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private int currentTab;
    private FragmentManager fragmentManager;
    private ArrayList<Fragment> fragments;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        if (tabEntities == null || tabEntities.isEmpty()) {
            throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        }
        this.tabEntities.clear();
        this.tabEntities.addAll(tabEntities);
        tabsContainer.removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            tabsContainer.addView(createTab(i), new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabs();
    }

    /**
     * Sets the tabs and puts one fragment per tab in the container; only the current tab's
     * fragment is shown.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities, FragmentActivity activity, int containerViewId,
                           ArrayList<Fragment> fragments) {
        fragmentManager = activity.getSupportFragmentManager();
        this.fragments = fragments;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.add(containerViewId, fragment).hide(fragment);
        }
        transaction.commit();
        setTabData(tabEntities);
        showFragment();
    }

    private View createTab(final int position) {
        Context context = getContext();
        float density = getResources().getDisplayMetrics().density;
        RelativeLayout tab = new RelativeLayout(context);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setId(View.generateViewId());
        ImageView icon = new ImageView(context);
        content.addView(icon, new LinearLayout.LayoutParams((int) (23 * density), (int) (23 * density)));
        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        title.setText(tabEntities.get(position).getTabTitle());
        content.addView(title);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tab.addView(content, contentParams);

        MsgView msg = new MsgView(context);
        msg.setVisibility(GONE);
        RelativeLayout.LayoutParams msgParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        msgParams.addRule(RelativeLayout.RIGHT_OF, content.getId());
        msgParams.addRule(RelativeLayout.ALIGN_TOP, content.getId());
        tab.addView(msg, msgParams);

        tab.setTag(new TabViews(icon, title, msg));
        // A click only selects the tab; the library's tab click also notifies an
        // OnTabSelectListener (onTabSelect, or onTabReselect for the current tab), and this stub
        // has no such listener.
        tab.setOnClickListener(v -> setCurrentTab(position));
        return tab;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabs();
        showFragment();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public int getTabCount() {
        return tabEntities.size();
    }

    private void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TabViews views = (TabViews) tabsContainer.getChildAt(i).getTag();
            boolean selected = i == currentTab;
            CustomTabEntity entity = tabEntities.get(i);
            int icon = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            views.icon.setVisibility(icon == 0 ? GONE : VISIBLE);
            if (icon != 0) {
                views.icon.setImageResource(icon);
            }
            views.title.setTextColor(selected ? TEXT_SELECT_COLOR : TEXT_UNSELECT_COLOR);
            views.title.setSelected(selected);
        }
    }

    private void showFragment() {
        if (fragmentManager == null || fragments == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == currentTab) {
                transaction.show(fragments.get(i));
            } else {
                transaction.hide(fragments.get(i));
            }
        }
        transaction.commit();
    }

    private MsgView msgView(int position) {
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return null;
        }
        return ((TabViews) tabsContainer.getChildAt(position).getTag()).msg;
    }

    /**
     * Shows the badge of a tab: the number, 99+ above 99, or a small dot for 0 and less.
     */
    public void showMsg(int position, int num) {
        MsgView msg = msgView(position);
        if (msg == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) msg.getLayoutParams();
        msg.setVisibility(VISIBLE);
        if (num <= 0) {
            msg.setStrokeWidth(0);
            msg.setText("");
            params.width = (int) (5 * density);
            params.height = (int) (5 * density);
        } else {
            params.height = (int) (18 * density);
            params.width = num < 10 ? (int) (18 * density) : LayoutParams.WRAP_CONTENT;
            msg.setPadding(num < 10 ? 0 : (int) (6 * density), 0, num < 10 ? 0 : (int) (6 * density), 0);
            msg.setText(num > 99 ? "99+" : String.valueOf(num));
        }
        msg.setLayoutParams(params);
    }

    public void hideMsg(int position) {
        MsgView msg = msgView(position);
        if (msg != null) {
            msg.setVisibility(GONE);
        }
    }

    /**
     * Moves the badge of a tab; the paddings are in dp from the right and top of the title.
     */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        MsgView msg = msgView(position);
        if (msg == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) msg.getLayoutParams();
        params.leftMargin = (int) (leftPadding * density);
        params.topMargin = -(int) (bottomPadding * density);
        msg.setLayoutParams(params);
    }

    private static final class TabViews {
        final ImageView icon;
        final TextView title;
        final MsgView msg;

        TabViews(ImageView icon, TextView title, MsgView msg) {
            this.icon = icon;
            this.title = title;
            this.msg = msg;
        }
    }
}
