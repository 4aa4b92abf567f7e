/*
 * A RelativeLayout used as the advert slot in the news detail header. Apart from the constructors,
 * every override only calls the platform method. The one exception is the window visibility
 * callback, which logs a message when visibility changes.
 */
package com.evvenix.module.sns.topic.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

public class AdvertRelativeLayout extends RelativeLayout {

    public AdvertRelativeLayout(Context context) {
        super(context);
    }

    public AdvertRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvertRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDisplayHint(int hint) {
        super.onDisplayHint(hint);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public void onHoverChanged(boolean hovered) {
        super.onHoverChanged(hovered);
    }

    /**
     * The platform method runs first. VISIBLE logs one message, INVISIBLE or GONE log another, and
     * any other value logs nothing.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            Log.e("danxx", "可见");
        } else if (visibility == View.INVISIBLE || visibility == View.GONE) {
            Log.e("danxx", "不可见");
        }
    }
}
