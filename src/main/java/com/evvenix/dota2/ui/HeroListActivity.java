/*
 * Hero list screen built on the grid-with-search base. The base onCreate first calls this class's
 * initLabelView, which builds three filter menus (attack type, main attribute, role) from local
 * JSON tables, and initGridView, which creates the adapter. After that, initView adds the
 * empty-result view and initData loads every hero into the adapter. Each filter lives in an int
 * field where 0 means all; choosing a different menu entry updates that field and runs an
 * AsyncSearchTask over the full hero list, and mSearchListener decides matches and shows either
 * the results or the empty view.
 */
package com.evvenix.dota2.ui;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ViewAnimator;

import com.evvenix.dota2.R;
import com.evvenix.dota2.adapter.HeroListAdapter;
import com.evvenix.dota2.bean.HeroAttackTypeListBean;
import com.evvenix.dota2.bean.HeroBriefListBean;
import com.evvenix.dota2.bean.HeroLocateListBean;
import com.evvenix.dota2.bean.HeroMainAttrListBean;
import com.evvenix.dota2.ui.task.AsyncSearchTask;
import com.evvenix.support.component.util.EmptyViewUtils;
import com.evvenix.support.component.util.FileUtils;
import com.evvenix.support.component.util.UiUtils;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.ui.widget.labelview.MenuData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 英雄列表页面
 */
public class HeroListActivity extends GridViewWithSearchActivity {

    /**
     * HeroDetailActivity picks its attribute icon by comparing against these ids.
     */
    public static final int MAIN_ATTR_POWER = 1;        // 力量
    public static final int MAIN_ATTR_AGILITY = 2;      // 敏捷
    public static final int MAIN_ATTR_INTELLIGENCE = 3; // 智力

    private HeroListAdapter mAdapter;
    /**
     * The full list, never the filtered one; every filter run searches this list, so earlier
     * filters do not narrow later ones.
     */
    private ArrayList<HeroBriefListBean.HeroBriefBean> mHeroListBean;

    // 筛选条件：攻击类型
    private int mFilterAttackType = 0;
    // 筛选条件：主要属性
    private int mFilterMainAttr = 0;
    // 筛选条件：英雄定位
    private int mFilterLocate = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate has already run both hooks, so mAdapter exists by the time initData hands
        // it the list.
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.hero);
        initView();
        initData();
    }

    private void initView() {
        // 12dp of horizontal padding on each side, converted to pixels for this device.
        mSearchView.setPadding(UiUtils.dp2px(12.0F, this), 0, UiUtils.dp2px(12.0F, this), 0);
        EditText searchInput = (EditText) mSearchView.findViewById(R.id.search_input);
        searchInput.setHint(R.string.search);
        mViewAnimator = (ViewAnimator) findViewById(R.id.animator_container);
        View emptyView = EmptyViewUtils.getEmptyView(this, R.drawable.empty_icon_5,
                getString(R.string.agridviewsix_list_empty), getResources().getColor(R.color.t_2));
        // Appended to the animator; searchFinish shows child 1 for an empty result.
        mViewAnimator.addView(emptyView);
    }

    private void initData() {
        // Stays null if reading or parsing fails; the grid then stays empty and mHeroListBean is
        // never set.
        HeroBriefListBean heroListBean = null;
        try {
            String posts = FileUtils.getTextFromLocal(this, "guide/tblhero/total/total.json");
            heroListBean = GameApiClient.parseJsonObject(posts, HeroBriefListBean.class);
        } catch (Exception e) {
        }

        if (heroListBean != null) {
            mHeroListBean = heroListBean.getData();
            if (mHeroListBean != null) {
                mAdapter.setHeroList(mHeroListBean);
            }
        }
    }

    @Override
    protected void initLabelView() {
        // A LinkedHashMap iterates in insertion order, so the three titles come out in the order
        // they are put below.
        LinkedHashMap<String, MenuData> menuDatas = new LinkedHashMap<String, MenuData>();
        String title = "攻击类型";
        menuDatas.put(title, initAttackTypeLabel(title));
        title = "主要属性";
        menuDatas.put(title, initMainAttrLabel(title));
        title = "英雄定位";
        menuDatas.put(title, initHeroLocateLabel(title));
        mLabelView.setLabelList(menuDatas, 0);
    }

    @Override
    protected void initGridView() {
        mAdapter = new HeroListAdapter(this);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle b = new Bundle();
                // If the item is null, the bundle has no hero_id and the detail page falls back to
                // id 0.
                HeroBriefListBean.HeroBriefBean heroInfo = (HeroBriefListBean.HeroBriefBean)
                        mAdapter.getItem(position);
                if (heroInfo != null) {
                    b.putInt("hero_id", heroInfo.getId());
                }
                HeroDetailActivity.startActivity(HeroListActivity.this, b);

            }
        });
        mGridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the grid closes an open filter menu; returning false lets the grid
                // still scroll and handle clicks.
                if (mLabelView != null) {
                    mLabelView.dismissMenu();
                }
                return false;
            }
        });
    }

    /**
     * Builds the menu with a checked "全部" entry of id 0 first, which also carries the strip title,
     * then one entry per attack type from the local table. If reading or parsing fails, only "全部"
     * remains.
     */
    private MenuData initAttackTypeLabel(String title) {
        final List<MenuData.MenuMasterData> dataList = new ArrayList<MenuData.MenuMasterData>();
        MenuData.MenuMasterData data = new MenuData.MenuMasterData();
        data.setMenuId(0);
        data.setMenuName("全部");
        data.setShowName(title);
        data.setChecked(true);
        dataList.add(data);
        HeroAttackTypeListBean listBean = null;
        try {
            String posts = FileUtils.getTextFromLocal(this, "guide/tblheroattacktype/total/total.json");
            listBean = GameApiClient.parseJsonObject(posts, HeroAttackTypeListBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listBean != null && listBean.getData() != null) {
            for (HeroAttackTypeListBean.HeroAttackTypeBean postBean : listBean.getData()) {
                data = new MenuData.MenuMasterData();
                data.setMenuId(postBean.getId());
                data.setMenuName(postBean.getAttack_type());
                dataList.add(data);
            }
        }
        final MenuData menuData = new MenuData();
        menuData.setMenuDataList(dataList);
        menuData.setMenuItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes dataList directly, so the menu must show entries in
                // list order. Example: if entry 1 has id 2 and the current filter is 0, the filter
                // becomes 2 and a new search runs; clicking it again changes nothing.
                int menuId = dataList.get(position).getMenuId();
                if (menuId != mFilterAttackType) {
                    mFilterAttackType = menuId;
                    doFilter();
                }
            }
        });
        return menuData;
    }

    /**
     * Same layout as the attack type menu, filled from the main attribute table and driving
     * mFilterMainAttr.
     */
    private MenuData initMainAttrLabel(String title) {
        final List<MenuData.MenuMasterData> dataList = new ArrayList<MenuData.MenuMasterData>();
        MenuData.MenuMasterData data = new MenuData.MenuMasterData();
        data.setMenuId(0);
        data.setMenuName("全部");
        data.setShowName(title);
        data.setChecked(true);
        dataList.add(data);
        HeroMainAttrListBean listBean = null;
        try {
            String posts = FileUtils.getTextFromLocal(this, "guide/tblheromainattr/total/total.json");
            listBean = GameApiClient.parseJsonObject(posts, HeroMainAttrListBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listBean != null && listBean.getData() != null) {
            for (HeroMainAttrListBean.HeroMainAttrBean postBean : listBean.getData()) {
                data = new MenuData.MenuMasterData();
                data.setMenuId(postBean.getId());
                data.setMenuName(postBean.getMain_attr_type());
                dataList.add(data);
            }
        }
        final MenuData menuData = new MenuData();
        menuData.setMenuDataList(dataList);
        menuData.setMenuItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int menuId = dataList.get(position).getMenuId();
                if (menuId != mFilterMainAttr) {
                    mFilterMainAttr = menuId;
                    doFilter();
                }
            }
        });
        return menuData;
    }

    /**
     * Same layout again, filled from the role table and driving mFilterLocate.
     */
    private MenuData initHeroLocateLabel(String title) {
        final List<MenuData.MenuMasterData> dataList = new ArrayList<MenuData.MenuMasterData>();
        MenuData.MenuMasterData data = new MenuData.MenuMasterData();
        data.setMenuId(0);
        data.setMenuName("全部");
        data.setShowName(title);
        data.setChecked(true);
        dataList.add(data);
        HeroLocateListBean listBean = null;
        try {
            String posts = FileUtils.getTextFromLocal(this, "guide/tblherolocate/total/total.json");
            listBean = GameApiClient.parseJsonObject(posts, HeroLocateListBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listBean != null && listBean.getData() != null) {
            for (HeroLocateListBean.HeroLocateBean postBean : listBean.getData()) {
                data = new MenuData.MenuMasterData();
                data.setMenuId(postBean.getId());
                data.setMenuName(postBean.getHero_locate_type());
                dataList.add(data);
            }
        }
        final MenuData menuData = new MenuData();
        menuData.setMenuDataList(dataList);
        menuData.setMenuItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int menuId = dataList.get(position).getMenuId();
                if (menuId != mFilterLocate) {
                    mFilterLocate = menuId;
                    doFilter();
                }
            }
        });
        return menuData;
    }

    /**
     * Called back by AsyncSearchTask: match is tried on each hero, and searchFinish gets the
     * heroes that matched.
     */
    private AsyncSearchTask.SearchListener<HeroBriefListBean.HeroBriefBean> mSearchListener
            = new AsyncSearchTask.SearchListener<HeroBriefListBean.HeroBriefBean>() {
        @Override
        public void searchStart() {
        }

        @Override
        public void searchFinish(List<HeroBriefListBean.HeroBriefBean> result) {
            // On an empty result the adapter keeps its old list; only the animator switches to the
            // empty view.
            if (result == null || result.size() == 0) {
                mViewAnimator.setDisplayedChild(1);
            } else {
                mAdapter.setHeroList(result);
                mViewAnimator.setDisplayedChild(0);
            }
        }

        @Override
        public boolean match(HeroBriefListBean.HeroBriefBean content) {
            // A filter of 0 or less lets every hero through, and the role filter matches any of
            // the five role slots. Example: attack type 1, attribute 0, role 4 matches a hero with
            // attack type 1 whose third role id is 4, whatever its attribute.
            return content != null
                    && ((mFilterAttackType <= 0) || (content.getAttack_type_id() == mFilterAttackType))
                    && ((mFilterMainAttr <= 0) || (content.getMain_attr_id() == mFilterMainAttr))
                    && ((mFilterLocate <= 0) || mFilterLocate == content.getHero_locate_id()
                        || mFilterLocate == content.getHero_locate_id2()
                        || mFilterLocate == content.getHero_locate_id3()
                        || mFilterLocate == content.getHero_locate_id4()
                        || mFilterLocate == content.getHero_locate_id5());
        }
    };

    private void doFilter() {
        // A new task is built for every filter change and always runs over the full list with all
        // three current filters.
        new AsyncSearchTask<HeroBriefListBean.HeroBriefBean>(mHeroListBean, mSearchListener).execute();
    }
}
