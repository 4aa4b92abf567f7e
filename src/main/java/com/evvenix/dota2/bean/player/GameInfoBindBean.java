/*
 * Holds the game account that a bind request serializes: a game string plus one nested data object
 * with avatar, id and name, each reached through plain getters and setters.
 */
package com.evvenix.dota2.bean.player;

/**
 * The game account sent to user.savegameinfo as JSON: {"data":{"avatar","id","name"},"game"}.
 * An empty data unbinds.
 */
public class GameInfoBindBean {
    private String game;
    /**
     * Null or empty means unbind; setData replaces the whole nested object and never merges fields
     * into the old one.
     */
    private GameInfoBindMasterBean data;

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public GameInfoBindMasterBean getData() {
        return data;
    }

    public void setData(GameInfoBindMasterBean data) {
        this.data = data;
    }

    /**
     * Static, so it can be built on its own without an outer GameInfoBindBean instance.
     */
    public static class GameInfoBindMasterBean {
        private String avatar;
        private String id;
        private String name;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
