/*
 * Groups per-category player statistics into one holder of nine SummerBaseMasterInfo fields,
 * reached through plain getters and setters with no logic between them. The nested
 * SummerBaseMasterInfo carries the four figures for a single category as unparsed strings.
 */
package com.evvenix.dota2.bean.player;

/**
 * Fields start as null, so a category that was never set reads back as null and callers must check
 * it before reading its figures.
 */
public class SummerBaseInfo{
    private SummerBaseMasterInfo all;
    private SummerBaseMasterInfo normal;
    private SummerBaseMasterInfo high;
    private SummerBaseMasterInfo very_high;
    /**
     * The ladder_ fields repeat the first four names with a ladder prefix; nothing in this class
     * ties their values to the unprefixed ones or checks that they add up.
     */
    private SummerBaseMasterInfo ladder_all;
    private SummerBaseMasterInfo ladder_very_high;
    private SummerBaseMasterInfo ladder_high;
    private SummerBaseMasterInfo ladder_normal;
    /**
     * solo has no ladder counterpart here and is set and read on its own like the others.
     */
    private SummerBaseMasterInfo solo;

    public SummerBaseMasterInfo getAll() {
        return all;
    }

    public void setAll(SummerBaseMasterInfo all) {
        this.all = all;
    }

    public SummerBaseMasterInfo getNormal() {
        return normal;
    }

    public void setNormal(SummerBaseMasterInfo normal) {
        this.normal = normal;
    }

    public SummerBaseMasterInfo getHigh() {
        return high;
    }

    public void setHigh(SummerBaseMasterInfo high) {
        this.high = high;
    }

    public SummerBaseMasterInfo getVery_high() {
        return very_high;
    }

    public void setVery_high(SummerBaseMasterInfo very_high) {
        this.very_high = very_high;
    }

    public SummerBaseMasterInfo getLadder_all() {
        return ladder_all;
    }

    public void setLadder_all(SummerBaseMasterInfo ladder_all) {
        this.ladder_all = ladder_all;
    }

    public SummerBaseMasterInfo getLadder_very_high() {
        return ladder_very_high;
    }

    public void setLadder_very_high(SummerBaseMasterInfo ladder_very_high) {
        this.ladder_very_high = ladder_very_high;
    }

    public SummerBaseMasterInfo getLadder_high() {
        return ladder_high;
    }

    public void setLadder_high(SummerBaseMasterInfo ladder_high) {
        this.ladder_high = ladder_high;
    }

    public SummerBaseMasterInfo getLadder_normal() {
        return ladder_normal;
    }

    public void setLadder_normal(SummerBaseMasterInfo ladder_normal) {
        this.ladder_normal = ladder_normal;
    }

    public SummerBaseMasterInfo getSolo() {
        return solo;
    }

    public void setSolo(SummerBaseMasterInfo solo) {
        this.solo = solo;
    }


    /**
     * Static nested, so it can be created without a SummerBaseInfo instance; one object holds the
     * figures for one category.
     */
    public static class SummerBaseMasterInfo {
        /**
         * All four values are kept as text exactly as set, with no parsing or range check, so a
         * non-numeric string is stored as is and any arithmetic is left to the caller.
         */
        private String kda;
        private String match_count;
        private String match_percent;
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
