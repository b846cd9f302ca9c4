package app.core.base.net;

/**
 * Envelope of the live-room (Retrofit) answers: {@code code} 0 is success, {@code msg} the
 * server's message, {@code data} the payload.
 */
public class BaseResponse<T> {
    public int code;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return code == 0;
    }

    @Override
    public String toString() {
        return "BaseResponse{code=" + code + ", msg=" + msg + ", data=" + data + "}";
    }
}
