/*
 * Callback contract for local data changes, passing a string about the change.
 */
package com.evvenix.base;

/**
 * Told when the local game data has been updated.
 */
public interface DataObserverListener {

    /**
     * Called on the thread that calls notifyUpdate.
     */
    void observerUpData(String object);
}
