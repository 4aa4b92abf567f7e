/*
 * Carries the reply of user.info: the BaseBean code, and in data the user fields the user page
 * shows.
 */
package com.evvenix.module.sns.topic.bean;

import com.evvenix.bean.BaseBean;

/**
 * A user's page (user.info).
 */
public class UserInfoBean extends BaseBean {
    private AuthorDetail data;

    public AuthorDetail getData() {
        return data;
    }

    public void setData(AuthorDetail data) {
        this.data = data;
    }
}
