/*
 * Base fragment for screens showing one paged list. It builds the pull-to-refresh view as its
 * root, keeps the loading and retry views to be handed to it as empty views, and wires the pull,
 * last-row and row-tap events to abstract hooks. Subclasses track paging in mLastId and pass it to
 * the list view's onStart and onFailure, so the first page shows the full-screen loading or retry
 * view and later pages use the footer.
 */
package com.evvenix.support.lib.pullToRefresh.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evvenix.dota2.R;
import com.evvenix.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.support.lib.pullToRefresh.PullToRefreshListView;

/**
 * A fragment showing one paged pull-to-refresh list. Pulling down calls loadNewMsg, reaching the
 * last row calls loadOldMsg, and a row tap calls listViewItemClick with the row's data index.
 * onViewCreated sets no adapter: subclasses add their headers first, then call buildListAdapter.
 */
public abstract class AbstractListFragment<T> extends Fragment {

    protected PullToRefreshListView mPullRefreshListView;
    protected View mLoadingView;
    protected View mRetryView;
    /** Id of the last row loaded; "0" asks for the first page. */
    protected String mLastId = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent because PullToRefreshListView.setEmptyView attaches them to
        // its own wrapper.
        mLoadingView = inflater.inflate(R.layout.global_empty_loading, null);
        mRetryView = inflater.inflate(R.layout.global_retry_loading, null);
        // The pull view is the fragment's root, so mPullRefreshListView and getListView stay null
        // until onCreateView has run.
        mPullRefreshListView = new PullToRefreshListView(getActivity());
        return mPullRefreshListView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTitle(view);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadNewMsg();
            }
        });
        mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshListView.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                loadOldMsg();
            }
        });
        // Set on the inner ListView, whose positions count header and footer rows.
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                ListView list = getListView();
                // With 2 headers, a tap at position 2 gives data index 0.
                int index = position - list.getHeaderViewsCount();
                // Skips header and footer rows: with 13 rows of which 1 is the footer, position 12
                // is the footer and is not passed on.
                if (index >= 0 && position < list.getCount() - list.getFooterViewsCount()) {
                    listViewItemClick(parent, v, index, id);
                }
            }
        });
    }

    public ListView getListView() {
        return mPullRefreshListView.getRefreshableView();
    }

    /** Called when the day/night theme changes; subclasses re-apply their colours. */
    public void onThemeChange() {
    }

    public abstract T getList();

    /** Creates the list's adapter and sets it on the list. */
    protected abstract void buildListAdapter();

    protected abstract void initTitle(View view);

    /** Pull-down: reload from the first page. */
    protected abstract void loadNewMsg();

    /** The last row came into view: load the next page. */
    protected abstract void loadOldMsg();

    /** A data row was tapped; position is its index in the data (header rows taken off). */
    protected abstract void listViewItemClick(AdapterView parent, View view, int position, long id);
}
