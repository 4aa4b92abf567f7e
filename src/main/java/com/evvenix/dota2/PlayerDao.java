/*
 * Sends player-related requests through GameApiClient.post and hands results to the listener
 * inherited from BaseDao. Each method writes its api name into the caller's params map, posts it,
 * parses a successful response into a bean and reports onStart, onSuccess or onError with the
 * caller's requestCode, so one listener can tell requests apart. isCache goes to post unchanged.
 */
package com.evvenix.dota2;

import android.content.Context;

import com.evvenix.dota2.bean.player.AccountListBean;
import com.evvenix.dota2.bean.player.PlayerBaseBean;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.support.component.volley.Response;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.component.volley.dao.BaseDao;

import java.util.HashMap;

public class PlayerDao extends BaseDao {

    private Context mContext;


    public PlayerDao(Context mContext) {
        this.mContext = mContext;
    }


    public void getUserAccount(HashMap<String, String> params, final int requestCode, boolean isCache)
    {
        // This writes into the caller's map, replacing any api entry already there, so a map
        // reused across methods carries the last value set.
        params.put("api", "search.user");
        GameApiClient.post(params, "user.account", new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                // All three methods call mIRequestStatusListener without a null check, so it must
                // be set before a request starts or the callback throws.
                AccountListBean dto = parseJsonObject(response, AccountListBean.class);
                mIRequestStatusListener.onSuccess(requestCode, dto);
            }

            @Override
            public void onStart()
            {
                mIRequestStatusListener.onStart(requestCode);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error is forwarded unchanged with the same requestCode that onStart
                // reported.
                mIRequestStatusListener.onError(error, requestCode);
            } }, isCache);
    }

    public void getPlayerBaseInfo(HashMap<String, String> params, final int requestCode, boolean isCache)
    {
        params.put("api", "player.info");
        GameApiClient.post(params, "player.info", new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                PlayerBaseBean dto = parseJsonObject(response, PlayerBaseBean.class);
                mIRequestStatusListener.onSuccess(requestCode, dto);
            }

            @Override
            public void onStart()
            {
                mIRequestStatusListener.onStart(requestCode);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            } }, isCache);
    }


    public void collectPlayerData(HashMap<String, String> params, final int requestCode, boolean isCache)
    {
        params.put("api", "collect.data");
        GameApiClient.post(params, "collect.data", new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                // The collect.data response is parsed as PlayerBaseBean, the same type
                // getPlayerBaseInfo yields, so a listener must tell the two apart by requestCode.
                PlayerBaseBean dto = parseJsonObject(response, PlayerBaseBean.class);
                mIRequestStatusListener.onSuccess(requestCode, dto);
            }

            @Override
            public void onStart()
            {
                mIRequestStatusListener.onStart(requestCode);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            } }, isCache);
    }
}
