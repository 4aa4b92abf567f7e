/*
 * Holds a list of detailed item records: the outer class wraps one ArrayList in data, and the
 * nested static EquipDetailBean repeats the id, name, icon, shop type, three attribute ids and ten
 * locate ids kept by EquipBriefBean, without en_name, and adds gold, introduce and desc_richdata
 * strings. The two record classes share no supertype, so a field added to one is not seen by the
 * other, and values must be copied field by field. Every member is a plain private field with a
 * getter and setter that pass values through unchanged.
 */
package com.evvenix.dota2.bean;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class EquipDetailListBean {

    /**
     * Null until setData runs; the nested type is written with its outer class name here, which
     * names the same class as the short form EquipDetailBean.
     */
    private ArrayList<EquipDetailListBean.EquipDetailBean> data;

    /**
     * Hands back the stored list reference, so edits made through it change the list this object
     * holds.
     */
    public ArrayList<EquipDetailListBean.EquipDetailBean> getData() {
        return data;
    }

    /**
     * Accepts null and swaps in the new reference without clearing the old list, so anyone still
     * holding the old list keeps it intact.
     */
    public void setData(ArrayList<EquipDetailListBean.EquipDetailBean> data) {
        this.data = data;
    }

    /**
     * Has only the implicit no-argument constructor, so a new record has id 0, every id slot 0 and
     * every string null until its setters run.
     */
    public static class EquipDetailBean {

        private int id;
        private String equip_name;
        private String icon_ossdata;
        private int shop_type_id;
        /**
         * Attribute and locate ids are separate numbered ints, three and ten of them, read one
         * getter at a time.
         */
        private int equip_attr_id;
        private int equip_attr_id2;
        private int equip_attr_id3;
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
        /**
         * Held as a String rather than a number, so any arithmetic on it needs a parse first, and
         * Integer.parseInt throws NumberFormatException on null or on text such as a value with a
         * suffix.
         */
        private String gold;
        private String introduce;
        /**
         * Stored verbatim; nothing in this class parses, escapes or length-checks it.
         */
        private String desc_richdata;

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

        public String getGold() {
            return gold;
        }

        /**
         * Stores any string unchecked, so an empty string, null and text that is not a number all
         * pass straight through to getGold.
         */
        public void setGold(String gold) {
            this.gold = gold;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getDesc_richdata() {
            return desc_richdata;
        }

        public void setDesc_richdata(String desc_richdata) {
            this.desc_richdata = desc_richdata;
        }
    }
}
