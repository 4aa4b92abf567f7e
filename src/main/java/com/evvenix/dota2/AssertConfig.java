/*
 * Builds asset-relative paths for the guide data under one root folder, so changing ASSERT_ROOT
 * moves every path at once.
 */
package com.evvenix.dota2;

public class AssertConfig {
    /**
     * Every path below starts with this root; for example EQUIP_TOTAL_PATH becomes
     * guide/tblequip/total/total.json.
     */
    final static public String ASSERT_ROOT = "guide";
    // tblequip-物品
    final static public String EQUIP_SINGLE_PATH = ASSERT_ROOT + "/tblequip/single/";
    /**
     * Paths ending in total.json name one file that holds a whole table; GameParser reads this
     * one, HERO_TOTAL_PATH, HERO_ATTACKTYPE_PATH and HERO_LOCATE_PATH through
     * FileUtils.getTextFromLocal.
     */
    final static public String EQUIP_TOTAL_PATH = ASSERT_ROOT + "/tblequip/total/total.json";
    /**
     * Paths ending in a slash name a folder rather than a file, so a name appended to them gives a
     * path inside that folder.
     */
    final static public String EQUIP_COMPOUND_PATH = ASSERT_ROOT + "/tblequipcompound/group/groupby_equip_id/";
    final static public String EQUIP_GROUP_PATH = ASSERT_ROOT + "/tblequipgrouprelation/group/groupby_equip_group_id/";
    final static public String EQUIP_RECIPE_PATH = ASSERT_ROOT + "/tblequipcompound/group/groupby_equip_compound_id/";
    final static public String EQUIP_SHOPTYPE_PATH = ASSERT_ROOT + "/tblequiptype/total/total.json";
    final static public String EQUIP_LOCATE_PATH = ASSERT_ROOT + "/tblequiplocate/total/total.json";
    final static public String EQUIP_ATTR_PATH = ASSERT_ROOT + "/tblequipattr/total/total.json";
    // tblhero-英雄
    final static public String HERO_SINGLE_PATH = ASSERT_ROOT + "/tblhero/single/";
    final static public String HERO_TOTAL_PATH = ASSERT_ROOT + "/tblhero/total/total.json";
    final static public String HERO_PLAY_PATH = ASSERT_ROOT + "/tblplayfun/group/groupby_hero_id/";
    final static public String HERO_SKILLS_PATH = ASSERT_ROOT + "/tblskills/group/groupby_hero_id/";
    final static public String HERO_ATTACKTYPE_PATH = ASSERT_ROOT + "/tblheroattacktype/total/total.json";
    final static public String HERO_LOCATE_PATH = ASSERT_ROOT + "/tblherolocate/total/total.json";
    final static public String HERO_MAINATTR_PATH = ASSERT_ROOT + "/tblheromainattr/total/total.json";
    // tblrankparam-排行榜配置
    final static public String RANK_PARAM_PATH = ASSERT_ROOT +"/tblrankparam/total/total.json";
    // tblpointschemerelation-天赋方案关联
    final static public String POINT_SCHEME_PATH =ASSERT_ROOT + "/tblpointschemerelation/group/groupby_point_scheme_id/";
}
