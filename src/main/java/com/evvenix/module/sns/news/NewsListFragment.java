/*
 * Shows a lazily loaded list of recommended topics for one tag, with a header holding a banner
 * carousel and an optional template view, and with adverts mixed into the rows. onCreate builds
 * the data objects and reads the arguments, onCreateView inflates the header, and onViewCreated
 * attaches the header and adapter. Loading starts only once the fragment is both visible and
 * prepared. It then runs three requests: the banner list (type 103), a page of topics (type 100)
 * and the news adverts through AdvertManager. A page is drawn only when both the topic side
 * (newsEnd) and the advert side (adEnd) have finished. The mFetching flags keep a second request
 * from starting while one is in flight, and mTopicListBean is kept as a copy of the adapter's rows
 * so that list indexes match adapter positions.
 */
package com.evvenix.module.sns.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.MtaAgent;
import com.evvenix.advert.activity.AdvertCacheUitl;
import com.evvenix.advert.activity.AdvertFileUitl;
import com.evvenix.advert.activity.AdvertLoadListener;
import com.evvenix.advert.activity.AdvertManager;
import com.evvenix.advert.bean.AdvertDetailBean;
import com.evvenix.advert.bean.ImageDetailBean;
import com.evvenix.advert.bean.MaterialsDetailBean;
import com.evvenix.advert.bean.SourceMarkDetail;
import com.evvenix.advert.bean.TxtDetailBean;
import com.evvenix.base.AdvertItemShowListener;
import com.evvenix.base.AppEngine;
import com.evvenix.base.DataObserverListener;
import com.evvenix.base.DataObserverManager;
import com.evvenix.base.EntranceEnum;
import com.evvenix.base.ThemeUtil;
import com.evvenix.bean.AdvertBean;
import com.evvenix.bean.AdvertDataBean;
import com.evvenix.bean.BaseBean;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.topic.TopicDao;
import com.evvenix.module.sns.topic.activity.TopicDetailActivity;
import com.evvenix.module.sns.topic.adapter.RecommendListAdapter;
import com.evvenix.module.sns.topic.bean.TopicActionBean;
import com.evvenix.module.sns.topic.bean.TopicBean;
import com.evvenix.module.sns.topic.bean.TopicListBean;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.EmptyViewUtils;
import com.evvenix.support.component.util.LogTool;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.component.volley.dao.GameDao;
import com.evvenix.support.lib.autoScrollViewpager.GlideImageLoader;
import com.evvenix.support.lib.pullToRefresh.IPullToRefreshRetryListener;
import com.evvenix.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.support.lib.pullToRefresh.ui.AbstractListFragment;
import com.evvenix.support.lib.ucm.UcmManager;
import com.evvenix.ui.TabRefreshable;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.transformer.AccordionTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The fragment is the callback target for both data objects through IRequestStatusListener, so
 * onSuccess, onStart and onError tell the requests apart by their request type: 100 for the topic
 * page, 103 for the banner list and 104 for the counts of one topic.
 */
public class NewsListFragment extends AbstractListFragment<TopicListBean>
        implements AdvertLoadListener, AdvertItemShowListener, DataObserverListener,
        IRequestStatusListener, IPullToRefreshRetryListener, TabRefreshable {
    private static int listSize;
    public static final String TAG = NewsListFragment.class.getSimpleName();


    /**
     * Stays null until the first page has been drawn. While it is null, onLazyLoad fetches topics
     * again; after each drawn page it is refilled from the adapter's list.
     */
    private TopicListBean mTopicListBean = null;
    private TopicDao mTopicDao = null;
    private RecommendListAdapter mRecommendListAdapter = null;
    /**
     * Sent as params[tagId]. It starts as TAG_ALL and is replaced by the "id" argument when
     * arguments exist.
     */
    private String mTag = TAG_ALL;
    /**
     * Index of the topic whose counts were last requested by updateUpDownStatus. The 104 response
     * is written to this row, so a second request before the reply moves the target.
     */
    private int mCurrPos = 0;
    /**
     * Set while a topic page is in flight. It is cleared when the page is drawn, on a null
     * response or on a request error.
     */
    private boolean mFetchingList = false;
    /**
     * Set while news adverts are being fetched. It is cleared only in newsLoadOpration once both
     * topics and adverts are done.
     */
    private boolean mFetchingOwnAd = false;
    /**
     * Guards the banner list request and is cleared by its 103 response or error.
     */
    private boolean mFetchingAdvert = false;

    /**
     * Lazy load gate: isVisible follows setUserVisibleHint and isPrepared becomes true in
     * onViewCreated. Nothing is fetched until both hold.
     */
    private boolean isVisible = false;
    private boolean isPrepared = false;
    private Banner viewPager;

    private GameDao mGameDao;

    private View mHeaderView;//头部
    private View mRootView;
    private RelativeLayout newsTemplateLayout;
    private View temlateView;
    private LinearLayout mOvalLayout;//点容器
    /**
     * Tab position from the "pos" argument. The template view is added only for position 0.
     */
    private int mPos;
    /**
     * Banner items: the server's list with the banner adverts inserted into it. A banner page
     * index is an index into this list, which the click listener relies on.
     */
    private ArrayList<AdvertBean> mAdvertBeans = new ArrayList<AdvertBean>();
    /**
     * Image URLs in the same order as mAdvertBeans, handed to the banner.
     */
    private List<String> urlLists = new ArrayList<>();
    /**
     * Banner advert details keyed by the index at which the advert was inserted into mAdvertBeans.
     * The banner click handler reads it back by page position.
     */
    private SparseArray<AdvertDetailBean> advertMapBanner = new SparseArray<AdvertDetailBean>();
    /**
     * News advert details keyed by the list slot given by the advert config. The slots are
     * absolute over the whole list, not per page.
     */
    private SparseArray<AdvertDetailBean> advertMapNews = new SparseArray<AdvertDetailBean>();
    /**
     * Holds the last banner advert read in setAdvertAdapter. reportItem reports this one for
     * FLASH_BOX_MODE.
     */
    private AdvertDetailBean advertDetailBean;
    private AdvertManager advertManager;
    private AdvertDataBean mAdvertListDataBean;
    private static final String TYPE_ALL = "0";
    /**
     * Also used as the lastId value of a first page: newsLoadOpration replaces the list when
     * mLastId equals it and appends otherwise.
     */
    public static final String TAG_ALL = "0";
    public static final String TYPE_TOPIC = "1";
    public static final String TYPE_NEWS = "2";
    public static final String TYPE_NOTICE = "3";
    public static final String TYPE_MATCH = "6";

    /**
     * Value of the "f_switch_news_template" config entry that turns the template view on.
     */
    private static final String NEWS_PEMPLATE_ON = "1";

    /**
     * Page size used to size advert requests. A first load asks for 20 news adverts; a later load
     * asks for the current row count plus 20.
     */
    private static final int LIST_SIZE = 20;
    /**
     * The latest topic page from request 100. It is held here until the adverts are done, then
     * rendered and cleared.
     */
    private List<TopicBean> tmpList;
    /**
     * Completion flags for the two halves of a load. requstAdvert clears adEnd and
     * initRecommendList clears newsEnd, and the page is drawn only when both are set again.
     */
    private boolean adEnd;
    private boolean newsEnd;
    /**
     * Fallback timer that forces the advert side to finish when no advert callback arrives.
     */
    private Timer mTimer;
    private TimerTask timerTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Both data objects report back to this fragment, so their responses all arrive in
        // onSuccess and onError.
        mTopicDao = new TopicDao();
        mTopicDao.setListener(this);
        mGameDao = new GameDao(getActivity());
        mGameDao.setListener(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, mTag keeps TAG_ALL and mPos keeps 0.
            mTag = bundle.getString("id");
            mPos = bundle.getInt("pos");
        }
        advertManager = new AdvertManager(getActivity());
        // Registers for data change notices, which arrive in observerUpData and rebuild the
        // template view.
        DataObserverManager.getInstance().add(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRootView = view;
        // The header goes in before buildListAdapter sets the adapter; on older ListView versions
        // a header added after setAdapter is not accepted.
        getListView().addHeaderView(mHeaderView);
        getListView().setDividerHeight(0);
        mPullRefreshListView.setOnPullRefreshRetryListener(this);
        buildListAdapter();
        // Marks the view ready and tries to load at once. If the tab is not yet visible, the later
        // setUserVisibleHint(true) starts the load instead.
        isPrepared = true;
        onLazyLoad();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent and kept in mHeaderView; onViewCreated attaches it to the
        // list.
        mHeaderView = inflater.inflate(R.layout.topic_advert_header_layout, null);
        viewPager = (Banner) mHeaderView.findViewById(R.id.viewpager);
        newsTemplateLayout = (RelativeLayout) mHeaderView.findViewById(R.id.news_template_layout);
        mOvalLayout = (LinearLayout) mHeaderView.findViewById(R.id.vb);
        // The close button hides the whole header, so the banner and the template view go
        // together.
        ImageView delAdvers = (ImageView) mHeaderView.findViewById(R.id.del_adv);
        delAdvers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHeaderView.setVisibility(View.GONE);
            }
        });

        // The template view is shown only on the first tab, and only when the remote switch reads
        // "1".
        if (mPos == 0 && NEWS_PEMPLATE_ON.equals(UcmManager.getInstance().getConfig("f_switch_news_template"))) {
            temlateView = AppEngine.getInstance().getTemplateHelper().getTemplateView(EntranceEnum.NEWS);
            if (newsTemplateLayout != null) {
                newsTemplateLayout.addView(temlateView);
            }
        }


        // The list layout itself comes from the base class; this method only prepares the header
        // first.
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void observerUpData(String id) {
        // Replaces the template view whenever the data observer fires, under the same tab and
        // switch checks as onCreateView. This assumes onCreateView has already set
        // newsTemplateLayout.
        if (mPos == 0 && NEWS_PEMPLATE_ON.equals(UcmManager.getInstance().getConfig("f_switch_news_template"))) {
            temlateView = AppEngine.getInstance().getTemplateHelper().getTemplateView(EntranceEnum.NEWS);
            newsTemplateLayout.removeAllViews();
            newsTemplateLayout.addView(temlateView);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before the view exists. onLazyLoad then does nothing, because
        // isPrepared is still false.
        isVisible = isVisibleToUser;
        onLazyLoad();
    }

    private void onLazyLoad() {
        if (isVisible && isPrepared) {
            // The banner list is fetched once, until a 103 response stores mAdvertListDataBean.
            if (mAdvertListDataBean == null) {
                initAdvertList(true);

            }
            // Topics and news adverts are fetched on the first visible load only. After that, new
            // pages come from pull to refresh and load more.
            if (mTopicListBean == null) {
                initRecommendList(mLastId, mTag, true);
                requstAdvert(true);
            }
        }
    }

    private void requstAdvert(boolean isReplace) {
        // A second call while adverts are pending is ignored. The flag is cleared only in
        // newsLoadOpration.
        if (!mFetchingOwnAd) {
            mFetchingOwnAd = true;
            if (advertManager != null) {
                // Clearing adEnd makes newsLoadOpration wait for this advert round, even if the
                // topics arrive first.
                adEnd = false;
                // A replacing load empties the cached news adverts, requests the banner adverts as
                // well and asks for LIST_SIZE news adverts. A later load asks for enough adverts
                // to cover every row so far plus one more page; for example, 20 rows held asks for
                // 40.
                if (isReplace) {
                    AdvertCacheUitl.newsAdData.clear();
                    advertManager.requstAdvertData("FLASH_BOX_MODE");
                    advertManager.requstAdvertData("NEWS_MODE", LIST_SIZE, true, this);
                } else {
                    advertManager.requstAdvertData("NEWS_MODE", mTopicListBean.getSize() + LIST_SIZE, this);
                }
                // A new Timer is made for each round, and any earlier task is cancelled so an old
                // round cannot finish this one.
                mTimer = new Timer();
                if (timerTask != null) {
                    timerTask.cancel();
                    timerTask = null;
                }
                // Stop waiting for adverts after a timeout and show the list anyway
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // The Timer runs on its own thread. isAdded stops a run after the fragment
                        // has left its activity, and runOnUiThread is needed because onAdSuccess
                        // changes list views.
                        if (!adEnd && isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onAdSuccess();
                                }
                            });
                        }
                    }
                };
                // The first check runs 1500 ms after the request and then every 5000 ms. If no
                // advert callback has set adEnd, it behaves as a success so the topic list is not
                // held back. onAdSuccess/onAdError cancel the timer once it has fired or the
                // adverts arrive, and onDestroy cancels it when they never do.
                mTimer.schedule(timerTask, 1500, 5000);
            }
        }
    }

    @Override
    public void onAdSuccess() {
        // Marks the advert side done, stops the fallback timer, then draws the page if the topics
        // are already in.
        adEnd = true;
        if (mTimer != null) {
            if (timerTask != null) {
                timerTask.cancel();
            }
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
        newsLoadOpration();
    }

    @Override
    public void onAdError() {
        // An advert failure also finishes the advert side, so the topic page is still drawn
        // without adverts.
        adEnd = true;
        if (mTimer != null) {
            if (timerTask != null) {
                timerTask.cancel();
            }
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
        newsLoadOpration();
    }


    private void initAdvertList(boolean before) {
        // Requests the banner list for position "topic_top" as request 103. The flag is cleared by
        // the 103 success or error.
        if (!mFetchingAdvert) {
            mFetchingAdvert = true;
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("params[position]", "topic_top");
            mGameDao.getHeroAdvertList(params, 103, before, "NewsListFragment");
        }
    }

    @Nullable
    private TopicBean wrapMaterialToTopicBean(AdvertDetailBean advertDetailBean) {
        TopicBean topicBean = null;
        MaterialsDetailBean materialsDetailBean = advertDetailBean.getMaterials().get(0);
        try {
            if (materialsDetailBean != null) {
                String title = "";
                String imgUrl = "";
                String type = materialsDetailBean.getType();
                if (AdvertManager.MATERIALS_FEEDS.equals(type)) {
                    List<TxtDetailBean> txts = materialsDetailBean.getFeeds().get(0).getTxts();
                    List<ImageDetailBean> imgs = materialsDetailBean.getFeeds().get(0).getImgs();
                    if ("1".equals(materialsDetailBean.getShow_type())) {//1全广告   0文章列表帖子形式
                        if (imgs.size() == 2) {
                            imgUrl = AdvertFileUitl.getLocalAdvertUri(imgs.get(1).getUrl());
                        }
                    } else {
                        imgUrl = AdvertFileUitl.getLocalAdvertUri(imgs.get(0).getUrl());
                    }

                    // Every text entry is scanned with no break, so when several carry that name
                    // the last one sets the title.
                    for (TxtDetailBean txtDetailBean : txts) {
                        if ("标题".equals(txtDetailBean.getName())) {
                            title = txtDetailBean.getContent();
                        }
                    }
                }
                if (!TextUtils.isEmpty(imgUrl) && !TextUtils.isEmpty(title)) {
                    topicBean = new TopicBean();
                    topicBean.setTitle(title);
                    ArrayList<String> urlList = new ArrayList<>();
                    urlList.add(imgUrl);
                    // show_type "1" fills the banner cover list and any other value fills the
                    // normal cover list, so the adapter can lay out the two kinds differently.
                    if ("1".equals(materialsDetailBean.getShow_type())) {//1全广告   0文章列表帖子形式
                        topicBean.setRecommend_banner_covers(urlList);
                    } else {
                        topicBean.setRecommend_covers(urlList);
                    }
                    // Rows typed "gdt" or "4" are what gotoDetailPage, loadOldMsg and the adapter
                    // status calls treat as adverts.
                    if ("gdt".equals(advertDetailBean.getProvider())) {
                        topicBean.setType("gdt");
                    } else {
                        topicBean.setType("4");
                    }
                    topicBean.setTag_desc(advertDetailBean.getTag_desc());
                    // A time-based id is a placeholder. insertAdvertDataIntoList replaces it with
                    // the preceding topic's id when one exists.
                    topicBean.setId("" + System.currentTimeMillis());

                    if (materialsDetailBean != null) {
                        SourceMarkDetail sourceMarkDetail = materialsDetailBean.getSourceMark();
                        if (sourceMarkDetail != null && !TextUtils.isEmpty(sourceMarkDetail.getContent())) {
                            topicBean.setAdSourceType(sourceMarkDetail.getType());
                            topicBean.setAdSource(sourceMarkDetail.getContent());
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return topicBean;
    }

    private void initRecommendList(String lastId, String tagId, boolean before) {
        // A call while a page is in flight is dropped. newsEnd goes false so the next draw waits
        // for this page.
        if (!mFetchingList) {
            mFetchingList = true;
            newsEnd = false;
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("params[tagId]", tagId);
            params.put("params[lastId]", lastId);
            mTopicDao.getRecommendList(params, 100, before);
        }
    }

    /**
     * Time of the last accepted row click, used to drop clicks that come within 700 ms of it.
     */
    private long itemclickTime = 0;

    @Override
    protected void buildListAdapter() {
        mRecommendListAdapter = new RecommendListAdapter(getActivity());
        mRecommendListAdapter.setAdvertItemShowListener(this);
        // Double taps are filtered: a click counts only if at least 700 ms have passed since the
        // last accepted one. The adapter position goes straight to gotoDetailPage, which indexes
        // mTopicListBean, the copy of the adapter list.
        mRecommendListAdapter.setItemClickLitener(new RecommendListAdapter.ListItemClickListener() {
            @Override
            public void itemClick(int pos) {
                long currentTime = System.currentTimeMillis();
                if (currentTime - itemclickTime >= 700) {
                    itemclickTime = currentTime;
                    gotoDetailPage(pos);
                }
            }
        });
        mPullRefreshListView.setAdapter(mRecommendListAdapter);
    }

    @Override
    public void reportItem(String mode, int position) {
        try {
            if ("NEWS_MODE".equals(mode)) {
                if (advertManager == null || advertMapNews == null) {
                    return;
                }
                advertManager.reportShowEvent(advertMapNews.get(mRecommendListAdapter.getList().get(position).getAdPos()));
            } else if ("FLASH_BOX_MODE".equals(mode)) {
                advertManager.reportShowEvent(advertDetailBean);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void initTitle(View view) {

    }

    @Override
    protected void loadNewMsg() {
        // A lastId of "0" marks a first page, so newsLoadOpration replaces the rows. The banner
        // list, topics and adverts are all requested again.
        mLastId = "0";
        initAdvertList(false);
        initRecommendList(mLastId, mTag, false);
        requstAdvert(true);
    }

    @Override
    protected void loadOldMsg() {
        // Load more needs a drawn page, because the next page is asked for relative to the last
        // topic's id.
        if (mTopicListBean != null && mTopicListBean.getSize() > 0) {
            mPullRefreshListView.showFooterView();
            TopicBean lastTopicBean = mTopicListBean.getItem(mTopicListBean.getSize() - 1);

            if (lastTopicBean != null) {
                // When the last row is an advert, the one before it is used, since the next page
                // must follow a real topic.
                if ("4".equals(lastTopicBean.getType()) || "gdt".equals(lastTopicBean.getType())) {
                    mLastId = mTopicListBean.getItem(mTopicListBean.getSize() - 2).getId();
                } else {
                    mLastId = lastTopicBean.getId();
                }
                initRecommendList(mLastId, mTag, false);
                requstAdvert(false);
            }
        }
    }


    @Override
    protected void listViewItemClick(AdapterView l, View v, int position, long id) {


    }

    @Override
    public TopicListBean getList() {
        // The base class reads the list through this method. It is null until the first page is
        // drawn.
        return mTopicListBean;
    }

    @Override
    public void onSuccess(int requestType, BaseBean bean) {
        // Responses that come after the fragment has left its activity are dropped.
        if (isAdded()) {
            // A null body only clears the in-flight flag of that request, so a later refresh can
            // send it again.
            if (bean == null) {

                if (requestType == 100) {
                    mFetchingList = false;
                    mPullRefreshListView.onRefreshComplete();
                } else if (requestType == 103) {
                    mFetchingAdvert = false;
                }
                return;
            }
            switch (requestType) {
                case 100:
                    try {
                        // Stores the page and marks topics done. Nothing is shown until the advert
                        // side has also finished.
                        newsEnd = true;
                        tmpList = ((TopicListBean) bean).getData();
                        newsLoadOpration();
                    } catch (Exception e) {
                        e.printStackTrace();
                        newsEnd = true;
                    }
                    break;
                case 104:
                    try {
                        TopicActionBean data = (TopicActionBean) bean;
                        try {
                            // The count arrives as a string. A value that is not a number skips
                            // the row update.
                            int good = Integer.parseInt(data.getData().getGood_count());
                            updateActionsToItem(mCurrPos, data.getData().had_good(), good);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        newsEnd = true;
                    }
                    break;
                case 103:
                    try {
                        // Stores the banner data and rebuilds the carousel from it along with any
                        // banner adverts.
                        mFetchingAdvert = false;
                        mAdvertListDataBean = (AdvertDataBean) bean;
                        setAdvertAdapter();

                    } catch (Exception e) {
                        e.printStackTrace();
                        newsEnd = true;
                    }
                    break;

                default:
                    break;
            }
        }


    }

    private void setBanner() {
    }

    private void newsLoadOpration() {
        // Both onAdSuccess/onAdError and the topic response call this method, and only the second
        // of the two gets past this check. Both fetch flags are then released together, so one
        // load cycle ends as a whole.
        if (adEnd && newsEnd) {
            mFetchingList = false;
            mFetchingOwnAd = false;
            mPullRefreshListView.onRefreshComplete();
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            // First page: with no topics the empty view is set, using the night image when the
            // night theme is on. Otherwise the slot map is reset, because slots count from 0
            // again, adverts are inserted and the adapter's rows are replaced.
            if (TAG_ALL.equals(mLastId)) {
                if (tmpList == null || tmpList.size() == 0) {
                    if (isAdded()) {
                        if (ThemeUtil.isNight()) {
                            mPullRefreshListView.setEmptyView(EmptyViewUtils.getEmptyView(getActivity(), R.drawable.no_data_night, getActivity().getString(R.string.topic_empty)));
                        } else {

                            mPullRefreshListView.setEmptyView(EmptyViewUtils.getEmptyView(getActivity(), R.drawable.no_data, getActivity().getString(R.string.topic_empty)));
                        }
                    }
                } else {
                    advertMapNews.clear();
                    insertAdvertDataIntoList(tmpList, 0);
                    mRecommendListAdapter.setDataList(tmpList);
                }
            } else {
                // Later page: an empty page shows the no-more footer. Otherwise adverts are placed
                // using the current row count as the base, so slots stay absolute. For example,
                // with 25 rows shown, slot 30 goes at index 5 of the new page.
                if (tmpList == null || tmpList.isEmpty()) {
                    mPullRefreshListView.showNoMoreFooterView();
                } else {
                    int startPosition = mRecommendListAdapter.getList().size();
                    insertAdvertDataIntoList(tmpList, startPosition);
                    mRecommendListAdapter.addDataList(tmpList);
                }
            }
            // mTopicListBean is rebuilt from the adapter's list. getList(), gotoDetailPage and
            // updateActionsToItem then index the same rows the adapter shows.
            if (tmpList != null) {
                tmpList.clear();
                if (mTopicListBean == null) {
                    mTopicListBean = new TopicListBean();
                }
                mTopicListBean.getData().clear();
                mTopicListBean.getData().addAll(mRecommendListAdapter.getList());
            }
        }
    }

    private void insertAdvertDataIntoList(List<TopicBean> list, int startPosition) {
        // Config slot i pairs with the cached advert keyed by the string i+1. Each advert is
        // removed from the cache when read, so it is placed at most once.
        if (advertManager != null && AdvertManager.getAdvertEnabled("NEWS_MODE")) {
            int[] adPositions = advertManager.getAdvertPositionInt("NEWS_MODE");
            if (adPositions != null) {
                for (int i = 0; i < adPositions.length; i++) {
                    int position = adPositions[i];
                    // Slots outside this page, from startPosition to startPosition plus the page
                    // size (inclusive), are skipped; negative slots are always taken. For example,
                    // with start 20 and 20 topics, slots 20 to 40 are handled.
                    if (position >= 0 && (position < startPosition || position > (startPosition + list.size()))) {
                        continue;
                    }
                    AdvertDetailBean advertDetailBean = AdvertCacheUitl.newsAdData.get(String.valueOf(i + 1));
                    AdvertCacheUitl.newsAdData.remove(String.valueOf(i + 1));
                    if (advertDetailBean != null && advertDetailBean.getMaterials() != null && advertDetailBean.getMaterials().size() > 0) {

                        TopicBean advertTopic = wrapMaterialToTopicBean(advertDetailBean);
                        // The insert index inside the page. A negative slot is moved to the page
                        // front and recorded as startPosition.
                        int tempPosition = position - startPosition;
                        if (position < 0) {
                            tempPosition = 0;
                            position = startPosition;
                        }
                        // Adverts inserted earlier in this loop have already grown the list, so a
                        // later slot counts them. With slots 3 and 8 on a first page, the second
                        // advert lands at index 8 of a list that holds the first one.
                        if (advertTopic != null && tempPosition >= 1 && list.size() > tempPosition - 1) {
                            advertTopic.setId(list.get(tempPosition - 1).getId());
                        }
                        if (advertTopic != null && tempPosition >= 0 && tempPosition < list.size()) {
                            list.add(tempPosition, advertTopic);
                            // advertMapNews is keyed by the absolute slot (a negative slot by the
                            // page front it was forced to). gotoDetailPage and reportItem look
                            // adverts up through this key (via the adapter position or getAdPos).
                            advertMapNews.put(position, advertDetailBean);
                        } else if (advertTopic != null && tempPosition >= 0 && tempPosition == list.size()) {
                            list.add(advertTopic);
                            advertMapNews.put(position, advertDetailBean);
                        }
                        if (advertTopic != null) {
                            advertTopic.setAdPos(position);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onStart(int requestType) {
        switch (requestType) {
            case 100:
                if (mTopicListBean == null) {
                    mPullRefreshListView.onStart(mLoadingView, "" + mLastId);
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onError(VolleyError error, int requestType) {
        switch (requestType) {
            case 100:
                // A topic failure shows the retry view and load-fail footer. Setting newsEnd still
                // lets the advert side finish the cycle and release the fetch flags.
                mFetchingList = false;
                mPullRefreshListView.onFailure(mRetryView, this, mLastId);
                mPullRefreshListView.showLoadFailFooterView();
                newsEnd = true;
                break;
            case 103:
                mFetchingAdvert = false;
                break;
            default:
                break;
        }
    }

    private void updateActionsToItem(int position, boolean uped, int upCnt) {
        // Works on data indexes. ListView positions include the header rows, so these are
        // subtracted. For example, with one header and first visible position 3, the first visible
        // row is data index 2, and data index 5 is then child 3.
        if (position < getList().getData().size()) {
            TopicBean topic = getList().getData().get(position);
            if (topic != null) {
                // Stored first, so a row off screen shows the new count once it is bound again.
                topic.setGood_count(String.valueOf(upCnt));
                int firstPos = getListView().getFirstVisiblePosition() - getListView().getHeaderViewsCount();
                int lastPos = getListView().getLastVisiblePosition() - getListView().getHeaderViewsCount();
                if (position >= firstPos && position <= lastPos) {
                    View itemView = getListView().getChildAt(position - firstPos);
                    TextView textView = (TextView) itemView.findViewById(R.id.up_count);
                    if (upCnt > 0) {
                        textView.setVisibility(View.VISIBLE);
                        textView.setText("赞 " + String.valueOf(upCnt));
                    } else {
                        textView.setVisibility(View.GONE);
                    }
                }
            }
        }

    }

    private void setAdvertAdapter() {

        if (mAdvertBeans != null) {
            mAdvertBeans.clear();
        }
        if (mAdvertListDataBean.getData() != null && mAdvertListDataBean.getData().getList() != null) {
            mAdvertBeans.addAll(mAdvertListDataBean.getData().getList());
        }

        if (advertManager != null && advertManager.getAdvertEnabled("FLASH_BOX_MODE")) {
            int[] adPositions = advertManager.getAdvertPositionInt("FLASH_BOX_MODE");
            if (adPositions != null && adPositions.length > 0) {
                advertMapBanner.clear();
                for (int i = 0; i < adPositions.length; i++) {
                    int position = adPositions[i];
                    // advertDetailBean is overwritten on each pass, so after the loop it holds the
                    // last banner advert read. reportItem reports that one.
                    advertDetailBean = advertManager.getAdvertData("FLASH_BOX_MODE", i);
                    if (advertDetailBean != null && advertDetailBean.getMaterials() != null && advertDetailBean.getMaterials().size() > 0) {
                        MaterialsDetailBean materialsDetailBean = advertDetailBean.getMaterials().get(0);
                        AdvertBean bannerAdvert = wrapMaterialToBannerAdvert(materialsDetailBean);
                        // Slots are clamped to the list range. For example, with 3 server items,
                        // slot -1 becomes 0 and slot 7 becomes 3, an append.
                        if (position < 0) {
                            position = 0;
                        }
                        if (position > mAdvertBeans.size()) {
                            position = mAdvertBeans.size();
                        }
                        if (bannerAdvert != null && position >= 0) {
                            advertMapBanner.put(position, advertDetailBean);
                            if (position < mAdvertBeans.size()) {
                                mAdvertBeans.add(position, bannerAdvert);
                            } else {
                                mAdvertBeans.add(bannerAdvert);
                            }

                        } else {

                            LogTool.e(String.format("Advert data ignored! position=%s, data=%s", position, bannerAdvert));

                        }
                    }

                }
            }
        }
        // The banner shows only when there are items. The dot container stays hidden in both
        // cases, so setOvalLayout's dots are not shown here.
        if (mAdvertBeans != null && !mAdvertBeans.isEmpty()) {
            viewPager.setVisibility(View.VISIBLE);
            mOvalLayout.setVisibility(View.GONE);
            if (urlLists != null) {
                urlLists.clear();
            }
            for (AdvertBean header : mAdvertBeans) {

                urlLists.add(header.getImage_url());
            }
            viewPager.setImages(urlLists)
                    .setImageLoader(new GlideImageLoader())
                    .setBannerStyle(1)
                    .setIndicatorGravity(7)
                    .setBannerAnimation(AccordionTransformer.class)
                    .isAutoPlay(true)
                    .setDelayTime(3000)
                    .setOnBannerListener(onBannerListener)
                    .start();

        } else {
            viewPager.setVisibility(View.GONE);
            mOvalLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Banner page positions index mAdvertBeans directly. Each redirect_type opens its own target
     * through the topic or guess helpers. "0" and unknown values only log the click event.
     * "advert" marks items from wrapMaterialToBannerAdvert, which are resolved through
     * advertMapBanner.
     */
    private OnBannerListener onBannerListener = new OnBannerListener() {
        @Override
        public void OnBannerClick(int position) {
            MtaAgent.onItemEvent(getActivity(), "a_zybtj_recommend_banner", "banner" + position);
            Bundle bundle = new Bundle();
            AdvertBean headerBean = mAdvertBeans.get(position);
            String redirectType = headerBean.getRedirect_type();
            if ("0".equals(redirectType)) {

            } else if ("1".equals(redirectType)) {
                bundle.putString("topic_id", headerBean.getRedirect_data());
                String gameName = "";

                if (gameName != null) {
                    bundle.putString("game", gameName);
                }
                AppEngine.getInstance().getTopicHelper().gotoPage(getActivity(), 0, bundle);
            } else if ("2".equals(redirectType)) {
                bundle.putString("url", headerBean.getRedirect_data());
                AppEngine.getInstance().getTopicHelper().gotoExternalPage(getActivity(), 2, bundle);
            } else if ("3".equals(redirectType)) {
                bundle.putString("topic_id", headerBean.getRedirect_data());
                String gameName = "";

                if (gameName != null) {
                    bundle.putString("game", gameName);
                }
                AppEngine.getInstance().getTopicHelper().gotoPage(getActivity(), 3, bundle);
            } else if ("4".equals(redirectType)) {
                if (TextUtils.isEmpty(headerBean.getRedirect_data()) || "0".equals(headerBean.getRedirect_data())) {
                    AppEngine.getInstance().getTopicHelper().gotoExternalPage(getActivity(), 9, new Bundle());
                } else {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("room_id", headerBean.getRedirect_data());
                    AppEngine.getInstance().getTopicHelper().gotoExternalPage(getActivity(), 8, bundle1);
                }
            } else if ("5".equals(redirectType)) {
                bundle.putString("subject_id", headerBean.getRedirect_data());
                AppEngine.getInstance().getTopicHelper().gotoPage(getActivity(), 6, bundle);
            } else if ("advert".equals(redirectType)) {
                advertManager.goToAdvertDetail(getActivity(), advertMapBanner.get(position));
            } else if ("6".equals(redirectType)) {
                if (TextUtils.isEmpty(headerBean.getRedirect_data()) || "0".equals(headerBean.getRedirect_data())) {
                    AppEngine.getInstance().getTopicHelper().gotoExternalPage(getActivity(), 13, new Bundle());
                } else {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("define_id", headerBean.getRedirect_data());
                    AppEngine.getInstance().getTopicHelper().gotoExternalPage(getActivity(), 12, bundle1);
                }
            } else if ("7".equals(redirectType)) {
                AppEngine.getInstance().getGuessHelper().gotoExternalPage(getActivity(), 1, null);
            } else if ("8".equals(redirectType)) {
                Bundle bundle1 = new Bundle();
                bundle1.putString("match_id", headerBean.getRedirect_data());
                AppEngine.getInstance().getGuessHelper().gotoExternalPage(getActivity(), 2, bundle1);
            } else if ("9".equals(redirectType)) {
                AppEngine.getInstance().getGuessHelper().gotoExternalPage(getActivity(), 6, null);
            } else if ("10".equals(redirectType)) {
                Bundle bundle1 = new Bundle();
                bundle1.putString("url", headerBean.getRedirect_data());
                AppEngine.getInstance().getTopicHelper().gotoExternalPage(getActivity(), 2, bundle1);
            } else if ("11".equals(redirectType)) {
                AppEngine.getInstance().getTopicHelper().gotoExternalPage(getActivity(), 18, null);
            } else if ("12".equals(redirectType)) {
                AppEngine.getInstance().getTopicHelper().gotoExternalPage(getActivity(), 19, null);
            }

        }
    };

    private AdvertBean wrapMaterialToBannerAdvert(MaterialsDetailBean materialsDetailBean) {
        // Only image materials are turned into banner items: the first image's local URI, with
        // redirect type "advert". Other types, a missing image or an exception give null, and
        // setAdvertAdapter then logs and skips that advert.
        AdvertBean brandDetailBean = null;
        if (materialsDetailBean != null) {
            try {
                String type = materialsDetailBean.getType();
                String imgUrl = null;
                if (AdvertManager.MATERIALS_IMAGE.equals(type)) {
                    ImageDetailBean imageDetailBean = materialsDetailBean.getImg().get(0);
                    if (imageDetailBean != null) {
                        imgUrl = AdvertFileUitl.getLocalAdvertUri(imageDetailBean.getUrl());
                    }
                }
                if (!TextUtils.isEmpty(imgUrl)) {
                    brandDetailBean = new AdvertBean();
                    brandDetailBean.setImage_url(imgUrl);
                    brandDetailBean.setRedirect_type("advert");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return brandDetailBean;
    }

    /**
     * Starts the pull to refresh animation, which in turn leads the list to reload through
     * loadNewMsg.
     */
    public void refreshing() {
        if (mPullRefreshListView != null) {
            mPullRefreshListView.setRefreshing(true);
        }

    }

    public void updateUpDownStatus(int position) {
        // Asks for the current counts of one topic as request 104, and stores the index so
        // onSuccess can write the counts back to that row.
        if (getList() != null && getList().getData() != null && getList().getData().size() > position) {
            mCurrPos = position;
            TopicBean topic = getList().getData().get(position);
            String topicId = topic.getId();
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("params[topicId]", topicId);
            mTopicDao.fetchTopicActions(params, 104, false, true);

        }
    }

    private void gotoDetailPage(int position) {
        // The redirect types "7", "8" and "9" are checked first, whatever the topic type. Next
        // come news topics, then adverts, which are looked up in advertMapNews by list position,
        // and finally every other type opens the topic detail page. Both detail pages use request
        // code 201 and pass the position back as "pos".
        if (getList() != null && getList().getData() != null && getList().getData().size() > position) {
            TopicBean topic = getList().getData().get(position);
            if (topic == null) {
                return;
            }
            Log.d(TAG, "type:" + topic.getType());
            String redirectType = topic.getRedirect_type();
            if ("7".equals(redirectType)) {
                AppEngine.getInstance().getGuessHelper().gotoExternalPage(getActivity(), 1, null);
            } else if ("8".equals(redirectType)) {
                Bundle bundle = new Bundle();
                bundle.putString("match_id", topic.getRedirect_data());
                AppEngine.getInstance().getGuessHelper().gotoExternalPage(getActivity(), 2, bundle);
            } else if ("9".equals(redirectType)) {
                AppEngine.getInstance().getGuessHelper().gotoExternalPage(getActivity(), 6, null);
            } else if (topic.getType().equals(TYPE_NEWS)) {
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                intent.putExtra("topic_id", topic.getId());
                intent.putExtra("pos", position);
                ActivityUtils.next(getActivity(), intent, 201);
            } else if (("gdt".equals(topic.getType()) || "4".equals(topic.getType())) && advertManager != null) {
                advertManager.goToAdvertDetail(getActivity(), advertMapNews.get(position));
            } else {
                Intent intent = new Intent(getActivity(), TopicDetailActivity.class);
                intent.putExtra("topic_id", topic.getId());
                intent.putExtra("pos", position);
                ActivityUtils.next(getActivity(), intent, 201);
            }
            // Marks the row as opened, by its id, in the adapter's advert or topic record. The
            // rows are redrawn after a 500 ms delay.
            if ("gdt".equals(topic.getType()) || "4".equals(topic.getType())) {
                mRecommendListAdapter.addAdvertStatus(topic.getId());
            } else {
                mRecommendListAdapter.addTopicStatus(topic.getId());
            }
            mPullRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRecommendListAdapter.notifyDataSetChanged();
                }
            }, 500);

        }
    }


    @Override
    public void onRequestRetry() {
        // Retry after a failed first page: restarts from lastId "0", so the next draw replaces the
        // list.
        mLastId = TAG_ALL;
        mPullRefreshListView.showFooterView();
        initRecommendList(mLastId, mTag, false);
    }

    @Override
    public void onRequestLoadMoreRetry() {
        // Retry after a failed load more: continues from the last row's id as it stands. With no
        // page yet, it starts from the first page.
        if (mTopicListBean == null) {
            mLastId = TAG_ALL;
        } else {
            mLastId = mTopicListBean.getItem(mTopicListBean.getSize() - 1).getId();
        }
        mPullRefreshListView.showFooterView();
        initRecommendList(mLastId, mTag, false);
    }

    /**
     * Builds one dot view per banner item and highlights the first. The page listener maps a page
     * position to a dot by position modulo the item count. For example, with 3 items, page 7
     * lights dot 1 and resets the dot lit before.
     */
    private void setOvalLayout(final LinearLayout ovalLayout, int xmlId, final int id, final int focusedId, final int normalId) {
        if (ovalLayout != null) {
            ovalLayout.removeAllViewsInLayout();
            // 添加指示图
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            for (int i = 0; i < mAdvertBeans.size(); i++) {
                ovalLayout.addView(inflater.inflate(xmlId, null));
            }
            if (mAdvertBeans.size() > 0) {
                ovalLayout.getChildAt(0).findViewById(id).setBackgroundResource(focusedId);  //默认选中第一张图片
            }
        }
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            int curIndex = 0;//当前item下标
            int oldIndex = 0;//上一个item下标

            @Override
            public void onPageSelected(int position) {
                int size = mAdvertBeans.size();
                if (size == 0) {
                    return;
                }
                curIndex = position % size;
                if (ovalLayout != null) {  //选中状态改变
                    ovalLayout.getChildAt(oldIndex).findViewById(id).setBackgroundResource(normalId);
                    ovalLayout.getChildAt(curIndex).findViewById(id).setBackgroundResource(focusedId);
                }
                oldIndex = curIndex;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();

        // Auto-play is stopped and started again only when the banner has items.
        if (viewPager != null && mAdvertBeans != null && mAdvertBeans.size() > 0) {
            viewPager.stopAutoPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (viewPager != null && mAdvertBeans != null && mAdvertBeans.size() > 0) {
            viewPager.startAutoPlay();
        }
    }

    @Override
    public void onThemeChange() {
        // Applies the theme background to the root view and redraws the rows before the base class
        // handles the change.
        TypedValue typedValue = new TypedValue();
        ThemeUtil.setBackGroundColor(R.attr.b_3, typedValue, mRootView);
        if (mRecommendListAdapter != null) {
            mRecommendListAdapter.notifyDataSetChanged();
        }
        super.onThemeChange();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the advert manager and cancels the fallback timer, so no timer run is started
        // after the fragment is destroyed.
        if (advertManager != null) {
            advertManager.onDestroy();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    public void refreshCurrentTab() {
        // Scrolls to the top only when the adapter has rows, and starts the refresh that reloads
        // the first page.
        refreshing();
        if (mPullRefreshListView != null) {
            ListView lv = mPullRefreshListView.getRefreshableView();
            if (lv.getAdapter().getCount() > 0) {
                lv.smoothScrollToPosition(0);
            }
            mPullRefreshListView.setRefreshing(true);
        }
    }

}
