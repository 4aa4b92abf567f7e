/*
 * Shows a list of per-match best values, one row each with hero icon, hero name, a win or loss
 * badge and a titled maximum value. setDataList swaps in the caller's list and redraws; getView
 * inflates and caches each row's views in a ViewHolder, then bindDataToView fills them from the
 * MaxValuesBean at that position.
 */
package com.evvenix.dota2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.dota2.GameParser;
import com.evvenix.dota2.R;
import com.evvenix.dota2.bean.HeroBriefListBean;
import com.evvenix.dota2.bean.player.HeroUseBean;
import com.evvenix.dota2.bean.player.MaxValuesBean;
import com.evvenix.support.component.html.TextUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MatchListAdapter2 extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<MaxValuesBean> mDataList;

	public MatchListAdapter2(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * The list is used as given; passing null empties the view, since getCount then reports zero.
	 */
	public void setDataList(List<MaxValuesBean> list) {
		mDataList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (mDataList != null) ? mDataList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null only when no list is set; positions come from getCount, so they stay within
		// range.
		return (mDataList != null) ? mDataList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views are looked up only when a row is first inflated; recycled rows reuse the holder
		// from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listview_match_item_2, null);
			holder = new ViewHolder();
			holder.mIconView = (ImageView) convertView.findViewById(R.id.image);
			holder.mNameView = (TextView) convertView.findViewById(R.id.name_tv);
			holder.mWinView = (ImageView) convertView.findViewById(R.id.win_iv);
			holder.mMaxTitleView = (TextView) convertView.findViewById(R.id.max_value_title);
			holder.mMaxValueView = (TextView) convertView.findViewById(R.id.max_value_tv);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		bindDataToView((MaxValuesBean) getItem(position), holder);

		return convertView;
	}

	/**
	 * A null item leaves the row untouched. The icon is cleared first, so a recycled row shows no
	 * image when the hero name is empty or GameParser has no entry for it.
	 */
	private void bindDataToView(MaxValuesBean bean, ViewHolder holder) {
		if (bean != null) {
			HeroUseBean.HeroInfoBean info = bean.getHero_info();

			// reset first
			holder.mIconView.setImageBitmap(null);
			if (info != null && !TextUtils.isEmpty(info.getHero_name())) {
				HeroBriefListBean.HeroBriefBean heroBean = GameParser.getInstance().getHeroInfo(info.getHero_name());
				if (heroBean != null) {
					ImageLoader.getInstance().displayImage(heroBean.getIcon_ossdata(), holder.mIconView, GlobalDefine.roleImageOption);
				}
			}
			// The name is set in every branch so a recycled row never shows the previous hero's
			// name.
			if (info != null) {
				holder.mNameView.setText(TextUtils.isEmpty(info.getHero_name()) ? "" : info.getHero_name());
			} else {
				holder.mNameView.setText("");
			}

			// Only the string "1" selects the win drawable; anything else, including null, shows
			// the failed one.
			holder.mWinView.setBackgroundResource("1".equals(bean.getWin()) ? R.drawable.ic_win : R.drawable.ic_failed);
			holder.mMaxTitleView.setText(TextUtils.isEmpty(bean.getMax_type()) ? "" : bean.getMax_type());
			// A missing max value is shown as "0", while a missing title is shown blank.
			holder.mMaxValueView.setText(TextUtils.isEmpty(bean.getMax_value()) ? "0" : bean.getMax_value());
		}
	}

	private static class ViewHolder {
		public ImageView mIconView;
		public ImageView mWinView;
		public TextView mNameView;
		public TextView mMaxTitleView;
		public TextView mMaxValueView;
	}

}
