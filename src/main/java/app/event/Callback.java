/*
 * Immutable event holding a single id, fixed when the event is constructed.
 */
package app.event;

/**
 * 推送到达时通知页面刷新的事件，携带推送参数中的id
 */
public class Callback {

    private final String id;

    public Callback(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
