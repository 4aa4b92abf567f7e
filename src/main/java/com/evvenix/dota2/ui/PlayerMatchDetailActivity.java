/*
 * Loads the detail of one match and shows it as a title bar plus two five-row team panels.
 * onCreate wires the views and reads the match id from the launching intent, and initMatchData
 * sends a "match.detail" request through LuaDao. The reply arrives in resultLuaData or
 * runLuaDataError, which switch the ViewAnimator between loading (child 0), content (child 1) and
 * failure (child 2, where the retry view appended in initView sits). On success, initData fills
 * the title and then both teams; each team method computes mMatchMin before filling its player
 * rows, which use it for gold totals. The share menu becomes visible only after a successful load,
 * and getShareContent then renders the title and content views into an image.
 */
package com.evvenix.dota2.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.androlua.LuaDao;
import com.androlua.listener.ILuaScriptStateListener;
import com.evvenix.GlobalDefine;
import com.evvenix.base.AppEngine;
import com.evvenix.dota2.GameParser;
import com.evvenix.dota2.R;
import com.evvenix.dota2.adapter.ImageAdapter;
import com.evvenix.dota2.adapter.ImageAdapter.IconInfo;
import com.evvenix.dota2.bean.EquipBriefListBean.EquipBriefBean;
import com.evvenix.dota2.bean.HeroBriefListBean.HeroBriefBean;
import com.evvenix.dota2.bean.HeroSkillsListBean;
import com.evvenix.dota2.bean.HeroSkillsListBean.HeroSkillsBean;
import com.evvenix.dota2.bean.player.GameInfoBean.GameInfoMasterBean;
import com.evvenix.dota2.bean.player.HeroUseBean;
import com.evvenix.dota2.bean.player.HeroUseBean.HeroInfoBean;
import com.evvenix.dota2.bean.player.MatchDetailBean;
import com.evvenix.dota2.util.DateUtils;
import com.evvenix.dota2.util.LuaUtils;
import com.evvenix.dota2.util.ShareUtils;
import com.evvenix.dota2.util.ShareUtils.ViewInfo;
import com.evvenix.model.ShareContentModel;
import com.evvenix.module.sns.topic.TopicDao;
import com.evvenix.share.ShareHelper;
import com.evvenix.share.ShareHelper.PlatfromActionListener;
import com.evvenix.share.ShareManager;
import com.evvenix.share.interfaces.PlatformCallBack;
import com.evvenix.share.interfaces.ShareContentListener;
import com.evvenix.share.interfaces.ShareEnum.ActionType;
import com.evvenix.share.interfaces.ShareEnum.PlatformType;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.AndroidApiUtils;
import com.evvenix.support.component.util.FileUtils;
import com.evvenix.support.component.util.NetworkUtils;
import com.evvenix.support.component.util.StringUtils;
import com.evvenix.support.component.util.ToastUtil;
import com.evvenix.support.component.util.UiUtils;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.ui.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 比赛详情(单人详情)
 */
public class PlayerMatchDetailActivity extends BaseActivity implements ILuaScriptStateListener, PlatformCallBack,
		ShareContentListener {

	/**
	 * Holds loading (0), content (1) and failure (2) children; the retry view is appended last in
	 * initView.
	 */
	private ViewAnimator mViewAnimator;
	/**
	 * Built with this activity, which implements ILuaScriptStateListener and receives
	 * resultLuaData and runLuaDataError.
	 */
	private LuaDao mLuaDao;
	private ScrollView mScrollView;
	private View mContentView;
	private TextView mModeView;
	private TextView mDurationView;
	private TextView mTimeView;
	/**
	 * Captured together with mContentView into the share image in getShareContent.
	 */
	private View mTitleView;
	private ShareManager mShareManager;
	private ShareHelper mShareHelper;
	/**
	 * Stays false until resultLuaData has parsed and displayed a match; onPrepareOptionsMenu reads
	 * it to show the share item.
	 */
	private boolean mShowShareMenu;

	/**
	 * Whole minutes of the match (duration / 60, truncated), shared by both team methods and every
	 * player row to turn gold per minute into totals. Example: duration "2530" gives 42, so a gpm
	 * of 500 shows 21000. If parsing fails it keeps its previous value, initially 0.
	 */
	private int mMatchMin;
	private String mMatchId;
	private MatchDetailBean.MatchDetailMasterBean mMasterBean;
	/**
	 * Set when a request is sent and cleared in both callbacks, so a retry click cannot start a
	 * second request while one is pending.
	 */
	protected boolean mFetchingList = false;
    private TopicDao mTopicDao;

    /**
     * Rows 1 to 5 are the Radiant players and 6 to 10 the Dire players; they are assigned only in
     * initRadiantInfo and initDireInfo.
     */
    private View mPlayerView1;
	private View mPlayerView2;
	private View mPlayerView3;
	private View mPlayerView4;
	private View mPlayerView5;
	private View mPlayerView6;
	private View mPlayerView7;
	private View mPlayerView8;
	private View mPlayerView9;
	private View mPlayerView10;

	/**
	 * Only calls super: it calls neither setIntent nor getDataFromIntent, so the match shown stays
	 * the one from the launching intent.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBar();
		setContentView(R.layout.activity_player_match_detail);
		getSupportActionBar().setTitle(R.string.match_detail);
		mLuaDao = new LuaDao(this, this);
		mShareManager = new ShareManager(this);
		mTopicDao = new TopicDao();
		// initView must run before getDataFromIntent, because initMatchData switches mViewAnimator
		// right after sending the request.
		initView();
		getDataFromIntent();

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is rebuilt from scratch on every prepare, so the invalidateOptionsMenu call in
		// resultLuaData brings back the share item with its new visibility.
		menu.clear();
		getMenuInflater().inflate(R.menu.actionbar_menu_help_share, menu);
		MenuItem shareItem = menu.findItem(R.id.menu_share);
		shareItem.setVisible(mShowShareMenu);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case android.R.id.home:
			ActivityUtils.goBack(this);
			break;
		case R.id.menu_share:
			// Sharing needs a connection; without one a toast is shown and the share panel stays
			// closed.
			if (!NetworkUtils.isConnect(this)) {
				ToastUtil.showToast(this, "当前网络不可用，请检查网络设置");
			} else {
				mShareManager.show();
			}
			break;

		case R.id.menu_help:
			ActivityUtils.next(this, IconHelpActivity.class);
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	private void getDataFromIntent() {
		Intent intent = getIntent();
		if (intent != null) {

			// The id is placed unquoted into the request JSON, so it must be numeric text; a
			// missing extra leaves it null and initMatchData sends nothing.
			mMatchId = intent.getStringExtra("match_id");
			initMatchData();
		}
	}

	private void initMatchData() {

		// Does nothing while a request is in flight or when there is no match id; the retry view
		// also calls this method.
		if (!mFetchingList && !com.evvenix.support.component.html.TextUtils.isEmpty(mMatchId)) {
			StringBuilder requests = new StringBuilder();
			String imei = AppEngine.getInstance().getUserInfoHelper().getDeviceId();
			// A null device id becomes an empty string, so the JSON reads "imei":"" and never
			// "imei":"null".
			if (imei == null) {
				imei = "";
			}
			// Example: imei "abc" and match id "123" give {"imei":"abc","match_id":123}.
			requests.append(String.format("{\"imei\":\"%s\",\"match_id\":%s}", imei, mMatchId));
			HashMap<String, String> params = LuaUtils.getLuaRequestParams("match.detail");
			// The request code passed here is the class's simple name.
			mLuaDao.reqLuaMethodForData(requests.toString(), params, null, PlayerMatchDetailActivity.class.getSimpleName(), true);
			mFetchingList = true;
			// Shows the loading child until one of the callbacks replaces it.
			mViewAnimator.setDisplayedChild(0);
		}
	}

	@Override
	public void resultLuaData(String data, String requestCode) {
		// Cleared before any checks, so a retry stays possible whether the reply succeeds or
		// fails.
		mFetchingList = false;
		if (com.evvenix.support.component.html.TextUtils.isEmpty(data)) {
			mViewAnimator.setDisplayedChild(2);
			return;
		}
		MatchDetailBean matchDetailBean = StringUtils.parseJsonObject(data, MatchDetailBean.class);
		// A parse failure (null bean) and a reply with no data object both lead to the failure
		// child.
		if (matchDetailBean == null || matchDetailBean.getData() == null) {
			// 数据解析错误
			mViewAnimator.setDisplayedChild(2);
		} else {
			mViewAnimator.setDisplayedChild(1);
			initData(matchDetailBean);
			// Sharing is enabled only now, once the views hold match data that the share image can
			// capture.
			mShowShareMenu = true;
			invalidateOptionsMenu();
		}
	}

	@Override
	public void updateLuaResult(String data) {

	}

	@Override
	public void checkLuaUpdateResult(String updateStatus, String methodName) {

	}

	@Override
	public void runLuaDataError(String api, String requestCode) {
		// A script error is handled like an empty reply: the flag is cleared so the retry view can
		// send the request again.
		mFetchingList = false;
		mViewAnimator.setDisplayedChild(2);
	}

	private void initView() {
		mViewAnimator = (ViewAnimator) findViewById(R.id.view_animator);
		mTitleView = findViewById(R.id.title_view);
		mModeView = (TextView) findViewById(R.id.mode_tv);
		mDurationView = (TextView) findViewById(R.id.duration_tv);
		mTimeView = (TextView) findViewById(R.id.time_tv);
		mScrollView = (ScrollView) findViewById(R.id.scrollview);
		mContentView = findViewById(R.id.content_layout);
		// Inflated with no parent and then appended to the ViewAnimator, so tapping anywhere on it
		// calls initMatchData again.
		View error_view = LayoutInflater.from(this).inflate(R.layout.global_retry_loading, null);
		error_view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				initMatchData();
			}
		});
		mViewAnimator.addView(error_view);

	}

	private void initData(MatchDetailBean matchDetailBean) {
		mScrollView.setVisibility(View.VISIBLE);
		MatchDetailBean.MatchDetailMasterBean masterBean = matchDetailBean.getData();
		// 设置标题中的信息
		mModeView.setText(masterBean.getGame_mode_desc());
		mDurationView.setText("时长" + masterBean.getTime_cost());
		try {
			// Treats finish_time as seconds, converts it to milliseconds and adds eight hours
			// (28,800,000 ms) before formatting. Example: "1400000000" becomes 1,400,000,000,000 +
			// 28,800,000. A null or non-numeric value leaves the time empty.
			long time = (long) ((Double.valueOf(masterBean.getFinish_time()) * 1000) + 8 * 60 * 60 * 1000);
			mTimeView.setText(DateUtils.dateToString(time, DateUtils.monthDayTimeFormat));
		} catch (Exception e) {
			mTimeView.setText("");
		}
		// Radiant is filled before Dire, and each side recomputes mMatchMin before its own
		// players' gold totals are set.
		initRadiantInfo(masterBean);
		initDireInfo(masterBean);

	}

	private void initRadiantInfo(MatchDetailBean.MatchDetailMasterBean masterBean) {
		// A missing Radiant sum skips the whole side, including its five player rows.
		if (masterBean == null || masterBean.getRadiant_sum() == null) {
			return;
		}
		MatchDetailBean.CampSumBean radiantSumBean = masterBean.getRadiant_sum();
		TextView dayWin = (TextView) findViewById(R.id.title_day_tv);
		TextView dayKill = (TextView) findViewById(R.id.kill_day_tv);
		TextView dayDead = (TextView) findViewById(R.id.dead_day_tv);
		TextView dayAssist = (TextView) findViewById(R.id.assist_day_tv);
		TextView dayGold = (TextView) findViewById(R.id.gold_day_tv);
		// Only the exact string "true" counts as a Radiant win; null or any other value shows a
		// loss.
		dayWin.setText("天辉: " + ("true".equals(masterBean.getRadiant_win()) ? "胜利" : "失败"));
		dayKill.setText(radiantSumBean.getSum_k());
		dayDead.setText(radiantSumBean.getSum_d());
		dayAssist.setText(radiantSumBean.getSum_a());
		try {
			// Integer division truncates: 2599 seconds gives 43 minutes. Team gold is sum_gpm
			// times these minutes, and a parse failure blanks only the gold text.
			mMatchMin = (int) (Long.valueOf(masterBean.getDuration()) / 60);
			dayGold.setText("" + (Long.valueOf(radiantSumBean.getSum_gpm()) * mMatchMin));
		} catch (Exception e) {
			dayGold.setText("");
		}

		mPlayerView1 = findViewById(R.id.player_day_1);
		mPlayerView2 = findViewById(R.id.player_day_2);
		mPlayerView3 = findViewById(R.id.player_day_3);
		mPlayerView4 = findViewById(R.id.player_day_4);
		mPlayerView5 = findViewById(R.id.player_day_5);
		// Fills at most five rows from the list in order; extra entries are ignored, and rows
		// without a player are left as the layout defines them.
		List<MatchDetailBean.HeroMatchBean> list1 = masterBean.getRadiant();
		if (list1 != null) {
			int size1 = list1.size();
			if (size1 > 0) {
				initPlayerInfo(mPlayerView1, list1.get(0));
			}
			if (size1 > 1) {
				initPlayerInfo(mPlayerView2, list1.get(1));
			}
			if (size1 > 2) {
				initPlayerInfo(mPlayerView3, list1.get(2));
			}
			if (size1 > 3) {
				initPlayerInfo(mPlayerView4, list1.get(3));
			}
			if (size1 > 4) {
				initPlayerInfo(mPlayerView5, list1.get(4));
			}
		}
	}

	private void initDireInfo(MatchDetailBean.MatchDetailMasterBean masterBean) {
		if (masterBean == null || masterBean.getDire_sum() == null) {
			return;
		}
		MatchDetailBean.CampSumBean direSumBean = masterBean.getDire_sum();
		TextView nightWin = (TextView) findViewById(R.id.title_night_tv);
		TextView nightKill = (TextView) findViewById(R.id.kill_night_tv);
		TextView nightDead = (TextView) findViewById(R.id.dead_night_tv);
		TextView nightAssist = (TextView) findViewById(R.id.assist_night_tv);
		TextView nightGold = (TextView) findViewById(R.id.gold_night_tv);
		// The mirror of the Radiant title: Dire shows a win unless radiant_win is exactly "true",
		// so a missing flag reads as a Dire win.
		nightWin.setText("夜魔: " + ("true".equals(masterBean.getRadiant_win()) ? "失败" : "胜利"));
		nightKill.setText(direSumBean.getSum_k());
		nightDead.setText(direSumBean.getSum_d());
		nightAssist.setText(direSumBean.getSum_a());
		try {
			// Gives the same value as in initRadiantInfo; it is repeated so Dire totals are still
			// right when the Radiant side returned early.
			mMatchMin = (int) (Long.valueOf(masterBean.getDuration()) / 60);
			nightGold.setText("" + Long.valueOf(direSumBean.getSum_gpm()) * mMatchMin);
		} catch (Exception e) {
			nightGold.setText("");
		}

		mPlayerView6 = findViewById(R.id.player_night_1);
		mPlayerView7 = findViewById(R.id.player_night_2);
		mPlayerView8 = findViewById(R.id.player_night_3);
		mPlayerView9 = findViewById(R.id.player_night_4);
		mPlayerView10 = findViewById(R.id.player_night_5);
		List<MatchDetailBean.HeroMatchBean> list2 = masterBean.getDire();
		if (list2 != null) {
			int size2 = list2.size();
			if (size2 > 0) {
				initPlayerInfo(mPlayerView6, list2.get(0));
			}
			if (size2 > 1) {
				initPlayerInfo(mPlayerView7, list2.get(1));
			}
			if (size2 > 2) {
				initPlayerInfo(mPlayerView8, list2.get(2));
			}
			if (size2 > 3) {
				initPlayerInfo(mPlayerView9, list2.get(3));
			}
			if (size2 > 4) {
				initPlayerInfo(mPlayerView10, list2.get(4));
			}
		}
	}

	/**
	 * Fills one player row (hero icon, level, name, K/D/A, gold total, badges and up to six item
	 * icons) and sets up its click handlers. Clicking the row fills the detail panel on first use
	 * and toggles it, collapsing every other row first, so at most one panel is open. Gold uses
	 * mMatchMin, so the caller must compute it first.
	 */
	private void initPlayerInfo(final View playerView, final MatchDetailBean.HeroMatchBean heroMatchBean) {
		if (heroMatchBean == null) {
			return;
		}
		playerView.setVisibility(View.VISIBLE);
		final ImageView arrowView = (ImageView) playerView.findViewById(R.id.arrow);
		final View detailView = playerView.findViewById(R.id.hero_detail_layout);
		playerView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Called on every click; the tag check inside initPlayerMoreInfo makes each click
				// after the first one do nothing here.
				initPlayerMoreInfo(detailView, heroMatchBean);
				if (playerView.isSelected()) {
					playerView.setSelected(false);
					arrowView.setBackgroundResource(R.drawable.ic_arrow_down);
					detailView.setVisibility(View.GONE);
				} else {
					// Collapses every other row before expanding this one.
					resetOtherPlayerView(playerView);
					playerView.setSelected(true);
					arrowView.setBackgroundResource(R.drawable.ic_arrow_up);
					detailView.setVisibility(View.VISIBLE);

					// For the last Dire row, the scroll is posted so it runs after the newly
					// visible panel has been laid out; scrolling at once would stop short of it.
					if (playerView.equals(mPlayerView10)) {
						new Handler().post(new Runnable() {

							@Override
							public void run() {
								mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
							}
						});

					}
				}
			}
		});

		HeroUseBean.HeroInfoBean heroInfoBean = heroMatchBean.getHero_info();
		if (heroInfoBean != null) {
			ImageView iconView = (ImageView) playerView.findViewById(R.id.hero_icon);
			// The hero is resolved by name through GameParser; if it is unknown no icon is loaded,
			// and tapping the icon does nothing.
			final HeroBriefBean heroBean = GameParser.getInstance().getHeroInfo(heroInfoBean.getHero_name());
			if (heroBean != null) {
				ImageLoader.getInstance().displayImage(heroBean.getIcon_ossdata(), iconView, GlobalDefine.roleImageOption);
			}
			iconView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (heroBean == null) {
						return;
					}
					Bundle bundle = new Bundle();
					bundle.putInt("hero_id", heroBean.getId());
					HeroDetailActivity.startActivity(PlayerMatchDetailActivity.this, bundle);
				}
			});
		}
		TextView levelView = (TextView) playerView.findViewById(R.id.hero_level);
		// Example: level "25" shows "Lv.25"; an empty level shows nothing.
		levelView.setText((com.evvenix.support.component.html.TextUtils.isEmpty(heroMatchBean.getLevel())) ? "" : "Lv." + heroMatchBean.getLevel());
		final MatchDetailBean.AccountBaseBean accountInfo = heroMatchBean.getAccount_info();
		if (accountInfo != null) {
			TextView nameView = (TextView) playerView.findViewById(R.id.player_name);
			// setFlags replaces all paint flags with underline only, which is why anti-aliasing is
			// switched back on in the next line.
			nameView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			nameView.getPaint().setAntiAlias(true);
			nameView.setText((com.evvenix.support.component.html.TextUtils.isEmpty(accountInfo.getPersonaname())) ? "" : accountInfo.getPersonaname());
			nameView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Anonymous players (the exact string "true") get a toast instead of opening
					// their profile.
					if ("true".equals(accountInfo.getAnonymous())) {
						ToastUtil.showToast(PlayerMatchDetailActivity.this, "该玩家未公开数据！");
					} else {
						Bundle bundle = new Bundle();
						// Passes a minimal profile (id, name, avatar) as the "player_gameinfo"
						// parcelable.
						GameInfoMasterBean gameInfoMasterBean = new GameInfoMasterBean();
						gameInfoMasterBean.setId(accountInfo.getSteam_id());
						gameInfoMasterBean.setName(accountInfo.getPersonaname());
						gameInfoMasterBean.setAvatar(accountInfo.getAvatar());
						bundle.putParcelable("player_gameinfo", gameInfoMasterBean);
						PlayerDetailActivity.startActivity(PlayerMatchDetailActivity.this, bundle);
					}
				}
			});

		}
		TextView coreKill = (TextView) playerView.findViewById(R.id.kill_tv);
		coreKill.setText((com.evvenix.support.component.html.TextUtils.isEmpty(heroMatchBean.getKills())) ? "" : heroMatchBean.getKills());
		TextView coreDead = (TextView) playerView.findViewById(R.id.dead_tv);
		coreDead.setText((com.evvenix.support.component.html.TextUtils.isEmpty(heroMatchBean.getDeaths())) ? "" : heroMatchBean.getDeaths());
		TextView coreAssist = (TextView) playerView.findViewById(R.id.assist_tv);
		coreAssist.setText((com.evvenix.support.component.html.TextUtils.isEmpty(heroMatchBean.getAssists())) ? "" : heroMatchBean.getAssists());
		TextView coreGold = (TextView) playerView.findViewById(R.id.gold_tv);
		try {
			// Player gold = gold per minute × mMatchMin; for example 450 × 42 = 18900. A missing
			// or non-numeric gpm blanks the field.
			coreGold.setText("" + Long.valueOf(heroMatchBean.getGold_per_min()) * mMatchMin);
		} catch (Exception e) {
			coreGold.setText("");
		}
		// Badges are only ever made visible here, never hidden; each one needs its flag to be
		// exactly "true".
		if ("true".equals(heroMatchBean.getKills_king())) {
			playerView.findViewById(R.id.attr_kill).setVisibility(View.VISIBLE);
		}
		if ("true".equals(heroMatchBean.getDeaths_king())) {
			playerView.findViewById(R.id.attr_dead).setVisibility(View.VISIBLE);
		}
		if ("true".equals(heroMatchBean.getAssists_king())) {
			playerView.findViewById(R.id.attr_assist).setVisibility(View.VISIBLE);
		}
		if ("true".equals(heroMatchBean.getGold_king())) {
			playerView.findViewById(R.id.attr_gold).setVisibility(View.VISIBLE);
		}
		if ("true".equals(heroMatchBean.getFight_rate_king())) {
			playerView.findViewById(R.id.attr_group).setVisibility(View.VISIBLE);
		}
		if ("true".equals(heroMatchBean.getLast_hits_king())) {
			playerView.findViewById(R.id.attr_soldier).setVisibility(View.VISIBLE);
		}
		if ("true".equals(heroMatchBean.getHero_damage_king())) {
			playerView.findViewById(R.id.attr_hurt).setVisibility(View.VISIBLE);
		}
		if ("true".equals(heroMatchBean.getTower_damage_king())) {
			playerView.findViewById(R.id.attr_tower).setVisibility(View.VISIBLE);
		}
		if ("true".equals(heroMatchBean.getMvp())) {
			playerView.findViewById(R.id.mvp_iv).setVisibility(View.VISIBLE);
		}

		List<String> equipList = heroMatchBean.getItems();
		if (equipList != null) {
			// 处理道具集合的逻辑
			List<IconInfo> iconList = new ArrayList<IconInfo>();
			int size = equipList.size();
			// At most the first six item names are looked up. Unknown names are skipped without a
			// placeholder, so later icons shift left: six names with one unknown show five icons.
			for (int i = 0; i < size && i < 6; i++) {
				EquipBriefBean bean = GameParser.getInstance().getEquipInfo(equipList.get(i));
				if (bean != null) {
					IconInfo info = new IconInfo();
					info.id = bean.getId();
					info.icon_url = bean.getIcon_ossdata();
					iconList.add(info);
				}
			}
			GridView equipGridView = (GridView) playerView.findViewById(R.id.gridview);
			ImageAdapter adapter = new ImageAdapter(this, getResources().getDimensionPixelOffset(R.dimen.role_image_little_width),
					getResources().getDimensionPixelOffset(R.dimen.role_image_little_height));
			adapter.setSelectEffect(false);
			// Sizes the grid from the adapter's item width before the adapter is attached; the
			// width always fits six columns, however many icons there are.
			setGridViewWidth(equipGridView, adapter.getItemWidth());
			equipGridView.setAdapter(adapter);
			adapter.setIconList(iconList);
		}
	}

	/**
	 * Fills the expanded panel (KDA, damage and fight rates, last hits/denies, damage, XP, gold,
	 * tower damage, healing and skill order) the first time a row is opened. The view tag marks it
	 * as filled. Skill icons come from a per-hero map built by getHeroSkillsMap and are shown in
	 * click order.
	 */
	private void initPlayerMoreInfo(View detailView, MatchDetailBean.HeroMatchBean heroMatchBean) {
		// Any non-null tag means the panel is already filled, so the text is formatted and the
		// skill file is read only once per row.
		if (detailView.getTag() == null) {
			detailView.setTag("expanded");
			// Rates are shown with one decimal and a percent sign: "12.34" becomes "12.3%".
			// Unparsable values blank the field.
			DecimalFormat decimalFormat = new DecimalFormat("0.0");
			TextView kda = (TextView) detailView.findViewById(R.id.attr_kda_tv);
			kda.setText((com.evvenix.support.component.html.TextUtils.isEmpty(heroMatchBean.getKda())) ? "" : heroMatchBean.getKda());
			TextView damageRate = (TextView) detailView.findViewById(R.id.attr_damage_rate_tv);
			try {
				damageRate.setText(decimalFormat.format(Double.valueOf(heroMatchBean.getDamage_rate())) + "%");
			} catch (Exception e) {
				damageRate.setText("");
			}
			TextView groupFight = (TextView) detailView.findViewById(R.id.attr_fight_tv);
			try {
				groupFight.setText(decimalFormat.format(Double.valueOf(heroMatchBean.getFight_rate())) + "%");
			} catch (Exception e) {
				groupFight.setText("");
			}
			TextView lastHitsDenies = (TextView) detailView.findViewById(R.id.attr_denies_tv);
			// A missing count shows as "0", so only 5 denies with no last hits reads "0/5".
			lastHitsDenies.setText(((com.evvenix.support.component.html.TextUtils.isEmpty(heroMatchBean.getLast_hits())) ? "0" : heroMatchBean.getLast_hits()) + "/"
					+ ((com.evvenix.support.component.html.TextUtils.isEmpty(heroMatchBean.getDenies())) ? "0" : heroMatchBean.getDenies()));
			TextView damage = (TextView) detailView.findViewById(R.id.attr_damage_tv);
			damage.setText((com.evvenix.support.component.html.TextUtils.isEmpty(heroMatchBean.getHero_damage())) ? "" : heroMatchBean.getHero_damage());
			TextView exp = (TextView) detailView.findViewById(R.id.attr_xp_tv);
			exp.setText((com.evvenix.support.component.html.TextUtils.isEmpty(heroMatchBean.getXp_per_min())) ? "" : heroMatchBean.getXp_per_min());
			TextView gold = (TextView) detailView.findViewById(R.id.attr_gold_tv);
			gold.setText((com.evvenix.support.component.html.TextUtils.isEmpty(heroMatchBean.getGold_per_min())) ? "" : heroMatchBean.getGold_per_min());
			TextView tower = (TextView) detailView.findViewById(R.id.attr_tower_tv);
			tower.setText((com.evvenix.support.component.html.TextUtils.isEmpty(heroMatchBean.getTower_damage())) ? "" : heroMatchBean.getTower_damage());
			TextView health = (TextView) detailView.findViewById(R.id.attr_health_tv);
			health.setText((com.evvenix.support.component.html.TextUtils.isEmpty(heroMatchBean.getHero_healing())) ? "" : heroMatchBean.getHero_healing());
			List<String> skill_seq = heroMatchBean.getSkill_seq();
			if (skill_seq != null) {
				List<IconInfo> iconList = new ArrayList<IconInfo>();
				HeroInfoBean heroInfoBean = heroMatchBean.getHero_info();
				HeroBriefBean heroBean;
				if (heroInfoBean != null) {
					heroBean = GameParser.getInstance().getHeroInfo(heroInfoBean.getHero_name());

				} else {
					heroBean = null;
				}
				GridView skillGridView = (GridView) detailView.findViewById(R.id.skills_gridview);
				if (heroBean != null) {
					// Maps each skill's en_name to its bean for this hero; the map may be empty
					// but is never null.
					HashMap<String, HeroSkillsBean> skillInfoMap = getHeroSkillsMap(heroBean.getId());
					int skillSize = skill_seq.size();
					for (int i = 0; i < skillSize; i++) {
						IconInfo info = new IconInfo();
						HeroSkillsBean skillBean = null;
						String skillName = skill_seq.get(i);
						// Names missing from the map are dropped, except "attribute_bonus", which
						// gets a fixed icon and id -1. The position of each icon in the list
						// therefore follows the skill order, with dropped names removed.
						skillBean = skillInfoMap.get(skillName);
						if (skillBean != null) {
							info.id = skillBean.getId();
							info.icon_url = skillBean.getIcon_ossdata();
							iconList.add(info);
						} else if ("attribute_bonus".equals(skillName)) {
							info.id = -1;
							info.icon_url = "http://www.dota2.com.cn/event/201401/herodata/images/skill_add.jpg";
							iconList.add(info);
						}
					}
					// Both sizes use the small height, so skill icons are square.
					ImageAdapter adapter = new ImageAdapter(this, getResources().getDimensionPixelOffset(R.dimen.role_image_small_height),
							getResources().getDimensionPixelOffset(R.dimen.role_image_small_height));
					adapter.setShowNumber(true);
					adapter.setSelectEffect(false);
					skillGridView.setAdapter(adapter);
					adapter.setIconList(iconList);
				} else {
					// Without a known hero the skill grid is hidden. A null skill_seq leaves the
					// grid as the layout defines it.
					skillGridView.setVisibility(View.GONE);
				}
			}
		}

	}

	/**
	 * Reads the local JSON file "guide/tblskills/group/groupby_hero_id/<heroId>.json" and indexes
	 * its skills by en_name. Read or parse errors are swallowed and yield an empty map. If two
	 * skills share an en_name, the later one in the list replaces the earlier.
	 */
	private HashMap<String, HeroSkillsBean> getHeroSkillsMap(int heroId) {
		HeroSkillsListBean heroSkillsListBean = null;
		HashMap<String, HeroSkillsBean> map = new HashMap<String, HeroSkillsBean>();
		try {
			String jsonString = FileUtils.getTextFromLocal(this, "guide/tblskills/group/groupby_hero_id/" + heroId + ".json");
			heroSkillsListBean = GameApiClient.parseJsonObject(jsonString, HeroSkillsListBean.class);
		} catch (Exception e) {
		}
		if (heroSkillsListBean != null && heroSkillsListBean.getData() != null) {
			List<HeroSkillsBean> list = heroSkillsListBean.getData();
			for (HeroSkillsBean heroSkillsBean : list) {
				map.put(heroSkillsBean.getEn_name(), heroSkillsBean);
			}
		}
		return map;
	}

	/**
	 * Collapses every row other than the given one: it hides the detail panel, sets the arrow to
	 * point down and clears the selection. Rows are compared by reference, and all ten fields must
	 * already be assigned.
	 */
	private void resetOtherPlayerView(View playerView) {
		if (mPlayerView1 != playerView) {
			mPlayerView1.findViewById(R.id.hero_detail_layout).setVisibility(View.GONE);
			((ImageView) mPlayerView1.findViewById(R.id.arrow)).setBackgroundResource(R.drawable.ic_arrow_down);
			mPlayerView1.setSelected(false);
		}
		if (mPlayerView2 != playerView) {
			mPlayerView2.findViewById(R.id.hero_detail_layout).setVisibility(View.GONE);
			((ImageView) mPlayerView2.findViewById(R.id.arrow)).setBackgroundResource(R.drawable.ic_arrow_down);
			mPlayerView2.setSelected(false);
		}
		if (mPlayerView3 != playerView) {
			mPlayerView3.findViewById(R.id.hero_detail_layout).setVisibility(View.GONE);
			((ImageView) mPlayerView3.findViewById(R.id.arrow)).setBackgroundResource(R.drawable.ic_arrow_down);
			mPlayerView3.setSelected(false);
		}
		if (mPlayerView4 != playerView) {
			mPlayerView4.findViewById(R.id.hero_detail_layout).setVisibility(View.GONE);
			((ImageView) mPlayerView4.findViewById(R.id.arrow)).setBackgroundResource(R.drawable.ic_arrow_down);
			mPlayerView4.setSelected(false);
		}
		if (mPlayerView5 != playerView) {
			mPlayerView5.findViewById(R.id.hero_detail_layout).setVisibility(View.GONE);
			((ImageView) mPlayerView5.findViewById(R.id.arrow)).setBackgroundResource(R.drawable.ic_arrow_down);
			mPlayerView5.setSelected(false);
		}
		if (mPlayerView6 != playerView) {
			mPlayerView6.findViewById(R.id.hero_detail_layout).setVisibility(View.GONE);
			((ImageView) mPlayerView6.findViewById(R.id.arrow)).setBackgroundResource(R.drawable.ic_arrow_down);
			mPlayerView6.setSelected(false);
		}
		if (mPlayerView7 != playerView) {
			mPlayerView7.findViewById(R.id.hero_detail_layout).setVisibility(View.GONE);
			((ImageView) mPlayerView7.findViewById(R.id.arrow)).setBackgroundResource(R.drawable.ic_arrow_down);
			mPlayerView7.setSelected(false);
		}
		if (mPlayerView8 != playerView) {
			mPlayerView8.findViewById(R.id.hero_detail_layout).setVisibility(View.GONE);
			((ImageView) mPlayerView8.findViewById(R.id.arrow)).setBackgroundResource(R.drawable.ic_arrow_down);
			mPlayerView8.setSelected(false);
		}
		if (mPlayerView9 != playerView) {
			mPlayerView9.findViewById(R.id.hero_detail_layout).setVisibility(View.GONE);
			((ImageView) mPlayerView9.findViewById(R.id.arrow)).setBackgroundResource(R.drawable.ic_arrow_down);
			mPlayerView9.setSelected(false);
		}
		if (mPlayerView10 != playerView) {
			mPlayerView10.findViewById(R.id.hero_detail_layout).setVisibility(View.GONE);
			((ImageView) mPlayerView10.findViewById(R.id.arrow)).setBackgroundResource(R.drawable.ic_arrow_down);
			mPlayerView10.setSelected(false);
		}
	}
	
	/**
	 * Starts from the platform's default share content and, once the content view exists, renders
	 * the title and content views into one bitmap. The bitmap is saved to a file whose path
	 * becomes the share image. When no bitmap is produced, the content goes out without an image
	 * path.
	 */
	@Override
	public ShareContentModel getShareContent(PlatformType platformType) {
		ShareContentModel shareContent = ShareUtils.getShareContent(this,platformType);
		if (mContentView != null) {

			List<ViewInfo> list = new ArrayList<ShareUtils.ViewInfo>();
			ViewInfo info1 = new ShareUtils.ViewInfo();
			info1.view = mTitleView;
			info1.fixedHeight = true;
			list.add(info1);
			ViewInfo info2 = new ShareUtils.ViewInfo();
			info2.view = mContentView;
			info2.fixedHeight = true;
			list.add(info2);
			Bitmap bitmap = ShareUtils.getShareBitmap(this, list);
			if (bitmap != null) {
				String filepath = AndroidApiUtils.saveBitmapFile(bitmap);
				shareContent.setImagePath(filepath);
			}
		}
		return shareContent;
	}

	/**
	 * Creates the ShareHelper once, on the first platform action, with a listener that reports a
	 * share of type "record" through TopicDao. Every action, including the first, is then handed
	 * to that helper.
	 */
	@Override
	public void onPlatformAction(ActionType actionType, PlatformType platformType) {
		if (mShareHelper == null) {
			mShareHelper = new ShareHelper();
			PlatfromActionListener actionListener = new PlatfromActionListener() {

				@Override
				public void shareReport() {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("params[type]", "record");
					mTopicDao.shareReport(params, 0);
				}
			};
			mShareHelper.setPlatfromActionListener(actionListener);
		}
		mShareHelper.onPlatformAction(this,actionType, platformType);
	}
	
	// 需要在UI界面手动完成GridView宽度设置
    private void setGridViewWidth(GridView grid, int childWidthOffset) {
    	// The width is six item widths plus five 5dp gaps. With 60px items and 5dp equal to 10px,
    	// that is 360 + 50 = 410px. The grid must already have layout params.
    	int columnNum = 6;
        // Example: a 60px item width gives 360px for the six columns before the gaps are added.
        int width1 = childWidthOffset*columnNum;
		int width = width1 + UiUtils.dp2px(5.0F, this)*(columnNum-1);
        LayoutParams layoutParams = grid.getLayoutParams();
        // Changes the existing layout params in place; nothing else is set, so a grid without
        // layout params would fail here.
        layoutParams.width = width;
    }
}
