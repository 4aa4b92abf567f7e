/*
 * The home screen. Five entry buttons open the hero, equipment, ranking and record screens, and
 * below them a ViewPager shows one NewsListFragment per topic label read from TopicDao. mFragments
 * and the tab titles are built in the same loop, so a tab's position is also its index in
 * mFragments. The reselect listener and onActivityResult rely on that when they look up the
 * fragment.
 */
package com.evvenix.corelib.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evvenix.dota2.R;
import com.evvenix.dota2.adapter.DetailFragmentPagerAdapter;
import com.evvenix.dota2.ui.EquipListActivity;
import com.evvenix.dota2.ui.EquipRankActivity;
import com.evvenix.dota2.ui.HeroListActivity;
import com.evvenix.dota2.ui.HeroRankActivity;
import com.evvenix.dota2.ui.PlayerDetailActivity;
import com.evvenix.module.sns.news.NewsListFragment;
import com.evvenix.module.sns.topic.TopicDao;
import com.evvenix.module.sns.topic.bean.TopicLabelListBean;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.lib.viewpagerindicator.AverageTabPageIndicator;
import com.evvenix.ui.BaseActivity;
import com.evvenix.ui.TabRefreshable;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：各功能入口和资讯标签页
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager mViewPager;
    /**
     * Index i is the fragment for tab i.
     */
    private List<Fragment> mFragments = new ArrayList<Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.entry_hero).setOnClickListener(this);
        findViewById(R.id.entry_equip).setOnClickListener(this);
        findViewById(R.id.entry_hero_rank).setOnClickListener(this);
        findViewById(R.id.entry_equip_rank).setOnClickListener(this);
        findViewById(R.id.entry_my_record).setOnClickListener(this);
        // Must run after setContentView, because it looks up the pager and the indicator.
        initNewsTabs();
    }

    private void initNewsTabs() {
        // The list must be mutable, because an empty list gets a fallback label added to it.
        List<TopicLabelListBean.TopicLabelBean> labels = TopicDao.getLabels(this, "topic_category");
        List<String> titles = new ArrayList<String>();
        // With no stored labels, one "all" tab with TAG_ALL still gives the pager a page.
        if (labels.isEmpty()) {
            TopicLabelListBean.TopicLabelBean all = new TopicLabelListBean.TopicLabelBean();
            all.setId(NewsListFragment.TAG_ALL);
            all.setName(getString(R.string.news_all));
            labels.add(all);
        }
        for (int i = 0; i < labels.size(); i++) {
            Bundle args = new Bundle();
            args.putString("id", labels.get(i).getId());
            // Each fragment learns its own tab index.
            args.putInt("pos", i);
            NewsListFragment fragment = new NewsListFragment();
            fragment.setArguments(args);
            mFragments.add(fragment);
            titles.add(labels.get(i).getName());
        }
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        // Titles follow the same order as mFragments, so tab i shows label i.
        mViewPager.setAdapter(new DetailFragmentPagerAdapter(getSupportFragmentManager(), mFragments,
                titles.toArray(new String[titles.size()])));
        AverageTabPageIndicator indicator = (AverageTabPageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(mViewPager);
        // Tapping the selected tab again refreshes its list. Every fragment must therefore
        // implement TabRefreshable.
        indicator.setOnTabReselectedListener(new AverageTabPageIndicator.OnTabReselectedListener() {
            @Override
            public void onTabReselected(int position) {
                ((TabRefreshable) mFragments.get(position)).refreshCurrentTab();
            }
        });
    }

    /**
     * The news rows open their detail for result 201 from this activity; the like count of the
     * row at "pos" is refreshed in the shown tab.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the detail closes without setting a result. A missing "pos" falls back
        // to row 0.
        if (requestCode == 201 && data != null) {
            ((NewsListFragment) mFragments.get(mViewPager.getCurrentItem()))
                    .updateUpDownStatus(data.getIntExtra("pos", 0));
        }
    }

    @Override
    public void onClick(View v) {
        // One click listener serves all five entries, told apart by view id.
        switch (v.getId()) {
            case R.id.entry_hero:
                ActivityUtils.next(this, HeroListActivity.class);
                break;
            case R.id.entry_equip:
                ActivityUtils.next(this, EquipListActivity.class);
                break;
            case R.id.entry_hero_rank:
                HeroRankActivity.startActivity(this, null);
                break;
            case R.id.entry_equip_rank:
                EquipRankActivity.startActivity(this, null);
                break;
            case R.id.entry_my_record:
                ActivityUtils.next(this, PlayerDetailActivity.class);
                break;
            default:
                break;
        }
    }
}
