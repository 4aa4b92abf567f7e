/*
 * Holds the rows of the hero attack type table. Each row maps an integer id to the text of its
 * attack type, so a hero's attack type id can be turned into a label.
 */
package com.evvenix.dota2.bean;

import java.util.ArrayList;

public class HeroAttackTypeListBean {

    /**
     * Null until the parser fills it.
     */
    private ArrayList<HeroAttackTypeBean> data;

    public ArrayList<HeroAttackTypeListBean.HeroAttackTypeBean> getData() {
        return data;
    }

    public void setData(ArrayList<HeroAttackTypeListBean.HeroAttackTypeBean> data) {
        this.data = data;
    }

    public static class HeroAttackTypeBean {
        /**
         * The key that hero rows refer to.
         */
        private int id;
        private String attack_type;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAttack_type() {
            return attack_type;
        }

        public void setAttack_type(String attack_type) {
            this.attack_type = attack_type;
        }
    }
}
