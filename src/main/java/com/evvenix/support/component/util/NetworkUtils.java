/*
 * Checks for an active network connection and warns the user with a toast when there is none.
 */
package com.evvenix.support.component.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    public static boolean isConnect(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network the info is null, which counts as not connected.
        return info != null && info.isConnected();
    }

    /** Tells the user when there is no connection. */
    public static void checkNetWork(Context context) {
        if (!isConnect(context)) {
            ToastUtil.showToast(context, "当前网络不可用，请检查网络设置");
        }
    }
}
