/*
 * Holds a list of HeroSkillsBean records, each with two int ids and eleven string fields exposed
 * only through plain getters and setters. Unlike HeroPlayBean, these records implement neither
 * Parcelable nor Serializable. They therefore can't be placed in an Intent or Bundle as they stand
 * and have to be passed between screens some other way.
 */
package com.evvenix.dota2.bean;

import java.util.ArrayList;

public class HeroSkillsListBean {

    /**
     * Returned and replaced by reference, and null until setData runs. Callers must treat a null
     * list and an empty list as two different states.
     */
    private ArrayList<HeroSkillsBean> data;

    public ArrayList<HeroSkillsBean> getData() {
        return data;
    }

    public void setData(ArrayList<HeroSkillsBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so skill records can be created and held without an enclosing
     * HeroSkillsListBean. Fields stay at 0 or null until their setters are called.
     */
    public static class HeroSkillsBean {
        private int id;
        private int hero_id;
        private String skill_name;
        private String en_name;
        private String icon_ossdata;
        private String short_key;
        private String desc_richdata;
        /**
         * magic_use and cold_time are stored as strings, not numbers. Any arithmetic, comparison
         * or sorting on them needs parsing by the caller, which must also cope with null or
         * non-numeric text.
         */
        private String magic_use;
        private String cold_time;
        private String info_richdata;
        private String detail_richdata;
        /**
         * The two video fields are independent strings; nothing here ties them together, so either
         * may be null while the other is set.
         */
        private String video_ossdata;
        private String video_pic_ossdata;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getHero_id() {
            return hero_id;
        }

        public void setHero_id(int hero_id) {
            this.hero_id = hero_id;
        }

        public String getSkill_name() {
            return skill_name;
        }

        public void setSkill_name(String skill_name) {
            this.skill_name = skill_name;
        }

        public String getEn_name() {
            return en_name;
        }

        public void setEn_name(String en_name) {
            this.en_name = en_name;
        }

        public String getIcon_ossdata() {
            return icon_ossdata;
        }

        public void setIcon_ossdata(String icon_ossdata) {
            this.icon_ossdata = icon_ossdata;
        }

        public String getShort_key() {
            return short_key;
        }

        public void setShort_key(String short_key) {
            this.short_key = short_key;
        }

        public String getDesc_richdata() {
            return desc_richdata;
        }

        public void setDesc_richdata(String desc_richdata) {
            this.desc_richdata = desc_richdata;
        }

        public String getMagic_use() {
            return magic_use;
        }

        public void setMagic_use(String magic_use) {
            this.magic_use = magic_use;
        }

        public String getCold_time() {
            return cold_time;
        }

        public void setCold_time(String cold_time) {
            this.cold_time = cold_time;
        }

        public String getInfo_richdata() {
            return info_richdata;
        }

        public void setInfo_richdata(String info_richdata) {
            this.info_richdata = info_richdata;
        }

        public String getDetail_richdata() {
            return detail_richdata;
        }

        public void setDetail_richdata(String detail_richdata) {
            this.detail_richdata = detail_richdata;
        }

        public String getVideo_ossdata() {
            return video_ossdata;
        }

        public void setVideo_ossdata(String video_ossdata) {
            this.video_ossdata = video_ossdata;
        }

        public String getVideo_pic_ossdata() {
            return video_pic_ossdata;
        }

        public void setVideo_pic_ossdata(String video_pic_ossdata) {
            this.video_pic_ossdata = video_pic_ossdata;
        }
    }
}
