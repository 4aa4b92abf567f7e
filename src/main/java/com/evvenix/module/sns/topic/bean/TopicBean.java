/*
 * One row of the topic feed as the server sends it. Nearly every field is a string, counts and
 * times included, so readers convert them; adPos is the only number and reads 0 when unset. The
 * two cover lists have setters but no getters: getRecommendCover and getRecommendBannerCover give
 * just their first entries, with null for an absent or empty list.
 */
package com.evvenix.module.sns.topic.bean;

import java.util.List;

/**
 * A topic or news row of the feed. type "1" topic, "2" news, "3" notice; advert rows are made
 * in the app (type "4"/"gdt", adSource, adSourceType, adPos). Times are unix seconds.
 */
public class TopicBean {
    private String id;
    private String type;
    private String title;
    private String title_long;
    private String tag_desc;
    /**
     * Either cover list may be null or empty; read them through getRecommendCover and
     * getRecommendBannerCover, which handle both cases.
     */
    private List<String> recommend_covers;
    private List<String> recommend_banner_covers;
    /**
     * getVideos returns the stored list itself, which may be null when the row has no videos.
     */
    private List<String> videos;
    /**
     * Unix seconds kept as text: "1500000000" has to be parsed to a long and multiplied by 1000
     * before it can be used as Java milliseconds.
     */
    private String publish_time;
    private String recommend_time;
    /**
     * Counts are text and stay null when the server omits them, so a reader must handle null
     * before showing or parsing them.
     */
    private String comment_count;
    private String good_count;
    private String bet_status;
    private String bet_count;
    private String sticky_type;
    private String redirect_type;
    private String redirect_data;
    private String my_sort;
    private String media_type;
    private String cover_image_url;
    private String content;
    private String adSource;
    private String adSourceType;
    /**
     * Rows that are not adverts read 0 here, so 0 alone does not tell an advert at position 0 from
     * a row that is no advert.
     */
    private int adPos;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_long() {
        return title_long;
    }

    public void setTitle_long(String title_long) {
        this.title_long = title_long;
    }

    public String getTag_desc() {
        return tag_desc;
    }

    public void setTag_desc(String tag_desc) {
        this.tag_desc = tag_desc;
    }

    public void setRecommend_covers(List<String> recommend_covers) {
        this.recommend_covers = recommend_covers;
    }

    public void setRecommend_banner_covers(List<String> recommend_banner_covers) {
        this.recommend_banner_covers = recommend_banner_covers;
    }

    public List<String> getVideos() {
        return videos;
    }

    public void setVideos(List<String> videos) {
        this.videos = videos;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getRecommend_time() {
        return recommend_time;
    }

    public void setRecommend_time(String recommend_time) {
        this.recommend_time = recommend_time;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getGood_count() {
        return good_count;
    }

    public void setGood_count(String good_count) {
        this.good_count = good_count;
    }

    public String getBet_status() {
        return bet_status;
    }

    public void setBet_status(String bet_status) {
        this.bet_status = bet_status;
    }

    public String getBet_count() {
        return bet_count;
    }

    public void setBet_count(String bet_count) {
        this.bet_count = bet_count;
    }

    public String getSticky_type() {
        return sticky_type;
    }

    public void setSticky_type(String sticky_type) {
        this.sticky_type = sticky_type;
    }

    public String getRedirect_type() {
        return redirect_type;
    }

    public void setRedirect_type(String redirect_type) {
        this.redirect_type = redirect_type;
    }

    public String getRedirect_data() {
        return redirect_data;
    }

    public void setRedirect_data(String redirect_data) {
        this.redirect_data = redirect_data;
    }

    public String getMy_sort() {
        return my_sort;
    }

    public void setMy_sort(String my_sort) {
        this.my_sort = my_sort;
    }

    public String getMedia_type() {
        return media_type;
    }

    public void setMedia_type(String media_type) {
        this.media_type = media_type;
    }

    public String getCover_image_url() {
        return cover_image_url;
    }

    public void setCover_image_url(String cover_image_url) {
        this.cover_image_url = cover_image_url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAdSource() {
        return adSource;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public String getAdSourceType() {
        return adSourceType;
    }

    public void setAdSourceType(String adSourceType) {
        this.adSourceType = adSourceType;
    }

    public int getAdPos() {
        return adPos;
    }

    public void setAdPos(int adPos) {
        this.adPos = adPos;
    }

    /** The small cover: the first of recommend_covers, or null. */
    public String getRecommendCover() {
        // Only the first entry counts: for ["a.jpg", "b.jpg"] this returns "a.jpg"; for null or []
        // it returns null rather than calling get(0).
        return recommend_covers == null || recommend_covers.isEmpty() ? null : recommend_covers.get(0);
    }

    /** The big cover: the first of recommend_banner_covers, or null when the row has none. */
    public String getRecommendBannerCover() {
        // The null check comes before isEmpty, so a row whose reply lacks the key yields null
        // instead of throwing.
        return recommend_banner_covers == null || recommend_banner_covers.isEmpty() ? null : recommend_banner_covers.get(0);
    }
}
