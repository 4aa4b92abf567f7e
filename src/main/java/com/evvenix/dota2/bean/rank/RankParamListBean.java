/*
 * Holds a list of rank menu entries, each a triple of param_type, param_name and param_desc with
 * plain accessors.
 */
package com.evvenix.dota2.bean.rank;

import java.util.ArrayList;

/**
 * The rank menus of guide/tblrankparam: param_type rank, time, server, ladder, anti or comb;
 * param_name is what requests send, param_desc what menus show.
 */
public class RankParamListBean {
    /**
     * Null until set; the getter returns this same list, so edits made through it change the bean.
     */
    private ArrayList<RankParamBean> data;

    public ArrayList<RankParamBean> getData() {
        return data;
    }

    public void setData(ArrayList<RankParamBean> data) {
        this.data = data;
    }

    public static class RankParamBean {
        /**
         * Field names match the param_type, param_name and param_desc keys exactly, underscores
         * included.
         */
        private String param_type;
        private String param_name;
        private String param_desc;

        public String getParam_type() {
            return param_type;
        }

        public void setParam_type(String param_type) {
            this.param_type = param_type;
        }

        public String getParam_name() {
            return param_name;
        }

        public void setParam_name(String param_name) {
            this.param_name = param_name;
        }

        public String getParam_desc() {
            return param_desc;
        }

        public void setParam_desc(String param_desc) {
            this.param_desc = param_desc;
        }
    }
}
