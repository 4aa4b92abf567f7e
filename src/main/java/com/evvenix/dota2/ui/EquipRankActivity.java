/*
 * Ranks items by reusing HeroRankActivity's screen. It sets the rank type to 1, puts an
 * EquipRankFragment in the root container and replaces the category menu with shop types and item
 * locates. Before each query it passes the chosen ids, together with the inherited rank, time,
 * server, ladder and hero fields, to the fragment. When a hero id is set, the page shows only that
 * hero's item use rank under the action bar.
 */
package com.evvenix.dota2.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.evvenix.dota2.R;
import com.evvenix.dota2.bean.EquipLocateListBean;
import com.evvenix.dota2.bean.EquipShopTypeListBean;
import com.evvenix.dota2.ui.fragment.EquipRankFragment;
import com.evvenix.support.component.util.FileUtils;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.ui.widget.labelview.MenuData;
import com.evvenix.ui.widget.labelview.MenuData.MenuMasterData;

import java.util.ArrayList;
import java.util.List;

/**
 * 物品排行页面：全部物品排行，或带 hero_id 时该英雄的物品排行
 */
public class EquipRankActivity extends HeroRankActivity {

    private EquipRankFragment mEquipFragment;
    private int mShopTypeId;
    private int mEquipLocateId;

    {
        // Set in an instance initializer, so the value already holds when any superclass lifecycle
        // method reads it.
        mRankActivityType = 1;
    }

    public static void startActivity(Activity context, Bundle extras) {
        Intent intent = new Intent(context, EquipRankActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * A hero's items are ranked by use alone (EquipRankFragment sends only the hero and page), so
     * the title menu and the filters give way to the action bar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a hero id above 0 switches the page to the single-hero layout.
        if (mHeroId > 0) {
            bannerView.setVisibility(View.GONE);
            mLabelView.setVisibility(View.GONE);
            showAcitonBar();
            getSupportActionBar().setTitle(R.string.equip_use_rank);
        }
    }

    @Override
    protected void initFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        mEquipFragment = new EquipRankFragment();
        // replace removes any fragment already in root_fragment; commit is asynchronous, so
        // mEquipFragment exists before its views do.
        transaction.replace(R.id.root_fragment, mEquipFragment);
        transaction.commit();
    }

    /**
     * Shop types and item locates, exclusive like the hero rank's main attributes and locates.
     */
    @Override
    protected MenuData initCategoryLabel(String labelCategory) {
        final List<MenuMasterData> dataList = new ArrayList<MenuMasterData>();
        // Entry 0 carries the menu title and has no category name, so clicking it clears both
        // filters.
        MenuMasterData pop = new MenuMasterData();
        pop.setMenuId(0);
        pop.setMenuName("全部");
        pop.setShowName(labelCategory);
        pop.setChecked(true);
        dataList.add(pop);
        // Both tables share one try: if the shop types fail, the locates are not read either, and
        // the menu then holds only the entries added before the failure.
        try {
            String json = FileUtils.getTextFromLocal(this, "guide/tblequiptype/total/total.json");
            EquipShopTypeListBean shopTypeBean = GameApiClient.parseJsonObject(json, EquipShopTypeListBean.class);
            for (EquipShopTypeListBean.EquipShopTypeBean item : shopTypeBean.getData()) {
                pop = new MenuMasterData();
                pop.setMenuId(item.getId());
                pop.setMenuName(item.getShop_type());
                // The category name tells the click handler which filter an id belongs to, since
                // shop type and locate ids may be equal.
                pop.setmCategoryName("商店类型");
                dataList.add(pop);
            }
            json = FileUtils.getTextFromLocal(this, "guide/tblequiplocate/total/total.json");
            EquipLocateListBean locateBean = GameApiClient.parseJsonObject(json, EquipLocateListBean.class);
            for (EquipLocateListBean.EquipLocateBean item : locateBean.getData()) {
                pop = new MenuMasterData();
                pop.setMenuId(item.getId());
                pop.setMenuName(item.getEquip_locate_type());
                pop.setmCategoryName("物品定位");
                dataList.add(pop);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MenuData menuData = new MenuData();
        menuData.setMenuDataList(dataList);
        menuData.setMenuItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MenuMasterData item = dataList.get(position);
                // The choice is exclusive: picking a shop type zeroes the locate and the reverse.
                // For example, shop type 3 gives (3, 0), then locate 7 gives (0, 7).
                int shopTypeId = "商店类型".equals(item.getmCategoryName()) ? item.getMenuId() : 0;
                int locateId = "物品定位".equals(item.getmCategoryName()) ? item.getMenuId() : 0;
                // Requeries only when the pair actually changes.
                if (shopTypeId != mShopTypeId || locateId != mEquipLocateId) {
                    mShopTypeId = shopTypeId;
                    mEquipLocateId = locateId;
                    doQuery();
                }
            }
        });
        return menuData;
    }

    @Override
    protected void doQuery() {
        // Parameters are pushed first, so requeryRankList uses the new ones.
        resetRankParams();
        // Null until initFragment has run, and then nothing is queried.
        if (mEquipFragment != null) {
            mEquipFragment.requeryRankList();
        }
    }

    @Override
    protected void resetRankParams() {
        if (mEquipFragment != null) {
            mEquipFragment.setRankParams(mRankParam, mRankTime, mRankServer, mRankLadder,
                    mShopTypeId, mEquipLocateId, mHeroId);
        }
    }
}
