/*
 * Wraps a list of HeroRankBean rows with a use_all_count total and two max_ strings, and serves
 * the rows through the ListBean accessors. The total is parsed from text on set, giving a long
 * that fits HeroRankBean.getUseRate's total parameter.
 */
package com.evvenix.dota2.bean.rank;

import com.evvenix.bean.ListBean;

import java.util.ArrayList;
import java.util.List;

public class HeroRankListBean extends ListBean<HeroRankBean, HeroRankListBean> {
    private ArrayList<HeroRankBean> data;
    private long use_all_count;
    private String max_1;
    private String max_2;

    public ArrayList<HeroRankBean> getData() {
        return data;
    }

    public void setData(ArrayList<HeroRankBean> data) {
        this.data = data;
    }

    public long getUse_all_count() {
        return use_all_count;
    }

    /**
     * Null or non-numeric text makes Long.valueOf throw; it is swallowed and the total keeps its
     * earlier value, 0 if never parsed.
     */
    public void setUse_all_count(String use_all_count) {
        try {
            this.use_all_count = Long.valueOf(use_all_count);
        } catch (Exception e) {
        }
    }

    public String getMax_1() {
        return max_1;
    }

    public void setMax_1(String max_1) {
        this.max_1 = max_1;
    }

    public String getMax_2() {
        return max_2;
    }

    public void setMax_2(String max_2) {
        this.max_2 = max_2;
    }

    @Override
    public int getSize() {
        // A null list reports size 0.
        return data == null ? 0 : data.size();
    }

    @Override
    public HeroRankBean getItem(int position) {
        // Null for a missing list or a position at or past the end; a negative position reaches
        // ArrayList.get.
        return data != null && position < data.size() ? data.get(position) : null;
    }

    @Override
    public List<HeroRankBean> getItemList() {
        // Returns the stored list itself, not a copy.
        return data;
    }

    /**
     * Both merge hooks have empty bodies, so they leave data as it is.
     */
    @Override
    public void addNewData(HeroRankListBean bean) {

    }

    @Override
    public void addOldData(HeroRankListBean bean) {

    }
}
