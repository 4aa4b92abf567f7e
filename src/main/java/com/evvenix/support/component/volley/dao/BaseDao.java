package com.evvenix.support.component.volley.dao;

import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.support.component.volley.IRequestStatusListener;

public class BaseDao {
    protected IRequestStatusListener mIRequestStatusListener;

    public void setListener(IRequestStatusListener listener) {
        mIRequestStatusListener = listener;
    }

    protected <T> T parseJsonObject(String json, Class<T> clazz) {
        return GameApiClient.parseJsonObject(json, clazz);
    }
}
