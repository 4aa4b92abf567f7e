package com.androlua;

import android.content.Context;

import com.androlua.listener.ILuaScriptStateListener;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.support.component.volley.Response;
import com.evvenix.support.component.volley.VolleyError;

import java.util.HashMap;

/**
 * Stands in for the Lua script host that ran the app's player requests: instead of a script, a
 * method's params go to the API server through GameApiClient, and the reply's JSON comes back to
 * the listener with the request code it was sent with. Several requests may be in flight at once.
 */
public class LuaDao {
    private final ILuaScriptStateListener mListener;

    public LuaDao(ILuaScriptStateListener listener, Context context) {
        mListener = listener;
    }

    /**
     * Posts reqParams (api, apiVersion, userToken) with the method's JSON params as the field
     * "params". flag asks for a cached reply first, as GameApiClient's isCache.
     */
    public void reqLuaMethodForData(String jsonParams, HashMap<String, String> reqParams, String requestCode,
                                    String tag, boolean flag) {
        HashMap<String, String> params = new HashMap<>(reqParams);
        params.put("params", jsonParams);
        send(params, requestCode, tag, flag);
    }

    /** Posts the form fields as they are ("params[x]"); the reply comes with a null request code. */
    public void requestFromLuaUrl(HashMap<String, String> reqParams) {
        send(reqParams, null, reqParams.get("api"), false);
    }

    private void send(final HashMap<String, String> params, final String requestCode, String tag, boolean isCache) {
        GameApiClient.post(params, tag, new Response.Listener<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(String response) {
                mListener.resultLuaData(response, requestCode);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.runLuaDataError(params.get("api"), requestCode);
            }
        }, isCache);
    }
}
