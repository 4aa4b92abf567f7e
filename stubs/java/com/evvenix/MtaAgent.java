// Stand-in for the MTA analytics service: events are only logged.
package com.evvenix;

import android.content.Context;
import android.util.Log;

public class MtaAgent {

    public static void onItemEvent(Context context, String event, String item) {
        Log.i("MtaAgent", event + ": " + item);
    }
}
