/*
 * Sets a grid's layout width to fit its columns: columnCount-1 gaps of the dp spacing converted to
 * pixels, plus columnCount items of itemWidth pixels. For example, 4 items of 100 with 8px gaps
 * give 424.
 */
package com.evvenix.dota2.util;

import android.content.Context;
import android.widget.GridView;

import com.evvenix.support.component.util.UiUtils;

/**
 * @ClassName:	DisplayUtils
 * @Description:	显示工具类
 */
public class DisplayUtils {
	
	public static void setGridViewWidth(Context context, GridView gridView, int columnCount, int itemWidth, int horizontalSpacingDp) {
		int width = UiUtils.dp2px(horizontalSpacingDp, context) * (columnCount-1) + (columnCount) * itemWidth;
		gridView.getLayoutParams().width = width;
	}
}
