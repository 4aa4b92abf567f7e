/*
 * Carries either a message, as for an error status, or the underlying exception as its cause.
 */
package com.evvenix.support.component.volley;

/**
 * A request that did not get a reply: no connection, a timeout or an error status.
 */
public class VolleyError extends Exception {

    public VolleyError(String message) {
        super(message);
    }

    public VolleyError(Throwable cause) {
        super(cause);
    }
}
