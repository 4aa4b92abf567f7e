// Stand-in for the iFlytek speech SDK's recognizer.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechRecognizer {
    /** Creates the recognizer and reports ErrorCode.SUCCESS to the listener. */
    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        // Always SUCCESS, before returning; the iFlytek SDK can report failures.
        listener.onInit(ErrorCode.SUCCESS);
        return new SpeechRecognizer();
    }

    /** Typed words need no recognition settings (domain, language, accent): they are ignored. */
    public void setParameter(String key, String value) {
    }
}
