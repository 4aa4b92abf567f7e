/*
 * Builds a row of equal-width labels from an ordered map, one per entry. Each label with menu
 * entries gets a popup that drops below the whole bar. The label is marked selected while its
 * popup is open and unmarked when the popup closes for any reason. mMenus keeps the popups so that
 * dismissMenu can close them all.
 */
package com.evvenix.ui.widget.labelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvenix.dota2.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A bar of labels of equal width, each dropping its own menu under the bar when tapped.
 */
public class CommonLabelView extends LinearLayout {

    /**
     * Holds only the popups actually created; labels without entries have none.
     */
    private final List<PopupWindow> mMenus = new ArrayList<PopupWindow>();

    public CommonLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Replaces the labels with one per entry, in order; the key is the label's first text.
     * menuStyle 1 drops each menu as a one-column list (CommonPopupWindow1), any other value as a grid.
     */
    public void setLabelList(LinkedHashMap<String, MenuData> labels, int menuStyle) {
        // Open popups are closed before they are discarded, so none is left showing without its
        // label.
        dismissMenu();
        removeAllViews();
        mMenus.clear();
        for (Map.Entry<String, MenuData> entry : labels.entrySet()) {
            final TextView label = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.ui_label, this, false);
            label.setText(entry.getKey());
            addView(label, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            final MenuData menuData = entry.getValue();
            // A null or empty entry list gives a plain label with no menu and no click action; a
            // null MenuData value throws here.
            if (menuData.getMenuDataList() == null || menuData.getMenuDataList().isEmpty()) {
                continue;
            }
            final CommonPopupWindow menu = menuStyle == 1 ? new CommonPopupWindow1(getContext())
                    : new CommonPopupWindow(getContext());
            // The label is passed so that picking an entry retitles it.
            menu.setMenuData(menuData, menuData.getMenuItemClickListener(), label);
            menu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    label.setSelected(false);
                }
            });
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    label.setSelected(true);
                    // Anchored to the whole bar rather than the label, so the menu drops in the
                    // same place under the row for every label.
                    menu.showAsDropDown(CommonLabelView.this);
                }
            });
            mMenus.add(menu);
        }
    }

    public void dismissMenu() {
        for (PopupWindow menu : mMenus) {
            if (menu.isShowing()) {
                menu.dismiss();
            }
        }
    }
}
