/*
 * Robolectric test that builds one CommonLabelView from a two-entry menu map, opens the first
 * label's popup and picks grid items. It checks the label's text and that the menu's own listener
 * sees each position in order.
 */
package com.evvenix.ui.widget.labelview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonLabelViewTest {

    private final List<Integer> picks = new ArrayList<Integer>();

    @Test
    public void pickCallsTheListenerWithItsIndexAndShowsItsName() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        CommonLabelView labelView = new CommonLabelView(activity, null);
        activity.setContentView(labelView);
        // Built as HeroListActivity builds its menus: "全部" first, checked, showing the title.
        List<MenuData.MenuMasterData> dataList = new ArrayList<MenuData.MenuMasterData>();
        String[] names = {"全部", "近战", "远程"};
        for (int i = 0; i < names.length; i++) {
            MenuData.MenuMasterData data = new MenuData.MenuMasterData();
            data.setMenuId(i);
            data.setMenuName(names[i]);
            dataList.add(data);
        }
        // The label must show this entry's show name, not its menu name, when the entry is picked
        // again.
        dataList.get(0).setShowName("攻击类型");
        dataList.get(0).setChecked(true);
        MenuData menuData = new MenuData();
        menuData.setMenuDataList(dataList);
        menuData.setMenuItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                picks.add(position);
            }
        });
        LinkedHashMap<String, MenuData> menus = new LinkedHashMap<String, MenuData>();
        menus.put("攻击类型", menuData);
        // The second label's menu stays empty; only the first label is exercised.
        menus.put("主要属性", new MenuData());
        labelView.setLabelList(menus, 0);

        TextView label = (TextView) labelView.getChildAt(0);
        label.performClick();
        // The popup is found through Robolectric's record of the latest popup window shown; the
        // cast expects its content to be a GridView.
        GridView menu = (GridView) Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        // The item view passed is null, so the click handling under test must work without it.
        menu.performItemClick(null, 2, 2);
        assertEquals("远程", label.getText().toString());
        menu.performItemClick(null, 0, 0);
        assertEquals("攻击类型", label.getText().toString());
        // Both picks reached the listener, in the order they were made.
        assertEquals("[2, 0]", picks.toString());
    }
}
