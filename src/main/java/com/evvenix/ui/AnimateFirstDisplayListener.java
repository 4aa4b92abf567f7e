/*
 * Image-loading listener that fades each URI in only the first time it loads successfully in the
 * process; the record is static, so every instance shares it.
 */
package com.evvenix.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Fades an image in the first time its URI is shown; later displays of the same URI appear at once.
 */
public class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

    /**
     * Shared by all instances and never cleared; the synchronized wrapper keeps concurrent add
     * calls from corrupting the set.
     */
    private static final Set<String> displayedImages = Collections.synchronizedSet(new HashSet<String>());

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // add returns true only for a URI not yet recorded; failed loads, with a null bitmap, are
        // not recorded, so a later successful load still fades in.
        if (loadedImage != null && displayedImages.add(imageUri)) {
            // The view is cast to ImageView, so this listener suits only image views; the fade
            // lasts 500 ms.
            FadeInBitmapDisplayer.animate((ImageView) view, 500);
        }
    }
}
