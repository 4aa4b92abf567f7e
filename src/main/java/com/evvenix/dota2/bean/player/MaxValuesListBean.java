/*
 * Mirrors MatchListBean for MaxValuesBean entries, answering size and item lookups from
 * max_values.
 */
package com.evvenix.dota2.bean.player;

import com.evvenix.bean.ListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 最辉煌的荣耀 的list
 */

public class MaxValuesListBean extends ListBean<MaxValuesBean, MaxValuesListBean> {

    private ArrayList<MaxValuesBean> max_values;

    public ArrayList<MaxValuesBean> getMax_values() {
        return max_values;
    }

    public void setMax_values(ArrayList<MaxValuesBean> max_values) {
        this.max_values = max_values;
    }


    @Override
    public void addNewData(MaxValuesListBean newData) {

    }

    @Override
    public void addOldData(MaxValuesListBean moreData) {

    }

    @Override
    public int getSize() {
        // A null max_values reads as size 0.
        return max_values != null ? max_values.size() : 0;
    }

    @Override
    public MaxValuesBean getItem(int position) {
        // With two entries, position 1 returns the second and position 2 returns null; a negative
        // position is not caught.
        return max_values != null && position < max_values.size() ? max_values.get(position) : null;
    }

    @Override
    public List<MaxValuesBean> getItemList() {
        // Returns the stored list itself, which may be null even though getSize reports 0.
        return max_values;
    }
}
