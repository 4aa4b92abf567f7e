/*
 * Plain holder for a search result. Its fields keep the reply's names, so callers read the
 * player's id, name and avatar address as strings.
 */
package com.evvenix.dota2.bean.player;

/**
 * One player found by search.user.
 */
public class AccountBean {
    /**
     * Kept as a String, so it is never rounded or changed to a number.
     */
    private String steam_id;
    private String name;
    private String avatar_url;

    public String getSteam_id() {
        return steam_id;
    }

    public void setSteam_id(String steam_id) {
        this.steam_id = steam_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }
}
