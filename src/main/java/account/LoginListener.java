package account;

/**
 * 登录页与密码登录、验证码登录两个表单之间的回调
 */
public interface LoginListener {

    /**
     * 切换到验证码登录
     */
    void showVerifyCodeLogin();

    /**
     * 切换到密码登录
     */
    void showPasswordLogin();

    /**
     * 登录成功
     *
     * @param isNeedPerfectInfo 是否还需完善资料
     */
    void onLoginSuccess(boolean isNeedPerfectInfo);
}
