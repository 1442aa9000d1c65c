package wechat;

/**
 * 微信开放平台配置
 */
public class WeChatConfig {

    /**
     * 微信 AppID（与 WxApiManager 注册的一致）
     */
    public static final String APP_ID = "YOUR_WX_APP_ID";
}
