/*
 * Wraps the reply: code from BaseBean, and under data the list of banners.
 */
package com.evvenix.bean;

import java.util.List;

/**
 * The banners of a position (advert.list).
 */
public class AdvertDataBean extends BaseBean {
    private AdvertDataMasterBean data;

    public AdvertDataMasterBean getData() {
        return data;
    }

    public void setData(AdvertDataMasterBean data) {
        this.data = data;
    }

    public static class AdvertDataMasterBean {
        /**
         * May be null when the reply has no list.
         */
        private List<AdvertBean> list;

        public List<AdvertBean> getList() {
            return list;
        }

        public void setList(List<AdvertBean> list) {
            this.list = list;
        }
    }
}
