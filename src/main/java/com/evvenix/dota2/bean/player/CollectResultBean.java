/*
 * Wraps a CollectResultMasterBean of six string fields with plain accessors. Every value,
 * including queue, wait and get_matchs, is kept as text with no parsing or checks.
 */
package com.evvenix.dota2.bean.player;

import com.evvenix.bean.BaseBean;

public class CollectResultBean extends BaseBean {

    private CollectResultMasterBean data;

    public CollectResultMasterBean getData() {
        return data;
    }

    public void setData(CollectResultMasterBean data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so each instance keeps a reference to an enclosing
     * CollectResultBean. Creating one from outside therefore needs an outer instance, as in
     * outer.new CollectResultMasterBean().
     */
    public class CollectResultMasterBean {
        private String avatar_url;
        private String name;
        private String steam_id;
        private String queue;
        /**
         * queue and wait are strings, so any count or time they carry must be parsed by the
         * caller, which must also handle null.
         */
        private String wait;
        private String get_matchs;

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSteam_id() {
            return steam_id;
        }

        public void setSteam_id(String steam_id) {
            this.steam_id = steam_id;
        }

        public String getQueue() {
            return queue;
        }

        public void setQueue(String queue) {
            this.queue = queue;
        }

        public String getWait() {
            return wait;
        }

        public void setWait(String wait) {
            this.wait = wait;
        }

        public String getGet_matchs() {
            return get_matchs;
        }

        public void setGet_matchs(String get_matchs) {
            this.get_matchs = get_matchs;
        }
    }
}
