/*
 * Holds one max_values entry: a HeroUseBean.HeroInfoBean plus the match, type, value, outcome and
 * finish time as Strings. MaxValuesListBean and PlayerSummerMasterBean keep lists of it.
 */
package com.evvenix.dota2.bean.player;

import com.evvenix.bean.BaseBean;

/**
 * 最辉煌的荣耀
 */

public class MaxValuesBean extends BaseBean {

    private HeroUseBean.HeroInfoBean hero_info;
    private String match_id;
    /**
     * max_type and max_value are separate Strings, and nothing here checks that a value fits its
     * type.
     */
    private String max_type;
    /**
     * win is text, not a boolean, so the reader must handle both null and a value that has not
     * been parsed.
     */
    private String win;
    private String max_value;
    private String finish_time;

    public HeroUseBean.HeroInfoBean getHero_info() {
        return hero_info;
    }

    public void setHero_info(HeroUseBean.HeroInfoBean hero_info) {
        this.hero_info = hero_info;
    }

    public String getMatch_id() {
        return match_id;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public String getMax_type() {
        return max_type;
    }

    public void setMax_type(String max_type) {
        this.max_type = max_type;
    }

    public String getWin() {
        return win;
    }

    public void setWin(String win) {
        this.win = win;
    }

    public String getMax_value() {
        return max_value;
    }

    public void setMax_value(String max_value) {
        this.max_value = max_value;
    }

    public String getFinish_time() {
        return finish_time;
    }

    public void setFinish_time(String finish_time) {
        this.finish_time = finish_time;
    }
}
