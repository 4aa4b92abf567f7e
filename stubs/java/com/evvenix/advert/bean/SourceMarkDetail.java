// Stand-in for the advert service's source mark bean (the service itself cannot be had).
package com.evvenix.advert.bean;

/** Who the advert is from: type "img" (content is an image URL) or "txt" (content is text). */
public class SourceMarkDetail {
    private String type;
    private String content;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
