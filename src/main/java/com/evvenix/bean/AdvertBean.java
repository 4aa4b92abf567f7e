/*
 * Plain holder for one banner. redirect_type is kept as a String, so callers must parse it before
 * choosing a target.
 */
package com.evvenix.bean;

/**
 * A banner of the news header: its image and where a tap leads (redirect_type "0".."12" with
 * redirect_data, e.g. a topic id or a URL).
 */
public class AdvertBean {
    private String image_url;
    /**
     * Chooses how redirect_data is read.
     */
    private String redirect_type;
    private String redirect_data;

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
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
}
