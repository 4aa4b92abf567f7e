/*
 * Reads bundled assets. readAll drains a stream into a byte array, getTextFromLocal decodes one
 * asset as UTF-8 text, and CopyAssetsPicsWithoutPoint writes each file of an asset folder out to
 * disk.
 */
package com.evvenix.support.component.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Reads a bundled data file (a path under the assets, such as "guide/tblhero/total/total.json")
     * as UTF-8 text. A missing file throws.
     */
    public static String getTextFromLocal(Context context, String path) throws IOException {
        try (InputStream in = context.getAssets().open(path)) {
            return new String(readAll(in), "UTF-8");
        }
    }

    /**
     * Copies the files of an asset folder (such as "pics") into destDir, keeping their names. A
     * file that cannot be written is logged and skipped; the copy never throws.
     */
    public static void CopyAssetsPicsWithoutPoint(Context context, String assetDir, String destDir) {
        File dir = new File(destDir);
        // An existing directory is used as it is; one that cannot be created stops the copy before
        // any file is read.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            LogTool.e("CopyAssetsPicsWithoutPoint: cannot create " + destDir);
            return;
        }
        String[] names;
        try {
            names = context.getAssets().list(assetDir);
        } catch (IOException e) {
            LogTool.e("CopyAssetsPicsWithoutPoint: " + e);
            return;
        }
        // Each file has its own try, so one failure still leaves the other files copied; a file of
        // the same name already in destDir is overwritten.
        for (String name : names) {
            try (InputStream in = context.getAssets().open(assetDir + "/" + name);
                 OutputStream out = new FileOutputStream(new File(dir, name))) {
                // The whole file is held in memory before it is written.
                out.write(readAll(in));
            } catch (IOException e) {
                LogTool.e("CopyAssetsPicsWithoutPoint: " + e);
            }
        }
    }

    /** The rest of the stream, as bytes. */
    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads in 8 KB chunks until read returns -1; the stream is not closed here, which stays
        // the caller's job.
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
