/*
 * Requests ranking data from the server, one method per api name, each following the same steps:
 * put the api name into params, call GameApiClient.post with a fixed request name, parse the
 * response string into a bean and forward start, success or error to mIRequestStatusListener with
 * the caller's requestCode. Several calls share a result type: the hero list, hero comparison and
 * item-hero calls all yield HeroRankListBean, and the item list and hero-item calls both yield
 * EquipRankListBean. Listeners must therefore branch on requestCode, not on the bean's class.
 */
package com.evvenix.dota2;

import android.content.Context;

import com.evvenix.dota2.bean.rank.EquipRankListBean;
import com.evvenix.dota2.bean.rank.HeroDataDetailBean;
import com.evvenix.dota2.bean.rank.HeroRankListBean;
import com.evvenix.dota2.bean.rank.PointSchemeRankListBean;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.support.component.volley.Response;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.component.volley.dao.BaseDao;

import java.util.HashMap;

public class RankDao extends BaseDao {

    private Context mContext;

    public RankDao(Context mContext) {
        this.mContext = mContext;
    }

    public void getHeroList(HashMap<String, String> params, final int requestCode, boolean isCache) {
        // Overwrites any api value already in the caller's params before the map is passed to
        // post.
        params.put("api", "rank.getherolist");
        // The second argument is a fixed name per method, separate from the api value; isCache is
        // forwarded as given.
        GameApiClient.post(params, "HeroList", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                HeroRankListBean dto = parseJsonObject(response, HeroRankListBean.class);
                // onSuccess receives whatever parseJsonObject returns, with no check made here.
                mIRequestStatusListener.onSuccess(requestCode, dto);
            }

            @Override
            public void onStart() {
                // onStart and onErrorResponse report the same requestCode, so a listener can pair
                // a start with its outcome.
                mIRequestStatusListener.onStart(requestCode);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error goes to the listener unchanged; nothing here retries the request.
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, isCache);
    }

    public void getEquipList(HashMap<String, String> params, final int requestCode, boolean isCache) {
        // Same steps as getHeroList, but the response parses as EquipRankListBean.
        params.put("api", "rank.getitemlist");
        GameApiClient.post(params, "EquipList", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                EquipRankListBean dto = parseJsonObject(response, EquipRankListBean.class);
                mIRequestStatusListener.onSuccess(requestCode, dto);
            }

            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, isCache);
    }

    public void getHeroDetail(HashMap<String, String> params, final int requestCode, boolean isCache) {
        // The only call here whose result type, HeroDataDetailBean, no other method shares.
        params.put("api", "rank.getherodetail");
        GameApiClient.post(params, "HeroDetail", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                HeroDataDetailBean dto = parseJsonObject(response, HeroDataDetailBean.class);
                mIRequestStatusListener.onSuccess(requestCode, dto);
            }

            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, isCache);
    }

    public void getHeroEquipRankList(HashMap<String, String> params, final int requestCode, boolean isCache) {
        params.put("api", "rank.getheroitems");
        GameApiClient.post(params, "HeroEquipList", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Shares EquipRankListBean with getEquipList, so the two results are told apart
                // only by requestCode.
                EquipRankListBean dto = parseJsonObject(response, EquipRankListBean.class);
                mIRequestStatusListener.onSuccess(requestCode, dto);
            }

            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, isCache);
    }

    public void getHeroPointSchemeList(HashMap<String, String> params, final int requestCode, boolean isCache) {
        params.put("api", "rank.getheroskills");
        GameApiClient.post(params, "PointSchemeList", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The hero skills api yields PointSchemeRankListBean, a type used by no other
                // method here.
                PointSchemeRankListBean dto = parseJsonObject(response, PointSchemeRankListBean.class);
                mIRequestStatusListener.onSuccess(requestCode, dto);
            }

            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, isCache);
    }


    public void getHeroCompareList(HashMap<String, String> params, final int requestCode, boolean isCache) {
        params.put("api", "rank.getherocompare");
        GameApiClient.post(params, "HeroCompareList", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Parses into HeroRankListBean like getHeroList, so the caller must give each
                // request its own requestCode.
                HeroRankListBean dto = parseJsonObject(response, HeroRankListBean.class);
                mIRequestStatusListener.onSuccess(requestCode, dto);
            }

            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, isCache);
    }

    public void getEquipHeroList(HashMap<String, String> params, final int requestCode, boolean isCache) {
        params.put("api", "rank.getitemhero");
        GameApiClient.post(params, "EquipHeroList", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The third call yielding HeroRankListBean, alongside getHeroList and
                // getHeroCompareList.
                HeroRankListBean dto = parseJsonObject(response, HeroRankListBean.class);
                mIRequestStatusListener.onSuccess(requestCode, dto);
            }

            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, isCache);
    }


}
