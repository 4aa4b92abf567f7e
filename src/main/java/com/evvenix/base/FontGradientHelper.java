/*
 * Builds a vertical LinearGradient from a pair of colour resources picked by type and sets it as
 * the shader on the TextView's paint, so the glyphs are filled with the gradient instead of the
 * flat text colour.
 */
package com.evvenix.base;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.TextView;

import com.evvenix.dota2.R;

/**
 * Paints a title's text with a top-to-bottom colour gradient.
 */
public class FontGradientHelper {
    /** Start and end colours by gradient type; type 0 is the title gradient. */
    private static final int[][] GRADIENTS = {{R.color.base_gradient_title_start, R.color.base_gradient_title_end}};

    public static void setFontGradient(TextView view, int type) {
        // Only type 0 exists. Any other type throws ArrayIndexOutOfBoundsException.
        int[] colors = GRADIENTS[type];
        // The gradient runs from y 0 down to the text size, and CLAMP keeps the end colour below
        // that.
        view.getPaint().setShader(new LinearGradient(0, 0, 0, view.getTextSize(),
                view.getContext().getColor(colors[0]), view.getContext().getColor(colors[1]), Shader.TileMode.CLAMP));
        // Setting a shader does not redraw the view on its own.
        view.invalidate();
    }
}
