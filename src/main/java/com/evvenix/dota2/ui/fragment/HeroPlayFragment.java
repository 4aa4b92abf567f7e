package com.evvenix.dota2.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evvenix.dota2.R;
import com.evvenix.dota2.adapter.HeroPlayAdapter;
import com.evvenix.dota2.bean.HeroPlayListBean;
import com.evvenix.support.component.util.FileUtils;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.ui.BaseFragment;

import java.util.ArrayList;

/**
 * Dota2 英雄介绍-玩法列表
 */
public class HeroPlayFragment extends BaseFragment {

    private ArrayList<HeroPlayListBean.HeroPlayBean> mPlayList;
    private ListView    mListView;
    private HeroPlayAdapter mAdapter;

    public HeroPlayFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_hero_play, container, false);
        initView();

        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so mAdapter already exists. setNewBundle called before the view
        // is created reaches mAdapter while it is still null.
        initData(getArguments());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void setNewBundle(Bundle bundle) {
        initData(bundle);
    }

    private void initView() {
        mListView = (ListView) mView.findViewById(R.id.play_lv);
        mAdapter = new HeroPlayAdapter(getActivity());
        mListView.setAdapter(mAdapter);
    }

    /**
     * Loads the local play-guide JSON for the bundle's hero_id, which defaults to 0 when the key
     * is absent. If the bundle is null, mPlayList keeps its previous value and that value is still
     * handed to the adapter; if the file is missing or parsing fails, the list is emptied.
     */
    private void initData(Bundle bundle) {
        if (bundle != null) {
            int hero_id = bundle.getInt("hero_id", 0);

            HeroPlayListBean listBean = null;
            try {
                String body = FileUtils.getTextFromLocal(getActivity(), "guide/tblplayfun/group/groupby_hero_id/" + hero_id + ".json");
                listBean = GameApiClient.parseJsonObject(body, HeroPlayListBean.class);
            } catch (Exception e) {
            }

            if (listBean != null) {
                mPlayList = listBean.getData();
            } else {
                mPlayList = null;
            }
        }

        // Runs even when the bundle was null, so the adapter gets whatever list is already held,
        // possibly null.
        mAdapter.setPlayList(mPlayList);
    }
}
