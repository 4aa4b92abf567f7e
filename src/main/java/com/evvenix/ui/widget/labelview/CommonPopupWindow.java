/*
 * PopupWindow showing a MenuData's entries as a grid of TextViews, with the checked entry marked
 * activated. setMenuData builds a fresh adapter and grid over the live entry list and replaces the
 * content view. A pick makes that entry the only checked one, updates the label, calls the
 * listener and dismisses, which lets CommonLabelView unmark its label.
 */
package com.evvenix.ui.widget.labelview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvenix.dota2.R;

import java.util.List;

/**
 * A drop-down menu showing a MenuData's entry names in a grid, the checked one marked. A pick
 * checks the entry, shows its name on the label given (if any), calls the listener with the
 * entry's index in getMenuDataList() and closes the menu.
 */
public class CommonPopupWindow extends PopupWindow {

    private final Context mContext;

    public CommonPopupWindow(Context context) {
        super(context);
        mContext = context;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable: a tap outside only closes the menu, so the tap that opened it cannot reopen it.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.ui_menu_bg)));
    }

    /**
     * Four columns here; a subclass can override this to change the grid's layout.
     */
    protected int getNumColumns() {
        return 4;
    }

    public void setMenuData(final MenuData menuData, final AdapterView.OnItemClickListener listener,
                            final TextView label) {
        // The adapter reads this same list live, so it must be non-null, and changes to it appear
        // after notifyDataSetChanged.
        final List<MenuData.MenuMasterData> list = menuData.getMenuDataList();
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Object getItem(int position) {
                return list.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the row the grid hands back and inflates one only when there is none.
                TextView item = (TextView) (convertView != null ? convertView
                        : LayoutInflater.from(mContext).inflate(R.layout.ui_menu_item, parent, false));
                item.setText(list.get(position).getMenuName());
                // The activated state is what marks the checked entry.
                item.setActivated(list.get(position).isChecked());
                return item;
            }
        };
        GridView grid = new GridView(mContext);
        grid.setNumColumns(getNumColumns());
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single choice: picking index 2 of 4 leaves only entry 2 checked and clears the
                // rest.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setChecked(i == position);
                }
                adapter.notifyDataSetChanged();
                if (label != null) {
                    MenuData.MenuMasterData picked = list.get(position);
                    // The entry's show name is preferred on the label; without one its menu name
                    // is used.
                    label.setText(picked.getShowName() != null ? picked.getShowName() : picked.getMenuName());
                }
                if (listener != null) {
                    // The adapter maps rows one to one onto the list, so position is the entry's
                    // index in getMenuDataList().
                    listener.onItemClick(parent, view, position, id);
                }
                // Dismissing fires the dismiss listener, which clears the label's selected mark in
                // CommonLabelView.
                dismiss();
            }
        });
        setContentView(grid);
    }
}
