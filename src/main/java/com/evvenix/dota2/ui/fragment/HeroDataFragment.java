/*
 * Loads one hero's statistics over the network and shows them as a page of sections. onCreate
 * reads the hero id and name and creates a RankDao with this fragment as its listener.
 * onViewCreated sends request code 100, and onStart, onError and onSuccess switch the ViewAnimator
 * between loading, retry and content. A successful result is kept in mDataBean, and bindDataToView
 * fills the header figures and then the item, skill-scheme and four match-up sections. Each
 * section is inflated once from a ViewStub and hidden when its list is empty. The match-up
 * sections share bindDataToMatchUpView, where a type string chooses which rate labels each icon.
 */
package com.evvenix.dota2.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.evvenix.bean.BaseBean;
import com.evvenix.dota2.R;
import com.evvenix.dota2.RankDao;
import com.evvenix.dota2.adapter.ImageAdapter;
import com.evvenix.dota2.adapter.PointSchemeRankAdapter;
import com.evvenix.dota2.bean.rank.EquipRankBean;
import com.evvenix.dota2.bean.rank.HeroDataDetailBean;
import com.evvenix.dota2.bean.rank.HeroRankBean;
import com.evvenix.dota2.bean.rank.PointSchemeRankBean;
import com.evvenix.dota2.ui.EquipDetailActivity;
import com.evvenix.dota2.ui.EquipRankActivity;
import com.evvenix.dota2.ui.HeroDetailActivity;
import com.evvenix.dota2.ui.HeroRankActivity;
import com.evvenix.dota2.ui.PointSchemeRankActivity;
import com.evvenix.support.component.html.TextUtils;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.ui.BaseFragment;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 英雄建议页面
 */
public class HeroDataFragment extends BaseFragment implements
		IRequestStatusListener {

	/**
	 * Registered as the listener in onCreate, so the start, success and failure of its requests
	 * come back through onStart, onSuccess and onError.
	 */
	private RankDao mRankDao;

	// 参数
	private int mHeroId;
	/**
	 * Inserted into the match-up section titles through String.format and passed on to
	 * HeroRankActivity; it stays null when the fragment has no arguments.
	 */
	private String mHeroName;

	// view
	protected ViewAnimator mViewAnimator;
	private ScrollView mScrollView;

	// 上方数据
	private TextView mTotalCountView; // 总场次
	private TextView mKDAView; // kda

	private TextView mTotalRateView; // 总胜率
	private TextView mLadderRateView; // 天梯胜率

	// 出装
	private View mEquipUseView;

	// 技能加点方案
	private View mPointSchemeView;

	// 克制英雄
	private View mRestrainView;

	// 被克制英雄
	private View mRestrainByView;

	// 推荐队友
	private View mRightPartnerView;

	// 不搭队友
	private View mBadPartnerView;
	
	//rpc返回数据
	private HeroDataDetailBean mDataBean;

	/*
	 * ========================================== 系统方法
	 * ==========================================
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Arguments are optional: without them mHeroId stays 0, and the request is still sent with
		// id 0.
		Bundle bundle = getArguments();
		if (bundle != null) {
			mHeroId = bundle.getInt("hero_id");
			mHeroName = bundle.getString("hero_name");
		}

		mRankDao = new RankDao(getActivity());
		mRankDao.setListener(this);
	}

	/**
	 * Switches to another hero without recreating the fragment. The new id and name replace the
	 * old ones and a fresh request is sent, and its result rebinds the sections that are already
	 * inflated. A null bundle keeps the current hero and just reloads it.
	 */
	public void setNewBundle(Bundle bundle) {
		if (bundle != null) {
			mHeroId = bundle.getInt("hero_id");
			mHeroName = bundle.getString("hero_name");
		}
		getHeroDetailInfo(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_hero_data, container,
				false);
		initView(view);
		return view;
	}

	/**
	 * The request is sent only after onCreateView has run initView, because onStart and onSuccess
	 * use mViewAnimator and the text views that initView looks up.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// 初始化加载
		getHeroDetailInfo(false);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	/*
	 * ========================================== 界面加载相关
	 * ==========================================
	 */

	private void initView(View view) {
		// A new view brings fresh ViewStubs, so sections inflated into an earlier view are dropped.
		mEquipUseView = mPointSchemeView = mRestrainView = null;
		mRestrainByView = mRightPartnerView = mBadPartnerView = null;
		// Child 0 is the content from the layout, and the loading and retry views appended below
		// become children 1 and 2. These are the indexes that onStart, onError and onSuccess
		// switch to.
		mViewAnimator = (ViewAnimator) view.findViewById(R.id.animator_container);
		mScrollView = (ScrollView) view.findViewById(R.id.main_scoll);

		View loadingView = LayoutInflater.from(getActivity()).inflate(
				R.layout.global_empty_loading, null);

		View errorView = LayoutInflater.from(getActivity()).inflate(
				R.layout.global_retry_loading, null);

		mViewAnimator.addView(loadingView);
		mViewAnimator.addView(errorView);

		// Tapping the retry view repeats the same request, and onStart then switches back to the
		// loading child.
		errorView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getHeroDetailInfo(false);
			}
		});

		mTotalCountView = (TextView) view.findViewById(R.id.total_count_tv);
		mKDAView = (TextView) view.findViewById(R.id.kda_tv);

		mTotalRateView = (TextView) view.findViewById(R.id.total_rate_tv);
		mLadderRateView = (TextView) view.findViewById(R.id.ladder_rate_tv);
	}

	/**
	 * Only the hero id is sent, under the form key params[id]. shouldCache is handed to RankDao
	 * unchanged, and every caller in this class passes false.
	 */
	private void getHeroDetailInfo(boolean shouldCache) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("params[id]", String.valueOf(mHeroId));

		// 100: 英雄详情请求码
		mRankDao.getHeroDetail(params, 100, shouldCache);
	}

	@Override
	public void onSuccess(int requestCode, BaseBean object) {
		// A result can arrive after the fragment is detached. The binders call getString and
		// getActivity, which need an attached fragment, so such results are dropped along with
		// null ones.
		if (object == null || !isAdded()) {
			return;
		}

		switch (requestCode) {
		case 100:
			// The content child is shown and scrolled to the top, so a newly loaded hero is not
			// shown at the previous scroll position.
			mViewAnimator.setDisplayedChild(0);
			mScrollView.scrollTo(0, 0);
			mDataBean = (HeroDataDetailBean) object;
			bindDataToView();
			break;

		default:
			break;
		}
	}

	@Override
	public void onStart(int requestCode) {
		// Any request start shows the loading child, whatever its request code.
		mViewAnimator.setDisplayedChild(1);
	}

	@Override
	public void onError(VolleyError error, int requestCode) {
		// Shows the retry view; the data bound earlier stays in mDataBean but is hidden.
		mViewAnimator.setDisplayedChild(2);
	}

	private void bindDataToView() {
		if (mDataBean == null) {
			return;
		}

		// 总场数
		String totalCount = "";
		try {
			// The float cast keeps the fraction: 123456 games become 12.3456 and print as 12.3万,
			// while integer division would give 12. If formatting throws, the catch leaves the
			// count text empty.
			totalCount = new DecimalFormat("0.0")
					.format(((float) mDataBean.getAll_count() / 10000))
					+ "万";
		} catch (Exception e) {
		}

		mTotalCountView.setText(totalCount);
		// When TextUtils.isEmpty reports a kda or rate value empty, 0 is shown instead of a blank
		// field.
		mKDAView.setText(TextUtils.isEmpty(mDataBean.getKda()) ? "0" : mDataBean.getKda());
		// 总胜率
		mTotalRateView.setText(TextUtils.isEmpty(mDataBean.getAll_rate()) ? "0" : mDataBean.getAll_rate());
		// 天梯胜率
		mLadderRateView.setText(TextUtils.isEmpty(mDataBean.getLadder_rate()) ? "0" : mDataBean.getLadder_rate());

		// 出装
		initEquipUseInfo();
		// 加点方案
		initPointSchemeInfo();
		// 相克英雄
		initRestrainInfo();
		// 被克英雄
		initRestrinByInfo();
		// 推荐合作
		initRightPartnerInfo();
		// 不搭队友
		initBadPartnerInfo();
	}

	// 出装
	private void initEquipUseInfo() {

		//数据
		final List<EquipRankBean> dataList = mDataBean.getItems();

		//显示处理
		if (dataList != null && dataList.size() > 0) {
			// A ViewStub can inflate only once and then leaves the hierarchy, so the inflated view
			// is kept in the field (until initView gets a new view) and later loads only toggle its
			// visibility.
			if (mEquipUseView == null) {
				// The stubs are looked up inside child 0, the content layout, where each one is
				// replaced in place by its inflated section.
				mEquipUseView = ((ViewStub) mViewAnimator.getChildAt(0)
						.findViewById(R.id.equip_use_viewstub)).inflate();
			} else {
				mEquipUseView.setVisibility(View.VISIBLE);
			}

			// Every section uses the same ids (name_tv, more_tv, intro_tv, desc_tv, gridview),
			// looked up inside that section's own inflated view.
			TextView nameView = (TextView) mEquipUseView.findViewById(R.id.name_tv);
			TextView moreView = (TextView) mEquipUseView.findViewById(R.id.more_tv);
			TextView introView = (TextView) mEquipUseView.findViewById(R.id.intro_tv);
			TextView descView = (TextView) mEquipUseView.findViewById(R.id.desc_tv);
			GridView gridView = (GridView) mEquipUseView.findViewById(R.id.gridview);

			nameView.setText(getString(R.string.equip_use_rank));
			moreView.setText(getString(R.string.more_info));

			// 暂无这些字段
			introView.setVisibility(View.GONE);
			descView.setVisibility(View.GONE);

			// A new adapter is built on each load, so rebinding replaces the grid contents and
			// listeners of an earlier hero instead of adding to them.
			final ImageAdapter imageAdapter = new ImageAdapter(
					getActivity(), ImageAdapter.ImageSize.SMALL, false);
			imageAdapter.setShowDescInfo(true);
			gridView.setAdapter(imageAdapter);
			// 设置事件
			moreView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putInt("hero_id", mHeroId);
					EquipRankActivity.startActivity(getActivity(), bundle);
				}
			});
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					// position indexes dataList directly. This holds because the grid holds the
					// first six entries of that same list in the same order.
					Bundle bundle = new Bundle();
					bundle.putInt("equip_id",
							dataList.get(position).getItem_id());
					EquipDetailActivity.startActivity(getActivity(), bundle);
				}
			});

			// 设置数据
			final DecimalFormat df = new DecimalFormat("0.00");

			List<ImageAdapter.IconInfo> imageInfos = new ArrayList<ImageAdapter.IconInfo>();
			int size = dataList.size();
			for (int i = 0; i < size; i++) {
				// Only the first six entries become icons: for a list of 10, indexes 0 to 5 are
				// shown.
				if (i >= 6) {
					break;
				}

				EquipRankBean bean = dataList.get(i);
				ImageAdapter.IconInfo iconInfo = new ImageAdapter.IconInfo();
				iconInfo.id = bean.getItem_id();
				iconInfo.icon_url = bean.getPic_url();
				// The label comes from the bean's getUseRate, which is given the hero's total item
				// use count, the two-decimal format and 1.
				iconInfo.icon_desc = bean.getUseRate(
						mDataBean.getItem_use_count(), df, 1);
				imageInfos.add(iconInfo);
			}

			imageAdapter.setIconList(imageInfos);
		} else {
			// An empty list hides a section that an earlier hero showed, instead of leaving that
			// hero's contents on screen.
			if (mEquipUseView != null) {
				mEquipUseView.setVisibility(View.GONE);
			}
		}
	}

	// 天赋方案
	private void initPointSchemeInfo() {
		//数据
		PointSchemeRankBean bean = null;
		// Only the first skill scheme in the list is shown.
		if (mDataBean.getSkills() != null && mDataBean.getSkills().size() > 0) {
			bean = mDataBean.getSkills().get(0);
		}

		if (bean != null) {
			if (mPointSchemeView == null) {
				mPointSchemeView = ((ViewStub) mViewAnimator.getChildAt(0)
						.findViewById(R.id.point_scheme_viewstub)).inflate();
			} else {
				mPointSchemeView.setVisibility(View.VISIBLE);
			}

			TextView nameView = (TextView) mPointSchemeView.findViewById(R.id.name_tv);
			TextView moreView = (TextView) mPointSchemeView.findViewById(R.id.more_tv);
			TextView introView = (TextView) mPointSchemeView.findViewById(R.id.intro_tv);
			TextView descView = (TextView) mPointSchemeView.findViewById(R.id.desc_tv);
			GridView gridView = (GridView) mPointSchemeView.findViewById(R.id.gridview);

			nameView.setText(getString(R.string.point_scheme_recommend));
			moreView.setText(getString(R.string.more_info));
			// The intro line reads use rate and win rate separated by a tab, each value placed
			// after its localized label and a colon.
			StringBuilder sb = new StringBuilder();
			sb.append(getString(R.string.use_rate)).append(": ")
					.append(bean.getUse_rate()).append("\t")
					.append(getString(R.string.win_rate)).append(": ")
					.append(bean.getVictories());
			introView.setText(sb.toString());

			descView.setVisibility(View.GONE);

			// 天赋列表
			ImageAdapter pointImgAdapter = new ImageAdapter(
					getActivity(), ImageAdapter.ImageSize.SMALL, true);
			pointImgAdapter.setShowNumber(true);
			pointImgAdapter.setSelectEffect(false);
			gridView.setAdapter(pointImgAdapter);

			// 设置事件
			moreView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putInt("hero_id", mHeroId);
					ActivityUtils.next(getActivity(),
							PointSchemeRankActivity.class, bundle);
				}
			});

			// 数据生成
			List<ImageAdapter.IconInfo> pointImgList = PointSchemeRankAdapter
					.getPointSchemeContent(bean);
			pointImgAdapter.setIconList(pointImgList);
		} else {
			if (mPointSchemeView != null) {
				mPointSchemeView.setVisibility(View.GONE);
			}
		}
	}

	// 相克
	private void initRestrainInfo() {
		final List<HeroRankBean> dataList = mDataBean.getRestrain();

		if (dataList != null && dataList.size() > 0) {

			// This type string selects the rate shown under each icon in bindDataToMatchUpView and
			// is passed to HeroRankActivity as match_up_type.
			final String matchUpType = "match_up_anti";

			if (mRestrainView == null) {
				mRestrainView = ((ViewStub) mViewAnimator.getChildAt(0)
						.findViewById(R.id.restrain_viewstub)).inflate();
			} else {
				mRestrainView.setVisibility(View.VISIBLE);
			}

			String titleFormat = getString(R.string.restrain_rank);

			bindDataToMatchUpView(mRestrainView, dataList, titleFormat,
					matchUpType);
		} else {
			if (mRestrainView != null) {
				mRestrainView.setVisibility(View.GONE);
			}
		}
	}

	// 被克
	private void initRestrinByInfo() {
		final List<HeroRankBean> dataList = mDataBean.getRestrained();

		if (dataList != null && dataList.size() > 0) {

			final String matchUpType = "match_up_anti_by";

			if (mRestrainByView == null) {
				mRestrainByView = ((ViewStub) mViewAnimator.getChildAt(0)
						.findViewById(R.id.restrain_by_viewstub)).inflate();
			} else {
				mRestrainByView.setVisibility(View.VISIBLE);
			}

			String titleFormat = getString(R.string.restrained_rank);

			bindDataToMatchUpView(mRestrainByView, dataList, titleFormat,
					matchUpType);
		} else {
			if (mRestrainByView != null) {
				mRestrainByView.setVisibility(View.GONE);
			}
		}
	}

	// 推荐队友
	private void initRightPartnerInfo() {
		final List<HeroRankBean> dataList = mDataBean.getSuit();

		if (dataList != null && dataList.size() > 0) {

			final String matchUpType = "match_up_comb";

			if (mRightPartnerView == null) {
				mRightPartnerView = ((ViewStub) mViewAnimator.getChildAt(0)
						.findViewById(R.id.right_partner_viewstub)).inflate();
			} else {
				mRightPartnerView.setVisibility(View.VISIBLE);
			}

			String titleFormat = getString(R.string.right_partner_rank);
			bindDataToMatchUpView(mRightPartnerView, dataList, titleFormat,
					matchUpType);

		} else {
			if (mRightPartnerView != null) {
				mRightPartnerView.setVisibility(View.GONE);
			}
		}
	}

	// 不搭队友
	private void initBadPartnerInfo() {
		final List<HeroRankBean> dataList = mDataBean.getImproper();

		if (dataList != null && dataList.size() > 0) {

			final String matchUpType = "match_up_comb_not";

			if (mBadPartnerView == null) {
				mBadPartnerView = ((ViewStub) mViewAnimator.getChildAt(0)
						.findViewById(R.id.bad_partner_viewstub)).inflate();
			} else {
				mBadPartnerView.setVisibility(View.VISIBLE);
			}

			String titleFormat = getString(R.string.bad_partner_rank);
			bindDataToMatchUpView(mBadPartnerView, dataList, titleFormat,
					matchUpType);

		} else {
			if (mBadPartnerView != null) {
				mBadPartnerView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Binds one match-up section: a title built from titleFormat with mHeroName through
	 * String.format, a more link that opens HeroRankActivity with the hero and type, and up to six
	 * hero icons.
	 */
	private void bindDataToMatchUpView(View matchView,
			final List<HeroRankBean> dataList, String titleFormat,
			final String matchUpType) {
		TextView nameView = (TextView) matchView.findViewById(R.id.name_tv);
		TextView moreView = (TextView) matchView.findViewById(R.id.more_tv);
		TextView introView = (TextView) matchView.findViewById(R.id.intro_tv);
		TextView descView = (TextView) matchView.findViewById(R.id.desc_tv);
		GridView gridView = (GridView) matchView.findViewById(R.id.gridview);

		nameView.setText(String.format(titleFormat, mHeroName));
		moreView.setText(getString(R.string.more_info));

		// 暂无这些字段
		introView.setVisibility(View.GONE);
		descView.setVisibility(View.GONE);

		final ImageAdapter imageAdapter = new ImageAdapter(
				getActivity(), ImageAdapter.ImageSize.SMALL, true);
		imageAdapter.setShowDescInfo(true);
		gridView.setAdapter(imageAdapter);
		// 设置事件
		moreView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("hero_id", mHeroId);
				bundle.putString("hero_name", mHeroName);
				bundle.putString("match_up_type", matchUpType);
				HeroRankActivity.startActivity(getActivity(), bundle);
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Bundle bundle = new Bundle();
				// Opens the detail of the tapped hero by its own id, not of the hero this page
				// shows.
				bundle.putInt("hero_id", dataList.get(position).getHero_id());
				HeroDetailActivity.startActivity(getActivity(), bundle);
			}
		});

		// 设置数据
		List<ImageAdapter.IconInfo> imageInfos = new ArrayList<ImageAdapter.IconInfo>();
		int size = dataList.size();
		for (int i = 0; i < size; i++) {
			if (i >= 6) {
				break;
			}

			HeroRankBean bean = dataList.get(i);
			ImageAdapter.IconInfo iconInfo = new ImageAdapter.IconInfo();
			iconInfo.id = bean.getHero_id();
			iconInfo.icon_url = bean.getPic_url();
			// Each of the four types maps to one rate getter; any other type leaves icon_desc
			// unset.
			if ("match_up_anti".equals(matchUpType)) {
				iconInfo.icon_desc = bean.getRestrain_rate();
			} else if ("match_up_anti_by".equals(matchUpType)) {
				iconInfo.icon_desc = bean.getRestrained_rate();
			} else if ("match_up_comb".equals(matchUpType)) {
				iconInfo.icon_desc = bean.getFit_rate();
			} else if ("match_up_comb_not".equals(matchUpType)) {
				iconInfo.icon_desc = bean.getImproper_rate();
			}

			imageInfos.add(iconInfo);
		}

		imageAdapter.setIconList(imageInfos);
	}

}
