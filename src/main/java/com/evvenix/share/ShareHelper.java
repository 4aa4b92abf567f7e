/*
 * Turns a share's outcome into the screen's next step: a screen sets a PlatfromActionListener,
 * then passes each outcome to onPlatformAction, which calls shareReport on COMPLETE and for any
 * other outcome shows a toast naming the platform's label.
 */
package com.evvenix.share;

import android.app.Activity;

import com.evvenix.share.interfaces.ShareEnum;
import com.evvenix.support.component.util.ToastUtil;

/**
 * What a screen does after a share: a done share is reported through the listener, a failed one
 * is told to the user.
 */
public class ShareHelper {
    private PlatfromActionListener mListener;

    public interface PlatfromActionListener {
        /** Reports a done share to the server. */
        void shareReport();
    }

    public void setPlatfromActionListener(PlatfromActionListener listener) {
        mListener = listener;
    }

    public void onPlatformAction(Activity activity, ShareEnum.ActionType actionType, ShareEnum.PlatformType platformType) {
        if (actionType == ShareEnum.ActionType.COMPLETE) {
            // With no listener set, a done share is not reported and nothing else happens.
            if (mListener != null) {
                mListener.shareReport();
            }
        } else {
            ToastUtil.showToast(activity, "没有可分享到" + platformType.label + "的应用");
        }
    }
}
