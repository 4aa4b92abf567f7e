/*
 * Shows one player's profile header and a two-tab pager of record and ability pages. While the
 * player's data is still queued, a countdown takes the place of the detail. The player comes in a
 * bundle, at creation or later through setBundle, whose delayed initData either sends the two Lua
 * requests at once or starts a one-second Timer; its ticks pass through mHandler to the main
 * thread and send the requests when two seconds remain. Answers arrive in resultLuaData by request
 * code: "100" fills the header, and "101" hands the raw summary to both child pages and brings
 * back the share button. A countdown cut short by destruction is saved in the activity's
 * preferences and resumed by showWaitTime when the same bound player is shown again.
 */
package com.evvenix.dota2.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.androlua.LuaDao;
import com.androlua.listener.ILuaScriptStateListener;
import com.evvenix.GlobalDefine;
import com.evvenix.base.AppEngine;
import com.evvenix.dota2.R;
import com.evvenix.dota2.adapter.DetailFragmentPagerAdapter;
import com.evvenix.dota2.bean.player.GameInfoBean;
import com.evvenix.dota2.bean.player.PlayerBaseBean;
import com.evvenix.dota2.ui.PlayerPublishActivity;
import com.evvenix.dota2.util.DateUtils;
import com.evvenix.dota2.util.LuaUtils;
import com.evvenix.dota2.util.ShareUtils;
import com.evvenix.share.ShareManager;
import com.evvenix.support.component.html.TextUtils;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.NetworkUtils;
import com.evvenix.support.component.util.StringUtils;
import com.evvenix.support.component.util.ToastUtil;
import com.evvenix.support.lib.viewpagerindicator.AverageTabPageIndicator;
import com.evvenix.ui.BaseFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Handles clicks on its own share and publish-prompt views, and receives the answers and errors of
 * the Lua requests it sends through mLuaDao.
 */
public class PlayerDetailFragment extends BaseFragment implements View.OnClickListener,ILuaScriptStateListener{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments give the first player bean; without arguments the bean stays null until
		// setBundle supplies one.
		getDataFromBundle(getArguments());
	}
	
	/**
	 * Replaces the bean only when a bundle is given; a null bundle keeps the current player.
	 */
	private void getDataFromBundle(Bundle args){
		if(args != null){
			mGameInfoBean = args.getParcelable("player_gameinfo");
		}
	}

	/**
	 * The what value of each timer tick sent to mHandler.
	 */
	private static final int MSG_UPDATE_TIME = 16;
	private View mRootView;
	private ImageView mIconView;
	private TextView mNameView;
	private TextView mSteamIdView;
	private TextView mOlTimeTitle;
	private TextView mOlTimeView;
	private TextView mWaitView;
	private TextView mPublishView;
	private View mPublishLayout;
	/**
	 * The player shown. Its id goes into both requests and the saved queue record, and its wait
	 * field holds the countdown's starting seconds.
	 */
	private GameInfoBean.GameInfoMasterBean mGameInfoBean;
	/**
	 * Created on the first initData and reused afterwards; the request methods need it to exist.
	 */
	private LuaDao mLuaDao;
	private ImageView mShareView;
	private ShareManager mShareManager;
	
	private View mQueueView;
	private View mDetailView;
	/**
	 * Seconds left in the queue countdown; a value above zero at destroy is saved.
	 */
	private long mCountDown;
	private Timer mTimer;
	
	private View mHeaderView;
	private ViewPager mViewPager;
	private PlayerCombatFragment mCombatFragment;
	private PlayerAbilityFragment mAbilityFragment;
	/**
	 * Tab titles, in the same order as the pages added in initView.
	 */
	private static final String[] INDICATORS;
	private AverageTabPageIndicator mIndicator;
	/**
	 * Preference key under which a pending countdown is stored as JSON.
	 */
	private static final String QUEUE_INFO = "queue_info";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.fragment_player_detail, null);
		mQueueView = mRootView.findViewById(R.id.queue_layout);
		mDetailView = mRootView.findViewById(R.id.detail_layout);
		mPublishLayout=mRootView.findViewById(R.id.user_not_publish_layout);
		initView();
		return mRootView;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops further ticks before the remaining count is read below.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		
		//如果计时还未结束，缓存排队时间
		if(mCountDown >0){
			// mCountDown is only set in initWaitHint, which needs a bean, so the bean is present
			// here. The record holds the player id, the current time in ms and the seconds still
			// left.
			QueueInfo info = new QueueInfo();
			info.setSteamId(mGameInfoBean.getId());
			info.setStartTime(String.valueOf(System.currentTimeMillis()));
			info.setWaitTime(String.valueOf(mCountDown));
			String value = JSON.toJSONString(info,
					new SerializerFeature[] { SerializerFeature.BrowserCompatible });
			SharedPreferences settings = getActivity().getPreferences(Context.MODE_PRIVATE);
			// commit writes synchronously, so the record is stored before the fragment is gone.
			settings.edit().putString(QUEUE_INFO,value).commit();
		}
	}
	
	static{
		INDICATORS = new String[] {"战绩","能力"};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share:
			// Sharing is only offered with a network connection; otherwise a toast asks the user
			// to check the network settings.
			if(NetworkUtils.isConnect(getActivity())){
				mShareManager.show();			
			}else
				ToastUtil.showToast(getActivity(), "当前网络不可用，请检查网络设置");
			break;
		case R.id.user_not_publish:
			ActivityUtils.next(getActivity(),PlayerPublishActivity.class);
			break;
		}
	}

	private void initView() {
		mHeaderView = mRootView.findViewById(R.id.header);
		mIconView = (ImageView) mRootView.findViewById(R.id.player_icon);
		mNameView = (TextView) mRootView.findViewById(R.id.player_name);
		mSteamIdView = (TextView) mRootView.findViewById(R.id.player_id_tv);
		mOlTimeTitle = (TextView) mRootView.findViewById(R.id.player_oltime_title);
		mOlTimeView = (TextView) mRootView.findViewById(R.id.player_oltime_tv);
		mWaitView = (TextView) mRootView.findViewById(R.id.sync_wait_tv);
		mPublishView=(TextView)mRootView.findViewById(R.id.user_not_publish);
		mShareView = (ImageView) mRootView.findViewById(R.id.share);
		mPublishView.setOnClickListener(this);
		mShareView.setOnClickListener(this);
        
		// The activity's fragment manager keeps the pages under the pager's tags when this view is
		// made again (as when the activity is recreated), and the pager shows those; so those are
		// the pages kept here, and new ones are made only when there are none.
		FragmentManager fm = getActivity().getSupportFragmentManager();
		List<Fragment> fragmentList = new ArrayList<Fragment>();
		mCombatFragment = (PlayerCombatFragment) fm.findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
		if(mCombatFragment == null)
			mCombatFragment = new PlayerCombatFragment();
		fragmentList.add(mCombatFragment);
		// Both pages report back through mPullListener, whether they were reused or newly made.
		mCombatFragment.setPullListner(mPullListener);
		
		mAbilityFragment = (PlayerAbilityFragment) fm.findFragmentByTag("android:switcher:" + R.id.viewpager + ":1");
		if(mAbilityFragment == null)
			mAbilityFragment = new PlayerAbilityFragment();
		fragmentList.add(mAbilityFragment);
		mAbilityFragment.setPullListner(mPullListener);
		
		DetailFragmentPagerAdapter pagerAdapter = new DetailFragmentPagerAdapter(fm, fragmentList,INDICATORS);
		mViewPager = (ViewPager) mRootView.findViewById(R.id.viewpager);
		mViewPager.setAdapter(pagerAdapter);
		// The limit equals the page count, so neither page is torn down while the other is shown.
		mViewPager.setOffscreenPageLimit(fragmentList.size());
		mIndicator = (AverageTabPageIndicator)mRootView.findViewById(R.id.indicator);
		mIndicator.setViewPager(mViewPager);
	}
	
	private void initData(){
		if(mLuaDao == null){
			mLuaDao = new LuaDao(this,getActivity());
		}
		if(mGameInfoBean != null){
			// Clears the old avatar first, so a previous player's picture is not left when the URL
			// is null or ends in the one file name skipped here.
			mIconView.setImageBitmap(null);
			if ((mGameInfoBean.getAvatar()!=null)&&!mGameInfoBean.getAvatar().endsWith("fef49e7fa7e1997310d705b2a6158ff8dc1cdfeb_full.jpg")) {
				ImageLoader.getInstance().displayImage(mGameInfoBean.getAvatar(), mIconView, GlobalDefine.roleImageOption);
			}
			mNameView.setText(TextUtils.isEmpty(mGameInfoBean.getName()) ? "" : mGameInfoBean.getName());
			mSteamIdView.setText(TextUtils.isEmpty(mGameInfoBean.getId()) ? "" : mGameInfoBean.getId());
			// Account age stays blank until the player.info answer fills it.
			mOlTimeView.setText("");
			// Queue mode shows only the countdown. The detail requests go out later, from the
			// timer at two seconds left (at once for a wait of two seconds or less).
			if(!showWaitTime()){
				mQueueView.setVisibility(View.GONE);
				mDetailView.setVisibility(View.VISIBLE);
				getPlayerBaseInfo();
				getPlayerSummerInfo();
			}else{
				mQueueView.setVisibility(View.VISIBLE);
				mDetailView.setVisibility(View.GONE);
				initWaitHint();
			}
		}
	}
	
	/**
	 * 正在收录，或本地缓存的排队时间尚未结束时，显示排队时间。
	 */
	private boolean showWaitTime(){
		// A player still being collected always waits, starting from the wait value the bean
		// already holds.
		if(mGameInfoBean.isCollecting()) return true;
		// Otherwise only a bound player whose saved record has the same id can resume a countdown.
		if(!mGameInfoBean.isCollecting() && mGameInfoBean.isBinded()){
			SharedPreferences settings = getActivity().getPreferences(Context.MODE_PRIVATE);
			String value = settings.getString(QUEUE_INFO, "");
			// A null result falls through to false.
			QueueInfo queueInfo = StringUtils.parseJsonObject(value, QueueInfo.class);
			if(queueInfo != null && queueInfo.getSteamId() != null && queueInfo.getSteamId().equals(mGameInfoBean.getId())){
				try{
					// A non-numeric saved field throws, is swallowed, and counts as no wait.
					long startTime = Long.valueOf(queueInfo.getStartTime());
					long waitTime = Long.valueOf(queueInfo.getWaitTime());
					
					// Elapsed seconds minus saved seconds: saved 40 s and read 15 000 ms later
					// gives 15 − 40 = −25, so 25 is written back as the bean's wait. Zero or more
					// means the wait is over.
					long countDown = (System.currentTimeMillis() - startTime) / 1000 - waitTime;
					if(countDown < 0){
						mGameInfoBean.setWait(String.valueOf(Math.abs(countDown)));
						return true;
					}
				}catch(Exception e){
					
				}
			}
		}
		return false;
	}
	public void setBundle(Bundle bundle){
		getDataFromBundle(bundle);
		// initData runs half a second later on the calling thread's looper and uses the views
		// found in onCreateView, so those must exist by then. This is the only path that calls
		// initData.
		new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						initData();
					}
				}, 500);
	}
	
	public void setShareManager(ShareManager shareManager){
		mShareManager = shareManager;
	}
	
	 
	public void resetPlayerInfo(){
		// Returns to the first tab and lets each existing page clear its own player data.
		if(mViewPager != null)
			mViewPager.setCurrentItem(0);
		
		if(mCombatFragment != null)
			mCombatFragment.resetPlayerInfo();
		
		if(mAbilityFragment != null)
			mAbilityFragment.resetPlayerInfo();
	}
	
	public void getPlayerBaseInfo() {
		// The JSON body carries the device id (empty when unknown) and the player id, which is
		// written without quotes.
		String body = String.format(
				"{\"imei\":\"%s\",\"steam_id\":%s}",
				AppEngine.getInstance().getUserInfoHelper().getDeviceId() != null ? AppEngine.getInstance().getUserInfoHelper().getDeviceId() : "",
				mGameInfoBean != null ? mGameInfoBean.getId() : "");
		HashMap<String, String> params = LuaUtils.getLuaRequestParams("player.info");
		// Request code "100" is how resultLuaData recognises the player.info answer.
		mLuaDao.reqLuaMethodForData(body, params, String.valueOf(100), PlayerDetailFragment.class.getSimpleName(), true);
	}

	public void getPlayerSummerInfo() {
		String body = String.format(
				"{\"imei\":\"%s\",\"steam_id\":%s}",
				AppEngine.getInstance().getUserInfoHelper().getDeviceId() != null ? AppEngine.getInstance().getUserInfoHelper().getDeviceId() : "",
				mGameInfoBean != null ? mGameInfoBean.getId() : "");
		HashMap<String, String> params = LuaUtils.getLuaRequestParams("player.summary");
		// Code "101" routes the player.summary answer; the share button stays hidden until that
		// answer arrives.
		mLuaDao.reqLuaMethodForData(body, params, String.valueOf(101), PlayerDetailFragment.class.getSimpleName(), true);
		if(mShareView != null){
			mShareView.setVisibility(View.GONE);
		}
	}

	@Override
	public void resultLuaData(String result, String requestCode) {
		
		// Any answer ends the queue view, even one that arrives before the countdown reaches zero.
		mQueueView.setVisibility(View.GONE);
		mDetailView.setVisibility(View.VISIBLE);
		
		if (String.valueOf(100).equals(requestCode)) {
			// A null bean or null data leaves the header as initData set it.
			PlayerBaseBean baseBean = StringUtils.parseJsonObject(result,PlayerBaseBean.class);
			PlayerBaseBean.PlayerBaseMasterBean base = null;
			if(baseBean != null){
				base = baseBean.getData();
			}
			if (base != null) {
				mIconView.setImageBitmap(null);
				if ((base.getAvatar_url_full()!=null)&&!base.getAvatar_url_full().endsWith("fef49e7fa7e1997310d705b2a6158ff8dc1cdfeb_full.jpg")) {
					ImageLoader.getInstance().displayImage(base.getAvatar_url_full(), mIconView, GlobalDefine.roleImageOption);
				}
				mNameView.setText(TextUtils.isEmpty(base.getPersonaname()) ? "" : base.getPersonaname());
				mSteamIdView.setText(TextUtils.isEmpty(base.getSteam_id()) ? "" : base.getSteam_id());
				// The age title is hidden when no creation time came back, but the age text is
				// still set from DateUtils.getAge.
				mOlTimeTitle.setVisibility(TextUtils.isEmpty(base.getTimecreated()) ? View.GONE : View.VISIBLE);
				mOlTimeView.setText(DateUtils.getAge(base.getTimecreated()));
			}
		} else if (String.valueOf(101).equals(requestCode)) {
			// Both pages get the same bundle, holding the player id and the summary JSON unparsed.
			Bundle bundle = new Bundle();
			bundle.putString("steam_id", mGameInfoBean != null ? mGameInfoBean.getId() : "");
			bundle.putString("player_summary", result);
			mCombatFragment.setBundle(bundle);
			mAbilityFragment.setBundle(bundle);
			if(mShareView != null){
				mShareView.setVisibility(View.VISIBLE);
			}	
		}
	}
	@Override
	public void updateLuaResult(String result) {
	}
	@Override
	public void checkLuaUpdateResult(String updateStatus, String methodName) {
		
	}
	@Override
	public void runLuaDataError(String api, String requestCode) {
		// Nothing is shown here; both pages get every failure, whatever its request code.
		mCombatFragment.runLuaDataError(api, requestCode);
		mAbilityFragment.runLuaDataError(api, requestCode);
	}

	
	/**
	 * 初始等待时间提示
	 */
	private void initWaitHint() {
		if (mGameInfoBean != null) {
			try {
				// A missing or non-numeric wait throws and is caught below, and then no timer
				// starts.
				mCountDown = Long.valueOf(mGameInfoBean.getWait());
				setWaitHint(mCountDown);
				// The tick at two seconds left requests the data; a wait of two seconds or less
				// never ticks at two, so it requests now.
				if (mCountDown <= 2) {
					getPlayerBaseInfo();
					getPlayerSummerInfo();
				}
				// A cancelled timer takes no more tasks, so each countdown gets a new one.
				if (mTimer != null) {
					mTimer.cancel();
				}
				mTimer = new Timer();
				// With delay 0 the first tick fires at once, so a wait of 10 shows 10 and then 9
				// almost immediately. Each tick is posted to mHandler because the Timer thread
				// must not touch views.
				mTimer.schedule(new TimerTask() {
					@Override
					public void run() {
						mHandler.obtainMessage(MSG_UPDATE_TIME)
								.sendToTarget();
					}
				}, 0, 1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 设置等待时间提示
	 */
	private void setWaitHint(long restTiem) {
		// Zero or less shows the finished text.
		if (restTiem <= 0) {
			mWaitView.setText("数据收录已完成");
		} else {
			// For example, 125 seconds gives 2 minutes and 5 seconds, shown as 2分钟5秒. Below one
			// minute the minutes part is dropped, while seconds are always added, so 120 shows
			// 2分钟0秒.
			int minute = (int) (restTiem / 60);
			int second = (int) (restTiem % 60);
			StringBuilder waitTime = new StringBuilder();
			if (minute > 0) {
				waitTime.append(minute + "分钟");
			}
			if (second >= 0) {
				waitTime.append(second + "秒");
			}
			String waitHint = String.format(getString(R.string.account_bind_wait),waitTime.toString());
			SpannableStringBuilder tSpan = new SpannableStringBuilder(waitHint);
			// The colour starts at index 4 and runs for the length of the time text, so it covers
			// the time only while the account_bind_wait format puts its argument after four
			// characters.
			tSpan.setSpan(
					new ForegroundColorSpan(getResources().getColor(
							R.color.bg_yellow_c14b23)), 4, 4 + waitTime.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mWaitView.setText(tSpan);
		}
	}
	/**
	 * Saved countdown record. Every field is a string: the start time is in milliseconds and the
	 * wait in seconds.
	 */
	public static class QueueInfo{
		private String steamId;
		private String startTime;
		private String waitTime;
		
		public String getSteamId() {
			return steamId;
		}
		public void setSteamId(String steamId) {
			this.steamId = steamId;
		}
		public String getStartTime() {
			return startTime;
		}
		public void setStartTime(String startTime) {
			this.startTime = startTime;
		}
		public String getWaitTime() {
			return waitTime;
		}
		public void setWaitTime(String waitTime) {
			this.waitTime = waitTime;
		}
	}
	
	/**
	 * Built on the thread that creates the fragment, so ticks sent from the Timer thread are
	 * handled there, where views can be changed.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_UPDATE_TIME:
				// A tick posted before the fragment went is dropped.
				if (!isAdded()) {
					break;
				}
				// One second per tick; at zero or below the timer stops and the finished text
				// stays.
				--mCountDown;
				setWaitHint(mCountDown);
				if (mCountDown <= 0) {
					mTimer.cancel();
				}
				// The check is for exactly two, so the requests go out once per countdown.
				if (mCountDown == 2) {
					getPlayerBaseInfo();
					getPlayerSummerInfo();
				}
				break;
			}
		}
	};
	
	public Bitmap getShareBitmap(){
		
		// The share image is built from three views in order: the header and the tab strip, both
		// marked fixedHeight, then the current tab's list, not marked.
		List<ShareUtils.ViewInfo> viewList = new ArrayList<ShareUtils.ViewInfo>();
		// Hidden so the share button is not drawn into the picture; it is shown again once the
		// bitmap exists.
		mShareView.setVisibility(View.GONE);
		
		ShareUtils.ViewInfo headInfo = new ShareUtils.ViewInfo();
		headInfo.view = mHeaderView;
		headInfo.fixedHeight = true;
		viewList.add(headInfo);
		
		ShareUtils.ViewInfo indicatorInfo = new ShareUtils.ViewInfo();
		indicatorInfo.view = mIndicator;
		indicatorInfo.fixedHeight = true;
		viewList.add(indicatorInfo);
		
		ListView listView = mViewPager.getCurrentItem() == 0 ? mCombatFragment.getListView() : mAbilityFragment.getListView();
		
		ShareUtils.ViewInfo listInfo = new ShareUtils.ViewInfo();
		listInfo.view = listView;
		listInfo.fixedHeight = false;
		viewList.add(listInfo);
		
		Bitmap bitmap = ShareUtils.getShareBitmap(getActivity(), viewList);
		
		mShareView.setVisibility(View.VISIBLE);
		listView.setSelection(0);
		return bitmap;
	}
	
	private PullListener mPullListener= new PullListener() {
		
		@Override
		public void userDataPublish(boolean publish) {
			// true means the data is public, so the detail shows and the prompt and queue hide.
			// false means only the publish prompt shows, with sharing hidden too.
			if(publish){
				mPublishLayout.setVisibility(View.GONE);
				mQueueView.setVisibility(View.GONE);
				mDetailView.setVisibility(View.VISIBLE);
			}else{
				mPublishLayout.setVisibility(View.VISIBLE);
				mShareView.setVisibility(View.GONE);
				mQueueView.setVisibility(View.GONE);
				mDetailView.setVisibility(View.GONE);
			}
		}
		
		@Override
		public void loadNewMsg() {
			// A pull to refresh from either page reloads both the header and the summary.
			getPlayerBaseInfo();
			getPlayerSummerInfo();
		}
	};
	public interface PullListener {
		public void loadNewMsg();
		public void userDataPublish(boolean publish);
	}

}
