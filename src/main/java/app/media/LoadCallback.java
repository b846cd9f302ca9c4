package app.media;

/**
 * Reports the result of a load: either the local file path or an error message.
 */
public interface LoadCallback {
    void onSuccess(String filePath);
    void onError(String errorMsg);
}
