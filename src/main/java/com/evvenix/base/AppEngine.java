/*
 * A single eagerly built AppEngine hands out one instance of each helper, so all screens share the
 * same state. UserInfoHelper keeps the signed-in user and its content in memory and persists them
 * to private SharedPreferences. TopicHelper turns page codes into Intents. The other helpers give
 * empty results or do nothing for features this app does not include. All helpers that touch
 * storage or views use GameApplication.mContext, so they work only after the Application's
 * onCreate has run.
 */
package com.evvenix.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.evvenix.bean.UserBean;
import com.evvenix.bean.UserUgcBean;
import com.evvenix.corelib.GameApplication;
import com.evvenix.module.sns.news.NewsDetailActivity;
import com.evvenix.module.sns.topic.activity.TopicDetailActivity;
import com.evvenix.signin.SignInActivity;
import com.evvenix.support.component.html.TextUtils;
import com.evvenix.support.component.volley.GameApiClient;

import java.util.Collections;
import java.util.Map;

/**
 * The app's engine: the helpers the screens share (signed-in user, pages by code, templates,
 * emotions, advert clicks).
 */
public class AppEngine {
    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final AppEngine sInstance = new AppEngine();

    private final UserInfoHelper mUserInfoHelper = new UserInfoHelper();
    private final TopicHelper mTopicHelper = new TopicHelper();
    private final GuessHelper mGuessHelper = new GuessHelper();
    private final TemplateHelper mTemplateHelper = new TemplateHelper();
    private final EmotionHelper mEmotionHelper = new EmotionHelper();
    private final AdvertHelper mAdvertHelper = new AdvertHelper();

    public static AppEngine getInstance() {
        return sInstance;
    }

    public UserInfoHelper getUserInfoHelper() {
        return mUserInfoHelper;
    }

    public TopicHelper getTopicHelper() {
        return mTopicHelper;
    }

    public GuessHelper getGuessHelper() {
        return mGuessHelper;
    }

    public TemplateHelper getTemplateHelper() {
        return mTemplateHelper;
    }

    public EmotionHelper getEmotionHelper() {
        return mEmotionHelper;
    }

    public AdvertHelper getAdvertHelper() {
        return mAdvertHelper;
    }

    /**
     * The signed-in user and its content, kept in SharedPreferences as JSON. getUser and getUserUgc
     * return the same instances until the next save, so a change to them followed by a save keeps.
     */
    public static class UserInfoHelper {
        /**
         * Preference keys for the JSON text of the user and of its content.
         */
        private static final String KEY_USER = "user";
        private static final String KEY_UGC = "user_ugc";
        private UserBean.UserMasterBean mUser;
        private UserUgcBean.UserUgcDataBean mUserUgc;

        public boolean isLogin() {
            UserBean.UserMasterBean user = getUser();
            // Signed in means a user was stored and it carries a non-empty token.
            return user != null && !TextUtils.isEmpty(user.getToken());
        }

        /** The signed-in user; null when nobody has signed in. */
        public UserBean.UserMasterBean getUser() {
            // Only a non-null parse result is cached. While nothing is stored, every call reads
            // the preferences again.
            if (mUser == null) {
                mUser = GameApiClient.parseJsonObject(prefs().getString(KEY_USER, null), UserBean.UserMasterBean.class);
            }
            return mUser;
        }

        public void saveUser(UserBean.UserMasterBean user) {
            // The field is set before the write, so getUser returns the new user at once. apply
            // writes to disk in the background.
            mUser = user;
            prefs().edit().putString(KEY_USER, JSON.toJSONString(user)).apply();
        }

        /** The signed-in user's content; null before a sign-in. */
        public UserUgcBean.UserUgcDataBean getUserUgc() {
            if (mUserUgc == null) {
                mUserUgc = GameApiClient.parseJsonObject(prefs().getString(KEY_UGC, null), UserUgcBean.UserUgcDataBean.class);
            }
            return mUserUgc;
        }

        public void saveUserUgc(UserUgcBean.UserUgcDataBean ugc) {
            // As in saveUser, the in-memory copy changes first and the disk write is asynchronous.
            mUserUgc = ugc;
            prefs().edit().putString(KEY_UGC, JSON.toJSONString(ugc)).apply();
        }

        /** The platform's id of this device; may be null. */
        public String getDeviceId() {
            return Settings.Secure.getString(GameApplication.mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        private SharedPreferences prefs() {
            // Every field of this helper lives in the "base_user" file, which is private to the
            // app.
            return GameApplication.mContext.getSharedPreferences("base_user", Context.MODE_PRIVATE);
        }
    }

    /**
     * Opens pages by code. gotoPage: 0 topic detail, 3 news detail ({topic_id}). External pages:
     * 0 sign-in, 2 a URL ({url}) in the platform's viewer. Other codes (subjects, live rooms and
     * lists, custom pages) are pages of other apps' modules that this app does not have: nothing
     * opens.
     */
    public static class TopicHelper {

        public void gotoPage(Context context, int page, Bundle bundle) {
            // Code 0 opens a topic detail and code 3 opens a news detail. Any other code leaves
            // screen null, and nothing starts.
            Class<?> screen = page == 0 ? TopicDetailActivity.class : page == 3 ? NewsDetailActivity.class : null;
            if (screen != null) {
                // For codes 0 and 3, bundle must not be null, because both screens read "topic_id"
                // from it.
                context.startActivity(new Intent(context, screen).putExtra("topic_id", bundle.getString("topic_id")));
            }
        }

        public void gotoExternalPage(Context context, int page, Bundle bundle) {
            Intent intent = externalIntent(context, page, bundle);
            if (intent != null) {
                context.startActivity(intent);
            }
        }

        /**
         * Takes the same codes as gotoExternalPage. The result comes back to activity's
         * onActivityResult with requestCode.
         */
        public void gotoExternalPageForResult(Activity activity, int page, Bundle bundle, int requestCode) {
            Intent intent = externalIntent(activity, page, bundle);
            if (intent != null) {
                activity.startActivityForResult(intent, requestCode);
            }
        }

        /**
         * Only code 2 reads the bundle, which must hold "url". For example, page 2 with url set to
         * a web address gives an ACTION_VIEW Intent for it, and page 5 gives null.
         */
        private Intent externalIntent(Context context, int page, Bundle bundle) {
            switch (page) {
                case 0:
                    return new Intent(context, SignInActivity.class);
                case 2:
                    return new Intent(Intent.ACTION_VIEW, Uri.parse(bundle.getString("url")));
                default:
                    return null;
            }
        }
    }

    /** Guess (match betting) pages belong to another app's module: nothing opens here. */
    public static class GuessHelper {

        /**
         * The body is empty, so callers can call this without checking the page.
         */
        public void gotoExternalPage(Context context, int page, Bundle bundle) {
        }
    }

    /**
     * Template views are remote page parts this app has no renderer for: an empty view stands in
     * its place.
     */
    public static class TemplateHelper {

        public View getTemplateView(EntranceEnum entrance) {
            // Each call returns a new, empty FrameLayout on the application context; entrance is
            // not used.
            return new FrameLayout(GameApplication.mContext);
        }
    }

    /** Emotion codes and their pictures for Html.fromHtml: the app ships none. */
    public static class EmotionHelper {

        public Map<String, Integer> getEmotionsPics() {
            // The map is empty and immutable, so callers cannot add emotions to it.
            return Collections.emptyMap();
        }
    }

    /** Advert touches: the adverts here report their clicks without a position. */
    public static class AdvertHelper {

        /**
         * The event is ignored.
         */
        public void addClickPostion(MotionEvent event) {
        }
    }
}
