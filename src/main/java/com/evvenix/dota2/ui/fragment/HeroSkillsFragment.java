/*
 * Shows one hero's skills, read from a local JSON file chosen by the hero_id in a bundle. After
 * loading, the last list entry is dropped and one icon view per remaining skill is built in a
 * horizontal row. Tapping an icon highlights it and fills the shared text views and short video
 * view through setCurrentSkillsData. That method also records the skill shown, so onResume can
 * redraw it. Loading needs the views from initView, which onCreateView runs before
 * onActivityCreated calls initData. The video is paused in onPause and released in onDestroy.
 */
package com.evvenix.dota2.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvenix.GlobalDefine;
import com.evvenix.base.AppEngine;
import com.evvenix.base.view.BorderImageView;
import com.evvenix.corelib.widget.ShortVideoView;
import com.evvenix.dota2.R;
import com.evvenix.dota2.adapter.ImageAdapter;
import com.evvenix.dota2.bean.HeroSkillsListBean;
import com.evvenix.support.component.html.HrefClickListener;
import com.evvenix.support.component.html.Html;
import com.evvenix.support.component.html.TextUtils;
import com.evvenix.support.component.util.FileUtils;
import com.evvenix.support.component.util.NetworkUtils;
import com.evvenix.support.component.util.UiUtils;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.ui.BaseFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Dota2 英雄介绍-技能
 */
public class HeroSkillsFragment extends BaseFragment implements HrefClickListener {

    private ArrayList<HeroSkillsListBean.HeroSkillsBean> mSkillsList;
    private TextView        mSkillDetailTitleView;
    private TextView        mSkillDetailView;
    private TextView        mSkillsInfoView;
    private TextView        mColdTimeView;
    private TextView        mMagicUseView;
    private TextView        mSkillsDescView;
    private TextView        mShortKeyView;
    private TextView        mSkillsNameView;
    private LinearLayout    mSkillIconLayout;
    private ScrollView      mScrollView;
    private ShortVideoView  mShortVideoView;
    /**
     * Playback starts only when NetworkUtils reports a connection. Otherwise a long toast asks the
     * user to check the network.
     */
    private ShortVideoView.OnPlayBtnClickListener mPlayBtnClickListener = new ShortVideoView.OnPlayBtnClickListener() {

        @Override
        public void onPlayBtnClick() {
            if (NetworkUtils.isConnect(getActivity())) {
                mShortVideoView.startPlay();
            } else {
                Toast.makeText(getActivity(), "网络连接异常，请检查您的网络连接", Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * The skill last passed to setCurrentSkillsData. onResume redraws it, which also stops the
     * video and scrolls back to the top.
     */
    private HeroSkillsListBean.HeroSkillsBean currentBean;

    public HeroSkillsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_hero_skills, container, false);
        initView();

        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initData(getArguments());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Reloads the fragment for another hero. It touches the views, so it is only usable after
     * onCreateView has run.
     */
    public void setNewBundle(Bundle bundle) {
        initData(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stays null until data has first been shown. After that, every resume re-renders the
        // current skill.
        if (currentBean!=null) {
            setCurrentSkillsData(currentBean);
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        // Pauses the video alongside the fragment. onDestroy later releases it for good.
        if (mShortVideoView != null) {
            mShortVideoView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mShortVideoView != null) {
            mShortVideoView.release();
        }
    }

    private void initView() {
        mScrollView = (ScrollView) mView.findViewById(R.id.main_scoll);
        mSkillIconLayout = (LinearLayout) mView.findViewById(R.id.skills_ll);
        mSkillsNameView = (TextView) mView.findViewById(R.id.skills_name_tv);
        mShortKeyView = (TextView) mView.findViewById(R.id.short_key_tv);

        mSkillsDescView = (TextView) mView.findViewById(R.id.skills_desc_tv);

        mMagicUseView = (TextView) mView.findViewById(R.id.magic_use_tv);
        mColdTimeView = (TextView) mView.findViewById(R.id.cold_time_tv);
        mSkillsInfoView = (TextView) mView.findViewById(R.id.skills_info_tv);

        mSkillDetailTitleView = (TextView) mView.findViewById(R.id.skills_detail_title);
        mSkillDetailView = (TextView) mView.findViewById(R.id.skills_detail_tv);

        mShortVideoView = (ShortVideoView) mView.findViewById(R.id.skill_vedio_view);
        // Routes the play button through the network check above.
        mShortVideoView.setOnPlayBtnClickListener(mPlayBtnClickListener);

    }

    /**
     * Loads skills from the local JSON for hero_id (default 0). A null bundle keeps the previously
     * loaded list; a failed load leaves no skills.
     */
    private void initData(Bundle bundle) {
        if (bundle != null) {
            int hero_id = bundle.getInt("hero_id", 0);

            HeroSkillsListBean listBean = null;
            try {
                // The file path is keyed by hero_id, for example hero 12 reads
                // guide/tblskills/group/groupby_hero_id/12.json. A missing file or a parse error
                // is swallowed, leaving listBean null.
                String body = FileUtils.getTextFromLocal(getActivity(), "guide/tblskills/group/groupby_hero_id/" + hero_id + ".json");
                listBean = GameApiClient.parseJsonObject(body, HeroSkillsListBean.class);
            } catch (Exception e) {
            }

            if (listBean != null) {
                mSkillsList = listBean.getData();
            } else {
                mSkillsList = null;
            }

            // Each loaded list drops its last entry (the talent tree) once, so 5 skills become 4;
            // a later call with a null bundle reuses the kept list as it is.
            if(mSkillsList != null && mSkillsList.size() > 0) {
                mSkillsList.remove(mSkillsList.size() - 1);
            }
        }

        initSkillsData();
    }

    private void initSkillsData() {
        // Old icons are cleared even if the new list is empty; in that case an empty skill
        // replaces the last one shown.
        mSkillIconLayout.removeAllViews();
        if (mSkillsList != null && mSkillsList.size() > 0) {
            List<ImageAdapter.IconInfo> iconInfos = new ArrayList<ImageAdapter.IconInfo>();
            ImageAdapter.IconInfo iconInfo = null;
            for (HeroSkillsListBean.HeroSkillsBean skillsBean : mSkillsList) {
                iconInfo = new ImageAdapter.IconInfo();
                iconInfo.id = skillsBean.getId();
                iconInfo.icon_url = skillsBean.getIcon_ossdata();
                iconInfos.add(iconInfo);
            }

            BorderImageView imageView;
            // All icons share one square LayoutParams sized from role_image_middle_width, centred,
            // with a 10dp right margin.
            final int selectedColor = getResources().getColor(R.color.tv_yellow_fab13f);
            final int imageSize = getResources().getDimensionPixelOffset(R.dimen.role_image_middle_width);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageSize, imageSize);
            params.gravity = Gravity.CENTER;
            params.rightMargin = UiUtils.dp2px(10, getActivity());

            int count = mSkillsList.size();
            for (int i = 0; i < count; i++) {
                HeroSkillsListBean.HeroSkillsBean skillsBean = mSkillsList.get(i);
                imageView = new BorderImageView(getActivity(), null);
                imageView.setBackgroundResource(R.drawable.max_role_default);
                ImageLoader.getInstance().displayImage(skillsBean.getIcon_ossdata(), imageView, GlobalDefine.gloablImageWhiteOption);

                // The loop index is copied into a final variable so each click listener remembers
                // its own skill.
                final int index = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Walks every icon so that exactly one shows the yellow border and the
                        // selected state. Colour 0 clears the border on all the others.
                        int childCount = mSkillIconLayout.getChildCount();
                        for(int i = 0; i < childCount; i++) {
                            BorderImageView borderImageView = (BorderImageView) mSkillIconLayout.getChildAt(i);
                            if(borderImageView == view) {
                                borderImageView.setColor(selectedColor);
                                borderImageView.setSelected(true);
                            } else {
                                borderImageView.setColor(0);
                                borderImageView.setSelected(false);
                            }
                        }
                        // Shows the skill only while the index is still inside the current
                        // mSkillsList.
                        if (index < mSkillsList.size()) {
                            setCurrentSkillsData(mSkillsList.get(index));
                        }
                    }
                });

                // The first icon is pre-selected to match the first skill shown after the loop.
                if (i == 0) {
                    imageView.setColor(selectedColor);
                    imageView.setSelected(true);
                }

                mSkillIconLayout.addView(imageView, i, params);
            }

            //display first skill
            setCurrentSkillsData(mSkillsList.get(0));
        } else {
            // A freshly constructed bean is shown so that the text and video from the previous
            // hero are overwritten.
            setCurrentSkillsData(new HeroSkillsListBean.HeroSkillsBean());
        }
    }

    /**
     * Fills every detail view from one bean and stores it as currentBean. The order matters: the
     * old video is stopped before the new cover and URL are set.
     */
    private void setCurrentSkillsData(HeroSkillsListBean.HeroSkillsBean bean) {
        currentBean = bean;

        mSkillsNameView.setText(bean.getSkill_name());//skill name

        // The key is always wrapped in parentheses. For example "Q" shows as "(Q)", and an empty
        // or null key shows as "()".
        String shortKey = TextUtils.isEmpty(bean.getShort_key()) ? "" : bean.getShort_key();
        mShortKeyView.setText("(" + shortKey + ")");//skill short key

        mSkillsDescView.setText(bean.getDesc_richdata());//skill desc

        mMagicUseView.setText(bean.getMagic_use());//magic use
        mColdTimeView.setText(bean.getCold_time());//cold time

        if (TextUtils.isEmpty(bean.getInfo_richdata())) {
            mSkillsInfoView.setText("");
        } else {
            // Separators are turned into HTML line breaks in both raw and escaped form, so "A&&B"
            // and "A&amp;&amp;B" both become "A<br>B" before parsing.
            String info = bean.getInfo_richdata().replaceAll("&&", "<br>").replaceAll("&amp;&amp;", "<br>");
            // Passes this fragment as the link listener, along with the emotion images, to the
            // rich-text parser.
            mSkillsInfoView.setText(Html.fromHtml(info, this, AppEngine.getInstance().getEmotionHelper().getEmotionsPics()));
        }

        // The detail title and body are hidden together when there is no detail text, and shown
        // together otherwise.
        if (TextUtils.isEmpty(bean.getDetail_richdata())) {
            mSkillDetailTitleView.setVisibility(View.GONE);
            mSkillDetailView.setVisibility(View.GONE);
            mSkillDetailView.setText("");
        } else {
            mSkillDetailTitleView.setVisibility(View.VISIBLE);
            mSkillDetailView.setVisibility(View.VISIBLE);
            mSkillDetailView.setText(Html.fromHtml(bean.getDetail_richdata(), this, AppEngine.getInstance().getEmotionHelper().getEmotionsPics()));
        }

        if (mShortVideoView != null) {
            mShortVideoView.stopVideo();
        }

        // The video view is hidden only when both the cover and the URL are empty. If either one
        // is present, the view is shown with whatever values it has.
        if (TextUtils.isEmpty(bean.getVideo_pic_ossdata()) && TextUtils.isEmpty(bean.getVideo_ossdata())) {
            mShortVideoView.setCover("");
            mShortVideoView.setUrl("");
            mShortVideoView.setVisibility(View.GONE);
        } else {
            mShortVideoView.setCover(bean.getVideo_pic_ossdata());
            mShortVideoView.setUrl(bean.getVideo_ossdata());
            mShortVideoView.setVisibility(View.VISIBLE);
        }

        // Each newly shown skill starts at the top of the scroll view.
        mScrollView.scrollTo(0, 0);
    }

    /**
     * This is the link callback handed to Html.fromHtml above. Its body is empty.
     */
    @Override
    public void onHrefClick(String uri, String text, String style) {

    }
}
