/*
 * Holds the data for one label menu: the entries to list and the listener to call when one is
 * picked. Both classes are plain holders with no checks or logic, so a menu is only as valid as
 * what the caller sets.
 */
package com.evvenix.ui.widget.labelview;

import android.widget.AdapterView;

import java.util.List;

/**
 * One drop-down menu: its entries and the listener told the index of a picked entry.
 */
public class MenuData {

    /**
     * Stored by reference, so changes the caller makes to the list afterwards are seen through
     * getMenuDataList; null until set.
     */
    private List<MenuMasterData> menuDataList;
    /**
     * Null until set; no default listener is supplied here.
     */
    private AdapterView.OnItemClickListener menuItemClickListener;

    public List<MenuMasterData> getMenuDataList() {
        return menuDataList;
    }

    public void setMenuDataList(List<MenuMasterData> menuDataList) {
        this.menuDataList = menuDataList;
    }

    public AdapterView.OnItemClickListener getMenuItemClickListener() {
        return menuItemClickListener;
    }

    public void setMenuItemClickListener(AdapterView.OnItemClickListener menuItemClickListener) {
        this.menuItemClickListener = menuItemClickListener;
    }

    /**
     * A menu entry. The label shows showName, where set, instead of menuName when this entry is picked.
     */
    public static class MenuMasterData {
        private int menuId;
        private String menuName;
        private String showName;
        /**
         * Starts false for every new entry and changes only through setChecked.
         */
        private boolean checked;
        /**
         * The accessors keep the m of the field name, as getmCategoryName and setmCategoryName, so
         * callers must use those exact names.
         */
        private String mCategoryName;

        public int getMenuId() {
            return menuId;
        }

        public void setMenuId(int menuId) {
            this.menuId = menuId;
        }

        public String getMenuName() {
            return menuName;
        }

        public void setMenuName(String menuName) {
            this.menuName = menuName;
        }

        public String getShowName() {
            return showName;
        }

        public void setShowName(String showName) {
            this.showName = showName;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getmCategoryName() {
            return mCategoryName;
        }

        public void setmCategoryName(String mCategoryName) {
            this.mCategoryName = mCategoryName;
        }
    }
}
