/*
 * Carries a player's basic profile. The outer bean holds one PlayerBaseMasterBean in data, which
 * holds eight String fields with plain getters and setters. Nothing is parsed or checked, so ids,
 * country code and creation time reach callers exactly as set.
 */
package com.evvenix.dota2.bean.player;

import com.evvenix.bean.BaseBean;

public class PlayerBaseBean extends BaseBean {

    /**
     * Null until setData runs, so callers must check it before reading any profile field.
     */
    private PlayerBaseMasterBean data;

    public PlayerBaseMasterBean getData() {
        return data;
    }

    public void setData(PlayerBaseMasterBean data) {
        this.data = data;
    }

    /**
     * Static, so it can be filled without an outer instance and then passed to setData.
     */
    public static class PlayerBaseMasterBean {

        private String account_id;
        /**
         * avatar_url and avatar_url_full are set independently; neither is derived from the other.
         */
        private String avatar_url;
        private String avatar_url_full;
        private String loccountrycode;
        private String personaname;
        private String steam_id;
        /**
         * team_info is a single String here, not a nested bean, so any structure inside it is left
         * to the caller.
         */
        private String team_info;
        /**
         * timecreated is text with no format enforced, so date handling must parse it.
         */
        private String timecreated;

        public String getAccount_id() {
            return account_id;
        }

        public void setAccount_id(String account_id) {
            this.account_id = account_id;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public String getAvatar_url_full() {
            return avatar_url_full;
        }

        public void setAvatar_url_full(String avatar_url_full) {
            this.avatar_url_full = avatar_url_full;
        }

        public String getLoccountrycode() {
            return loccountrycode;
        }

        public void setLoccountrycode(String loccountrycode) {
            this.loccountrycode = loccountrycode;
        }

        public String getPersonaname() {
            return personaname;
        }

        public void setPersonaname(String personaname) {
            this.personaname = personaname;
        }

        public String getSteam_id() {
            return steam_id;
        }

        public void setSteam_id(String steam_id) {
            this.steam_id = steam_id;
        }

        public String getTeam_info() {
            return team_info;
        }

        public void setTeam_info(String team_info) {
            this.team_info = team_info;
        }

        public String getTimecreated() {
            return timecreated;
        }

        public void setTimecreated(String timecreated) {
            this.timecreated = timecreated;
        }
    }
}
