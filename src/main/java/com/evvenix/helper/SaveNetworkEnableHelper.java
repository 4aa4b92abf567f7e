/*
 * Reads the save-network switch from the base_settings preferences through the application context
 * and, when asked, combines it with the active network type.
 */
package com.evvenix.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evvenix.corelib.GameApplication;

/**
 * The save-network (no image) switch, kept in the app's settings.
 */
public class SaveNetworkEnableHelper {
    private static final String PREFS = "base_settings";
    private static final String KEY = "save_network";

    /**
     * True when images should not be loaded: the switch is on and, with onlyMobile, the device is
     * not on Wi-Fi.
     */
    public static boolean getSaveNetworkEnable(boolean onlyMobile) {
        // GameApplication.mContext must already be set when this is called.
        Context context = GameApplication.mContext;
        if (!context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY, false)) {
            return false;
        }
        if (!onlyMobile) {
            return true;
        }
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network counts as not on Wi-Fi, so images stay off; mobile or any other
        // non-Wi-Fi type also returns true.
        return info == null || info.getType() != ConnectivityManager.TYPE_WIFI;
    }
}
