/*
 * Shows one user's page: createIntent puts the user id under "user_id", onCreate lays out the page
 * and asks a TopicDao for that user's info with request code 0, and the DAO calls back onSuccess
 * with the reply. onSuccess fills the avatar, name and description only when the reply's code is
 * "200". onStart and onError do nothing, so a failed or refused request leaves the views as the
 * layout sets them.
 */
package com.evvenix.module.sns.topic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.bean.BaseBean;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.topic.TopicDao;
import com.evvenix.module.sns.topic.bean.AuthorDetail;
import com.evvenix.module.sns.topic.bean.UserInfoBean;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.ui.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

/**
 * A user's page: avatar, name, and the certification (for certified users) or the signature.
 */
public class UserCenterActivity extends BaseActivity implements IRequestStatusListener {

    public static Intent createIntent(Context context, String userId) {
        // The id travels as an extra that onCreate reads back; a null id is sent as a null value
        // under params[userId].
        return new Intent(context, UserCenterActivity.class).putExtra("user_id", userId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sns_activity_user_center);
        setActionBar();
        TopicDao dao = new TopicDao();
        // The listener has to be set before getUserInfo is called, or the reply has no onSuccess
        // to reach.
        dao.setListener(this);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("params[userId]", getIntent().getStringExtra("user_id"));
        dao.getUserInfo(params, 0, false);
    }

    @Override
    public void onStart(int requestCode) {
    }

    @Override
    public void onSuccess(int requestCode, BaseBean bean) {
        if (bean == null || !"200".equals(bean.getCode())) {
            return;
        }
        // The cast expects the UserInfoBean that getUserInfo replies with; any other BaseBean
        // subtype with code "200" would not fit it.
        AuthorDetail user = ((UserInfoBean) bean).getData();
        ImageLoader.getInstance().displayImage(user.getAvatar_url(),
                (ImageView) findViewById(R.id.sns_user_avatar), GlobalDefine.avatarImageOption);
        ((TextView) findViewById(R.id.sns_user_name)).setText(user.getUser_name());
        ((TextView) findViewById(R.id.sns_user_description)).setText(user.getCertification_title() == 1
                ? user.getCertification_describes() : user.getSignature());
    }

    @Override
    public void onError(VolleyError error, int requestCode) {
    }
}
