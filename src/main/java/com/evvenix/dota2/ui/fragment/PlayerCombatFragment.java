/*
 * Shows a player's overall match record: a header with total matches, KDA and win rates, above a
 * paged list of matches. The summary and first match page arrive as JSON through setBundle and are
 * rendered one second later. Further pages are requested through LuaDao's "match.list" call, and
 * the replies come back asynchronously in resultLuaData or runLuaDataError. mLastSort holds the
 * next offset, with "0" meaning first page, and mFetchingList stops overlapping requests. A pull
 * from the start does not fetch here but is handed to mPullListener.loadNewMsg().
 */
package com.evvenix.dota2.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.androlua.LuaDao;
import com.androlua.listener.ILuaScriptStateListener;
import com.evvenix.base.AppEngine;
import com.evvenix.dota2.R;
import com.evvenix.dota2.adapter.MatchListAdapter;
import com.evvenix.dota2.bean.player.MatchBriefBean;
import com.evvenix.dota2.bean.player.MatchDataBean;
import com.evvenix.dota2.bean.player.MatchListBean;
import com.evvenix.dota2.bean.player.PlayerSummerBean;
import com.evvenix.dota2.bean.player.SummaryBaseBean;
import com.evvenix.dota2.ui.PlayerCombatSummaryActivity;
import com.evvenix.dota2.ui.PlayerMatchDetailActivity;
import com.evvenix.dota2.util.LuaUtils;
import com.evvenix.support.component.html.TextUtils;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.EmptyViewUtils;
import com.evvenix.support.component.util.StringUtils;
import com.evvenix.support.lib.pullToRefresh.IPullToRefreshRetryListener;
import com.evvenix.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.support.lib.pullToRefresh.ui.AbstractListFragment;

import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * 玩家总战绩
 */
public class PlayerCombatFragment extends AbstractListFragment<MatchListBean> implements ILuaScriptStateListener, IPullToRefreshRetryListener {
    /**
     * Sent as the request limit and used to detect the last page: a page with fewer than 15 items
     * shows the no-more footer.
     */
    private final static int PAGE_LIST_SIZE = 15;
    private String mSteamId;
    private PlayerDetailFragment.PullListener mPullListener;
    private MatchListAdapter mMatchAdapter;
    private View mSummerInfoView;
    private MatchListBean mListBean;
    private PlayerSummerBean mSummerBean;
    private TextView mTotalCountView;
    private TextView mKDAView;
    private TextView mTotalRateView;
    private TextView mLadderRateView;
    /**
     * Offset of the next request, kept as a string because it is inserted into the JSON parameter
     * unchanged; "0" changes how results are merged and how failures are shown.
     */
    private String mLastSort = "0";
    /**
     * While true, initMatchList returns without requesting; cleared by setBundle, resultLuaData
     * and runLuaDataError.
     */
    protected boolean mFetchingList = false;

    /**
     * Created with this fragment as listener, so replies arrive in resultLuaData and
     * runLuaDataError.
     */
    private LuaDao mLuaDao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 请求数据
        mLuaDao = new LuaDao(this, getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header is inflated in onCreateView and attached before the adapter is set; passing
        // false keeps it from being selectable.
        getListView().addHeaderView(mSummerInfoView, null, false);
        buildListAdapter();
        // Starts the loading state with offset "0".
        mPullRefreshListView.onStart(mLoadingView, mLastSort);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mSummerInfoView = inflater.inflate(R.layout.summary_info_layout, null);
        TextView moreView = (TextView) mSummerInfoView.findViewById(R.id.more_tv);
        moreView.setVisibility(View.VISIBLE);
        moreView.setText(R.string.more_info);
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a summary has been parsed; the summary is serialized back to
                // JSON and passed to the next screen under "player_summary_all".
                if (mSummerBean != null && mSummerBean.getData() != null && mSummerBean.getData().getSummary() != null) {
                    String summaryJson = JSON.toJSONString(mSummerBean.getData().getSummary(), SerializerFeature.BrowserCompatible);
                    Bundle bundle = new Bundle();
                    bundle.putString("player_summary_all", summaryJson);
                    ActivityUtils.next(getActivity(), PlayerCombatSummaryActivity.class, bundle);
                }
            }
        });

        TextView nameView = (TextView) mSummerInfoView.findViewById(R.id.name_tv);
        nameView.setText("总战绩");
        mTotalCountView = (TextView) mSummerInfoView.findViewById(R.id.total_count_tv);
        mKDAView = (TextView) mSummerInfoView.findViewById(R.id.kda_tv);
        mTotalRateView = (TextView) mSummerInfoView.findViewById(R.id.total_rate_tv);
        mLadderRateView = (TextView) mSummerInfoView.findViewById(R.id.ladder_rate_tv);
        mSummerInfoView.findViewById(R.id.list_title_ll).setVisibility(View.VISIBLE);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void setPullListner(PlayerDetailFragment.PullListener listener) {
        this.mPullListener = listener;
    }

    /**
     * Replaces the adapter so mListBean becomes null, resets the offset and restarts loading if
     * the list view already exists.
     */
    public void resetPlayerInfo() {
        buildListAdapter();
        mLastSort = "0";
        if (mPullRefreshListView != null) {
            mPullRefreshListView.onStart(mLoadingView, mLastSort);
        }
    }

    public void setBundle(Bundle bundle) {
        // Ignored while the fragment is not attached.
        if (!isAdded()) {
            return;
        }
        // Clears the flag that loadNewMsg may have set, so later page loads are no longer blocked.
        mFetchingList = false;
        if (bundle != null) {
            mSteamId = bundle.getString("steam_id");
            String summer = bundle.getString("player_summary");
            if (!TextUtils.isEmpty(summer)) {
                mSummerBean = StringUtils.parseJsonObject(summer, PlayerSummerBean.class);
                // Rendering waits 1000 ms; isAdded is checked again because the fragment may
                // detach during the delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) {
                            return;
                        }
                        setSummerInfo();
                    }
                }, 1000);
            }
        }
    }

    /**
     * Only a response with code "200" is rendered. Header fields are set inside a try block, so a
     * malformed number stops the remaining fields from being set. The summary's matches then go
     * through getRefreshDataSuccess, the same path as a fetched page.
     */
    private void setSummerInfo() {
        if (mSummerBean != null && "200".equals(mSummerBean.getCode())) {
            boolean hasData = true;
            PlayerSummerBean.PlayerSummerMasterBean data = mSummerBean.getData();
            // Reports no data only when the match list is empty and update_state is
            // "not_share_history"; otherwise hasData stays true.
            if (data != null && (data.getMatches() == null || data.getMatches().size() == 0)) {
                if ("not_share_history".equals(data.getUpdate_state())) {
                    hasData = false;
                }
            }
            if (mPullListener != null) {
                mPullListener.userDataPublish(hasData);
            }

            if (data != null) {
                SummaryBaseBean summary = data.getSummary();
                if (summary != null) {
                    try {
                        SummaryBaseBean.SummaryBaseMasterBean all = summary.getAll();
                        if (all != null) {
                            // Match count may arrive as a decimal string, for example "12.0",
                            // which is shown as "12".
                            mTotalCountView.setText(String.valueOf(Float.valueOf(all.getMatch_count()).intValue()));
                            mKDAView.setText(getTextValue(all.getKda(), new DecimalFormat("0.00")));
                            mTotalRateView.setText(getTextValue(all.getWin_rate(), new DecimalFormat("0.0")) + "%");
                        }

                        SummaryBaseBean.SummaryBaseMasterBean ladderAll = summary.getLadder_all();
                        if (ladderAll != null) {
                            mLadderRateView.setText(getTextValue(ladderAll.getWin_rate(), new DecimalFormat("0.0")) + "%");
                        }
                    } catch (Exception e) {
                    }
                }
                MatchListBean bean = new MatchListBean();
                bean.setMatches(data.getMatches());
                getRefreshDataSuccess(bean);
            }
        } else if ("0".equals(mLastSort)) {
            mPullRefreshListView.onRefreshComplete();
            mPullRefreshListView.setEmptyView(EmptyViewUtils.getEmptyView(getActivity(), R.drawable.empty_icon_5, "未查找到数据", 0));
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    /**
     * Returns "" for empty or unparsable input. With "0.0", "52.37" becomes "52.4", so the caller
     * shows "52.4%"; empty input shows just "%".
     */
    private String getTextValue(String value, DecimalFormat format) {
        String result = "";
        if (!TextUtils.isEmpty(value)) {
            try {
                result = format.format(Double.valueOf(value));
            } catch (Exception e) {
            }
        }
        return result;
    }

    @Override
    protected void initTitle(View view) {

    }

    @Override
    public MatchListBean getList() {
        return mListBean;
    }

    @Override
    protected void buildListAdapter() {
        // A null mListBean makes the next successful result replace the list instead of appending
        // to it.
        mListBean = null;
        mMatchAdapter = new MatchListAdapter(getActivity());
        getListView().setAdapter(mMatchAdapter);
        getListView().setDividerHeight(0);
    }

    @Override
    protected void loadNewMsg() {
        mLastSort = "0";
        if (mPullListener != null) {
            // The flag is set only when a listener exists, and it blocks initMatchList until
            // setBundle or a result clears it.
            mFetchingList = true;
            mPullListener.loadNewMsg();
        }
    }

    @Override
    protected void loadOldMsg() {
        // The offset is the current item count: with 15 items held, the next request asks from
        // offset "15". Nothing is requested while the list is empty.
        if (mListBean != null && mListBean.getSize() > 0) {
            mPullRefreshListView.showFooterView();
            mLastSort = String.valueOf(mListBean.getSize());
            initMatchList();
        }
    }

    @Override
    protected void listViewItemClick(AdapterView parent, View view, int position, long id) {
        gotoDetailPage(position);
    }

    @Override
    public void onRequestRetry() {
        // Retrying after a first-page failure always restarts from offset 0.
        mLastSort = "0";
        initMatchList();
    }

    @Override
    public void onRequestLoadMoreRetry() {
        // Retrying a page load resumes from the current item count, or from 0 when there is no
        // list.
        if (mListBean == null) {
            mLastSort = "0";
        } else {
            mLastSort = String.valueOf(mListBean.getSize());
        }
        initMatchList();
    }

    @Override
    public void resultLuaData(String json, String requestCode) {
        // The flag is cleared even when json is null, which otherwise changes nothing.
        mFetchingList = false;
        if (json != null) {
            MatchDataBean bean = StringUtils.parseJsonObject(json, MatchDataBean.class);
            if (bean != null && "200".equals(bean.getCode())) {
                this.getRefreshDataSuccess(bean.getData());
            } else {
                mPullRefreshListView.onRefreshComplete();
                // A rejected first page shows the empty view; a rejected later page only removes
                // the loading footer.
                if ("0".equals(mLastSort)) {
                    mPullRefreshListView.setEmptyView(EmptyViewUtils.getEmptyView(getActivity(), R.drawable.empty_icon_5, "未查找到数据", 0));
                    mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    mPullRefreshListView.removeFooter();
                }
            }
        }
    }

    @Override
    public void updateLuaResult(String result) {

    }

    @Override
    public void checkLuaUpdateResult(String updateStatus, String methodName) {

    }

    @Override
    public void runLuaDataError(String api, String requestCode) {
        // Passes this fragment as retry listener, so a tap on retry returns to onRequestRetry or
        // onRequestLoadMoreRetry with the current offset.
        mPullRefreshListView.onFailure(mRetryView, this, mLastSort);
        mFetchingList = false;
    }

    private void initMatchList() {
        if (mFetchingList) {
            return;
        }
        mFetchingList = true;
        // Sent as an empty string when no device id is available.
        String imeiId = "";
        if (AppEngine.getInstance().getUserInfoHelper().getDeviceId() != null) {
            imeiId = AppEngine.getInstance().getUserInfoHelper().getDeviceId();
        }
        // steam_id and offset are inserted unquoted, as numbers. For example, device "abc", id 123
        // and offset 15 give {"imei":"abc","steam_id":123,"offset":15,"limit":15}.
        String param = String.format("{\"imei\":\"%s\",\"steam_id\":%s,\"offset\":%s,\"limit\":%s}", imeiId, mSteamId, mLastSort, PAGE_LIST_SIZE);
        HashMap<String, String> luaRequestParams = LuaUtils.getLuaRequestParams("match.list");
        // The request is tagged with this class's simple name as its request code.
        mLuaDao.reqLuaMethodForData(param, luaRequestParams, null, PlayerCombatFragment.class.getSimpleName(), true);
    }

    private void getRefreshDataSuccess(final MatchListBean dataBean) {
        // Results arriving after detach, or null results, are dropped.
        if (dataBean != null && isAdded()) {
            mPullRefreshListView.onRefreshComplete();
            mPullRefreshListView.setEmptyView(EmptyViewUtils.getEmptyView(getActivity(), R.drawable.empty_icon_5, "未查找到数据", 0));
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            // The first result adopts dataBean itself as the list, but only if it has an item
            // list.
            if (mListBean == null) {
                if (dataBean != null && dataBean.getItemList() != null) {
                    mListBean = dataBean;
                    mMatchAdapter.setDataList(mListBean.getItemList());
                    mPullRefreshListView.removeFooter();
                }
            } else {
                // A first-page result replaces the held items; later pages append.
                if ("0".equals(mLastSort)) {
                    mListBean.getItemList().clear();
                }
                // An empty later page means the end was reached; an empty first page just removes
                // the footer.
                if (dataBean.getItemList() == null || dataBean.getItemList().isEmpty()) {
                    if (!"0".equals(mLastSort)) {
                        mPullRefreshListView.showNoMoreFooterView();
                    } else {
                        mPullRefreshListView.removeFooter();
                    }
                } else {
                    // Holding 15 items and receiving 7 leaves 22 items and shows the no-more
                    // footer.
                    if (dataBean.getItemList().size() < PAGE_LIST_SIZE) {
                        mPullRefreshListView.showNoMoreFooterView();
                    }
                    mListBean.getItemList().addAll(dataBean.getItemList());
                }
                mMatchAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 查看战绩
     */
    private void gotoDetailPage(int position) {
        // Opens the match detail with the item's match_id; nothing happens when there is no list
        // or no item at that position.
        MatchBriefBean bean = null;
        if (mListBean != null) {
            bean = mListBean.getItem(position);
        }
        if (bean != null) {
            Intent intent = new Intent(getActivity(), PlayerMatchDetailActivity.class);
            intent.putExtra("match_id", bean.getMatch_id());
            ActivityUtils.next(getActivity(), intent);
        }
    }

}
