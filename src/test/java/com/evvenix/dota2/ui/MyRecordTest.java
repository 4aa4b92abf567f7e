/*
 * Drives the home screen's my-record entry through the player detail page, covering sign-in,
 * binding an account found by search, rebinding after a confirmation, a failed unbind, and a
 * binding that completes after the page has gone. Each test starts signed out with no stored user
 * content. The looper, view and dialog helpers come from PlayerScreensTest. bound() reads the
 * binding back from the stored user content, so the assertions check what was saved and not only
 * what the screen shows.
 */
package com.evvenix.dota2.ui;

import static com.evvenix.dota2.ui.PlayerScreensTest.OTHER;
import static com.evvenix.dota2.ui.PlayerScreensTest.PLAYER;
import static com.evvenix.dota2.ui.PlayerScreensTest.dialogAfter;
import static com.evvenix.dota2.ui.PlayerScreensTest.message;
import static com.evvenix.dota2.ui.PlayerScreensTest.next;
import static com.evvenix.dota2.ui.PlayerScreensTest.player;
import static com.evvenix.dota2.ui.PlayerScreensTest.press;
import static com.evvenix.dota2.ui.PlayerScreensTest.search;
import static com.evvenix.dota2.ui.PlayerScreensTest.signIn;
import static com.evvenix.dota2.ui.PlayerScreensTest.text;
import static com.evvenix.dota2.ui.PlayerScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.evvenix.StandIn;
import com.evvenix.base.AppEngine;
import com.evvenix.corelib.ui.MainActivity;
import com.evvenix.dota2.R;
import com.evvenix.dota2.bean.player.GameInfoBean;
import com.evvenix.signin.SignInActivity;
import com.evvenix.support.component.util.StringUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyRecordTest {
    private MainActivity mHome;

    /**
     * Both the user and the user content are cleared, so a test never sees a sign-in or binding
     * saved by an earlier one.
     */
    @Before
    public void signedOutAtHome() throws Exception {
        StandIn.start();
        AppEngine.getInstance().getUserInfoHelper().saveUser(null);
        AppEngine.getInstance().getUserInfoHelper().saveUserUgc(null);
        mHome = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Clicks the entry on home and builds the page from the intent home started. next() fails the
     * test if another screen was opened, and each call consumes one started intent.
     */
    private ActivityController<PlayerDetailActivity> myRecord() {
        mHome.findViewById(R.id.entry_my_record).performClick();
        return Robolectric.buildActivity(PlayerDetailActivity.class, next(mHome, PlayerDetailActivity.class)).setup();
    }

    /**
     * Parses the stored game info JSON and returns the id inside its data. It returns null when
     * the parse yields nothing, which is how an unbound account shows up.
     */
    private static String bound() {
        GameInfoBean info = (GameInfoBean) StringUtils.parseJsonObject(
                AppEngine.getInstance().getUserInfoHelper().getUserUgc().getGameinfo(), GameInfoBean.class);
        return info == null ? null : info.getData().getId();
    }

    /**
     * A changed label on the right menu is the only sign that a bind or unbind request finished,
     * so this helper waits for that label.
     */
    private static void tapMenu(final Activity page, final String after) throws InterruptedException {
        page.findViewById(R.id.right_menu).performClick();
        waitFor(() -> text(page, R.id.right_menu).equals(after));
    }

    @Test
    public void signInThenBindThroughSearchAndUnbind() throws Exception {
        ActivityController<PlayerDetailActivity> record = myRecord();
        PlayerDetailActivity page = record.get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.emtpy_layout).getVisibility());
        page.findViewById(R.id.bind_btn).performClick();
        // While signed out, the bind button starts sign-in for a result. Its captured intent is
        // replayed below with RESULT_OK once signIn has run, which hands the result back to the
        // page.
        ShadowActivity.IntentForResult login = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(SignInActivity.class.getName(), login.intent.getComponent().getClassName());
        signIn("recorder");
        shadowOf(page).receiveResult(login.intent, Activity.RESULT_OK, null);
        // Signed in but not yet bound, the page replaces its empty text with the not-bound hint.
        assertEquals(page.getString(R.string.account_not_bind_hint), text(page, R.id.empty_text));

        page.findViewById(R.id.bind_btn).performClick();
        PlayerSearchActivity searchPage = Robolectric.buildActivity(PlayerSearchActivity.class, next(page, PlayerSearchActivity.class)).setup().get();
        search(searchPage, "孤影");
        ((ListView) searchPage.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        PlayerDetailActivity found = Robolectric.buildActivity(PlayerDetailActivity.class, next(searchPage, PlayerDetailActivity.class)).setup().get();
        // Binding from the searched player's page turns that page's menu into unbind.
        tapMenu(found, page.getString(R.string.unbind));
        assertEquals(PLAYER, bound());
        // Once an account is bound, the first record page finishes when it is resumed, so a fresh
        // entry is opened below.
        record.pause().resume();
        assertTrue(page.isFinishing());

        final PlayerDetailActivity mine = myRecord().get();
        waitFor(() -> text(mine, R.id.player_name).equals("孤影"));
        mine.findViewById(R.id.right_menu).performClick();
        // Unbinding asks for confirmation first; the positive button confirms it.
        press(dialogAfter(null), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> text(mine, R.id.right_menu).equals(mine.getString(R.string.bind)));
        assertNull(bound());
    }

    @Test
    public void bindingAnotherAccountAsksFirstAndAFailedUnbindKeepsTheBinding() throws Exception {
        signIn("rebinder");
        // A signed-in user whose content was not stored binds all the same.
        AppEngine.getInstance().getUserInfoHelper().saveUserUgc(null);
        // The player page is opened directly, with no wait value, so it shows a plain player
        // rather than a queue.
        PlayerDetailActivity first = Robolectric.buildActivity(PlayerDetailActivity.class, player(PLAYER, "孤影", null)).setup().get();
        tapMenu(first, first.getString(R.string.unbind));

        PlayerDetailActivity other = Robolectric.buildActivity(PlayerDetailActivity.class, player(OTHER, "夜行者", null)).setup().get();
        // An account is already bound, so binding another one first shows a dialog whose message
        // names the current binding.
        other.findViewById(R.id.right_menu).performClick();
        android.app.AlertDialog confirm = dialogAfter(null);
        assertTrue(message(confirm).contains("孤影"));
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> text(other, R.id.right_menu).equals(other.getString(R.string.unbind)));
        assertEquals(OTHER, bound());

        // With this token the unbind request fails. The menu keeps its unbind label and the stored
        // binding stays OTHER.
        AppEngine.getInstance().getUserInfoHelper().getUser().setToken("expired");
        other.findViewById(R.id.right_menu).performClick();
        // dialogAfter(confirm) skips the earlier confirmation and waits for the new one.
        press(dialogAfter(confirm), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "解除绑定失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(other.getString(R.string.unbind), text(other, R.id.right_menu));
        assertEquals(OTHER, bound());
    }

    @Test
    public void collectingPlayerBoundOnLeavingShowsItsQueueOnTheNextVisit() throws Exception {
        signIn("waiter");
        // A wait of "30" marks the player as collecting, so the page shows its queue countdown.
        ActivityController<PlayerDetailActivity> queue = Robolectric.buildActivity(PlayerDetailActivity.class, player(OTHER, "夜行者", "30")).setup();
        final PlayerDetailActivity page = queue.get();
        waitFor(() -> !text(page, R.id.sync_wait_tv).isEmpty());
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The negative button leaves the page. The binding still arrives after the page is
        // destroyed, as the wait for OTHER below shows.
        press(dialogAfter(null), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(page.isFinishing());
        queue.pause().stop();
        // A tick is still pending when the page goes.
        Thread.sleep(1100);
        queue.destroy();
        waitFor(() -> OTHER.equals(bound()));

        ActivityController<PlayerDetailActivity> again = myRecord();
        final PlayerDetailActivity mine = again.get();
        waitFor(() -> !text(mine, R.id.sync_wait_tv).isEmpty());
        // The regex accepts 20 to 30 seconds, so the queue on the next visit resumes near the wait
        // it was given instead of starting over.
        assertTrue(text(mine, R.id.sync_wait_tv).matches("预计还需(2\\d|30)秒.*"));
        assertEquals(View.GONE, mine.findViewById(R.id.detail_layout).getVisibility());
        again.pause().stop().destroy();
    }
}
