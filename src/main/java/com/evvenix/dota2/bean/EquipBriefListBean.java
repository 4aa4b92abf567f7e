/*
 * Holds a list of item records in one wrapper object: the outer class keeps a single ArrayList in
 * data, and the nested static EquipBriefBean carries an id, two name strings, an icon string, a
 * shop type id, three attribute ids and ten locate ids. All state is plain private fields read and
 * written through matching getters and setters, with no checks, defaults or derived values. The
 * snake_case spellings are repeated verbatim in field and accessor names, so any code matching on
 * those names must change with them.
 */
package com.evvenix.dota2.bean;

import java.util.ArrayList;

/**
 * The suppression only silences unused-member warnings at build time and has no effect at run
 * time.
 */
@SuppressWarnings("unused")
public class EquipBriefListBean {
    /**
     * Stays null until setData is called, so callers must check for null before iterating; an
     * empty list and an unset list are different states here.
     */
    private ArrayList<EquipBriefBean> data;

    /**
     * Returns the stored list itself, not a copy: after setData(list) and then list.add(item),
     * getData().size() is one larger, and any change made through the returned list is seen by
     * every holder of it.
     */
    public ArrayList<EquipBriefBean> getData() {
        return data;
    }

    /**
     * Stores the given reference as is, null included, and replaces any earlier list without
     * touching that list's contents.
     */
    public void setData(ArrayList<EquipBriefBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created with new EquipBriefListBean.EquipBriefBean() without an
     * outer instance; with no constructor of its own, every field starts at its Java default.
     */
    public static class EquipBriefBean {
        private int id;
        private String equip_name;
        private String en_name;
        private String icon_ossdata;
        /**
         * The int id fields are 0 when never set, so a record with a slot left unset reads 0 just
         * like one set to 0, and this class cannot tell the two apart.
         */
        private int shop_type_id;
        /**
         * The three attribute ids sit in separate numbered fields rather than an array, so code
         * that wants all of them must call each of the three getters.
         */
        private int equip_attr_id;
        private int equip_attr_id2;
        private int equip_attr_id3;
        /**
         * Ten locate slots, equip_locate_id through equip_locate_id10, are likewise separate ints;
         * adding an eleventh means a new field and accessor pair, and any loop over them has to
         * list each getter by hand.
         */
        private int equip_locate_id;
        private int equip_locate_id2;
        private int equip_locate_id3;
        private int equip_locate_id4;
        private int equip_locate_id5;
        private int equip_locate_id6;
        private int equip_locate_id7;
        private int equip_locate_id8;
        private int equip_locate_id9;
        private int equip_locate_id10;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getEquip_name() {
            return equip_name;
        }

        public void setEquip_name(String equip_name) {
            this.equip_name = equip_name;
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

        public int getShop_type_id() {
            return shop_type_id;
        }

        public void setShop_type_id(int shop_type_id) {
            this.shop_type_id = shop_type_id;
        }

        public int getEquip_attr_id() {
            return equip_attr_id;
        }

        public void setEquip_attr_id(int equip_attr_id) {
            this.equip_attr_id = equip_attr_id;
        }

        public int getEquip_attr_id2() {
            return equip_attr_id2;
        }

        public void setEquip_attr_id2(int equip_attr_id2) {
            this.equip_attr_id2 = equip_attr_id2;
        }

        public int getEquip_attr_id3() {
            return equip_attr_id3;
        }

        public void setEquip_attr_id3(int equip_attr_id3) {
            this.equip_attr_id3 = equip_attr_id3;
        }

        public int getEquip_locate_id() {
            return equip_locate_id;
        }

        public void setEquip_locate_id(int equip_locate_id) {
            this.equip_locate_id = equip_locate_id;
        }

        public int getEquip_locate_id2() {
            return equip_locate_id2;
        }

        public void setEquip_locate_id2(int equip_locate_id2) {
            this.equip_locate_id2 = equip_locate_id2;
        }

        public int getEquip_locate_id3() {
            return equip_locate_id3;
        }

        public void setEquip_locate_id3(int equip_locate_id3) {
            this.equip_locate_id3 = equip_locate_id3;
        }

        public int getEquip_locate_id4() {
            return equip_locate_id4;
        }

        public void setEquip_locate_id4(int equip_locate_id4) {
            this.equip_locate_id4 = equip_locate_id4;
        }

        public int getEquip_locate_id5() {
            return equip_locate_id5;
        }

        public void setEquip_locate_id5(int equip_locate_id5) {
            this.equip_locate_id5 = equip_locate_id5;
        }

        public int getEquip_locate_id6() {
            return equip_locate_id6;
        }

        public void setEquip_locate_id6(int equip_locate_id6) {
            this.equip_locate_id6 = equip_locate_id6;
        }

        public int getEquip_locate_id7() {
            return equip_locate_id7;
        }

        public void setEquip_locate_id7(int equip_locate_id7) {
            this.equip_locate_id7 = equip_locate_id7;
        }

        public int getEquip_locate_id8() {
            return equip_locate_id8;
        }

        public void setEquip_locate_id8(int equip_locate_id8) {
            this.equip_locate_id8 = equip_locate_id8;
        }

        public int getEquip_locate_id9() {
            return equip_locate_id9;
        }

        public void setEquip_locate_id9(int equip_locate_id9) {
            this.equip_locate_id9 = equip_locate_id9;
        }

        public int getEquip_locate_id10() {
            return equip_locate_id10;
        }

        public void setEquip_locate_id10(int equip_locate_id10) {
            this.equip_locate_id10 = equip_locate_id10;
        }
    }
}
