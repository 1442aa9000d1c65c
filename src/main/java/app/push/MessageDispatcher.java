/*
 * Process-wide singleton that forwards arrived and clicked messages to at most one listener.
 * Setting a new listener replaces the old one, and setting null silences dispatch.
 */
package app.push;

/**
 * 把推送通道收到的通知消息（到达、点击）转给当前的监听
 */
public class MessageDispatcher {

    private static final MessageDispatcher INSTANCE = new MessageDispatcher();

    private MessageListener listener;

    public static MessageDispatcher getInstance() {
        return INSTANCE;
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    public void dispatchArrived(String message) {
        // Messages arriving with no listener registered are dropped, not queued.
        if (listener != null) {
            listener.onNotificationArrived(message);
        }
    }

    public void dispatchClicked(String message) {
        if (listener != null) {
            listener.onNotificationClicked(message);
        }
    }
}
