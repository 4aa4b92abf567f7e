/*
 * Holds a list of full hero records: the outer class wraps one ArrayList in data, and the nested
 * static HeroDetailBean holds the same identity fields as HeroBriefBean plus base and inc stat
 * values, a max_level and a desc_richdata string. The stats are floats, except base_field, which
 * is a String, and max_level, which is an int. Nothing is computed here; every getter returns its
 * field exactly as last set.
 */
package com.evvenix.dota2.bean;

import java.util.ArrayList;

public class HeroDetailListBean {
    /**
     * Null until setData runs, so callers iterating getData() must guard against that.
     */
    private ArrayList<HeroDetailBean> data;

    /**
     * Returns the stored reference itself, so clearing the returned list empties this wrapper's
     * data too.
     */
    public ArrayList<HeroDetailBean> getData() {
        return data;
    }

    /**
     * Keeps the reference given, null included, and neither copies nor checks the elements.
     */
    public void setData(ArrayList<HeroDetailBean> data) {
        this.data = data;
    }

    /**
     * Static nested with only the implicit constructor, so a fresh record has 0 for every int,
     * 0.0f for every float and null for every string; since it does not extend HeroBriefBean,
     * converting between the two means copying the thirteen shared fields one by one.
     */
    public static class HeroDetailBean {
        private int id;
        private String hero_name;
        private String nickname;
        private String enname;
        private String icon_ossdata;
        private int attack_type_id;
        private int main_attr_id;
        /**
         * Five locate slots as separate ints, matching HeroBriefBean; an unset slot reads 0.
         */
        private int hero_locate_id;
        private int hero_locate_id2;
        private int hero_locate_id3;
        private int hero_locate_id4;
        private int hero_locate_id5;
        private String source;

        /**
         * Base stats are floats, so an int argument such as setBase_blood(200) widens to 200.0f,
         * and getBase_blood then returns 200.0.
         */
        private float base_blood;
        private float base_magic;
        private float base_power;
        private float base_agility;
        private float base_intelligence;
        /**
         * Unlike the other base_ members this is a String, so it takes no part in float arithmetic
         * and is null until set.
         */
        private String base_field;
        private float base_attack;
        private float base_armor;
        private float base_move_speed;
        private float base_attack_speed;
        private float base_attack_range;
        /**
         * Each inc_ field mirrors a base_ float by name, ten pairs from blood to attack_range,
         * with base_field left unpaired; the class keeps them as independent values and never
         * combines one with the other.
         */
        private float inc_blood;
        private float inc_magic;
        private float inc_power;
        private float inc_agility;
        private float inc_intelligence;
        private float inc_attack;
        private float inc_armor;
        private float inc_move_speed;
        private float inc_attack_speed;
        private float inc_attack_range;
        /**
         * An int with no range check: 0 until set, and a negative value is stored as given.
         */
        private int max_level;
        /**
         * Stored verbatim, with no parsing or escaping.
         */
        private String desc_richdata;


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

        public float getBase_blood() {
            return base_blood;
        }

        /**
         * Stores any float, including NaN, infinities and negatives, since none of the setters
         * here validates its value.
         */
        public void setBase_blood(float base_blood) {
            this.base_blood = base_blood;
        }

        public float getBase_magic() {
            return base_magic;
        }

        public void setBase_magic(float base_magic) {
            this.base_magic = base_magic;
        }

        public float getBase_power() {
            return base_power;
        }

        public void setBase_power(float base_power) {
            this.base_power = base_power;
        }

        public float getBase_agility() {
            return base_agility;
        }

        public void setBase_agility(float base_agility) {
            this.base_agility = base_agility;
        }

        public float getBase_intelligence() {
            return base_intelligence;
        }

        public void setBase_intelligence(float base_intelligence) {
            this.base_intelligence = base_intelligence;
        }

        /**
         * Returns null for a record never given a value, so string operations on the result need a
         * null check.
         */
        public String getBase_field() {
            return base_field;
        }

        public void setBase_field(String base_field) {
            this.base_field = base_field;
        }

        public float getBase_attack() {
            return base_attack;
        }

        public void setBase_attack(float base_attack) {
            this.base_attack = base_attack;
        }

        public float getBase_armor() {
            return base_armor;
        }

        public void setBase_armor(float base_armor) {
            this.base_armor = base_armor;
        }

        public float getBase_move_speed() {
            return base_move_speed;
        }

        public void setBase_move_speed(float base_move_speed) {
            this.base_move_speed = base_move_speed;
        }

        public float getBase_attack_speed() {
            return base_attack_speed;
        }

        public void setBase_attack_speed(float base_attack_speed) {
            this.base_attack_speed = base_attack_speed;
        }

        public float getBase_attack_range() {
            return base_attack_range;
        }

        public void setBase_attack_range(float base_attack_range) {
            this.base_attack_range = base_attack_range;
        }

        public float getInc_blood() {
            return inc_blood;
        }

        public void setInc_blood(float inc_blood) {
            this.inc_blood = inc_blood;
        }

        public float getInc_magic() {
            return inc_magic;
        }

        public void setInc_magic(float inc_magic) {
            this.inc_magic = inc_magic;
        }

        public float getInc_power() {
            return inc_power;
        }

        public void setInc_power(float inc_power) {
            this.inc_power = inc_power;
        }

        public float getInc_agility() {
            return inc_agility;
        }

        public void setInc_agility(float inc_agility) {
            this.inc_agility = inc_agility;
        }

        public float getInc_intelligence() {
            return inc_intelligence;
        }

        public void setInc_intelligence(float inc_intelligence) {
            this.inc_intelligence = inc_intelligence;
        }

        public float getInc_attack() {
            return inc_attack;
        }

        public void setInc_attack(float inc_attack) {
            this.inc_attack = inc_attack;
        }

        public float getInc_armor() {
            return inc_armor;
        }

        public void setInc_armor(float inc_armor) {
            this.inc_armor = inc_armor;
        }

        public float getInc_move_speed() {
            return inc_move_speed;
        }

        public void setInc_move_speed(float inc_move_speed) {
            this.inc_move_speed = inc_move_speed;
        }

        public float getInc_attack_speed() {
            return inc_attack_speed;
        }

        public void setInc_attack_speed(float inc_attack_speed) {
            this.inc_attack_speed = inc_attack_speed;
        }

        public float getInc_attack_range() {
            return inc_attack_range;
        }

        public void setInc_attack_range(float inc_attack_range) {
            this.inc_attack_range = inc_attack_range;
        }

        /**
         * Returns the raw value; nothing in this class uses it to bound any other field.
         */
        public int getMax_level() {
            return max_level;
        }

        public void setMax_level(int max_level) {
            this.max_level = max_level;
        }

        public String getDesc_richdata() {
            return desc_richdata;
        }

        public void setDesc_richdata(String desc_richdata) {
            this.desc_richdata = desc_richdata;
        }
    }
}
