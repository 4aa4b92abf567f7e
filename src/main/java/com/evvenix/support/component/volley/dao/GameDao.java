/*
 * Fetches the banner list under the "advert.list" API; results arrive through BaseDao's listener.
 */
package com.evvenix.support.component.volley.dao;

import android.content.Context;

import com.evvenix.bean.AdvertDataBean;

import java.util.HashMap;

/**
 * Banner requests.
 */
public class GameDao extends BaseDao {
    public GameDao(Context context) {
    }

    /** The banners of params[position] (advert.list), as an AdvertDataBean. */
    public void getHeroAdvertList(HashMap<String, String> params, int requestCode, boolean isCache, String tag) {
        // The reply is bound to AdvertDataBean and passed to onSuccess with requestCode.
        request("advert.list", params, requestCode, isCache, AdvertDataBean.class);
    }
}
