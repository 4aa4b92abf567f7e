// Stand-in for the advert service's advert bean (the service itself cannot be had).
package com.evvenix.advert.bean;

import java.util.List;

/**
 * One advert: who serves it, its tag, whether its impression is only counted once it is seen,
 * where a tap leads, and its materials.
 */
public class AdvertDetailBean {
    private String provider;
    private String tag_desc;
    private boolean is_rigorous_report;
    private String landing_url;
    private List<MaterialsDetailBean> materials;

    public String getProvider() {
        return provider;
    }

    public String getTag_desc() {
        return tag_desc;
    }

    public boolean isIs_rigorous_report() {
        return is_rigorous_report;
    }

    public String getLanding_url() {
        return landing_url;
    }

    public List<MaterialsDetailBean> getMaterials() {
        return materials;
    }
}
