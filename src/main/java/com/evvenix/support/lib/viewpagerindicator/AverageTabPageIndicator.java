/*
 * Builds one TextView tab per adapter page, sharing the width equally, and becomes the ViewPager's
 * page change listener so that the selected tab follows the current page. setViewPager must run
 * after the pager has its adapter, and it must run again whenever the pages change, because tabs
 * are built only then. A tap on the tab of the page already shown also goes to the reselect
 * listener.
 */
package com.evvenix.support.lib.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.dota2.R;

/**
 * A row of tabs of equal width, one per page of a ViewPager, titled by the adapter's page titles.
 * A tap selects the page; the current page's tab is marked. It takes the pager's page change listener.
 */
public class AverageTabPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    public interface OnTabReselectedListener {
        void onTabReselected(int position);
    }

    private OnTabReselectedListener mTabReselectedListener;

    public AverageTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(final ViewPager viewPager) {
        // Rebuilds from nothing on each call, so calling it again does not leave duplicate tabs.
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // The pager's adapter must already be set, or this throws.
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.ui_tab, this, false);
            tab.setText(adapter.getPageTitle(i));
            final int page = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked before setCurrentItem, because afterwards the current item always
                    // equals page; reselection therefore means the tab tapped was already the
                    // current one.
                    if (mTabReselectedListener != null && viewPager.getCurrentItem() == page) {
                        mTabReselectedListener.onTabReselected(page);
                    }
                    viewPager.setCurrentItem(page);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // This replaces any page change listener already on the pager.
        viewPager.setOnPageChangeListener(this);
        // No selection event arrives for the page already showing, so its tab is marked here.
        onPageSelected(viewPager.getCurrentItem());
    }

    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        mTabReselectedListener = listener;
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
