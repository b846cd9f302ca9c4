package app.core.common.event;

/**
 * An EventBus message carrying an event code (see EventCode) and an optional value.
 */
public class MessageEvent {
    public int code;
    public Object data;

    public MessageEvent(int code) {
        this.code = code;
    }

    public MessageEvent(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
