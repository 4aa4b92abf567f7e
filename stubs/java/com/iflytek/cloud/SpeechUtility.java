// Stand-in for the iFlytek speech SDK's entry point.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    /**
     * Sets up the SDK for the app id in params ("appid=..."). Words are typed into the
     * RecognizerDialog here, so there is no engine to set up.
     */
    public static void createUtility(Context context, String params) {
    }
}
