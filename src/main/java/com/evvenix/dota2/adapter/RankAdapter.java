/*
 * Renders a ranked list of heroes or equipment, each row showing its position, icon, name and two
 * titled values with progress bars. setRankType picks which row layout to inflate, setRankList
 * supplies the RankParamInfo entries, and bindDataToView fills a cached ViewHolder. The first
 * three positions are highlighted, and each bar takes an explicit progress or one parsed from the
 * value text.
 */
package com.evvenix.dota2.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.dota2.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RankAdapter extends BaseAdapter {

	private List<RankParamInfo> mRankList;
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Rows use the hero layout unless the type is set to EQUIP.
	 */
	private RankType mRankType = RankType.HERO;
	/**
	 * Text color for positions from four onward, read from the theme in the constructor.
	 */
	private int mNumberColor;

	public RankAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		TypedArray a;
		// The default number color comes from index 2 of EvvenixTheme and falls back to opaque
		// white. The array must be recycled once it has been read.
		a = mContext.obtainStyledAttributes(R.styleable.EvvenixTheme);
		mNumberColor = a.getColor(R.styleable.EvvenixTheme_t_3, 0xFFFFFFFF);
		a.recycle();
	}

	/**
	 * Layout choice happens only when a row is first inflated, so this should be set before rows
	 * exist; rows already created keep their layout, and the list is not refreshed here.
	 */
	public void setRankType(RankType type) {
		mRankType = type;
	}

	public List<RankParamInfo> getRankList() {
		return mRankList;
	}

	public void setRankList(List<RankParamInfo> list) {
		mRankList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (mRankList != null) ? mRankList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions return null, and bindDataToView skips null entries.
		return (mRankList != null && position < mRankList.size()) ? mRankList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Both layouts are expected to hold the same view ids, since one holder setup serves
			// both.
			if (mRankType == RankType.EQUIP) {
				convertView = mInflater.inflate(R.layout.listview_rank_equip_item, null);
			} else {
				convertView = mInflater.inflate(R.layout.listview_rank_hero_item, null);
			}
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.image);
			holder.numberView = (TextView) convertView.findViewById(R.id.number);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.titleView1 = (TextView) convertView.findViewById(R.id.param1_title_tv);
			holder.valueView1 = (TextView) convertView.findViewById(R.id.param1_value_tv);
			holder.titleView2 = (TextView) convertView.findViewById(R.id.param2_title_tv);
			holder.valueView2 = (TextView) convertView.findViewById(R.id.param2_value_tv);
			holder.pb1 = (ProgressBar) convertView.findViewById(R.id.param1_pb);
			holder.pb2 = (ProgressBar) convertView.findViewById(R.id.param2_pb);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		bindDataToView((RankParamInfo) getItem(position), holder, position);

		return convertView;
	}

	private void bindDataToView(RankParamInfo entry, ViewHolder holder, int position) {
		if (entry != null) {
			// Positions are zero-based, so the shown number is position + 1; positions 0 to 2 get
			// the yellow color and 22sp, the rest the theme color and 20sp.
			holder.numberView.setText(String.valueOf(position + 1));
			holder.numberView.setTextColor((position < 3) ? mContext.getResources().getColor(R.color.tv_yellow_ffa800) : mNumberColor);
			holder.numberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (position < 3) ? 22 : 20);
			// Cleared before loading so a recycled row does not show the previous entry's icon
			// while the new one loads.
			holder.imageView.setImageBitmap(null);

			ImageLoader.getInstance().displayImage(entry.icon, holder.imageView, GlobalDefine.roleImageOption);

			holder.nameView.setText(entry.name);

			holder.titleView1.setText(entry.param1_title);
			String value = (entry.param1_value != null) ? entry.param1_value : "";
			holder.valueView1.setText(value);
			// A positive param1_progress is used directly. Otherwise the value text loses its "%"
			// signs and is parsed, with 0.5 added so the int cast rounds: "37.6%" gives 38.1, then
			// 38. Text that cannot be parsed leaves progress at 0.
			float progress = 0;
			if (entry.param1_progress > 0) {
				progress = entry.param1_progress;
			} else {
				try {
					progress = Float.valueOf(value.replaceAll("%", "").trim()) + 0.5f;
				} catch (Exception e) {
				}
			}
			// Bars never drop below 1; a progress of 0 or 0.8 is shown as 1.
			holder.pb1.setProgress((int) ((progress > 1) ? progress : 1));

			holder.titleView2.setText(entry.param2_title);
			value = (entry.param2_value != null) ? entry.param2_value : "";
			holder.valueView2.setText(value);
			// Reset so the second bar does not inherit the first bar's parsed value.
			progress = 0;
			if (entry.param2_progress > 0) {
				progress = entry.param2_progress;
			} else {
				try {
					progress = Float.valueOf(value.replaceAll("%", "").trim()) + 0.5f;
				} catch (Exception e) {
				}
			}
			holder.pb2.setProgress((int) ((progress > 1) ? progress : 1));
		}
	}

	private static class ViewHolder {
		private ImageView imageView;
		private TextView numberView;
		private TextView nameView;
		private TextView valueView1;
		private TextView titleView1;
		private TextView valueView2;
		private TextView titleView2;
		private ProgressBar pb1;
		private ProgressBar pb2;
	}

	/**
	 * Plain holder for one ranked row; a progress of 0 or less makes the adapter derive the bar
	 * from the matching value text.
	 */
	public static class RankParamInfo {
		public int id;
		public String icon;
		public String name;
		public int param1_progress;
		public String param1_value;
		public String param1_title;
		public int param2_progress;
		public String param2_value;
		public String param2_title;
	}

	public enum RankType {
		HERO, // 英雄
		EQUIP // 道具
	}

}
