/*
 * Layout that inflates a badge view and shows a count on it, hiding the badge when the count is
 * zero and capping the displayed text at "99+".
 */
package com.sytavio.driver.components.personalcenter.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytavio.driver.R;

/**
 * 带角标数字的布局
 */
public class BadgeImageView extends RelativeLayout {

    private TextView countView;

    public BadgeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.view_item_my_message, this);
        countView = findViewById(R.id.countView);
    }

    /**
     * For example, 42 shows "42" and 150 shows "99+". A negative count is not treated as zero, so
     * -3 is shown as "-3".
     */
    public void setBadgeCount(int count) {
        if (count == 0) {
            countView.setVisibility(GONE);
            return;
        }

        if (count > 99) {
            countView.setText("99+");
        } else {
            countView.setText(String.valueOf(count));
        }
        countView.setVisibility(VISIBLE);
    }
}
