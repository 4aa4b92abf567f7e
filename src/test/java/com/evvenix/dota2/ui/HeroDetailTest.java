/*
 * Drives the hero detail screen with StandIn's server. It covers opening the screen from the list,
 * the header texts, the level buttons and the skill icons, the play style page and its item grids,
 * and reusing the activity through newIntent and recreate. It also covers a hero id with no data
 * and rebuilding the data page's view. open builds a detail activity for a hero id, and texts
 * reads several TextViews into one space-separated string.
 */
package com.evvenix.dota2.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.evvenix.StandIn;
import com.evvenix.dota2.R;
import com.evvenix.dota2.adapter.DetailFragmentPagerAdapter;
import com.evvenix.dota2.ui.fragment.HeroIntroFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HeroDetailTest {

    @BeforeClass
    public static void standIn() throws Exception {
        StandIn.start();
    }

    /** Replies still in flight land within their own test, not in the next one's set-up. */
    @After
    public void letRepliesLand() throws Exception {
        // The sleep lets replies on network threads arrive, and idle then runs the callbacks they
        // posted.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void detailShowsTheHeaderTheIntroAndTheSkills() {
        HeroListActivity list = Robolectric.buildActivity(HeroListActivity.class).setup().get();
        ((GridView) list.findViewById(R.id.gridview)).performItemClick(null, 4, 4);
        HeroDetailActivity detail = Robolectric.buildActivity(HeroDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("影刃 阵营: 夜魇 攻击类型: 近战 定位: 核心-爆发-逃生", texts(detail, R.id.hero_name,
                R.id.hero_source, R.id.hero_attack_type, R.id.hero_locate));
        assertEquals(5, ((ViewPager) detail.findViewById(R.id.viewpager)).getAdapter().getCount());

        // The level starts at 1 with 545; two adds and one cut leave a net +1, so level 2 shows
        // 589, which is 44 more.
        assertEquals("1级 545", texts(detail, R.id.hero_level_tv, R.id.attr_blood_tv));
        detail.findViewById(R.id.level_add_iv).performClick();
        detail.findViewById(R.id.level_add_iv).performClick();
        detail.findViewById(R.id.level_cut_iv).performClick();
        assertEquals("2级 589", texts(detail, R.id.hero_level_tv, R.id.attr_blood_tv));

        ViewGroup icons = (ViewGroup) detail.findViewById(R.id.skills_ll);
        // The first skill is shown by default; tapping the fourth icon switches the name shown to
        // that skill.
        assertEquals(4, icons.getChildCount());
        assertEquals("影刃冲锋", texts(detail, R.id.skills_name_tv));
        icons.getChildAt(3).performClick();
        assertEquals("影刃终极一击", texts(detail, R.id.skills_name_tv));
    }

    @Test
    public void playStyleOpensItsItemGroupsAndNumberedSkillBuild() {
        HeroDetailActivity detail = open(5).get();
        ListView rows = (ListView) detail.findViewById(R.id.play_lv);
        // Tapping the first play row's container starts PlayDetailActivity with the row's intent.
        rows.getChildAt(0).findViewById(R.id.container).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        PlayDetailActivity play = Robolectric.buildActivity(PlayDetailActivity.class, next).setup().get();
        assertEquals("影刃常规打法", play.getActionBar().getTitle());
        // The sections are children of hero_icon's grandparent; the loop skips child 0 and reads
        // each later section's title followed by its grid count.
        ViewGroup sections = (ViewGroup) play.findViewById(R.id.hero_icon).getParent().getParent();
        StringBuilder shown = new StringBuilder();
        for (int i = 1; i < sections.getChildCount(); i++) {
            View section = sections.getChildAt(i);
            shown.append(((TextView) section.findViewById(R.id.title)).getText())
                    .append(((GridView) section.findViewById(R.id.gridview)).getCount()).append(' ');
        }
        assertEquals("初始出装2 前期出装2 核心出装2 后期出装2 加点方案10 ", shown.toString());
        // Child 5 is the fifth section, the skill build with 10 entries; its cell at position 9
        // shows "10", so the numbers count from 1.
        GridView build = (GridView) sections.getChildAt(5).findViewById(R.id.gridview);
        assertEquals("10", ((TextView) build.getAdapter().getView(9, null, build).findViewById(R.id.number)).getText());
    }

    @Test
    public void aNewHeroStartsTheLevelSliderAtLevelOne() {
        ActivityController<HeroDetailActivity> controller = open(5);
        HeroDetailActivity detail = controller.get();
        detail.findViewById(R.id.level_add_iv).performClick();
        detail.findViewById(R.id.level_add_iv).performClick();
        // newIntent reuses the same activity; slider progress 0 after two adds on the previous
        // hero shows the level was reset, and one add then shows 2级, so the level is progress + 1.
        controller.newIntent(new Intent(detail, HeroDetailActivity.class).putExtra("hero_id", 7));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((SeekBar) detail.findViewById(R.id.hero_level_seekbar)).getProgress());
        detail.findViewById(R.id.level_add_iv).performClick();
        assertEquals("霜语 2级", texts(detail, R.id.hero_name, R.id.hero_level_tv));

        // After a rotation the pages shown still take the next hero.
        detail = controller.recreate().get();
        controller.newIntent(new Intent(detail, HeroDetailActivity.class).putExtra("hero_id", 5));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("影刃 1级 影刃冲锋", texts(detail, R.id.hero_name, R.id.hero_level_tv, R.id.skills_name_tv));
    }

    @Test
    public void aHeroWithoutDataShowsAnEmptyPageNotThePreviousHero() {
        // Hero 99 has no data, so its name is empty; texts adds no separator before the second
        // text, because the builder is still empty at that point.
        assertEquals("阵营:  1级", texts(open(99).get(), R.id.hero_name, R.id.hero_source, R.id.hero_level_tv));
        ActivityController<HeroDetailActivity> controller = open(5);
        HeroDetailActivity detail = controller.get();
        controller.newIntent(new Intent(detail, HeroDetailActivity.class).putExtra("hero_id", 99));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("阵营:  1级 0", texts(detail, R.id.hero_name, R.id.hero_source, R.id.hero_level_tv,
                R.id.attr_blood_tv));
        // The intro page alone, without arguments, shows an empty hero too.
        HeroIntroFragment intro = new HeroIntroFragment();
        // The fragment is added with no arguments, and executePendingTransactions makes its view
        // exist before the check.
        detail.getSupportFragmentManager().beginTransaction().add(android.R.id.content, intro).commit();
        detail.getSupportFragmentManager().executePendingTransactions();
        assertEquals("1级", ((TextView) intro.getView().findViewById(R.id.hero_level_tv)).getText().toString());
    }

    @Test
    public void dataSectionsComeBackWhenTheDataPageViewIsRebuilt() throws Exception {
        HeroDetailActivity detail = open(5).get();
        // Fragment 0 of the pager's adapter is the data page whose sections are checked.
        Fragment data = ((DetailFragmentPagerAdapter) ((ViewPager) detail.findViewById(R.id.viewpager))
                .getAdapter()).getFragmentList().get(0);
        // The first pass checks the view as first built; the second detaches and reattaches the
        // same fragment, which rebuilds its view, and checks that the sections come back.
        for (int i = 0; i < 2; i++) {
            if (i > 0) {
                detail.getSupportFragmentManager().beginTransaction().detach(data).commit();
                detail.getSupportFragmentManager().executePendingTransactions();
                detail.getSupportFragmentManager().beginTransaction().attach(data).commit();
                detail.getSupportFragmentManager().executePendingTransactions();
            }
            // Looked up again on each pass because the rebuilt fragment has a new view.
            ViewAnimator animator = (ViewAnimator) data.getView().findViewById(R.id.animator_container);
            // Pumps the main looper until the animator shows any child other than 1.
            StandIn.idleUntil(() -> animator.getDisplayedChild() != 1);
            assertEquals("常用出装", ((TextView) data.getView().findViewById(R.id.name_tv)).getText());
        }
    }

    /**
     * Starts the activity with only the hero_id extra and runs it through setup; the controller is
     * returned so callers can send newIntent or recreate.
     */
    private static ActivityController<HeroDetailActivity> open(int heroId) {
        return Robolectric.buildActivity(HeroDetailActivity.class,
                new Intent().putExtra("hero_id", heroId)).setup();
    }

    private static String texts(HeroDetailActivity activity, int... ids) {
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            // Throws ClassCastException if an id does not name a TextView.
            texts.append(texts.length() > 0 ? " " : "").append(((TextView) activity.findViewById(id)).getText());
        }
        return texts.toString();
    }
}
