/*
 * Gives activities a title bar frame. getFrameLayoutId names the frame layout, and onFrameCreated
 * looks up the back button, title, right text, right icon, right button, notice bar and action
 * button, then wires each click to a hook that subclasses can override. The public setters only
 * fill a view and make it visible; nothing here hides a view again. Every setter and
 * onTitleChanged checks for null, so a call made before onFrameCreated has run is dropped rather
 * than remembered. The default hooks either do nothing or forward along a chain, so a subclass can
 * override at whichever level it needs.
 */
package base;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.sytavio.driver.R;

/**
 * 带标题栏的页面基类：返回键、标题、右侧文字/图标/按钮、标题下的通知条和底部操作按钮。
 * 子类照常 setContentView，内容放在标题栏下方。
 */
public class BaseActivity2 extends BaseActivity {

    protected View titleBar;
    protected ImageView backButton;
    protected TextView titleView;
    protected TextView rightTextView;
    protected ImageView rightIconView;
    protected TextView rightButton;
    /**
     * 标题下的通知条，默认隐藏
     */
    protected TextView noticeView;
    protected Button actionButton;

    @Override
    protected int getFrameLayoutId() {
        return R.layout.base_title_activity;
    }

    @Override
    protected void onFrameCreated(View frame) {
        // The base setup runs first. Every id below must exist in the frame; if one is missing,
        // the setText or setOnClickListener call that follows throws NullPointerException.
        super.onFrameCreated(frame);
        titleBar = frame.findViewById(R.id.base_title_bar);
        backButton = frame.findViewById(R.id.base_back_button);
        titleView = frame.findViewById(R.id.base_title_text);
        rightTextView = frame.findViewById(R.id.base_right_text);
        rightIconView = frame.findViewById(R.id.base_right_icon);
        rightButton = frame.findViewById(R.id.base_right_button);
        noticeView = frame.findViewById(R.id.base_notice_view);
        actionButton = frame.findViewById(R.id.base_action_button);

        // Copies the activity title in now. While titleView is still null, onTitleChanged skips
        // the view, so a title set earlier would otherwise never show.
        titleView.setText(getTitle());
        backButton.setOnClickListener(v -> onBackClick());
        rightTextView.setOnClickListener(v -> onRightTextClick());
        rightIconView.setOnClickListener(v -> onRightClick());
        // The right button goes straight to onConfirm, while the right text reaches onConfirm only
        // through onRightTextClick, which a subclass may redirect.
        rightButton.setOnClickListener(v -> onConfirm());
        noticeView.setOnClickListener(v -> onRefresh());
        actionButton.setOnClickListener(v -> onActionButtonClick());
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * 右侧文字
     */
    public void setRightText(@StringRes int resId) {
        // Resolves the string first, so setRightText(int) and setRightTextRes end up on the same
        // text path.
        setRightText(getString(resId));
    }

    public void setRightText(CharSequence text) {
        if (rightTextView != null) {
            rightTextView.setText(text);
            rightTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 同 setRightText
     */
    public void setRightTextRes(@StringRes int resId) {
        setRightText(resId);
    }

    /**
     * 右侧图标
     */
    public void setRightIcon(@DrawableRes int resId) {
        if (rightIconView != null) {
            rightIconView.setImageResource(resId);
            rightIconView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 右侧按钮，点击回调 onConfirm
     */
    public void showRightButton(@StringRes int resId) {
        if (rightButton != null) {
            rightButton.setText(resId);
            rightButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 底部操作按钮，点击回调 onActionButtonClick
     */
    public void setActionText(@StringRes int resId) {
        if (actionButton != null) {
            actionButton.setText(resId);
            actionButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示通知条
     */
    public void showNotice(@StringRes int resId) {
        showStatus(getString(resId));
    }

    /**
     * 在通知条显示状态文字
     */
    public void showStatus(CharSequence status) {
        if (noticeView != null) {
            noticeView.setText(status);
            noticeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点击返回键，默认交给 onBack
     */
    protected void onBackClick() {
        // A back tap passes through onBackClick, onBack and handleBack and ends in onBackPressed;
        // overriding any one of them cuts off the steps after it.
        onBack();
    }

    /**
     * 默认交给 handleBack
     */
    protected void onBack() {
        handleBack();
    }

    /**
     * 默认同系统返回键
     */
    protected void handleBack() {
        onBackPressed();
    }

    /**
     * 点击右侧文字，默认交给 onConfirm
     */
    protected void onRightTextClick() {
        onConfirm();
    }

    /**
     * 点击右侧图标
     */
    protected void onRightClick() {
    }

    /**
     * 点击右侧按钮或右侧文字
     */
    protected void onConfirm() {
    }

    /**
     * 点击通知条
     */
    protected void onRefresh() {
    }

    /**
     * 点击底部操作按钮，默认交给 openReportPage
     */
    protected void onActionButtonClick() {
        // With no override, the action button does nothing in the end, because openReportPage is
        // empty.
        openReportPage();
    }

    /**
     * 点击底部操作按钮
     */
    protected void openReportPage() {
    }

    /**
     * 关闭页面
     */
    protected void closeSelf() {
        finish();
    }
}
