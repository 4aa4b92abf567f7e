/*
 * Sets the static context first, then starts the image loader with default settings, then starts a
 * refresh of remote settings.
 */
package com.evvenix.corelib;

import android.app.Application;
import android.content.Context;

import com.evvenix.support.lib.ucm.UcmManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app's Application: keeps the application context for the data parsers and sets up the
 * image loader, and fetches the remote switches.
 */
public class GameApplication extends Application {
    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else, because AppEngine and ThemeUtil read mContext and must
        // not run before this point.
        mContext = getApplicationContext();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        UcmManager.getInstance().refresh();
    }
}
