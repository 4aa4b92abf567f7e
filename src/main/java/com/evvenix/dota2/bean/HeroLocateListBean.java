/*
 * Wraps a list of records, each an int id with a hero_locate_type string; data is null until
 * setData, and getData returns that same list without copying.
 */
package com.evvenix.dota2.bean;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class HeroLocateListBean {

    private ArrayList<HeroLocateBean> data;

    public ArrayList<HeroLocateListBean.HeroLocateBean> getData() {
        return data;
    }

    public void setData(ArrayList<HeroLocateListBean.HeroLocateBean> data) {
        this.data = data;
    }

    public static class HeroLocateBean{
        private int id;
        /**
         * Null until set, and no check ties this text to the id.
         */
        private String hero_locate_type;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getHero_locate_type() {
            return hero_locate_type;
        }

        public void setHero_locate_type(String hero_locate_type) {
            this.hero_locate_type = hero_locate_type;
        }
    }
}
