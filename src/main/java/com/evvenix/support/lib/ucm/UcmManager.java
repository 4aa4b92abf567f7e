/*
 * Holds one process-wide set of remote switches. refresh posts an "ucm.config" request, and on
 * success the reply's data object replaces the stored one in a single assignment; getConfig reads
 * keys from whichever object is current, so readers never see a half-updated set.
 */
package com.evvenix.support.lib.ucm;

import com.alibaba.fastjson.JSONObject;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.support.component.volley.Response;
import com.evvenix.support.component.volley.VolleyError;

import java.util.HashMap;

/**
 * Remote switches: refresh() fetches them from the API server (ucm.config), getConfig answers
 * from the last fetch.
 */
public class UcmManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final UcmManager sInstance = new UcmManager();
    /**
     * Volatile so that a replacement made in onResponse is seen by getConfig on other threads; it
     * starts empty, which makes every key return null before the first fetch.
     */
    private volatile JSONObject mConfig = new JSONObject();

    public static UcmManager getInstance() {
        return sInstance;
    }

    /** The switch's value, or null for a key the server did not send (or before a fetch came back). */
    public String getConfig(String key) {
        return mConfig.getString(key);
    }

    public void refresh() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("api", "ucm.config");
        GameApiClient.post(params, "ucm.config", new Response.Listener<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(String response) {
                JSONObject reply = GameApiClient.parseJsonObject(response, JSONObject.class);
                // A reply with no data object leaves the previous switches in place instead of
                // clearing them.
                if (reply != null && reply.getJSONObject("data") != null) {
                    mConfig = reply.getJSONObject("data");
                }
            }
        }, new Response.ErrorListener() {
            // Failures are ignored, so the last fetched switches stay in use.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, false);
    }
}
