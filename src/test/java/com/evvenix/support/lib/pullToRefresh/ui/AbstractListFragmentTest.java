/*
 * Robolectric tests that attach a small concrete AbstractListFragment to a FragmentActivity and
 * check, through counters that its hooks bump, how the base class reacts to a pull, to
 * setRefreshing, to reaching the list's end and to row taps. show attaches the fragment and runs
 * the main looper so the view exists; touch and idle are then the only ways the tests drive it.
 */
package com.evvenix.support.lib.pullToRefresh.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evvenix.support.lib.pullToRefresh.PullToRefreshBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AbstractListFragmentTest {

    public static class RowsFragment extends AbstractListFragment<List<String>> {
        final List<String> rows = new ArrayList<String>();
        /**
         * clicked stays -1 until listViewItemClick runs, so a test can tell when a tap never
         * reached the hook.
         */
        int newLoads, oldLoads, clicked = -1;

        @Override
        public void onViewCreated(View view, android.os.Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The header makes list position 0 a non-data row; rowTapGivesTheDataIndex depends on
            // this offset of one.
            getListView().addHeaderView(new TextView(getActivity()));
            buildListAdapter();
            // Only a pull down from the top may start a refresh, and that is the gesture the first
            // test makes.
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }

        @Override
        public List<String> getList() {
            return rows;
        }

        @Override
        protected void buildListAdapter() {
            mPullRefreshListView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
        }

        @Override
        protected void initTitle(View view) {
        }

        @Override
        protected void loadNewMsg() {
            newLoads++;
        }

        @Override
        protected void loadOldMsg() {
            oldLoads++;
        }

        @Override
        protected void listViewItemClick(AdapterView parent, View view, int position, long id) {
            clicked = position;
        }
    }

    private RowsFragment show(int rows) {
        RowsFragment fragment = new RowsFragment();
        for (int i = 0; i < rows; i++) {
            fragment.rows.add("row " + i);
        }
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Rows are filled before the commit so that onViewCreated already wraps them in the
        // adapter; the commit itself runs only when the looper idles.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        idle();
        return fragment;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
    }

    @Test
    public void pullingDownOrSetRefreshingLoadsTheFirstPage() {
        RowsFragment fragment = show(3);
        touch(fragment.mPullRefreshListView, MotionEvent.ACTION_DOWN, 10);
        touch(fragment.mPullRefreshListView, MotionEvent.ACTION_MOVE, 100);
        // The drag spans 390 pixels, which the test expects to be past the distance that starts a
        // refresh on release.
        touch(fragment.mPullRefreshListView, MotionEvent.ACTION_MOVE, 400);
        touch(fragment.mPullRefreshListView, MotionEvent.ACTION_UP, 400);
        assertEquals(1, fragment.newLoads);

        fragment.mPullRefreshListView.onRefreshComplete();
        fragment.mPullRefreshListView.setRefreshing(true);
        // A second call while already refreshing is expected not to load again, hence 2 and not 3.
        fragment.mPullRefreshListView.setRefreshing(true);
        assertEquals(2, fragment.newLoads);
    }

    @Test
    public void reachingTheEndLoadsTheNextPageOncePerReach() {
        RowsFragment fragment = show(50);
        ListView list = fragment.getListView();
        assertEquals(0, fragment.oldLoads);

        list.setSelection(50);
        idle();
        // The relayout and the idles run the pending layout passes before oldLoads is read.
        list.requestLayout();
        idle();
        assertEquals(1, fragment.oldLoads);

        // Once the no-more footer shows, reaching the end again must not load a further page.
        fragment.mPullRefreshListView.showNoMoreFooterView();
        list.setSelection(0);
        idle();
        list.setSelection(50);
        idle();
        assertEquals(1, fragment.oldLoads);
    }

    @Test
    public void rowTapGivesTheDataIndex() {
        RowsFragment fragment = show(3);
        ListView list = fragment.getListView();
        // Position 0 is the header, so no click is forwarded and clicked stays -1; position 2 must
        // arrive as data index 1.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(-1, fragment.clicked);
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals(1, fragment.clicked);
    }
}
