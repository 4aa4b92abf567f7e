/*
 * Holds one ranked point scheme: its rank, use rate and wins as strings, plus an ordered list of
 * content entries. Each PointSchemeRankContentBean pairs a list of integers with a picture string,
 * and nothing in this file interprets the integers.
 */
package com.evvenix.dota2.bean.rank;

import com.evvenix.bean.BaseBean;

import java.util.ArrayList;

public class PointSchemeRankBean extends BaseBean {
    // 排名
    private String rank;
    // 使用率
    private String use_rate;
    // 获胜局数
    private String victories;
    // 天赋加点方案
    private ArrayList<PointSchemeRankContentBean> content;

    /**
     * rank stays text; this class does no ordering or numeric check on it.
     */
    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getUse_rate() {
        return use_rate;
    }

    public void setUse_rate(String use_rate) {
        this.use_rate = use_rate;
    }

    public String getVictories() {
        return victories;
    }

    public void setVictories(String victories) {
        this.victories = victories;
    }

    /**
     * Returns the stored list itself, or null when unset.
     */
    public ArrayList<PointSchemeRankContentBean> getContent() {
        return content;
    }

    public void setContent(ArrayList<PointSchemeRankContentBean> content) {
        this.content = content;
    }

    /**
     * Static nested, so entries can be built without a PointSchemeRankBean instance.
     */
    public static class PointSchemeRankContentBean {
        /**
         * add may be null when unset, and its Integer elements may themselves be null, so unboxing
         * them to int needs a check.
         */
        private ArrayList<Integer> add;
        private String pic;

        public ArrayList<Integer> getAdd() {
            return add;
        }

        public void setAdd(ArrayList<Integer> add) {
            this.add = add;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
