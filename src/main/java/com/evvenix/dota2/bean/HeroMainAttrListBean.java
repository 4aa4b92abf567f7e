/*
 * Wraps a list of records, each an int id with a main_attr_type string, in the same shape as the
 * other id-and-type wrappers: data is null until setData, then returned uncopied by getData.
 */
package com.evvenix.dota2.bean;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class HeroMainAttrListBean {
    private ArrayList<HeroMainAttrBean> data;

    public ArrayList<HeroMainAttrBean> getData() {
        return data;
    }

    public void setData(ArrayList<HeroMainAttrBean> data) {
        this.data = data;
    }

    public static class HeroMainAttrBean{
        private int id;
        /**
         * Any string is accepted here, including null and an empty one.
         */
        private String main_attr_type;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMain_attr_type() {
            return main_attr_type;
        }

        public void setMain_attr_type(String main_attr_type) {
            this.main_attr_type = main_attr_type;
        }
    }
}
