/*
 * Makes the title bar's right text finish the page instead of calling onConfirm.
 */
package base;

/**
 * 标题栏右侧文字用作关闭按钮的页面基类
 */
public class BaseTitleActivity extends BaseActivity2 {

    @Override
    protected void onRightTextClick() {
        closeSelf();
    }
}
