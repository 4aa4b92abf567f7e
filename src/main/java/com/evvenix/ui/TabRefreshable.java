/*
 * A contract for tab pages that reload their content when their tab is selected again.
 */
package com.evvenix.ui;

/**
 * A tab page that reloads its content when its tab is selected again.
 */
public interface TabRefreshable {
    void refreshCurrentTab();
}
