// Stand-in for the UMeng analytics service: page visits are only logged.
package com.evvenix;

import android.app.Activity;
import android.util.Log;

public class UMengAgent {

    public static void onResume(Activity activity) {
        Log.i("UMengAgent", "resume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        Log.i("UMengAgent", "pause " + activity.getClass().getSimpleName());
    }
}
