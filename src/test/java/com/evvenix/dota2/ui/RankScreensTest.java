/*
 * Exercises the hero and item data and rank screens under Robolectric, on a screen 360 dp wide and
 * 2000 dp high. Each test calls StandIn.start(), and StandIn.idleUntil waits for loads to finish.
 * open() builds a screen with int or string extras, and page() and rankList() reach its fragments.
 * rows() and ended() separate a rank list's data rows from its paging footer, and assertOpened
 * checks the next started screen together with its int extra. reattach() detaches and reattaches a
 * list fragment, optionally delivering pending replies in between, to test reloading when a view
 * comes back.
 */
package com.evvenix.dota2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.evvenix.StandIn;
import com.evvenix.dota2.R;
import com.evvenix.dota2.adapter.DetailFragmentPagerAdapter;
import com.evvenix.dota2.adapter.ImageAdapter.IconInfo;
import com.evvenix.dota2.adapter.RankAdapter.RankParamInfo;
import com.evvenix.dota2.bean.EquipBriefListBean.EquipBriefBean;
import com.evvenix.dota2.bean.rank.HeroRankListBean;
import com.evvenix.dota2.bean.rank.PointSchemeRankListBean;
import com.evvenix.dota2.ui.fragment.PointSchemeRankFragment;
import com.evvenix.dota2.ui.fragment.RankListFragment;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.lib.pullToRefresh.ui.AbstractListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class RankScreensTest {

    @Before
    public void startStandIn() throws Exception {
        StandIn.start();
    }

    @Test
    public void heroDataTabOpensItemsBuildsAndMatchUps() throws Exception {
        HeroDetailActivity activity = open(HeroDetailActivity.class, "hero_id", 1);
        View data = page(activity, 0).getView();
        // The data tab is filled once the KDA text has content.
        StandIn.idleUntil(() -> ((TextView) data.findViewById(R.id.kda_tv)).length() > 0);
        // The scroll view's first child holds the sections in order: 1 is items, 2 is skill
        // builds, and 3 is the heroes this one counters.
        ViewGroup sections = (ViewGroup) ((ViewGroup) data.findViewById(R.id.main_scoll)).getChildAt(0);

        AdapterView<?> items = (AdapterView<?>) sections.getChildAt(1).findViewById(R.id.gridview);
        assertEquals(6, items.getCount());
        items.performItemClick(null, 0, 0);
        assertOpened(activity, EquipDetailActivity.class, "equip_id", ((IconInfo) items.getItemAtPosition(0)).id);
        sections.getChildAt(1).findViewById(R.id.more_tv).performClick();
        assertOpened(activity, EquipRankActivity.class, "hero_id", 1);
        sections.getChildAt(2).findViewById(R.id.more_tv).performClick();
        assertOpened(activity, PointSchemeRankActivity.class, "hero_id", 1);

        View restrain = sections.getChildAt(3);
        assertEquals("石拳克制的英雄", ((TextView) restrain.findViewById(R.id.name_tv)).getText().toString());
        AdapterView<?> heroes = (AdapterView<?>) restrain.findViewById(R.id.gridview);
        // The counters are ordered by rate, so the first one's rate is higher than the sixth's.
        // rate() strips the percent sign before comparing.
        assertTrue(rate(((IconInfo) heroes.getItemAtPosition(0)).icon_desc) > rate(((IconInfo) heroes.getItemAtPosition(5)).icon_desc));
        heroes.performItemClick(null, 2, 2);
        assertOpened(activity, HeroDetailActivity.class, "hero_id", ((IconInfo) heroes.getItemAtPosition(2)).id);
        restrain.findViewById(R.id.more_tv).performClick();
        // The counters' more link opens hero rank in match_up_anti mode, passing the hero's id and
        // name.
        Intent next = assertOpened(activity, HeroRankActivity.class, "hero_id", 1);
        assertEquals("match_up_anti", next.getStringExtra("match_up_type"));
        assertEquals("石拳", next.getStringExtra("hero_name"));
    }

    @Test
    public void heroDataTabRetriesAfterAFailedLoad() throws Exception {
        // Nothing is expected to listen on port 1, so the load fails and the animator shows its
        // failure child, child 2.
        System.setProperty("evvenix.api.url", "http://127.0.0.1:1/api");
        HeroDetailActivity activity = open(HeroDetailActivity.class, "hero_id", 2);
        ViewAnimator animator = (ViewAnimator) page(activity, 0).getView().findViewById(R.id.animator_container);
        StandIn.idleUntil(() -> animator.getDisplayedChild() == 2);
        StandIn.start();
        // Once StandIn.start() has run again, clicking the failure view retries the load and
        // brings back child 0.
        animator.getChildAt(2).performClick();
        StandIn.idleUntil(() -> animator.getDisplayedChild() == 0);
        assertTrue(((TextView) activity.findViewById(R.id.total_rate_tv)).getText().toString().endsWith("%"));
    }

    @Test
    public void heroRankFromHomeFollowsTheTitleAndCategoryAndOpensTheHero() throws Exception {
        HeroRankActivity activity = open(HeroRankActivity.class);
        ListView list = rankList(activity);
        StandIn.idleUntil(() -> ended(list) && rows(list).size() == 12);
        // Three pages again: the last, shorter than list_size, ends the paging as it comes.
        final Boolean[] endedOnArrival = new Boolean[1];
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // The null check records only the first such change.
                if (endedOnArrival[0] == null && rows(list).size() == 12) {
                    endedOnArrival[0] = ended(list);
                }
            }
        });
        activity.findViewById(R.id.title).performClick();
        pick(2);
        StandIn.idleUntil(() -> ended(list) && "KDA".equals(rows(list).get(0).param1_title));
        assertTrue(endedOnArrival[0]);
        assertEquals("KDA", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertDescending(list);
        assertEquals("击杀", rows(list).get(0).param2_title);

        ViewGroup labels = (ViewGroup) activity.findViewById(R.id.label_view);
        labels.getChildAt(0).performClick();
        // Entry 3 of the first label's menu filters the list to four heroes and puts the entry's
        // name on the label.
        pick(3);
        StandIn.idleUntil(() -> ended(list) && rows(list).size() == 4);
        assertEquals("[7, 8, 9, 12]", ids(list));
        assertEquals("智力", ((TextView) labels.getChildAt(0)).getText().toString());

        list.performItemClick(null, 1, 1);
        assertOpened(activity, HeroDetailActivity.class, "hero_id", rows(list).get(1).id);

        // Brought back by a later launch, the page lists all heroes again.
        activity.onNewIntent(new Intent(activity, HeroRankActivity.class));
        StandIn.idleUntil(() -> ended(list) && rows(list).size() == 12);
    }

    /**
     * A list whose view comes back loads from its first page: also when a reply came while it was
     * away, or when the first reply has no item list, as an error reply has.
     */
    @Test
    public void rankListsLoadAgainWhenTheirViewComesBack() throws Exception {
        HeroRankActivity heroes = open(HeroRankActivity.class);
        // Each stage waits for the full 12 rows, so every reattach must restart paging from the
        // first page.
        StandIn.idleUntil(() -> ended(rankList(heroes)) && rows(rankList(heroes)).size() == 12);
        RankListFragment list = (RankListFragment) reattach(heroes, false);
        StandIn.idleUntil(() -> ended(rankList(heroes)) && rows(rankList(heroes)).size() == 12);
        // A requery is started, and its reply is delivered while the view is detached.
        list.requeryRankList();
        reattach(heroes, true);
        StandIn.idleUntil(() -> ended(rankList(heroes)) && rows(rankList(heroes)).size() == 12);
        // A new HeroRankListBean has no item list. Handing it over right after reattaching must
        // not stop the reload.
        reattach(heroes, false).onSuccess(100, new HeroRankListBean());
        StandIn.idleUntil(() -> ended(rankList(heroes)) && rows(rankList(heroes)).size() == 12);

        PointSchemeRankActivity builds = open(PointSchemeRankActivity.class, "hero_id", 1);
        StandIn.idleUntil(() -> rankList(builds).getCount() > 1);
        PointSchemeRankFragment schemes = (PointSchemeRankFragment) reattach(builds, false);
        schemes.onSuccess(100, new PointSchemeRankListBean());
        StandIn.idleUntil(() -> rankList(builds).getCount() > 1);
        // After a retry, an empty reply leaves zero items, yet a later load still fills the list.
        schemes.onRequestRetry();
        schemes.onSuccess(100, new PointSchemeRankListBean());
        assertEquals(0, schemes.getList().getSize());
        StandIn.idleUntil(() -> rankList(builds).getCount() > 1);
    }

    /** 10 picks a match: the heroes' use rates add up to 1000% whichever ladder is chosen. */
    @Test
    public void useRatesOfAllRowsAddUpToTenPicksAMatch() throws Exception {
        HeroRankActivity activity = open(HeroRankActivity.class);
        ListView list = rankList(activity);
        StandIn.idleUntil(() -> ended(list) && rows(list).size() == 12);
        // With 12 heroes the use rates must sum to 1000, within a tolerance of 0.1.
        assertEquals(1000, useRates(list), 0.1);
        String top = rows(list).get(0).param1_value;

        ((ViewGroup) activity.findViewById(R.id.label_view)).getChildAt(3).performClick();
        pick(1);
        // Waits until the top value has changed, which shows the fourth label's menu entry 1
        // really switched the ladder.
        StandIn.idleUntil(() -> ended(list) && rows(list).size() == 12 && !top.equals(rows(list).get(0).param1_value));
        assertEquals(1000, useRates(list), 0.1);
    }

    @Test
    public void matchUpRankShowsWinAndMatchRatesByTheChosenOrder() throws Exception {
        HeroRankActivity activity = open(HeroRankActivity.class, "hero_id", 1, "hero_name", "石拳",
                "match_up_type", "match_up_comb");
        // In match-up mode the title is built from the hero name, the banner is hidden, and the
        // first label shows the match-up column.
        assertEquals("石拳的推荐队友", activity.getActionBar().getTitle());
        assertEquals(View.GONE, activity.findViewById(R.id.banner).getVisibility());
        ViewGroup labels = (ViewGroup) activity.findViewById(R.id.label_view);
        assertEquals("配合", ((TextView) labels.getChildAt(0)).getText().toString());
        ListView list = rankList(activity);
        StandIn.idleUntil(() -> ended(list) && rows(list).size() > 1);
        // The first column is win rate by default. Picking entry 1 switches it, and both orders
        // must sort descending by that column.
        assertEquals("胜率", rows(list).get(0).param1_title);
        assertDescending(list);

        labels.getChildAt(0).performClick();
        pick(1);
        StandIn.idleUntil(() -> ended(list) && "配合".equals(rows(list).get(0).param1_title));
        assertDescending(list);
        list.performItemClick(null, 0, 0);
        assertOpened(activity, HeroDetailActivity.class, "hero_id", rows(list).get(0).id);
    }

    @Test
    public void skillBuildRankShowsEveryNumberedStep() throws Exception {
        PointSchemeRankActivity activity = open(PointSchemeRankActivity.class, "hero_id", 1);
        ListView list = rankList(activity);
        StandIn.idleUntil(() -> list.getCount() > 1);
        // The row is built by hand and then measured at an exact width of 720 px with an
        // unspecified height, and laid out, so that its grid creates the step views counted below.
        View row = list.getAdapter().getView(0, null, list);
        row.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        assertEquals("加点方案【一】", ((TextView) row.findViewById(R.id.name_tv)).getText().toString());
        AdapterView<?> steps = (AdapterView<?>) row.findViewById(R.id.gridview);
        // The grid must show 16 skill steps, numbered 1 to 16 in order.
        assertEquals(16, steps.getChildCount());
        for (int i = 0; i < 16; i++) {
            assertEquals(String.valueOf(i + 1), ((TextView) steps.getChildAt(i).findViewById(R.id.number)).getText().toString());
        }
    }

    @Test
    public void itemListFiltersByShopTypeAndAttributeAndOpensTheItem() throws Exception {
        EquipListActivity activity = open(EquipListActivity.class);
        AdapterView<?> grid = (AdapterView<?>) activity.findViewById(R.id.gridview);
        assertEquals(12, grid.getCount());
        ViewGroup labels = (ViewGroup) activity.findViewById(R.id.label_view);
        labels.getChildAt(0).performClick();
        // The shop type entry 2 and the attribute entry 4 together leave items 7, 9 and 12,
        // collected in grid order. That is why position 1 opens item 9.
        pick(2);
        labels.getChildAt(1).performClick();
        pick(4);
        StandIn.idleUntil(() -> grid.getCount() == 3);
        List<Integer> ids = new ArrayList<Integer>();
        for (int i = 0; i < 3; i++) {
            ids.add(((EquipBriefBean) grid.getItemAtPosition(i)).getId());
        }
        assertEquals("[7, 9, 12]", ids.toString());
        grid.performItemClick(null, 1, 1);
        assertOpened(activity, EquipDetailActivity.class, "equip_id", 9);

        labels.getChildAt(2).performClick();
        // Entry 2 of the third filter matches nothing, so the animator's child 1 shows the
        // no-result text.
        pick(2);
        ViewAnimator animator = (ViewAnimator) activity.findViewById(R.id.animator_container);
        StandIn.idleUntil(() -> animator.getDisplayedChild() == 1);
        assertEquals("没有找到相关物品", ((TextView) animator.getCurrentView().findViewById(R.id.ptr_text)).getText().toString());
    }

    @Test
    public void itemDetailShowsRecipeAndTheHeroesUsingIt() throws Exception {
        EquipDetailActivity activity = open(EquipDetailActivity.class, "equip_id", 9);
        assertEquals("战刃", ((TextView) activity.findViewById(R.id.equip_name)).getText().toString());
        assertEquals("价格: 1500", ((TextView) activity.findViewById(R.id.equip_gold)).getText().toString());
        View intro = page(activity, 0).getView();
        AdapterView<?> recipe = (AdapterView<?>) intro.findViewById(R.id.gridview);
        recipe.performItemClick(null, 1, 1);
        // The recipe's second entry opens item 5.
        assertOpened(activity, EquipDetailActivity.class, "equip_id", 5);

        ListView heroes = ((AbstractListFragment<?>) page(activity, 1)).getListView();
        StandIn.idleUntil(() -> ended(heroes) && rows(heroes).size() == 12);
        assertEquals("使用率", rows(heroes).get(0).param1_title);
        heroes.performItemClick(null, 0, 0);
        assertOpened(activity, HeroDetailActivity.class, "hero_id", rows(heroes).get(0).id);

        // After a rotation the pages shown still take the next item.
        ActivityController<EquipDetailActivity> controller = Robolectric.buildActivity(EquipDetailActivity.class,
                new Intent(activity, EquipDetailActivity.class).putExtra("equip_id", 9)).setup();
        // After recreate, a new intent for item 5 must still update the header name.
        controller.recreate().newIntent(new Intent(activity, EquipDetailActivity.class).putExtra("equip_id", 5));
        assertEquals("力量护腕", ((TextView) controller.get().findViewById(R.id.equip_name)).getText().toString());
    }

    @Test
    public void itemRankFiltersByShopTypeAndListsOneHerosItems() throws Exception {
        EquipRankActivity activity = open(EquipRankActivity.class);
        ListView list = rankList(activity);
        StandIn.idleUntil(() -> ended(list) && rows(list).size() == 12);
        ((ViewGroup) activity.findViewById(R.id.label_view)).getChildAt(0).performClick();
        pick(2);
        // Shop type entry 2 leaves five items, compared through ids() as a sorted list.
        StandIn.idleUntil(() -> ended(list) && rows(list).size() == 5);
        assertEquals("[7, 8, 9, 10, 12]", ids(list));
        list.performItemClick(null, 0, 0);
        assertOpened(activity, EquipDetailActivity.class, "equip_id", rows(list).get(0).id);

        EquipRankActivity hero = open(EquipRankActivity.class, "hero_id", 1);
        // For one hero's items the filter labels are hidden and the rows are ordered by use rate.
        assertEquals(View.GONE, hero.findViewById(R.id.label_view).getVisibility());
        ListView items = rankList(hero);
        StandIn.idleUntil(() -> ended(items) && rows(items).size() == 12);
        assertEquals("登场率", rows(items).get(0).param1_title);
        assertDescending(items);
    }

    /**
     * Extras come as key, value pairs. Integer values go in as int extras and every other value is
     * cast to String.
     */
    private static <T extends Activity> T open(Class<T> type, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            }
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Fragment page(FragmentActivity activity, int index) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // The fragment is taken from the adapter's own list, so it is found even when it has no
        // manager tag.
        return ((DetailFragmentPagerAdapter) pager.getAdapter()).getFragmentList().get(index);
    }

    /** Takes the list's view down and builds it again, letting replies in flight arrive between. */
    private static IRequestStatusListener reattach(FragmentActivity activity, boolean deliver) throws InterruptedException {
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.root_fragment);
        // Committing and running the detach at once destroys the view before the optional delivery
        // below.
        fm.beginTransaction().detach(fragment).commit();
        fm.executePendingTransactions();
        if (deliver) {
            // With deliver set, 500 ms of real time and an idle main looper let in-flight replies
            // reach the fragment while its view is gone.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
        }
        fm.beginTransaction().attach(fragment).commit();
        fm.executePendingTransactions();
        // The fragment is returned as a request listener so that tests can hand it replies
        // directly.
        return (IRequestStatusListener) fragment;
    }

    private static ListView rankList(FragmentActivity activity) {
        return ((AbstractListFragment<?>) activity.getSupportFragmentManager().findFragmentById(R.id.root_fragment)).getListView();
    }

    /** Picks entry position of the menu that was opened last. */
    private static void pick(int position) {
        // Takes the latest popup window as the menu and clicks it at that position.
        AdapterView<?> menu = (AdapterView<?>) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, position, position);
    }

    private static Intent assertOpened(Activity from, Class<?> type, String key, int value) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The default is -1, so a missing extra fails unless -1 was expected.
        assertEquals(value, next.getIntExtra(key, -1));
        return next;
    }

    /** The list's footer tells that paging ended. */
    private static boolean ended(ListView list) {
        // Paging has ended when there is exactly one footer whose text, rendered through the
        // adapter at the last position, is the no-more string.
        return list.getFooterViewsCount() == 1 && list.getContext().getString(R.string.ptr_footer_no_more).equals(
                ((TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.ptr_text)).getText().toString());
    }

    private static List<RankParamInfo> rows(ListView list) {
        List<RankParamInfo> rows = new ArrayList<RankParamInfo>();
        // Footers sit at the end, so they are excluded. Positions start at 0, which takes the rank
        // lists to have no header views.
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            rows.add((RankParamInfo) list.getItemAtPosition(i));
        }
        return rows;
    }

    private static String ids(ListView list) {
        Integer[] ids = new Integer[rows(list).size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = rows(list).get(i).id;
        }
        // Sorting lets the comparison ignore the order the rows are listed in.
        Arrays.sort(ids);
        return Arrays.toString(ids);
    }

    private static void assertDescending(ListView list) {
        List<RankParamInfo> rows = rows(list);
        for (int i = 1; i < rows.size(); i++) {
            // The check uses >=, so equal neighbouring values pass.
            assertTrue(rate(rows.get(i - 1).param1_value) >= rate(rows.get(i).param1_value));
        }
    }

    private static double useRates(ListView list) {
        double sum = 0;
        for (RankParamInfo row : rows(list)) {
            // Every row must be titled with use rate; otherwise the sum would mix columns.
            assertEquals("登场率", row.param1_title);
            sum += rate(row.param1_value);
        }
        return sum;
    }

    private static double rate(String text) {
        // Every percent sign is removed before parsing, so "12.5%" gives 12.5. Text that is not a
        // number throws NumberFormatException.
        return Double.parseDouble(text.replace("%", ""));
    }
}
