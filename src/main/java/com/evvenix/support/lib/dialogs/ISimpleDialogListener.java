/*
 * Receives button taps from SimpleDialogFragment, which finds it by casting the hosting activity
 * and passes a new, empty Params.
 */
package com.evvenix.support.lib.dialogs;

import com.evvenix.bean.Params;

/**
 * Implemented by the activity hosting a SimpleDialogFragment; told which button of which dialog
 * (its request code) was tapped.
 */
public interface ISimpleDialogListener {
    void onPositiveButtonClicked(int requestCode, Params params);

    void onNegativeButtonClicked(int requestCode, Params params);

    void onNeutralButtonClicked(int requestCode, Params params);
}
