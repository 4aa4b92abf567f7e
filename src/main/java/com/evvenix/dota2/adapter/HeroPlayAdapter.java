/*
 * Lists hero builds: each row shows a build's name, description, skill-point order and a small
 * grid of item icons, and tapping the row opens a detail screen. setPlayList swaps the list and
 * redraws; getView inflates or recycles a row and binds the HeroPlayBean. For the icon grid, the
 * build's equipment group id selects a local JSON file that is parsed into equipment ids, and
 * GameParser turns each id into an icon URL. The context must be an Activity, since it is cast to
 * one when the detail screen opens.
 */
package com.evvenix.dota2.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.evvenix.dota2.AssertConfig;
import com.evvenix.dota2.GameParser;
import com.evvenix.dota2.R;
import com.evvenix.dota2.adapter.ImageAdapter.IconInfo;
import com.evvenix.dota2.adapter.ImageAdapter.ImageSize;
import com.evvenix.dota2.bean.EquipGroupListBean;
import com.evvenix.dota2.bean.EquipGroupListBean.EquipGroupBean;
import com.evvenix.dota2.bean.HeroPlayListBean.HeroPlayBean;
import com.evvenix.dota2.ui.PlayDetailActivity;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.FileUtils;
import com.evvenix.support.component.volley.GameApiClient;

import java.util.ArrayList;
import java.util.List;

public class HeroPlayAdapter extends BaseAdapter {
	
	private List<HeroPlayBean> mPlayList;
	private LayoutInflater mInflater;
	private Context mContext;
	
	public HeroPlayAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	public void setPlayList(List<HeroPlayBean> mPlayList) {
		this.mPlayList = mPlayList;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mPlayList != null ? mPlayList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mPlayList != null ? mPlayList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listview_common_item, null);
			holder = new ViewHolder();
			holder.mContainer = convertView.findViewById(R.id.container);
			holder.mPlayNameView = (TextView) convertView.findViewById(R.id.name_tv);
			holder.mPlayDescView = (TextView) convertView.findViewById(R.id.intro_tv);
			holder.mGridView = (GridView) convertView.findViewById(R.id.gridview);
			holder.mSkillPointsView = (TextView) convertView.findViewById(R.id.desc_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HeroPlayBean bean = (HeroPlayBean) getItem(position);
		bindDataToView(bean, holder);
		return convertView;
	}
	
	private void bindDataToView(final HeroPlayBean bean, ViewHolder holder) {
		if (bean != null) {
			holder.mPlayNameView.setText(bean.getPlay_name());
			holder.mPlayDescView.setText(bean.getDesc_richdata());
			// The value from getSkill_points appears after a fixed label prefix.
			holder.mSkillPointsView.setText("技能加点: " + bean.getSkill_points());
			// A new ImageAdapter is built on every bind, so a recycled row's grid never keeps the
			// icons of the build it showed before.
			ImageAdapter imageAdapter = new ImageAdapter(mContext, ImageSize.SMALL, false);
			imageAdapter.setSelectEffect(false);
			holder.mGridView.setAdapter(imageAdapter);
			// Icons are set after the adapter is attached; setIconList notifies the grid, which
			// then asks for its cells.
			imageAdapter.setIconList(this.getEquipIconList(bean.getEquip_later_group_id()));
			
			// The listener is replaced on each bind and captures this bean, so a recycled row
			// opens the build it currently shows.
			holder.mContainer.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					goToPlayDetailActivity(bean);
				}
			});
		}
	}
	
	private void goToPlayDetailActivity(HeroPlayBean bean) {
		Bundle bundle = new Bundle();
		// The detail screen receives the hero id on its own and the whole bean as a Parcelable
		// under "play_detail".
		bundle.putInt("hero_id", bean.getHero_id());
		bundle.putParcelable("play_detail", bean);
		ActivityUtils.next((Activity) mContext, PlayDetailActivity.class, bundle);
	}

	private List<IconInfo> getEquipIconList(int equipGroupId) {
		List<IconInfo> iconList = new ArrayList<IconInfo>();
		EquipGroupListBean equips = null;
		try {
			// The path is the group path plus the id and ".json", so group 12 reads
			// EQUIP_GROUP_PATH + "12.json". Any read or parse failure is swallowed and leaves
			// equips null, and the row then shows no icons.
			equips = GameApiClient.parseJsonObject(FileUtils.getTextFromLocal(mContext, AssertConfig.EQUIP_GROUP_PATH + equipGroupId + ".json"), EquipGroupListBean.class);
		} catch (Exception e) {
			// do nothing
		}
		if (equips != null && equips.getData() != null) {
			for (EquipGroupBean info : equips.getData()) {
				IconInfo item = new IconInfo();
				item.id = info.getEquip_id();
				item.icon_url = GameParser.getInstance().getEquipIcon(info.getEquip_id());
				iconList.add(item);
			}
		}
		return iconList;
	}
	
	private static class ViewHolder {
		public View mContainer;
		public TextView mPlayNameView;
		public TextView mPlayDescView;
		public GridView mGridView;
		public TextView mSkillPointsView;
	}
}
