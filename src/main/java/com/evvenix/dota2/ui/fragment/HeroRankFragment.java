/*
 * Builds the hero ranking screen on top of RankListFragment and runs in one of two modes. If a
 * hero id above zero and a matchup type are both set, it asks mRankDao for a list of rival or
 * partner heroes for that hero. Otherwise it asks for the general hero ranking, filtered by
 * attribute, position, time, server and ladder. initRankList and getRankData use the same mode
 * test, so each response is read the same way its request was built. The rows it returns carry two
 * titled values and two progress fractions for RankAdapter. The setters only store fields, so they
 * must be called before the next initRankList to take effect.
 */
package com.evvenix.dota2.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evvenix.bean.ListBean;
import com.evvenix.dota2.R;
import com.evvenix.dota2.adapter.RankAdapter;
import com.evvenix.dota2.bean.rank.HeroRankBean;
import com.evvenix.dota2.bean.rank.HeroRankListBean;
import com.evvenix.dota2.bean.rank.RankParamListBean;
import com.evvenix.dota2.ui.HeroDetailActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Dota2 排行榜-英雄榜
 */
public class HeroRankFragment extends RankListFragment {

    /**
     * Together with mMatchUpType, a value above zero switches both the request and the row
     * building into matchup mode.
     */
    private int mHeroId;
    private String mMatchUpType;
    private RankParamListBean.RankParamBean mRankParam;
    private RankParamListBean.RankParamBean mRankTime;
    private RankParamListBean.RankParamBean mRankServer;
    private RankParamListBean.RankParamBean mRankLadder;
    private RankParamListBean.RankParamBean mMatchUpParam;
    /**
     * Maxima from the latest response that carried them. They are only overwritten when non-null,
     * so a later page without maxima keeps the earlier ones.
     */
    private String max_1;
    private String max_2;

    /**
     * Sent as params[type] and params[location] in ranking mode only.
     */
    private int mMainAttrId;
    private int mLocateId;

    public HeroRankFragment() {
    }

    /**
     * Stores the filters for ranking mode. Time, server and ladder are also reused by matchup
     * requests. Nothing is reloaded here.
     */
    public void setRankParams(RankParamListBean.RankParamBean rankParam, RankParamListBean.RankParamBean time, RankParamListBean.RankParamBean server, RankParamListBean.RankParamBean ladder, int mainAttrId, int locateId) {
        mRankParam = rankParam;
        mRankTime = time;
        mRankServer = server;
        mRankLadder = ladder;
        mMainAttrId = mainAttrId;
        mLocateId = locateId;
    }

    /**
     * Stores the matchup mode inputs. heroId must be above zero and upType non-null for matchup
     * mode to apply.
     */
    public void setHeroMatchParams(int heroId, String upType, RankParamListBean.RankParamBean matchUpParamBean) {
        mHeroId = heroId;
        mMatchUpType = upType;
        mMatchUpParam = matchUpParamBean;
    }

    @Override
    protected void buildListAdapter() {
        super.buildListAdapter();
    }

    @Override
    protected void initRankList(int page, boolean needCache) {
        HashMap<String, String> params = new HashMap<>();
        // The same mode test appears in getRankData. If one copy changes and the other doesn't,
        // responses get parsed as the wrong kind of list.
        if (mHeroId > 0 && mMatchUpType != null) {
            // An unrecognised mMatchUpType falls through with these defaults, which match the
            // match_up_anti_by case.
            String type = "rival";
            String order = "asc";
            // The type is rival for the anti cases and partner for the comb cases, and the plain
            // form sorts desc while the _by or _not form sorts asc. For example, match_up_comb_not
            // gives partner/asc.
            if ("match_up_anti".equals(mMatchUpType)) {
                type = "rival";
                order = "desc";
            } else if ("match_up_anti_by".equals(mMatchUpType)) {
                type = "rival";
                order = "asc";
            } else if ("match_up_comb".equals(mMatchUpType)) {
                type = "partner";
                order = "desc";
            } else if ("match_up_comb_not".equals(mMatchUpType)) {
                type = "partner";
                order = "asc";
            }

            params.put("params[id]", String.valueOf(mHeroId));
            params.put("params[type]", type);
            params.put("params[sort]", order);
            // In this map, any parameter bean that is null is sent as an empty string rather than
            // left out.
            params.put("params[order]", mMatchUpParam != null ? mMatchUpParam.getParam_name() : "");
            params.put("params[time]", mRankTime != null ? mRankTime.getParam_name() : "");
            params.put("params[server]", mRankServer != null ? mRankServer.getParam_name() : "");
            params.put("params[ladder]", mRankLadder != null ? mRankLadder.getParam_name() : "");
            params.put("params[page]", String.valueOf(page));

            // page is passed through unchanged and the server receives it as params[page]. The
            // same holds for the ranking call below.
            mRankDao.getHeroCompareList(params, 100, needCache);
        } else {
            params.put("params[rank]", mRankParam != null ? mRankParam.getParam_name() : "");
            params.put("params[type]", String.valueOf(mMainAttrId));
            params.put("params[location]", String.valueOf(mLocateId));
            params.put("params[time]", mRankTime != null ? mRankTime.getParam_name() : "");
            params.put("params[server]", mRankServer != null ? mRankServer.getParam_name() : "");
            params.put("params[ladder]", mRankLadder != null ? mRankLadder.getParam_name() : "");
            params.put("params[page]", String.valueOf(page));

            mRankDao.getHeroList(params, 100, needCache);
        }
    }

    @Override
    protected List<RankAdapter.RankParamInfo> getRankData(ListBean listBean) {
        List<RankAdapter.RankParamInfo> rankDatas = null;
        // This picks the converter that matches the request mode chosen in initRankList. Both
        // converters cast listBean to HeroRankListBean.
        if (mHeroId > 0 && mMatchUpType != null) {
            rankDatas = getMatchInfoFromListBean((HeroRankListBean) listBean);
        } else {
            rankDatas = getRankInfoFromListBean((HeroRankListBean) listBean);
        }

        return rankDatas;
    }

    @Override
    protected void listViewItemClick(AdapterView parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // A position at or past the data size still opens the detail screen, but with a bundle
        // that has no hero_id.
        if (position < ((HeroRankListBean) mListBean).getData().size()) {
            bundle.putInt("hero_id", ((HeroRankListBean) mListBean).getData().get(position).getHero_id());
        }

        HeroDetailActivity.startActivity(getActivity(), bundle);
    }

    /**
     * Turns each HeroRankBean into one row. mRankParam's param_desc decides which metric goes in
     * the first slot and which in the second.
     */
    private List<RankAdapter.RankParamInfo> getRankInfoFromListBean(HeroRankListBean heroRankListBean) {
        List<RankAdapter.RankParamInfo> rankDatas = null;

        // Returns null when the response, its data or mRankParam is missing. Otherwise it returns
        // a list with one row per data item.
        if (heroRankListBean != null && heroRankListBean.getData() != null && mRankParam != null) {
            if (heroRankListBean.getMax_1() != null) {
                max_1 = heroRankListBean.getMax_1();
            }
            if (heroRankListBean.getMax_2() != null) {
                max_2 = heroRankListBean.getMax_2();
            }

            // Use rate is multiplied by a factor of 1 for the Solo ladder or when a hero id is set,
            // and by 10 otherwise.
            int rateFactor = 1;
            if (!"Solo".equals(mRankLadder.getParam_desc()) && mHeroId <= 0) {
                rateFactor = 10;
            }

            DecimalFormat decimalFormat = new DecimalFormat("0.00");

            rankDatas = new ArrayList<RankAdapter.RankParamInfo>();
            RankAdapter.RankParamInfo rankParamInfo;
            // Each progress fraction is tied to its metric, not its slot. victories, KDA and
            // econ_min are always measured against max_1, and use_count, kills, harm_min and
            // match_rate against max_2, whichever slot they land in.
            for (HeroRankBean rankBean : heroRankListBean.getData()) {
                rankParamInfo = new RankAdapter.RankParamInfo();
                rankParamInfo.id = rankBean.getHero_id();
                rankParamInfo.icon = rankBean.getPic_url();
                rankParamInfo.name = rankBean.getName_cn();

                // Each pair of branches shows the same two metrics in swapped order. Use rate and
                // win rate are one pair, KDA and kills another, economy and damage the third.
                if ("登场率".equals(mRankParam.getParam_desc())) {
                    rankParamInfo.param1_title = "登场率";//use rate
                    rankParamInfo.param1_value = rankBean.getUseRate(heroRankListBean.getUse_all_count(), decimalFormat, rateFactor);

                    rankParamInfo.param2_title = "胜率";//victories
                    rankParamInfo.param2_value = rankBean.getVictories();

                    // The use-rate bar is scaled from the raw use_count, while the text shows the
                    // rate that getUseRate derives with rateFactor.
                    rankParamInfo.param1_progress = calculateProgress(rankBean.getUse_count(), max_2);
                    rankParamInfo.param2_progress = calculateProgress(rankBean.getVictories(), max_1);
                } else if ("胜率".equals(mRankParam.getParam_desc())) {
                    rankParamInfo.param1_title = "胜率";//victories
                    rankParamInfo.param1_value = rankBean.getVictories();

                    rankParamInfo.param2_title = "登场率";//use rate
                    rankParamInfo.param2_value = rankBean.getUseRate(heroRankListBean.getUse_all_count(), decimalFormat, rateFactor);

                    rankParamInfo.param1_progress = calculateProgress(rankBean.getVictories(), max_1);
                    rankParamInfo.param2_progress = calculateProgress(rankBean.getUse_count(), max_2);
                } else if ("KDA".equals(mRankParam.getParam_desc())) {
                    rankParamInfo.param1_title = "KDA";//kda
                    rankParamInfo.param1_value = rankBean.getKda();

                    rankParamInfo.param2_title = "击杀";//kills
                    rankParamInfo.param2_value = rankBean.getKills();

                    rankParamInfo.param1_progress = calculateProgress(rankBean.getKda(), max_1);
                    rankParamInfo.param2_progress = calculateProgress(rankBean.getKills(), max_2);
                } else if ("击杀".equals(mRankParam.getParam_desc())) {
                    rankParamInfo.param1_title = "击杀";//kills
                    rankParamInfo.param1_value = rankBean.getKills();

                    rankParamInfo.param2_title = "KDA";//kda
                    rankParamInfo.param2_value = rankBean.getKda();

                    rankParamInfo.param1_progress = calculateProgress(rankBean.getKills(), max_2);
                    rankParamInfo.param2_progress = calculateProgress(rankBean.getKda(), max_1);
                } else if ("经济".equals(mRankParam.getParam_desc())) {
                    rankParamInfo.param1_title = "经济";//econ_min
                    // Economy and damage values get the per-minute suffix string appended, for
                    // example a value followed by the text of R.string.per_minute.
                    rankParamInfo.param1_value = rankBean.getEcon_min() + getString(R.string.per_minute);

                    rankParamInfo.param2_title = "伤害";//harm_min
                    rankParamInfo.param2_value = rankBean.getHarm_min() + getString(R.string.per_minute);

                    rankParamInfo.param1_progress = calculateProgress(rankBean.getEcon_min(), max_1);
                    rankParamInfo.param2_progress = calculateProgress(rankBean.getHarm_min(), max_2);
                } else if ("伤害".equals(mRankParam.getParam_desc())) {
                    rankParamInfo.param1_title = "伤害";//harm_min
                    rankParamInfo.param1_value = rankBean.getHarm_min() + getString(R.string.per_minute);

                    rankParamInfo.param2_title = "经济";//econ_min
                    rankParamInfo.param2_value = rankBean.getEcon_min() + getString(R.string.per_minute);

                    rankParamInfo.param1_progress = calculateProgress(rankBean.getHarm_min(), max_2);
                    rankParamInfo.param2_progress = calculateProgress(rankBean.getEcon_min(), max_1);
                }

                // If param_desc matches none of the branches, the row is still added, holding only
                // id, icon and name.
                rankDatas.add(rankParamInfo);
            }
        }

        return rankDatas;
    }

    /**
     * Builds rows for matchup mode. The second metric is match_rate, titled by the kind of
     * matchup.
     */
    private List<RankAdapter.RankParamInfo> getMatchInfoFromListBean(HeroRankListBean heroRankListBean) {
        List<RankAdapter.RankParamInfo> rankDatas = null;

        // Like the ranking converter, this returns null unless the response, its data and
        // mRankParam are all present.
        if (heroRankListBean != null && heroRankListBean.getData() != null && mRankParam != null) {
            if (heroRankListBean.getMax_1() != null) {
                max_1 = heroRankListBean.getMax_1();
            }
            if (heroRankListBean.getMax_2() != null) {
                max_2 = heroRankListBean.getMax_2();
            }

            // Both anti types use the counter title and both comb types the cooperation title. Any
            // other type leaves the title empty.
            String second_title = "";
            if ("match_up_anti".equalsIgnoreCase(mMatchUpType) || "match_up_anti_by".equals(mMatchUpType)) {
                second_title = "克制";//match_rate
            } else if ("match_up_comb".equalsIgnoreCase(mMatchUpType) || "match_up_comb_not".equals(mMatchUpType)) {
                second_title = "配合";
            }

            rankDatas = new ArrayList<RankAdapter.RankParamInfo>();
            RankAdapter.RankParamInfo rankParamInfo;
            for (HeroRankBean rankBean : heroRankListBean.getData()) {
                rankParamInfo = new RankAdapter.RankParamInfo();
                rankParamInfo.id = rankBean.getHero_id();
                rankParamInfo.icon = rankBean.getPic_url();
                rankParamInfo.name = rankBean.getName_cn();

                // Only a win-rate param_desc puts victories first. Any other description puts
                // match_rate first.
                if ("胜率".equals(mMatchUpParam.getParam_desc())) {
                    rankParamInfo.param1_title = "胜率";//victories
                    rankParamInfo.param1_value = rankBean.getVictories();

                    rankParamInfo.param2_title = second_title;
                    rankParamInfo.param2_value = rankBean.getMatch_rate();

                    rankParamInfo.param1_progress = calculateProgress(rankBean.getVictories(), max_1);
                    rankParamInfo.param2_progress = calculateProgress(rankBean.getMatch_rate(), max_2);
                } else {
                    rankParamInfo.param1_title = second_title;
                    rankParamInfo.param1_value = rankBean.getMatch_rate();

                    rankParamInfo.param2_title = "胜率";//victories
                    rankParamInfo.param2_value = rankBean.getVictories();

                    rankParamInfo.param1_progress = calculateProgress(rankBean.getMatch_rate(), max_2);
                    rankParamInfo.param2_progress = calculateProgress(rankBean.getVictories(), max_1);
                }

                rankDatas.add(rankParamInfo);
            }
        }

        return rankDatas;
    }
}
