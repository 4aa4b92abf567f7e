/*
 * Wraps a list of EquipRankBean rows together with an item_use_count total and two max_ strings,
 * and serves the rows through the ListBean accessors getSize, getItem and getItemList. The total
 * is parsed from text when set, so it is held as a long in the form EquipRankBean.getUseRate takes
 * as its denominator.
 */
package com.evvenix.dota2.bean.rank;

import com.evvenix.bean.ListBean;

import java.util.ArrayList;
import java.util.List;

public class EquipRankListBean extends ListBean<EquipRankBean, EquipRankListBean> {
    private ArrayList<EquipRankBean> data;
    private long item_use_count;
    private String max_1;
    private String max_2;

    public ArrayList<EquipRankBean> getData() {
        return data;
    }

    public void setData(ArrayList<EquipRankBean> data) {
        this.data = data;
    }

    public long getItem_use_count() {
        return item_use_count;
    }

    /**
     * Long.valueOf throws on null or non-numeric text; the exception is swallowed and the earlier
     * value stays, which is 0 if no parse has succeeded.
     */
    public void setItem_use_count(String item_use_count) {
        try {
            this.item_use_count = Long.valueOf(item_use_count);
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
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    @Override
    public EquipRankBean getItem(int position) {
        // Returns null for a missing list or a position at or past the end; a negative position is
        // passed on to ArrayList.get.
        return data != null && position < data.size() ? data.get(position) : null;
    }

    @Override
    public List<EquipRankBean> getItemList() {
        // Hands back the stored list itself, so changes made through it show in this bean.
        return data;
    }

    /**
     * Both merge hooks have empty bodies, so calling them leaves data unchanged.
     */
    @Override
    public void addNewData(EquipRankListBean bean) {
    }

    @Override
    public void addOldData(EquipRankListBean bean) {
    }
}
