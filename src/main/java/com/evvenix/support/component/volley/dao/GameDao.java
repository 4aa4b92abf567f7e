package com.evvenix.support.component.volley.dao;

import android.content.Context;

import com.evvenix.bean.AdvertDataBean;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.support.component.volley.Response;
import com.evvenix.support.component.volley.VolleyError;

import java.util.HashMap;

/**
 * Banner requests.
 */
public class GameDao extends BaseDao {
    public GameDao(Context context) {
    }

    /** The banners of params[position] (advert.list), as an AdvertDataBean. */
    public void getHeroAdvertList(HashMap<String, String> params, final int requestCode, boolean isCache, String tag) {
        params.put("api", "advert.list");
        GameApiClient.post(params, tag, new Response.Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                mIRequestStatusListener.onSuccess(requestCode, parseJsonObject(response, AdvertDataBean.class));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, isCache);
    }
}
