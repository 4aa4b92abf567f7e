/*
 * Builds the image loader's display options once, when the class loads, as shared static finals.
 * Each set of options differs only in its placeholder colour, which the private options helper
 * applies.
 */
package com.evvenix;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * The image loader's display options: memory and disk cached, with a plain colour shown while an
 * image loads or when it cannot be had.
 */
public class GlobalDefine {
    /** Hero, item, skill and player icons. */
    public static final DisplayImageOptions roleImageOption = options(0xFFDDDDDD);
    /** Icons on a white page. */
    public static final DisplayImageOptions gloablImageWhiteOption = options(Color.WHITE);
    /** Covers of topics and news. */
    public static final DisplayImageOptions recommendImageOption = options(0xFFE8E8E8);
    /**
     * User avatars, with a mid-grey placeholder.
     */
    public static final DisplayImageOptions avatarImageOption = options(0xFFCCCCCC);
    /** No placeholder: the view stays empty until the image is there. */
    public static final DisplayImageOptions emptyOption = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    /**
     * The context is ignored, and every caller gets the same shared instance.
     */
    public static DisplayImageOptions getRecommendImageOption(Context context) {
        return recommendImageOption;
    }

    /**
     * One ColorDrawable is shared by the loading, empty-URI and failure states, so all three show
     * the same colour.
     */
    private static DisplayImageOptions options(int placeholderColor) {
        ColorDrawable placeholder = new ColorDrawable(placeholderColor);
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder).showImageForEmptyUri(placeholder).showImageOnFail(placeholder)
                .cacheInMemory(true).cacheOnDisk(true).build();
    }
}
