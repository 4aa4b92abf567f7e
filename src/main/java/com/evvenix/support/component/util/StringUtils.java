/*
 * Forwards JSON binding to GameApiClient.parseJsonObject, so both follow the same null-on-failure
 * rule.
 */
package com.evvenix.support.component.util;

import com.evvenix.support.component.volley.GameApiClient;

public class StringUtils {

    /** Binds JSON text to a bean; null for null, empty or malformed text. */
    public static <T> T parseJsonObject(String json, Class<T> clazz) {
        return GameApiClient.parseJsonObject(json, clazz);
    }
}
