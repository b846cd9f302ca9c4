/*
 * Enumerates seven refresh states, from NONE and RESET through REFRESHING to NO_MORE_DATA.
 */
package ui.refresh.state;

public enum RefreshState {
    NONE,
    RESET,
    PULL_TO_REFRESH,
    RELEASE_TO_REFRESH,

    REFRESHING,
    @Deprecated
    LOADING,
    NO_MORE_DATA;
}
