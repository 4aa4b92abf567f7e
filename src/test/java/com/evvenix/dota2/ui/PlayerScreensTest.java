/*
 * Exercises the player screens under Robolectric: search, player detail with its combat and
 * ability tabs, match detail, the collect flow with its queue countdown, and sharing. It also
 * provides the static helpers that MyRecordTest imports. Every test starts signed out. waitFor
 * advances the main looper's clock so that delayed ticks and replies are delivered. offline()
 * sends API requests to a port where nothing listens, and a later StandIn.start() call is followed
 * by loads that succeed again. A screen opened by a click is captured with next() and then built
 * from that intent.
 */
package com.evvenix.dota2.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.evvenix.StandIn;
import com.evvenix.base.AppEngine;
import com.evvenix.dota2.R;
import com.evvenix.dota2.bean.player.GameInfoBean.GameInfoMasterBean;
import com.evvenix.dota2.ui.fragment.PlayerAbilityFragment;
import com.evvenix.dota2.ui.fragment.PlayerCombatFragment;
import com.evvenix.dota2.util.ShareUtils;
import com.evvenix.model.ShareContentModel;
import com.evvenix.share.interfaces.ShareEnum.PlatformType;
import com.evvenix.signin.SignInActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.EnumSet;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PlayerScreensTest {
    /**
     * These are the account ids the stubbed replies return for the searched and the collected
     * player; MyRecordTest shares them.
     */
    static final String PLAYER = "76561198000001000";
    static final String OTHER = "76561198000001222";

    @Before
    public void signedOutOnTheStandIn() throws Exception {
        StandIn.start();
        AppEngine.getInstance().getUserInfoHelper().saveUser(null);
        AppEngine.getInstance().getUserInfoHelper().saveUserUgc(null);
    }

    /** Runs the main looper, its clock too, until condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline uses the wall clock, and the loop fails with "timed out" after 30 seconds.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idleFor moves the looper's clock forward by 100 ms and runs whatever falls due, so
            // countdown ticks fire without waiting in real time. The short sleep lets replies
            // produced on other threads arrive.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    static void offline() throws Exception {
        // Port 0 lets the system choose a free port. The socket is closed when the try block ends,
        // so nothing listens there when requests are made and they fail to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("evvenix.api.url", "http://127.0.0.1:" + socket.getLocalPort() + "/api");
        }
    }

    /**
     * Builds the intent the detail page reads under "player_gameinfo". A non-null wait marks the
     * player as collecting with that wait. For example, player(OTHER, name, "30") gives a queued
     * player, while a null wait gives a plain one.
     */
    static Intent player(String id, String name, String wait) {
        GameInfoMasterBean player = new GameInfoMasterBean();
        player.setId(id);
        player.setName(name);
        player.setCollecting(wait != null);
        player.setWait(wait);
        return new Intent(RuntimeEnvironment.getApplication(), PlayerDetailActivity.class).putExtra("player_gameinfo", player);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Consumes the next started intent and fails unless it targets the given screen.
     */
    static Intent next(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T tab(PlayerDetailActivity activity, int index) {
        return (T) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + index);
    }

    /** The newest message dialog (not a progress dialog) shown after before. */
    static AlertDialog dialogAfter(final Object before) throws InterruptedException {
        // The identity check stops a dialog that was already showing from being returned. Progress
        // dialogs are skipped by waiting until a message dialog is the latest one.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs the work the button click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void signIn(String name) throws InterruptedException {
        SignInActivity page = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.base_sign_in_name)).setText(name);
        page.findViewById(R.id.base_sign_in_button).performClick();
        // The sign-in page finishes only after the sign-in completes, so this wait makes later
        // steps see a signed-in user.
        waitFor(page::isFinishing);
    }

    static void search(PlayerSearchActivity page, String name) throws InterruptedException {
        final ViewAnimator animator = page.findViewById(R.id.animator_container);
        ((EditText) page.findViewById(R.id.search_input)).setText(name);
        page.findViewById(R.id.search_do).performClick();
        // Child 1 is shown while a search runs. Afterwards the tests read child 3 as results and
        // child 2 as no result or a failure.
        waitFor(() -> animator.getDisplayedChild() != 1);
    }

    @Test
    public void searchListsPlayersOpensOneAndOffersTheCollectLink() throws Exception {
        PlayerSearchActivity page = Robolectric.buildActivity(PlayerSearchActivity.class).setup().get();
        ViewAnimator animator = page.findViewById(R.id.animator_container);
        search(page, "影");
        assertEquals(3, animator.getDisplayedChild());
        ((ListView) page.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        // Tapping the first result hands that player to the detail page in the intent.
        GameInfoMasterBean picked = next(page, PlayerDetailActivity.class).getParcelableExtra("player_gameinfo");
        assertEquals(PLAYER, picked.getId());

        search(page, "nobody");
        assertEquals(2, animator.getDisplayedChild());
        assertEquals(View.VISIBLE, page.findViewById(R.id.retry_tv).getVisibility());
        // On an empty result, the retry link opens the collect page.
        page.findViewById(R.id.retry_tv).performClick();
        next(page, PlayerPublishActivity.class);

        offline();
        search(page, "影");
        // When offline, the failure text replaces the no-result text and the retry link is hidden.
        assertEquals("搜索失败，请重新尝试搜索！", text(page, R.id.failed_tv));
        assertEquals(View.GONE, page.findViewById(R.id.retry_tv).getVisibility());
    }

    @Test
    public void combatTabShowsTheHeaderTotalsSummaryAndMatches() throws Exception {
        PlayerDetailActivity page = Robolectric.buildActivity(PlayerDetailActivity.class, player(PLAYER, null, null)).setup().get();
        final PlayerCombatFragment combat = tab(page, 0);
        // The match list and the header's online time arrive separately, so the test waits for
        // both.
        waitFor(() -> combat.getList() != null && !text(page, R.id.player_oltime_tv).isEmpty());
        assertEquals("孤影", text(page, R.id.player_name));
        assertEquals(PLAYER, text(page, R.id.player_id_tv));
        assertTrue(text(page, R.id.player_oltime_tv).matches("\\d+年\\d+月\\d+天"));
        assertEquals("32", text(page, R.id.total_count_tv));

        page.findViewById(R.id.more_tv).performClick();
        Activity summary = Robolectric.buildActivity(PlayerCombatSummaryActivity.class, next(page, PlayerCombatSummaryActivity.class)).setup().get();
        assertEquals("32场", ((TextView) summary.findViewById(R.id.all_total).findViewById(R.id.value_view)).getText().toString());
        // A level with no matches may be left out of the summary; it shows as none.
        Intent partial = new Intent(page, PlayerCombatSummaryActivity.class).putExtra("player_summary_all",
                "{\"all\":{\"match_count\":\"2\",\"win_rate\":\"50\"},\"normal\":{\"match_count\":\"2\",\"win_rate\":\"50\"}}");
        Activity few = Robolectric.buildActivity(PlayerCombatSummaryActivity.class, partial).setup().get();
        assertEquals("0", ((TextView) few.findViewById(R.id.all_high).findViewById(R.id.value_view)).getText().toString());

        ListView list = combat.getListView();
        // Header views come first in the list, so the first match sits at position
        // getHeaderViewsCount().
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        assertEquals(combat.getList().getItem(0).getMatch_id(), next(page, PlayerMatchDetailActivity.class).getStringExtra("match_id"));
    }

    @Test
    public void combatTabIsFilledAgainAfterThePageIsRecreated() throws Exception {
        ActivityController<PlayerDetailActivity> controller = Robolectric.buildActivity(PlayerDetailActivity.class, player(PLAYER, null, null)).setup();
        final PlayerCombatFragment first = tab(controller.get(), 0);
        waitFor(() -> first.getList() != null);
        // The recreated activity gets a new tab fragment, which must load its list again; the test
        // waits on the new one.
        controller.recreate();
        final PlayerCombatFragment combat = tab(controller.get(), 0);
        waitFor(() -> combat.getList() != null);
        controller.pause().stop().destroy();
    }

    @Test
    public void matchListPagesByTheRowsShownAlsoWhenALoadIsRetried() throws Exception {
        PlayerDetailActivity page = Robolectric.buildActivity(PlayerDetailActivity.class, player(PLAYER, null, null)).setup().get();
        final PlayerCombatFragment combat = tab(page, 0);
        waitFor(() -> combat.getList() != null);
        final ListView list = combat.getListView();
        // The first page holds 15 rows. After the retried page there are 30, and the final page
        // adds the last 2 to reach the total of 32.
        assertEquals(15, combat.getList().getSize());

        offline();
        // Selecting the last row reaches the end of the list, which starts loading the next page.
        // Offline, that load fails and the footer shows the failure text.
        list.setSelection(list.getCount() - 1);
        waitFor(() -> list.findViewById(R.id.ptr_text) != null
                && ((TextView) list.findViewById(R.id.ptr_text)).getText().toString().equals(page.getString(R.string.ptr_footer_failed)));
        StandIn.start();
        ((View) list.findViewById(R.id.ptr_text).getParent()).performClick();
        waitFor(() -> list.getFooterViewsCount() == 0);
        assertEquals(30, combat.getList().getSize());

        list.setSelection(list.getCount() - 1);
        waitFor(() -> combat.getList().getSize() == 32);
    }

    @Test
    public void abilityTabShowsFiveValuesTopHeroesStreaksAndBestMatches() throws Exception {
        PlayerDetailActivity page = Robolectric.buildActivity(PlayerDetailActivity.class, player(PLAYER, null, null)).setup().get();
        final PlayerAbilityFragment ability = tab(page, 1);
        waitFor(() -> ability.getList() != null);
        ((ViewPager) page.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Reads the diamond view's private values by reflection, once. The later asserts check
        // this same array, so they pass only if the view writes new values into it in place.
        final double[] values = ReflectionHelpers.getField(ability.getView().findViewById(R.id.five_diamond_view), "mValues");
        waitFor(() -> values[0] > 0);
        for (double value : values) {
            // Each of the five values must lie in the range above 0 and up to 100.
            assertTrue(value > 0 && value <= 100);
        }
        assertEquals(5, ((GridView) ability.getView().findViewById(R.id.gridview)).getAdapter().getCount());
        assertEquals("5", text(page, R.id.max_win_tv));
        assertEquals("9", text(page, R.id.max_lose_tv));

        ListView list = ability.getListView();
        // One row past the header offset opens the second match.
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        assertEquals(ability.getList().getItem(1).getMatch_id(), next(page, PlayerMatchDetailActivity.class).getStringExtra("match_id"));

        // Feeds a reply straight to the fragment. The empty pv_fight_rate must become 0, giving
        // {40, 0, 60, 70, 80}.
        ability.resultLuaData("{\"code\":\"200\",\"data\":{\"power_stats\":{\"pv_all\":\"40\",\"pv_fight_rate\":\"\","
                + "\"pv_gold\":\"60\",\"pv_assists\":\"70\",\"pv_tower_damage\":\"80\"}}}", null);
        assertArrayEquals(new double[]{40, 0, 60, 70, 80}, values, 0);
    }

    @Test
    public void matchDetailExpandsOneRowAtATimeAndOpensHeroPlayerAndHelp() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerMatchDetailActivity.class).putExtra("match_id", "7100003000");
        PlayerMatchDetailActivity page = Robolectric.buildActivity(PlayerMatchDetailActivity.class, intent).setup().get();
        final ViewAnimator animator = page.findViewById(R.id.view_animator);
        // Child 0 is shown while loading and child 1 once the match is filled.
        waitFor(() -> animator.getDisplayedChild() != 0);
        assertEquals(1, animator.getDisplayedChild());
        assertEquals("天辉: 失败", text(page, R.id.title_day_tv));
        assertEquals("夜魔: 胜利", text(page, R.id.title_night_tv));

        View first = page.findViewById(R.id.player_day_1);
        View mine = page.findViewById(R.id.player_night_2);
        first.performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.hero_detail_layout).getVisibility());
        // Opening one row's hero detail closes the row that was open before.
        mine.performClick();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.hero_detail_layout).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.hero_detail_layout).getVisibility());

        mine.findViewById(R.id.hero_icon).performClick();
        assertEquals(12, next(page, HeroDetailActivity.class).getIntExtra("hero_id", 0));
        mine.findViewById(R.id.player_name).performClick();
        GameInfoMasterBean player = next(page, PlayerDetailActivity.class).getParcelableExtra("player_gameinfo");
        assertEquals(PLAYER, player.getId());
        shadowOf(page).clickMenuItem(R.id.menu_help);
        next(page, IconHelpActivity.class);
    }

    @Test
    public void collectAnswersLeadToEachDialogAndTheQueueThatCountsDownThenLoads() throws Exception {
        // Even when signed out, collecting OTHER answers with a dialog that names the player.
        PlayerPublishActivity signedOut = Robolectric.buildActivity(PlayerPublishActivity.class).setup().get();
        assertTrue(publish(signedOut, OTHER).contains("夜行者"));
        signIn("collector");
        PlayerPublishActivity page = Robolectric.buildActivity(PlayerPublishActivity.class).setup().get();
        // Three ids give three answers: an unknown id gets the not-exist message, another gets a
        // not-public answer, and OTHER gets a dialog naming the player. Confirming that dialog
        // opens a queue with a wait of "4".
        assertEquals(page.getString(R.string.account_not_exist), publish(page, "1"));
        assertTrue(publish(page, "76561198000001259").contains("未公开数据"));
        assertTrue(publish(page, OTHER).contains("夜行者"));
        press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent queue = next(page, PlayerDetailActivity.class);
        assertEquals("4", ((GameInfoMasterBean) queue.getParcelableExtra("player_gameinfo")).getWait());

        ActivityController<PlayerDetailActivity> controller = Robolectric.buildActivity(PlayerDetailActivity.class, queue).setup();
        final PlayerDetailActivity detail = controller.get();
        waitFor(() -> !text(detail, R.id.sync_wait_tv).isEmpty());
        // The countdown starts at 3 or 4 with the details hidden. The details appear while it
        // still reads 1 or 2, and the queue layout is then hidden.
        assertTrue(text(detail, R.id.sync_wait_tv).matches("预计还需[34]秒.*"));
        assertEquals(View.GONE, detail.findViewById(R.id.detail_layout).getVisibility());
        waitFor(() -> detail.findViewById(R.id.detail_layout).getVisibility() == View.VISIBLE);
        assertTrue(text(detail, R.id.sync_wait_tv).matches("预计还需[12]秒.*"));
        assertEquals(View.GONE, detail.findViewById(R.id.queue_layout).getVisibility());
        waitFor(() -> !text(detail, R.id.total_count_tv).isEmpty());

        // Another queued player handed to the same page counts down too.
        controller.newIntent(player(OTHER, "夜行者", "30"));
        waitFor(() -> text(detail, R.id.sync_wait_tv).matches("预计还需2\\d秒.*"));
        controller.pause().stop().destroy();
    }

    @Test
    public void aQueueWaitOfTwoSecondsOrLessStillLoadsTheDetails() throws Exception {
        // Even a wait of "2" must end with the details shown.
        ActivityController<PlayerDetailActivity> controller = Robolectric.buildActivity(PlayerDetailActivity.class, player(PLAYER, "孤影", "2")).setup();
        final PlayerDetailActivity page = controller.get();
        waitFor(() -> !text(page, R.id.total_count_tv).isEmpty());
        assertEquals(View.VISIBLE, page.findViewById(R.id.detail_layout).getVisibility());
        controller.pause().stop().destroy();
    }

    private static String publish(PlayerPublishActivity page, String id) throws InterruptedException {
        // The latest dialog is recorded before the click, so dialogAfter returns only the answer
        // to this request.
        Object before = ShadowDialog.getLatestDialog();
        ((EditText) page.findViewById(R.id.publish_input)).setText(id);
        page.findViewById(R.id.publish_btn).performClick();
        return message(dialogAfter(before));
    }

    @Test
    public void playerSummaryAndMatchShareTheirScreenshotWithTheText() throws Exception {
        PlayerDetailActivity page = Robolectric.buildActivity(PlayerDetailActivity.class, player(PLAYER, null, null)).setup().get();
        final PlayerCombatFragment combat = tab(page, 0);
        waitFor(() -> combat.getList() != null);
        // The share button shows the platform picker that assertSharedScreenshot handles.
        page.findViewById(R.id.share).performClick();
        assertSharedScreenshot(page);

        page.findViewById(R.id.more_tv).performClick();
        Activity summary = Robolectric.buildActivity(PlayerCombatSummaryActivity.class, next(page, PlayerCombatSummaryActivity.class)).setup().get();
        shadowOf(summary).clickMenuItem(R.id.menu_share);
        assertSharedScreenshot(summary);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerMatchDetailActivity.class).putExtra("match_id", "7100003000");
        PlayerMatchDetailActivity match = Robolectric.buildActivity(PlayerMatchDetailActivity.class, intent).setup().get();
        final ViewAnimator animator = match.findViewById(R.id.view_animator);
        waitFor(() -> animator.getDisplayedChild() == 1);
        shadowOf(match).clickMenuItem(R.id.menu_share);
        assertSharedScreenshot(match);
    }

    private static void assertSharedScreenshot(Activity page) throws InterruptedException {
        AlertDialog picker = dialogAfter(null);
        // Picks the MORE entry by its enum ordinal, which assumes the picker lists platforms in
        // PlatformType order.
        shadowOf(picker).clickOnItem(PlatformType.MORE.ordinal());
        // The started activity carries the send intent inside EXTRA_INTENT, so the send intent is
        // unwrapped from there.
        Intent send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(page.getString(R.string.about_share_content)));
        // The screenshot file the stream points to must exist and be non-empty.
        assertTrue(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
    }

    @Test
    public void shareContentHasTitleAndTextOnlyForQzoneMomentsWeiboAndMore() {
        // The activity is built but never set up; only its resources are used.
        Activity context = Robolectric.buildActivity(Activity.class).get();
        EnumSet<PlatformType> full = EnumSet.of(PlatformType.Q_ZONE, PlatformType.WX_MOMENTS, PlatformType.MORE, PlatformType.SINA_WEIBO);
        // The title and text are checked for every platform, while the site must be set for all of
        // them.
        for (PlatformType platform : PlatformType.values()) {
            ShareContentModel content = ShareUtils.getShareContent(context, platform);
            if (full.contains(platform)) {
                assertEquals(context.getString(R.string.about_share_title), content.getTitle());
                assertEquals(context.getString(R.string.about_share_content), content.getText());
            } else {
                assertNull(content.getTitle());
                assertNull(content.getText());
            }
            assertEquals(context.getString(R.string.about_share_site), content.getSite());
        }
    }
}
