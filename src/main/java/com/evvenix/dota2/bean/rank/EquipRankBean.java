/*
 * Holds one item's ranking row: id, name, image path and match statistics, with the statistics
 * stored as strings. getUseRate is the only computed member; it turns the row's use_count into a
 * percentage of a total the caller supplies, formatted with the caller's DecimalFormat.
 */
package com.evvenix.dota2.bean.rank;

import com.evvenix.bean.BaseBean;

import java.text.DecimalFormat;

public class EquipRankBean extends BaseBean {
    // 物品ID
    private int item_id;
    // 物品名字
    private String name_cn;
    // 图片URL
    private String pic_url;
    // 获胜局数
    private String victories;
    // 使用局数
    private String use_count;
    // KDA
    private String kda;
    // 击杀
    private String kills;
    // 每分钟经济
    private String econ_min;
    // 每分钟伤害
    private String harm_min;

    /**
     * item_id is an int, so a row never given an id reads 0.
     */
    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public String getName_cn() {
        return name_cn;
    }

    public void setName_cn(String name_cn) {
        this.name_cn = name_cn;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getVictories() {
        return victories;
    }

    public void setVictories(String victories) {
        this.victories = victories;
    }

    public String getUse_count() {
        return use_count;
    }

    public void setUse_count(String use_count) {
        this.use_count = use_count;
    }

    public String getKda() {
        return kda;
    }

    public void setKda(String kda) {
        this.kda = kda;
    }

    public String getKills() {
        return kills;
    }

    public void setKills(String kills) {
        this.kills = kills;
    }

    public String getEcon_min() {
        return econ_min;
    }

    public void setEcon_min(String econ_min) {
        this.econ_min = econ_min;
    }

    public String getHarm_min() {
        return harm_min;
    }

    public void setHarm_min(String harm_min) {
        this.harm_min = harm_min;
    }

    /**
     * Computes use_count × 100 × count ÷ item_use_count in float arithmetic and appends a percent
     * sign. Example: use_count "50", count 1 and item_use_count 200 give 50 × 100 × 1 / 200 =
     * 25.0, which a "0.00" pattern prints as "25.00%".
     */
    public String getUseRate(long item_use_count, DecimalFormat df, int count) {
        String result = "";
        // Float division by zero gives Infinity instead of throwing, so this check is what keeps a
        // zero or negative total from yielding an infinite or negative percentage; such totals
        // return the empty string.
        if (item_use_count > 0) {
            try {
                // Float.valueOf throws on a null or non-numeric use_count, as does a null df; the
                // catch swallows both and the empty string is returned.
                result = df.format(Float.valueOf(use_count) * 100 * count / item_use_count) + "%";
            } catch (Exception e) {
            }
        }
        return result;
    }

}
