/*
 * Backs a list of account rows: setDataList stores the caller's list and asks the list to redraw,
 * and getView inflates or reuses a row before bindDataToView fills its avatar, name and ID from
 * the bean at that position. A null list counts as empty, so clearDataList simply hands in null.
 * Row views are recycled through a ViewHolder kept in the view's tag, so each bind must overwrite
 * every field it touches.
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
import com.evvenix.dota2.bean.player.AccountBean;
import com.evvenix.support.component.html.TextUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AccountListAdapter extends BaseAdapter {
	
	private List<AccountBean> mDataList;
	private LayoutInflater mInflater;
	
	public AccountListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void setDataList(List<AccountBean> mDataList) {
		this.mDataList = mDataList;
		this.notifyDataSetChanged();
	}
	
	public void clearDataList() {
		this.setDataList(null);
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so after clearDataList the list asks for no views at all.
		return mDataList != null ? mDataList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mDataList != null ? mDataList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Only new rows are inflated and have their children looked up; recycled rows take the
			// else branch and reuse the holder stored by setTag.
			convertView = mInflater.inflate(R.layout.listview_account_item, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.name = (TextView) convertView.findViewById(R.id.name_tv);
			holder.steamId = (TextView) convertView.findViewById(R.id.steamId_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AccountBean bean = (AccountBean) getItem(position);
		bindDataToView(bean, holder);
		return convertView;
	}
	
	private void bindDataToView(AccountBean bean, ViewHolder holder) {
		if (bean != null) {
			// Clearing the image first keeps a recycled row from showing the previous account's
			// avatar while the new one loads, or when no load is started.
			holder.icon.setImageBitmap(null);
			// skip loading the default placeholder avatar
			if (bean.getAvatar_url() != null && !bean.getAvatar_url().endsWith("fef49e7fa7e1997310d705b2a6158ff8dc1cdfeb_full.jpg")) {
				ImageLoader.getInstance().displayImage(bean.getAvatar_url(), holder.icon, GlobalDefine.roleImageOption);
			}
			// Null or empty values become "", so a recycled row never keeps an older name; a steam
			// ID of 123 shows as "ID:123".
			holder.name.setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
			holder.steamId.setText(TextUtils.isEmpty(bean.getSteam_id()) ? "" : "ID:" + bean.getSteam_id());
		}
	}
	private class ViewHolder {
		public ImageView icon;
		public TextView name;
		public TextView steamId;
	}
}
