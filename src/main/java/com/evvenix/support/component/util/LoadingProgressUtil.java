/*
 * Holds one dialog for the object's whole life, so show and hide can be called repeatedly on the
 * same instance.
 */
package com.evvenix.support.component.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A "loading" dialog the user cannot dismiss while a request runs.
 */
public class LoadingProgressUtil {
    private final ProgressDialog mDialog;

    public LoadingProgressUtil(Context context) {
        mDialog = new ProgressDialog(context);
        mDialog.setMessage("加载中…");
        mDialog.setIndeterminate(true);
        mDialog.setCancelable(false);
    }

    public void show() {
        mDialog.show();
    }

    public void hide() {
        // Checking isShowing lets hide be called when the dialog was never shown or is already
        // gone.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
