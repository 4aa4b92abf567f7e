package com.androlua.listener;

/**
 * Stands in for the Lua script host's listener: what a LuaDao reports of its requests, on the
 * main thread.
 */
public interface ILuaScriptStateListener {

    void updateLuaResult(String result);

    /** The reply's JSON text (may be empty) and the request code the request was sent with. */
    void resultLuaData(String result, String requestCode);

    /** The api of the failed request and its request code. */
    void runLuaDataError(String api, String requestCode);

    void checkLuaUpdateResult(String updateStatus, String methodName);
}
