/*
 * One page of feed rows for the ListBean paging of its base class: getSize and getItem read data
 * with null and end checks, and addNewData and addOldData merge another page into this one's list
 * in place.
 */
package com.evvenix.module.sns.topic.bean;

import com.evvenix.bean.ListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of topics. data is never null on a fresh instance and may be changed in place.
 */
public class TopicListBean extends ListBean<TopicBean, TopicListBean> {
    private List<TopicBean> data = new ArrayList<TopicBean>();

    public List<TopicBean> getData() {
        return data;
    }

    public void setData(List<TopicBean> data) {
        this.data = data;
    }

    @Override
    public int getSize() {
        return data == null ? 0 : data.size();
    }

    @Override
    public TopicBean getItem(int position) {
        // Returns null for a position at or past the end, e.g. position 5 of 5 rows; only the
        // upper bound is checked.
        return data != null && position < data.size() ? data.get(position) : null;
    }

    @Override
    public List<TopicBean> getItemList() {
        return data;
    }

    /** Puts a newer page's rows in front. */
    @Override
    public void addNewData(TopicListBean bean) {
        // With rows [c, d] here and [a, b] in bean, the list becomes [a, b, c, d]; it is changed
        // in place, so every holder of getData sees the new rows.
        data.addAll(0, bean.getData());
    }

    /** Appends an older page's rows. */
    @Override
    public void addOldData(TopicListBean bean) {
        data.addAll(bean.getData());
    }
}
