/*
 * Shows one hero play guide. The hero id and a parcelable play bean come from the launching
 * intent, and the page is filled from JSON files read through FileUtils.getTextFromLocal: a hero
 * header, up to four equipment sections and a skill point order section. Each section sits in a
 * ViewStub that is inflated only when the play bean gives it a positive group id. Equipment icons
 * come from an equip-group file, with icon URLs looked up in GameParser. Skill icons come from a
 * point-scheme file joined against the hero's skill list by skill id. Read or parse failures are
 * swallowed and leave that view or list empty.
 */
package com.evvenix.dota2.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.dota2.GameParser;
import com.evvenix.dota2.R;
import com.evvenix.dota2.adapter.ImageAdapter;
import com.evvenix.dota2.bean.EquipGroupListBean;
import com.evvenix.dota2.bean.HeroDetailListBean;
import com.evvenix.dota2.bean.HeroPlayListBean;
import com.evvenix.dota2.bean.HeroSkillsListBean;
import com.evvenix.dota2.bean.PointSchemeListBean;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.FileUtils;
import com.evvenix.support.component.util.UiUtils;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.ui.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PlayDetailActivity extends BaseActivity {
    /**
     * Hero id from the intent, or 0 when the extra is absent; it names both the hero detail file
     * and the skills file, so id 12 reads 12.json in each folder.
     */
    private int mHeroId;
    /**
     * When this is null the title, all four equipment sections and the point scheme are skipped,
     * and only the hero header is attempted.
     */
    private HeroPlayListBean.HeroPlayBean mPlayBean;
    private ImageView mHeroIconView;
    private ImageView mHeroAttrView;
    private TextView mHeroNameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar();
        setContentView(R.layout.activity_play_detail);
        // initView must run first because initHeroInfo writes into the views it binds.
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                ActivityUtils.goBack(this);
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    private void initView() {
        mHeroIconView = (ImageView) findViewById(R.id.hero_icon);
        mHeroAttrView = (ImageView) findViewById(R.id.hero_main_attr);
        mHeroNameView = (TextView) findViewById(R.id.hero_name);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mHeroId = intent.getIntExtra("hero_id", 0);
            mPlayBean = intent.getParcelableExtra("play_detail");
        }
        if (mPlayBean != null) {
            getSupportActionBar().setTitle(mPlayBean.getPlay_name());
        }
        initHeroInfo();
        // Types 0 to 3 select the base, early, kernel and later groups; each call inflates its own
        // stub, and a ViewStub can be inflated only once, so each type runs a single time.
        initEquipGroupInfo(0);
        initEquipGroupInfo(1);
        initEquipGroupInfo(2);
        initEquipGroupInfo(3);
        initPointSchemeInfo();
    }

    private void initHeroInfo() {
        HeroDetailListBean.HeroDetailBean detailBean = null;
        try {
            // For hero 12 the path is guide/tblhero/single/12.json; only the first element of the
            // data list is used.
            String url = "guide/tblhero/single/" + (mHeroId + ".json");
            String json = FileUtils.getTextFromLocal(this, url);
            HeroDetailListBean resp = GameApiClient.parseJsonObject(json, HeroDetailListBean.class);
            if (resp != null && resp.getData() != null && resp.getData().size() > 0) {
                detailBean = resp.getData().get(0);
            }
        } catch (Exception e) {
        }
        // A read or parse failure leaves detailBean null, so the name, icon and attribute views
        // keep their layout defaults.
        if (detailBean != null) {
            mHeroNameView.setText(detailBean.getHero_name());

            // Clears any earlier bitmap so the view stays empty until ImageLoader delivers the
            // icon asynchronously.
            mHeroIconView.setImageBitmap(null);
            ImageLoader.getInstance().displayImage(detailBean.getIcon_ossdata(), mHeroIconView,
                    GlobalDefine.roleImageOption);

            int attrIcon = 0;
            int attrId = detailBean.getMain_attr_id();
            switch (attrId) {
                case HeroListActivity.MAIN_ATTR_POWER:
                    attrIcon = R.drawable.hero_attr_p1;
                    break;
                case HeroListActivity.MAIN_ATTR_AGILITY:
                    attrIcon = R.drawable.hero_attr_a1;
                    break;
                case HeroListActivity.MAIN_ATTR_INTELLIGENCE:
                    attrIcon = R.drawable.hero_attr_i1;
                    break;
                // Any attribute id outside the three known ones shows the power icon.
                default:
                    attrIcon = R.drawable.hero_attr_p1;
                    break;
            }

            mHeroAttrView.setImageResource(attrIcon);
        }
    }

    /**
     * Types 0 to 3 pick the bean's group id, description, title string and stub id; any other type
     * leaves groupId at 0, so nothing is inflated.
     */
    private void initEquipGroupInfo(int type) {
        if (mPlayBean != null) {
            int groupId = 0;
            String title = null;
            String desc = null;
            int viewId = 0;
            switch (type) {
                case 0:
                    groupId = mPlayBean.getEquip_base_group_id();
                    desc = mPlayBean.getEquip_base_group_desc();
                    title = getString(R.string.equip_base);
                    viewId = R.id.equip_base;
                    break;
                case 1:
                    groupId = mPlayBean.getEquip_early_group_id();
                    desc = mPlayBean.getEquip_early_group_desc();
                    title = getString(R.string.equip_early);
                    viewId = R.id.equip_early;
                    break;
                case 2:
                    groupId = mPlayBean.getEquip_kernel_group_id();
                    desc = mPlayBean.getEquip_kernel_group_desc();
                    title = getString(R.string.equip_kernel);
                    viewId = R.id.equip_kernel;
                    break;
                case 3:
                    groupId = mPlayBean.getEquip_later_group_id();
                    desc = mPlayBean.getEquip_later_group_desc();
                    title = getString(R.string.equip_later);
                    viewId = R.id.equip_later;
                    break;
            }

            // A group id of 0 or less means the guide has no such stage, and its stub stays
            // uninflated.
            if (groupId > 0) {
                ViewStub viewStub = (ViewStub) findViewById(viewId);
                View viewGroup = viewStub.inflate();

                TextView titleView = (TextView) viewGroup.findViewById(R.id.title);
                TextView descView = (TextView) viewGroup.findViewById(R.id.desc);
                GridView gridview = (GridView) viewGroup.findViewById(R.id.gridview);
                titleView.setText(title);
                descView.setText(desc);

                ImageAdapter adapter = new ImageAdapter(PlayDetailActivity.this, ImageAdapter.ImageSize.MIDDLE, false);
                setGridViewWidth(gridview, adapter.getItemWidth());
                gridview.setAdapter(adapter);

                // Final so the click listener can read it; a clicked position indexes this list,
                // which has the same order as the list handed to the adapter.
                final List<ImageAdapter.IconInfo> iconList = getEquipIconList(groupId);
                adapter.setIconList(iconList);
                gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("equip_id", iconList.get(position).id);
                        EquipDetailActivity.startActivity(PlayDetailActivity.this, bundle);
                    }
                });
            }
        }
    }

    /**
     * Sizes the grid for exactly four columns. With an item width of 60 px and a 10 dp gap that
     * comes to 20 px, the width is 4*60 + 3*20 = 300 px.
     */
    private void setGridViewWidth(final GridView gridView, int width) {
        final int colunm = 4;
        final int hSpace = UiUtils.dp2px(10, this);
        final int gridViewSize = colunm * width + (colunm - 1) * hSpace;
        // Mutates the existing params object in place and does not call setLayoutParams, so the
        // grid must not have been laid out yet.
        gridView.getLayoutParams().width = gridViewSize;
    }

    /**
     * Builds the icon list for one equipment group in file order, taking each icon URL from
     * GameParser by equip id. On a read or parse failure it returns an empty list rather than
     * null.
     */
    private List<ImageAdapter.IconInfo> getEquipIconList(int groupId) {
        List<ImageAdapter.IconInfo> iconList = new ArrayList<ImageAdapter.IconInfo>();
        EquipGroupListBean resp = null;
        try {
            String url = "guide/tblequipgrouprelation/group/groupby_equip_group_id/" + groupId + ".json";
            String json = FileUtils.getTextFromLocal(this, url);
            resp = GameApiClient.parseJsonObject(json, EquipGroupListBean.class);
        } catch (Exception e) {
        }
        if (resp != null && resp.getData() != null) {
            for (EquipGroupListBean.EquipGroupBean b : resp.getData()) {
                ImageAdapter.IconInfo iconInfo = new ImageAdapter.IconInfo();
                iconInfo.id = b.getEquip_id();
                iconInfo.icon_url = GameParser.getInstance().getEquipIcon(b.getEquip_id());
                iconList.add(iconInfo);
            }
        }
        return iconList;
    }

    private void initPointSchemeInfo() {
        if (mPlayBean != null) {
            int groupId = mPlayBean.getPoint_scheme_id();
            if (groupId > 0) {
                ViewStub viewStub = (ViewStub) findViewById(R.id.point_scheme);
                View viewGroup = viewStub.inflate();

                TextView titleView = (TextView) viewGroup.findViewById(R.id.title);
                TextView descView = (TextView) viewGroup.findViewById(R.id.desc);
                GridView gridview = (GridView) viewGroup.findViewById(R.id.gridview);
                titleView.setText(R.string.point_scheme);
                descView.setText(mPlayBean.getPoint_scheme_desc());

                // Unlike the equipment sections, no click listener is attached, so the skill icons
                // are display only.
                ImageAdapter adapter = new ImageAdapter(PlayDetailActivity.this, ImageAdapter.ImageSize.MIDDLE, true);
                adapter.setShowNumber(true);
                setGridViewWidth(gridview, adapter.getItemWidth());
                gridview.setAdapter(adapter);

                List<ImageAdapter.IconInfo> iconList = getSkillsIconList(groupId);
                adapter.setIconList(iconList);
            }
        }
    }

    /**
     * Builds the skill point order. Each scheme entry's skill_id is looked up in this hero's
     * skills map. An entry whose skill isn't found is dropped, so the returned list can be shorter
     * than the scheme.
     */
    private List<ImageAdapter.IconInfo> getSkillsIconList(int groupId) {
        List<ImageAdapter.IconInfo> iconList = new ArrayList<ImageAdapter.IconInfo>();
        PointSchemeListBean resp = null;
        try {
            String url = "guide/tblpointschemerelation/group/groupby_point_scheme_id/" + groupId + ".json";
            String json = FileUtils.getTextFromLocal(this, url);
            resp = GameApiClient.parseJsonObject(json,
                    PointSchemeListBean.class);
        } catch (Exception e) {
        }
        if (resp != null && resp.getData() != null && resp.getData().size() > 0) {
            // The skills file is read only when the scheme has at least one entry.
            SparseArray<HeroSkillsListBean.HeroSkillsBean> skillsMap = getHeroSkillsMap();
            for (PointSchemeListBean.PointSchemeBean point : resp.getData()) {
                HeroSkillsListBean.HeroSkillsBean skillsBean = skillsMap.get(point.getSkill_id());
                if (skillsBean != null) {
                    ImageAdapter.IconInfo iconInfo = new ImageAdapter.IconInfo();
                    iconInfo.id = skillsBean.getId();
                    iconInfo.icon_url = skillsBean.getIcon_ossdata();
                    iconList.add(iconInfo);
                }
            }
        }
        return iconList;
    }

    /**
     * Indexes this hero's skills by skill id; a duplicate id keeps the entry read last. When the
     * file can't be read the map is empty, so getSkillsIconList drops every entry.
     */
    private SparseArray<HeroSkillsListBean.HeroSkillsBean> getHeroSkillsMap() {
        SparseArray<HeroSkillsListBean.HeroSkillsBean> initMap = new SparseArray<HeroSkillsListBean.HeroSkillsBean>();
        HeroSkillsListBean resp = null;
        try {
            String url = "guide/tblskills/group/groupby_hero_id/" + mHeroId + ".json";
            String json = FileUtils.getTextFromLocal(this, url);
            resp = GameApiClient.parseJsonObject(json,
                    HeroSkillsListBean.class);
        } catch (Exception e) {
        }
        if (resp != null && resp.getData() != null) {
            for (HeroSkillsListBean.HeroSkillsBean skills : resp.getData()) {
                initMap.put(skills.getId(), skills);
            }
        }
        return initMap;
    }

}
