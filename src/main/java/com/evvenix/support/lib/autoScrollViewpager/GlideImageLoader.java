/*
 * Adapts the banner's image-loader hook to Glide.
 */
package com.evvenix.support.lib.autoScrollViewpager;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads banner images with Glide. Glide reads bundled files as file:///android_asset/..., so the
 * app's assets://... URLs are rewritten to that form.
 */
public class GlideImageLoader extends ImageLoader {
    private static final String ASSETS = "assets://";

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // path may be any object; String.valueOf turns it into the URL text.
        String url = String.valueOf(path);
        if (url.startsWith(ASSETS)) {
            url = "file:///android_asset/" + url.substring(ASSETS.length());
        }
        Glide.with(context).load(url).into(imageView);
    }
}
