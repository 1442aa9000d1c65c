/*
 * Builds a list row for picking a work city: a RelativeLayout that inflates its layout into itself
 * and implements Checkable by forwarding isChecked, setChecked and toggle to the inner CheckBox.
 * The checked state lives only in that CheckBox, so a list in choice mode can drive it directly.
 * setTitle and hideDivider change the title text and remove the divider.
 */
package com.sytavio.driver.components.personalcenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytavio.driver.R;

/**
 * 编辑工作城市Item
 */
public class WorkCityItemView extends RelativeLayout implements Checkable {
    private CheckBox checkBox;
    private TextView titleView;
    private View divider;

    public WorkCityItemView(final Context context, final AttributeSet attrs) {
        // the three-argument constructor already inflates the layout
        this(context, attrs, 0);
    }

    private void initViews(Context context) {
        // Attaching to this view makes rootView this view, so the three lookups below search its
        // children; an id missing from the layout leaves its field null, and the matching method
        // would then throw.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_item_driver_set_work_city, this, true);
        titleView = rootView.findViewById(R.id.tvCityName);
        checkBox = rootView.findViewById(R.id.checkbox);
        divider = rootView.findViewById(R.id.divider);
    }

    public WorkCityItemView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void hideDivider() {
        divider.setVisibility(GONE);
    }

    @Override
    public boolean isChecked() {
        return checkBox.isChecked();
    }

    @Override
    public void setActivated(final boolean activated) {
        super.setActivated(activated);
    }

    @Override
    public void setChecked(final boolean checked) {
        checkBox.setChecked(checked);
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    @Override
    public void toggle() {
        checkBox.toggle();
    }
}
