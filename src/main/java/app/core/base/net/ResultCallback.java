package app.core.base.net;

/**
 * Outcome of an asynchronous call. onFailure hands the error to onError unless overridden.
 */
public abstract class ResultCallback<T> {
    public abstract void onSuccess(T result);

    public void onFailure(Throwable throwable) {
        onError(throwable);
    }

    public void onError(Throwable throwable) {
    }
}
