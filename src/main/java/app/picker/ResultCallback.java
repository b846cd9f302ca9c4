package app.picker;

import app.http.ConfirmRequest;

/**
 * Result of an action a page runs for an adapter or a child page (e.g. revoking an order): the
 * page's answered request.
 */
public interface ResultCallback {
    void onResult(ConfirmRequest request);
}
