/*
 * Shows one item's detail page. The item id arrives in the intent and its record is read from a
 * local JSON file. A header shows the icon, name, gold and introduction, and a two-tab pager hosts
 * the intro and data fragments, which get the id and rich description as arguments. onCreate runs
 * getDataFromIntent, initView and initData in that order. onNewIntent reuses the existing pager
 * and pushes fresh arguments into the same fragments, while a static counter shared by all
 * instances limits how many pages stack.
 */
package com.evvenix.dota2.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.dota2.R;
import com.evvenix.dota2.adapter.DetailFragmentPagerAdapter;
import com.evvenix.dota2.bean.EquipDetailListBean;
import com.evvenix.dota2.ui.fragment.EquipDataFragment;
import com.evvenix.dota2.ui.fragment.EquipIntroFragment;
import com.evvenix.support.component.util.FileUtils;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.support.lib.viewpagerindicator.AverageTabPageIndicator;
import com.evvenix.ui.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 物品详情页面：物品信息头部，介绍和数据两个模块
 */
public class EquipDetailActivity extends BaseActivity {

    /**
     * Tab titles, in the same order as the fragments that initView adds.
     */
    private static final String[] INDICATORS = {"介绍", "数据"};

    private ImageView mEquipIconView;
    private TextView mEquipNameView;
    private TextView mEquipGoldView;
    private TextView mEquipIntroduceView;

    private EquipDetailListBean.EquipDetailBean mEquipDetailBean;
    private int mEquipId;

    /**
     * Counts open detail pages across all instances: startActivity adds one only while the count
     * is at most 1, and onDestroy subtracts one and clamps at 0.
     */
    private volatile static int mEquipDetailPageOpen = 0;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first, so that getDataFromIntent reads the new equip_id and not the
        // one the page was created with.
        setIntent(intent);
        getDataFromIntent();
        // updateFragments needs the fresh mEquipDetailBean from getDataFromIntent, hence this
        // order; initView is not rerun, so the views and fragments stay the same objects.
        updateFragments();
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No fragments are restored: initView builds the pages anew, and updateFragments must reach
        // the ones shown.
        super.onCreate(null);
        setActionBar();
        setContentView(R.layout.activity_equip_detail);
        getSupportActionBar().setTitle(R.string.equip_detail);
        getDataFromIntent();
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A page recreated for a configuration change stays open.
        if (!isChangingConfigurations()) {
            // Example: with two stacked pages the count is 2; closing one brings it to 1, so the
            // next startActivity stacks again.
            mEquipDetailPageOpen--;
        }
        // Pages reached through the flag branch of startActivity never added to the count, yet
        // each destroy subtracts one, so the count is held at 0 rather than going negative.
        if (mEquipDetailPageOpen < 0) {
            mEquipDetailPageOpen = 0;
        }
    }

    /**
     * Like HeroDetailActivity.startActivity: two pages stack, then the existing page is reused.
     */
    public static void startActivity(Activity context, Bundle b) {
        Intent intent = new Intent(context, EquipDetailActivity.class);
        if (b != null) {
            intent.putExtras(b);
        }
        // With a count of 0 or 1 a new page stacks and the count becomes 1 or 2; at 2 or more the
        // flags send the intent to an existing EquipDetailActivity, which receives it in
        // onNewIntent.
        if (mEquipDetailPageOpen <= 1) {
            mEquipDetailPageOpen++;
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    private void getDataFromIntent() {
        // A missing extra gives id 0, which still builds the path guide/tblequip/single/0.json.
        mEquipId = getIntent().getIntExtra("equip_id", 0);
        // Starts from an empty bean so later getters always have an object; a missing file or any
        // parse exception leaves this empty bean in place.
        mEquipDetailBean = new EquipDetailListBean.EquipDetailBean();
        try {
            String json = FileUtils.getTextFromLocal(this, "guide/tblequip/single/" + mEquipId + ".json");
            EquipDetailListBean bean = GameApiClient.parseJsonObject(json, EquipDetailListBean.class);
            // Only the first record of the data array is used.
            if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                mEquipDetailBean = bean.getData().get(0);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds a new Bundle on every call, so each fragment gets its own copy; a null rich
     * description becomes an empty string.
     */
    private Bundle getFragmentArgs() {
        Bundle args = new Bundle();
        args.putInt("equip_id", mEquipId);
        String desc = mEquipDetailBean.getDesc_richdata();
        args.putString("equip_desc", desc != null ? desc : "");
        return args;
    }

    private void updateFragments() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Goes back to the first tab, so a reused page opens on its intro just as a new page
        // would.
        viewPager.setCurrentItem(0);
        // Depends on initView's order: index 0 is the intro fragment and index 1 the data
        // fragment, and the casts below fail if that order changes.
        List<Fragment> fragments = ((DetailFragmentPagerAdapter) viewPager.getAdapter()).getFragmentList();
        ((EquipIntroFragment) fragments.get(0)).setNewBundle(getFragmentArgs());
        ((EquipDataFragment) fragments.get(1)).setNewBundle(getFragmentArgs());
    }

    private void initView() {
        mEquipIconView = (ImageView) findViewById(R.id.equip_icon);
        mEquipNameView = (TextView) findViewById(R.id.equip_name);
        mEquipGoldView = (TextView) findViewById(R.id.equip_gold);
        mEquipIntroduceView = (TextView) findViewById(R.id.equip_introduce);
        List<Fragment> fragments = new ArrayList<Fragment>();
        EquipIntroFragment introFragment = new EquipIntroFragment();
        introFragment.setArguments(getFragmentArgs());
        fragments.add(introFragment);
        EquipDataFragment dataFragment = new EquipDataFragment();
        dataFragment.setArguments(getFragmentArgs());
        fragments.add(dataFragment);
        DetailFragmentPagerAdapter adapter = new DetailFragmentPagerAdapter(
                getSupportFragmentManager(), fragments, INDICATORS);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        // Keeps every page resident, so swiping never destroys and recreates either fragment.
        viewPager.setOffscreenPageLimit(fragments.size());
        AverageTabPageIndicator indicator = (AverageTabPageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);
    }

    private void initData() {
        // Clears the old icon first, so a reused page does not show the previous item's image
        // while the new one loads.
        mEquipIconView.setImageBitmap(null);
        ImageLoader.getInstance().displayImage(
                mEquipDetailBean.getIcon_ossdata(), mEquipIconView, GlobalDefine.roleImageOption);
        mEquipNameView.setText(mEquipDetailBean.getEquip_name());
        // Gold is formatted into the equip_gold string resource.
        mEquipGoldView.setText(getString(R.string.equip_gold, mEquipDetailBean.getGold()));
        mEquipIntroduceView.setText(mEquipDetailBean.getIntroduce());
    }
}
