/*
 * Groups nine SummaryBaseMasterBean slots, one per match condition, and is reached through
 * PlayerSummerMasterBean.summary. Unlike the other holders in this package, it does not extend
 * BaseBean. Each slot, and each of its four String fields, is set and read independently, with
 * nothing computed.
 */
package com.evvenix.dota2.bean.player;

/**
 * 按不同比赛条件分别统计的胜率、KDA 等数据
 */

public class SummaryBaseBean {
    /**
     * Any slot may be null on its own; setting the all slot does not fill normal or ladder_all.
     */
    private SummaryBaseMasterBean all;
    private SummaryBaseMasterBean normal;
    private SummaryBaseMasterBean high;
    private SummaryBaseMasterBean very_high;
    /**
     * The ladder_ slots are separate objects from their plain counterparts, so ladder_high and
     * high share no state unless the same instance is set into both.
     */
    private SummaryBaseMasterBean ladder_all;
    private SummaryBaseMasterBean ladder_very_high;
    private SummaryBaseMasterBean ladder_high;
    private SummaryBaseMasterBean ladder_normal;
    private SummaryBaseMasterBean solo;

    public SummaryBaseMasterBean getAll() {
        return all;
    }

    public void setAll(SummaryBaseMasterBean all) {
        this.all = all;
    }

    public SummaryBaseMasterBean getNormal() {
        return normal;
    }

    public void setNormal(SummaryBaseMasterBean normal) {
        this.normal = normal;
    }

    public SummaryBaseMasterBean getHigh() {
        return high;
    }

    public void setHigh(SummaryBaseMasterBean high) {
        this.high = high;
    }

    public SummaryBaseMasterBean getVery_high() {
        return very_high;
    }

    public void setVery_high(SummaryBaseMasterBean very_high) {
        this.very_high = very_high;
    }

    public SummaryBaseMasterBean getLadder_all() {
        return ladder_all;
    }

    public void setLadder_all(SummaryBaseMasterBean ladder_all) {
        this.ladder_all = ladder_all;
    }

    public SummaryBaseMasterBean getLadder_very_high() {
        return ladder_very_high;
    }

    public void setLadder_very_high(SummaryBaseMasterBean ladder_very_high) {
        this.ladder_very_high = ladder_very_high;
    }

    public SummaryBaseMasterBean getLadder_high() {
        return ladder_high;
    }

    public void setLadder_high(SummaryBaseMasterBean ladder_high) {
        this.ladder_high = ladder_high;
    }

    public SummaryBaseMasterBean getLadder_normal() {
        return ladder_normal;
    }

    public void setLadder_normal(SummaryBaseMasterBean ladder_normal) {
        this.ladder_normal = ladder_normal;
    }

    public SummaryBaseMasterBean getSolo() {
        return solo;
    }

    public void setSolo(SummaryBaseMasterBean solo) {
        this.solo = solo;
    }

    /**
     * Static, so one instance can be set into several slots; those slots then share every later
     * change.
     */
    public static class SummaryBaseMasterBean {

        private String kda;
        /**
         * match_count and match_percent are independent Strings. A percent is not derived from the
         * counts here, so with 40 of 200 matches it holds whatever was set, not "20".
         */
        private String match_count;
        private String match_percent;
        /**
         * win_rate and kda are text, so sorting slots by them needs parsing first.
         */
        private String win_rate;

        public String getKda() {
            return kda;
        }

        public void setKda(String kda) {
            this.kda = kda;
        }

        public String getMatch_count() {
            return match_count;
        }

        public void setMatch_count(String match_count) {
            this.match_count = match_count;
        }

        public String getMatch_percent() {
            return match_percent;
        }

        public void setMatch_percent(String match_percent) {
            this.match_percent = match_percent;
        }

        public String getWin_rate() {
            return win_rate;
        }

        public void setWin_rate(String win_rate) {
            this.win_rate = win_rate;
        }
    }
}
