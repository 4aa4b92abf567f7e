/*
 * Builds a player's ability page: a list header with a five-axis diamond chart, the longest win
 * and loss streaks and up to five most-used heroes, followed by a list built from the summary's
 * max values. Data arrives from two sides. setBundle supplies the steam id and a JSON player
 * summary, and the summary is parsed and applied one second later by setSummerInfo. initPowerValue
 * sends a "power.value" Lua request whose result, in resultLuaData, sets the chart's five values.
 * onCreateView must inflate the header before onViewCreated attaches it. Pull-to-refresh goes
 * through loadNewMsg, which notifies the PullListener and re-requests power values; loadOldMsg
 * does nothing, so there is no paging.
 */
package com.evvenix.dota2.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.androlua.LuaDao;
import com.androlua.listener.ILuaScriptStateListener;
import com.evvenix.dota2.GameParser;
import com.evvenix.dota2.R;
import com.evvenix.dota2.adapter.ImageAdapter;
import com.evvenix.dota2.adapter.MatchListAdapter2;
import com.evvenix.dota2.bean.HeroBriefListBean;
import com.evvenix.dota2.bean.player.HeroUseBean;
import com.evvenix.dota2.bean.player.MaxValuesBean;
import com.evvenix.dota2.bean.player.MaxValuesListBean;
import com.evvenix.dota2.bean.player.PlayerSummerBean;
import com.evvenix.dota2.bean.player.PowerStatusBean;
import com.evvenix.dota2.ui.PlayerMatchDetailActivity;
import com.evvenix.dota2.util.LuaUtils;
import com.evvenix.support.component.html.TextUtils;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.EmptyViewUtils;
import com.evvenix.support.component.util.StringUtils;
import com.evvenix.support.component.util.UiUtils;
import com.evvenix.support.lib.pullToRefresh.IPullToRefreshRetryListener;
import com.evvenix.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.support.lib.pullToRefresh.ui.AbstractListFragment;
import com.evvenix.ui.widget.fivediamondview.FiveDiamondView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlayerAbilityFragment extends AbstractListFragment<MaxValuesListBean> implements
    ILuaScriptStateListener, IPullToRefreshRetryListener {
  private LuaDao mLuaDao;
  /**
   * This fragment only ever sets this to "0". getRefreshDataSuccess therefore always takes its
   * replace path, and setSummerInfo always shows the empty view on a bad summary.
   */
  private String mLastSort = "0";
  private MaxValuesListBean mListBean;

  private View mHeaderView;
  private TextView mHeroUseView;
  private TextView mMoreView;
  private TextView mMaxWinView;
  private TextView mMaxLoseView;
  /**
   * Set true by loadNewMsg and back to false by setBundle, a Lua result, a Lua error or a
   * successful list refresh.
   */
  protected boolean mFetchingList = false;
  private PlayerDetailFragment.PullListener mPullListener;
  private MatchListAdapter2 mMatchAdapter;
  private PlayerSummerBean mSummerBean;
  private FiveDiamondView fiveDiamondView;
  private String mSteamId;
  private GridView mHeroUseGridView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Passing this as the script state listener routes resultLuaData and runLuaDataError back to
    // this fragment.
    mLuaDao = new LuaDao(this, getActivity());
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The header is added as a non-selectable row before the adapter is set.
    getListView().addHeaderView(mHeaderView, null, false);
    buildListAdapter();
    // This only shows the loading view; the data comes later through setBundle and
    // setUserVisibleHint.
    mPullRefreshListView.onStart(mLoadingView, mLastSort);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The header is inflated here, without a parent, so it exists before onViewCreated adds it to
    // the list view.
    mHeaderView = inflater.inflate(R.layout.summary_ability_layout, null);
    mHeroUseView = (TextView) mHeaderView.findViewById(R.id.name_tv);
    mMoreView = (TextView) mHeaderView.findViewById(R.id.more_tv);
    mMaxWinView = (TextView) mHeaderView.findViewById(R.id.max_win_tv);
    mMaxLoseView = (TextView) mHeaderView.findViewById(R.id.max_lose_tv);
    fiveDiamondView = (FiveDiamondView) mHeaderView.findViewById(R.id.five_diamond_view);

    // The five labels are given in the same order as the five values that resultLuaData passes to
    // setValues.
    String labels[] = {"多面能力", "参战能力", "打钱能力", "辅助能力", "推塔能力"};
    fiveDiamondView.initView(getActivity(), labels);

    mHeroUseGridView = (GridView) mHeaderView.findViewById(R.id.gridview);
    // Five columns hold the at most five heroes that setSummerInfo fills in.
    mHeroUseGridView.setNumColumns(5);
    final TextView introTv = (TextView) mHeaderView.findViewById(R.id.intro_tv);
    introTv.setVisibility(View.GONE);
    final TextView descTv = (TextView) mHeaderView.findViewById(R.id.desc_tv);
    descTv.setVisibility(View.GONE);


    mHeroUseView.setText("常用英雄");
    mMoreView.setVisibility(View.GONE);

    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Power values are fetched again each time the page becomes visible. initPowerValue sends
    // nothing until a steam id is known.
    if (isVisibleToUser) {
      initPowerValue();
    }
  }

  public void setPullListner(PlayerDetailFragment.PullListener pullListener) {
    this.mPullListener = pullListener;
  }


  /**
   * Drops the current list and adapter and shows the loading view again. The null check covers
   * calls made before the view exists.
   */
  public void resetPlayerInfo() {
    buildListAdapter();
    mLastSort = "0";
    if (mPullRefreshListView != null) {
      mPullRefreshListView.onStart(mLoadingView, mLastSort);
    }
  }

  public void setBundle(Bundle bundle) {
    // Bundles that arrive while the fragment is not attached are ignored.
    if (isAdded()) {
      mFetchingList = false;
      if (bundle != null) {
        mSteamId = bundle.getString("steam_id");
        String summary = bundle.getString("player_summary");
        if (!TextUtils.isEmpty(summary)) {
          mSummerBean = StringUtils.parseJsonObject(summary, PlayerSummerBean.class);
          // The summary is applied 1000 ms later, and only if the fragment is still attached then.
          // An empty summary string skips this step entirely.
          new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
              if (isAdded()) {
                setSummerInfo();
              }
            }
          }, 1000);
        }
      }
    }
  }

  @Override
  public void onRequestRetry() {
    // Both retry paths reload everything, because this page has no paging.
    loadNewMsg();
  }

  @Override
  public void onRequestLoadMoreRetry() {
    loadNewMsg();
  }

  @Override
  public MaxValuesListBean getList() {
    return mListBean;
  }

  @Override
  protected void buildListAdapter() {
    // A null list makes the next getRefreshDataSuccess adopt its result as the backing list.
    mListBean = null;
    mMatchAdapter = new MatchListAdapter2(getActivity());
    getListView().setAdapter(mMatchAdapter);
    getListView().setDividerHeight(0);
  }

  @Override
  protected void initTitle(View view) {

  }

  @Override
  protected void loadNewMsg() {
    mLastSort = "0";
    mFetchingList = true;
    // The listener lets the enclosing player fragment reload its own data as well.
    if (mPullListener != null) {
      mPullListener.loadNewMsg();
    }
    initPowerValue();
  }

  @Override
  protected void loadOldMsg() {


  }

  @Override
  protected void listViewItemClick(AdapterView parent, View view, int position, long id) {
    gotoDetailPage(position);
  }

  private void setSummerInfo() {

    // Only code "200" counts as a good summary. Anything else ends the refresh and shows the empty
    // view.
    if (mSummerBean == null || !"200".equals(mSummerBean.getCode())) {
      if ("0".equals(mLastSort)) {
        mPullRefreshListView.onRefreshComplete();
        mPullRefreshListView.setEmptyView(EmptyViewUtils.getEmptyView(getActivity(),
            R.drawable.empty_icon_5, "未查找到数据", 0));
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
      }
      return;
    }
    final PlayerSummerBean.PlayerSummerMasterBean playerMaster = mSummerBean.getData();
    if (playerMaster == null) {
      return;
    }

    // A missing streak value is shown as "0".
    mMaxWinView.setText(TextUtils.isEmpty(playerMaster.getMax_ser_win()) ? "0"
        : playerMaster.getMax_ser_win());
    mMaxLoseView.setText(TextUtils.isEmpty(playerMaster.getMax_ser_lose()) ? "0"
        : playerMaster.getMax_ser_lose());
    ArrayList<HeroUseBean> heroUseds = playerMaster.getHero_used_info();
    if (heroUseds != null && heroUseds.size() > 0) {
      mHeroUseGridView.setVisibility(View.VISIBLE);
      DecimalFormat df = new DecimalFormat("0.0");

      List<ImageAdapter.IconInfo> list = new ArrayList<ImageAdapter.IconInfo>();
      // At most the first five heroes are shown, in the order the summary lists them.
      for (int i = 0, size = heroUseds.size(); i < size && i < 5; i++) {
        final HeroUseBean useBean = heroUseds.get(i);
        ImageAdapter.IconInfo info = new ImageAdapter.IconInfo();
        final HeroUseBean.HeroInfoBean heroInfoBean = useBean.getHero_info();
        if (heroInfoBean != null) {
          final HeroBriefListBean.HeroBriefBean hero =
              GameParser.getInstance().getHeroInfo(heroInfoBean.getHero_name());
          if (hero != null) {
            // A hero that GameParser cannot find keeps no icon URL but still gets a cell.
            info.icon_url = hero.getIcon_ossdata();
          }
        }
        // With count 12 and win "57.14%", the description becomes "12场\n57.1%".
        info.icon_desc = useBean.getCount() + "场\n";
        try {
          // Percent signs are stripped before parsing. A null or unparsable rate throws and is
          // caught below.
          double rate = Double.valueOf(useBean.getWin().replaceAll("%", ""));
          info.icon_desc = info.icon_desc + df.format(rate) + "%";
        } catch (Exception e) {
          // an unparsable win rate leaves only the match count in the description
        }

        list.add(info);
      }
      ImageAdapter adapter = new ImageAdapter(getActivity(), ImageAdapter.ImageSize.MIDDLE, true);
      adapter.setShowDescInfo(true);
      adapter.setSelectEffect(false);
      mHeroUseGridView.setAdapter(adapter);
      adapter.setIconList(list);
    } else {
      mHeroUseGridView.setVisibility(View.GONE);
    }

    // The summary's max values are wrapped in a list bean so they go through the same refresh
    // handling as a list response.
    MaxValuesListBean listBean = new MaxValuesListBean();
    listBean.setMax_values(playerMaster.getMax_values());
    getRefreshDataSuccess(listBean);
  }

  private void getRefreshDataSuccess(MaxValuesListBean result) {
    if (result != null && isAdded()) {
      mFetchingList = false;
      mPullRefreshListView.onRefreshComplete();
      mPullRefreshListView.setEmptyView(EmptyViewUtils.getEmptyView(getActivity(),
          R.drawable.empty_icon_5, "未查找到数据", 0));
      mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
      if (mListBean == null) {
        // If the result has no item list, mListBean stays null and the next result is adopted
        // instead.
        if (result != null && result.getItemList() != null) {
          mListBean = result;
          mMatchAdapter.setDataList(mListBean.getItemList());
          mPullRefreshListView.removeFooter();
        }

      } else {
        if ("0".equals(mLastSort)) {
          mListBean.getItemList().clear();
        }
        if (result.getItemList() != null && !result.getItemList().isEmpty()) {
          // Fewer than 15 items is treated as the last page. For example, 9 items shows the
          // no-more footer and still adds them.
          if (result.getItemList().size() < 15) {
            mPullRefreshListView.showNoMoreFooterView();
          }
          mListBean.getItemList().addAll(result.getItemList());
        } else {
          if (!"0".equals(mLastSort)) {
            mPullRefreshListView.showNoMoreFooterView();
          } else {
            mPullRefreshListView.removeFooter();
          }
        }
        mMatchAdapter.notifyDataSetChanged();
      }
    }

  }

  private void initPowerValue() {
    // Without a steam id no request is sent, so calls made before setBundle do nothing.
    if (!TextUtils.isEmpty(mSteamId)) {
      HashMap<String, String> map = LuaUtils.getLuaRequestParams("power.value");
      map.put("params[steam_id]", mSteamId);
      mLuaDao.requestFromLuaUrl(map);
    }
  }

  @Override
  public void resultLuaData(String result, String requestCode) {
    // The flag is cleared whether or not the result parses.
    mFetchingList = false;
    if (result != null) {
      PowerStatusBean statusBean = StringUtils.parseJsonObject(result, PowerStatusBean.class);
      if (statusBean != null && "200".equals(statusBean.getCode())) {

        PowerStatusBean.PowerStatusMasterBean powerStatus = null;
        if (statusBean != null && statusBean.getData() != null) {
          powerStatus = statusBean.getData().getPower_stats();
        }
        if (powerStatus != null) {
          try {
            // An empty field counts as 0.0. Any unparsable field throws before setValues, so the
            // chart keeps its previous values.
            double all = TextUtils.isEmpty(powerStatus.getPv_all()) ? 0.0 : Double.valueOf(
                powerStatus.getPv_all()).doubleValue();
            double assists = TextUtils.isEmpty(powerStatus.getPv_assists()) ? 0.0 : Double.valueOf(
                powerStatus.getPv_assists()).doubleValue();
            double fight_rate = TextUtils.isEmpty(powerStatus.getPv_fight_rate()) ? 0.0 : Double.valueOf(
                powerStatus.getPv_fight_rate()).doubleValue();
            double gold = TextUtils.isEmpty(powerStatus.getPv_gold()) ? 0.0 : Double.valueOf(
                powerStatus.getPv_gold()).doubleValue();
            double tower_damage = TextUtils.isEmpty(powerStatus.getPv_tower_damage()) ? 0.0 : Double.valueOf(
                powerStatus.getPv_tower_damage()).doubleValue();
            fiveDiamondView.setValues(all, fight_rate, gold, assists, tower_damage);
          } catch (Exception e) {
          }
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
    // The failure view gets this fragment as its retry listener, which leads back to loadNewMsg.
    mPullRefreshListView.onFailure(mRetryView, this, mLastSort);
    mFetchingList = false;
  }

  private void gotoDetailPage(int position) {
    // The tapped position indexes mListBean directly. With no list or no item at that position,
    // nothing opens.
    MaxValuesBean match = null;
    if (mListBean != null) {
      match = mListBean.getItem(position);
    }
    if (match != null) {
      Intent intent = new Intent(getActivity(), PlayerMatchDetailActivity.class);
      intent.putExtra("match_id", match.getMatch_id());
      ActivityUtils.next(getActivity(), intent);
    }
  }

  private void setGridViewWidth(GridView gridView, int w) {

    int len = 5;
    int spacing = UiUtils.dp2px(10, getActivity());
    // The width covers five columns and four 10 dp gaps; with w 100 px and 30 px spacing it is 500
    // + 120 = 620 px.
    int width = w * len + spacing * ((len - 1));
    ViewGroup.LayoutParams lp = gridView.getLayoutParams();
    lp.width = width;
  }
}
