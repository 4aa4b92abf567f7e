// Stand-in for the advert service's material bean (the service itself cannot be had).
package com.evvenix.advert.bean;

import java.util.List;

/**
 * An advert's material: a feed entry (texts and images) or a plain image, with the source mark.
 * show_type "1" is a full-width advert, anything else an article-style row.
 */
public class MaterialsDetailBean {
    private String type;
    private String show_type;
    private List<FeedsDetailBean> feeds;
    private List<ImageDetailBean> img;
    private SourceMarkDetail sourceMark;

    public String getType() {
        return type;
    }

    public String getShow_type() {
        return show_type;
    }

    public List<FeedsDetailBean> getFeeds() {
        return feeds;
    }

    public List<ImageDetailBean> getImg() {
        return img;
    }

    public SourceMarkDetail getSourceMark() {
        return sourceMark;
    }
}
