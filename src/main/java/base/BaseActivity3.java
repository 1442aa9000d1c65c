/*
 * Builds on the title bar activity by using a bare FrameLayout as the content and asking the
 * subclass for a ViewBinding of its own views. onCreate wraps the FrameLayout in one RootBinding
 * that is shared under four field names, calls inflateBinding, then sets the FrameLayout as the
 * content view. The right text click is moved off onConfirm and onto a chain that ends in
 * finishing the page.
 */
package base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.viewbinding.ViewBinding;

/**
 * 带标题栏、内容用 ViewBinding 的页面基类。子类实现 inflateBinding 或 createBinding，
 * 把内容加到 rootBinding（同 baseBinding、rootHolder、container）的根布局中。
 *
 * @param <VB> 内容的 ViewBinding
 */
public class BaseActivity3<VB extends ViewBinding> extends BaseActivity2 {

    /**
     * 内容的 ViewBinding
     */
    protected VB binding;

    /**
     * 内容的容器
     */
    protected RootBinding rootBinding;
    protected RootBinding baseBinding;
    protected RootBinding rootHolder;
    protected RootBinding container;

    /**
     * 标题栏的返回键
     */
    protected View footerView;

    /**
     * 标题栏右侧文字
     */
    protected View cardContainer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        rootBinding = new RootBinding(content);
        baseBinding = rootBinding;
        rootHolder = rootBinding;
        container = rootBinding;
        // Runs before setContentView. If a subclass overrides neither inflateBinding nor
        // createBinding, createBinding throws IllegalStateException and onCreate fails.
        binding = inflateBinding();
        setContentView(content);
        // Takes the references these fields hold at this moment; later changes to backButton or
        // rightTextView do not reach footerView or cardContainer.
        footerView = backButton;
        cardContainer = rightTextView;
    }

    /**
     * 创建内容，默认交给 createBinding
     */
    protected VB inflateBinding() {
        return createBinding();
    }

    /**
     * 创建内容（子类实现 inflateBinding 或本方法）
     */
    protected VB createBinding() {
        throw new IllegalStateException(getClass().getSimpleName() + " 未实现 inflateBinding/createBinding");
    }

    /**
     * 显示返回键
     */
    public void setupToolbar() {
        if (backButton != null) {
            backButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 同 setupToolbar
     */
    public void setupViews() {
        setupToolbar();
    }

    /**
     * 显示返回键，并把右侧文字设为 resId
     */
    public void toolbarEnableBack(@StringRes int resId) {
        setupToolbar();
        setRightText(resId);
    }

    /**
     * 点击右侧文字，默认交给 openDepositRecords
     */
    @Override
    protected void onRightTextClick() {
        // The chain runs openDepositRecords, then showRestartDialog, then closeSelf, then finish;
        // overriding any step stops the ones after it.
        openDepositRecords();
    }

    /**
     * 默认交给 showRestartDialog
     */
    protected void openDepositRecords() {
        showRestartDialog();
    }

    /**
     * 默认交给 closeSelf
     */
    protected void showRestartDialog() {
        closeSelf();
    }

    /**
     * 内容容器，getRoot 返回容器本身
     */
    public static class RootBinding implements ViewBinding {

        /**
         * getRoot returns this same container, so whatever the subclass adds to it is what
         * setContentView shows.
         */
        private final ViewGroup root;

        public RootBinding(ViewGroup root) {
            this.root = root;
        }

        @NonNull
        @Override
        public ViewGroup getRoot() {
            return root;
        }
    }
}
