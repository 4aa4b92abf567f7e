/*
 * Base screen with a search bar on top, a label strip for filter menus and a grid. onCreate sets
 * the action bar, inflates the layout and finds the shared views in initView, then calls the
 * initLabelView and initGridView hooks, which subclasses override. Because of that order, a hook
 * can use mLabelView and mGridView but must not use fields the subclass sets later in its own
 * onCreate. Every entry in the search bar starts HeroSearchActivity instead of searching in place.
 */
package com.evvenix.dota2.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import com.evvenix.dota2.R;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.lib.ucm.UcmManager;
import com.evvenix.ui.BaseActivity;
import com.evvenix.ui.widget.labelview.CommonLabelView;

/**
 * 带搜索功能、标签筛选的GridView页面基类
 */
public class GridViewWithSearchActivity extends BaseActivity {

    protected View mSearchView;
    protected CommonLabelView mLabelView;
    protected GridView mGridView;
    /**
     * Not assigned in this class; HeroListActivity sets it in its own initView.
     */
    protected ViewAnimator mViewAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar();
        setContentView(R.layout.activity_gridviewwithsearch);
        // findViewById only works after setContentView, and the two hooks below read the fields
        // that initView fills, so this call sits between them.
        initView();
        initLabelView();
        initGridView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the label view's menu as the screen goes away.
        if (mLabelView != null) {
            mLabelView.dismissMenu();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is handled here and returns true; any other item gets the superclass result.
        boolean result = true;
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                ActivityUtils.goBack(this);
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Empty by default; called from onCreate once the views are found.
     */
    protected void initLabelView() {
    }

    /**
     * Empty by default; called right after initLabelView.
     */
    protected void initGridView() {
    }

    private void initView() {
        mSearchView = findViewById(R.id.search_entry);
        mLabelView = (CommonLabelView) findViewById(R.id.label_view);
        mGridView = (GridView) findViewById(R.id.gridview);
        // 搜索条套件被点击时，直接显示搜索页面
        mSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.next(GridViewWithSearchActivity.this, HeroSearchActivity.class);
            }
        });

        EditText searchInput = (EditText) mSearchView.findViewById(R.id.search_input);
        // With focus disabled, a tap on the input never places a caret or brings up the keyboard
        // here; it goes to the click listener and opens the search page.
        searchInput.setFocusable(false);
        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.next(GridViewWithSearchActivity.this, HeroSearchActivity.class);
            }
        });
        ImageView searchByVoiceBtn = (ImageView) mSearchView.findViewById(R.id.search_voice);
        searchByVoiceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle searchBundle = new Bundle();
                // The only difference from the plain search path is this extra set to true.
                searchBundle.putBoolean("search_by_voice", true);
                ActivityUtils.next(GridViewWithSearchActivity.this, HeroSearchActivity.class, searchBundle);
            }
        });

        // The voice button is hidden only when the config value is exactly "0"; a null or any
        // other value leaves it visible.
        boolean isVoiceSearchEnable = (!"0".equals(UcmManager.getInstance().getConfig(
                "g_ice_search_enable")));
        searchByVoiceBtn.setVisibility(isVoiceSearchEnable ? View.VISIBLE : View.GONE);
    }
}
