/*
 * Holds the reply of topic.content: the BaseBean code and a data object with the header fields,
 * the author as both a plain name and an AuthorDetail, and the HTML body. ContentDetail calls
 * getData().getContent() directly in its web view and video-source steps, so data and content must
 * be present before a header shows them.
 */
package com.evvenix.module.sns.topic.bean;

import com.evvenix.bean.BaseBean;

/**
 * A topic's content (topic.content): its header fields, author and HTML content.
 */
public class TopicContentBean extends BaseBean {
    private TopicContentMasterBean data;

    public TopicContentMasterBean getData() {
        return data;
    }

    public void setData(TopicContentMasterBean data) {
        this.data = data;
    }

    public static class TopicContentMasterBean {
        private String title;
        private String title_long;
        /**
         * author is a bare name kept beside author_detail; both come from the same reply and
         * either may be missing from it.
         */
        private String author;
        private AuthorDetail author_detail;
        private String publish_time;
        /**
         * HTML that ContentDetail hands to its web view as "text/html" in "utf-8" with no base
         * URL.
         */
        private String content;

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

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public AuthorDetail getAuthor_detail() {
            return author_detail;
        }

        public void setAuthor_detail(AuthorDetail author_detail) {
            this.author_detail = author_detail;
        }

        public String getPublish_time() {
            return publish_time;
        }

        public void setPublish_time(String publish_time) {
            this.publish_time = publish_time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
