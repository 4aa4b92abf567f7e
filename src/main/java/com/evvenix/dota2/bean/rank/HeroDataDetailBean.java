/*
 * Gathers the figures for one hero detail view: headline counts and rates, plus lists of item
 * rows, point-scheme rows and four lists of related hero rows. Apart from two setters that parse
 * text into longs, every member is a plain accessor, and each list field stays null until set.
 */
package com.evvenix.dota2.bean.rank;

import com.evvenix.bean.BaseBean;

import java.util.ArrayList;

public class HeroDataDetailBean extends BaseBean {
    // 总使用局数
    private long all_count;
    // 全球使用率
    private String all_rate;
    // 天梯使用率
    private String ladder_rate;
    // KDA
    private String kda;
    // 使用装备总局数
    private long item_use_count;
    // 常用装备数据
    private ArrayList<EquipRankBean> items;
    // 天赋统计数据
    private ArrayList<PointSchemeRankBean> skills;
    // 克制英雄
    private ArrayList<HeroRankBean> restrain;
    // 被克制英雄
    private ArrayList<HeroRankBean> restrained;
    // 搭档英雄
    private ArrayList<HeroRankBean> suit;
    // 不搭档英雄
    private ArrayList<HeroRankBean> improper;

    /**
     * Reads 0 until setAll_count parses a number successfully.
     */
    public long getAll_count() {
        return all_count;
    }

    /**
     * Takes text and parses it with Long.valueOf; null or non-numeric input throws inside and is
     * swallowed, leaving the earlier value in place.
     */
    public void setAll_count(String all_count) {
        try {
            this.all_count = Long.valueOf(all_count);
        } catch (Exception e) {
        }
    }

    /**
     * The rate and KDA values stay as the strings that were set; nothing here parses or checks
     * them.
     */
    public String getAll_rate() {
        return all_rate;
    }

    public void setAll_rate(String all_rate) {
        this.all_rate = all_rate;
    }

    public String getLadder_rate() {
        return ladder_rate;
    }

    public void setLadder_rate(String ladder_rate) {
        this.ladder_rate = ladder_rate;
    }

    public String getKda() {
        return kda;
    }

    public void setKda(String kda) {
        this.kda = kda;
    }

    /**
     * This total pairs with the items list: passed to EquipRankBean.getUseRate as the denominator
     * it turns each row's use_count into a percentage, and a 0 here makes that method return the
     * empty string.
     */
    public long getItem_use_count() {
        return item_use_count;
    }

    /**
     * Same parse-and-swallow rule as setAll_count, so bad text keeps the previous total.
     */
    public void setItem_use_count(String item_use_count) {
        try {
            this.item_use_count = Long.valueOf(item_use_count);
        } catch (Exception e) {
        }
    }

    /**
     * Returns the stored list itself, not a copy, or null when unset.
     */
    public ArrayList<EquipRankBean> getItems() {
        return items;
    }

    public void setItems(ArrayList<EquipRankBean> items) {
        this.items = items;
    }

    public ArrayList<PointSchemeRankBean> getSkills() {
        return skills;
    }

    public void setSkills(ArrayList<PointSchemeRankBean> skills) {
        this.skills = skills;
    }

    /**
     * The four hero lists share HeroRankBean as their element type; which rate field is filled on
     * each row is not enforced here.
     */
    public ArrayList<HeroRankBean> getRestrain() {
        return restrain;
    }

    public void setRestrain(ArrayList<HeroRankBean> restrain) {
        this.restrain = restrain;
    }

    public ArrayList<HeroRankBean> getRestrained() {
        return restrained;
    }

    public void setRestrained(ArrayList<HeroRankBean> restrained) {
        this.restrained = restrained;
    }

    public ArrayList<HeroRankBean> getSuit() {
        return suit;
    }

    public void setSuit(ArrayList<HeroRankBean> suit) {
        this.suit = suit;
    }

    public ArrayList<HeroRankBean> getImproper() {
        return improper;
    }

    public void setImproper(ArrayList<HeroRankBean> improper) {
        this.improper = improper;
    }

}
