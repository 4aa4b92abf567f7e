/*
 * Shows heroes in grid cells with portrait, name and two badges. setHeroList swaps the list and
 * redraws, clearHeroList passes null which counts as empty, and getView inflates or recycles a
 * cell before bindDataToView fills it from the HeroBriefBean. The first badge shows the hero's
 * main attribute and the second shows whether its source text starts with the day character.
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
import com.evvenix.dota2.R;
import com.evvenix.dota2.bean.HeroBriefListBean.HeroBriefBean;
import com.evvenix.dota2.ui.HeroListActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HeroListAdapter extends BaseAdapter {
	
	private List<HeroBriefBean> mHeroList;
	private LayoutInflater mInflater;
	
	public HeroListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void setHeroList(List<HeroBriefBean> mHeroList) {
		this.mHeroList = mHeroList;
		this.notifyDataSetChanged();
	}

	public void clearHeroList() {
		this.setHeroList(null);
	}

	@Override
	public int getCount() {
		return mHeroList != null ? mHeroList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mHeroList != null ? mHeroList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Child views are looked up only when a cell is first inflated; recycled cells reuse
			// the holder stored in the tag.
			convertView = mInflater.inflate(R.layout.gridview_hero_item, null);
			holder = new ViewHolder();
			holder.heroIcon = (ImageView) convertView.findViewById(R.id.role_img);
			holder.typeIcon1 = (ImageView) convertView.findViewById(R.id.type1_icon);
			holder.typeIcon2 = (ImageView) convertView.findViewById(R.id.type2_icon);
			holder.heroName = (TextView) convertView.findViewById(R.id.role_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HeroBriefBean bean = (HeroBriefBean) getItem(position);
		bindDataToView(bean, holder);
		return convertView;
	}
	
	private void bindDataToView(HeroBriefBean bean, ViewHolder holder) {
		if (bean != null) {
			holder.heroName.setText(bean.getHero_name());
			// Any main attribute id other than agility or intelligence, including ids with no case
			// below, keeps this icon.
			int icon = R.drawable.hero_attr_p2; //default is power type
			switch (bean.getMain_attr_id()) {
				case HeroListActivity.MAIN_ATTR_AGILITY : {
					icon = R.drawable.hero_attr_a2;
					break;
				}
				case HeroListActivity.MAIN_ATTR_INTELLIGENCE : {
					icon = R.drawable.hero_attr_i2;
					break;
				}
			}
			
			holder.typeIcon1.setImageResource(icon);
			String source = bean.getSource();
			// A null source, or any source not starting with this character, shows the night icon,
			// so every recycled cell gets one of the two badges set.
			if (source != null && source.startsWith("天")) {
				holder.typeIcon2.setImageResource(R.drawable.hero_source_day);
			} else {
				holder.typeIcon2.setImageResource(R.drawable.hero_source_night);
			}
			
			// Cleared first so a recycled cell does not show the previous hero's portrait while
			// the new image loads.
			holder.heroIcon.setImageBitmap(null);
			ImageLoader.getInstance().displayImage(bean.getIcon_ossdata(), holder.heroIcon, GlobalDefine.roleImageOption);
		}
	}
	private class ViewHolder {
		public ImageView heroIcon;
		public ImageView typeIcon1;
		public ImageView typeIcon2;
		public TextView heroName;
	}
}
