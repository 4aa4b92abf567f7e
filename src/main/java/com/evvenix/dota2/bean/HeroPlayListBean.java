/*
 * Holds a list of HeroPlayBean records and lets one record travel between Android components as a
 * Parcel. Each record is a flat set of ints and strings with plain getters and setters. The outer
 * HeroPlayListBean only holds the list and is not itself Parcelable. A record is flattened by
 * writeToParcel and rebuilt by CREATOR.createFromParcel. Both must visit the sixteen fields in the
 * same order and with the same int or string call, because a Parcel carries no field names and one
 * mismatch shifts every later value.
 */
package com.evvenix.dota2.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class HeroPlayListBean {

    /**
     * The list is handed out and replaced by reference. It stays null until setData is called, so
     * callers must check for null before iterating, and a caller that changes the returned list
     * changes this bean's contents.
     */
    private ArrayList<HeroPlayBean> data;

    public ArrayList<HeroPlayBean> getData() {
        return data;
    }

    public void setData(ArrayList<HeroPlayBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so a record exists without any HeroPlayListBean and CREATOR can build it with
     * the no-argument constructor. Int fields default to 0 and String fields to null until a
     * setter runs or a Parcel is read.
     */
    public static class HeroPlayBean implements Parcelable {
        private int id;
        private int hero_id;
        private String play_name;
        private int play_type;
        private String desc_richdata;
        private String skill_points;
        /**
         * Each of the four equipment groups pairs an int id with a String description, and the two
         * are written and read as adjacent values. Adding, removing or reordering a group means
         * changing writeToParcel and createFromParcel together.
         */
        private int equip_base_group_id;
        private String equip_base_group_desc;
        private int equip_early_group_id;
        private String equip_early_group_desc;
        private int equip_kernel_group_id;
        private String equip_kernel_group_desc;
        private int equip_later_group_id;
        private String equip_later_group_desc;
        private int point_scheme_id;
        private String point_scheme_desc;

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

        public String getPlay_name() {
            return play_name;
        }

        public void setPlay_name(String play_name) {
            this.play_name = play_name;
        }

        public int getPlay_type() {
            return play_type;
        }

        public void setPlay_type(int play_type) {
            this.play_type = play_type;
        }

        public String getDesc_richdata() {
            return desc_richdata;
        }

        public void setDesc_richdata(String desc_richdata) {
            this.desc_richdata = desc_richdata;
        }

        public String getSkill_points() {
            return skill_points;
        }

        public void setSkill_points(String skill_points) {
            this.skill_points = skill_points;
        }

        public int getEquip_base_group_id() {
            return equip_base_group_id;
        }

        public void setEquip_base_group_id(int equip_base_group_id) {
            this.equip_base_group_id = equip_base_group_id;
        }

        public String getEquip_base_group_desc() {
            return equip_base_group_desc;
        }

        public void setEquip_base_group_desc(String equip_base_group_desc) {
            this.equip_base_group_desc = equip_base_group_desc;
        }

        public int getEquip_early_group_id() {
            return equip_early_group_id;
        }

        public void setEquip_early_group_id(int equip_early_group_id) {
            this.equip_early_group_id = equip_early_group_id;
        }

        public String getEquip_early_group_desc() {
            return equip_early_group_desc;
        }

        public void setEquip_early_group_desc(String equip_early_group_desc) {
            this.equip_early_group_desc = equip_early_group_desc;
        }

        public int getEquip_kernel_group_id() {
            return equip_kernel_group_id;
        }

        public void setEquip_kernel_group_id(int equip_kernel_group_id) {
            this.equip_kernel_group_id = equip_kernel_group_id;
        }

        public String getEquip_kernel_group_desc() {
            return equip_kernel_group_desc;
        }

        public void setEquip_kernel_group_desc(String equip_kernel_group_desc) {
            this.equip_kernel_group_desc = equip_kernel_group_desc;
        }

        public int getEquip_later_group_id() {
            return equip_later_group_id;
        }

        public void setEquip_later_group_id(int equip_later_group_id) {
            this.equip_later_group_id = equip_later_group_id;
        }

        public String getEquip_later_group_desc() {
            return equip_later_group_desc;
        }

        public void setEquip_later_group_desc(String equip_later_group_desc) {
            this.equip_later_group_desc = equip_later_group_desc;
        }

        public int getPoint_scheme_id() {
            return point_scheme_id;
        }

        public void setPoint_scheme_id(int point_scheme_id) {
            this.point_scheme_id = point_scheme_id;
        }

        public String getPoint_scheme_desc() {
            return point_scheme_desc;
        }

        public void setPoint_scheme_desc(String point_scheme_desc) {
            this.point_scheme_desc = point_scheme_desc;
        }

        /**
         * Returns 0 because no field is a file descriptor, so the Parcel needs no special content
         * flags.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes ints with writeInt and strings with writeString, in declaration order. The flags
         * argument is ignored because no field is itself Parcelable. Null strings are allowed:
         * writeString records them and readString gives back null. Example: a bean with id 5,
         * hero_id 12 and a null play_name writes 5, 12, then a null string, and the reader
         * restores exactly those three values before it reads play_type.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeInt(this.hero_id);
            dest.writeString(this.play_name);
            dest.writeInt(this.play_type);
            dest.writeString(this.desc_richdata);
            dest.writeString(this.skill_points);
            dest.writeInt(this.equip_base_group_id);
            dest.writeString(this.equip_base_group_desc);
            dest.writeInt(this.equip_early_group_id);
            dest.writeString(this.equip_early_group_desc);
            dest.writeInt(this.equip_kernel_group_id);
            dest.writeString(this.equip_kernel_group_desc);
            dest.writeInt(this.equip_later_group_id);
            dest.writeString(this.equip_later_group_desc);
            dest.writeInt(this.point_scheme_id);
            dest.writeString(this.point_scheme_desc);
        }

        /**
         * The Android framework looks this Creator up by the exact name CREATOR when unparcelling.
         * Without it, reading a HeroPlayBean from a Parcel fails at runtime.
         */
        public static final Creator<HeroPlayBean> CREATOR =
                new Creator<HeroPlayBean>() {
                    // Builds an empty bean and assigns its fields directly rather than through
                    // setters. It reads in exactly the order writeToParcel wrote them; reading an
                    // int where a string was written would misalign every field that follows.
                    @Override
                    public HeroPlayBean createFromParcel(Parcel source) {
                        HeroPlayBean bean = new HeroPlayBean();
                        bean.id = source.readInt();
                        bean.hero_id = source.readInt();
                        bean.play_name = source.readString();
                        bean.play_type = source.readInt();
                        bean.desc_richdata = source.readString();
                        bean.skill_points = source.readString();
                        bean.equip_base_group_id = source.readInt();
                        bean.equip_base_group_desc = source.readString();
                        bean.equip_early_group_id = source.readInt();
                        bean.equip_early_group_desc = source.readString();
                        bean.equip_kernel_group_id = source.readInt();
                        bean.equip_kernel_group_desc = source.readString();
                        bean.equip_later_group_id = source.readInt();
                        bean.equip_later_group_desc = source.readString();
                        bean.point_scheme_id = source.readInt();
                        bean.point_scheme_desc = source.readString();
                        return bean;
                    }

                    // Returns an array of the requested length filled with nulls, which the
                    // framework uses when it reads a typed HeroPlayBean array from a Parcel.
                    @Override
                    public HeroPlayBean[] newArray(int size) {
                        return new HeroPlayBean[size];
                    }
                };
    }
}
