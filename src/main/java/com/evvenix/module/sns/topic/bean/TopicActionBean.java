/*
 * Carries the reply of the topic action requests: the BaseBean code plus a data object with the
 * like count and the user's own like and favourite flags. data stays null until the reply sets it,
 * and both flags read false when the reply omits them.
 */
package com.evvenix.module.sns.topic.bean;

import com.evvenix.bean.BaseBean;

/**
 * A topic's like count and the user's like and favourite on it (topic.actions, topic.good,
 * topic.fav, topic.togglefav).
 */
public class TopicActionBean extends BaseBean {
    private TopicActionMasterBean data;

    public TopicActionMasterBean getData() {
        return data;
    }

    public void setData(TopicActionMasterBean data) {
        this.data = data;
    }

    public static class TopicActionMasterBean {
        /**
         * The like count is kept as text, just as the server sends it, unlike the two boolean
         * flags.
         */
        private String good_count;
        private boolean had_good;
        private boolean had_fav;

        public String getGood_count() {
            return good_count;
        }

        public void setGood_count(String good_count) {
            this.good_count = good_count;
        }

        public boolean had_good() {
            return had_good;
        }

        public void setHad_good(boolean had_good) {
            this.had_good = had_good;
        }

        public boolean had_fav() {
            return had_fav;
        }

        public void setHad_fav(boolean had_fav) {
            this.had_fav = had_fav;
        }
    }
}
