/*
 * Base activity whose helpers show, hide or return the platform action bar, each doing nothing
 * when the theme provides none. It also hides the keyboard for the focused view and closes the
 * screen when the up arrow is pressed.
 */
package com.evvenix.ui;

import android.app.ActionBar;
import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens. The platform action bar serves getSupportActionBar; setActionBar
 * shows it with the up arrow, which goes back.
 */
public class BaseActivity extends FragmentActivity {

    public void setActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.show();
        }
    }

    public void showAcitonBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }

    public void hiddenAcitonBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * Returns the platform ActionBar, which is null when the theme has no action bar.
     */
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }

    public void hideSoftInput() {
        // With no focused view there is no window token to pass, so nothing is hidden.
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up only finishes this activity and goes back; it does not navigate to a parent screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
