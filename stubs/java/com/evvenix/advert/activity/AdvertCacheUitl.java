// Stand-in for the advert service's feed cache (the service itself cannot be had).
package com.evvenix.advert.activity;

import com.evvenix.advert.bean.AdvertDetailBean;

import java.util.HashMap;
import java.util.Map;

public class AdvertCacheUitl {
    /** Feed adverts delivered by the last requests, keyed by the 1-based slot index ("i+1"). */
    public static Map<String, AdvertDetailBean> newsAdData = new HashMap<String, AdvertDetailBean>();
}
