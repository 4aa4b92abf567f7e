/*
 * A process-wide registry: add stores listeners under the instance lock, and notifyUpdate calls
 * each one in the order it was added. Listeners are never removed, and adding one twice makes it
 * called twice.
 */
package com.evvenix.base;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the listeners of local data updates and tells each of them when the data changes.
 */
public class DataObserverManager {
    private static final DataObserverManager sInstance = new DataObserverManager();
    private final List<DataObserverListener> mListeners = new ArrayList<>();

    public static DataObserverManager getInstance() {
        return sInstance;
    }

    public synchronized void add(DataObserverListener listener) {
        mListeners.add(listener);
    }

    public void notifyUpdate(String object) {
        List<DataObserverListener> listeners;
        synchronized (this) {
            // The list is copied under the lock and the callbacks run after the lock is released.
            // A listener can therefore add another listener while it is being notified without a
            // ConcurrentModificationException, and the new one waits for the next update.
            listeners = new ArrayList<>(mListeners);
        }
        for (DataObserverListener listener : listeners) {
            listener.observerUpData(object);
        }
    }
}
