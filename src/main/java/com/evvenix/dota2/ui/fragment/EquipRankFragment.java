/*
 * Shows a paged equipment ranking in one of two modes: for a single hero when a positive hero id
 * is set, or otherwise filtered by rank metric, shop type, location, time, server and ladder. A
 * host supplies these through setRankParams before the inherited list logic calls initRankList,
 * which picks the request method by mode. getRankData turns each returned item into a
 * RankParamInfo whose two columns and progress bars depend on the chosen metric. A row tap opens
 * that item's equipment detail screen.
 */
package com.evvenix.dota2.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evvenix.bean.ListBean;
import com.evvenix.dota2.R;
import com.evvenix.dota2.adapter.RankAdapter;
import com.evvenix.dota2.adapter.RankAdapter.RankParamInfo;
import com.evvenix.dota2.bean.rank.EquipRankBean;
import com.evvenix.dota2.bean.rank.EquipRankListBean;
import com.evvenix.dota2.bean.rank.RankParamListBean;
import com.evvenix.dota2.ui.EquipDetailActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EquipRankFragment extends RankListFragment {

    /**
     * Selected metric: its param_desc picks the column layout and its param_name is sent as the
     * rank filter. When it is null, getRankData returns null.
     */
    private RankParamListBean.RankParamBean mRankParam;
    private RankParamListBean.RankParamBean mRankTime;
    private RankParamListBean.RankParamBean mRankServer;
    private RankParamListBean.RankParamBean mRankLadder;
    private int mShopTypeId;
    private int mLocateId;
    /**
     * A positive value switches both the request and the rate factor to hero mode.
     */
    private int mHeroId;
    private String max_1;
    private String max_2;

    public void setRankParams(RankParamListBean.RankParamBean rankParam, RankParamListBean.RankParamBean rankTime,
            RankParamListBean.RankParamBean rankServer, RankParamListBean.RankParamBean rankLadder,
            int shopType, int locateId, int heroId) {
        mRankParam = rankParam;
        mRankTime = rankTime;
        mRankServer = rankServer;
        mRankLadder = rankLadder;
        mShopTypeId = shopType;
        mLocateId = locateId;
        mHeroId = heroId;
    }

    @Override
    protected void buildListAdapter() {
        super.buildListAdapter();
        // Puts the adapter built by the parent into its EQUIP layout.
        mRankAdapter.setRankType(RankAdapter.RankType.EQUIP);
    }

    @Override
    protected void initRankList(int page, boolean needCache) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // In hero mode only the hero id and page are sent, and the metric, shop, location and
        // filter fields are ignored.
        if (mHeroId > 0) {
            paramsMap.put("params[id]", String.valueOf(mHeroId));
            paramsMap.put("params[page]", String.valueOf(page));
            mRankDao.getHeroEquipRankList(paramsMap, 100, needCache);
        } else {
            // Each null filter is sent as an empty string rather than being left out of the map.
            paramsMap.put("params[rank]", (mRankParam != null) ? mRankParam.getParam_name() : "");
            paramsMap.put("params[type]", String.valueOf(mShopTypeId));
            paramsMap.put("params[location]", String.valueOf(mLocateId));
            paramsMap.put("params[time]", (mRankTime != null) ? mRankTime.getParam_name() : "");
            paramsMap.put("params[server]", (mRankServer != null) ? mRankServer.getParam_name() : "");
            paramsMap.put("params[ladder]", (mRankLadder != null) ? mRankLadder.getParam_name() : "");
            paramsMap.put("params[page]", String.valueOf(page));
            mRankDao.getEquipList(paramsMap, 100, needCache);
        }
    }

    @Override
    protected List<RankParamInfo> getRankData(ListBean bean) {
        return getRankInfoFromListBean((EquipRankListBean) bean);
    }

    @Override
    protected void listViewItemClick(AdapterView parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // A position at or past the data size leaves the bundle without equip_id, and the detail
        // screen still opens.
        if (position < ((EquipRankListBean) mListBean).getData().size()) {
            bundle.putInt("equip_id", ((EquipRankListBean) mListBean).getData().get(position).getItem_id());
        }
        EquipDetailActivity.startActivity(getActivity(), bundle);
    }

    private List<RankParamInfo> getRankInfoFromListBean(EquipRankListBean bean) {
        if ((bean == null) || (bean.getData() == null) || (mRankParam == null)) {
            return null;
        }

        // Maxima persist when a response omits them, so later pages keep the scale from the last
        // response that had them.
        if (bean.getMax_1() != null) {
            max_1 = bean.getMax_1();
        }
        if (bean.getMax_2() != null) {
            max_2 = bean.getMax_2();
        }
        // The factor is 1 in hero mode or for a ladder whose param_desc is Solo, otherwise 10. It
        // goes to getUseRate along with the response's item_use_count. Outside hero mode this
        // reads mRankLadder, so a ladder must have been set.
        int rateFactor = ((mHeroId > 0) || ("Solo".equals(mRankLadder.getParam_desc()))) ? 1 : 10;
        DecimalFormat df = new DecimalFormat("0.00");
        List<RankParamInfo> rankList = new ArrayList<RankParamInfo>();
        RankParamInfo info;
        for (EquipRankBean itemInfo : bean.getData()) {
            info = new RankParamInfo();
            info.id = itemInfo.getItem_id();
            info.icon = itemInfo.getPic_url();
            info.name = itemInfo.getName_cn();
            // Each branch puts the chosen metric first and its partner second. The scale stays
            // tied to the metric: win rate, KDA and economy use max_1, while use count, kills and
            // damage use max_2.
            if ("登场率".equals(mRankParam.getParam_desc())) {
                info.param1_title = "登场率";
                info.param1_value = itemInfo.getUseRate(bean.getItem_use_count(), df, rateFactor);
                info.param2_title = "胜率";
                info.param2_value = itemInfo.getVictories();
                info.param1_progress = calculateProgress(itemInfo.getUse_count(), max_2);
                info.param2_progress = calculateProgress(itemInfo.getVictories(), max_1);
            } else if ("胜率".equals(mRankParam.getParam_desc())) {
                info.param1_title = "胜率";
                info.param1_value = itemInfo.getVictories();
                info.param2_title = "登场率";
                info.param2_value = itemInfo.getUseRate(bean.getItem_use_count(), df, rateFactor);
                info.param1_progress = calculateProgress(itemInfo.getVictories(), max_1);
                info.param2_progress = calculateProgress(itemInfo.getUse_count(), max_2);
            } else if ("KDA".equals(mRankParam.getParam_desc())) {
                info.param1_title = "KDA";
                info.param1_value = itemInfo.getKda();
                info.param2_title = "击杀";
                info.param2_value = itemInfo.getKills();
                info.param1_progress = calculateProgress(itemInfo.getKda(), max_1);
                info.param2_progress = calculateProgress(itemInfo.getKills(), max_2);
            } else if ("击杀".equals(mRankParam.getParam_desc())) {
                info.param1_title = "击杀";
                info.param1_value = itemInfo.getKills();
                info.param2_title = "KDA";
                info.param2_value = itemInfo.getKda();
                info.param1_progress = calculateProgress(itemInfo.getKills(), max_2);
                info.param2_progress = calculateProgress(itemInfo.getKda(), max_1);
            } else if ("经济".equals(mRankParam.getParam_desc())) {
                info.param1_title = "经济";
                // Economy and damage values get the per-minute string resource appended for
                // display, while their progress uses the raw values.
                info.param1_value = itemInfo.getEcon_min() + getString(R.string.per_minute);
                info.param2_title = "伤害";
                info.param2_value = itemInfo.getHarm_min() + getString(R.string.per_minute);
                info.param1_progress = calculateProgress(itemInfo.getEcon_min(), max_1);
                info.param2_progress = calculateProgress(itemInfo.getHarm_min(), max_2);
            } else if ("伤害".equals(mRankParam.getParam_desc())) {
                info.param1_title = "伤害";
                info.param1_value = itemInfo.getHarm_min() + getString(R.string.per_minute);
                info.param2_title = "经济";
                info.param2_value = itemInfo.getEcon_min() + getString(R.string.per_minute);
                info.param1_progress = calculateProgress(itemInfo.getHarm_min(), max_2);
                info.param2_progress = calculateProgress(itemInfo.getEcon_min(), max_1);
            }
            // A param_desc that matches no branch still adds the row, with only id, icon and name
            // filled.
            rankList.add(info);
        }
        return rankList;
    }
}
