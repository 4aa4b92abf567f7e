/*
 * Holds the rows of the equipment compound table as a list. Each row pairs two integer ids, and
 * callers look up one id by the other.
 */
package com.evvenix.dota2.bean;

import java.util.ArrayList;

/**
 * Rows of guide/tblequipcompound: equip_compound_id is built from equip_id.
 */
public class EquipCompoundListBean {
    /**
     * Null until the parser fills it.
     */
    private ArrayList<EquipCompoundBean> data;

    public ArrayList<EquipCompoundBean> getData() {
        return data;
    }

    public void setData(ArrayList<EquipCompoundBean> data) {
        this.data = data;
    }

    public static class EquipCompoundBean {
        /**
         * Derived from equip_id, as the comment on the class states.
         */
        private int equip_compound_id;
        private int equip_id;

        public int getEquip_compound_id() {
            return equip_compound_id;
        }

        public void setEquip_compound_id(int equip_compound_id) {
            this.equip_compound_id = equip_compound_id;
        }

        public int getEquip_id() {
            return equip_id;
        }

        public void setEquip_id(int equip_id) {
            this.equip_id = equip_id;
        }
    }
}
