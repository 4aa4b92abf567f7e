/*
 * Opens a topic by sending three requests on creation: content, like state and favourite state.
 * All replies come back through onSuccess, routed by request code. The content reply builds the
 * NewsContent header and only then asks for related topics, because updateRecommends needs that
 * header. Like and favourite replies update mLike and mFav, and share callbacks fill the
 * platform's share model with the loaded title.
 */
package com.evvenix.module.sns.topic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvenix.bean.BaseBean;
import com.evvenix.dota2.util.LuaUtils;
import com.evvenix.dota2.util.ShareUtils;
import com.evvenix.model.ShareContentModel;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.topic.TopicDao;
import com.evvenix.module.sns.topic.bean.TopicActionBean;
import com.evvenix.module.sns.topic.bean.TopicContentBean;
import com.evvenix.module.sns.topic.bean.TopicListBean;
import com.evvenix.module.sns.topic.listener.IContentDetailListener;
import com.evvenix.module.sns.topic.widget.NewsContent;
import com.evvenix.share.ShareHelper;
import com.evvenix.share.ShareManager;
import com.evvenix.share.interfaces.PlatformCallBack;
import com.evvenix.share.interfaces.ShareContentListener;
import com.evvenix.share.interfaces.ShareEnum;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.ui.BaseActivity;

import java.util.HashMap;

/**
 * A topic's page by extra "topic_id": the NewsContent header (title, author, content, share,
 * favourite, related topics) over the like bar. Its result carries the extra "pos" back, so the
 * list that opened it refreshes that row's like count.
 */
public class ContentDetailActivity extends BaseActivity implements IRequestStatusListener,
        IContentDetailListener, ShareContentListener, PlatformCallBack {
    /**
     * Request codes that route replies in onSuccess; likes reuse REQ_ACTIONS and toggles reuse
     * REQ_FAV, because each pair replies with the same bean.
     */
    private static final int REQ_CONTENT = 1;
    private static final int REQ_RELATED = 2;
    private static final int REQ_ACTIONS = 3;
    private static final int REQ_FAV = 4;

    private String mTopicId;
    private TopicDao mTopicDao;
    private TopicContentBean mContent;
    private NewsContent mNewsContent;
    private TextView mLike;
    private boolean mFav;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sns_activity_content_detail);
        setActionBar();
        mTopicId = getIntent().getStringExtra("topic_id");
        // Set once at the start, so every way of leaving returns RESULT_OK with pos; a missing pos
        // gives 0.
        setResult(RESULT_OK, new Intent().putExtra("pos", getIntent().getIntExtra("pos", 0)));
        mTopicDao = new TopicDao();
        mTopicDao.setListener(this);
        mLike = (TextView) findViewById(R.id.sns_like);
        mLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // goodTopic replies with the action counts, so the REQ_ACTIONS branch refreshes
                // the bar.
                mTopicDao.goodTopic(topicParams(), REQ_ACTIONS);
            }
        });
        mTopicDao.getTopicContent(topicParams(), REQ_CONTENT, false);
        mTopicDao.fetchTopicActions(topicParams(), REQ_ACTIONS, false, true);
        mTopicDao.fetchFavState(topicParams(), REQ_FAV);
    }

    /** The topic and the signed-in user's token. */
    private HashMap<String, String> topicParams() {
        // Built anew on every call from the base request params plus the topic id.
        HashMap<String, String> params = LuaUtils.getLuaRequestParams(null);
        params.put("params[topicId]", mTopicId);
        return params;
    }

    public boolean isFavTopic() {
        return mFav;
    }

    /** Adds the topic to the user's favourites or takes it out (the header passes 1). */
    public void performToggleFav(int from) {
        // from is not used; the reply arrives as REQ_FAV and updates mFav and the header icon.
        mTopicDao.toggleFav(topicParams(), REQ_FAV);
    }

    @Override
    public void onStart(int requestCode) {
    }

    @Override
    public void onSuccess(int requestCode, BaseBean bean) {
        // Missing or non-200 replies are dropped silently, just as errors are in onError.
        if (bean == null || !"200".equals(bean.getCode())) {
            return;
        }
        switch (requestCode) {
            case REQ_CONTENT:
                mContent = (TopicContentBean) bean;
                // The header is added only when the content arrives, so mNewsContent stays null
                // until then.
                mNewsContent = new NewsContent(this, mContent, this, new ShareManager(this));
                ((ViewGroup) findViewById(R.id.sns_scroll)).addView(mNewsContent.getRootView());
                // Related topics are requested here rather than in onCreate, because
                // updateRecommends needs mNewsContent.
                mTopicDao.getRelatedTopics(topicParams(), REQ_RELATED, false);
                break;
            case REQ_RELATED:
                mNewsContent.updateRecommends(((TopicListBean) bean).getData());
                break;
            case REQ_ACTIONS:
                TopicActionBean.TopicActionMasterBean actions = ((TopicActionBean) bean).getData();
                mLike.setText(getString(R.string.sns_like, actions.getGood_count()));
                mLike.setSelected(actions.had_good());
                break;
            case REQ_FAV:
                mFav = ((TopicActionBean) bean).getData().had_fav();
                // The favourite reply may arrive before the content; mFav is still stored for
                // isFavTopic even when there is no header yet.
                if (mNewsContent != null) {
                    mNewsContent.updataSelectIcon(mFav);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(VolleyError error, int requestCode) {
    }

    @Override
    public ShareContentModel getShareContent(ShareEnum.PlatformType platformType) {
        ShareContentModel content = ShareUtils.getShareContent(this, platformType);
        // Needs mContent, which the REQ_CONTENT reply sets; the share action is in the header that
        // this same reply creates.
        content.setTitle(mContent.getData().getTitle());
        content.setText(mContent.getData().getTitle_long());
        return content;
    }

    @Override
    public void onPlatformAction(ShareEnum.ActionType actionType, ShareEnum.PlatformType platformType) {
        // Passes the platform's action result to a new ShareHelper.
        new ShareHelper().onPlatformAction(this, actionType, platformType);
    }
}
