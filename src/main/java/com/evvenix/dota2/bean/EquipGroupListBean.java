/*
 * Wraps a list of records that each pair an equip_group_id with an equip_id under their own id,
 * all three plain ints behind getters and setters. The list field is null until setData is called,
 * and getData returns that same list reference rather than a copy.
 */
package com.evvenix.dota2.bean;

import java.util.ArrayList;

/**
 * Both suppression names are build-time inspection hints; javac ignores names it does not
 * recognise, and neither changes run-time behaviour.
 */
@SuppressWarnings({"CanBeFinal", "ALL"})
public class EquipGroupListBean {

    private ArrayList<EquipGroupBean> data;

    public ArrayList<EquipGroupListBean.EquipGroupBean> getData() {
        return data;
    }

    public void setData(ArrayList<EquipGroupBean> data) {
        this.data = data;
    }

    public static class EquipGroupBean {
        private int id;
        private int equip_group_id;
        private int equip_id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getEquip_group_id() {
            return equip_group_id;
        }

        public void setEquip_group_id(int equip_group_id) {
            this.equip_group_id = equip_group_id;
        }

        public int getEquip_id() {
            return equip_id;
        }

        public void setEquip_id(int equip_id) {
            this.equip_id = equip_id;
        }
    }
}
