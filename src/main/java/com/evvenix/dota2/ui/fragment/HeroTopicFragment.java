/*
 * Shows a paged list of discussion topics for one hero, fetched through TopicDao with request code
 * 100 and reported back through the IRequestStatusListener callbacks. The hero id comes from the
 * fragment arguments or from setNewBundle. Each request sends the hero id, type "10" and a
 * lastSort cursor, where "0" means the first page. onSuccess adopts the first response as the
 * backing list, then clears it on a first-page reload and appends each later page to it. Tapping a
 * row opens either a news detail or a topic detail screen.
 */
package com.evvenix.dota2.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evvenix.bean.BaseBean;
import com.evvenix.dota2.R;
import com.evvenix.dota2.adapter.HeroTopicAdapter;
import com.evvenix.module.sns.news.NewsDetailActivity;
import com.evvenix.module.sns.topic.TopicDao;
import com.evvenix.module.sns.topic.activity.TopicDetailActivity;
import com.evvenix.module.sns.topic.bean.TopicBean;
import com.evvenix.module.sns.topic.bean.TopicListBean;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.EmptyViewUtils;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.lib.pullToRefresh.IPullToRefreshRetryListener;
import com.evvenix.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.support.lib.pullToRefresh.ui.AbstractListFragment;

import java.util.HashMap;

public class HeroTopicFragment extends AbstractListFragment<TopicListBean> implements IRequestStatusListener,
    IPullToRefreshRetryListener {

  private HeroTopicAdapter mHeroTopicAdapter;
  private TopicDao mTopicDao;
  private int mHeroId;
  private TopicListBean mTopicListBean;
  /**
   * "0" asks for the first page and also tells onSuccess to replace the shown items rather than
   * append to them.
   */
  protected String mLastSort = "0";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle != null) {
      mHeroId = bundle.getInt("hero_id");
    }
    mTopicDao = new TopicDao();
    // The listener is set before any request is made, so onStart, onSuccess and onError for
    // request 100 all come back to this fragment.
    mTopicDao.setListener(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    buildListAdapter();
    // Only this first load passes is_cached as true; every reload and page request passes false.
    initTopicList("0", true);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
  }

  /**
   * Switches to another hero and reloads from the first page; a null bundle keeps the previous
   * hero id. The old items stay on screen until the response clears them.
   */
  public void setNewBundle(Bundle bundle) {
    if (bundle != null) {
      mHeroId = bundle.getInt("hero_id", 0);
    }
    mLastSort = "0";
    initTopicList(mLastSort, false);
  }

  private void initTopicList(String lastSort, boolean is_cached) {
    HashMap<String, String> map = new HashMap<>();
    map.put("params[id]", String.valueOf(mHeroId));
    map.put("params[type]", "10");
    map.put("params[lastSort]", lastSort);
    // 100 is the request code that onStart, onSuccess and onError switch on.
    mTopicDao.getGameTopicList(map, 100, is_cached);
  }

  @Override
  public TopicListBean getList() {
    return mTopicListBean;
  }

  @Override
  protected void buildListAdapter() {
    // A null list makes the next successful response become the backing list instead of being
    // merged into it.
    this.mTopicListBean = null;
    mHeroTopicAdapter = new HeroTopicAdapter(getActivity());
    getListView().setAdapter(mHeroTopicAdapter);
  }

  @Override
  protected void initTitle(View view) {
  }

  @Override
  protected void loadNewMsg() {
    mLastSort = "0";
    initTopicList(mLastSort, false);
  }

  @Override
  protected void loadOldMsg() {
    // With no items there is no cursor to page from, so nothing is requested.
    if (mTopicListBean != null && mTopicListBean.getSize() > 0) {
      mPullRefreshListView.showFooterView();
      // The cursor is the my_sort of the last shown item; if the list ends with my_sort "1532",
      // the next request sends lastSort "1532".
      mLastSort = mTopicListBean.getItem(mTopicListBean.getSize() - 1).getMy_sort();
      initTopicList(mLastSort, false);
    }
  }

  @Override
  protected void listViewItemClick(AdapterView parent, View view, int position, long id) {
    gotoDetailPage(position);
  }

  @Override
  public void onRequestRetry() {
    mLastSort = "0";
    initTopicList(mLastSort, false);
  }

  @Override
  public void onRequestLoadMoreRetry() {
    // A null list means the first page never loaded, so the retry starts again from the first
    // page.
    if (mTopicListBean == null) {
      mLastSort = "0";
    } else {
      mLastSort = mTopicListBean.getItem(mTopicListBean.getSize() - 1).getMy_sort();
    }
    initTopicList(mLastSort, false);
  }

  @Override
  public void onSuccess(int requestCode, BaseBean result) {
    if (result != null && isAdded()) {
      switch (requestCode) {
        case 100:
          mPullRefreshListView.onRefreshComplete();
          mPullRefreshListView.setEmptyView(EmptyViewUtils.getEmptyView(getActivity(),
              R.drawable.empty_icon_5, getResources().getString(R.string.hero_topic_empty_hint),
              0));
          mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
          if (mTopicListBean == null) {
            // The first response becomes mTopicListBean itself. Later pages are merged into its
            // data, and the adapter is only notified.
            mTopicListBean = (TopicListBean) result;
            if (mTopicListBean != null && mTopicListBean.getData() != null) {
              mHeroTopicAdapter.setDataList(mTopicListBean.getData());
              mPullRefreshListView.removeFooter();
            }
          } else {
            TopicListBean topicListBean = (TopicListBean) result;
            if ("0".equals(mLastSort)) {
              mTopicListBean.getData().clear();
            }
            if (topicListBean.getData().isEmpty()) {
              if (!"0".equals(mLastSort)) {
                mPullRefreshListView.showNoMoreFooterView();
              } else {
                mPullRefreshListView.removeFooter();
              }
            } else {
              // A page shorter than list_size is taken as the end. For example, list_size 20 with
              // 12 items returned shows the no-more footer and still appends the 12 items.
              if (topicListBean.getData().size() < topicListBean.getList_size()) {
                mPullRefreshListView.showNoMoreFooterView();
              }
              mTopicListBean.getData().addAll(topicListBean.getData());
            }
            mHeroTopicAdapter.notifyDataSetChanged();
          }
          break;
        default:
          break;
      }
    }
  }

  @Override
  public void onStart(int requestCode) {
    switch (requestCode) {
      case 100:
        // The full loading view appears only before any list exists; later loads rely on the
        // pull-to-refresh indicator.
        if (mTopicListBean == null) {
          mPullRefreshListView.onStart(mLoadingView, "" + mLastSort);
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onError(VolleyError error, int requestCode) {
    switch (requestCode) {
      case 100:
        // Passing this and the cursor lets the failure view call back into onRequestRetry or
        // onRequestLoadMoreRetry.
        mPullRefreshListView.onFailure(mRetryView, this, mLastSort);
        break;
      default:
        break;
    }
  }

  private void gotoDetailPage(int position) {
    TopicBean topicBean = getList().getData().get(position);
    if (topicBean != null) {
      // Type "2" opens the news detail screen and any other type opens the topic detail screen.
      // Both receive the topic id and row position, with request code 201.
      if (topicBean.getType().equals("2")) {
        Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
        intent.putExtra("topic_id", topicBean.getId());
        intent.putExtra("pos", position);
        ActivityUtils.next(getActivity(), intent, 201);
      } else {
        Intent intent = new Intent(getActivity(), TopicDetailActivity.class);
        intent.putExtra("topic_id", topicBean.getId());
        intent.putExtra("pos", position);
        ActivityUtils.next(getActivity(), intent, 201);
      }
      // The topic is recorded in the adapter, and the redraw is posted on the list view to run 500
      // ms later.
      mHeroTopicAdapter.addTopicStatus(getList().getData().get(position).getId());
      mPullRefreshListView.postDelayed(new Runnable() {

        @Override
        public void run() {
          mHeroTopicAdapter.notifyDataSetChanged();
        }
      }, 500);
    }
  }
}
