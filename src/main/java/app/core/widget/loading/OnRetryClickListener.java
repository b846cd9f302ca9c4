package app.core.widget.loading;

/**
 * Tap on the retry area of a loading view (shown after a failed load). The loading views call
 * {@link #onRetry()}; pages implement {@link #onRetryClick()} (or pass a lambda).
 */
public interface OnRetryClickListener {

    void onRetryClick();

    default void onRetry() {
        onRetryClick();
    }
}
