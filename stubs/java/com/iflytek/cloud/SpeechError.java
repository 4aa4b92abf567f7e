// Stand-in for the iFlytek speech SDK's error.
package com.iflytek.cloud;

public class SpeechError {
    private final int mErrorCode;
    private final String mDescription;

    public SpeechError(int errorCode, String description) {
        mErrorCode = errorCode;
        mDescription = description;
    }

    /** The description, followed by the error code when withCode is set. */
    public String getPlainDescription(boolean withCode) {
        return withCode ? mDescription + "(" + mErrorCode + ")" : mDescription;
    }
}
