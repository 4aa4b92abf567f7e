// Stand-in for the iFlytek speech SDK's init callback.
package com.iflytek.cloud;

public interface InitListener {
    /** code is ErrorCode.SUCCESS when the recognizer is ready. */
    void onInit(int code);
}
