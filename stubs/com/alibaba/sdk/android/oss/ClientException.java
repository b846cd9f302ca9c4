// Stand-in for Aliyun OSS Android SDK (com.aliyun.dpa:oss-android-sdk): a local (client-side) failure of a request.
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    private Boolean canceledException = false;

    public ClientException() {
        super();
    }

    public ClientException(String message) {
        super("[ErrorMessage]: " + message);
    }

    public ClientException(Throwable cause) {
        super(cause);
    }

    public ClientException(String message, Throwable cause) {
        super("[ErrorMessage]: " + message, cause);
    }

    public ClientException(String message, Throwable cause, Boolean isCancelled) {
        this(message, cause);
        this.canceledException = isCancelled;
    }

    public Boolean isCanceledException() {
        return canceledException;
    }
}
