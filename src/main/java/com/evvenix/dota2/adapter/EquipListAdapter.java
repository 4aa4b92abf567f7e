/*
 * Shows equipment entries in a grid, each cell holding an icon and a name. setEquipList replaces
 * the backing list and triggers a redraw; getView then inflates or reuses a cell and binds the
 * EquipBriefBean at that position. A null list yields no cells.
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
import com.evvenix.dota2.bean.EquipBriefListBean.EquipBriefBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class EquipListAdapter extends BaseAdapter {

	private List<EquipBriefBean> mEquipList;
	private LayoutInflater mInflater;
	
	public EquipListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}
	
	public void setEquipList(List<EquipBriefBean> list) {
		this.mEquipList = list;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list is treated as empty, so the grid shows nothing until setEquipList is called
		// with data.
		return mEquipList != null ? mEquipList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mEquipList != null ? mEquipList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// New cells are inflated once and their child views cached in a holder on the tag;
			// recycled cells take the else branch.
			convertView = mInflater.inflate(R.layout.gridview_equip_item, null);
			holder = new ViewHolder();
			holder.equipIcon = (ImageView) convertView.findViewById(R.id.equip_img);
			holder.equipName = (TextView) convertView.findViewById(R.id.equip_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		EquipBriefBean bean = (EquipBriefBean) getItem(position);
		bindDataToView(bean, holder);
		return convertView;
	}
	
	private void bindDataToView(EquipBriefBean bean, ViewHolder holder) {
		if (bean != null) {
			holder.equipName.setText(bean.getEquip_name());
			// The old bitmap is cleared before the asynchronous load so a reused cell does not
			// briefly show another item's icon.
			holder.equipIcon.setImageBitmap(null);
			ImageLoader.getInstance().displayImage(bean.getIcon_ossdata(), holder.equipIcon, GlobalDefine.roleImageOption);
		}
	}
	
	private static class ViewHolder {
		public ImageView equipIcon;
		public TextView equipName;
	}
}
