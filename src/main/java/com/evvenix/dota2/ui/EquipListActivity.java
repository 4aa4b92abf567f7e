/*
 * Lists every item from a local JSON file in a grid and narrows the list with three menus: shop
 * type, attribute and locate. Each menu click stores its id in mFilters and starts an
 * AsyncSearchTask over the full list. That task's listener tests each item with match and shows
 * either the filtered grid or the empty view. mAdapter is created in initGridView and used here
 * after super.onCreate returns. Tapping an item opens EquipDetailActivity with its id.
 */
package com.evvenix.dota2.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ViewAnimator;

import com.evvenix.dota2.R;
import com.evvenix.dota2.adapter.EquipListAdapter;
import com.evvenix.dota2.bean.EquipBriefListBean;
import com.evvenix.dota2.bean.EquipLocateListBean;
import com.evvenix.dota2.bean.EquipShopTypeListBean;
import com.evvenix.dota2.bean.EuipAttrListBean;
import com.evvenix.dota2.ui.task.AsyncSearchTask;
import com.evvenix.support.component.util.EmptyViewUtils;
import com.evvenix.support.component.util.FileUtils;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.ui.widget.labelview.MenuData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 物品列表页面：按商店类型、装备属性、物品定位筛选
 */
public class EquipListActivity extends GridViewWithSearchActivity {

    /**
     * Indices into mFilters; each menu's click listener captures one of them.
     */
    private static final int FILTER_SHOP_TYPE = 0;
    private static final int FILTER_ATTR = 1;
    private static final int FILTER_LOCATE = 2;

    private EquipListAdapter mAdapter;
    private ArrayList<EquipBriefListBean.EquipBriefBean> mEquipList;
    // 筛选条件：商店类型、装备属性、物品定位，0为全部
    private final int[] mFilters = new int[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.equip);
        // The search page searches heroes only.
        mSearchView.setVisibility(View.GONE);
        // searchFinish shows child 1, the empty view added here, when nothing matches, and child 0
        // otherwise.
        mViewAnimator = (ViewAnimator) findViewById(R.id.animator_container);
        mViewAnimator.addView(EmptyViewUtils.getEmptyView(this, R.drawable.empty_icon_5,
                getString(R.string.equip_list_empty), getResources().getColor(R.color.t_2)));
        try {
            String json = FileUtils.getTextFromLocal(this, "guide/tblequip/total/total.json");
            EquipBriefListBean bean = GameApiClient.parseJsonObject(json, EquipBriefListBean.class);
            // The full list stays the source of every later search; the adapter first gets this
            // same list.
            mEquipList = bean.getData();
            mAdapter.setEquipList(mEquipList);
        } catch (Exception e) {
            // On any read or parse failure, searches run over an empty list and the grid keeps
            // whatever it already had.
            mEquipList = new ArrayList<EquipBriefListBean.EquipBriefBean>();
        }
    }

    @Override
    protected void initLabelView() {
        // LinkedHashMap keeps the menus in insertion order: shop type, attribute, locate.
        LinkedHashMap<String, MenuData> menuDatas = new LinkedHashMap<String, MenuData>();
        List<MenuData.MenuMasterData> dataList = newMenuList("商店类型");
        // Each table is read on its own, so a failure leaves that menu with only its 全部 entry and
        // does not affect the others.
        try {
            String json = FileUtils.getTextFromLocal(this, "guide/tblequiptype/total/total.json");
            for (EquipShopTypeListBean.EquipShopTypeBean item
                    : GameApiClient.parseJsonObject(json, EquipShopTypeListBean.class).getData()) {
                addMenuItem(dataList, item.getId(), item.getShop_type());
            }
        } catch (Exception e) {
        }
        menuDatas.put("商店类型", newMenuData(dataList, FILTER_SHOP_TYPE));
        dataList = newMenuList("装备属性");
        try {
            String json = FileUtils.getTextFromLocal(this, "guide/tblequipattr/total/total.json");
            for (EuipAttrListBean.EuipAttrBean item : GameApiClient.parseJsonObject(json, EuipAttrListBean.class).getData()) {
                addMenuItem(dataList, item.getId(), item.getEquip_attr_type());
            }
        } catch (Exception e) {
        }
        menuDatas.put("装备属性", newMenuData(dataList, FILTER_ATTR));
        dataList = newMenuList("物品定位");
        try {
            String json = FileUtils.getTextFromLocal(this, "guide/tblequiplocate/total/total.json");
            for (EquipLocateListBean.EquipLocateBean item
                    : GameApiClient.parseJsonObject(json, EquipLocateListBean.class).getData()) {
                addMenuItem(dataList, item.getId(), item.getEquip_locate_type());
            }
        } catch (Exception e) {
        }
        menuDatas.put("物品定位", newMenuData(dataList, FILTER_LOCATE));
        mLabelView.setLabelList(menuDatas, 0);
    }

    @Override
    protected void initGridView() {
        mAdapter = new EquipListAdapter(this);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter may hold a filtered list, so the item is taken from the adapter by
                // position, not from mEquipList.
                EquipBriefListBean.EquipBriefBean equip = (EquipBriefListBean.EquipBriefBean) mAdapter.getItem(position);
                Bundle b = new Bundle();
                b.putInt("equip_id", equip.getId());
                EquipDetailActivity.startActivity(EquipListActivity.this, b);
            }
        });
    }

    /**
     * A menu list whose first entry, id 0 "全部", is checked and carries the label title.
     */
    private List<MenuData.MenuMasterData> newMenuList(String title) {
        List<MenuData.MenuMasterData> dataList = new ArrayList<MenuData.MenuMasterData>();
        // Id 0 is the value matchAny treats as no filter.
        MenuData.MenuMasterData data = addMenuItem(dataList, 0, "全部");
        data.setShowName(title);
        data.setChecked(true);
        return dataList;
    }

    private MenuData.MenuMasterData addMenuItem(List<MenuData.MenuMasterData> dataList, int id, String name) {
        MenuData.MenuMasterData data = new MenuData.MenuMasterData();
        data.setMenuId(id);
        data.setMenuName(name);
        dataList.add(data);
        return data;
    }

    private MenuData newMenuData(final List<MenuData.MenuMasterData> dataList, final int filter) {
        MenuData menuData = new MenuData();
        menuData.setMenuDataList(dataList);
        menuData.setMenuItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes dataList directly, so the menu must list entries in this order,
                // with 全部 at 0.
                int menuId = dataList.get(position).getMenuId();
                // Choosing the current selection again starts no search.
                if (menuId != mFilters[filter]) {
                    mFilters[filter] = menuId;
                    // Each change starts a new task over the full list; match reads all three
                    // current mFilters, so the filters apply together.
                    new AsyncSearchTask<EquipBriefListBean.EquipBriefBean>(mEquipList, mSearchListener).execute();
                }
            }
        });
        return menuData;
    }

    /**
     * True when filter is 0 or below (no filter) or when any id equals it. Example: filter 5 with
     * ids 3, 5, 0 gives true, and with ids 3, 0, 0 gives false.
     */
    private static boolean matchAny(int filter, int... ids) {
        if (filter <= 0) {
            return true;
        }
        for (int id : ids) {
            if (id == filter) {
                return true;
            }
        }
        return false;
    }

    private final AsyncSearchTask.SearchListener<EquipBriefListBean.EquipBriefBean> mSearchListener
            = new AsyncSearchTask.SearchListener<EquipBriefListBean.EquipBriefBean>() {
        @Override
        public void searchStart() {
        }

        @Override
        public void searchFinish(List<EquipBriefListBean.EquipBriefBean> result) {
            // An empty result shows the empty view but leaves the adapter's previous list in
            // place.
            if (result == null || result.size() == 0) {
                mViewAnimator.setDisplayedChild(1);
            } else {
                mAdapter.setEquipList(result);
                mViewAnimator.setDisplayedChild(0);
            }
        }

        @Override
        public boolean match(EquipBriefListBean.EquipBriefBean e) {
            // An item must pass all three filters; the attribute check looks at three slots and
            // the locate check at ten, and any one matching slot is enough.
            return matchAny(mFilters[FILTER_SHOP_TYPE], e.getShop_type_id())
                    && matchAny(mFilters[FILTER_ATTR], e.getEquip_attr_id(), e.getEquip_attr_id2(), e.getEquip_attr_id3())
                    && matchAny(mFilters[FILTER_LOCATE], e.getEquip_locate_id(), e.getEquip_locate_id2(),
                    e.getEquip_locate_id3(), e.getEquip_locate_id4(), e.getEquip_locate_id5(), e.getEquip_locate_id6(),
                    e.getEquip_locate_id7(), e.getEquip_locate_id8(), e.getEquip_locate_id9(), e.getEquip_locate_id10());
        }
    };
}
