/*
 * Base of the Daos. Subclasses call request, which posts through GameApiClient and forwards the
 * start, the parsed success and the error to the one listener set by setListener, each tagged with
 * the request code.
 */
package com.evvenix.support.component.volley.dao;

import com.evvenix.bean.BaseBean;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.Response;
import com.evvenix.support.component.volley.VolleyError;

import java.util.HashMap;

public class BaseDao {
    /**
     * Read when each callback fires, not when the request is made, so replacing or clearing it
     * redirects or drops replies still in flight.
     */
    protected IRequestStatusListener mIRequestStatusListener;

    public void setListener(IRequestStatusListener listener) {
        mIRequestStatusListener = listener;
    }

    protected <T> T parseJsonObject(String json, Class<T> clazz) {
        return GameApiClient.parseJsonObject(json, clazz);
    }

    /**
     * Posts params with "api" set and reports to the listener, with the caller's request code, the
     * reply bound to beanClass; with no listener set, replies are dropped.
     */
    protected void request(String api, HashMap<String, String> params, final int requestCode, boolean isCache,
                           final Class<? extends BaseBean> beanClass) {
        // Writes into the caller's map, so the key stays there afterwards and any "api" entry the
        // caller put in is replaced.
        params.put("api", api);
        GameApiClient.post(params, api, new Response.Listener<String>() {
            @Override
            public void onStart() {
                if (mIRequestStatusListener != null) {
                    mIRequestStatusListener.onStart(requestCode);
                }
            }

            @Override
            public void onResponse(String response) {
                if (mIRequestStatusListener != null) {
                    // Binding happens on the main thread; malformed text gives onSuccess a null
                    // bean rather than calling onError.
                    mIRequestStatusListener.onSuccess(requestCode, parseJsonObject(response, beanClass));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (mIRequestStatusListener != null) {
                    mIRequestStatusListener.onError(error, requestCode);
                }
            }
        }, isCache);
    }
}
