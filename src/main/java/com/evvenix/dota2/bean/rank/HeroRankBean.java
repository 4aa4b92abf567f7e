/*
 * Holds one hero's ranking row: id, name, image path, match statistics and five relation rates,
 * all statistics kept as strings. getUseRate, the only computed member, follows the same formula
 * as EquipRankBean's, turning use_count into a percentage of a caller-given total with the
 * caller's DecimalFormat.
 */
package com.evvenix.dota2.bean.rank;

import com.evvenix.bean.BaseBean;

import java.text.DecimalFormat;

public class HeroRankBean extends BaseBean {
    // 英雄ID
    private int hero_id;
    // 英雄名字
    private String name_cn;
    // 图片URL
    private String pic_url;
    // 获胜局数
    private String victories;
    // 使用局数
    private String use_count;
    // KDA
    private String kda;
    // 击杀
    private String kills;
    // 每分钟经济
    private String econ_min;
    // 每分钟伤害
    private String harm_min;

    /**
     * These five rate strings are stored as set, with no parsing; the class neither fills them nor
     * checks them against each other.
     */
    private String match_rate;
    private String restrain_rate;
    private String restrained_rate;
    private String fit_rate;
    private String improper_rate;

    /**
     * hero_id is an int, so a row never given an id reads 0.
     */
    public int getHero_id() {
        return hero_id;
    }

    public void setHero_id(int hero_id) {
        this.hero_id = hero_id;
    }

    public String getName_cn() {
        return name_cn;
    }

    public void setName_cn(String name_cn) {
        this.name_cn = name_cn;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getVictories() {
        return victories;
    }

    public void setVictories(String victories) {
        this.victories = victories;
    }

    public String getUse_count() {
        return use_count;
    }

    public void setUse_count(String use_count) {
        this.use_count = use_count;
    }

    public String getKda() {
        return kda;
    }

    public void setKda(String kda) {
        this.kda = kda;
    }

    public String getKills() {
        return kills;
    }

    public void setKills(String kills) {
        this.kills = kills;
    }

    public String getEcon_min() {
        return econ_min;
    }

    public void setEcon_min(String econ_min) {
        this.econ_min = econ_min;
    }

    public String getHarm_min() {
        return harm_min;
    }

    public void setHarm_min(String harm_min) {
        this.harm_min = harm_min;
    }

    public String getMatch_rate() {
        return match_rate;
    }

    public void setMatch_rate(String match_rate) {
        this.match_rate = match_rate;
    }

    public String getRestrain_rate() {
        return restrain_rate;
    }

    public void setRestrain_rate(String restrain_rate) {
        this.restrain_rate = restrain_rate;
    }

    public String getRestrained_rate() {
        return restrained_rate;
    }

    public void setRestrained_rate(String restrained_rate) {
        this.restrained_rate = restrained_rate;
    }

    public String getFit_rate() {
        return fit_rate;
    }

    public void setFit_rate(String fit_rate) {
        this.fit_rate = fit_rate;
    }

    public String getImproper_rate() {
        return improper_rate;
    }

    public void setImproper_rate(String improper_rate) {
        this.improper_rate = improper_rate;
    }

    /**
     * The multiplications run in float before the division by the total. Example: use_count "30",
     * count 2 and item_use_count 120 give 30 × 100 × 2 / 120 = 50.0, shown as "50.00%" with a
     * "0.00" pattern.
     */
    public String getUseRate(long item_use_count, DecimalFormat df, int count) {
        String result = "";
        // Skipping a zero or negative total matters because float division by zero returns
        // Infinity rather than throwing.
        if (item_use_count > 0) {
            try {
                // A null or non-numeric use_count, or a null df, throws here and is swallowed.
                result = df.format(Float.valueOf(use_count) * 100 * count / item_use_count) + "%";
            } catch (Exception e) {
            }
        }
        // The empty string is the result on every failure path, so a caller cannot tell a zero
        // total from bad input.
        return result;
    }

}
