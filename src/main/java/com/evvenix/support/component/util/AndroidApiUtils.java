/*
 * Turns views into an image to share. getBitmapByView renders a view, optionally at its full
 * content height, and compoundBitmaps stacks several such bitmaps into one. watermarkBitmap stamps
 * a mark on a copy, and saveBitmapFile writes the result as a JPEG and returns its path. Each step
 * returns a new bitmap, so the calls chain in that order without changing their inputs.
 */
package com.evvenix.support.component.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.evvenix.corelib.GameApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Screenshots of views for sharing: a view to a bitmap, bitmaps stacked on a background, a
 * watermark, and the result saved to a file.
 */
public class AndroidApiUtils {

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Draws the view into a bitmap. With wholeHeight the bitmap is as tall as the view's content
     * (a scroll view's whole child, not just the part on screen), drawn child by child.
     */
    public static Bitmap getBitmapByView(ViewGroup view, boolean wholeHeight) {
        // Starts from the view's own height so the bitmap is never shorter than what is on screen;
        // each child's bottom plus the bottom padding can only raise it, e.g. view 800, child
        // bottom 2000 and padding 20 give 2020.
        int height = view.getHeight();
        if (wholeHeight) {
            for (int i = 0; i < view.getChildCount(); i++) {
                height = Math.max(height, view.getChildAt(i).getBottom() + view.getPaddingBottom());
            }
        }
        // A view not yet laid out has width 0, which createBitmap rejects with an exception.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (!wholeHeight) {
            view.draw(canvas);
            return bitmap;
        }
        // The full-height path stretches the background over the whole bitmap, then draws each
        // visible child shifted to its own left and top; save and restore undo each shift before
        // the next child.
        Drawable background = view.getBackground();
        if (background != null) {
            background.setBounds(0, 0, bitmap.getWidth(), height);
            background.draw(canvas);
        }
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                canvas.save();
                canvas.translate(child.getLeft(), child.getTop());
                child.draw(canvas);
                canvas.restore();
            }
        }
        return bitmap;
    }

    /**
     * Stacks the bitmaps top to bottom over the background, stretched to the whole size. Null for
     * an empty list.
     */
    public static Bitmap compoundBitmaps(List<Bitmap> bitmaps, Bitmap background) {
        if (bitmaps.isEmpty()) {
            return null;
        }
        // Width is the widest bitmap and height the sum, e.g. 1080x500 and 720x300 give 1080x800;
        // narrower bitmaps sit against the left edge.
        int width = 0;
        int height = 0;
        for (Bitmap bitmap : bitmaps) {
            width = Math.max(width, bitmap.getWidth());
            height += bitmap.getHeight();
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        if (background != null) {
            canvas.drawBitmap(background, null, new Rect(0, 0, width, height), null);
        }
        int top = 0;
        for (Bitmap bitmap : bitmaps) {
            canvas.drawBitmap(bitmap, 0, top, null);
            top += bitmap.getHeight();
        }
        return result;
    }

    /** A copy of src with the mark in its bottom right corner. */
    public static Bitmap watermarkBitmap(Bitmap src, Bitmap mark) {
        // Canvas needs a mutable bitmap, hence the mutable copy; src itself is left unchanged.
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        if (mark != null) {
            // The margin scales with the image, e.g. 1080 px wide gives 36 px from the right and
            // bottom edges.
            int margin = src.getWidth() / 30;
            new Canvas(result).drawBitmap(mark, src.getWidth() - mark.getWidth() - margin,
                    src.getHeight() - mark.getHeight() - margin, null);
        }
        return result;
    }

    /** Saves the bitmap as a JPEG in the app's cache and returns its path; null when it fails. */
    public static String saveBitmapFile(Bitmap bitmap) {
        File dir = GameApplication.mContext.getExternalCacheDir();
        // The external cache can be unavailable, and then the internal cache is used; the fixed
        // name means each save replaces the previous image.
        File file = new File(dir != null ? dir : GameApplication.mContext.getCacheDir(), "share.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getPath();
        } catch (IOException e) {
            LogTool.e("saveBitmapFile: " + e);
            return null;
        }
    }
}
