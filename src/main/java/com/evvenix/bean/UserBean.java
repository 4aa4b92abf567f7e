package com.evvenix.bean;

/**
 * The sign-in reply: the signed-in user.
 */
public class UserBean extends BaseBean {
    private UserMasterBean data;

    public UserMasterBean getData() {
        return data;
    }

    public void setData(UserMasterBean data) {
        this.data = data;
    }

    public static class UserMasterBean {
        /**
         * A non-empty token is what isLogin counts as signed in.
         */
        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
