/*
 * Holds per-hero statistics as fourteen string fields plus a nested HeroInfoBean, with plain
 * accessors and no computation. Values such as gold_per_min or kda arrive and leave as text, so
 * any arithmetic or sorting must parse them first and handle null. MatchBriefBean reuses the
 * nested HeroInfoBean, so a change to it affects both types.
 */
package com.evvenix.dota2.bean.player;

public class HeroUseBean {

    private String count;
    private String k;
    private String d;
    private String a;
    private String denies;
    private String gold_per_min;
    private String hero_damage;
    private String hero_healing;
    /**
     * hero_id is stored here and again inside hero_info. Nothing keeps the two in step, so setting
     * one does not update the other.
     */
    private String hero_id;
    /**
     * kda is its own field and is not computed from k, d and a, so it keeps whatever value was set
     * even if those fields change.
     */
    private String kda;
    private String last_hits;
    private String tower_damage;
    /**
     * win is a string like the other fields, so reading it as a flag or a count is up to the
     * caller.
     */
    private String win;
    private String xp_per_min;

    private HeroInfoBean hero_info;

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

    public String getDenies() {
        return denies;
    }

    public void setDenies(String denies) {
        this.denies = denies;
    }

    public String getGold_per_min() {
        return gold_per_min;
    }

    public void setGold_per_min(String gold_per_min) {
        this.gold_per_min = gold_per_min;
    }

    public String getHero_damage() {
        return hero_damage;
    }

    public void setHero_damage(String hero_damage) {
        this.hero_damage = hero_damage;
    }

    public String getHero_healing() {
        return hero_healing;
    }

    public void setHero_healing(String hero_healing) {
        this.hero_healing = hero_healing;
    }

    public String getHero_id() {
        return hero_id;
    }

    public void setHero_id(String hero_id) {
        this.hero_id = hero_id;
    }

    public HeroInfoBean getHero_info() {
        return hero_info;
    }

    public void setHero_info(HeroInfoBean hero_info) {
        this.hero_info = hero_info;
    }

    public String getK() {
        return k;
    }

    public void setK(String k) {
        this.k = k;
    }

    public String getKda() {
        return kda;
    }

    public void setKda(String kda) {
        this.kda = kda;
    }

    public String getLast_hits() {
        return last_hits;
    }

    public void setLast_hits(String last_hits) {
        this.last_hits = last_hits;
    }

    public String getTower_damage() {
        return tower_damage;
    }

    public void setTower_damage(String tower_damage) {
        this.tower_damage = tower_damage;
    }

    public String getWin() {
        return win;
    }

    public void setWin(String win) {
        this.win = win;
    }

    public String getXp_per_min() {
        return xp_per_min;
    }

    public void setXp_per_min(String xp_per_min) {
        this.xp_per_min = xp_per_min;
    }

    /**
     * Static nested, so MatchBriefBean can use it as HeroUseBean.HeroInfoBean without a
     * HeroUseBean instance. All three of its fields are strings, hero_id included.
     */
    public static class HeroInfoBean {
        private String hero_id;
        private String hero_name;
        private String img_name;

        public String getHero_id() {
            return hero_id;
        }

        public void setHero_id(String hero_id) {
            this.hero_id = hero_id;
        }

        public String getHero_name() {
            return hero_name;
        }

        public void setHero_name(String hero_name) {
            this.hero_name = hero_name;
        }

        public String getImg_name() {
            return img_name;
        }

        public void setImg_name(String img_name) {
            this.img_name = img_name;
        }
    }
}
