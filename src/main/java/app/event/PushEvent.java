/*
 * Immutable event holding a single id, fixed when the event is constructed.
 */
package app.event;

/**
 * 推送消息事件，携带推送参数中的id
 */
public class PushEvent {

    private final String id;

    public PushEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
