/*
 * Draws the image first and then a rectangle outline in mColor on top of it. The stroke is 2dp
 * wide, converted to pixels once in the constructor, and it sits inside the view's edges.
 */
package com.evvenix.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView with a border of a settable colour; colour 0 draws none.
 */
public class BorderImageView extends ImageView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mColor;

    public BorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        // 2dp in pixels. For example, at density 3 the stroke is 6px.
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setColor(int color) {
        mColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing the image first keeps the border on top of it.
        super.onDraw(canvas);
        if (mColor != 0) {
            mPaint.setColor(mColor);
            // A stroke is centred on its path, so insetting by half the width keeps it whole
            // inside the view. With a 6px stroke, the rectangle runs from 3 to width-3.
            float inset = mPaint.getStrokeWidth() / 2;
            canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, mPaint);
        }
    }
}
