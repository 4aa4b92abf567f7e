/*
 * Wraps a list of records, each an int id with an equip_attr_type string; data is null until
 * setData, and getData returns that same list without copying.
 */
package com.evvenix.dota2.bean;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class EuipAttrListBean {
    private ArrayList<EuipAttrBean> data;

    public ArrayList<EuipAttrBean> getData() {
        return data;
    }

    public void setData(ArrayList<EuipAttrBean> data) {
        this.data = data;
    }

    public static class EuipAttrBean {
        private int id;
        /**
         * Nothing ties this string to its id, and no uniqueness is checked, so two records may
         * carry the same id or the same type.
         */
        private String equip_attr_type;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getEquip_attr_type() {
            return equip_attr_type;
        }

        public void setEquip_attr_type(String equip_attr_type) {
            this.equip_attr_type = equip_attr_type;
        }
    }
}
