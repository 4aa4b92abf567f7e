/*
 * Holds one match's detail as a tree of plain holders. The outer bean keeps a single
 * MatchDetailMasterBean in data. That record carries the match-wide values, a CampSumBean for each
 * side in radiant_sum and dire_sum, and a list of HeroMatchBean for each side in radiant and dire.
 * Each HeroMatchBean in turn nests an AccountBaseBean and a HeroUseBean.HeroInfoBean. No method
 * computes anything: getters hand back the stored reference and setters replace it, so any list or
 * nested bean is shared with whoever set it. Every scalar is a String, so counts, rates and flags
 * must be parsed by the caller.
 */
package com.evvenix.dota2.bean.player;

import com.evvenix.bean.BaseBean;

import java.util.ArrayList;

/**
 * Extends BaseBean, and the only field added here is data, so everything match-specific sits one
 * level down.
 */
public class MatchDetailBean extends BaseBean {
    /**
     * Null until setData is called, and getData then returns null, so chains such as
     * getData().getRadiant() must check it first.
     */
    private MatchDetailMasterBean data;

    /**
     * Returns the stored record itself, so changes made through it show in this bean.
     */
    public MatchDetailMasterBean getData() {
        return data;
    }

    /**
     * Replaces the whole master record; the old one is dropped from this bean, not merged.
     */
    public void setData(MatchDetailMasterBean data) {
        this.data = data;
    }

    /**
     * Static, so it can be created without an outer MatchDetailBean; it is reached through
     * HeroMatchBean.account_info.
     */
    public static class AccountBaseBean {
        /**
         * Both identifiers are kept as Strings, so no numeric range or format is checked when they
         * are set.
         */
        private String account_id;
        private String steam_id;

        private String personaname;
        private String avatar;
        /**
         * A String rather than a boolean: a test must compare its text, and a null here differs
         * from any value.
         */
        private String anonymous;
        private String verified_name;

        public String getPersonaname() {
            return personaname;
        }

        public void setPersonaname(String personaname) {
            this.personaname = personaname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getAnonymous() {
            return anonymous;
        }

        public void setAnonymous(String anonymous) {
            this.anonymous = anonymous;
        }

        public String getVerified_name() {
            return verified_name;
        }

        public void setVerified_name(String verified_name) {
            this.verified_name = verified_name;
        }

        public String getAccount_id() {
            return account_id;
        }

        public void setAccount_id(String account_id) {
            this.account_id = account_id;
        }

        public String getSteam_id() {
            return steam_id;
        }

        public void setSteam_id(String steam_id) {
            this.steam_id = steam_id;
        }
    }

    /**
     * One player's row in a match; instances are held in MatchDetailMasterBean's radiant or dire
     * list.
     */
    public static class HeroMatchBean {

        /**
         * The same type that MaxValuesBean.hero_info uses, so one hero holder serves both places.
         */
        private HeroUseBean.HeroInfoBean hero_info;

        /**
         * Kept as an ArrayList, so the order the setter received is the order getSkill_seq
         * returns.
         */
        private ArrayList<String> skill_seq;

        /**
         * Stored apart from account_info's own account_id, and nothing here keeps the two equal,
         * so setting one leaves the other as it was.
         */
        private String account_id;
        /**
         * player_slot is a String as well, so any arithmetic on slots needs parsing first.
         */
        private String player_slot;

        private AccountBaseBean account_info;
        /**
         * Per-minute values such as gold_per_min and xp_per_min are stored as delivered, with no
         * division done here, so a value like "512" stays text until parsed.
         */
        private String gold_per_min;
        private String level;
        private String xp_per_min;

        /**
         * Each _king field is a separate String from the stat it is named after; setting
         * hero_damage, for example, never touches hero_damage_king.
         */
        private String gold_king;
        private String hero_damage;
        private String hero_damage_king;
        /**
         * fight_rate and damage_rate are Strings too, and this class does not fix whether they
         * carry a percent sign or a fraction.
         */
        private String fight_rate;
        private String fight_rate_king;
        private String damage_rate;
        private String tower_damage;
        private String tower_damage_king;
        private String hero_healing;

        private String kills_king;
        private String last_hits;
        private String last_hits_king;
        private String denies;
        private String kills;
        private String assists;
        private String deaths;
        private String deaths_king;
        private String assists_king;
        /**
         * mvp and kda are held as given; kda is not worked out from kills, deaths and assists in
         * this class.
         */
        private String mvp;
        private String kda;
        private String hero_win_rate;
        /**
         * Like skill_seq, this list is stored and returned by reference, so adding to getItems()
         * changes this bean's items.
         */
        private ArrayList<String> items;

        public HeroUseBean.HeroInfoBean getHero_info() {
            return hero_info;
        }

        public void setHero_info(HeroUseBean.HeroInfoBean hero_info) {
            this.hero_info = hero_info;
        }

        /**
         * Returns the stored list itself, not a copy; it is null if setSkill_seq was never called.
         */
        public ArrayList<String> getSkill_seq() {
            return skill_seq;
        }

        /**
         * Keeps the caller's list, so later changes the caller makes to it show through this bean.
         */
        public void setSkill_seq(ArrayList<String> skill_seq) {
            this.skill_seq = skill_seq;
        }

        public String getGold_king() {
            return gold_king;
        }

        public void setGold_king(String gold_king) {
            this.gold_king = gold_king;
        }

        public String getDenies() {
            return denies;
        }

        public void setDenies(String denies) {
            this.denies = denies;
        }

        public String getAccount_id() {
            return account_id;
        }

        public void setAccount_id(String account_id) {
            this.account_id = account_id;
        }

        public String getDeaths_king() {
            return deaths_king;
        }

        public void setDeaths_king(String deaths_king) {
            this.deaths_king = deaths_king;
        }

        public String getKills() {
            return kills;
        }

        public void setKills(String kills) {
            this.kills = kills;
        }

        public String getLast_hits_king() {
            return last_hits_king;
        }

        public void setLast_hits_king(String last_hits_king) {
            this.last_hits_king = last_hits_king;
        }

        public String getAssists_king() {
            return assists_king;
        }

        public void setAssists_king(String assists_king) {
            this.assists_king = assists_king;
        }

        public String getDeaths() {
            return deaths;
        }

        public void setDeaths(String deaths) {
            this.deaths = deaths;
        }

        public String getGold_per_min() {
            return gold_per_min;
        }

        public void setGold_per_min(String gold_per_min) {
            this.gold_per_min = gold_per_min;
        }

        public String getHero_damage_king() {
            return hero_damage_king;
        }

        public void setHero_damage_king(String hero_damage_king) {
            this.hero_damage_king = hero_damage_king;
        }

        public String getFight_rate_king() {
            return fight_rate_king;
        }

        public void setFight_rate_king(String fight_rate_king) {
            this.fight_rate_king = fight_rate_king;
        }

        public String getFight_rate() {
            return fight_rate;
        }

        public void setFight_rate(String fight_rate) {
            this.fight_rate = fight_rate;
        }

        public String getHero_win_rate() {
            return hero_win_rate;
        }

        public void setHero_win_rate(String hero_win_rate) {
            this.hero_win_rate = hero_win_rate;
        }

        public String getTower_damage_king() {
            return tower_damage_king;
        }

        public void setTower_damage_king(String tower_damage_king) {
            this.tower_damage_king = tower_damage_king;
        }

        public String getKills_king() {
            return kills_king;
        }

        public void setKills_king(String kills_king) {
            this.kills_king = kills_king;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getTower_damage() {
            return tower_damage;
        }

        public void setTower_damage(String tower_damage) {
            this.tower_damage = tower_damage;
        }

        public String getLast_hits() {
            return last_hits;
        }

        public void setLast_hits(String last_hits) {
            this.last_hits = last_hits;
        }

        public String getAssists() {
            return assists;
        }

        public void setAssists(String assists) {
            this.assists = assists;
        }

        public String getPlayer_slot() {
            return player_slot;
        }

        public void setPlayer_slot(String player_slot) {
            this.player_slot = player_slot;
        }

        public ArrayList<String> getItems() {
            return items;
        }

        /**
         * Stores the list reference as given; null is accepted and is later returned by getItems.
         */
        public void setItems(ArrayList<String> items) {
            this.items = items;
        }

        public String getXp_per_min() {
            return xp_per_min;
        }

        public void setXp_per_min(String xp_per_min) {
            this.xp_per_min = xp_per_min;
        }

        public String getMvp() {
            return mvp;
        }

        public void setMvp(String mvp) {
            this.mvp = mvp;
        }

        public String getKda() {
            return kda;
        }

        public void setKda(String kda) {
            this.kda = kda;
        }

        public String getDamage_rate() {
            return damage_rate;
        }

        public void setDamage_rate(String damage_rate) {
            this.damage_rate = damage_rate;
        }

        /**
         * Null until setAccount_info is called, so getAccount_info().getPersonaname() needs a
         * check.
         */
        public AccountBaseBean getAccount_info() {
            return account_info;
        }

        public void setAccount_info(AccountBaseBean account_info) {
            this.account_info = account_info;
        }

        public String getHero_damage() {
            return hero_damage;
        }

        public void setHero_damage(String hero_damage) {
            this.hero_damage = hero_damage;
        }

        public String getHero_healing() {
            return hero_healing;
        }

        public void setHero_healing(String hero_healing) {
            this.hero_healing = hero_healing;
        }
    }

    /**
     * Per-side totals kept as Strings. Nothing here sums the matching HeroMatchBean list, so these
     * can differ from a total worked out from that list's values.
     */
    public static class CampSumBean {

        /**
         * Each sum_ field is set on its own, and none is derived from another in this class.
         */
        private String sum_d;
        private String sum_hero_damage;
        private String sum_a;
        private String sum_tower_damage;
        private String sum_xpm;
        private String sum_k;
        private String sum_gpm;
        private String sum_denies;
        private String sum_last_hits;

        public String getSum_last_hits() {
            return sum_last_hits;
        }

        public void setSum_last_hits(String sum_last_hits) {
            this.sum_last_hits = sum_last_hits;
        }

        public String getSum_d() {
            return sum_d;
        }

        public void setSum_d(String sum_d) {
            this.sum_d = sum_d;
        }

        public String getSum_hero_damage() {
            return sum_hero_damage;
        }

        public void setSum_hero_damage(String sum_hero_damage) {
            this.sum_hero_damage = sum_hero_damage;
        }

        public String getSum_a() {
            return sum_a;
        }

        public void setSum_a(String sum_a) {
            this.sum_a = sum_a;
        }

        public String getSum_tower_damage() {
            return sum_tower_damage;
        }

        public void setSum_tower_damage(String sum_tower_damage) {
            this.sum_tower_damage = sum_tower_damage;
        }

        public String getSum_xpm() {
            return sum_xpm;
        }

        public void setSum_xpm(String sum_xpm) {
            this.sum_xpm = sum_xpm;
        }

        public String getSum_gpm() {
            return sum_gpm;
        }

        public void setSum_gpm(String sum_gpm) {
            this.sum_gpm = sum_gpm;
        }

        public String getSum_denies() {
            return sum_denies;
        }

        public void setSum_denies(String sum_denies) {
            this.sum_denies = sum_denies;
        }

        public String getSum_k() {
            return sum_k;
        }

        public void setSum_k(String sum_k) {
            this.sum_k = sum_k;
        }
    }

    /**
     * The match-wide record that data points to: scalar details sit beside two parallel pairs, a
     * CampSumBean and a HeroMatchBean list for each side.
     */
    public static class MatchDetailMasterBean {

        private String match_id;
        private String first_blood_time;
        /**
         * duration, first_blood_time and finish_time are Strings with no unit or format checked,
         * so any time arithmetic must parse them first.
         */
        private String duration;
        private String finish_time;
        /**
         * A String, so the outcome must be read by comparing text; null means it was never set.
         */
        private String radiant_win;
        /**
         * The _desc fields hold text as set and are not looked up or translated here.
         */
        private String game_mode_desc;
        private String skill_desc;
        private String cluster_desc;
        private String time_cost;
        /**
         * league_id stays null for a match set without one; nothing here supplies a default.
         */
        private String league_id;

        /**
         * radiant_sum goes with the radiant list and dire_sum with the dire list. The code does
         * not tie them together, so each pair has to be updated side by side.
         */
        private CampSumBean radiant_sum;
        private CampSumBean dire_sum;

        /**
         * No length is enforced on either list, and an unset list is null rather than empty.
         */
        private ArrayList<HeroMatchBean> radiant;
        private ArrayList<HeroMatchBean> dire;

        public String getCluster_desc() {
            return cluster_desc;
        }

        public void setCluster_desc(String cluster_desc) {
            this.cluster_desc = cluster_desc;
        }

        public String getTime_cost() {
            return time_cost;
        }

        public void setTime_cost(String time_cost) {
            this.time_cost = time_cost;
        }

        public String getLeague_id() {
            return league_id;
        }

        public void setLeague_id(String league_id) {
            this.league_id = league_id;
        }

        public String getMatch_id() {
            return match_id;
        }

        public void setMatch_id(String match_id) {
            this.match_id = match_id;
        }

        public String getFirst_blood_time() {
            return first_blood_time;
        }

        public void setFirst_blood_time(String first_blood_time) {
            this.first_blood_time = first_blood_time;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getFinish_time() {
            return finish_time;
        }

        public void setFinish_time(String finish_time) {
            this.finish_time = finish_time;
        }

        public String getRadiant_win() {
            return radiant_win;
        }

        public void setRadiant_win(String radiant_win) {
            this.radiant_win = radiant_win;
        }

        public String getGame_mode_desc() {
            return game_mode_desc;
        }

        public void setGame_mode_desc(String game_mode_desc) {
            this.game_mode_desc = game_mode_desc;
        }

        public String getSkill_desc() {
            return skill_desc;
        }

        public void setSkill_desc(String skill_desc) {
            this.skill_desc = skill_desc;
        }

        public CampSumBean getRadiant_sum() {
            return radiant_sum;
        }

        public void setRadiant_sum(CampSumBean radiant_sum) {
            this.radiant_sum = radiant_sum;
        }

        public CampSumBean getDire_sum() {
            return dire_sum;
        }

        public void setDire_sum(CampSumBean dire_sum) {
            this.dire_sum = dire_sum;
        }

        /**
         * Returns the live list, so editing it edits this match's radiant side directly.
         */
        public ArrayList<HeroMatchBean> getRadiant() {
            return radiant;
        }

        /**
         * Stores the given list by reference, replacing any earlier one whole.
         */
        public void setRadiant(ArrayList<HeroMatchBean> radiant) {
            this.radiant = radiant;
        }

        public ArrayList<HeroMatchBean> getDire() {
            return dire;
        }

        /**
         * Works like setRadiant for the dire side; passing null leaves getDire returning null.
         */
        public void setDire(ArrayList<HeroMatchBean> dire) {
            this.dire = dire;
        }
    }
}
