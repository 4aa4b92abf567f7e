package com.evvenix.support.lib.pullToRefresh;

/**
 * Taps on the list's retry views: the first-page retry view and the load-failed footer.
 */
public interface IPullToRefreshRetryListener {

    /** The first page failed and its retry view was tapped. */
    void onRequestRetry();

    /** A later page failed and the load-failed footer was tapped. */
    void onRequestLoadMoreRetry();
}
