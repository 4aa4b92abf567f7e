/*
 * Holds the reply of topic.labels: the BaseBean code and a list of id and name pairs, one per
 * label. data stays null when the reply carries no list, so it must be checked before iterating.
 */
package com.evvenix.module.sns.topic.bean;

import com.evvenix.bean.BaseBean;

import java.util.ArrayList;

/**
 * The labels of an alias (topic.labels), e.g. the news tabs: id "0" is all topics.
 */
public class TopicLabelListBean extends BaseBean {
    private ArrayList<TopicLabelBean> data;

    public ArrayList<TopicLabelBean> getData() {
        return data;
    }

    public void setData(ArrayList<TopicLabelBean> data) {
        this.data = data;
    }

    public static class TopicLabelBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
