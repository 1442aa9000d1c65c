/*
 * Event carrying a WeChat Pay result code; getCode and getErrorCode both return that same value.
 */
package event;

/**
 * 微信支付结果（WXPayEntryActivity 收到的 errCode：0 成功，-1 失败，-2 取消）
 */
public class WxPayResultEvent {

    private final int code;

    public WxPayResultEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public int getErrorCode() {
        return code;
    }
}
