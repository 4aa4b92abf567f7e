/*
 * Stacks a header row, held at height 0 while idle, above a FrameLayout that holds the subclass's
 * view. The touch handlers turn a downward drag into header height. Releasing past one row height
 * calls setRefreshing(true), which pins the header open and calls the listener; onRefreshComplete
 * closes it. While refreshing, or in DISABLED mode, both touch handlers return false, so touches
 * reach the child and the header stays as it is.
 */
package com.evvenix.support.lib.pullToRefresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.dota2.R;

/**
 * A vertical layout holding a small header over the refreshable view. In mode PULL_FROM_START,
 * dragging down while the view is at its top opens the header; releasing it past the header's
 * full height starts a refresh, which runs until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /** No pull gesture (the state before the first result). */
        DISABLED,
        /** Pulling down from the top refreshes. */
        PULL_FROM_START
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * The header grows at half the finger's travel.
     */
    private static final float FRICTION = 2f;

    private final View mHeader;
    private final TextView mHeaderText;
    /**
     * One row height is both the release threshold and the height of the open header during a
     * refresh.
     */
    private final int mRefreshHeight;
    private final int mTouchSlop;
    /** Holds the refreshable view and, in subclasses, its empty view. */
    protected final FrameLayout mRefreshableViewWrapper;
    private final T mRefreshableView;

    private Mode mMode = Mode.DISABLED;
    private OnRefreshListener mOnRefreshListener;
    private boolean mRefreshing;
    private boolean mBeingDragged;
    private float mInitialY;

    public PullToRefreshBase(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mHeader = LayoutInflater.from(context).inflate(R.layout.ptr_state_row, this, false);
        mHeaderText = (TextView) mHeader.findViewById(R.id.ptr_text);
        mRefreshHeight = getResources().getDimensionPixelSize(R.dimen.ptr_row_height);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        mRefreshableViewWrapper = new FrameLayout(context);
        // Called from the constructor, before the subclass's own field initialisers run, so an
        // implementation must not depend on its instance fields.
        mRefreshableView = createRefreshableView(context);
        mRefreshableViewWrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Height 0 with weight 1 gives the wrapper all the space the header leaves.
        addView(mRefreshableViewWrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    protected abstract T createRefreshableView(Context context);

    /** Whether the refreshable view shows its top, so a drag down may open the header. */
    protected abstract boolean isReadyForPull();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    /**
     * true shows the refreshing header and calls the refresh listener, unless a refresh is already
     * running; false ends the refresh as onRefreshComplete does.
     */
    public void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            onRefreshComplete();
        } else if (!mRefreshing) {
            mRefreshing = true;
            mHeader.findViewById(R.id.ptr_progress).setVisibility(VISIBLE);
            mHeaderText.setText(R.string.ptr_refreshing);
            setHeaderHeight(mRefreshHeight);
            if (mOnRefreshListener != null) {
                mOnRefreshListener.onRefresh();
            }
        }
    }

    /** Ends the refresh and closes the header. */
    public void onRefreshComplete() {
        mRefreshing = false;
        closeHeader();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mMode != Mode.PULL_FROM_START || mRefreshing) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mInitialY = ev.getY();
            mBeingDragged = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startDragIfPulled(ev);
        }
        // Once a drag is flagged, returning true takes the rest of the gesture from the child and
        // sends it to onTouchEvent.
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mMode != Mode.PULL_FROM_START || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                // Claiming DOWN keeps the later moves of a gesture that no child consumed.
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev);
                if (mBeingDragged) {
                    // Measured from the down point, so the header starts from just over half the
                    // slop; e.g. with a 48 px row a 120 px drag gives 60, which shows the release
                    // text.
                    int height = (int) Math.max(0, (ev.getY() - mInitialY) / FRICTION);
                    mHeader.findViewById(R.id.ptr_progress).setVisibility(GONE);
                    mHeaderText.setText(height >= mRefreshHeight ? R.string.ptr_release : R.string.ptr_pull);
                    setHeaderHeight(height);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reads the height set by the last move; CANCEL is handled like UP, so a cancelled
                // drag past the threshold still refreshes.
                if (mBeingDragged && mHeader.getLayoutParams().height >= mRefreshHeight) {
                    setRefreshing(true);
                } else {
                    closeHeader();
                }
                return true;
            default:
                return false;
        }
    }

    private void startDragIfPulled(MotionEvent ev) {
        // isReadyForPull is asked only after the finger has moved down past the touch slop; the
        // flag stays set until closeHeader runs or onInterceptTouchEvent sees a DOWN.
        if (!mBeingDragged && ev.getY() - mInitialY > mTouchSlop && isReadyForPull()) {
            mBeingDragged = true;
        }
    }

    private void closeHeader() {
        mBeingDragged = false;
        setHeaderHeight(0);
    }

    private void setHeaderHeight(int height) {
        // Changing the params has no effect until requestLayout runs the next layout pass.
        mHeader.getLayoutParams().height = height;
        mHeader.requestLayout();
    }
}
