package app.core.widget.loading;

/**
 * The retry listener for pages that implement {@link #onRetry()} instead of onRetryClick().
 */
public interface RetryClickListener extends OnRetryClickListener {

    @Override
    void onRetry();

    @Override
    default void onRetryClick() {
        onRetry();
    }
}
