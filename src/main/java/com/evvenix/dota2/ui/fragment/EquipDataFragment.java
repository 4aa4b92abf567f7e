/*
 * Shows a paged ranking of heroes for one piece of equipment, identified by the integer equip_id
 * argument. The inherited list logic calls initRankList to request a page through mRankDao. It
 * passes the parsed result to getRankData, which maps each hero row into a RankParamInfo with a
 * usage-rate column and a win-rate column. Row taps go to listViewItemClick, which opens the hero
 * detail screen, and setNewBundle lets a host switch equipment and restart from page 0.
 */
package com.evvenix.dota2.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evvenix.bean.ListBean;
import com.evvenix.dota2.adapter.RankAdapter.RankParamInfo;
import com.evvenix.dota2.bean.rank.HeroRankBean;
import com.evvenix.dota2.bean.rank.HeroRankListBean;
import com.evvenix.dota2.ui.HeroDetailActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EquipDataFragment extends RankListFragment {
    private int mEquipId;
    /**
     * Scale maxima from the last response that carried them; they are kept across pages so a later
     * page without them still scales its progress bars.
     */
    private String max_1;
    private String max_2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mEquipId = bundle.getInt("equip_id", 0);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void setNewBundle(Bundle bundle) {
        if (bundle != null) {
            mEquipId = bundle.getInt("equip_id", 0);
        }
        // Resets to the first page so the new equipment is not requested at the old page offset,
        // and the reload passes needCache as false.
        mPage = 0;
        initRankList(mPage, false);
    }

    @Override
    protected void initRankList(int page, boolean needCache) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("params[id]", String.valueOf(mEquipId));
        paramsMap.put("params[page]", String.valueOf(page));
        mRankDao.getEquipHeroList(paramsMap, 100, needCache);
    }

    @Override
    protected List<RankParamInfo> getRankData(ListBean bean) {
        return getRankInfoFromListBean((HeroRankListBean) bean);
    }

    @Override
    protected void listViewItemClick(AdapterView parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // A position at or past the data size leaves the bundle without hero_id, and the detail
        // screen is still started.
        if (position < ((HeroRankListBean) mListBean).getData().size()) {
            bundle.putInt("hero_id", ((HeroRankListBean) mListBean).getData().get(position).getHero_id());
        }
        HeroDetailActivity.startActivity(getActivity(), bundle);
    }

    private List<RankParamInfo> getRankInfoFromListBean(HeroRankListBean bean) {
        if ((bean == null) || (bean.getData() == null)) {
            return null;
        }

        if (bean.getMax_1() != null) {
            max_1 = bean.getMax_1();
        }
        if (bean.getMax_2() != null) {
            max_2 = bean.getMax_2();
        }
        DecimalFormat df = new DecimalFormat("0.00");
        List<RankParamInfo> rankList = new ArrayList<RankParamInfo>();
        RankParamInfo info;
        for (HeroRankBean itemInfo : bean.getData()) {
            info = new RankParamInfo();
            info.id = itemInfo.getHero_id();
            info.icon = itemInfo.getPic_url();
            info.name = itemInfo.getName_cn();
            info.param1_title = "使用率";
            // Usage rate comes from getUseRate, given the response-wide use_all_count, a
            // two-decimal format and a factor of 1.
            info.param1_value = itemInfo.getUseRate(bean.getUse_all_count(), df, 1);
            info.param2_title = "胜率";
            info.param2_value = itemInfo.getVictories();
            // Use count is scaled against max_2 and victories against max_1, the same pairing
            // EquipRankFragment uses.
            info.param1_progress = calculateProgress(itemInfo.getUse_count(), max_2);
            info.param2_progress = calculateProgress(itemInfo.getVictories(), max_1);
            rankList.add(info);
        }
        return rankList;
    }
}
