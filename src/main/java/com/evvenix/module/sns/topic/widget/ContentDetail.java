/*
 * Gives detail-page headers their shared state and steps: a subclass fills the protected fields,
 * builds its views under mRootView, and implements refreshView and doShareReport. The helpers read
 * mTopicContentBean's data, so it and mRootView must be set before initWebView runs, and mVideoSrc
 * as well before addAipaiTag. setShareUtils only forwards to doShareReport, so every share reaches
 * the subclass's report.
 */
package com.evvenix.module.sns.topic.widget;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.evvenix.module.sns.R;
import com.evvenix.module.sns.topic.TopicDao;
import com.evvenix.module.sns.topic.bean.TopicContentBean;
import com.evvenix.module.sns.topic.listener.IContentDetailListener;
import com.evvenix.share.ShareManager;
import com.evvenix.ui.BaseActivity;

/**
 * Base of a detail page's header: the page's views under mRootView, the topic's HTML content in
 * mWebView, and the share report made with each share.
 */
public abstract class ContentDetail {
    protected BaseActivity mActivity;
    protected TopicContentBean mTopicContentBean;
    protected IContentDetailListener mTopicContentListener;
    protected ShareManager mShareManager;
    protected ViewGroup mRootView;
    protected TextView mVideoSrc;
    protected TopicDao mTopicDao;
    protected WebView mWebView;

    /** The header, for the host to place on its page. */
    public View getRootView() {
        return mRootView;
    }

    public abstract void refreshView(TopicContentBean contentBean);

    /** Called when the day/night theme changes; subclasses recolour their views. */
    public void onThemeChange() {
    }

    /** Tells the server that the topic was shared. */
    protected abstract void doShareReport();

    /** The video source line shows only for content that holds an aipai video. */
    protected void addAipaiTag() {
        // A plain substring test on the whole HTML: the host name anywhere in the content, plain
        // text included, shows the line.
        mVideoSrc.setVisibility(mTopicContentBean.getData().getContent().contains("aipai.com")
                ? View.VISIBLE : View.GONE);
    }

    /** Shows the topic's HTML content. */
    protected void initWebView() {
        mWebView = (WebView) mRootView.findViewById(R.id.news_webview);
        // With a null base URL the page loads as about:blank, so relative links and image paths in
        // the content do not resolve.
        mWebView.loadDataWithBaseURL(null, mTopicContentBean.getData().getContent(), "text/html", "utf-8", null);
    }

    /** Called before each share: the share is reported. */
    protected void setShareUtils() {
        doShareReport();
    }
}
