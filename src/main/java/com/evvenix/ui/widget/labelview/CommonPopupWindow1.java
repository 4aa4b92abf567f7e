/*
 * Reports one column to CommonPopupWindow through its getNumColumns hook and adds nothing else, so
 * all other popup behaviour comes from the parent.
 */
package com.evvenix.ui.widget.labelview;

import android.content.Context;

/**
 * The drop-down menu as a one-column list.
 */
public class CommonPopupWindow1 extends CommonPopupWindow {

    public CommonPopupWindow1(Context context) {
        super(context);
    }

    @Override
    protected int getNumColumns() {
        return 1;
    }
}
