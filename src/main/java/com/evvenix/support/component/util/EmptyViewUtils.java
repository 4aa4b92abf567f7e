/*
 * Inflates the empty-state layout and fills its image and text; the three-argument form passes
 * colour 0, which keeps the layout's own text colour.
 */
package com.evvenix.support.component.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.dota2.R;

/**
 * Builds the "nothing here" view: an image over a line of text.
 */
public class EmptyViewUtils {

    public static View getEmptyView(Context context, int drawable, String text) {
        return getEmptyView(context, drawable, text, 0);
    }

    /** textColor is a colour value; 0 keeps the default colour. */
    public static View getEmptyView(Context context, int drawable, String text, int textColor) {
        // Inflated with no parent, so the caller attaches it (for example as a list's empty view),
        // and the layout root's own layout params are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.ptr_empty_view, null);
        ((ImageView) view.findViewById(R.id.ptr_empty_image)).setImageResource(drawable);
        TextView textView = (TextView) view.findViewById(R.id.ptr_text);
        textView.setText(text);
        if (textColor != 0) {
            textView.setTextColor(textColor);
        }
        return view;
    }
}
