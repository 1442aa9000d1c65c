/*
 * Base fragment for detail screens. When the view is created it finds a title, a message text, a
 * message icon, a footer and a content container, and it hooks their clicks. Setters switch
 * between showing the message or the icon, and between showing the content or the footer. Clicks
 * on the message or icon go to onPrimaryAction, and clicks on the footer or container go to
 * onSecondaryAction; both end in empty hooks for subclasses to override. Views are bound only in
 * onViewCreated, so setters called earlier do nothing. The screen then starts in icon mode with
 * resource 0.
 */
package base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sytavio.driver.R;

public abstract class BaseDetailFragment extends BaseFragment {

    protected TextView titleView;
    protected ImageView messageIcon;
    protected TextView messageView;
    // Other versions' names of messageView, and the root view; set in bindViews.
    protected TextView rightTextView;
    protected TextView titleRightView;
    protected View rootView;
    protected TextView footerView;
    protected LinearLayout contentContainer;

    private void bindViews(View root) {
        titleView = root.findViewById(R.id.text_view);
        messageView = root.findViewById(R.id.message_view);
        rightTextView = titleRightView = messageView;
        rootView = root;
        messageIcon = root.findViewById(R.id.message_icon);
        footerView = root.findViewById(R.id.footer_view);
        contentContainer = root.findViewById(R.id.content_container);

        // The click listeners are field initialisers, so they already exist when bindViews runs
        // after construction, even though they are declared further down.
        messageView.setOnClickListener(firstClickListener);
        messageIcon.setOnClickListener(firstClickListener);
        footerView.setOnClickListener(secondClickListener);
        contentContainer.setOnClickListener(secondClickListener);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // Starts in icon mode: the icon is shown with resource 0 and the message is hidden until
        // setMessage is called.
        setIconRes(0);
    }

    public void setTitleRes(int resId) {
        if (titleView != null) {
            titleView.setText(resId);
        }
    }

    /**
     * Same as setTitleRes; the argument is a string resource id, not text.
     */
    public void setTitleText(int resId) {
        setTitleRes(resId);
    }

    /**
     * Showing the message hides the icon, and setIconRes does the reverse, so whichever was called
     * last stays visible.
     */
    public void setMessage(CharSequence message) {
        if (messageView != null) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
            messageIcon.setVisibility(View.GONE);
        }
    }

    public void setMessageRes(int resId) {
        setMessage(getString(resId));
    }

    /**
     * Despite the name, this sets the message text and so hides the icon.
     */
    public void setTitleRightText(int resId) {
        setMessageRes(resId);
    }

    public void setIconRes(int resId) {
        if (messageIcon != null) {
            messageIcon.setImageResource(resId);
            messageIcon.setVisibility(View.VISIBLE);
            messageView.setVisibility(View.GONE);
        }
    }

    /**
     * Views pile up: each call appends another child and hides the footer, and nothing here
     * removes earlier children.
     */
    public void addContent(View view) {
        if (contentContainer != null) {
            contentContainer.addView(view);
            contentContainer.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.GONE);
        }
    }

    /**
     * Both of these route to addContent, so the view goes into the content container.
     */
    public void addTitleRightView(View view) {
        addContent(view);
    }

    public void setTitleCustomView(View view) {
        addContent(view);
    }

    /**
     * 点击消息或图标时调用
     */
    protected void onPrimaryAction() {
        // The default calls showPoExeContact, so a subclass can override either hook to handle the
        // click.
        showPoExeContact();
    }

    // Other versions' name of onPrimaryAction.
    protected void showPoExeContact() {
    }

    /**
     * The clicked view is ignored, so message clicks and icon clicks behave the same.
     */
    private final View.OnClickListener firstClickListener = ignored -> onPrimaryAction();

    /**
     * 点击底部文本或内容布局时调用
     */
    protected void onSecondaryAction() {
        // The default calls openWaybillList, so overriding either hook handles footer and
        // container clicks.
        openWaybillList();
    }

    // Other versions' name of onSecondaryAction.
    protected void openWaybillList() {
    }

    private final View.OnClickListener secondClickListener = view -> onSecondaryAction();
}
