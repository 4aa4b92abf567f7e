/*
 * Lists skill point schemes ranked by use, each row showing a numbered title, use and win rates,
 * and a grid of skill icons in the order their points are added. setRankList supplies the beans;
 * bindDataToView builds the text and gives each row's grid a fresh ImageAdapter filled by
 * getPointSchemeContent. That static method flattens a bean's content into one icon per added
 * point, sorted by point id.
 */
package com.evvenix.dota2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.evvenix.dota2.R;
import com.evvenix.dota2.bean.rank.PointSchemeRankBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PointSchemeRankAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<PointSchemeRankBean> mDataList;

	public PointSchemeRankAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	public void setRankList(List<PointSchemeRankBean> list) {
		mDataList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (mDataList != null) ? mDataList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (mDataList != null) ? mDataList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listview_common_item, null);
			holder = new ViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
			holder.moreView = (TextView) convertView.findViewById(R.id.more_tv);
			holder.introView = (TextView) convertView.findViewById(R.id.intro_tv);
			holder.descView = (TextView) convertView.findViewById(R.id.desc_tv);
			holder.gridView = (GridView) convertView.findViewById(R.id.gridview);

			// Hidden once at inflation; bindDataToView never touches these two views, so recycled
			// rows keep them hidden.
			holder.moreView.setVisibility(View.GONE);
			holder.descView.setVisibility(View.GONE);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		bindDataToView((PointSchemeRankBean) getItem(position), holder);

		return convertView;
	}

	/**
	 * The entry is used without a null check, so it relies on getItem returning a bean for every
	 * counted position.
	 */
	private void bindDataToView(PointSchemeRankBean entry, ViewHolder holder) {
		// A rank that is missing or not an integer stays 0, which convertPos2Hanzi turns into "X".
		int rank = 0;
		try {
			rank = Integer.valueOf(entry.getRank());
		} catch (Exception e) {
		}
		holder.nameView.setText("加点方案【" + convertPos2Hanzi(rank) + "】");

		StringBuilder introStr = new StringBuilder();
		introStr.append(mContext.getString(R.string.use_rate)).append(": ").append(entry.getUse_rate()).append("\t")
				.append(mContext.getString(R.string.win_rate)).append(": ").append(entry.getVictories());
		holder.introView.setText(introStr.toString());

		// Each bind builds a new grid adapter with numbers shown and no selection effect,
		// replacing whatever a recycled row held.
		ImageAdapter mAdapter = new ImageAdapter(mContext, ImageAdapter.ImageSize.SMALL, true);
		mAdapter.setShowNumber(true);
		mAdapter.setSelectEffect(false);
		holder.gridView.setAdapter(mAdapter);
		List<ImageAdapter.IconInfo> schemeList = getPointSchemeContent(entry);
		// With no added points the grid is hidden rather than left showing an empty area.
		if (schemeList.size() > 0) {
			holder.gridView.setVisibility(View.VISIBLE);
			mAdapter.setIconList(schemeList);
		} else {
			holder.gridView.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns an empty list for a null bean or empty content. Each id in a content bean's add list
	 * yields one IconInfo carrying that bean's pic; for example contents A (pic a, add [3,1]) and
	 * B (pic b, add [2]) give ids 3,1,2, sorted to 1a, 2b, 3a.
	 */
	public static List<ImageAdapter.IconInfo> getPointSchemeContent(PointSchemeRankBean rankBean) {
		List<ImageAdapter.IconInfo> result = new ArrayList<ImageAdapter.IconInfo>();
		if (rankBean != null && rankBean.getContent() != null && rankBean.getContent().size() > 0) {
			// sort add id
			for (PointSchemeRankBean.PointSchemeRankContentBean contentBean : rankBean.getContent()) {
				if (contentBean.getAdd() != null && contentBean.getAdd().size() > 0) {
					for (int addId : contentBean.getAdd()) {
						ImageAdapter.IconInfo info = new ImageAdapter.IconInfo();
						info.id = addId;
						info.icon_url = contentBean.getPic();
						result.add(info);
					}
				}
			}
			// Sorting by id ascending puts the icons in point order regardless of how the content
			// beans are grouped.
			Collections.sort(result, new Comparator<ImageAdapter.IconInfo>() {
				@Override
				public int compare(ImageAdapter.IconInfo lhs, ImageAdapter.IconInfo rhs) {
					return lhs.id - rhs.id;
				}
			});

		}
		return result;
	}

	/**
	 * Maps 1 to 10 onto a single Chinese numeral; every other value, including 0 and negatives,
	 * gives "X".
	 */
	private String convertPos2Hanzi(int pos) {
		String str = "X";
		switch (pos) {
			case 1:
				str = "一";
				break;
			case 2:
				str = "二";
				break;
			case 3:
				str = "三";
				break;
			case 4:
				str = "四";
				break;
			case 5:
				str = "五";
				break;
			case 6:
				str = "六";
				break;
			case 7:
				str = "七";
				break;
			case 8:
				str = "八";
				break;
			case 9:
				str = "九";
				break;
			case 10:
				str = "十";
				break;
			default:
		}
		return str;
	}

	private static class ViewHolder {
		public TextView nameView;
		public TextView moreView;
		public TextView introView;
		public TextView descView;
		public GridView gridView;
	}

}
