/*
 * Bundles a player's overview in one PlayerSummerMasterBean under data. That record holds streak
 * values, a SummaryBaseBean of per-condition stats, an update state, and three lists of
 * HeroUseBean, MatchBriefBean and MaxValuesBean. The element types of the last two lists are the
 * same ones MatchListBean and MaxValuesListBean wrap, so entries can move between these holders
 * without conversion.
 */
package com.evvenix.dota2.bean.player;

import com.evvenix.bean.BaseBean;

import java.util.ArrayList;

/**
 * 用户详细信息的总览数据
 */
public class PlayerSummerBean extends BaseBean {

    /**
     * Null until setData runs.
     */
    private PlayerSummerMasterBean data;

    public PlayerSummerMasterBean getData() {
        return data;
    }

    public void setData(PlayerSummerMasterBean data) {
        this.data = data;
    }

    public static class PlayerSummerMasterBean {

        /**
         * max_ser_lose and max_ser_win are Strings, so comparing them needs parsing; as text, "9"
         * sorts after "10".
         */
        private String max_ser_lose;
        private String max_ser_win;
        private SummaryBaseBean summary;
        /**
         * update_state is held as text and is not interpreted in this class.
         */
        private String update_state;
        /**
         * Each list getter returns the stored reference, which stays null until its setter runs;
         * no empty list is put in its place.
         */
        private ArrayList<HeroUseBean> hero_used_info;
        private ArrayList<MatchBriefBean> matches;
        private ArrayList<MaxValuesBean> max_values;

        public ArrayList<HeroUseBean> getHero_used_info() {
            return hero_used_info;
        }

        public void setHero_used_info(ArrayList<HeroUseBean> hero_used_info) {
            this.hero_used_info = hero_used_info;
        }

        public ArrayList<MatchBriefBean> getMatches() {
            return matches;
        }

        public void setMatches(ArrayList<MatchBriefBean> matches) {
            this.matches = matches;
        }

        public String getMax_ser_lose() {
            return max_ser_lose;
        }

        public void setMax_ser_lose(String max_ser_lose) {
            this.max_ser_lose = max_ser_lose;
        }

        public String getMax_ser_win() {
            return max_ser_win;
        }

        public void setMax_ser_win(String max_ser_win) {
            this.max_ser_win = max_ser_win;
        }

        public ArrayList<MaxValuesBean> getMax_values() {
            return max_values;
        }

        public void setMax_values(ArrayList<MaxValuesBean> max_values) {
            this.max_values = max_values;
        }

        public SummaryBaseBean getSummary() {
            return summary;
        }

        public void setSummary(SummaryBaseBean summary) {
            this.summary = summary;
        }

        public String getUpdate_state() {
            return update_state;
        }

        public void setUpdate_state(String update_state) {
            this.update_state = update_state;
        }
    }
}
