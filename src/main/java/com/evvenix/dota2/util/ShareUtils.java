/*
 * Prepares shared content. getShareContent fills a ShareContentModel from string resources.
 * getShareBitmap renders one or more views to bitmaps, combines them with a page background and
 * watermarks the result. When memory runs out, each decode or render is tried once more after
 * requesting garbage collection; a second failure is not caught. The result is null when no views
 * are given or the composed bitmap is null.
 */
package com.evvenix.dota2.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import com.evvenix.dota2.R;
import com.evvenix.model.ShareContentModel;
import com.evvenix.share.interfaces.ShareEnum;
import com.evvenix.support.component.util.AndroidApiUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareUtils {
	
	/**
	 * @Title:			getShareContent
	 * @Description:	获取分享内容
	 * @return			ShareContentModel
	 */
	public static ShareContentModel getShareContent(Context context,ShareEnum.PlatformType shareType){
		ShareContentModel model = new ShareContentModel();
		// Title, title link and text are set only for these four platforms, matched by enum
		// constant name. Site and site link are set for every platform.
		if ("Q_ZONE".equals(shareType.name())
				|| "WX_MOMENTS".equals(shareType.name())
				|| "MORE".equals(shareType.name())
				|| "SINA_WEIBO".equals(shareType.name())) {
			model.setTitle(context.getResources().getString(
					R.string.about_share_title));
			model.setTitleUrl(context.getResources().getString(
					R.string.about_share_titleurl));
			model.setText(context.getResources().getString(
					R.string.about_share_content));
		}

		model.setSite(context.getResources().getString(
				R.string.about_share_site));
		model.setSiteUrl(context.getResources().getString(
				R.string.about_share_siteurl));
		return model;
	}
	
	
	/**
	 * @ClassName:	ViewInfo
	 * @Description:分享的View信息
	 */
	public static class ViewInfo{
		public View view;
		/**该view是否是定高，如果为true，自动定高**/
		public boolean fixedHeight;
	}

	/**
	 * 获取对应View的位图
	 */
	public static Bitmap getShareBitmap(Context context,ViewInfo info) {
		List<ViewInfo> infoList = new ArrayList<ShareUtils.ViewInfo>();
		// A null info gives an empty list, which the list overload answers with null.
		if(info!=null){
			infoList.add(info);
		}
		return getShareBitmap(context, infoList);
	}

	/**
	 * 获取对应View的位图
	 */
	public static Bitmap getShareBitmap(Context context,List<ViewInfo> infoList) {
		if(infoList == null || infoList.size()==0){
			return null;
		}
		List<Bitmap> bitmapList = new ArrayList<Bitmap>();
		for (ViewInfo info : infoList) {
			Bitmap bitmap = null;
			try {
				// The view must be a ViewGroup. Any other view throws ClassCastException, which
				// the Exception catch logs, and that view is left out of the composite.
				bitmap = AndroidApiUtils.getBitmapByView((ViewGroup) info.view,!info.fixedHeight);
			} catch (OutOfMemoryError e) {
				Runtime.getRuntime().gc();
				bitmap = AndroidApiUtils.getBitmapByView((ViewGroup) info.view,!info.fixedHeight);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (bitmap != null) {
				bitmapList.add(bitmap);
			}
		}
		Bitmap compoundBitmap = AndroidApiUtils.compoundBitmaps(bitmapList,getShareBackground(context));
		return getShareBitmapWithWater(context, compoundBitmap);
	}

	private static Bitmap getShareBackground(Context context) {
		BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
		bmpFactoryOptions.inJustDecodeBounds = false;
		// A sample size of 3 decodes the full-page background at reduced resolution to limit
		// memory use.
		bmpFactoryOptions.inSampleSize = 3;
		Bitmap backgroundBitmap;
		try {
			backgroundBitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.bg_whole_page,
					bmpFactoryOptions);
		} catch (OutOfMemoryError e) {
			Runtime.getRuntime().gc();
			backgroundBitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.bg_whole_page,
					bmpFactoryOptions);
		}
		return backgroundBitmap;
	}

	private static Bitmap getShareBitmapWithWater(Context context,
			Bitmap compoundBitmap) {
		Bitmap water;
		try {
			water = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.ic_watermark);
		} catch (OutOfMemoryError e) {
			Runtime.getRuntime().gc();
			water = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.ic_watermark);
		}
		Bitmap shareBitmap = null;

		// When composition produced no bitmap, no watermark is applied and null is returned.
		if (compoundBitmap != null) {
			shareBitmap = AndroidApiUtils.watermarkBitmap(compoundBitmap, water);
		}
		return shareBitmap;
	}
	
}
