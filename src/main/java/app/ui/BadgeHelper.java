/*
 * Sizes and labels a tab badge view by count: a small dot when there is nothing to count, a circle
 * for one digit, and a padded pill for larger numbers capped at 99+.
 */
package app.ui;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.flyco.tablayout.widget.MsgView;

public class BadgeHelper {

    // 设置角标
    public static void setBadgeCount(MsgView mTvMsg, int count) {
        if (mTvMsg == null) {
            return;
        }
        // The cast assumes the badge sits in a RelativeLayout; layout params from any other parent
        // would throw ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTvMsg.getLayoutParams();
        DisplayMetrics dm = mTvMsg.getResources().getDisplayMetrics();
        mTvMsg.setVisibility(View.VISIBLE);
        // Zero or a negative count shows a 5 dp dot without text or stroke, e.g. a 10 px square at
        // density 2.
        if (count <= 0) {
            mTvMsg.setStrokeWidth(0);
            mTvMsg.setText("");
            params.width = (int) (5 * dm.density);
            params.height = (int) (5 * dm.density);
            mTvMsg.setLayoutParams(params);
            return;
        }
        params.height = (int) (18 * dm.density);
        // One digit gets a square 18 dp box, so the view draws as a circle.
        if (count > 0 && count < 10) {//圆
            params.width = (int) (18 * dm.density);
            mTvMsg.setText(count + "");
        } else if (count > 9 && count < 100) {//圆角矩形,圆角是高度的一半,设置padding防止圆角太生硬
            // The width grows with the two digits.
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            mTvMsg.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
            mTvMsg.setText(count + "");
        } else {//圆角矩形,圆角是高度的一半,设置padding防止圆角太生硬
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            mTvMsg.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
            mTvMsg.setText("99+");
        }
        mTvMsg.setLayoutParams(params);
    }
}
