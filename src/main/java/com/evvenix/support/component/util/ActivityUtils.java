/*
 * Thin wrappers over an activity's start and finish calls. The Class and Bundle overloads build an
 * explicit Intent and hand it to next(Activity, Intent), so every plain start goes through that
 * one method.
 */
package com.evvenix.support.component.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens and closes the app's screens.
 */
public class ActivityUtils {

    public static void goBack(Activity activity) {
        activity.finish();
    }

    public static void next(Activity activity, Class<?> cls) {
        next(activity, new Intent(activity, cls));
    }

    public static void next(Activity activity, Class<?> cls, Bundle extras) {
        Intent intent = new Intent(activity, cls);
        // A null Bundle starts the screen with no extras instead of failing.
        if (extras != null) {
            intent.putExtras(extras);
        }
        next(activity, intent);
    }

    public static void next(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    /** Starts the screen for a result that comes back to the activity's onActivityResult. */
    public static void next(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
