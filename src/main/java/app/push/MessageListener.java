/*
 * The two callbacks MessageDispatcher invokes, one per kind of notification event.
 */
package app.push;

/**
 * 推送消息回调，参数为消息的 JSON
 */
public interface MessageListener {

    void onNotificationArrived(String message);

    void onNotificationClicked(String message);
}
