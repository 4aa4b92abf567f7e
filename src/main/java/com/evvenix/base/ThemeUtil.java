/*
 * Each setter resolves the attribute against the view's own theme through resolve, then chooses
 * between a plain colour and a resource id from the value's type. The night flag comes from the
 * app's settings file.
 */
package com.evvenix.base;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.evvenix.corelib.GameApplication;

/**
 * Colours and drawables of the current theme by attribute id (b_1, t_2, ...), read from the
 * view's or context's theme. An attribute may hold a colour or a reference (drawable, colour
 * state list); each setter takes either. The TypedValue arguments are reused scratch values.
 */
public class ThemeUtil {

    /** The night switch, kept in the app's settings. */
    public static boolean isNight() {
        // The flag defaults to day until "night" has been written to "base_settings".
        return GameApplication.mContext.getSharedPreferences("base_settings", Context.MODE_PRIVATE)
                .getBoolean("night", false);
    }

    public static void setBackGroundColor(int attr, View view) {
        // Allocates a new TypedValue. Code that applies many attributes in a row can pass one to
        // the other overload instead.
        setBackGroundColor(attr, new TypedValue(), view);
    }

    public static void setBackGroundColor(int attr, TypedValue value, View view) {
        // When the attribute holds a colour, the colour is set directly.
        if (resolve(view.getContext(), attr, value)) {
            view.setBackgroundColor(value.data);
        } else {
            // Otherwise the attribute is a reference, and its resource id is used as a drawable.
            view.setBackgroundResource(value.resourceId);
        }
    }

    public static void setBackGroundResource(int attr, View view) {
        setBackGroundResource(attr, new TypedValue(), view);
    }

    public static void setBackGroundResource(int attr, TypedValue value, View view) {
        // Behaves exactly like setBackGroundColor, so it also accepts a plain colour.
        setBackGroundColor(attr, value, view);
    }

    public static void setTextColor(int attr, TextView view) {
        setTextColor(attr, new TypedValue(), view);
    }

    public static void setTextColor(int attr, TypedValue value, TextView view) {
        Context context = view.getContext();
        if (resolve(context, attr, value)) {
            view.setTextColor(value.data);
        } else {
            // A reference is loaded as a ColorStateList, so pressed and selected states still
            // change the colour.
            view.setTextColor(context.getResources().getColorStateList(value.resourceId, context.getTheme()));
        }
    }

    public static void setTextColorSelector(int attr, TypedValue value, TextView view) {
        // Same as setTextColor, which already handles state lists.
        setTextColor(attr, value, view);
    }

    public static int getTextColor(Context context, int attr) {
        return getTextColor(context, attr, new TypedValue());
    }

    /** The colour, or a colour state list's default colour. */
    public static int getTextColor(Context context, int attr, TypedValue value) {
        if (resolve(context, attr, value)) {
            return value.data;
        }
        // For a colour state list resource, getColor returns its default colour.
        return context.getResources().getColor(value.resourceId, context.getTheme());
    }

    /** Resolves attr into value; true when it is a plain colour. */
    private static boolean resolve(Context context, int attr, TypedValue value) {
        // Passing true makes the theme follow references, so an attribute pointing at a plain
        // colour resource comes back as a colour type and not as a reference.
        context.getTheme().resolveAttribute(attr, value, true);
        // The range covers the ARGB8, RGB8, ARGB4 and RGB4 colour types.
        return value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT;
    }
}
