/*
 * Holds a list of hero records: the outer class wraps one ArrayList in data, and the nested static
 * HeroBriefBean carries an id, three name strings, an icon string, attack type and main attribute
 * ids, five locate ids and a source string. Fields are plain private values moved in and out
 * through matching getters and setters with no checks or derived values, and unset fields keep
 * Java defaults, 0 for ints and null for strings.
 */
package com.evvenix.dota2.bean;

import java.util.ArrayList;

/**
 * The suppression names are inspection hints only; javac skips names it does not know, and nothing
 * changes at run time.
 */
@SuppressWarnings({"CanBeFinal", "ALL"})
public class HeroBriefListBean {
    // Null until setData; getData then returns the very list passed in, so adding to that list
    // later also changes what this wrapper reports.
    private ArrayList<HeroBriefBean> data;

    public ArrayList<HeroBriefBean> getData() {
        return data;
    }

    public void setData(ArrayList<HeroBriefBean> data) {
        this.data = data;
    }

    // Static nested and built with the implicit no-argument constructor; HeroDetailBean repeats
    // all of its fields but does not extend it, so a brief record cannot be passed where a detail
    // record is expected.
    public static class HeroBriefBean {
        private int id;
        private String hero_name;
        private String nickname;
        private String enname;
        private String icon_ossdata;
        private int attack_type_id;
        private int main_attr_id;
        /**
         * Five locate slots as separate ints; an unset slot reads 0, the same as one explicitly
         * set to 0.
         */
        private int hero_locate_id;
        private int hero_locate_id2;
        private int hero_locate_id3;
        private int hero_locate_id4;
        private int hero_locate_id5;
        /**
         * Plain string with no format check, null until setSource runs.
         */
        private String source;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getHero_name() {
            return hero_name;
        }

        public void setHero_name(String hero_name) {
            this.hero_name = hero_name;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getEnname() {
            return enname;
        }

        public void setEnname(String enname) {
            this.enname = enname;
        }

        public String getIcon_ossdata() {
            return icon_ossdata;
        }

        public void setIcon_ossdata(String icon_ossdata) {
            this.icon_ossdata = icon_ossdata;
        }

        public int getAttack_type_id() {
            return attack_type_id;
        }

        public void setAttack_type_id(int attack_type_id) {
            this.attack_type_id = attack_type_id;
        }

        public int getMain_attr_id() {
            return main_attr_id;
        }

        public void setMain_attr_id(int main_attr_id) {
            this.main_attr_id = main_attr_id;
        }

        public int getHero_locate_id() {
            return hero_locate_id;
        }

        public void setHero_locate_id(int hero_locate_id) {
            this.hero_locate_id = hero_locate_id;
        }

        public int getHero_locate_id2() {
            return hero_locate_id2;
        }

        public void setHero_locate_id2(int hero_locate_id2) {
            this.hero_locate_id2 = hero_locate_id2;
        }

        public int getHero_locate_id3() {
            return hero_locate_id3;
        }

        public void setHero_locate_id3(int hero_locate_id3) {
            this.hero_locate_id3 = hero_locate_id3;
        }

        public int getHero_locate_id4() {
            return hero_locate_id4;
        }

        public void setHero_locate_id4(int hero_locate_id4) {
            this.hero_locate_id4 = hero_locate_id4;
        }

        public int getHero_locate_id5() {
            return hero_locate_id5;
        }

        public void setHero_locate_id5(int hero_locate_id5) {
            this.hero_locate_id5 = hero_locate_id5;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }
    }
}
