/*
 * Holds the account's content reply. The game account is kept as raw JSON text, which callers must
 * parse themselves.
 */
package com.evvenix.bean;

/**
 * The user's own content kept with the account: gameinfo is the JSON text of the bound game
 * account ({"game":"dota2","data":{"id","name","avatar"}}).
 */
public class UserUgcBean extends BaseBean {
    private UserUgcDataBean data;

    public UserUgcDataBean getData() {
        return data;
    }

    public void setData(UserUgcDataBean data) {
        this.data = data;
    }

    public static class UserUgcDataBean {
        /**
         * The string is stored unparsed.
         */
        private String gameinfo;

        public String getGameinfo() {
            return gameinfo;
        }

        public void setGameinfo(String gameinfo) {
            this.gameinfo = gameinfo;
        }
    }
}
