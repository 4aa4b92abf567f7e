// Stand-in for the iFlytek speech SDK's recognition result.
package com.iflytek.cloud;

/** One result as JSON: {"sn":1,"ls":true,"ws":[{"cw":[{"w":"..."}]}]}. */
public class RecognizerResult {
    private final String mResultString;

    public RecognizerResult(String resultString) {
        mResultString = resultString;
    }

    public String getResultString() {
        return mResultString;
    }
}
