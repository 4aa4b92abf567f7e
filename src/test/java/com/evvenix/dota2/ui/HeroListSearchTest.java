/*
 * Covers the hero list and hero search screens with StandIn's server, and runs every AsyncTask
 * inline so that one main-looper idle finishes each search. Filters are applied by opening a
 * label's popup and clicking an entry. Results are read as concatenated hero ids from the grid,
 * and search history as space-separated keys. The voice test grants RECORD_AUDIO and then drives
 * the recognizer dialog. The last test serves a copy of the stub data with the remote switch off
 * and restores the shared server afterwards.
 */
package com.evvenix.dota2.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ViewAnimator;

import com.evvenix.StandIn;
import com.evvenix.corelib.ui.MainActivity;
import com.evvenix.dota2.R;
import com.evvenix.dota2.bean.HeroBriefListBean;
import com.evvenix.support.lib.ucm.UcmManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class HeroListSearchTest {

    @BeforeClass
    public static void standIn() throws Exception {
        StandIn.start();
    }

    @Before
    public void searchesRunInline() {
        // Background work now runs at once on the calling thread, so only the posted main-looper
        // step is left for idle to run.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void listFromHomeNarrowsByFiltersAndOpensTheHero() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.entry_hero).performClick();
        HeroListActivity list = Robolectric.buildActivity(HeroListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Ids are joined with no separator: "123456789101112" means heroes 1 to 12 in order.
        assertEquals("123456789101112", shown(list));
        pick(list, 0, 2);
        // Entry 2 of label 0 leaves heroes 4, 6, 7, 8, 9, 11 and 12.
        assertEquals("467891112", shown(list));
        GridView grid = (GridView) list.findViewById(R.id.gridview);
        // Positions count within the filtered grid, so position 1 is hero 6, which is the hero_id
        // the detail intent carries.
        grid.performItemClick(null, 1, 1);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(HeroDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(6, detail.getIntExtra("hero_id", 0));
        pick(list, 0, 1);
        pick(list, 1, 3);
        // No hero passes both filters, so shown returns "".
        assertEquals("", shown(list));
    }

    @Test
    public void filtersAreAttackTypeAndMainAttributeAndAnyLocate() {
        HeroListActivity list = Robolectric.buildActivity(HeroListActivity.class).setup().get();
        pick(list, 2, 8);
        // Entry 8 of label 2 keeps heroes 4, 5 and 9.
        assertEquals("459", shown(list));
        pick(list, 0, 2);
        assertEquals("49", shown(list));
        pick(list, 1, 2);
        assertEquals("4", shown(list));
        pick(list, 2, 0);
        // Resetting label 2 to its first entry drops only that filter; labels 0 and 1 still narrow
        // the list to 4, 6 and 11.
        assertEquals("4611", shown(list));
        pick(list, 0, 0);
        pick(list, 2, 7);
        assertEquals("", shown(list));
        pick(list, 1, 0);
        // With labels 0 and 1 reset, only entry 7 of label 2 remains and keeps heroes 1, 2 and 10.
        assertEquals("1210", shown(list));
    }

    @Test
    public void searchByNameOrNicknameKeepsHistory() {
        HeroListActivity list = Robolectric.buildActivity(HeroListActivity.class).setup().get();
        list.findViewById(R.id.search_entry).performClick();
        HeroSearchActivity search = Robolectric.buildActivity(HeroSearchActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        EditText input = (EditText) search.findViewById(R.id.search_input);
        // The IME search action on an empty input shows the empty-input hint as a toast and runs
        // no search.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(search.getString(R.string.search_input_empty_hint), ShadowToast.getTextOfLatestToast());
        search(search, "鹰鹰");
        assertEquals("6", shown(search));
        search(search, "炎斧");
        assertEquals("3", shown(search));
        search(search, "无名");
        // A key with no match still goes into the history.
        assertEquals("", shown(search));
        input.setText("");
        // Clearing the input brings the history back, newest first.
        assertEquals("无名 炎斧 鹰鹰", history(search));
        ListView rows = (ListView) search.findViewById(R.id.history_search_list);
        // Position 2 is the oldest key; tapping it fills the input and runs that search again.
        rows.performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("鹰鹰", input.getText().toString());
        assertEquals("6", shown(search));
        input.setText("");
        // Position 3 is the row after the keys, which history() leaves out; tapping it empties the
        // kept keys.
        rows.performItemClick(null, 3, 3);
        input.setText("");
        assertEquals("", history(search));
    }

    @Test
    public void historyKeepsTheLastThreeKeysNewestFirst() {
        HeroSearchActivity search = Robolectric.buildActivity(HeroSearchActivity.class).setup().get();
        for (String key : new String[]{"石", "铁", "石"}) {
            search(search, key);
        }
        ((EditText) search.findViewById(R.id.search_input)).setText("");
        // Repeating 石 moves it to the front instead of adding a duplicate.
        assertEquals("石 铁", history(search));
        search(search, "炎");
        search(search, "影");
        ((EditText) search.findViewById(R.id.search_input)).setText("");
        // After 炎 and 影, only three keys are kept, so 铁, the oldest, drops out.
        assertEquals("影 炎 石", history(search));
    }

    @Test
    public void voiceAsksForTheMicAndSearchesTheWords() {
        HeroListActivity list = Robolectric.buildActivity(HeroListActivity.class).setup().get();
        list.findViewById(R.id.search_voice).performClick();
        HeroSearchActivity search = Robolectric.buildActivity(HeroSearchActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // Opening search from the voice entry asks for RECORD_AUDIO, which Robolectric records as
        // a started-for-result intent that lists the permission names.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult ask = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(Manifest.permission.RECORD_AUDIO, ask.intent.getStringArrayExtra(
                PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)[0]);
        shadowOf(search.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.RECORD_AUDIO})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED});
        // The grant is delivered as that request's result, after which the animator shows child 2.
        shadowOf(search).receiveResult(ask.intent, Activity.RESULT_OK, answer);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((ViewAnimator) search.findViewById(R.id.animator_container)).getDisplayedChild());
        Dialog recognizer = ShadowDialog.getLatestDialog();
        ViewGroup form = (ViewGroup) ((ViewGroup) recognizer.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("霜语");
        // In the dialog's form, child 0 is the text field and child 1 the button that hands its
        // words back to search.
        form.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("霜语", ((EditText) search.findViewById(R.id.search_input)).getText().toString());
        assertEquals("7", shown(search));
    }

    @Test
    public void micIsHiddenWhenTheRemoteSwitchIsOff() throws Exception {
        // Copies each stub file with g_ice_search_enable changed from "1" to "0" and serves the
        // copy from a second server.
        File data = Files.createTempDirectory("ucm").toFile();
        for (File f : new File("stubs/data").listFiles()) {
            Files.write(new File(data, f.getName()).toPath(), new String(Files.readAllBytes(f.toPath()), "UTF-8")
                    .replace("\"g_ice_search_enable\":\"1\"", "\"g_ice_search_enable\":\"0\"").getBytes("UTF-8"));
        }
        ApiServer server = ApiServer.start(0, data);
        try {
            System.setProperty("evvenix.api.url", "http://127.0.0.1:" + server.getPort() + "/api");
            switchTo("0");
            HeroListActivity list = Robolectric.buildActivity(HeroListActivity.class).setup().get();
            assertEquals(View.GONE, list.findViewById(R.id.search_voice).getVisibility());
            HeroSearchActivity search = Robolectric.buildActivity(HeroSearchActivity.class).setup().get();
            assertEquals(View.GONE, search.findViewById(R.id.search_voice).getVisibility());
            EditText input = (EditText) search.findViewById(R.id.search_input);
            input.setText("石");
            input.setText("");
            // Typing and then clearing the input must not bring the mic back.
            assertEquals(View.GONE, search.findViewById(R.id.search_voice).getVisibility());
        } finally {
            // Stops the second server, points the app back at the shared one through
            // StandIn.start, and reloads the switch as "1" so later tests see the mic.
            server.stop();
            StandIn.start();
            switchTo("1");
        }
    }

    private static void switchTo(final String value) throws InterruptedException {
        // refresh reloads the config from the server the app now points at; the wait ends only
        // once the switch reads value.
        UcmManager.getInstance().refresh();
        StandIn.idleUntil(() -> value.equals(UcmManager.getInstance().getConfig("g_ice_search_enable")));
    }

    /** Picks entry {@code position} of label {@code label}'s menu (0 = 全部). */
    private static void pick(HeroListActivity list, int label, int position) {
        ((ViewGroup) list.findViewById(R.id.label_view)).getChildAt(label).performClick();
        // The label click opens a popup; its content view is the GridView whose entry gets
        // clicked, with the position also used as the row id.
        GridView menu = (GridView) shadowOf(list.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void search(HeroSearchActivity search, String key) {
        ((EditText) search.findViewById(R.id.search_input)).setText(key);
        search.findViewById(R.id.search_do).performClick();
        // The idle runs the posted step of the search that was started.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Ids of the heroes in the grid, or "" while the empty view (or the history) shows. */
    private static String shown(Activity activity) {
        ViewAnimator animator = (ViewAnimator) activity.findViewById(R.id.animator_container);
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        StringBuilder ids = new StringBuilder();
        for (int i = 0; animator.isShown() && animator.getDisplayedChild() == 0 && i < grid.getCount(); i++) {
            // Each grid item is a HeroBriefBean, and its id is appended with no separator, so
            // "4611" means heroes 4, 6 and 11.
            ids.append(((HeroBriefListBean.HeroBriefBean) grid.getItemAtPosition(i)).getId());
        }
        return ids.toString();
    }

    private static String history(HeroSearchActivity search) {
        ListView rows = (ListView) search.findViewById(R.id.history_search_list);
        StringBuilder keys = new StringBuilder();
        // Leaves out the last row, which is not a key, and returns "" while the history layout is
        // hidden.
        for (int i = 0; search.findViewById(R.id.layout_history).isShown() && i < rows.getCount() - 1; i++) {
            keys.append(i > 0 ? " " : "").append(rows.getItemAtPosition(i));
        }
        return keys.toString();
    }
}
