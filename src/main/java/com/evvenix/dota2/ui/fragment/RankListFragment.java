/*
 * Shows a paged ranking list with pull-to-refresh. Subclasses start each page fetch in
 * initRankList and turn each response into adapter rows in getRankData. The RankDao created in
 * onCreate reports back through onStart, onSuccess and onError with request code 100. All fetches
 * pass through getRankList, which sets mFetchingList; success, a null or detached response, or an
 * error clears it. mPage is the next page to ask for: refresh, retry and requery reset it to
 * PAGE_INIT_VALUE, and each non-empty page advances it by one.
 */
package com.evvenix.dota2.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.evvenix.bean.BaseBean;
import com.evvenix.bean.ListBean;
import com.evvenix.dota2.R;
import com.evvenix.dota2.RankDao;
import com.evvenix.dota2.adapter.RankAdapter;
import com.evvenix.dota2.adapter.RankAdapter.RankParamInfo;
import com.evvenix.support.component.util.EmptyViewUtils;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.lib.pullToRefresh.IPullToRefreshRetryListener;
import com.evvenix.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.support.lib.pullToRefresh.ui.AbstractListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName:	RankListFragment
 * @Description:排行榜列表AbstractListFragment
 */
public abstract class RankListFragment extends AbstractListFragment<ListBean> implements
		IRequestStatusListener, IPullToRefreshRetryListener {

	public static final int PAGE_INIT_VALUE = 0;
	/** 当前加载页数,从 PAGE_INIT_VALUE 开始 **/
	protected int mPage = PAGE_INIT_VALUE;

	/** 内容列表 **/
	protected ListBean mListBean;

	/** 内容列表Adapter **/
	protected RankAdapter mRankAdapter;
	/**
	 * Rows shown by the adapter. The same list object is handed over once by setRankList and is
	 * then grown or cleared in place, so later changes only need notifyDataSetChanged.
	 */
	private List<RankParamInfo> mRankList;

	/** 内容获取Dao  **/
	protected RankDao mRankDao;
	
	/** 标记是否正在获取数据 **/
	protected boolean mFetchingList = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mRankDao = new RankDao(getActivity());
		mRankDao.setListener(this);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The adapter is built and the paging state reset before the first fetch, because
		// onSuccess writes straight into mRankAdapter. Only this first load passes needCache true.
		buildListAdapter();
		getRankList(mPage, true);
	}
	
	private void getRankList(int page, boolean needCache) {
		if(!mFetchingList) {
			mFetchingList = true;
			initRankList(page, needCache);
		}
	}

	@Override
	protected void buildListAdapter() {
		mListBean = null;
		mRankList = null;
		mPage = PAGE_INIT_VALUE;
		mRankAdapter = new RankAdapter(getActivity());
		getListView().setAdapter(mRankAdapter);
		getListView().setDividerHeight(0);
	}

	@Override
	protected void initTitle(View titleView) {
		//do nothing;
	}
	
	@Override
	public void onRequestRetry() {
		mPage = PAGE_INIT_VALUE;
		getRankList(mPage, false);
	}
	
	@Override
	public void onRequestLoadMoreRetry() {
		// If nothing has loaded yet, the retry starts again from the first page. Otherwise it
		// repeats the page that failed, since mPage only advances on success.
		if (mListBean == null) {
			mPage = PAGE_INIT_VALUE;
		}
		getRankList(mPage, false);
	}

	@Override
	protected void loadNewMsg() {
		mPage = PAGE_INIT_VALUE;
		getRankList(mPage, false);
	}

	@Override
	protected void loadOldMsg() {
		if (mListBean != null) {
			int count = mListBean.getSize();
			// Paging is skipped when no list has loaded yet or the loaded list is empty, so there
			// is nothing to continue from.
			if (count <= 0) {
				return;
			}
			mPullRefreshListView.showFooterView();

			getRankList(mPage, false);
		}
	}

	@Override
	public void onSuccess(int requestCode, BaseBean baseBean) {
		// A null bean, or a fragment that is no longer added, ends the request without touching
		// any views. It still clears the busy flag so that later fetches can run.
		if (baseBean== null || !isAdded()) {
			if (requestCode == 100) {
				mFetchingList = false;
			}
			return;
		}
		switch (requestCode) {
			case 100: { // 排行榜列表请求
				mFetchingList = false;
				mPullRefreshListView.onRefreshComplete();
				mPullRefreshListView.setEmptyView(EmptyViewUtils.getEmptyView(getActivity(), R.drawable.empty_icon_5, getResources()
						.getString(R.string.rank_hero_list_empty_hint), 0));
				mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				// The first response with an item list becomes mListBean itself. Later responses are
				// appended to its item list, so mListBean and mRankList must stay in step.
				if (mListBean == null) {
					mListBean = (ListBean) baseBean;
					if ((mListBean != null) && (mListBean.getItemList() != null)) {						
						mRankList = getRankData(mListBean);
						if(mRankList == null) {
							mRankList = new ArrayList<RankParamInfo>();
						}
						mRankAdapter.setRankList(mRankList);
						mPullRefreshListView.removeFooter();
						mPage++;
					} else {
						mListBean = null;
					}
				} else {
					ListBean relationItems = (ListBean) baseBean;
					// Reaching here with page PAGE_INIT_VALUE means a refresh over existing data,
					// so both merged lists are emptied before the new page is added.
					if (mPage == PAGE_INIT_VALUE) {
						mListBean.getItemList().clear();
						mRankList.clear();
					}
					if (relationItems.getItemList() == null || relationItems.getItemList().isEmpty()) {
						if (mPage != PAGE_INIT_VALUE) {
							mPullRefreshListView.showNoMoreFooterView();
						} else {
							mPullRefreshListView.removeFooter();
						}
					} else {
						// A page with fewer items than getList_size is treated as the last one.
						// For example, 7 items against a size of 20 shows the no-more footer, and
						// those 7 items are still appended.
						if (relationItems.getItemList().size() < relationItems.getList_size()){
							mPullRefreshListView.showNoMoreFooterView();
						}
						mListBean.getItemList().addAll(relationItems.getItemList());
						List<RankParamInfo> rankList = getRankData(relationItems);
						mRankList.addAll(rankList);
						mPage++;
					}
					mRankAdapter.notifyDataSetChanged();
				}
			}
			break;
			default:
				break;
		}
	}

	@Override
	public void onStart(int requestCode) {
		switch (requestCode) {
		case 100:
			if (mListBean == null) {
				// The full loading view appears only while nothing has loaded, so refreshes and
				// later pages keep the list visible.
				mPullRefreshListView.onStart(mLoadingView, "" + mPage);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onError(VolleyError volleyError, int requestCode) {
		switch (requestCode) {
		case 100:
			mPullRefreshListView.onFailure(mRetryView, this, mPage);
			mFetchingList = false;
			break;
		default:
			break;
		}

	}

	@Override
	public ListBean getList() {
		return mListBean;
	}
	
	public void requeryRankList() {
		getListView().setSelection(0);
		mPage = PAGE_INIT_VALUE;
		getRankList(mPage, false);
	}
	
	/**
	 * @Description:	获取排行榜列表
	 * @param page		页数
	 * @return			void
	 */
	protected abstract void initRankList(int page, boolean needCache);
	
	/**
	 * 获取排行榜内容
	 * @return			排行榜条目列表
	 */
	protected abstract List<RankParamInfo> getRankData(ListBean bean);

	/**
	 * @Title:				calculateProgress
	 * @Description:		计算当前占比
	 * @param currentValue	当前值
	 * @param maxValue		最大值
	 * @return				int
	 */
	public int calculateProgress(String currentValue, String maxValue) {

		int result = 0;
		if((null == currentValue) || (null == maxValue)) {
			return 0;
		}
		float current = 0;
		float max = 0;
		try {
			// Percent and minus signs are stripped before parsing, so "45%" of "90%" gives 50 and
			// "-5" reads as 5. Results above 100 are capped at 100. An unparsable value, or a max
			// of 0 or less, gives 0.
			currentValue = currentValue.replaceAll("%", "");
			currentValue = currentValue.replaceAll("-", "");
			maxValue = maxValue.replaceAll("%", "");
			maxValue = maxValue.replaceAll("-", "");
			current = Float.valueOf(currentValue);
			max = Float.valueOf(maxValue);
		} catch (Exception e) {

		}
		if (max > 0) {
			result = (int) (100 * current / max);
			if (result > 100) {
				result = 100;
			}
		} else {
			result = 0;
		}
		return result;
	}

}
