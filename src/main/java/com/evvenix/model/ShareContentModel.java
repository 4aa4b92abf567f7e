/*
 * Carries a screen's share fields to the sharing code as plain properties; setSiteUrl accepts a
 * value, but nothing stores or returns it.
 */
package com.evvenix.model;

/**
 * What a screen shares: title and its link, text, the site, and the path of an image file.
 */
public class ShareContentModel {
    private String title;
    /**
     * The link attached to the title; null until set.
     */
    private String titleUrl;
    private String text;
    private String site;
    /**
     * A file path, not a URL; null until set, which means no image is shared.
     */
    private String imagePath;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    /** The shares here carry no site link. */
    public void setSiteUrl(String siteUrl) {
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
