/*
 * Shows a player's match count and win rate for all matches and for ladder matches, each split
 * into a total row and Normal, High and Very High rows. The data comes from a JSON summary passed
 * as an intent string extra. onCreate parses that extra, binds the views and then fills both
 * blocks; a block whose total entry is missing is hidden. The activity also serves as
 * ShareContentListener and PlatformCallBack. It supplies a snapshot of the page as the share image
 * and reports completed shares through TopicDao.
 */
package com.evvenix.dota2.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvenix.dota2.R;
import com.evvenix.dota2.bean.player.SummaryBaseBean;
import com.evvenix.dota2.util.ShareUtils;
import com.evvenix.model.ShareContentModel;
import com.evvenix.module.sns.topic.TopicDao;
import com.evvenix.share.ShareHelper;
import com.evvenix.share.ShareManager;
import com.evvenix.share.interfaces.PlatformCallBack;
import com.evvenix.share.interfaces.ShareContentListener;
import com.evvenix.share.interfaces.ShareEnum;
import com.evvenix.support.component.html.TextUtils;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.AndroidApiUtils;
import com.evvenix.support.component.util.NetworkUtils;
import com.evvenix.support.component.util.StringUtils;
import com.evvenix.support.component.util.ToastUtil;
import com.evvenix.ui.BaseActivity;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class PlayerCombatSummaryActivity extends BaseActivity implements PlatformCallBack, ShareContentListener {
    private View mAllLayout;
    private View mLadderLayout;
    private View mAllTotalView;
    private View mAllNormalView;
    private View mAllHighView;
    private View mAllVeryHighView;
    private View mLadderTotalView;
    private View mLadderNormalView;
    private View mLadderHighView;
    private View mLadderVeryHighView;
    /**
     * Stays null when the extra is absent, empty or unparseable, and then both blocks are hidden.
     */
    private SummaryBaseBean mSummaryBaseInfo;

    private ShareManager mShareManager;
    private View mRootContainer;
    private TopicDao mTopicDao;
    private ShareHelper mShareHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar();
        setContentView(R.layout.activity_player_combat_detail);
        getSupportActionBar().setTitle(R.string.combat_gains_detail);
        mShareManager = new ShareManager(this);
        mTopicDao = new TopicDao();
        // Parsing and view binding must both precede initData, which reads the parsed bean and
        // writes into the bound views.
        getDataFromIntent();
        initView();
        initData();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing first keeps the share item from being added again each time the menu is
        // prepared.
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.actionbar_menu_share, menu);
        menu.findItem(R.id.menu_share);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                ActivityUtils.goBack(this);
                break;
            case R.id.menu_share:
                // The share panel opens only with a connection; otherwise a toast tells the user
                // the network is unavailable.
                if (NetworkUtils.isConnect(this)) {
                    mShareManager.show();
                } else {
                    ToastUtil.showToast(PlayerCombatSummaryActivity.this, "当前网络不可用，请检查网络设置");
                }
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            String result = intent.getStringExtra("player_summary_all");
            if (!TextUtils.isEmpty(result)) {
                mSummaryBaseInfo = StringUtils.parseJsonObject(result, SummaryBaseBean.class);
            }
        }
    }

    private void initView() {
        mRootContainer = findViewById(R.id.root_container);
        mAllLayout = findViewById(R.id.all_layout);
        mAllTotalView = findViewById(R.id.all_total);
        mAllNormalView = findViewById(R.id.all_normal);
        mAllHighView = findViewById(R.id.all_high);
        mAllVeryHighView = findViewById(R.id.all_very_high);

        mLadderLayout = findViewById(R.id.ladder_layout);
        mLadderTotalView = findViewById(R.id.ladder_total);
        mLadderNormalView = findViewById(R.id.ladder_normal);
        mLadderHighView = findViewById(R.id.ladder_high);
        mLadderVeryHighView = findViewById(R.id.ladder_very_high);
    }

    private void initData() {
        // A block is shown only when its total entry exists. Its level rows may still be null, and
        // initSummaryItem handles that case.
        if (mSummaryBaseInfo != null && mSummaryBaseInfo.getAll() != null) {
            mAllLayout.setVisibility(View.VISIBLE);
            initSummaryItem(mAllTotalView, "总局数", mSummaryBaseInfo.getAll());
            initSummaryItem(mAllNormalView, "Normal", mSummaryBaseInfo.getNormal());
            initSummaryItem(mAllHighView, "High", mSummaryBaseInfo.getHigh());
            initSummaryItem(mAllVeryHighView, "Very High", mSummaryBaseInfo.getVery_high());
        } else {
            mAllLayout.setVisibility(View.GONE);
        }

        if (mSummaryBaseInfo != null && mSummaryBaseInfo.getLadder_all() != null) {
            mLadderLayout.setVisibility(View.VISIBLE);
            initSummaryItem(mLadderTotalView, "总局数", mSummaryBaseInfo.getLadder_all());
            initSummaryItem(mLadderNormalView, "Normal", mSummaryBaseInfo.getLadder_normal());
            initSummaryItem(mLadderHighView, "High", mSummaryBaseInfo.getLadder_high());
            initSummaryItem(mLadderVeryHighView, "Very High", mSummaryBaseInfo.getLadder_very_high());
        } else {
            mLadderLayout.setVisibility(View.GONE);
        }
    }

    private void initSummaryItem(View itemView, String title, SummaryBaseBean.SummaryBaseMasterBean itemData) {
        TextView titleView = (TextView) itemView.findViewById(R.id.title_view);
        TextView valueView = (TextView) itemView.findViewById(R.id.value_view);
        ProgressBar rateBar = (ProgressBar) itemView.findViewById(R.id.rate_pb);
        TextView rateValueView = (TextView) itemView.findViewById(R.id.rate_value);

        titleView.setText(title);
        // A level missing from the summary (no matches there) reads as an empty count and rate.
        if (itemData == null) {
            itemData = new SummaryBaseBean.SummaryBaseMasterBean();
        }
        // An empty count shows a bare "0"; otherwise the count gets the 场 suffix, so "25" becomes
        // "25场".
        valueView.setText(TextUtils.isEmpty(itemData.getMatch_count()) ? "0" : itemData.getMatch_count() + "场");

        String ratePercent = itemData.getWin_rate();
        ratePercent = TextUtils.isEmpty(ratePercent) ? "0" : ratePercent;
        try {
            // Percent signs are stripped before parsing. For "53.76%" the value is 53.76: the bar
            // gets 53 (truncated) and the label reads 53.8%.
            double winRate = Double.valueOf(ratePercent.replaceAll("%", ""));
            rateBar.setProgress((int) winRate);
            DecimalFormat format = new DecimalFormat("0.0");
            rateValueView.setText(format.format(winRate) + "%");
        } catch (Exception e) {
            // A rate that doesn't parse as a number gives an empty bar and a bare "0" label with
            // no percent sign.
            rateBar.setProgress(0);
            rateValueView.setText("0");
        }
    }

    @Override
    public ShareContentModel getShareContent(ShareEnum.PlatformType type) {
        ShareContentModel content = ShareUtils.getShareContent(this, type);

        if (mRootContainer != null) {
            ShareUtils.ViewInfo viewInfo = new ShareUtils.ViewInfo();
            viewInfo.view = mRootContainer;
            viewInfo.fixedHeight = true;
            Bitmap bm = ShareUtils.getShareBitmap(this, viewInfo);
            if (bm != null) {
                String path = AndroidApiUtils.saveBitmapFile(bm);
                content.setImagePath(path);
            }
        }

        return content;
    }

    @Override
    public void onPlatformAction(ShareEnum.ActionType actionType, ShareEnum.PlatformType platformType) {
        // The ShareHelper and its report listener are created on the first platform action and
        // reused for later ones. The report sends type "record" with 0 as the second argument.
        if (mShareHelper == null) {
            mShareHelper = new ShareHelper();
            mShareHelper.setPlatfromActionListener(new ShareHelper.PlatfromActionListener() {
                @Override
                public void shareReport() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("params[type]", "record");
                    mTopicDao.shareReport(params, 0);
                }
            });
        }
        mShareHelper.onPlatformAction(this, actionType, platformType);
    }
}
