/*
 * Wraps five pv_ values three levels deep: data holds a PowerStatusBaseBean, whose power_stats
 * holds a PowerStatusMasterBean with the values as Strings. Either of the first two levels can be
 * null, so getData().getPower_stats().getPv_all() needs a check at each step.
 */
package com.evvenix.dota2.bean.player;

import com.evvenix.bean.BaseBean;

/**
 * 选手的五维数据
 */

public class PowerStatusBean extends BaseBean {

    private PowerStatusBaseBean data;

    public PowerStatusBaseBean getData() {
        return data;
    }

    public void setData(PowerStatusBaseBean data) {
        this.data = data;
    }

    /**
     * Exists only to add the power_stats level between data and the values.
     */
    public static class PowerStatusBaseBean {

        private PowerStatusMasterBean power_stats;

        public PowerStatusMasterBean getPower_stats() {
            return power_stats;
        }

        public void setPower_stats(PowerStatusMasterBean power_stats) {
            this.power_stats = power_stats;
        }
    }

    /**
     * Static, so it can be built on its own and set into a PowerStatusBaseBean.
     */
    public static class PowerStatusMasterBean {

        /**
         * pv_all is stored on its own and is not worked out from the other four fields here.
         */
        private String pv_all;
        private String pv_assists;
        private String pv_fight_rate;
        private String pv_gold;
        private String pv_tower_damage;

        public String getPv_all() {
            return pv_all;
        }

        public void setPv_all(String pv_all) {
            this.pv_all = pv_all;
        }

        public String getPv_assists() {
            return pv_assists;
        }

        public void setPv_assists(String pv_assists) {
            this.pv_assists = pv_assists;
        }

        public String getPv_fight_rate() {
            return pv_fight_rate;
        }

        public void setPv_fight_rate(String pv_fight_rate) {
            this.pv_fight_rate = pv_fight_rate;
        }

        public String getPv_gold() {
            return pv_gold;
        }

        public void setPv_gold(String pv_gold) {
            this.pv_gold = pv_gold;
        }

        public String getPv_tower_damage() {
            return pv_tower_damage;
        }

        public void setPv_tower_damage(String pv_tower_damage) {
            this.pv_tower_damage = pv_tower_damage;
        }
    }
}
