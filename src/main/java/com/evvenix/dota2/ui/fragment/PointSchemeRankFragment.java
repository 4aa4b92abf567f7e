/*
 * Lists point-scheme rankings for one hero, whose id comes from the "hero_id" argument, using the
 * pull-to-refresh list support of AbstractListFragment. Every load sends the hero id through
 * RankDao as task 100, and RankDao reports back to this fragment's onStart, onSuccess and onError.
 * The first answer with an item list becomes mRankListBean and the adapter's list. Later answers
 * are appended, or replace its items when a refresh or retry has reset mPage to zero. mPage counts
 * the answers that brought items and chooses which footer is shown.
 */
package com.evvenix.dota2.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evvenix.bean.BaseBean;
import com.evvenix.dota2.R;
import com.evvenix.dota2.RankDao;
import com.evvenix.dota2.adapter.PointSchemeRankAdapter;
import com.evvenix.dota2.bean.rank.PointSchemeRankListBean;
import com.evvenix.support.component.util.EmptyViewUtils;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.lib.pullToRefresh.IPullToRefreshRetryListener;
import com.evvenix.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.support.lib.pullToRefresh.ui.AbstractListFragment;

import java.util.HashMap;

public class PointSchemeRankFragment extends AbstractListFragment<PointSchemeRankListBean> implements IRequestStatusListener,
		IPullToRefreshRetryListener {

	private PointSchemeRankListBean mRankListBean;
	private PointSchemeRankAdapter mRankAdapter;
	private RankDao mRankDao;
	/**
	 * 0 when the argument is missing, since Bundle.getInt defaults to 0.
	 */
	private int mHeroId;
	/**
	 * 页码初始值
	 */
	public static final int PAGE_INIT_VALUE = 0;
	/**
	 * Set back to 0 by a refresh or retry; onSuccess adds one for each answer that brought items.
	 */
	protected int mPage = PAGE_INIT_VALUE;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null)
			mHeroId = bundle.getInt("hero_id");
		
		mRankDao = new RankDao(getActivity());
		mRankDao.setListener(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		buildListAdapter();
		// Only this first load may be served from cache; retries and refreshes pass false.
		initRankList(mPage, true);

	}

	@Override
	protected void buildListAdapter() {
		// Null makes the next answer count as a first load.
		mRankListBean = null;
		mRankAdapter = new PointSchemeRankAdapter(getActivity());
		getListView().setAdapter(mRankAdapter);
	}
	
	private void initRankList(int page, boolean needCache) {
		HashMap<String, String> params = new HashMap<String, String>();
		// The params hold only the hero id, as params[id]; 100 is the task id checked in every
		// callback.
		params.put("params[id]", String.valueOf(mHeroId));
		mRankDao.getHeroPointSchemeList(params, 100, needCache);
	}

	@Override
	public void onRequestRetry() {
		mPage = PAGE_INIT_VALUE;
		initRankList(mPage, false);
	}

	@Override
	public void onRequestLoadMoreRetry() {
		// With nothing loaded yet, the retry is a fresh first load.
		if (mRankListBean == null) {
			mPage = PAGE_INIT_VALUE;
		}
		initRankList(mPage, false);
	}

	@Override
	public void onSuccess(int taskId, BaseBean result) {
		// A null result or a detached fragment is ignored.
		if (result != null && isAdded()) {
			switch (taskId) {
			case 100:
				mPullRefreshListView.onRefreshComplete();
				mPullRefreshListView.setEmptyView(EmptyViewUtils.getEmptyView(getActivity(), R.drawable.empty_icon_5,
						getResources().getString(R.string.pointscheme_empty_hint), 0));
				// 下拉刷新
				mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				// The first response with an item list becomes the list. Later responses are merged
				// into it, and a refresh (page 0) clears the old items first.
				if (mRankListBean == null) {
					// 初次加载
					mRankListBean = (PointSchemeRankListBean) result;
					// The stored bean is kept only when it has an item list, so the later branch
					// can call getItemList on it without a null check.
					if (mRankListBean != null && mRankListBean.getItemList() != null) {
						mRankAdapter.setRankList(mRankListBean.getItemList());
						mPullRefreshListView.removeFooter();
						mPage++;
					} else {
						mRankListBean = null;
					}
				} else {
					PointSchemeRankListBean bean = (PointSchemeRankListBean) result;
					if (mPage == PAGE_INIT_VALUE)
						mRankListBean.getItemList().clear();
					// For an empty answer, a refresh removes the footer; otherwise the no-more
					// footer shows.
					if (bean.getItemList() == null || bean.getItemList().isEmpty()) {
						if (mPage != PAGE_INIT_VALUE)
							mPullRefreshListView.showNoMoreFooterView();
						else
							mPullRefreshListView.removeFooter();
					} else {
						// Fewer items than list_size marks the end: 12 items with list_size 20
						// shows the no-more footer, and the 12 are still added.
						if (bean.getItemList().size() < bean.getList_size())
							mPullRefreshListView.showNoMoreFooterView();
						mRankListBean.getItemList().addAll(bean.getItemList());
						mPage++;
					}
					mRankAdapter.notifyDataSetChanged();
				}
				
				break;

			default:
				break;
			}
		}

	}

	@Override
	public void onStart(int taskId) {
		switch (taskId) {
		case 100:
			// The loading view only shows before anything is loaded, not on a refresh.
			if (mRankListBean == null)
				mPullRefreshListView.onStart(mLoadingView, mPage + "");
			break;
		default:
			break;
		}

	}

	@Override
	public void onError(VolleyError error, int taskId) {
		switch (taskId) {
		case 100:
			// The failure view gets this fragment as its retry listener, along with the current
			// page.
			mPullRefreshListView.onFailure(mRetryView, this, mPage);
			break;
		default:
			break;
		}

	}

	@Override
	public PointSchemeRankListBean getList() {
		// Null until an answer with an item list arrives.
		return mRankListBean;
	}

	@Override
	protected void initTitle(View view) {
	}

	@Override
	protected void loadNewMsg() {
		// Page 0 makes onSuccess clear the old items before adding the new ones.
		mPage = PAGE_INIT_VALUE;
		initRankList(mPage, false);
	}

	@Override
	protected void loadOldMsg() {

	}

	@Override
	protected void listViewItemClick(AdapterView parent, View view, int position, long id) {
	}

}
