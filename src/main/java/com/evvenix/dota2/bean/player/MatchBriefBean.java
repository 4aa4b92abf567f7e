/*
 * Holds one match summary as string fields with plain accessors, extends BaseBean and reuses
 * HeroUseBean.HeroInfoBean for the hero details. Every value, including match_id and finish_time,
 * is stored as text, so sorting by time or comparing ids requires the caller to parse it.
 */
package com.evvenix.dota2.bean.player;

import com.evvenix.bean.BaseBean;

public class MatchBriefBean extends BaseBean {

    private String k;
    private String a;
    private String d;
    /**
     * finish_time is a raw string. String comparison orders matches correctly only when every
     * value has the same length and format, so a caller that formats or sorts by time must parse
     * it.
     */
    private String finish_time;
    private String game_mode_desc;
    private String kda;
    /**
     * Several fields come in pairs of a value and its _desc text: lobby_type with lobby_type_desc,
     * win with win_desc, and skill with skill_desc. Each half of a pair is set separately, and
     * nothing keeps the two consistent.
     */
    private String lobby_type;
    private String lobby_type_desc;
    private String match_id;
    private String win;
    private String win_desc;
    /**
     * As in HeroUseBean, hero_id and hero_info's own hero_id are separate copies with no link
     * between them.
     */
    private String hero_id;

    private HeroUseBean.HeroInfoBean hero_info;
    private String skill;
    private String skill_desc;

    public String getK() {
        return k;
    }

    public void setK(String k) {
        this.k = k;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

    public String getFinish_time() {
        return finish_time;
    }

    public void setFinish_time(String finish_time) {
        this.finish_time = finish_time;
    }

    public String getGame_mode_desc() {
        return game_mode_desc;
    }

    public void setGame_mode_desc(String game_mode_desc) {
        this.game_mode_desc = game_mode_desc;
    }

    public String getKda() {
        return kda;
    }

    public void setKda(String kda) {
        this.kda = kda;
    }

    public String getLobby_type() {
        return lobby_type;
    }

    public void setLobby_type(String lobby_type) {
        this.lobby_type = lobby_type;
    }

    public String getLobby_type_desc() {
        return lobby_type_desc;
    }

    public void setLobby_type_desc(String lobby_type_desc) {
        this.lobby_type_desc = lobby_type_desc;
    }

    public String getMatch_id() {
        return match_id;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public String getWin() {
        return win;
    }

    public void setWin(String win) {
        this.win = win;
    }

    public String getWin_desc() {
        return win_desc;
    }

    public void setWin_desc(String win_desc) {
        this.win_desc = win_desc;
    }

    public String getHero_id() {
        return hero_id;
    }

    public void setHero_id(String hero_id) {
        this.hero_id = hero_id;
    }

    public HeroUseBean.HeroInfoBean getHero_info() {
        return hero_info;
    }

    public void setHero_info(HeroUseBean.HeroInfoBean hero_info) {
        this.hero_info = hero_info;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public String getSkill_desc() {
        return skill_desc;
    }

    public void setSkill_desc(String skill_desc) {
        this.skill_desc = skill_desc;
    }
}
