package apistub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The news, user, advert and remote-switch apis of the API stand-in (see ApiServer), from
 * topics.json and config.json. Sign-ins, bound game accounts, likes and favourites are kept in
 * memory; a user is known by the userToken that user.login hands out.
 */
class SnsApi {
    private final List<JSONObject> mTopics = new ArrayList<>();
    private final Map<String, JSONObject> mUsers = new HashMap<>();
    private final Map<String, JSONObject> mTokens = new HashMap<>();
    private final Map<String, Set<String>> mLikes = new HashMap<>();
    private final Map<String, Set<String>> mFavourites = new HashMap<>();
    private final JSONObject mConfig;
    private final int mPageSize;

    SnsApi(File dir) {
        JSONObject data = JSON.parseObject(ApiServer.read(dir, "topics.json"));
        for (Object user : data.getJSONArray("users")) {
            mUsers.put(((JSONObject) user).getString("user_id"), (JSONObject) user);
        }
        for (Object topic : data.getJSONArray("topics")) {
            mTopics.add((JSONObject) topic);
        }
        mTopics.sort(Comparator.comparingLong((JSONObject t) -> t.getLongValue("id")).reversed());
        mConfig = JSON.parseObject(ApiServer.read(dir, "config.json"));
        mPageSize = mConfig.getJSONObject("page_size").getIntValue("topic");
    }

    /** The reply to api, or null when api is not one of these. */
    JSONObject answer(String api, ApiServer.Req req) {
        String user = req.token().isEmpty() ? "guest" : req.token();
        JSONObject topic = topic(req.param("topicId"));
        switch (String.valueOf(api)) {
            case "topic.recommend": {
                String tag = req.param("tagId");
                long last = parse(req.param("lastId"));
                List<JSONObject> page = new ArrayList<>();
                for (JSONObject t : mTopics) {
                    if (("0".equals(tag) || tag.isEmpty() || t.getJSONArray("tags").contains(tag))
                            && (last == 0 || t.getLongValue("id") < last) && page.size() < mPageSize) {
                        page.add(t);
                    }
                }
                return list(page);
            }
            case "topic.gamelist": {
                int hero = (int) parse(req.param("id"));
                long last = parse(req.param("lastSort"));
                List<JSONObject> page = new ArrayList<>();
                for (JSONObject t : mTopics) {
                    long sort = t.getLongValue("publish_time");
                    if (t.getJSONArray("heroes").contains(hero) && (last == 0 || sort < last) && page.size() < mPageSize) {
                        page.add(t);
                    }
                }
                page.sort(Comparator.comparingLong((JSONObject t) -> t.getLongValue("publish_time")).reversed());
                return list(page);
            }
            case "topic.related": {
                List<JSONObject> page = new ArrayList<>();
                for (JSONObject t : mTopics) {
                    if (topic != null && t != topic && t.getJSONArray("tags").contains(topic.getJSONArray("tags").get(0)) && page.size() < 5) {
                        page.add(t);
                    }
                }
                return list(page);
            }
            case "topic.content":
                return topic == null ? ApiServer.error("404", "no such topic") : reply(content(topic));
            case "topic.good":
                if (topic != null) {
                    set(mLikes, topic.getString("id")).add(user);
                }
                return actions(topic, user);
            case "topic.togglefav":
                if (topic != null && !set(mFavourites, user).remove(topic.getString("id"))) {
                    set(mFavourites, user).add(topic.getString("id"));
                }
                return actions(topic, user);
            case "topic.actions":
            case "topic.fav":
                return actions(topic, user);
            case "topic.labels": {
                JSONArray labels = mConfig.getJSONObject("labels").getJSONArray(req.param("alias"));
                return reply(labels == null ? new JSONArray() : labels);
            }
            case "topic.share":
                return new JSONObject();
            case "user.login":
                return login(req.param("name"));
            case "user.savegameinfo": {
                JSONObject account = mTokens.get(req.token());
                if (account == null) {
                    return ApiServer.error("401", "not signed in");
                }
                account.put("gameinfo", req.param("gameinfo"));
                return new JSONObject();
            }
            case "user.info": {
                JSONObject account = mUsers.get(req.param("userId"));
                return account == null ? ApiServer.error("404", "no such user") : reply(account);
            }
            case "advert.list": {
                JSONArray list = new JSONArray();
                for (Object o : mConfig.getJSONArray("adverts")) {
                    JSONObject advert = (JSONObject) o;
                    if (advert.getString("position").equals(req.param("position"))) {
                        JSONObject row = new JSONObject();
                        row.put("image_url", advert.getString("image_url"));
                        row.put("redirect_type", advert.getString("redirect_type"));
                        row.put("redirect_data", byIndex(advert.getIntValue("topic")).getString("id"));
                        list.add(row);
                    }
                }
                JSONObject data = new JSONObject();
                data.put("list", list);
                return reply(data);
            }
            case "ucm.config":
                return reply(mConfig.getJSONObject("ucm"));
            default:
                return null;
        }
    }

    /** Any name signs in; the same name is the same user, with the game account it bound. */
    private JSONObject login(String name) {
        if (name.isEmpty()) {
            return ApiServer.error("400", "name missing");
        }
        for (JSONObject account : mTokens.values()) {
            if (account.getString("user_name").equals(name)) {
                return reply(account);
            }
        }
        JSONObject account = new JSONObject();
        account.put("token", UUID.randomUUID().toString());
        account.put("user_name", name);
        account.put("gameinfo", "");
        mTokens.put(account.getString("token"), account);
        return reply(account);
    }

    private JSONObject actions(JSONObject topic, String user) {
        if (topic == null) {
            return ApiServer.error("404", "no such topic");
        }
        JSONObject data = new JSONObject();
        data.put("good_count", goodCount(topic));
        data.put("had_good", set(mLikes, topic.getString("id")).contains(user));
        data.put("had_fav", set(mFavourites, user).contains(topic.getString("id")));
        return reply(data);
    }

    private JSONObject list(List<JSONObject> topics) {
        JSONArray rows = new JSONArray();
        for (JSONObject topic : topics) {
            JSONObject row = new JSONObject();
            String cover = topic.getString("cover");
            row.put("id", topic.getString("id"));
            row.put("type", topic.getString("type"));
            row.put("title", topic.getString("title"));
            row.put("title_long", topic.getString("title_long"));
            row.put("tag_desc", labelName(topic.getJSONArray("tags").getString(0)));
            row.put("recommend_covers", new JSONArray(Collections.<Object>singletonList(cover)));
            row.put("recommend_banner_covers", topic.getBooleanValue("banner_cover")
                    ? new JSONArray(Collections.<Object>singletonList(cover)) : new JSONArray());
            row.put("cover_image_url", cover);
            row.put("videos", new JSONArray());
            row.put("publish_time", topic.getString("publish_time"));
            row.put("recommend_time", topic.getString("publish_time"));
            row.put("my_sort", topic.getString("publish_time"));
            row.put("media_type", topic.getString("media_type"));
            row.put("content", topic.getString("summary"));
            row.put("comment_count", topic.getString("comment_count"));
            row.put("good_count", goodCount(topic));
            row.put("sticky_type", topic.getString("sticky"));
            row.put("bet_status", "0");
            row.put("bet_count", "0");
            row.put("redirect_type", "");
            row.put("redirect_data", "");
            rows.add(row);
        }
        JSONObject reply = reply(rows);
        reply.put("list_size", mPageSize);
        return reply;
    }

    private JSONObject content(JSONObject topic) {
        JSONObject author = mUsers.get(topic.getString("author"));
        JSONObject data = new JSONObject();
        data.put("title", topic.getString("title"));
        data.put("title_long", topic.getString("title_long"));
        data.put("author", author.getString("user_name"));
        data.put("author_detail", author);
        data.put("publish_time", topic.getString("publish_time"));
        data.put("content", topic.getString("content"));
        return data;
    }

    private String goodCount(JSONObject topic) {
        return String.valueOf(topic.getIntValue("good_count") + set(mLikes, topic.getString("id")).size());
    }

    private String labelName(String id) {
        for (Object o : mConfig.getJSONObject("labels").getJSONArray("topic_category")) {
            if (id.equals(((JSONObject) o).getString("id"))) {
                return ((JSONObject) o).getString("name");
            }
        }
        return "";
    }

    private JSONObject topic(String id) {
        for (JSONObject topic : mTopics) {
            if (topic.getString("id").equals(id)) {
                return topic;
            }
        }
        return null;
    }

    /** The index-th topic in topics.json order (oldest first). */
    private JSONObject byIndex(int index) {
        return mTopics.get(mTopics.size() - 1 - index);
    }

    private static Set<String> set(Map<String, Set<String>> sets, String key) {
        Set<String> set = sets.get(key);
        if (set == null) {
            sets.put(key, set = new HashSet<>());
        }
        return set;
    }

    private static long parse(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JSONObject reply(Object data) {
        JSONObject reply = new JSONObject();
        reply.put("code", "200");
        reply.put("data", data);
        return reply;
    }
}
