/*
 * Binds a list of topic rows, some of them adverts, to recycled list item views. There are two
 * layouts, chosen by whether a row has a banner cover. Rows can be replaced or appended, and
 * appended rows whose id is already listed are dropped. Each data change loads those rows' read
 * marks from StatusDBTask into a cache, which getView consults on every bind to select the title
 * of rows already read. Advert rows (type "4" or "gdt") get their own image, tag and source
 * handling, and their read marks are kept only in memory.
 */
package com.evvenix.module.sns.topic.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.base.AdvertItemShowListener;
import com.evvenix.base.AppEngine;
import com.evvenix.base.ThemeUtil;
import com.evvenix.database.StatusDBTask;
import com.evvenix.helper.SaveNetworkEnableHelper;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.topic.bean.TopicBean;
import com.evvenix.support.component.util.AndroidApiUtils;
import com.evvenix.support.component.util.DateUtils;
import com.evvenix.support.component.util.ImageLoaderUtil;
import com.evvenix.support.component.util.UiUtils;
import com.evvenix.support.lib.pullToRefresh.ui.AbstractAppListAdapter;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecommendListAdapter extends AbstractAppListAdapter<TopicBean> {
	private Context context;
	private AdvertItemShowListener advertItemShowListener;
	/**
	 * Read marks for non-advert rows, filled from the database and by addTopicStatus; entries are
	 * only ever added.
	 */
	private HashMap<String, Boolean>        mStatusMap;
	/**
	 * Read marks for advert rows, held only in memory, so they last no longer than this adapter.
	 */
	private HashMap<String, Boolean>        mAdvertReadStatus;
	private int                             textWidth;
	private ListItemClickListener           mItemClickLitener;

	public interface ListItemClickListener {
		void itemClick(int position);
	}

	private static class ViewHolder {
		ImageView imgCoverBkg, gdtTag, cover, videoFlag;
		TextView  title, time, comment_count, guess_count, guess_status, advert_tag, up_count;
		View      div;
		View      type;
		View      top;
		ImageView adSourceIv;
		TextView  adSource;
		View      coverLayout;
	}

	public RecommendListAdapter(Context context) {
		super(context, new ArrayList<TopicBean>());
		this.context = context;
		mStatusMap = new HashMap<String, Boolean>();
		mAdvertReadStatus = new HashMap<String, Boolean>();
		// The cast fails when the context is not an Activity; the catch then leaves textWidth at
		// 0. On a 1080 px wide screen at density 3, 129 dp is 387 px, giving 693.
		try {
			textWidth = AndroidApiUtils.getScreenWidth((Activity) context) - UiUtils.dp2px(129,
					context);
		} catch (Exception e) {
		}
	}

	public void setAdvertItemShowListener(AdvertItemShowListener advertItemShowListener) {
		this.advertItemShowListener = advertItemShowListener;
	}

	public void setDataList(List<TopicBean> list) {
		if (list != null) {
			// Replaces the whole list, but cached read marks from earlier rows are kept and merged
			// with the new ones.
			bean.clear();
			bean.addAll(list);
			fetchStatusMap(list);
			notifyDataSetChanged();
		}
	}

	public void addDataList(List<TopicBean> list) {
		if (list != null) {
			List<TopicBean> temp = new ArrayList<TopicBean>();
			for (TopicBean one : list) {
				boolean isAdd = true;
				// Each incoming row is checked only against rows already held, not against earlier
				// rows of the same incoming list, so two equal ids arriving together are both
				// kept.
				for (TopicBean two : bean) {
					if (one.getId().equals(two.getId())) {
						isAdd = false;
						break;
					}
				}
				if (isAdd) {
					temp.add(one);
				}
			}
			bean.addAll(temp);
			// Only the rows actually appended need their read marks fetched.
			fetchStatusMap(temp);
			notifyDataSetChanged();
		}
	}

	/**
	 * 获取状态map
	 */
	private void fetchStatusMap(List<TopicBean> list) {
		List<String> ids = new ArrayList<String>();
		for (TopicBean one : list) {
			ids.add(one.getId());
		}
		// putAll merges into the cache; isReaded tests only whether a key is present, so the
		// stored Boolean values are never consulted.
		mStatusMap.putAll(StatusDBTask.getTopicStatusMap(mContext, ids));
	}

	public void addTopicStatus(String topicId) {
		// Persists the mark and updates the cache, so the next bind shows the title as read
		// without a database query.
		StatusDBTask.addTopicStatus(mContext, topicId);
		mStatusMap.put(topicId, true);
	}

	public void addAdvertStatus(String topicId) {
		mAdvertReadStatus.put(topicId, true);
	}

	private boolean isReaded(TopicBean tb) {
		// Advert rows and topic rows keep read marks in separate maps, so the same id can be read
		// in one and unread in the other.
		if (tb.getType().equals("4") || tb.getType().equals("gdt")) {
			return mAdvertReadStatus.containsKey(tb.getId());
		} else {
			return mStatusMap.containsKey(tb.getId());
		}
	}

	/**
	 * 设置item被点击的监听事件
	 */
	public void setItemClickLitener(ListItemClickListener listitemClickHelp) {
		this.mItemClickLitener = listitemClickHelp;
	}

	@Override
	public int getItemViewType(int position) {
		// Returns 2 when the row has a non-empty banner cover and 1 otherwise; dynamicCreateView
		// uses the same value to pick the layout.
		TopicBean topicBean = getList().get(position);
		boolean noBannerCover = TextUtils.isEmpty(topicBean.getRecommendBannerCover());
		int viewType = 1;
		if (!noBannerCover) {
			viewType = 2;
		}
		return viewType;
	}

	/**
	 * Covers the types 1 and 2 that getItemViewType returns.
	 */
	@Override
	public int getViewTypeCount() {
		// ListView requires every type to be below this count, so 3 is the smallest count that
		// admits type 2.
		return 3;
	}

	/**
	 * 动态创建View
	 */
	private View dynamicCreateView(final int position) {
		boolean noBannerCover = getItemViewType(position) == 1;
		View view = null;
		if (noBannerCover) {
			// Inflated with no parent, so the root's layout params from the XML are not applied
			// here.
			view = mInflater.inflate(R.layout.recommend_listview_item, null);
		} else {
			view = mInflater.inflate(R.layout.recommend_listview_item_two, null);
		}
		return view;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View cv = null;
		ViewHolder vh = null;
		try {
			// A view with no tag is rebuilt; this covers the empty placeholder View the catch
			// below returns, which carries no ViewHolder.
			if (convertView == null || convertView.getTag() == null) {
				cv = dynamicCreateView(position);
				vh = new ViewHolder();
				vh.imgCoverBkg = UiUtils.findViewById(cv, R.id.cover_background);
				vh.cover = (ImageView) cv.findViewById(R.id.cover);
				vh.videoFlag = (ImageView) cv.findViewById(R.id.videoFlag);
				vh.gdtTag = (ImageView) cv.findViewById(R.id.gdt_tag);
				vh.title = (TextView) cv.findViewById(R.id.title);
				vh.time = (TextView) cv.findViewById(R.id.time);
				vh.comment_count = (TextView) cv.findViewById(R.id.comment_count);
				vh.guess_status = (TextView) cv.findViewById(R.id.guess_status);
				vh.guess_count = (TextView) cv.findViewById(R.id.guess_count);
				vh.advert_tag = (TextView) cv.findViewById(R.id.advert_tag);
				vh.up_count = (TextView) cv.findViewById(R.id.up_count);
				vh.div = cv.findViewById(R.id.list_div);
				vh.type = cv.findViewById(R.id.type);
				vh.top = cv.findViewById(R.id.Top);
				vh.coverLayout = cv.findViewById(R.id.cover_layout);
				vh.adSourceIv = (ImageView) cv.findViewById(R.id.ad_source_iv);
				vh.adSource = (TextView) cv.findViewById(R.id.ad_source);
				cv.setTag(vh);
				// 记录点击位置供广告使用
				cv.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent event) {
						try {
							// Returning false leaves the touch unconsumed, so the row's click
							// handling still runs after the touch position is recorded for
							// adverts.
							AppEngine.getInstance().getAdvertHelper().addClickPostion(event);
						} catch (Exception e) {
						}
						return false;
					}
				});
			} else {
				cv = convertView;
				vh = (ViewHolder) cv.getTag();
			}
			// Theme colours are set on every bind, not just when the view is created, so recycled
			// rows pick up a theme change.
			TypedValue typedValue = new TypedValue();
			ThemeUtil.setBackGroundResource(R.attr.bg_list_item, typedValue, cv);
			ThemeUtil.setBackGroundColor(R.attr.l_3, typedValue, vh.div);
			ThemeUtil.setTextColorSelector(R.attr.list_item_title_color, typedValue, vh.title);
			int color = ThemeUtil.getTextColor(context, R.attr.t_2, typedValue);
			vh.time.setTextColor(color);
			vh.comment_count.setTextColor(color);
			TopicBean tb = getList().get(position);
			/** 绑定数据 */
			bindDataToView(vh, tb);
			if (advertItemShowListener != null && "4".equals(tb.getType())) {
				// Fires on every bind of a type "4" row, including re-binds while scrolling; "gdt"
				// rows are not reported here.
				advertItemShowListener.reportItem("NEWS_MODE", position);
			}

			if (mItemClickLitener != null) {
				// The listener captures this bind's position, so a recycled row reports its
				// current position.
				cv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mItemClickLitener.itemClick(position);
					}
				});
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Any failure while binding yields a blank row rather than a crash.
			cv = new View(mContext);
		}
		return cv;
	}

	/**
	 * 绑定显示数据
	 */
	private void bindDataToView(ViewHolder vh, TopicBean tb) {
		// The banner cover takes priority, and the plain recommend cover is used as a fallback.
		String url = tb.getRecommendBannerCover();
		if (TextUtils.isEmpty(url)) {
			url = tb.getRecommendCover();
		}

		// Every view's visibility is set in both branches because recycled rows keep whatever the
		// previous row left.
		if (TextUtils.isEmpty(url)) {
			vh.imgCoverBkg.setVisibility(View.GONE);
			vh.cover.setVisibility(View.GONE);
			vh.videoFlag.setVisibility(View.GONE);
			vh.type.setVisibility(View.GONE);
			vh.coverLayout.setVisibility(View.GONE);
		} else {
			if (tb.getVideos() != null && !tb.getVideos().isEmpty()) {
				vh.videoFlag.setVisibility(View.VISIBLE);
				vh.type.setVisibility(View.VISIBLE);
			} else {
				vh.videoFlag.setVisibility(View.GONE);
				vh.type.setVisibility(View.GONE);
			}

			if (ThemeUtil.isNight()) {
				vh.imgCoverBkg.setImageResource(R.drawable.img_placeholder_small_night);
			} else {
				vh.imgCoverBkg.setImageResource(R.drawable.img_placeholder_small);
			}
			vh.coverLayout.setVisibility(View.VISIBLE);
			ThemeUtil.setBackGroundColor(R.attr.b_1, vh.imgCoverBkg);
			vh.imgCoverBkg.setVisibility(View.VISIBLE);
			vh.cover.setVisibility(View.VISIBLE);
			// 广告数据源
			if ("4".equals(tb.getType()) || "gdt".equals(tb.getType())) {
				/**
				 * 判断无图模式是否打开
				 */
				if (SaveNetworkEnableHelper.getSaveNetworkEnable(true)) {
					// Clearing the bitmap stops a recycled advert row from showing the previous
					// row's image when image loading is off.
					vh.cover.setImageBitmap(null);
				} else {
					ImageLoaderUtil.displayImageBySaveNetwork(0, url, vh.cover,
							GlobalDefine.getRecommendImageOption(mContext), null);
				}
			} else {
				ImageLoaderUtil.displayImageBySaveNetwork(0, url, vh.cover,
						GlobalDefine.getRecommendImageOption(mContext), null);
			}
		}

		setTitleSpannableStr(tb, vh);
		// 广告展示
		if ("4".equals(tb.getType()) || "gdt".equals(tb.getType())) {
			String tag_desc = tb.getTag_desc();
			if ("gdt".equals(tb.getType())) {
				// 显示广点通广告特定标识
				vh.gdtTag.setVisibility(View.VISIBLE);
			} else {
				vh.gdtTag.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(tag_desc)) {
				vh.advert_tag.setVisibility(View.VISIBLE);
				vh.advert_tag.setText(tag_desc);
			} else {
				vh.advert_tag.setVisibility(View.GONE);
			}
			vh.comment_count.setVisibility(View.GONE);
			vh.guess_status.setVisibility(View.GONE);
			vh.guess_count.setVisibility(View.GONE);
			vh.time.setVisibility(View.GONE);
			vh.up_count.setVisibility(View.GONE);
			// Advert images are stretched to fill the view, while topic images are cropped to fill
			// it.
			vh.cover.setScaleType(ImageView.ScaleType.FIT_XY);
			if (!TextUtils.isEmpty(tb.getAdSource())) {
				if ("img".equals(tb.getAdSourceType())) {
					Glide.with(mContext).load(tb.getAdSource()).into(vh.adSourceIv);
					vh.adSourceIv.setVisibility(View.VISIBLE);
					vh.adSource.setVisibility(View.GONE);
				} else if ("txt".equals(tb.getAdSourceType())) {
					vh.adSourceIv.setVisibility(View.GONE);
					vh.adSource.setVisibility(View.VISIBLE);
					vh.adSource.setText(tb.getAdSource());
				}
			} else {
				vh.adSourceIv.setVisibility(View.GONE);
				vh.adSource.setVisibility(View.GONE);
			}

		} else {
			vh.cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
			if (vh.gdtTag != null) {
				vh.gdtTag.setVisibility(View.GONE);
			}
			vh.adSourceIv.setVisibility(View.GONE);
			vh.adSource.setVisibility(View.GONE);
			vh.advert_tag.setVisibility(View.GONE);
			vh.time.setVisibility(View.VISIBLE);
			// Type "2" rows show their publish time; all other topic rows show their recommend
			// time.
			if ("2".equals(tb.getType())) {
				vh.time.setText(DateUtils.newFriendlyTime(tb.getPublish_time()));
			} else {
				vh.time.setText(DateUtils.newFriendlyTime(tb.getRecommend_time()));
			}
			// 评论数为0时不显示,大于0时显示
			if (!TextUtils.isEmpty(tb.getComment_count()) && TextUtils.isDigitsOnly(tb
					.getComment_count()) && Integer.parseInt(tb.getComment_count()) > 0) {
				// For example "12" gives the formatted count, while "0", "" or "abc" leave the
				// text empty. A digit string beyond int range makes parseInt throw, and getView
				// turns that into a blank row.
				vh.comment_count.setText(mContext.getString(R.string.news_comment_count, tb
						.getComment_count()));
			} else {
				vh.comment_count.setText("");
			}

			// An open bet replaces the comment count with the bet status and bet count; an empty
			// bet count shows as 0.
			if ("1".equals(tb.getBet_status())) {
				vh.guess_status.setVisibility(View.VISIBLE);
				vh.guess_count.setVisibility(View.VISIBLE);
				vh.comment_count.setVisibility(View.GONE);
				String num = "0";
				if (!TextUtils.isEmpty(tb.getBet_count())) {
					num = tb.getBet_count();
				}
				vh.guess_count.setText(String.format("%s人竞猜", num));
			} else {
				vh.guess_status.setVisibility(View.GONE);
				vh.guess_count.setVisibility(View.GONE);
				vh.comment_count.setVisibility(View.VISIBLE);
			}
			// Same rule as NewsListFragment.updateActionsToItem, so a reused row shows its own count.
			String good = tb.getGood_count();
			// For example "7" shows "赞 7", while "", "x" or "0" give 0 and hide the view.
			int upCnt = !TextUtils.isEmpty(good) && TextUtils.isDigitsOnly(good) ? Integer.parseInt(good) : 0;
			vh.up_count.setVisibility(upCnt > 0 ? View.VISIBLE : View.GONE);
			vh.up_count.setText("赞 " + upCnt);
		}

		// 设置阅读过的状态
		if (isReaded(tb)) {
			// The title's colour selector uses the selected state to show a row as read.
			vh.title.setSelected(true);
		} else {
			vh.title.setSelected(false);
		}
	}

	private void setTitleSpannableStr(TopicBean tb, ViewHolder vh) {
		boolean isRecommendTop = false;
		// A row counts as sticky when its sticky type is non-empty and not "0", unless it is an
		// advert.
		if (!TextUtils.isEmpty(tb.getSticky_type()) && !"0".equals(tb.getSticky_type())) {
			// 广告不展示置顶标记
			if (!"4".equals(tb.getType()) && !"gdt".equals(tb.getType())) {
				isRecommendTop = true;
			}
		}

		String titleString = tb.getTitle_long();
		if (TextUtils.isEmpty(titleString)) {
			titleString = tb.getTitle();
		}

		vh.title.setText(titleString);

		vh.top.setVisibility(View.GONE);
		if (isRecommendTop) {
			vh.top.setVisibility(View.VISIBLE);
			// This runs after the cover branch of bindDataToView, so a sticky row's top mark
			// replaces the video type indicator that branch may have shown.
			vh.type.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取总数
	 */
	@Override
	public int getCount() {
		// Reports 0 instead of throwing when the list is null.
		return getList() != null ? getList().size() : 0;
	}
}
