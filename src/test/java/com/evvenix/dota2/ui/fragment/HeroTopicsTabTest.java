/*
 * Builds the hero detail screen for hero_id 1, moves its pager to the fifth page, and checks the
 * topic list there. The list must have loaded every page, hold exactly topics 1051 then 1008, and
 * open the first row's detail for result. StandIn.start() runs before the activity is built.
 */
package com.evvenix.dota2.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.evvenix.StandIn;
import com.evvenix.dota2.R;
import com.evvenix.dota2.adapter.DetailFragmentPagerAdapter;
import com.evvenix.dota2.ui.HeroDetailActivity;
import com.evvenix.module.sns.news.NewsDetailActivity;
import com.evvenix.module.sns.topic.bean.TopicBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HeroTopicsTabTest {

    @Test
    public void topicsTabPagesTheHerosTopicsByMySortAndARowOpensItsDetail() throws Exception {
        StandIn.start();
        Activity hero = Robolectric.buildActivity(HeroDetailActivity.class,
                new Intent().putExtra("hero_id", 1)).setup().get();
        ViewPager pager = (ViewPager) hero.findViewById(R.id.viewpager);
        // Index 4 is the fifth page, and the same index picks the fragment out of the adapter's
        // list, so the two must stay in step.
        pager.setCurrentItem(4);
        ListView list = ((HeroTopicFragment) ((DetailFragmentPagerAdapter) pager.getAdapter())
                .getFragmentList().get(4)).getListView();
        // The test treats the footer switching to the no-more text as the sign that paging has
        // ended, so counting before this could see a partial list.
        StandIn.idleUntil(() -> {
            TextView footer = (TextView) list.findViewById(R.id.ptr_text);
            return footer != null && footer.getText().toString().equals(hero.getString(R.string.ptr_footer_no_more));
        });
        // getCount includes the footer rows, so subtracting them leaves only topic rows, two here.
        assertEquals(2, list.getCount() - list.getFooterViewsCount());
        assertEquals("1051", ((TopicBean) list.getItemAtPosition(0)).getId());
        assertEquals("1008", ((TopicBean) list.getItemAtPosition(1)).getId());

        // There are no header views, so position 0 is the first topic, 1051.
        list.performItemClick(list.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult started = shadowOf(hero).getNextStartedActivityForResult();
        assertEquals(201, started.requestCode);
        assertEquals(NewsDetailActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("1051", started.intent.getStringExtra("topic_id"));
    }
}
