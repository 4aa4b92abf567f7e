/*
 * Callback types of GameApiClient.post: a Listener gets onStart and then the reply text, and an
 * ErrorListener gets the failure.
 */
package com.evvenix.support.component.volley;

public class Response {

    public interface Listener<T> {
        /** Called on the main thread before the request is sent. */
        void onStart();

        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
