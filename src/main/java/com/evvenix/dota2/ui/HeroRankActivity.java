/*
 * Hosts a hero ranking list whose filters are chosen on this screen and passed to a
 * HeroRankFragment. On create, and on each new intent, it reads the hero id, name and match-up
 * type from the intent. It then loads rank parameters from a bundled JSON file and builds a title
 * drop-down from the "rank" entries and a label bar from the category, "time", "server" and
 * "ladder" entries, taking the first entry of each as the current choice. A changed selection is
 * stored in a field, and doQuery sends every field to the fragment before asking it to requery. A
 * static counter, raised in startActivity and lowered in onDestroy, limits how many of these pages
 * stack up.
 */
package com.evvenix.dota2.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.evvenix.base.FontGradientHelper;
import com.evvenix.dota2.R;
import com.evvenix.dota2.bean.HeroLocateListBean;
import com.evvenix.dota2.bean.HeroLocateListBean.HeroLocateBean;
import com.evvenix.dota2.bean.HeroMainAttrListBean;
import com.evvenix.dota2.bean.HeroMainAttrListBean.HeroMainAttrBean;
import com.evvenix.dota2.bean.rank.RankParamListBean;
import com.evvenix.dota2.bean.rank.RankParamListBean.RankParamBean;
import com.evvenix.dota2.ui.fragment.HeroRankFragment;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.FileUtils;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.ui.BaseActivity;
import com.evvenix.ui.widget.labelview.CommonLabelView;
import com.evvenix.ui.widget.labelview.CommonPopupWindow;
import com.evvenix.ui.widget.labelview.CommonPopupWindow1;
import com.evvenix.ui.widget.labelview.MenuData;
import com.evvenix.ui.widget.labelview.MenuData.MenuMasterData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HeroRankActivity extends BaseActivity implements OnClickListener {

	/**
	 * Counts hero rank pages opened through startActivity and not yet destroyed. It is shared by
	 * all instances and read and changed without locking.
	 */
	private static volatile int mHeroRankPageOpen = 0;
	/**
	 * onDestroy lowers the counter only for type 0. initLabelView passes 0 to the label view for
	 * type 1 and 1 for any other type.
	 */
	protected int mRankActivityType = 0;
	protected int mHeroId;
	/**
	 * Current selections sent to the fragment. Each is an element of mRankParamList, so the click
	 * handlers detect a change by comparing references.
	 */
	protected RankParamBean mRankParam;
	protected RankParamBean mRankServer;
	protected RankParamBean mRankTime;
	protected RankParamBean mRankLadder;
	/**
	 * Match-up entry ("anti" or "comb" type). It stays null unless the match-up label was built
	 * with at least one entry.
	 */
	protected RankParamBean mMatchUpParam;
	protected View bannerView;
	protected CommonLabelView mLabelView;
	private String mHeroName;
	private String mMatchUpType;
	private TextView titleView;
	private MenuData mTitleMenuData;
	private CommonPopupWindow mTitlePopupWindow;

	private List<RankParamBean> mRankParamList;
	private HeroRankFragment mHeroFragment;

	/**
	 * Category filter ids, where 0 means no filter. After any category click at most one of the
	 * two is nonzero.
	 */
	private int mMainAttrId;
	private int mLocateId;

	@Override
	protected void onNewIntent(Intent intent) {
		// The page may be reused through the flags set in startActivity. setIntent must run first
		// so getDataFromIntent reads the new extras. Views and menus are rebuilt but the fragment
		// is kept, so the filter ids are cleared and the new parameters pushed before the requery.
		super.onNewIntent(intent);
		setIntent(intent);
		getDataFromIntent();
		initView();
		initData();
		mMainAttrId = 0;
		mLocateId = 0;
		resetRankParams();
		if (mHeroFragment != null) {
			mHeroFragment.requeryRankList();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before initData, which writes the title text and fills the label view.
		// initFragment must run before resetRankParams, which does nothing while mHeroFragment is
		// null.
		super.onCreate(savedInstanceState);
		setActionBar();
		setContentView(R.layout.activity_hero_rank);
		getDataFromIntent();
		initView();
		initData();
		initFragment();
		resetRankParams();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean consumed = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			ActivityUtils.goBack(this);
			consumed = true;
			break;
		default:
			consumed = super.onOptionsItemSelected(item);
			break;
		}
		return consumed;
	}

	private void getDataFromIntent() {

		// Missing extras give hero id 0 and a null name and type, which selects the plain layout
		// instead of match-up mode.
		Intent intent = getIntent();
		if (intent != null) {
			mHeroId = intent.getIntExtra("hero_id", 0);
			mHeroName = intent.getStringExtra("hero_name");
			mMatchUpType = intent.getStringExtra("match_up_type");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both popups are closed here so they do not stay open after the page is gone.
		dimissTitleMenu();
		if (mLabelView != null) {
			mLabelView.dismissMenu();
		}
		// Clamped so extra destroys never push the counter below 0, which would allow more stacked
		// launches than intended. A page recreated for a configuration change, or an item rank page
		// (its own startActivity never raised it), leaves it as it is.
		if (mRankActivityType == 0 && !isChangingConfigurations()) {
			mHeroRankPageOpen--;
		}
		if (mHeroRankPageOpen < 0) {
			mHeroRankPageOpen = 0;
		}
	}

	public static void startActivity(Activity context, Bundle extras) {
		Intent intent = new Intent(context, HeroRankActivity.class);
		if (extras != null) {
			intent.putExtras(extras);
		}
		// While the counter is 0 or 1 it is raised and a new page is stacked. Example: counts 0
		// and 1 give two stacked pages. A third call sees 2 and leaves it at 2, and the flags
		// instead bring an existing page to the top, clearing the pages above it, which then
		// receives onNewIntent.
		if (mHeroRankPageOpen <= 1) {
			mHeroRankPageOpen++;
		} else {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		}
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	private void initView() {
		bannerView = findViewById(R.id.banner);
		titleView = (TextView) findViewById(R.id.title);
		mLabelView = (CommonLabelView) findViewById(R.id.label_view);
		findViewById(R.id.back).setOnClickListener(this);
		titleView.setOnClickListener(this);
		FontGradientHelper.setFontGradient(titleView, 0);
		// Match-up mode needs both a positive hero id and a type. The banner is hidden and the
		// action bar shows a title formatted with the hero name. An unrecognised type leaves the
		// title empty.
		if (mHeroId > 0 && mMatchUpType != null) {
			bannerView.setVisibility(View.GONE);
			showAcitonBar();
			String title = "";
			if ("match_up_anti".equals(mMatchUpType)) {
				title = String.format(getString(R.string.restrain_rank), mHeroName);
			} else if ("match_up_anti_by".equals(mMatchUpType)) {
				title = String.format(getString(R.string.restrained_rank), mHeroName);
			} else if ("match_up_comb".equals(mMatchUpType)) {
				title = String.format(getString(R.string.right_partner_rank), mHeroName);
			} else if ("match_up_comb_not".equals(mMatchUpType)) {
				title = String.format(getString(R.string.bad_partner_rank), mHeroName);
			}
			getSupportActionBar().setTitle(title);
		} else {
			bannerView.setVisibility(View.VISIBLE);
			hiddenAcitonBar();
		}
	}

	protected void initFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// Only onCreate calls this, so onNewIntent keeps using the same fragment instance.
		mHeroFragment = new HeroRankFragment();
		transaction.replace(R.id.root_fragment, mHeroFragment);
		transaction.commit();
	}

	private void initData() {

		RankParamListBean rankParamBean = null;
		// A read or parse failure is ignored and leaves mRankParamList unchanged (null on the
		// first call). In that case the title menu gets no list and the labels built from the list
		// stay empty.
		try {
			String json = FileUtils.getTextFromLocal(this, "guide/tblrankparam/total/total.json");
			rankParamBean = GameApiClient.parseJsonObject(json, RankParamListBean.class);
		} catch (Exception e) {
		}
		if (rankParamBean != null) {
			mRankParamList = rankParamBean.getData();
		}

		initTitleMenuData();
		if (mTitleMenuData.getMenuDataList() != null && mTitleMenuData.getMenuDataList().size() > 0) {
			// Menu ids are indices into mRankParamList, so the first "rank" entry becomes the
			// starting title. Example: with "rank" entries at indices 3 and 5, index 3 is chosen.
			int index = mTitleMenuData.getMenuDataList().get(0).getMenuId();
			mRankParam = mRankParamList.get(index);
			titleView.setText(mRankParam.getParam_desc());
		}
		initLabelView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title:
			// The selected state is set by setTitleStyle and tracks whether the title popup is
			// open.
			if (titleView.isSelected()) {
				dimissTitleMenu();
			} else {
				showTitleMenu();
			}
			break;
		case R.id.back:
			ActivityUtils.goBack(this);
			break;
		default:
			break;
		}
	}

	/**
	 * Only "rank" entries are added. Each menu id is the entry's list index, and only the first
	 * entry added is checked.
	 */
	private void initTitleMenuData() {
		mTitleMenuData = new MenuData();
		if (mRankParamList != null) {
			int count = 0;
			List<MenuMasterData> dataList = new ArrayList<>();
			int size = mRankParamList.size();
			for (int i = 0; i < size; i++) {
				RankParamBean item = mRankParamList.get(i);
				if ("rank".equals(item.getParam_type())) {
					MenuMasterData pop = new MenuMasterData();
					pop.setMenuId(i);
					pop.setMenuName(item.getParam_desc());
					if (count == 0) {
						pop.setChecked(true);
						count++;
					}
					dataList.add(pop);
				}
			}
			mTitleMenuData.setMenuDataList(dataList);
		}
	}

	private void initLabelView() {
		// The LinkedHashMap keeps insertion order, which sets the order of the labels. The keys
		// are the captions shown for each label. With a positive hero id, the category caption
		// becomes "克制" for the anti types or "配合" for the comb types; otherwise it is "分类".
		LinkedHashMap<String, MenuData> labelMap = new LinkedHashMap<>();
		String labelCategory = "分类";
		if (mHeroId > 0) {
			if ("match_up_anti".equalsIgnoreCase(mMatchUpType) || "match_up_anti_by".equals(mMatchUpType)) {
				labelCategory = "克制";
			} else if ("match_up_comb".equalsIgnoreCase(mMatchUpType) || "match_up_comb_not".equals(mMatchUpType)) {
				labelCategory = "配合";
			}
		}
		labelMap.put(labelCategory, initCategoryLabel(labelCategory));
		labelMap.put("本月", initOtherLabel("time", null));
		labelMap.put("中国", initOtherLabel("server", null));
		labelMap.put("全部", initOtherLabel("ladder", "全部"));
		mLabelView.setLabelList(labelMap, mRankActivityType == 1 ? 0 : 1);
	}

	/**
	 * Builds the match-up category label from entries of type "anti" or "comb", depending on
	 * mMatchUpType. The first such entry is checked and becomes mMatchUpParam. A click on any
	 * other entry replaces it and requeries.
	 */
	private MenuData initMatchUpLabel() {
		MenuData menuData = new MenuData();
		if (mRankParamList != null) {
			String type = "";
			if ("match_up_anti".equalsIgnoreCase(mMatchUpType) || "match_up_anti_by".equals(mMatchUpType)) {
				type = "anti";
			} else if ("match_up_comb".equalsIgnoreCase(mMatchUpType) || "match_up_comb_not".equals(mMatchUpType)) {
				type = "comb";
			}
			int count = 0;
			final List<MenuMasterData> dataList = new ArrayList<>();
			int size = mRankParamList.size();
			for (int i = 0; i < size; i++) {
				RankParamBean item = mRankParamList.get(i);
				if (type.equals(item.getParam_type())) {
					MenuMasterData pop = new MenuMasterData();
					pop.setMenuId(i);
					pop.setMenuName(item.getParam_desc());
					if (count == 0) {
						pop.setChecked(true);
					}
					dataList.add(pop);
					count++;
				}
			}
			menuData.setMenuDataList(dataList);
			menuData.setMenuItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					int index = dataList.get(position).getMenuId();
					RankParamBean item = mRankParamList.get(index);
					if (item != mMatchUpParam) {
						mMatchUpParam = item;
						doQuery();
					}
				}
			});
			if (dataList.size() > 0) {
				mMatchUpParam = mRankParamList.get(dataList.get(0).getMenuId());
			}
		}
		return menuData;
	}

	/**
	 * A positive hero id alone is not enough for match-up mode; a null type falls through to the
	 * plain category list. That list starts with a checked "全部" entry with id 0. The entries from
	 * the two tables use the beans' own ids rather than list indices, and a category name tells
	 * the click handler which table each came from. A table that fails to load is skipped.
	 */
	protected MenuData initCategoryLabel(String labelCategory) {
		MenuData menuData = null;
		if (mHeroId > 0 && mMatchUpType != null) {
			menuData = initMatchUpLabel();
		} else {
			final List<MenuMasterData> dataList = new ArrayList<MenuMasterData>();
			MenuMasterData pop = new MenuMasterData();
			pop.setMenuId(0);
			pop.setMenuName("全部");
			pop.setShowName(labelCategory);
			pop.setChecked(true);
			dataList.add(pop);

			HeroMainAttrListBean mainAttrBean = null;
			try {
				String json = FileUtils.getTextFromLocal(this, "guide/tblheromainattr/total/total.json");
				mainAttrBean = GameApiClient.parseJsonObject(json, HeroMainAttrListBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (mainAttrBean != null && mainAttrBean.getData() != null) {
				for (HeroMainAttrBean item : mainAttrBean.getData()) {
					MenuMasterData newPop = new MenuMasterData();
					newPop.setMenuId(item.getId());
					newPop.setMenuName(item.getMain_attr_type());
					newPop.setmCategoryName("主要属性");
					dataList.add(newPop);
				}
			}

			HeroLocateListBean locateBean = null;
			try {
				String json = FileUtils.getTextFromLocal(this, "guide/tblherolocate/total/total.json");
				locateBean = GameApiClient.parseJsonObject(json, HeroLocateListBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (locateBean != null && locateBean.getData() != null) {
				for (HeroLocateBean item : locateBean.getData()) {
					MenuMasterData newPop = new MenuMasterData();
					newPop.setMenuId(item.getId());
					newPop.setMenuName(item.getHero_locate_type());
					newPop.setmCategoryName("英雄定位");
					dataList.add(newPop);
				}
			}
			menuData = new MenuData();
			menuData.setMenuDataList(dataList);
			menuData.setMenuItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Choosing from one table clears the other id, and choosing "全部" clears both.
					// Example: with mMainAttrId 2, choosing locate id 3 gives (0, 3) and one
					// requery. Choosing the value already in effect does nothing.
					MenuMasterData menuData = dataList.get(position);
					boolean isUpdate = false;
					int index = menuData.getMenuId();
					if ("主要属性".equals(menuData.getmCategoryName())) {
						if (mMainAttrId != index) {
							mMainAttrId = index;
							mLocateId = 0;
							isUpdate = true;
						}
					} else if ("英雄定位".equals(menuData.getmCategoryName())) {
						if (mLocateId != index) {
							mMainAttrId = 0;
							mLocateId = index;
							isUpdate = true;
						}
					} else {
						if (mMainAttrId != 0 || mLocateId != 0) {
							mMainAttrId = 0;
							mLocateId = 0;
							isUpdate = true;
						}
					}
					if (isUpdate) {
						doQuery();
					}
				}
			});
		}
		return menuData;
	}

	/**
	 * Builds one label from entries whose type equals labelType, with list indices as ids. The
	 * first entry is checked and takes showValue if one is given. It is also stored as the
	 * starting time, server or ladder choice, so the first query has a value before any click.
	 */
	private MenuData initOtherLabel(final String labelType, String showValue) {
		MenuData menuData = new MenuData();
		if (mRankParamList != null) {
			final List<MenuMasterData> dataList = new ArrayList<>();
			int size = mRankParamList.size();
			int count = 0;
			for (int i = 0; i < size; i++) {
				RankParamBean item = mRankParamList.get(i);
				if (labelType.equals(item.getParam_type())) {
					MenuMasterData pop = new MenuMasterData();
					pop.setMenuId(i);
					pop.setMenuName(item.getParam_desc());
					if (count == 0) {
						if (showValue != null) {
							pop.setShowName(showValue);
						}
						pop.setChecked(true);
					}
					dataList.add(pop);
					count++;
				}
			}
			menuData.setMenuDataList(dataList);
			menuData.setMenuItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					int index = dataList.get(position).getMenuId();
					boolean isUpdate = false;
					RankParamBean item = mRankParamList.get(index);
					// The field to update is chosen from the clicked entry's own type, compared
					// ignoring case.
					if ("time".equalsIgnoreCase(item.getParam_type())) {
						if (item != mRankTime) {
							mRankTime = item;
							isUpdate = true;
						}
					} else if ("server".equalsIgnoreCase(item.getParam_type())) {
						if (item != mRankServer) {
							mRankServer = item;
							isUpdate = true;
						}
					} else if ("ladder".equalsIgnoreCase(item.getParam_type())) {
						if (item != mRankLadder) {
							mRankLadder = item;
							isUpdate = true;
						}
					}
					if (isUpdate) {
						doQuery();
					}
				}
			});

			if (dataList.size() > 0) {
				RankParamBean item = mRankParamList.get(dataList.get(0).getMenuId());
				if ("time".equals(labelType)) {
					mRankTime = item;
				} else if ("server".equals(labelType)) {
					mRankServer = item;
				} else if ("ladder".equals(labelType)) {
					mRankLadder = item;
				}
			}
		}
		return menuData;
	}

	private void setTitleStyle(boolean isShow) {
		// The arrow_title_p arrow is shown while the popup is open and arrow_title_d while it is
		// closed. The bounds must be set because setCompoundDrawables uses them as given.
		titleView.setSelected(isShow);
		Drawable drawable1 = getResources().getDrawable(R.drawable.arrow_title_p);
		Drawable drawable = getResources().getDrawable(R.drawable.arrow_title_d);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
		titleView.setCompoundDrawables(null, null, isShow ? drawable1 : drawable, null);
	}

	protected void showTitleMenu() {
		setTitleStyle(true);
		// The popup is created once and reused. Its dismiss listener resets the title style
		// however the popup closes.
		if (mTitlePopupWindow == null) {
			mTitlePopupWindow = new CommonPopupWindow1(this);
			mTitlePopupWindow.setMenuData(mTitleMenuData, new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					int index = mTitleMenuData.getMenuDataList().get(position).getMenuId();
					RankParamBean item = mRankParamList.get(index);
					// Choosing the current entry only closes the menu.
					if (item != mRankParam) {
						mRankParam = item;
						titleView.setText(item.getParam_desc());
						doQuery();
					}
					dimissTitleMenu();
				}
			}, null);
			mTitlePopupWindow.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					setTitleStyle(false);
				}
			});
		}
		if (!mTitlePopupWindow.isShowing()) {
			// The popup drops below the banner, and any open label menu is closed so only one menu
			// shows at a time.
			mTitlePopupWindow.showAsDropDown(bannerView);
		}
		if (mLabelView != null) {
			mLabelView.dismissMenu();
		}
	}

	protected void dimissTitleMenu() {
		// Does nothing if the popup was never created or is already closed.
		if (mTitlePopupWindow != null && mTitlePopupWindow.isShowing()) {
			mTitlePopupWindow.dismiss();
		}
	}

	protected void doQuery() {
		// The parameters must be pushed before requeryRankList so the fragment queries with the
		// new selection.
		resetRankParams();
		if (mHeroFragment != null) {
			mHeroFragment.requeryRankList();
		}
	}

	protected void resetRankParams() {
		if (mHeroFragment != null) {
			// Sends every selection in one call. Any field left unset is passed as null, or 0 for
			// the ids.
			mHeroFragment.setRankParams(mRankParam, mRankTime, mRankServer, mRankLadder, mMainAttrId, mLocateId);
			mHeroFragment.setHeroMatchParams(mHeroId, mMatchUpType, mMatchUpParam);
		}
	}

}
