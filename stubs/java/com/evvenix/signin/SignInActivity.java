// Stand-in for the sign-in service: any name signs in through the API stand-in's user.login,
// which keeps that user's data.
package com.evvenix.signin;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.evvenix.base.AppEngine;
import com.evvenix.bean.UserBean;
import com.evvenix.bean.UserUgcBean;
import com.evvenix.dota2.R;
import com.evvenix.support.component.html.TextUtils;
import com.evvenix.support.component.util.ToastUtil;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.support.component.volley.Response;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.ui.BaseActivity;

import java.util.HashMap;

/**
 * The sign-in page: a name and a button. A sign-in stores the user and its content (the bound
 * game account) and finishes with RESULT_OK.
 */
public class SignInActivity extends BaseActivity {
    private EditText mNameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity_sign_in);
        mNameView = (EditText) findViewById(R.id.base_sign_in_name);
        findViewById(R.id.base_sign_in_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn(mNameView.getText().toString().trim());
            }
        });
    }

    private void signIn(String name) {
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(this, getString(R.string.base_sign_in_hint));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("api", "user.login");
        params.put("params[name]", name);
        GameApiClient.post(params, "SignInActivity", new Response.Listener<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(String response) {
                UserBean user = GameApiClient.parseJsonObject(response, UserBean.class);
                UserUgcBean ugc = GameApiClient.parseJsonObject(response, UserUgcBean.class);
                if (user == null || !"200".equals(user.getCode()) || user.getData() == null
                        || TextUtils.isEmpty(user.getData().getToken())) {
                    ToastUtil.showToast(SignInActivity.this, getString(R.string.base_sign_in_failed));
                    return;
                }
                AppEngine.getInstance().getUserInfoHelper().saveUser(user.getData());
                AppEngine.getInstance().getUserInfoHelper().saveUserUgc(ugc.getData());
                setResult(RESULT_OK);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showToast(SignInActivity.this, getString(R.string.base_sign_in_failed));
            }
        }, false);
    }
}
