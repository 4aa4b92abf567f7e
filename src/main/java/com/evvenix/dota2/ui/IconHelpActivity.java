/*
 * Shows a static help layout under the action bar title "说明", with the home button leaving the
 * screen through ActivityUtils.goBack.
 */
package com.evvenix.dota2.ui;

import android.os.Bundle;
import android.view.MenuItem;

import com.evvenix.dota2.R;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.ui.BaseActivity;

public class IconHelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBar();
        setContentView(R.layout.activity_icon_help);

        getSupportActionBar().setTitle("说明");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // Only the home button is handled here; any other item goes to the base class, and its
        // result is returned.
        boolean result = true;
        switch (item.getItemId()) {

            case android.R.id.home:
                ActivityUtils.goBack(this);
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }
}
