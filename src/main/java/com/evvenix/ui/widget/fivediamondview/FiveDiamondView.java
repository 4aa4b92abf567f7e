/*
 * Draws a five-axis chart: four nested pentagons and five spokes as the grid, then a filled,
 * outlined polygon reaching value/100 of the radius on each axis, and the labels just beyond the
 * spoke ends. Axis i points at -90 + 72·i degrees, so axis 0 is straight up and the rest follow
 * clockwise. polygon reuses one Path, so each result must be drawn before the next call. setValues
 * and initView only store data and invalidate; everything is computed in onDraw.
 */
package com.evvenix.ui.widget.fivediamondview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.evvenix.dota2.R;

/**
 * A five-axis chart: a pentagon grid with one axis per label, clockwise from the top, and the
 * polygon of the five values (0..100) over it.
 */
public class FiveDiamondView extends View {

    /**
     * Grid rings sit at 1/4, 2/4, 3/4 and 4/4 of the radius.
     */
    private static final int LEVELS = 4;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    /**
     * Values start at 0, so the value polygon collapses to the centre until setValues is called.
     */
    private final double[] mValues = new double[5];
    /**
     * When set, this must hold at least five labels, since onDraw reads indexes 0 to 4.
     */
    private String[] mLabels;

    public FiveDiamondView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(density);
        mLinePaint.setColor(getResources().getColor(R.color.ui_line));
        mValuePaint.setStrokeWidth(2 * density);
        mValuePaint.setColor(getResources().getColor(R.color.ui_text_selected));
        // scaledDensity makes the label size follow the user's font-size setting.
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setColor(getResources().getColor(R.color.ui_text_normal));
    }

    /**
     * Sets the five axis labels.
     */
    public void initView(Context context, String[] labels) {
        mLabels = labels;
        invalidate();
    }

    /**
     * Sets the five values (0..100), in the labels' order.
     */
    public void setValues(double value1, double value2, double value3, double value4, double value5) {
        mValues[0] = value1;
        mValues[1] = value2;
        mValues[2] = value3;
        mValues[3] = value4;
        mValues[4] = value5;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height defaults to 200dp; resolveSize uses an exact height as given and caps the default
        // at an at-most limit. Width takes the space offered.
        int defaultHeight = (int) (200 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float textSize = mTextPaint.getTextSize();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Room for the labels: beside the side axes and above/below the others.
        float radius = Math.min(cx - textSize * 5, cy - textSize * 1.5f);
        // A view too small to hold the labels draws nothing at all.
        if (radius <= 0) {
            return;
        }
        for (int level = 1; level <= LEVELS; level++) {
            canvas.drawPath(polygon(cx, cy, radius * level / LEVELS, null), mLinePaint);
        }
        for (int i = 0; i < 5; i++) {
            canvas.drawLine(cx, cy, cx + radius * cos(i), cy + radius * sin(i), mLinePaint);
        }
        // Scaling the radius by 1/100 puts a value of 100 on the outer ring and 50 halfway out.
        Path values = polygon(cx, cy, radius / 100, mValues);
        mValuePaint.setStyle(Paint.Style.FILL);
        // Drawn first as a translucent fill and then as a full-alpha outline of the same path.
        mValuePaint.setAlpha(0x66);
        canvas.drawPath(values, mValuePaint);
        mValuePaint.setStyle(Paint.Style.STROKE);
        mValuePaint.setAlpha(0xFF);
        canvas.drawPath(values, mValuePaint);
        if (mLabels == null) {
            return;
        }
        float gap = textSize / 2;
        for (int i = 0; i < 5; i++) {
            float x = cx + (radius + gap) * cos(i);
            float y = cy + (radius + gap) * sin(i);
            // Labels right of centre are left-aligned and those left of centre right-aligned, so
            // the text runs outward; axis 0 at the top has cos 0 and is centred.
            mTextPaint.setTextAlign(cos(i) > 0.1f ? Paint.Align.LEFT
                    : cos(i) < -0.1f ? Paint.Align.RIGHT : Paint.Align.CENTER);
            // Axes 0, 1 and 4 point upward (sin < 0), so their text sits above the point; for axes
            // 2 and 3 the baseline moves down one text height, putting the text below.
            canvas.drawText(mLabels[i], x, sin(i) < 0 ? y : y + textSize, mTextPaint);
        }
    }

    /**
     * The pentagon of the given radius, or, with values, of radius * value on each axis.
     */
    private Path polygon(float cx, float cy, float radius, double[] values) {
        mPath.reset();
        for (int i = 0; i < 5; i++) {
            float r = values == null ? radius : (float) (radius * values[i]);
            if (i == 0) {
                mPath.moveTo(cx + r * cos(i), cy + r * sin(i));
            } else {
                mPath.lineTo(cx + r * cos(i), cy + r * sin(i));
            }
        }
        mPath.close();
        return mPath;
    }

    private static float cos(int axis) {
        // Screen y grows downward, so -90° points up and adding 72° per axis turns clockwise.
        return (float) Math.cos(Math.toRadians(-90 + 72 * axis));
    }

    private static float sin(int axis) {
        return (float) Math.sin(Math.toRadians(-90 + 72 * axis));
    }
}
