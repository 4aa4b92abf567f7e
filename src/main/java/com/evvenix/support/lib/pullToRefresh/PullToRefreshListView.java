/*
 * Wraps a ListView in the pull-to-refresh base and adds a single reusable footer row, a swappable
 * empty view and a trigger for loading the next page. The host calls onStart before a request,
 * onFailure when it fails, the show…Footer methods while paging, and onRefreshComplete when a
 * refresh ends. onScroll watches whether the last data row is on screen and fires the last-item
 * listener only when the row comes into view and no footer is attached. The host is expected to
 * show the loading footer when it starts the next page, and that footer holds back further
 * triggers until removeFooter runs. A tap on the failed footer switches it back to loading and
 * asks the retry listener for the page again.
 */
package com.evvenix.support.lib.pullToRefresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evvenix.dota2.R;

/**
 * A pull-to-refresh ListView with one footer row (loading, no more, load failed) and a
 * replaceable empty view. The last-item listener fires once each time the last data row comes
 * into view while no footer shows (a footer means loading, no more, or failed).
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /**
     * NONE means the footer row is not attached to the list, and any other value means it is;
     * setFooter and removeFooter keep the two in step.
     */
    private enum FooterState { NONE, LOADING, NO_MORE, FAILED }

    /**
     * Inflated once and then added to or removed from the list as needed, so its views are never
     * inflated again.
     */
    private final View mFooter;
    private FooterState mFooterState = FooterState.NONE;
    private View mEmptyView;
    private IPullToRefreshRetryListener mRetryListener;
    private OnLastItemVisibleListener mOnLastItemVisibleListener;
    /**
     * The last-row visibility seen by the previous onScroll, so the listener fires only when it
     * goes from false to true.
     */
    private boolean mLastItemVisible;

    public PullToRefreshListView(Context context) {
        super(context);
        // The list is passed only so the row gets fitting layout params; it is attached later
        // through addFooterView.
        mFooter = LayoutInflater.from(context).inflate(R.layout.ptr_state_row, getRefreshableView(), false);
        mFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a failed footer reacts to a tap; taps on the loading or no-more row do
                // nothing.
                if (mFooterState == FooterState.FAILED && mRetryListener != null) {
                    // Switching to loading first means a second tap during the retry finds the
                    // state no longer FAILED and is ignored.
                    showFooterView();
                    mRetryListener.onRequestLoadMoreRetry();
                }
            }
        });
        // The list has a single scroll listener, so replacing it elsewhere would stop onScroll and
        // with it the paging trigger.
        getRefreshableView().setOnScrollListener(this);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        return new ListView(context);
    }

    @Override
    protected boolean isReadyForPull() {
        ListView list = getRefreshableView();
        // A hidden or childless list counts as being at the top, so a pull still works while the
        // empty view is showing.
        if (list.getVisibility() != VISIBLE || list.getChildCount() == 0) {
            return true;
        }
        // At the top only if row 0 is the first visible row and its top is not above the padding:
        // a top of 5 with padding 0 passes, while a top of -3 means it is partly scrolled away.
        return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    public void setOnPullRefreshRetryListener(IPullToRefreshRetryListener listener) {
        mRetryListener = listener;
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mOnLastItemVisibleListener = listener;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    /** Shows view, in place of the list, while the list has no data rows. */
    public void setEmptyView(View view) {
        // Only one empty view stays in the wrapper; passing the current view again removes it here
        // and adds it back below.
        if (mEmptyView != null) {
            mRefreshableViewWrapper.removeView(mEmptyView);
        }
        // addView throws if the view already has a parent, so the view is detached from any other
        // parent first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mEmptyView = view;
        mRefreshableViewWrapper.addView(view, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The ListView then switches between itself and this view according to whether its adapter
        // is empty.
        getRefreshableView().setEmptyView(view);
    }

    /** Ends the refresh; the footer goes too, so paging starts afresh. */
    @Override
    public void onRefreshComplete() {
        super.onRefreshComplete();
        removeFooter();
    }

    /** A request started: the first page ("0") shows loadingView while the list is empty. */
    public void onStart(View loadingView, String lastId) {
        if ("0".equals(lastId)) {
            setEmptyView(loadingView);
        }
    }

    /**
     * A request failed: the first page ("0") shows retryView, a tap on it calling onRequestRetry;
     * a later page shows the load-failed footer.
     */
    public void onFailure(View retryView, final IPullToRefreshRetryListener listener, String lastId) {
        // Calls the base version rather than this class's override, so the footer is not removed;
        // on a later page setFooter then only changes the attached row to its failed text.
        super.onRefreshComplete();
        // Kept so that a tap on the failed footer can call onRequestLoadMoreRetry.
        mRetryListener = listener;
        if ("0".equals(lastId)) {
            retryView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRequestRetry();
                }
            });
            setEmptyView(retryView);
        } else {
            showLoadFailFooterView();
        }
    }

    /** onFailure for page-numbered lists, page 0 being the first. */
    public void onFailure(View retryView, IPullToRefreshRetryListener listener, int page) {
        // Page 0 becomes "0" and takes the first-page path with retryView; page 3 becomes "3" and
        // shows the failed footer.
        onFailure(retryView, listener, String.valueOf(page));
    }

    public void showFooterView() {
        setFooter(FooterState.LOADING, R.string.ptr_footer_loading);
    }

    public void showNoMoreFooterView() {
        setFooter(FooterState.NO_MORE, R.string.ptr_footer_no_more);
    }

    public void showLoadFailFooterView() {
        setFooter(FooterState.FAILED, R.string.ptr_footer_failed);
    }

    public void removeFooter() {
        // Does nothing when no footer is attached, so removeFooterView is never called for a row
        // that is not there.
        if (mFooterState != FooterState.NONE) {
            getRefreshableView().removeFooterView(mFooter);
            mFooterState = FooterState.NONE;
            // New rows came or paging starts afresh: a last row already in view counts as reached.
            mLastItemVisible = false;
        }
    }

    private void setFooter(FooterState state, int text) {
        // The row is added only when leaving NONE; going from loading to failed reuses the
        // attached row. The false argument keeps it from being selectable as a list item, while
        // its own click listener still works.
        if (mFooterState == FooterState.NONE) {
            getRefreshableView().addFooterView(mFooter, null, false);
        }
        mFooterState = state;
        // The spinner shows only while loading; the no-more and failed rows show text alone.
        mFooter.findViewById(R.id.ptr_progress).setVisibility(state == FooterState.LOADING ? VISIBLE : GONE);
        ((TextView) mFooter.findViewById(R.id.ptr_text)).setText(text);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        ListView list = getRefreshableView();
        // dataEnd is the adapter position just past the last data row. With 1 header, 10 data rows
        // and the footer, the total is 12 and dataEnd is 11; a first visible row of 5 with 6 rows
        // visible gives 11 ≥ 11, so the row counts as visible.
        int dataEnd = totalItemCount - list.getFooterViewsCount();
        // Requiring dataEnd to exceed the header count means a list with no data rows, or only
        // headers, never counts.
        boolean visible = dataEnd > list.getHeaderViewsCount() && firstVisibleItem + visibleItemCount >= dataEnd;
        if (visible && !mLastItemVisible && mFooterState == FooterState.NONE && mOnLastItemVisibleListener != null) {
            // Posted: the listener may change the list, and this runs inside its layout pass.
            post(new Runnable() {
                @Override
                public void run() {
                    mOnLastItemVisibleListener.onLastItemVisible();
                }
            });
        }
        // Stored on every call, so scrolling the last row away and back brings it in again as a
        // new appearance.
        mLastItemVisible = visible;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
