// Stand-in for the advert service's image bean (the service itself cannot be had).
package com.evvenix.advert.bean;

public class ImageDetailBean {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
