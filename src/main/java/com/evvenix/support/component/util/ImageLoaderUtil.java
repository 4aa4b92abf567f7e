/*
 * Routes image loads through the save-network setting and shows a placeholder resource instead of
 * fetching while that mode is on.
 */
package com.evvenix.support.component.util;

import android.widget.ImageView;

import com.evvenix.helper.SaveNetworkEnableHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageLoaderUtil {

    /**
     * Loads the image unless the save-network (no image) mode is on for this connection; then the
     * view shows defaultResId instead (no image when 0).
     */
    public static void displayImageBySaveNetwork(int defaultResId, String url, ImageView view,
                                                 DisplayImageOptions options, ImageLoadingListener listener) {
        if (SaveNetworkEnableHelper.getSaveNetworkEnable(true)) {
            // Cancelling first stops an earlier load for this view, such as one for a recycled
            // list row, from replacing the placeholder when it finishes.
            ImageLoader.getInstance().cancelDisplayTask(view);
            view.setImageResource(defaultResId);
            return;
        }
        // Progress and the result go to listener; in save-network mode the listener is never
        // called.
        ImageLoader.getInstance().displayImage(url, view, options, listener);
    }
}
