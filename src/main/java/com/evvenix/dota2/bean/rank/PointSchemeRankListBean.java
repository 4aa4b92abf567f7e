/*
 * Wraps a list of PointSchemeRankBean rows with a name and picture path for the whole list, and
 * serves the rows through the ListBean accessors. No total is kept here, unlike the item and hero
 * list beans.
 */
package com.evvenix.dota2.bean.rank;

import com.evvenix.bean.ListBean;

import java.util.ArrayList;
import java.util.List;

public class PointSchemeRankListBean extends ListBean<PointSchemeRankBean, PointSchemeRankListBean> {
    private String name_cn;
    private String pic_url;
    private ArrayList<PointSchemeRankBean> data;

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

    public ArrayList<PointSchemeRankBean> getData() {
        return data;
    }

    public void setData(ArrayList<PointSchemeRankBean> data) {
        this.data = data;
    }

    @Override
    public int getSize() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    @Override
    public PointSchemeRankBean getItem(int position) {
        // Returns null for a missing list or a position at or past the end; a negative position
        // goes on to ArrayList.get.
        return data != null && position < data.size() ? data.get(position) : null;
    }

    @Override
    public List<PointSchemeRankBean> getItemList() {
        // Hands back the stored list itself, so edits through it change this bean.
        return data;
    }

    /**
     * Both merge hooks have empty bodies, so calling them leaves data unchanged.
     */
    @Override
    public void addNewData(PointSchemeRankListBean bean) {

    }

    @Override
    public void addOldData(PointSchemeRankListBean bean) {

    }
}
