// Stand-in for the advert service's feed material bean (the service itself cannot be had).
package com.evvenix.advert.bean;

import java.util.List;

/** A feed material: named texts ("标题") and named images ("图片"). */
public class FeedsDetailBean {
    private List<TxtDetailBean> txts;
    private List<ImageDetailBean> imgs;

    public List<TxtDetailBean> getTxts() {
        return txts;
    }

    public List<ImageDetailBean> getImgs() {
        return imgs;
    }
}
