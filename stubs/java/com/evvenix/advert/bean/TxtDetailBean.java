// Stand-in for the advert service's text bean (the service itself cannot be had).
package com.evvenix.advert.bean;

public class TxtDetailBean {
    private String name;
    private String content;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
