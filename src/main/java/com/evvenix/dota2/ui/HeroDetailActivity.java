/*
 * Shows one hero's detail: a header with icon, name, attribute, attack type, roles and faction,
 * plus five fragment pages in a ViewPager with a tab indicator. getDataFromIntent reads the hero
 * id and loads that hero's local JSON into mHeroDetailBean, which initView, updateFragments and
 * initData all read, so it must run first. A static counter shared by all instances caps how many
 * detail pages stack up: startActivity counts new pages and onDestroy uncounts them. Once the cap
 * is reached, the intent is delivered to an existing page through onNewIntent, which reloads the
 * data, hands the new hero to the existing fragments and redraws the header.
 */
package com.evvenix.dota2.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.dota2.GameParser;
import com.evvenix.dota2.R;
import com.evvenix.dota2.adapter.DetailFragmentPagerAdapter;
import com.evvenix.dota2.bean.HeroAttackTypeListBean;
import com.evvenix.dota2.bean.HeroDetailListBean;
import com.evvenix.dota2.bean.HeroLocateListBean;
import com.evvenix.dota2.ui.fragment.HeroDataFragment;
import com.evvenix.dota2.ui.fragment.HeroIntroFragment;
import com.evvenix.dota2.ui.fragment.HeroPlayFragment;
import com.evvenix.dota2.ui.fragment.HeroSkillsFragment;
import com.evvenix.dota2.ui.fragment.HeroTopicFragment;
import com.evvenix.support.component.html.TextUtils;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.FileUtils;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.support.lib.viewpagerindicator.AverageTabPageIndicator;
import com.evvenix.ui.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HeroDetailActivity extends BaseActivity {

    /**
     * Tab titles; their order matches the fragment list built in initView and the indexes 0 to 4
     * cast in updateFragments.
     */
    private static final String[] INDICATORS = {"数据", "技能", "玩法", "介绍", "攻略"};

    private View mHeaderView;
    private ImageView mHeroIconView;
    private TextView mHeroNameView;
    private ImageView mHeroAttrView;
    private TextView mAttackTypeView;
    private TextView mHeroLocateView;
    private TextView mHeroSourceView;

    private HeroDetailListBean.HeroDetailBean mHeroDetailBean;
    private int mHeroId;

    /**
     * Count of detail pages opened through startActivity and not yet destroyed, shared across all
     * instances.
     */
    private volatile static int mHeroDetailPageOpen = 0;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getDataFromIntent read the new hero id rather than the
        // one the page was first opened with.
        setIntent(intent);
        getDataFromIntent();
        // The fragments are reused rather than rebuilt, so they only learn of the new hero through
        // the bundle passed here.
        updateFragments();
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No fragments are restored: initView builds the pages anew, and updateFragments must reach
        // the ones shown.
        super.onCreate(null);
        setActionBar();
        setContentView(R.layout.activity_hero_detail);
        getSupportActionBar().setTitle(R.string.hero_detail);
        // initView puts the hero name into the fragment arguments and initData fills the header
        // from the bean, so the bean has to be loaded before either runs.
        getDataFromIntent();
        initView();
        initData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                ActivityUtils.goBack(this);
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A page recreated for a configuration change stays open.
        if (!isChangingConfigurations()) {
            // The counter only drops when the page is really finishing.
            mHeroDetailPageOpen--;
        }
        // Clamped so a destroy that was never counted cannot take the counter below zero.
        if (mHeroDetailPageOpen < 0) {
            mHeroDetailPageOpen = 0;
        }
    }

    public static void startActivity(Activity context, Bundle b) {
        Intent intent = new Intent(context, HeroDetailActivity.class);
        if (b != null) {
            intent.putExtras(b);
        }
        // 防止详情页重复打开过多：已打开的界面超过1个时，清除其上的界面并复用已有的详情页
        if (mHeroDetailPageOpen <= 1) {
            mHeroDetailPageOpen++;
        } else {
            // Together, CLEAR_TOP and SINGLE_TOP remove the activities above an existing detail
            // page in the task and deliver this intent to it through onNewIntent instead of
            // creating a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives hero id 0, and the file path below is built from it.
            mHeroId = intent.getIntExtra("hero_id", 0);
            try {
                String posts = FileUtils.getTextFromLocal(this, "guide/tblhero/single/" + mHeroId + ".json");
                HeroDetailListBean heroDetailBean =
                        GameApiClient.parseJsonObject(posts, HeroDetailListBean.class);
                // A hero without data (null, an empty list or an exception) gets an empty bean.
                if (heroDetailBean != null && heroDetailBean.getData() != null
                        && heroDetailBean.getData().size() > 0) {
                    // Only the first entry of the list is used.
                    mHeroDetailBean = heroDetailBean.getData().get(0);
                } else {
                    mHeroDetailBean = new HeroDetailListBean.HeroDetailBean();
                }
            } catch (Exception e) {
                mHeroDetailBean = new HeroDetailListBean.HeroDetailBean();
            }
        }
    }

    // 更新各模块的英雄参数
    private void updateFragments() {
        // Carries the same keys as the arguments set in initView.
        Bundle args = new Bundle();
        args.putInt("hero_id", mHeroId);
        args.putString("hero_name", mHeroDetailBean.getHero_name());
        ViewPager viewPager = (ViewPager)findViewById(R.id.viewpager);
        // A new hero always starts on the first tab.
        viewPager.setCurrentItem(0);
        DetailFragmentPagerAdapter adapter = (DetailFragmentPagerAdapter)viewPager.getAdapter();
        // Assumes the adapter still holds the list built in initView, in INDICATORS order; each
        // cast depends on that position.
        List<Fragment> fragments = adapter.getFragmentList();
        ((HeroDataFragment)fragments.get(0)).setNewBundle(args);
        ((HeroSkillsFragment)fragments.get(1)).setNewBundle(args);
        ((HeroPlayFragment)fragments.get(2)).setNewBundle(args);
        ((HeroIntroFragment)fragments.get(3)).setNewBundle(args);
        ((HeroTopicFragment)fragments.get(4)).setNewBundle(args);
    }

    private void initView() {
        mHeaderView = findViewById(R.id.header);
        mHeroIconView = (ImageView)findViewById(R.id.hero_icon);
        mHeroNameView = (TextView)findViewById(R.id.hero_name);
        mHeroAttrView = (ImageView)findViewById(R.id.hero_main_attr);
        mAttackTypeView = (TextView)findViewById(R.id.hero_attack_type);
        mHeroLocateView = (TextView)findViewById(R.id.hero_locate);
        mHeroSourceView = (TextView)findViewById(R.id.hero_source);
        Bundle args = new Bundle();
        args.putInt("hero_id", mHeroId);
        args.putString("hero_name", mHeroDetailBean.getHero_name());
        List<Fragment> fragments = new ArrayList<Fragment>();
        // 数据模块
        HeroDataFragment dataFragment = new HeroDataFragment();
        dataFragment.setArguments(args);
        fragments.add(dataFragment);
        // 技能模块
        HeroSkillsFragment skillsFragment = new HeroSkillsFragment();
        skillsFragment.setArguments(args);
        fragments.add(skillsFragment);
        // 玩法模块
        HeroPlayFragment playFragment = new HeroPlayFragment();
        playFragment.setArguments(args);
        fragments.add(playFragment);
        // 介绍模块
        HeroIntroFragment introFragment = new HeroIntroFragment();
        introFragment.setArguments(args);
        fragments.add(introFragment);
        // 攻略模块
        HeroTopicFragment topicFragment = new HeroTopicFragment();
        topicFragment.setArguments(args);
        fragments.add(topicFragment);

        // The adapter gets the fragments and the tab titles, and the indicator reads the titles
        // from the pager.
        DetailFragmentPagerAdapter adapter = new DetailFragmentPagerAdapter(
                getSupportFragmentManager(), fragments, INDICATORS);
        ViewPager viewPager = (ViewPager)findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        // With the limit equal to the page count (5), no page is torn down when it goes off
        // screen.
        viewPager.setOffscreenPageLimit(fragments.size());
        AverageTabPageIndicator indicator = (AverageTabPageIndicator)findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);
    }

    private void initData() {
        // Null only when the page had no intent, and then the header is left as inflated.
        if (mHeroDetailBean != null) {
            try {
                // Source text starting with "天" selects the day header, and any other value
                // (or none) selects the night one. If decoding the background runs out of memory,
                // the header keeps its current background.
                if (mHeroDetailBean.getSource() != null && mHeroDetailBean.getSource().startsWith("天")) {
                    mHeaderView.setBackgroundResource(R.drawable.bg_hero_source_day);
                } else {
                    mHeaderView.setBackgroundResource(R.drawable.bg_hero_source_night);
                }
            } catch (OutOfMemoryError e) {
            }
            // Clears the previous bitmap first, so a page reused through onNewIntent does not show
            // the old hero's icon while the new one loads.
            mHeroIconView.setImageBitmap(null);
            ImageLoader.getInstance().displayImage(
                    mHeroDetailBean.getIcon_ossdata(), mHeroIconView, GlobalDefine.roleImageOption);
            mHeroNameView.setText(mHeroDetailBean.getHero_name());
            mAttackTypeView.setText(getAttackTypeDesc());
            mHeroLocateView.setText(getLocateDesc());
            // A missing faction prints the label with nothing after it.
            mHeroSourceView.setText("阵营: " + (mHeroDetailBean.getSource() != null ? mHeroDetailBean.getSource() : ""));
            // Power is the default: main attribute 2 gives the agility icon, 3 the intelligence
            // icon, and 1 or any unknown id keeps this one.
            int iconResId = R.drawable.hero_attr_p1;
            switch (mHeroDetailBean.getMain_attr_id()) {
                case HeroListActivity.MAIN_ATTR_AGILITY:
                    iconResId = R.drawable.hero_attr_a1;
                    break;
                case HeroListActivity.MAIN_ATTR_INTELLIGENCE:
                    iconResId = R.drawable.hero_attr_i1;
                    break;
                default:
                    break;
            }
            mHeroAttrView.setImageResource(iconResId);
        }
    }

    /**
     * Always starts with the label; the type name is added only when GameParser finds the attack
     * type id, otherwise the label stands alone.
     */
    private String getAttackTypeDesc() {
        final StringBuilder sb = new StringBuilder();
        sb.append("攻击类型: ");
        HeroAttackTypeListBean.HeroAttackTypeBean bean =
                GameParser.getInstance().getHeroAttackType(mHeroDetailBean.getAttack_type_id());
        if (bean != null) {
            sb.append(bean.getAttack_type());
        }
        return sb.toString();
    }

    /**
     * Checks the five role ids in order and appends each role found with a non-empty name plus
     * "-". Example: roles A and B found gives "定位: A-B-", and the last dash is trimmed to "定位:
     * A-B"; none found gives the bare label.
     */
    private String getLocateDesc() {
        final StringBuilder sb = new StringBuilder();
        sb.append("定位: ");
        HeroLocateListBean.HeroLocateBean bean =
                GameParser.getInstance().getHeroLocate(mHeroDetailBean.getHero_locate_id());
        if (bean != null && !TextUtils.isEmpty(bean.getHero_locate_type())) {
            sb.append(bean.getHero_locate_type()).append("-");
        }
        bean = GameParser.getInstance().getHeroLocate(mHeroDetailBean.getHero_locate_id2());
        if (bean != null && !TextUtils.isEmpty(bean.getHero_locate_type())) {
            sb.append(bean.getHero_locate_type()).append("-");
        }
        bean = GameParser.getInstance().getHeroLocate(mHeroDetailBean.getHero_locate_id3());
        if (bean != null && !TextUtils.isEmpty(bean.getHero_locate_type())) {
            sb.append(bean.getHero_locate_type()).append("-");
        }
        bean = GameParser.getInstance().getHeroLocate(mHeroDetailBean.getHero_locate_id4());
        if (bean != null && !TextUtils.isEmpty(bean.getHero_locate_type())) {
            sb.append(bean.getHero_locate_type()).append("-");
        }
        bean = GameParser.getInstance().getHeroLocate(mHeroDetailBean.getHero_locate_id5());
        if (bean != null && !TextUtils.isEmpty(bean.getHero_locate_type())) {
            sb.append(bean.getHero_locate_type()).append("-");
        }
        String str = sb.toString();
        if (str.endsWith("-")) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }
}
