/*
 * Shows a hero's attributes at a chosen level, read from a local JSON file. initView, run from
 * onCreateView, looks up the views and wires the level controls. initData, run from
 * onActivityCreated or setNewBundle, parses the hero's file into mHeroDetailBean, sizes the seek
 * bar to the hero's levels and resets it to level 1. After that the seek bar progress holds the
 * level: dragging and the minus and plus buttons all change it, and its listener recomputes every
 * stat through setBaseAttribute.
 */
package com.evvenix.dota2.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evvenix.dota2.R;
import com.evvenix.dota2.bean.HeroDetailListBean;
import com.evvenix.support.component.util.FileUtils;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.ui.BaseFragment;

import java.text.DecimalFormat;

/**
 * 英雄资料
 */
public class HeroIntroFragment extends BaseFragment {

    /**
     * Starts empty, so a fragment without arguments shows an empty hero instead of crashing.
     */
    private HeroDetailListBean.HeroDetailBean mHeroDetailBean = new HeroDetailListBean.HeroDetailBean();

    private TextView mBloodView;
    private TextView mAttackView;
    private TextView mMagicView;
    private TextView mArmorView;
    private TextView mPowerView;
    private TextView mMoveSpeedView;
    private TextView mAgilityView;
    private TextView mAttackSpeedView;
    private TextView mIntelligenceView;
    private TextView mAttackRangeView;
    private TextView mFieldView;
    private TextView mLevelView;
    private TextView mDescView;
    private SeekBar mSeekBar;
    private ScrollView mScrollView;

    /**
     * Every progress change, whether from a drag, the buttons or code, recomputes all the stats
     * for that level.
     */
    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            setBaseAttribute(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // mView is kept because initView and the later methods look up their views through it.
        mView = inflater.inflate(R.layout.fragment_hero_intro, container, false);
        initView();
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Data is loaded here, after onCreateView, because initData writes to view fields that
        // initView has already filled.
        super.onActivityCreated(savedInstanceState);
        initData(getArguments());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    /**
     * Shows another hero in the same fragment and scrolls to the top first. A null bundle keeps
     * the current hero but still resets it to level 1. The views must already exist when this is
     * called.
     */
    public void setNewBundle(Bundle bundle) {
        mScrollView.scrollTo(0, 0);
        initData(bundle);
    }

    /*
                 * ==========================================
                 * 界面加载相关
                 * ==========================================
                 */

    private void initView() {
        mScrollView = (ScrollView) mView.findViewById(R.id.main_scoll);

        mBloodView = (TextView) mView.findViewById(R.id.attr_blood_tv);
        mAttackView = (TextView) mView.findViewById(R.id.attr_attack_tv);
        mMagicView = (TextView) mView.findViewById(R.id.attr_magic_tv);
        mArmorView = (TextView) mView.findViewById(R.id.attr_armor_tv);
        mPowerView = (TextView) mView.findViewById(R.id.attr_power_tv);
        mMoveSpeedView = (TextView) mView.findViewById(R.id.attr_move_speed_tv);
        mAgilityView = (TextView) mView.findViewById(R.id.attr_agility_tv);
        mAttackSpeedView = (TextView) mView.findViewById(R.id.attr_attack_speed_tv);
        mIntelligenceView = (TextView) mView.findViewById(R.id.attr_intelligence_tv);
        mAttackRangeView = (TextView) mView.findViewById(R.id.attr_attack_range_tv);
        mFieldView = (TextView) mView.findViewById(R.id.attr_field_tv);

        ImageView cutView = (ImageView) mView.findViewById(R.id.level_cut_iv);
        ImageView addView = (ImageView) mView.findViewById(R.id.level_add_iv);
        mSeekBar = (SeekBar) mView.findViewById(R.id.hero_level_seekbar);
        mLevelView = (TextView) mView.findViewById(R.id.hero_level_tv);

        mDescView = (TextView) mView.findViewById(R.id.desc_tv);

        cutView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The minus button steps down one level and stops at progress 0 (level 1); the
                // plus button stops at the seek bar maximum.
                mSeekBar.setProgress(Math.max(0, mSeekBar.getProgress() - 1));
            }
        });

        addView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mSeekBar.setProgress(Math.min(mSeekBar.getMax(),
                        mSeekBar.getProgress() + 1));
            }
        });

        mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
    }

    private void initData(Bundle bundle) {
        if (bundle != null) {
            // The hero id names the file read: id 7 reads guide/tblhero/single/7.json, and a
            // missing id reads 0.json.
            int heroId = bundle.getInt("hero_id", 0);

            try {
                String text = FileUtils.getTextFromLocal(getActivity(), "guide/tblhero/single/" + heroId + ".json");
                HeroDetailListBean bean = GameApiClient.parseJsonObject(text,
                        HeroDetailListBean.class);
                // Only the first entry of the parsed data list is used.
                if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                    mHeroDetailBean = bean.getData().get(0);
                } else {
                    mHeroDetailBean = new HeroDetailListBean.HeroDetailBean();
                }
            } catch (Exception e) {
                // A read or parse error, like a hero without data above, falls back to an empty
                // bean so the views still get values.
                mHeroDetailBean = new HeroDetailListBean.HeroDetailBean();
            }
        }

        // Progress counts levels from zero, so a max level of 25 gives progress 0 to 24. A max
        // level of 0 or less is clamped to 0, which leaves only level 1.
        mSeekBar.setMax(Math.max(0, mHeroDetailBean.getMax_level() - 1));

        // Back to level 1 for the newly loaded hero: the slider and its values.
        mSeekBar.setProgress(0);
        // Called directly because SeekBar reports no change when progress is already 0, and the
        // previous hero's numbers would then stay on screen.
        setBaseAttribute(0);

        // 技能描述
        mDescView.setText(mHeroDetailBean.getDesc_richdata());
    }

    /**
     * Each stat is its base plus its per-level increment times progress: with base 200 and
     * increment 19 at progress 3 (level 4), it shows 257. The #.## pattern keeps at most two
     * decimals and drops trailing zeros, so 257.0 prints as 257 and 1.236 as 1.24.
     */
    private void setBaseAttribute(int progress) {
        DecimalFormat df = new DecimalFormat("#.##");

        mBloodView.setText(String
                .valueOf(df.format(mHeroDetailBean.getBase_blood()
                        + mHeroDetailBean.getInc_blood() * progress)));

        mAttackView.setText(String
                .valueOf(df.format(mHeroDetailBean.getBase_attack()
                        + mHeroDetailBean.getInc_attack() * progress)));

        mMagicView.setText(String
                .valueOf(df.format(mHeroDetailBean.getBase_magic()
                        + mHeroDetailBean.getInc_magic() * progress)));

        mArmorView.setText(String.valueOf(df.format(mHeroDetailBean
                .getBase_armor()
                + mHeroDetailBean.getInc_armor() * progress)));

        mPowerView.setText(String.valueOf(df.format(mHeroDetailBean
                .getBase_power() + mHeroDetailBean.getInc_power() * progress)));

        mMoveSpeedView
                .setText(String.valueOf(df.format(mHeroDetailBean
                        .getBase_move_speed()
                        + mHeroDetailBean.getInc_move_speed() * progress)));

        mAgilityView
                .setText(String.valueOf(df.format(mHeroDetailBean
                        .getBase_agility()
                        + mHeroDetailBean.getInc_agility() * progress)));

        mAttackSpeedView.setText(String.valueOf(df
                .format(mHeroDetailBean.getBase_attack_speed()
                        + mHeroDetailBean.getInc_attack_speed() * progress)));

        mIntelligenceView
                .setText(String
                        .valueOf(df.format(mHeroDetailBean
                                .getBase_intelligence()
                                + mHeroDetailBean.getInc_intelligence()
                                * progress)));

        mAttackRangeView.setText(String
                .valueOf(df.format(mHeroDetailBean.getBase_attack_range()
                        + mHeroDetailBean.getInc_attack_range() * progress)));

        // The field value is shown as stored and does not change with level.
        mFieldView.setText(mHeroDetailBean.getBase_field());

        // Progress 0 is labelled level 1.
        mLevelView.setText((progress + 1) + "级");
    }

}
