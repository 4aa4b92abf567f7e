/*
 * Wraps each topic or news API in one call to BaseDao.request, giving the API name, the caller's
 * params, a request code and the bean class to parse into. Replies reach the listener set on the
 * DAO, tagged with that request code. Labels work differently: updateLabelsList posts straight
 * through GameApiClient and stores the parsed list as JSON in the topic_labels preferences under
 * its alias, and the static getLabels reads it back.
 */
package com.evvenix.module.sns.topic;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evvenix.bean.BaseBean;
import com.evvenix.corelib.GameApplication;
import com.evvenix.module.sns.topic.bean.TopicActionBean;
import com.evvenix.module.sns.topic.bean.TopicContentBean;
import com.evvenix.module.sns.topic.bean.TopicLabelListBean;
import com.evvenix.module.sns.topic.bean.TopicListBean;
import com.evvenix.module.sns.topic.bean.UserInfoBean;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.support.component.volley.Response;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.component.volley.dao.BaseDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Topic and news requests (params[x] fields; a user's requests also carry userToken), each made
 * through BaseDao.request. Creating one needs no Looper.
 */
public class TopicDao extends BaseDao {
    /**
     * Preferences file that caches label lists, one JSON string per alias key.
     */
    private static final String LABELS = "topic_labels";

    /** A page of topics of params[tagId] ("0" all) after params[lastId] ("0" first page). */
    public void getRecommendList(HashMap<String, String> params, int requestCode, boolean isCache) {
        request("topic.recommend", params, requestCode, isCache, TopicListBean.class);
    }

    /** A page of a hero's topics (params[id], params[type]) after params[lastSort] ("0" first page). */
    public void getGameTopicList(HashMap<String, String> params, int requestCode, boolean isCache) {
        request("topic.gamelist", params, requestCode, isCache, TopicListBean.class);
    }

    /** Like count and like/favourite state of params[topicId]; the last argument is not used here. */
    public void fetchTopicActions(HashMap<String, String> params, int requestCode, boolean isCache, boolean withState) {
        request("topic.actions", params, requestCode, isCache, TopicActionBean.class);
    }

    /** Likes params[topicId] for the user; replies as fetchTopicActions. */
    public void goodTopic(HashMap<String, String> params, int requestCode) {
        // Never cached, because it changes state on the server; the favourite calls below are not
        // cached either.
        request("topic.good", params, requestCode, false, TopicActionBean.class);
    }

    /** Favourite state of params[topicId] for the user (TopicActionBean had_fav). */
    public void fetchFavState(HashMap<String, String> params, int requestCode) {
        request("topic.fav", params, requestCode, false, TopicActionBean.class);
    }

    /** Adds params[topicId] to the user's favourites or takes it out; replies with the new state. */
    public void toggleFav(HashMap<String, String> params, int requestCode) {
        request("topic.togglefav", params, requestCode, false, TopicActionBean.class);
    }

    /** The content of params[topicId]. */
    public void getTopicContent(HashMap<String, String> params, int requestCode, boolean isCache) {
        request("topic.content", params, requestCode, isCache, TopicContentBean.class);
    }

    /** Topics related to params[topicId]. */
    public void getRelatedTopics(HashMap<String, String> params, int requestCode, boolean isCache) {
        request("topic.related", params, requestCode, isCache, TopicListBean.class);
    }

    /** The user params[userId]. */
    public void getUserInfo(HashMap<String, String> params, int requestCode, boolean isCache) {
        request("user.info", params, requestCode, isCache, UserInfoBean.class);
    }

    /** Reports a share of params[type]. */
    public void shareReport(Map<String, String> params, int requestCode) {
        // The copy leaves the caller's map untouched.
        request("topic.share", new HashMap<String, String>(params), requestCode, false, BaseBean.class);
    }

    /** Fetches the labels of params[alias] and keeps them for getLabels. */
    public void updateLabelsList(final HashMap<String, String> params) {
        // Adds the api key to the caller's own map.
        params.put("api", "topic.labels");
        GameApiClient.post(params, "topic.labels", new Response.Listener<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(String response) {
                TopicLabelListBean bean = parseJsonObject(response, TopicLabelListBean.class);
                // Stores only a parsed reply with code "200" and data; bad replies and network
                // errors keep the previous list.
                if (bean != null && "200".equals(bean.getCode()) && bean.getData() != null) {
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so getLabels sees the new list right away.
                    GameApplication.mContext.getSharedPreferences(LABELS, Context.MODE_PRIVATE).edit()
                            .putString(params.get("params[alias]"), JSON.toJSONString(bean.getData())).apply();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, false);
    }

    /** The labels of alias last fetched by updateLabelsList; empty when none were fetched yet. */
    public static List<TopicLabelListBean.TopicLabelBean> getLabels(Context context, String alias) {
        // A missing alias gives a new empty list; a stored value is parsed back with fastjson into
        // label beans.
        String json = context.getSharedPreferences(LABELS, Context.MODE_PRIVATE).getString(alias, null);
        return json == null ? new ArrayList<TopicLabelListBean.TopicLabelBean>()
                : JSON.parseArray(json, TopicLabelListBean.TopicLabelBean.class);
    }
}
