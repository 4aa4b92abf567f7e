package com.evvenix.base;

/**
 * Listeners of local data updates. The bundled data never changes while the app runs, so no
 * listener is ever told.
 */
public class DataObserverManager {
    private static final DataObserverManager sInstance = new DataObserverManager();

    public static DataObserverManager getInstance() {
        return sInstance;
    }

    public void add(DataObserverListener listener) {
    }
}
