/*
 * Wraps a list of records, each pairing an int id with an equip_locate_type string, with data null
 * until setData stores a list reference that getData then returns uncopied.
 */
package com.evvenix.dota2.bean;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class EquipLocateListBean {

    private ArrayList<EquipLocateBean> data;

    public ArrayList<EquipLocateListBean.EquipLocateBean> getData() {
        return data;
    }

    public void setData(ArrayList<EquipLocateListBean.EquipLocateBean> data) {
        this.data = data;
    }

    public static class EquipLocateBean {
        private int id;
        /**
         * Null for any record whose setter was never called, and nothing here checks it.
         */
        private String equip_locate_type;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getEquip_locate_type() {
            return equip_locate_type;
        }

        public void setEquip_locate_type(String equip_locate_type) {
            this.equip_locate_type = equip_locate_type;
        }
    }
}
