/*
 * Builds and fills the header of a news detail page: title, author, publish time, source line,
 * author card, share and favorite rows, related recommendations, hot comments title and one advert
 * slot. The constructor inflates the layout and runs init, which binds every view and fills it
 * from the bean. refreshView later refills only the text parts from a new bean. onThemeChange
 * reapplies colors to the views init bound, so it relies on init having run with a non-null bean.
 * The advert comes from AdvertManager under the key "NEWS_DETAIL_MODE". Its show is reported at
 * once in initAdvertView for ordinary ads, or in adScrollLisenner for rigorous ones, and the two
 * share the adbShowReported flag.
 */
package com.evvenix.module.sns.topic.widget;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.advert.activity.AdvertFileUitl;
import com.evvenix.advert.activity.AdvertManager;
import com.evvenix.advert.bean.AdvertDetailBean;
import com.evvenix.advert.bean.ImageDetailBean;
import com.evvenix.advert.bean.MaterialsDetailBean;
import com.evvenix.advert.bean.SourceMarkDetail;
import com.evvenix.advert.bean.TxtDetailBean;
import com.evvenix.base.AppEngine;
import com.evvenix.base.ThemeUtil;
import com.evvenix.custom.widget.CircleImageView;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.helper.DateHelper;
import com.evvenix.module.sns.news.NewsDetailActivity;
import com.evvenix.module.sns.topic.TopicDao;
import com.evvenix.module.sns.topic.activity.ContentDetailActivity;
import com.evvenix.module.sns.topic.activity.TopicDetailActivity;
import com.evvenix.module.sns.topic.activity.UserCenterActivity;
import com.evvenix.module.sns.topic.bean.AuthorDetail;
import com.evvenix.module.sns.topic.bean.TopicBean;
import com.evvenix.module.sns.topic.bean.TopicContentBean;
import com.evvenix.module.sns.topic.listener.IContentDetailListener;
import com.evvenix.share.ShareManager;
import com.evvenix.share.interfaces.ShareEnum;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.LogTool;
import com.evvenix.support.component.util.NetworkUtils;
import com.evvenix.support.component.util.UiUtils;
import com.evvenix.ui.BaseActivity;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsContent extends ContentDetail {

    /**
     * These view fields are bound in init from mRootView. They all stay null if init returned
     * early because the bean was null.
     */
    View mTitleLl;
    TextView title;
    TextView author;
    View lineTop;
    TextView publishTime;
    TextView weiboShare;
    TextView wechatShare;
    private TextView tvFav;
    View lineShare;
    private View lineAuthorShare;
    View share_ll;
    private RelativeLayout rlFav;
    // 作者信息栏
    private View rlAuthorDetail;
    // 相关推荐
    private View mRecommends;
    // 相关推荐内容区
    private LinearLayout mRecommendsContent;
    // 相关推荐模块上方分割线
    private View mRecommendsDivider;
    // 相关推荐与热门评论分割线
    View mRecommendsDivider2;
    // 热门评论标题容器
    private RelativeLayout mHotCommentsTitle;
    //作者字体颜色
    private int textColorAuthor = R.attr.t_2;
    // 广告位
    private AdvertRelativeLayout viewGroupAdvert;
    /**
     * This is the tag label inside the advert slot. Its stroke background is picked by night mode
     * both in init and in onThemeChange.
     */
    private TextView tvAdvertTag;
    /**
     * Assigned by initAdvertView only after the enabled check passes, so a disabled slot keeps the
     * previous value. It is read later by the slot's click listener and by adScrollLisenner.
     */
    private AdvertDetailBean adb = null;
    // Whether the show of adb has been reported by adScrollLisenner
    private boolean adbShowReported = false;
    /**
     * One AdvertManager is created per header instance. It both requests and serves the
     * "NEWS_DETAIL_MODE" ad data.
     */
    public AdvertManager advertManager;

    /**
     * The fields are assigned before inflating and calling init because init reads all of them.
     * The layout is inflated with no parent, so the caller must attach mRootView itself.
     */
    public NewsContent(BaseActivity activity,
                       TopicContentBean topicContentBean, IContentDetailListener listener,
                       ShareManager shareManager) {
        mActivity = activity;
        mTopicContentBean = topicContentBean;
        mTopicContentListener = listener;
        mShareManager = shareManager;
        advertManager = new AdvertManager(mActivity);
        mRootView = (ViewGroup) LayoutInflater.from(mActivity).inflate(
                R.layout.news_detail_header, null);
        init();
    }

    /**
     * Only the bean and the text views are refreshed. The author card, favorite row,
     * recommendations and advert view keep what init built.
     */
    @Override
    public void refreshView(TopicContentBean contentBean) {
        mTopicContentBean = contentBean;
        refresh();

    }

    /**
     * textColorAuthor is t_5 when init showed the author card and t_2 otherwise. Passing it here
     * keeps the author line's highlight across theme switches.
     */
    @Override
    public void onThemeChange() {
        super.onThemeChange();
        TypedValue typedValue = new TypedValue();
        ThemeUtil.setBackGroundColor(R.attr.b_2, typedValue, mTitleLl);
        ThemeUtil.setTextColor(R.attr.t_3, typedValue, title);
        ThemeUtil.setBackGroundColor(R.attr.b_2, typedValue, title);
        ThemeUtil.setTextColor(R.attr.t_2, typedValue, mVideoSrc);
        ThemeUtil.setTextColor(textColorAuthor, typedValue, author);
        ThemeUtil.setTextColor(R.attr.t_2, typedValue, publishTime);
        ThemeUtil.setTextColor(R.attr.t_1, typedValue, weiboShare);
        ThemeUtil.setTextColor(R.attr.t_1, typedValue, wechatShare);
        ThemeUtil.setTextColor(R.attr.t_1, typedValue, tvFav);
        TextView advertLabel = UiUtils.findViewById(viewGroupAdvert, R.id.news_detail_tv_advert_label);
        ThemeUtil.setTextColor(R.attr.t_1, typedValue, advertLabel);
        ThemeUtil.setTextColor(R.attr.t_2, typedValue, tvAdvertTag);
        ThemeUtil.setBackGroundColor(R.attr.b_2, typedValue, rlAuthorDetail);
        ThemeUtil.setBackGroundColor(R.attr.b_2, typedValue, viewGroupAdvert);
        CircleImageView authorIcon = UiUtils.findViewById(rlAuthorDetail, R.id.news_civ_avatar);
        ThemeUtil.setBackGroundResource(R.attr.default_face, authorIcon);
        final TextView authorName = UiUtils.findViewById(rlAuthorDetail, R.id.news_tv_author_name);
        final TextView authorDescriptor = UiUtils.findViewById(rlAuthorDetail, R.id.news_tv_author_description);
        ThemeUtil.setTextColor(R.attr.t_3, authorName);
        ThemeUtil.setTextColor(R.attr.t_2, authorDescriptor);
        ThemeUtil.setBackGroundColor(R.attr.b_2, typedValue, share_ll);
        ThemeUtil.setBackGroundColor(R.attr.l_1, typedValue, lineShare);
        ThemeUtil.setBackGroundColor(R.attr.l_1, typedValue, lineAuthorShare);
        // 相关推荐整体背景
        ThemeUtil.setBackGroundColor(R.attr.b_2, typedValue, mRecommends);
        // Each recommendation child is cast to TextView. If a cast or lookup throws, the exception
        // is printed, the rest of this block is skipped, and the coloring after the catch still
        // runs.
        try {
            // 相关推荐列表
            int cnt = mRecommendsContent.getChildCount();
            for (int i = 0; i < cnt; i++) {
                ThemeUtil.setTextColor(R.attr.t_6, typedValue,
                        (TextView) mRecommendsContent.getChildAt(i));
            }

            TextView tip = (TextView) mRecommends
                    .findViewById(R.id.recommends_tip);
            ThemeUtil.setTextColor(R.attr.t_6, typedValue, tip);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ThemeUtil.setBackGroundColor(R.attr.l_2, mRecommendsDivider2);

        // 热门评论标题
        ThemeUtil.setBackGroundColor(R.attr.bg_list_item, mHotCommentsTitle);


        // The same night or day choice as in init. It is repeated here because a theme switch does
        // not re-run init.
        if (ThemeUtil.isNight()) {
            tvAdvertTag.setBackgroundResource(R.drawable.bg_stroke_l2_c2px_night);
        } else {
            tvAdvertTag.setBackgroundResource(R.drawable.bg_stroke_l2_c2px);
        }


    }

    /**
     * Order matters here. Ad data is requested first, then the views are bound and filled, the web
     * content is loaded, and the advert views are found last so that initAdvertView has
     * viewGroupAdvert to work on.
     */
    private void init() {
        if (mTopicContentBean == null)
            return;
        // 请求广告数据
        advertManager.requstAdvertData("NEWS_DETAIL_MODE");
        mTitleLl = mRootView.findViewById(R.id.title_ll);
        title = (TextView) mRootView.findViewById(R.id.title);
        author = (TextView) mRootView.findViewById(R.id.author);
        publishTime = (TextView) mRootView.findViewById(R.id.publish_time);
        String longTitle = mTopicContentBean.getData().getTitle_long();
        // The long title is preferred. For example, if title_long is null or "", getTitle() is
        // shown instead.
        String preTitle = TextUtils.isEmpty(longTitle) ? mTopicContentBean
                .getData().getTitle() : longTitle;
        title.setText(preTitle);
        author.setText(mActivity.getString(R.string.news_author,
                mTopicContentBean.getData().getAuthor()));
        lineTop = mRootView.findViewById(R.id.line_top);
        publishTime.setText(DateHelper.getInstance().dateWithNewsDetail(
                mTopicContentBean.getData().getPublish_time()));

        mVideoSrc = (TextView) mRootView.findViewById(R.id.video_src);
        String src = mActivity.getString(R.string.video_src);
        String src_aipai = mActivity.getString(R.string.aipai);
        int srcTag = ThemeUtil.getTextColor(mActivity, R.attr.t_5);
        // Only the appended string is tinted. The span starts at src.length() and ends at the end
        // of the combined text; with INCLUSIVE_EXCLUSIVE, text inserted at the span's start takes
        // the color and text inserted at its end does not.
        SpannableString colorSrc = new SpannableString(src + src_aipai);
        colorSrc.setSpan(new ForegroundColorSpan(srcTag), src.length(),
                colorSrc.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        mVideoSrc.setText(colorSrc);

        lineShare = mRootView.findViewById(R.id.line_share);
        lineAuthorShare = mRootView.findViewById(R.id.divider_author_share);
        share_ll = mRootView.findViewById(R.id.share_ll);
        tvFav = UiUtils.findViewById(mRootView, R.id.news_tv_collection);
        weiboShare = (TextView) mRootView.findViewById(R.id.weibo_share);
        wechatShare = (TextView) mRootView.findViewById(R.id.wechat_share);
        final AuthorDetail detail = mTopicContentBean.getData().getAuthor_detail();
        rlAuthorDetail = UiUtils.findViewById(mRootView, R.id.news_rl_author_detail);

        // The author card is shown only when detail exists and has a non-empty user id. Both the
        // card and the author line then open that user's center.
        if (detail != null && !TextUtils.isEmpty(detail.getUser_id())) {
            rlAuthorDetail.setVisibility(View.VISIBLE);
            CircleImageView authorIcon = UiUtils.findViewById(rlAuthorDetail, R.id.news_civ_avatar);
            ImageLoader.getInstance().displayImage(detail.getAvatar_url(),
                    authorIcon, GlobalDefine.avatarImageOption);
            TextView authorName = UiUtils.findViewById(rlAuthorDetail, R.id.news_tv_author_name);
            if (!TextUtils.isEmpty(detail.getUser_name())) {
                authorName.setText(detail.getUser_name());
            }
            TextView authorDescriptor = UiUtils.findViewById(rlAuthorDetail, R.id.news_tv_author_description);
            // 作者认证信息不为空，显示此信息，否则显示个性签名
            if (detail.getCertification_title() == 1 && !TextUtils.isEmpty(detail.getCertification_describes())) {
                authorDescriptor.setText(detail.getCertification_describes());
            } else if (!TextUtils.isEmpty(detail.getSignature())) {
                authorDescriptor.setText(detail.getSignature());
            }
            View.OnClickListener listener = new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ActivityUtils.next(mActivity,
                            UserCenterActivity.createIntent(mActivity,
                                    detail.getUser_id()));

                }
            };
            // The field is switched as well as the color, so that later calls to onThemeChange
            // keep the author line in t_5.
            textColorAuthor = R.attr.t_5;
            TypedValue typedValue = new TypedValue();
            ThemeUtil.setTextColor(textColorAuthor, typedValue, author);
            author.setOnClickListener(listener);
            rlAuthorDetail.setOnClickListener(listener);
        } else {
            rlAuthorDetail.setVisibility(View.GONE);
        }
        // Both share rows use the same listener, which picks the platform from the clicked view's
        // id.
        UiUtils.findViewById(mRootView, R.id.news_rl_wechat_timeline)
                .setOnClickListener(mShareListener);
        UiUtils.findViewById(mRootView, R.id.news_rl_sina).setOnClickListener(
                mShareListener);

        rlFav = UiUtils.findViewById(mRootView,
                R.id.news_rl_collection);
        // The favorite row is wired only inside a ContentDetailActivity. Its initial selected
        // state and text come from that activity's isFavTopic().
        if (rlFav != null && mActivity instanceof ContentDetailActivity) {
            updataSelectIcon(((ContentDetailActivity) mActivity).isFavTopic());
            rlFav.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (mActivity instanceof ContentDetailActivity) {
                        ((ContentDetailActivity) mActivity)
                                .performToggleFav(1);
                    } else {
                        LogTool.e(String.format(
                                "Activity type wrong, required %s, actual %s",
                                ContentDetailActivity.class, mActivity));
                    }
                }
            });
        }
        mRecommends = mRootView.findViewById(R.id.recommends);
        mRecommendsContent = (LinearLayout) mRootView
                .findViewById(R.id.recommends_content);
        mRecommendsDivider = mRootView.findViewById(R.id.recommendsDivider);
        mRecommendsDivider2 = mRootView.findViewById(R.id.recommends_div);
        mHotCommentsTitle = UiUtils.findViewById(mRootView,
                R.id.hot_comment_title);

        // 添加哎拍标签
        addAipaiTag();
        // 加载内容
        initWebView();
        // Looked up only after initWebView. initAdvertView below depends on both of these views
        // being bound.
        viewGroupAdvert = UiUtils.findViewById(mRootView,R.id.news_detail_rl_advert);
        tvAdvertTag = UiUtils.findViewById(viewGroupAdvert,R.id.advert_tv_tag);
        if (ThemeUtil.isNight()) {
            tvAdvertTag.setBackgroundResource(R.drawable.bg_stroke_l2_c2px_night);
        } else {
            tvAdvertTag.setBackgroundResource(R.drawable.bg_stroke_l2_c2px);
        }
        initAdvertView();
    }



    /**
     * Public so the slot can be rebuilt later. The slot is hidden first, and every failed check
     * returns with it still hidden. The checks run in order: enabled flag, ad at index 0 with
     * non-empty materials, a wrappable material, and a local image URI.
     */
    public void initAdvertView() {
        // 默认先隐藏广告位
        viewGroupAdvert.setVisibility(View.GONE);
        if(!AdvertManager.getAdvertEnabled("NEWS_DETAIL_MODE")){
            return;
        }
        adb = advertManager.getAdvertData("NEWS_DETAIL_MODE", 0);
        // The flag is reset for each newly fetched ad, so adScrollLisenner can report the show of
        // this ad once.
        adbShowReported = false;
        if (adb == null || adb.getMaterials() == null
                || adb.getMaterials().size() <= 0) {
            return;
        }
        TopicBean topicBean = wrapMaterialToTopicBean(adb);
        if (topicBean == null) {
            viewGroupAdvert.setVisibility(View.GONE);
            return;
        }
        // 图片
        String imgUri = AdvertFileUitl.getLocalAdvertUri(topicBean
                .getRecommendCover());
        if (TextUtils.isEmpty(imgUri)) {
            // 如果没有设置图片，直接返回
            viewGroupAdvert.setVisibility(View.GONE);
            return;
        }
        ImageView imgv = UiUtils.findViewById(viewGroupAdvert, R.id.news_detail_img_advert);
        ImageLoader.getInstance().displayImage(imgUri, imgv,
                GlobalDefine.emptyOption);
        // 标题
        TextView advertlabel = UiUtils.findViewById(viewGroupAdvert, R.id.news_detail_tv_advert_label);
        TextView advertTag =  UiUtils.findViewById(viewGroupAdvert, R.id.advert_tv_tag);
        TextView adSource =  UiUtils.findViewById(viewGroupAdvert, R.id.ad_source);
        ImageView adSourceIv = UiUtils.findViewById(viewGroupAdvert, R.id.ad_source_iv);
        if (!TextUtils.isEmpty(topicBean.getTitle())) {
            advertlabel.setText(topicBean.getTitle());
        }
        // 标签
        String tag = topicBean.getTag_desc();
        if (TextUtils.isEmpty(tag)) {
            advertTag.setVisibility(View.GONE);
        } else {
            advertTag.setText(tag);
            advertTag.setVisibility(View.VISIBLE);
        }

        // 上报广告
        if (!adb.isIs_rigorous_report()) { // 非监测广告
            advertManager.reportShowEvent(adb);
        }

        viewGroupAdvert.setVisibility(View.VISIBLE);
        viewGroupAdvert.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                advertManager.goToAdvertDetail(mActivity, adb);
            }
        });
        // The touch position is recorded before the click, and any exception from doing so is
        // swallowed. Returning false leaves the event unconsumed, so the click listener still
        // fires.
        viewGroupAdvert.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try{
                    AppEngine.getInstance().getAdvertHelper().addClickPostion(event);
                }catch (Exception e){

                }
                return false;
            }
        });
        // The source mark is handled by type. "img" loads the mark into the image view with Glide,
        // "txt" shows it as text, and any other type leaves both views as they were.
        if(!TextUtils.isEmpty(topicBean.getAdSource())){
            if("img".equals(topicBean.getAdSourceType())){
                Glide.with(mActivity).load(topicBean.getAdSource()).into(adSourceIv);
                adSourceIv.setVisibility(View.VISIBLE);
                adSource.setVisibility(View.GONE);
            }else if("txt".equals(topicBean.getAdSourceType())){
                adSourceIv.setVisibility(View.GONE);
                adSource.setVisibility(View.VISIBLE);
                adSource.setText(topicBean.getAdSource());
            }
        }
    }

    int screenHeight;
    /**
     * Computed once and then cached: the screen height minus UiUtils.dp2px(53). For example, if
     * getScreenHeight returns 1920 and dp2px returns 159, the cached value is 1761.
     */
    private int getScrennHeight() {
        if (screenHeight <= 0) {
            screenHeight = UiUtils.getScreenHeight(mActivity)
                    - UiUtils.dp2px(53.0f, mActivity);
        }
        return screenHeight;
    }

    /**
     * Impression check for ads flagged for rigorous reporting, meant to run as the page scrolls.
     * Only the first qualifying call reports the show; later calls for the same ad do not.
     */
    public void adScrollLisenner(){
        if(adb!=null&&adb.isIs_rigorous_report()&&!adbShowReported){
            int local[] = new int[2];
            viewGroupAdvert.getLocationOnScreen(local);
            Log.e("adScrollLisenner",mWebView.getHeight()+"");
            // The ad counts as shown when the top of the slot lies below the header's top and
            // above the cached height limit, and the web view is measured taller than 50. For
            // example, with headerY 200 and a limit of 1761, a slot top of 900 reports the show,
            // while 150 or 1800 does not.
            if(local[1]>getHeaderY() && local[1]<getScrennHeight()&&mWebView!=null&&mWebView.getMeasuredHeight() > 50){
                Log.e("adScrollLisenner","adScrollLisenner");
                advertManager.reportShowEvent(adb);
                adbShowReported = true;
            }
        }
    }

    private int headerY;//header在屏幕上的Y坐标
    /**
     * Only a positive result is cached. A header top of zero or less is read again from the screen
     * on every call.
     */
    private int getHeaderY(){
        if(headerY > 0)
            return headerY;
        else{
            int local[] = new int[2];
            mRootView.getLocationOnScreen(local);
            headerY = local[1];
            return headerY;
        }
    }

    // 将广告素材转换为TopicBean，缺少图片或标题时返回null
    @Nullable
    private TopicBean wrapMaterialToTopicBean(AdvertDetailBean advertBean) {
        // Only a feeds-type material yields a bean, and only when both an image and a title are
        // found. Any exception, such as from empty feeds, is printed and null is returned.
        TopicBean topicBean = null;
        // Callers must pass a non-empty materials list, because get(0) runs outside
        // the try.
        MaterialsDetailBean materials = advertBean.getMaterials().get(0);
        if (materials != null) {
            try {
                String imgUrl = "";
                String titleText = "";
                String tagDesc = advertBean.getTag_desc();
                String type = materials.getType();
                if (AdvertManager.MATERIALS_FEEDS.equals(type)) {
                    List<TxtDetailBean> txts = materials.getFeeds().get(0).getTxts();
                    // In the first feed, the last image named "图片" and the last text named "标题"
                    // win. For example, with images [图片→a, 图片→b], imgUrl ends up as b.
                    for (ImageDetailBean img : materials.getFeeds().get(0).getImgs()) {
                        imgUrl = "图片".equals(img.getName()) ? img.getUrl() : imgUrl;
                    }
                    for (TxtDetailBean txt : txts) {
                        titleText = "标题".equals(txt.getName()) ? txt.getContent() : titleText;
                    }
                }
                if (!TextUtils.isEmpty(imgUrl) && !TextUtils.isEmpty(titleText)) {
                    TopicBean wrapped = new TopicBean();
                    wrapped.setTitle(titleText);
                    ArrayList<String> covers = new ArrayList<String>();
                    covers.add(imgUrl);
                    wrapped.setRecommend_covers(covers);
                    // The bean is marked type "4" and given the current time in milliseconds as
                    // its id.
                    wrapped.setType("4");
                    wrapped.setId("" + System.currentTimeMillis());
                    wrapped.setTag_desc(tagDesc);
                    if (materials != null) {
                        SourceMarkDetail sourceMark = materials.getSourceMark();
                        // Source type and content are copied only when the mark has non-empty
                        // content. Otherwise initAdvertView leaves both source views untouched.
                        if (sourceMark != null && !TextUtils.isEmpty(sourceMark.getContent())) {
                            wrapped.setAdSourceType(sourceMark.getType());
                            wrapped.setAdSource(sourceMark.getContent());
                        }
                    }
                    topicBean = wrapped;
                } else {
                    topicBean = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return topicBean;
    }

    /**
     * This is an instance field initializer, so it runs before the constructor body and already
     * exists when init attaches it. checkNetWork is called first; the click then returns early if
     * there is no share manager or no connection; setShareUtils runs before either platform is
     * shared to.
     */
    private View.OnClickListener mShareListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            NetworkUtils.checkNetWork(mActivity);
            if (mShareManager == null
                    || !NetworkUtils.isConnect(mActivity))
                return;
            int id = v.getId();
            setShareUtils();
            if (id == R.id.news_rl_sina) {
                mShareManager.share(ShareEnum.PlatformType.SINA_WEIBO);
            } else if (id == R.id.news_rl_wechat_timeline) {
                mShareManager.share(ShareEnum.PlatformType.WX_MOMENTS);
            }
        }
    };

    /**
     * Re-requests ad data but does not call initAdvertView. The slot keeps showing the ad bound
     * earlier until initAdvertView is called from outside.
     */
    private void refresh() {
        if (mTopicContentBean == null)
            return;
        // 刷新广告数据
        advertManager.requstAdvertData("NEWS_DETAIL_MODE");
        String longTitle = mTopicContentBean.getData().getTitle_long();
        String preTitle = TextUtils.isEmpty(longTitle) ? mTopicContentBean
                .getData().getTitle() : longTitle;
        title.setText(preTitle);
        author.setText(mActivity.getString(R.string.news_author,
                mTopicContentBean.getData().getAuthor()));
        publishTime.setText(DateHelper.getInstance().dateWithNewsDetail(
                mTopicContentBean.getData().getPublish_time()));
        String src = mActivity.getString(R.string.video_src);
        String src_aipai = mActivity.getString(R.string.aipai);
        int srcTag = ThemeUtil.getTextColor(mActivity, R.attr.t_5);
        SpannableString colorSrc = new SpannableString(src + src_aipai);
        colorSrc.setSpan(new ForegroundColorSpan(srcTag), src.length(),
                colorSrc.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mVideoSrc.setText(colorSrc);
        // 添加哎拍标签
        addAipaiTag();
        // 加载内容
        initWebView();

    }

    /**
     * Changes only the selected state. updataSelectIcon also switches the label text.
     */
    public void updateFavIcon(boolean isAdd) {
        if (rlFav != null) {
            rlFav.setSelected(isAdd);
        }
    }

    /**
     * A null or empty list leaves the section exactly as it was, without hiding it. Otherwise old
     * items are removed and one row is added per non-null bean.
     */
    public void updateRecommends(List<TopicBean> recommends) {
        if (recommends != null && !recommends.isEmpty()) {
            mRecommends.setVisibility(View.VISIBLE);
            mRecommendsDivider.setVisibility(View.VISIBLE);
            mRecommendsContent.removeAllViews();
            for (TopicBean recommend : recommends) {
                buildRecommendItem(recommend);
            }
        }
    }

    /**
     * Nothing in this class hides the title again once it is shown.
     */
    public void updateHotCommentsTitle() {
        mHotCommentsTitle.setVisibility(View.VISIBLE);
    }

    /**
     * The row is inflated against mRecommendsContent so it gets that container's layout params,
     * but it is not attached until addView. Type "2" opens the news detail page; every other type
     * opens the topic detail page, and both pass the bean's id as "topic_id".
     */
    private void buildRecommendItem(final TopicBean bean) {
        if (bean == null) {
            return;
        }

        TextView item = (TextView) mActivity.getLayoutInflater().inflate(
                R.layout.news_recommend_item, mRecommendsContent, false);
        item.setText(bean.getTitle());
        item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if ("2".equals(bean.getType())) {
                    Intent intent = new Intent(mActivity,
                            NewsDetailActivity.class);
                    intent.putExtra("topic_id", bean.getId());
                    ActivityUtils.next(mActivity, intent);
                } else {
                    Intent intent = new Intent(mActivity,
                            TopicDetailActivity.class);
                    intent.putExtra("topic_id", bean.getId());
                    ActivityUtils.next(mActivity, intent);
                }

            }
        });
        mRecommendsContent.addView(item);
    }

    /**
     * The DAO is created lazily on the first share report. Every report sends type "info" with a
     * second argument of 0.
     */
    @Override
    protected void doShareReport() {
        if (mTopicDao == null)
            mTopicDao = new TopicDao();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("params[type]", "info");
        mTopicDao.shareReport(map, 0);
    }

    /**
     * Sets the row's selected state and switches the label between its collected and uncollected
     * strings. Each part is skipped when its view, or for the label the activity, is null.
     */
    public void updataSelectIcon(boolean isChecked) {
        if (rlFav != null) {
            rlFav.setSelected(isChecked);
        }
        if (tvFav != null && mActivity != null) {
            if (isChecked)
                tvFav.setText(mActivity.getResources().getString(R.string.news_alreaddy_collection));
            else
                tvFav.setText(mActivity.getResources().getString(R.string.news_collection));
        }
    }
}
