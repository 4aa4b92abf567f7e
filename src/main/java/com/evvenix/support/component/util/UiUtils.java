/*
 * Screen measurements from the display metrics, plus a typed view lookup.
 */
package com.evvenix.support.component.util;

import android.content.Context;
import android.view.View;

public class UiUtils {

    public static int dp2px(float dp, Context context) {
        // Adding 0.5 before the cast rounds to the nearest pixel, e.g. 10 dp at density 1.5 gives
        // 15, and 3 dp at 2.75 gives 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(View parent, int id) {
        // A wrong T fails at the caller's assignment, not here.
        return (T) parent.findViewById(id);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
