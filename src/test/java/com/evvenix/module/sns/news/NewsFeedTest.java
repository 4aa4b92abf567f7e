/*
 * Exercises the home screen's first news tab. It covers paging in steps of 9, 18 and 20 rows until
 * the footer says no more, advert rows among the topics, refresh back to the first page, the
 * banner pager, carrying a new like count back from a detail screen, a tab's empty view, and Timer
 * threads after teardown. openHome builds MainActivity, takes fragment 0 from the pager adapter
 * and waits for nine rows before each test. rows() reads the data behind the list, and row()
 * scrolls a row into view so that it has a view. Detail screens are built by hand from the
 * captured intent, and their result is handed back through receiveResult.
 */
package com.evvenix.module.sns.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evvenix.StandIn;
import com.evvenix.corelib.ui.MainActivity;
import com.evvenix.dota2.R;
import com.evvenix.dota2.adapter.DetailFragmentPagerAdapter;
import com.evvenix.module.sns.topic.activity.TopicDetailActivity;
import com.evvenix.module.sns.topic.adapter.RecommendListAdapter;
import com.evvenix.module.sns.topic.bean.TopicBean;
import com.evvenix.support.lib.pullToRefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class NewsFeedTest {
    private MainActivity mMain;
    private NewsListFragment mFeed;

    @Before
    public void openHome() throws Exception {
        StandIn.start();
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) mMain.findViewById(R.id.viewpager);
        mFeed = (NewsListFragment) ((DetailFragmentPagerAdapter) pager.getAdapter()).getFragmentList().get(0);
        // Nine rows is the first page; the tests below start from this count.
        StandIn.idleUntil(() -> rows().size() == 9);
    }

    private List<TopicBean> rows() {
        // The list's adapter is a HeaderViewListAdapter wrapping the RecommendListAdapter. Before
        // it is set, an empty list is returned so that wait conditions can be polled before
        // loading.
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) mFeed.getListView().getAdapter();
        return adapter == null ? new ArrayList<TopicBean>() : ((RecommendListAdapter) adapter.getWrappedAdapter()).getList();
    }

    /** The list item at data row index, scrolled into view. */
    private ViewGroup row(int index) {
        ListView list = mFeed.getListView();
        // setSelection takes an adapter position, which counts header views first, so the data
        // index is shifted by getHeaderViewsCount.
        list.setSelection(index + list.getHeaderViewsCount());
        // Idling the main looper lets layout run, so the selected row exists as a child view.
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt indexes visible children only. For example, data row 10 with one header and
        // first visible position 8 is child 3.
        return (ViewGroup) list.getChildAt(index + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    @Test
    public void feedPagesByTheLastIdWithAdvertRowsAtTheirSlotsAndRefreshesToTheFirstPage() throws Exception {
        // Scrolling to the last row fetches the next page, so the feed grows from 9 to 18 to 20,
        // and the last page is short.
        for (int size : new int[]{18, 20}) {
            row(rows().size() - 1);
            StandIn.idleUntil(() -> rows().size() == size);
        }
        // Row 19 is scrolled to on every poll so the footer view is laid out when its text is
        // read.
        StandIn.idleUntil(() -> {
            row(19);
            TextView footer = (TextView) mFeed.getListView().findViewById(R.id.ptr_text);
            return footer != null && footer.getText().toString().equals(mMain.getString(R.string.ptr_footer_no_more));
        });
        for (int i = 0; i < 20; i++) {
            // A row with a banner cover lays out its cover at MATCH_PARENT width, and every other
            // row does not.
            assertEquals(!TextUtils.isEmpty(rows().get(i).getRecommendBannerCover()),
                    row(i).findViewById(R.id.cover_layout).getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT);
        }
        assertEquals("新赛季英雄周边限时特惠", rows().get(3).getTitle());
        assertEquals("战队招募：周末一起开黑", rows().get(10).getTitle());
        // Rows with adPos 0 must have strictly falling numeric ids, so each page continues below
        // the previous page's last id. Advert rows must have type "4" and are left out of the
        // ordering.
        long last = Long.MAX_VALUE;
        for (TopicBean topic : rows()) {
            if (topic.getAdPos() == 0) {
                assertTrue(Long.parseLong(topic.getId()) < last);
                last = Long.parseLong(topic.getId());
            } else {
                assertEquals("4", topic.getType());
            }
        }

        row(0); // a pull starts at the top of the list
        ((PullToRefreshListView) mFeed.getListView().getParent().getParent()).setRefreshing(true);
        // Refreshing shrinks the list back to a first page of nine, with topic 1109 on top.
        StandIn.idleUntil(() -> rows().size() == 9);
        assertEquals("1109", rows().get(0).getId());
    }

    @Test
    public void bannerShowsTheServerBannersAndTheAdvertSlotsAndATapFollowsItsRedirect() throws Exception {
        // The banner sits in the list's header, and its first child is the pager.
        ViewPager banner = (ViewPager) ((ViewGroup) mFeed.getListView().findViewById(R.id.viewpager)).getChildAt(0);
        StandIn.idleUntil(() -> banner.getAdapter() != null);
        assertEquals(4, banner.getAdapter().getCount());
        List<String> opened = new ArrayList<String>();
        // Pages 0 and 3 are shown in turn, and every child the pager holds at that moment is
        // clicked. containsAll ignores order and duplicates among the collected targets.
        for (int page : new int[]{0, 3}) {
            banner.setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < banner.getChildCount(); i++) {
                banner.getChildAt(i).performClick();
                Intent intent = shadowOf(mMain).getNextStartedActivity();
                // An intent with a data URI is recorded by that URI; otherwise it is recorded by
                // activity short class name plus topic_id.
                opened.add(intent.getData() != null ? intent.getDataString()
                        : intent.getComponent().getShortClassName() + " " + intent.getStringExtra("topic_id"));
            }
        }
        assertTrue(opened.toString(), opened.containsAll(java.util.Arrays.asList(
                "com.evvenix.module.sns.news.NewsDetailActivity 1008", "https://www.example.com/advert/banner",
                "com.evvenix.module.sns.topic.activity.TopicDetailActivity 1015", "https://www.example.com/advert/banner-2")));
    }

    @Test
    public void aTappedRowOpensItsDetailIsMarkedReadAndItsLikeCountLandsOnItOnReturn() throws Exception {
        row(5).performClick();
        // 600 ms of main-looper time lets delayed work after the tap run before the title's
        // selected state, the read mark, is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(row(5).findViewById(R.id.title).isSelected());
        ShadowActivity.IntentForResult started = shadowOf(mMain).getNextStartedActivityForResult();
        assertEquals(201, started.requestCode);
        assertEquals(TopicDetailActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("1084", started.intent.getStringExtra("topic_id"));

        // Robolectric does not launch started activities, so the detail is built from the captured
        // intent.
        Activity detail = Robolectric.buildActivity(TopicDetailActivity.class, started.intent).setup().get();
        TextView like = (TextView) detail.findViewById(R.id.sns_like);
        StandIn.idleUntil(() -> like.getText().length() > 0);
        // The two-character prefix is skipped and the number raised by one, so "赞 12" is expected
        // to become "赞 13".
        String liked = "赞 " + (Integer.parseInt(like.getText().toString().substring(2)) + 1);
        like.performClick();
        StandIn.idleUntil(() -> like.getText().toString().equals(liked));
        detail.finish();

        // Hands the detail's result intent to the home activity, as when the detail returns.
        shadowOf(mMain).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        StandIn.idleUntil(() -> ((TextView) row(5).findViewById(R.id.up_count)).getText().toString().equals(liked));
        // Scrolls down and back so row views are reused; each row shows its own topic's count.
        for (int pass = 0; pass < 2; pass++) {
            for (int n = 0; n < rows().size(); n++) {
                // Pass 0 walks top to bottom and pass 1 bottom to top, so each row is bound into a
                // view last used by a different row.
                int i = pass == 0 ? n : rows().size() - 1 - n;
                TextView count = (TextView) row(i).findViewById(R.id.up_count);
                // Advert rows and rows whose count is missing or zero must show nothing; a hidden
                // count view compares as an empty string.
                String good = "4".equals(rows().get(i).getType()) ? null : rows().get(i).getGood_count();
                boolean shown = good != null && Integer.parseInt(good) > 0;
                assertEquals("row " + i, shown ? "赞 " + good : "", count.isShown() ? count.getText().toString() : "");
            }
        }
        assertEquals(liked, ((TextView) row(5).findViewById(R.id.up_count)).getText().toString());
    }

    @Test
    public void aLikeLandsOnItsRowWhenTheListWasScrolledSoTheRowIsJustBelowTheScreen() throws Exception {
        row(6).performClick();
        ShadowActivity.IntentForResult started = shadowOf(mMain).getNextStartedActivityForResult();
        Activity detail = Robolectric.buildActivity(NewsDetailActivity.class, started.intent).setup().get();
        TextView like = (TextView) detail.findViewById(R.id.sns_like);
        StandIn.idleUntil(() -> like.getText().length() > 0);
        String liked = "赞 " + (Integer.parseInt(like.getText().toString().substring(2)) + 1);
        like.performClick();
        StandIn.idleUntil(() -> like.getText().toString().equals(liked));
        detail.finish();

        row(3); // the list moved on while the detail was open
        // With row 3 selected, the last visible data index is 5, so row 6 sits just below the
        // screen and has no view when the result arrives.
        assertEquals(6, mFeed.getListView().getLastVisiblePosition() - mFeed.getListView().getHeaderViewsCount() + 1);
        shadowOf(mMain).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        // Waits on the data rather than a view, since row 6 has no view until it is scrolled in.
        StandIn.idleUntil(() -> liked.equals("赞 " + rows().get(6).getGood_count()));
        // Scrolling row 6 into view binds it from the updated data, so it must show the new count.
        assertEquals(liked, ((TextView) row(6).findViewById(R.id.up_count)).getText().toString());
    }

    @Test
    public void aTabWithoutTopicsShowsTheEmptyView() throws Exception {
        // A bare FragmentActivity hosts the tab alone, away from MainActivity's pager.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewsListFragment tab = new NewsListFragment();
        Bundle args = new Bundle();
        args.putString("id", "9");
        tab.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commit();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is attached by idling first; setUserVisibleHint(true) is then what the test
        // uses to make the tab load.
        tab.setUserVisibleHint(true);
        // Waits until the empty view exists and holds its image before its text is compared.
        StandIn.idleUntil(() -> tab.getListView().getEmptyView() != null && tab.getListView().getEmptyView()
                .findViewById(R.id.ptr_empty_image) != null);
        assertEquals(host.getString(R.string.topic_empty),
                ((TextView) tab.getListView().getEmptyView().findViewById(R.id.ptr_text)).getText().toString());
    }

    @Test
    public void aTabClosedWhileItsAdvertsArePendingLeavesNoTimerRunning() throws Exception {
        // Threads alive before the test are recorded so that only Timer threads started during it
        // are checked.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        NewsListFragment tab = new NewsListFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commit();
        shadowOf(Looper.getMainLooper()).idle();
        tab.setUserVisibleHint(true);
        // The host is destroyed right after the tab is made visible, before its loading can
        // finish.
        host.pause().stop().destroy();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Timer-")) {
                // Each new Timer thread gets up to two seconds to end, and one still alive fails
                // the test under its own name.
                thread.join(2000);
                assertFalse(thread.getName(), thread.isAlive());
            }
        }
    }
}
