/*
 * Builds a message dialog with an optional icon, title, message and up to two buttons, or with
 * custom content in place of the text. Values can be set on the dialog directly, or collected by
 * Builder into AlertParams, whose applyTo copies them onto a new dialog in create. onCreate
 * inflates the binding, and setupLayout reads the stored fields once, so custom content and button
 * texts must be set before the first show. A button click dismisses the dialog when enabled and
 * then calls that button's listener.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sytavio.driver.R;

import app.binding.AlertDialogBinding;

import app.util.ViewUtils;

@SuppressWarnings("unused")
public class MessageDialog extends Dialog implements View.OnClickListener {

    private static final int DEFAULT_TEXT_GRAVITY
            = Gravity.CENTER_HORIZONTAL;

    /**
     * A non-zero resource id takes precedence over the drawable in setupContent.
     */
    private int iconId = 0;
    protected ImageView iconView;
    private Drawable icon;

    protected TextView titleView;
    private CharSequence title;

    protected TextView messageView;
    private CharSequence message;
    /**
     * 0 lets updateMessageMargin choose alignment by message length; any other value is applied as
     * given.
     */
    private int messageGravity = DEFAULT_TEXT_GRAVITY;

    protected Button negativeButton;
    private CharSequence negativeText;
    private OnClickListener negativeListener;

    protected Button positiveButton;
    private CharSequence positiveText;
    private OnClickListener positiveListener;

    /**
     * customView wins over customLayoutId in setupLayout; each setter clears the other field.
     */
    private int customLayoutId;
    private View customView;

    private boolean dismissOnClick = true;

    private AlertDialogBinding binding;

    public MessageDialog(Context context) {
        this(context, app.R.style.CBaseBottomSheetDialog);
    }

    public MessageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Depth-first search, last child first, that stops at the first view reporting itself as a
     * text editor.
     */
    private static boolean containsTextEditor(View view) {
        if (view.onCheckIsTextEditor()) return true;
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
                View v = viewGroup.getChildAt(i);
                if (containsTextEditor(v)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Valid only after onCreate has inflated binding. Both buttons share this dialog as click
     * listener, and onClick tells them apart by reference.
     */
    private void bindViews() {
        iconView = binding.iconView;
        titleView = binding.titleText;
        messageView = binding.messageText;
        positiveButton = binding.positiveButton;
        negativeButton = binding.negativeButton;

        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
    }

    /**
     * Builds a bit mask, 1 for positive and 2 for negative, and returns true when at least one
     * button has text; null or empty text hides that button.
     */
    private boolean setupButtons() {
        int visibility = 0;

        if (TextUtils.isEmpty(positiveText)) {
            positiveButton.setVisibility(View.GONE);
        } else {
            positiveButton.setText(positiveText);
            positiveButton.setVisibility(View.VISIBLE);
            visibility |= 1;
        }

        if (TextUtils.isEmpty(negativeText)) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setText(negativeText);
            negativeButton.setVisibility(View.VISIBLE);
            visibility |= 2;
        }

        return visibility != 0;
    }

    /**
     * Icon resource beats drawable, and with neither the icon view is hidden; an empty title or
     * message hides its view.
     */
    private void setupContent() {
        if (iconId != 0) {
            iconView.setImageResource(iconId);
        } else if (icon != null) {
            iconView.setImageDrawable(icon);
        } else {
            iconView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
            if (messageGravity != 0) {
                messageView.setGravity(messageGravity);
            }
        } else {
            messageView.setVisibility(View.GONE);
        }

        updateMessageMargin();
    }

    private void updateMessageMargin() {
        boolean hasTitle = !TextUtils.isEmpty(title);
        if (!TextUtils.isEmpty(message)) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) messageView.getLayoutParams();
            // A 12 dp gap separates the message from the title only when a title exists.
            lp.topMargin = hasTitle ? ViewUtils.dp2px(12f) : 0;
            messageView.setLayoutParams(lp);
            if (messageGravity == 0) {
                // Used only when gravity is 0: a 20-character message is start-aligned, a
                // 10-character one centred.
                int newGravity = message.length() > 14 ? Gravity.START : Gravity.CENTER_HORIZONTAL;
                messageView.setGravity(newGravity);
            }
        }
    }

    /**
     * Panel width is three quarters of the shorter display side: a 1080×2340 display gives 810 px.
     */
    private void resizeParentPanel() {
        LinearLayout parentPanel = findViewById(R.id.parentPanel);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        final Point displaySize = new Point();
        display.getSize(displaySize);

        ViewGroup.LayoutParams params = parentPanel.getLayoutParams();
        params.width = (int) (Math.min(displaySize.x, displaySize.y) * 0.75);
        parentPanel.setLayoutParams(params);
    }

    private void setupLayout() {
        bindViews();

        resizeParentPanel();

        // Hides the whole button bar when neither button has text.
        boolean hasButtons = setupButtons();
        View buttonPanel = findViewById(R.id.buttonPanel);
        if (!hasButtons) {
            buttonPanel.setVisibility(View.GONE);
        }

        LinearLayout contentPanel = findViewById(R.id.contentPanel);
        FrameLayout customPanel = findViewById(R.id.customPanel);

        View customContent = null;
        if (customView == null) {
            if (customLayoutId != 0) {
                LayoutInflater li = LayoutInflater.from(getContext());
                // Inflated with customPanel as parent for its layout params but not attached; it
                // is added to the custom frame below.
                customContent = li.inflate(customLayoutId, customPanel, false);
            }
        } else {
            customContent = customView;
        }

        boolean hasCustomView = customContent != null;

        // Without a text editor in the custom content the window gets FLAG_ALT_FOCUSABLE_IM, so it
        // need not interact with the soft keyboard and can be placed above it; content holding an
        // editor skips the flag so the keyboard can serve it.
        if (!hasCustomView || !containsTextEditor(customContent)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }

        // Custom content replaces the icon, title and message panel, and setupContent is skipped,
        // so those values are not applied here.
        if (hasCustomView) {
            contentPanel.setVisibility(View.GONE);
            FrameLayout custom = findViewById(R.id.custom);
            custom.addView(customContent, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            customPanel.setVisibility(View.GONE);
            setupContent();
        }
    }

    /**
     * @param which    按钮类型
     * @param text     按钮文字
     * @param listener 回调
     */
    public void setButton(int which, CharSequence text,
                          OnClickListener listener) {
        // which must be BUTTON_POSITIVE or BUTTON_NEGATIVE; any other value throws. This only
        // stores text and listener. setupLayout reads them once, so calls after the first show
        // leave the buttons as they were.
        switch (which) {
            case BUTTON_POSITIVE:
                positiveText = text;
                positiveListener = listener;
                break;
            case BUTTON_NEGATIVE:
                negativeText = text;
                negativeListener = listener;
                break;
            default:
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    /**
     * @param iconId 图标资源ID
     */
    public void setIconRes(int iconId) {
        // Clears any drawable so the resource is the one shown; 0 hides an existing icon view.
        this.icon = null;
        this.iconId = iconId;
        if (iconView != null) {
            if (iconId != 0) {
                iconView.setImageResource(iconId);
            } else {
                iconView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @param icon 图标
     */
    public void setIconDrawable(Drawable icon) {
        // Clears the resource id, since setupContent prefers it over the drawable.
        this.icon = icon;
        this.iconId = 0;
        if (iconView != null) {
            if (icon != null) {
                iconView.setImageDrawable(icon);
            } else {
                iconView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置标题
     *
     * @param title 标题内容
     */
    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        // Before onCreate the value is only stored, and setupContent applies it later.
        if (titleView != null) {
            titleView.setText(title);
            updateMessageMargin();
        }
    }

    /**
     * 设置消息内容
     *
     * @param message 消息内容
     */
    public void setMessageText(CharSequence message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
            updateMessageMargin();
        }
    }

    /**
     * 设置消息内容对齐方式
     *
     * @param gravity 对齐方式
     */
    public void setMessageGravityValue(int gravity) {
        this.messageGravity = gravity;
        if (messageView != null) {
            messageView.setGravity(gravity);
        }
    }

    /**
     * 设置弹窗自定义布局ID
     *
     * @param customLayoutId 自定义布局ID
     */
    public void setCustomLayoutResId(int customLayoutId) {
        // Clears any view set by setCustomViewValue; both are read only when the layout is built.
        this.customView = null;
        this.customLayoutId = customLayoutId;
    }

    public void setCustomViewValue(View customView) {
        this.customView = customView;
        this.customLayoutId = 0;
    }

    /**
     * 设置点击按钮后是否自动关闭弹窗, 默认为 true.
     *
     * @param enabled 是否启用
     */
    public void setDismissOnClickEnabled(boolean enabled) {
        this.dismissOnClick = enabled;
    }

    @Override
    public void onClick(View v) {
        // 是否启用了点击按钮后自动关闭弹窗
        if (dismissOnClick) {
            // Dismisses before calling the listener, so the listener runs on a dismissed dialog;
            // with this disabled, the listener has to close it.
            dismiss();
        }

        if (v == positiveButton) {
            if (positiveListener != null) {
                positiveListener.onClick(this, BUTTON_POSITIVE);
            }
        } else if (v == negativeButton) {
            if (negativeListener != null) {
                negativeListener.onClick(this, BUTTON_NEGATIVE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // Requested before setContentView, as the platform requires.
        window.requestFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = getLayoutInflater();
        binding = AlertDialogBinding.inflate(inflater);
        View root = binding.getRoot();

        setContentView(root);
        // Runs after setContentView because it looks up the panels in the inflated content.
        setupLayout();
    }

    /**
     * Value holder filled by Builder and copied onto a dialog by applyTo; the constructor starts
     * cancelable at true.
     */
    private static class AlertParams {
        private final Context context;

        private int iconId = 0;
        private Drawable icon;

        private CharSequence title;
        private CharSequence message;
        /**
         * Starts at -1 and applyTo forwards only positive values, so without a setter call the
         * dialog keeps its centred default and 0 never reaches it.
         */
        private int messageGravity = -1;

        private CharSequence negativeText;
        private OnClickListener negativeListener;

        private CharSequence positiveText;
        private OnClickListener positiveListener;

        private int customLayoutId;
        private View customView = null;

        private boolean cancelable;
        private boolean dismissOnClick = true;

        private OnCancelListener cancelListener;
        private OnDismissListener dismissListener;
        private OnKeyListener keyListener;

        /**
         * Forwards only values that were set: null texts are skipped, a button's listener travels
         * with its text, and a custom view is preferred over a layout id.
         */
        private void applyTo(MessageDialog dialog) {
            dialog.setDismissOnClickEnabled(dismissOnClick);

            if (icon != null) {
                dialog.setIconDrawable(icon);
            }

            if (iconId >= 0) {
                dialog.setIconRes(iconId);
            }

            if (title != null) {
                dialog.setTitle(title);
            }

            if (message != null) {
                dialog.setMessageText(message);
            }

            if (messageGravity > 0) {
                dialog.setMessageGravityValue(messageGravity);
            }

            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText,
                        positiveListener);
            }

            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText,
                        negativeListener);
            }

            if (customView != null) {
                dialog.setCustomViewValue(customView);
            } else {
                if (customLayoutId != 0) {
                    dialog.setCustomLayoutResId(customLayoutId);
                }
            }
        }

        private AlertParams(Context context) {
            this.context = context;
            this.cancelable = true;
        }
    }

    @SuppressWarnings({"unused", "UnusedReturnValue"})
    public static class Builder {
        private final MessageDialog.AlertParams params;
        // Null means no choice was made, so create leaves the touch-outside behaviour to the
        // cancelable rule.
        private Boolean canceledOnTouchOutside;

        public Builder(@NonNull Context context) {
            params = new MessageDialog.AlertParams(context);
        }

        // Order matters: a cancelable dialog first gets touch-outside cancelling, and an explicit
        // setCanceledOnTouchOutside choice is applied last and overrides it.
        public MessageDialog create() {
            MessageDialog dialog = new MessageDialog(params.context);
            params.applyTo(dialog);
            dialog.setCancelable(params.cancelable);

            if (params.cancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            if (canceledOnTouchOutside != null) {
                dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            }

            dialog.setOnCancelListener(params.cancelListener);
            dialog.setOnDismissListener(params.dismissListener);
            if (params.keyListener != null) {
                dialog.setOnKeyListener(params.keyListener);
            }

            return dialog;
        }

        // show triggers the dialog's onCreate, which builds the layout from the values applyTo
        // copied.
        public MessageDialog show() {
            MessageDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public Builder setIconId(int id) {
            params.iconId = id;
            return this;
        }

        public Builder setIcon(int id) {
            return setIconId(id);
        }

        // The setTitle* setters fill the heading and the setMessage* setters fill the text, as named;
        // setTitleRes differs from setTitle(int) only in reading the resource with getString.
        public Builder setTitle(int resId) {
            params.title = params.context.getText(resId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            params.title = title;
            return this;
        }

        public Builder setTitleRes(int resId) {
            return setTitle(params.context.getString(resId));
        }

        public Builder setMessage(int resId) {
            params.message = params.context.getText(resId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            params.message = message;
            return this;
        }

        public Builder setMessageGravity(int gravity) {
            params.messageGravity = gravity;
            return this;
        }

        // Other versions' names of setMessageGravity (both called with Gravity.CENTER_HORIZONTAL in the same verify dialog).
        public Builder setContentGravity(int gravity) {
            return setMessageGravity(gravity);
        }

        public Builder setStyle(int gravity) {
            return setMessageGravity(gravity);
        }

        public Builder setPositiveButtonRes(int textId, final OnClickListener listener) {
            params.positiveText = params.context.getText(textId);
            params.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textId, final OnClickListener listener) {
            return setPositiveButtonRes(textId, listener);
        }

        public Builder setPositiveButtonText(final CharSequence text, final OnClickListener listener) {
            params.positiveText = text;
            params.positiveListener = listener;
            return this;
        }

        // Null text leaves the button hidden, since applyTo skips null texts and the listener with
        // them.
        public Builder setPositiveButton(final CharSequence text, final OnClickListener listener) {
            return setPositiveButtonText(text, listener);
        }

        public Builder setNegativeButtonRes(int textId, final OnClickListener listener) {
            params.negativeText = params.context.getText(textId);
            params.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, final OnClickListener listener) {
            return setNegativeButtonRes(textId, listener);
        }

        public Builder setNegativeButtonText(final CharSequence text, final OnClickListener listener) {
            params.negativeText = text;
            params.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(final CharSequence text, final OnClickListener listener) {
            return setNegativeButtonText(text, listener);
        }

        public Builder setCustomLayoutId(int id) {
            params.customView = null;
            params.customLayoutId = id;
            return this;
        }

        public Builder setCustomView(View view) {
            params.customView = view;
            params.customLayoutId = 0;
            return this;
        }

        public Builder setView(View view) {
            return setCustomView(view);
        }

        // Default true; false leaves closing the dialog to the button listeners.
        public Builder setDismissOnClick(boolean dismissOnClick) {
            params.dismissOnClick = dismissOnClick;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setOnCancelListener(OnCancelListener listener) {
            params.cancelListener = listener;
            return this;
        }

        // Called when the dialog is closed by back or a touch outside.
        public Builder setOnCloseListener(OnCancelListener listener) {
            return setOnCancelListener(listener);
        }

        public Builder setOnDismissListener(OnDismissListener listener) {
            params.dismissListener = listener;
            return this;
        }
    }

    /**
     * 同 Builder（AlertDialog.Builder 式的旧名）
     */
    public static class AlertBuilder extends Builder {
        public AlertBuilder(@NonNull Context context) {
            super(context);
        }
    }

    /**
     * 同 Builder（AlertDialog.Builder 式的旧名）
     */
    public static class AlertDialogBuilder extends Builder {
        public AlertDialogBuilder(@NonNull Context context) {
            super(context);
        }
    }
}
