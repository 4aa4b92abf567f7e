/*
 * Grid adapter for icon tiles described by IconInfo: an id, a URL and an optional description.
 * Tile size comes either from explicit pixel values or from the dimension resources for an
 * ImageSize, where keepSquare makes height equal to width. The three display flags are applied
 * only when a tile is first inflated, so they must be set before the adapter is attached to its
 * grid. setIconList replaces the data and redraws.
 */
package com.evvenix.dota2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.dota2.R;
import com.evvenix.support.component.html.TextUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ImageAdapter extends BaseAdapter {

	private List<IconInfo> mIconList;
	private Context mContext;
	/**
	 * Defaults: no position number, no description, and the layout background is kept.
	 */
	private boolean mShowNumber = false;
	private boolean mShowDescInfo = false;
	private boolean mSelectEffect = true;
	private int mWidth;
	private int mHeight;
	
	public static enum ImageSize {
		LARGE, MIDDLE, SMALL
	}

	public ImageAdapter(Context context, int width, int height) {
		mContext = context;
		mWidth = width;
		mHeight = height;
	}

	/**
	 * A null size matches no branch and leaves width and height at zero.
	 */
	public ImageAdapter(Context context, ImageSize size, boolean keepSquare) {
		mContext = context;
		if (size == ImageSize.LARGE) {
			mWidth = context.getResources().getDimensionPixelOffset(R.dimen.role_image_large_width);
			// With keepSquare the height copies the width, so a 48px width gives a 48 by 48 tile.
			mHeight = keepSquare ? mWidth : context.getResources().getDimensionPixelOffset(R.dimen.role_image_large_height);
		} else if (size == ImageSize.MIDDLE) {
			mWidth = context.getResources().getDimensionPixelOffset(R.dimen.role_image_middle_width);
			mHeight = keepSquare ? mWidth : context.getResources().getDimensionPixelOffset(R.dimen.role_image_middle_height);
		} else if (size == ImageSize.SMALL) {
			mWidth = context.getResources().getDimensionPixelOffset(R.dimen.role_image_small_width);
			mHeight = keepSquare ? mWidth : context.getResources().getDimensionPixelOffset(R.dimen.role_image_small_height);
		}
	}
	
	public int getItemWidth() {
		return mWidth;
	}

	public List<IconInfo> getIconList() {
		return mIconList;
	}

	public void setIconList(List<IconInfo> iconList) {
		this.mIconList = iconList;
		notifyDataSetChanged();
	}

	public void setShowNumber(boolean show) {
		this.mShowNumber = show;
	}

	public void setShowDescInfo(boolean show) {
		this.mShowDescInfo = show;
	}
	
	public void setSelectEffect(boolean show) {
		this.mSelectEffect = show;
	}
	
	@Override
	public int getCount() {
		return mIconList != null ? mIconList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mIconList != null ? mIconList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.gridview_image_item, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.image);
			holder.numberView = (TextView) convertView.findViewById(R.id.number);
			holder.descView = (TextView) convertView.findViewById(R.id.desc);
			
			// Without the selection effect the background drawable of the image layout is removed.
			if (!mSelectEffect) {
				convertView.findViewById(R.id.image_layout).setBackgroundDrawable(null);
			}
			// Size and visibility are fixed only when the cell is created; recycled cells keep
			// them, which is why the flags must be set before binding starts.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mWidth, mHeight);
			holder.imageView.setLayoutParams(params);
			holder.numberView.setVisibility(mShowNumber ? View.VISIBLE : View.GONE);
			holder.descView.setVisibility(mShowDescInfo ? View.VISIBLE : View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		IconInfo info = (IconInfo) getItem(position);
		if (info != null) {
			// Clearing first stops a recycled cell from showing an earlier icon while the new URL
			// loads.
			holder.imageView.setImageBitmap(null);
			ImageLoader.getInstance().displayImage(info.icon_url, holder.imageView, GlobalDefine.roleImageOption);
		}
		if (mShowNumber) {
			// Numbers are one-based, so position 0 shows "1".
			holder.numberView.setText(String.valueOf(position + 1));
		}
		if (mShowDescInfo && info != null) {
			// A null or empty description becomes "" so recycled cells drop old text.
			holder.descView.setText(TextUtils.isEmpty(info.icon_desc) ? "" : info.icon_desc);
		}
		return convertView;
	}

	protected static class ViewHolder {
		public ImageView imageView;
		public TextView numberView;
		public TextView descView;
	}

	public static class IconInfo {
		public int id;
		public String icon_url;
		public String icon_desc;
	}
}
