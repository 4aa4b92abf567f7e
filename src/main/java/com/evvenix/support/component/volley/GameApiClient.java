package com.evvenix.support.component.volley;

import com.alibaba.fastjson.JSON;

/**
 * The app's client of its API server.
 */
public class GameApiClient {

    /**
     * Binds JSON text to a bean through its setters; null for empty or malformed text.
     */
    public static <T> T parseJsonObject(String json, Class<T> clazz) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
