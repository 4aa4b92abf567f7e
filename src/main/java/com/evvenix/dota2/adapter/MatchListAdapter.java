/*
 * Feeds a list view with one row per match summary, showing the hero icon, game mode, finish time,
 * a win or loss badge and kill, death and assist counts. Data comes in through setDataList or
 * addDataList, each of which refreshes the view. getView inflates a row once, caches its child
 * views in a ViewHolder stored as the view tag, and hands each item to bindDataToView. Recycled
 * rows are overwritten field by field, so every bind must set every shown view.
 */
package com.evvenix.dota2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.dota2.GameParser;
import com.evvenix.dota2.R;
import com.evvenix.dota2.bean.HeroBriefListBean;
import com.evvenix.dota2.bean.player.HeroUseBean;
import com.evvenix.dota2.bean.player.MatchBriefBean;
import com.evvenix.dota2.util.DateUtils;
import com.evvenix.support.component.html.TextUtils;
import com.evvenix.support.lib.pullToRefresh.ui.AbstractAppListAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MatchListAdapter extends AbstractAppListAdapter<MatchBriefBean> {

	private LayoutInflater mInflater;
	/**
	 * When true and the list is empty, getCount reports one row instead of zero; false by default.
	 */
	private boolean mIsShowEmptyView = false;

	public MatchListAdapter(Context context) {
		super(context, new ArrayList<MatchBriefBean>());
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the list with the caller's list and redraws; a null argument is ignored, so the old
	 * rows stay.
	 */
	public void setDataList(List<MatchBriefBean> data) {
		if (data != null) {
			bean = data;
			notifyDataSetChanged();
		}
	}

	/**
	 * Appends to the current list, which suits paging in more matches; null is ignored.
	 */
	public void addDataList(List<MatchBriefBean> data) {
		if (data != null) {
			bean.addAll(data);
			notifyDataSetChanged();
		}
	}

	public void setIsShowEmptyView(boolean value) {
		mIsShowEmptyView = value;
	}

	@Override
	public int getCount() {
		int count = getList().size();
		// Example: zero matches with the flag set gives a count of 1, and that row is bound
		// through getView like any other.
		return (count == 0 && mIsShowEmptyView) ? 1 : count;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Finding the child views only on first inflation keeps recycled rows cheap; the holder
		// travels with the view through its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listview_match_item, null);
			holder = new ViewHolder();
			holder.mIconView = (ImageView) convertView.findViewById(R.id.image);
			holder.mTypeView = (TextView) convertView.findViewById(R.id.type_tv);
			holder.mMvpView = (ImageView) convertView.findViewById(R.id.mvp_iv);
			holder.mTimeView = (TextView) convertView.findViewById(R.id.time_tv);
			holder.mWinView = (ImageView) convertView.findViewById(R.id.win_iv);
			holder.mKillView = (TextView) convertView.findViewById(R.id.kill_tv);
			holder.mDeadView = (TextView) convertView.findViewById(R.id.dead_tv);
			holder.mAssistView = (TextView) convertView.findViewById(R.id.assist_tv);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		bindDataToView(getItem(position), holder);

		return convertView;
	}

	/**
	 * Does nothing for a null item. The icon is cleared before lookup so a recycled row never
	 * keeps another match's hero when the name is empty or unknown to GameParser.
	 */
	private void bindDataToView(MatchBriefBean brief, ViewHolder holder) {
		if (brief != null) {
			HeroUseBean.HeroInfoBean info = brief.getHero_info();
			// reset first
			holder.mIconView.setImageBitmap(null);
			if (info != null && !TextUtils.isEmpty(info.getHero_name())) {
				HeroBriefListBean.HeroBriefBean heroBean = GameParser.getInstance().getHeroInfo(info.getHero_name());
				if (heroBean != null) {
					ImageLoader.getInstance().displayImage(heroBean.getIcon_ossdata(), holder.mIconView, GlobalDefine.roleImageOption);
				}
			}

			holder.mTypeView.setText(TextUtils.isEmpty(brief.getGame_mode_desc()) ? "" : brief.getGame_mode_desc());

			// finish_time is read as seconds (fractions allowed), scaled to milliseconds and
			// shifted by 28,800,000 ms before formatting; for example "1400000000" becomes
			// 1400028800000. Any parse failure, including a null value, leaves the time blank.
			try {
				long longTime = (long) (Double.valueOf(brief.getFinish_time()) * 1000) + 28800000;
				holder.mTimeView.setText(DateUtils.dateToString(longTime, DateUtils.monthDayTimeFormat));
			} catch (Exception e) {
				holder.mTimeView.setText("");
			}
			// Only the exact string "1" counts as a win; null or any other value shows the failed
			// badge.
			holder.mWinView.setBackgroundResource("1".equals(brief.getWin()) ? R.drawable.ic_win : R.drawable.ic_failed);
			// Empty or missing kill, death and assist values are shown as "0" rather than left
			// blank.
			holder.mKillView.setText(TextUtils.isEmpty(brief.getK()) ? "0" : brief.getK());
			holder.mDeadView.setText(TextUtils.isEmpty(brief.getD()) ? "0" : brief.getD());
			holder.mAssistView.setText(TextUtils.isEmpty(brief.getA()) ? "0" : brief.getA());
		}
	}

	private static class ViewHolder {
		public ImageView mIconView;
		public ImageView mWinView;
		public TextView mTypeView;
		public TextView mTimeView;
		public TextView mKillView;
		public TextView mDeadView;
		public TextView mAssistView;
		public ImageView mMvpView;
	}

}
