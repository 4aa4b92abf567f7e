/*
 * Opens TopicDetailActivity for given topic ids and checks its header and related topics, and that
 * the author card leads to UserCenterActivity. It also checks that the favourite state survives a
 * second open of the same topic and that share buttons start a chooser. open() waits until the
 * related-topics container has children, so every test starts from a loaded detail.
 */
package com.evvenix.module.sns.topic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvenix.StandIn;
import com.evvenix.dota2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentDetailTest {

    @Before
    public void startStandIn() throws Exception {
        StandIn.start();
    }

    private static Activity open(String topicId) throws Exception {
        // Every open passes the "pos" extra 2 along with the topic id.
        Intent intent = new Intent().putExtra("topic_id", topicId).putExtra("pos", 2);
        Activity detail = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        // The container is checked for null first, since it may not be found before the wait
        // condition holds.
        StandIn.idleUntil(() -> detail.findViewById(R.id.recommends_content) != null
                && ((ViewGroup) detail.findViewById(R.id.recommends_content)).getChildCount() > 0);
        return detail;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void headerShowsTheTopicItsAuthorCardOpensTheUserCentreAndRelatedTopicsOpenTheirs() throws Exception {
        Activity detail = open("1015");
        assertEquals("铁壁 团战站位", text(detail, R.id.title));
        assertEquals("作者: 攻略组", text(detail, R.id.author));
        // The publish time must have a four-digit year, two-digit month and day, then hour and
        // minute separated by a colon.
        assertTrue(text(detail, R.id.publish_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertEquals("官方攻略作者", text(detail, R.id.news_tv_author_description));

        ((ViewGroup) detail.findViewById(R.id.recommends_content)).getChildAt(0).performClick();
        Intent related = shadowOf(detail).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), related.getComponent().getClassName());
        assertEquals("1102", related.getStringExtra("topic_id"));

        detail.findViewById(R.id.news_rl_author_detail).performClick();
        // The related-topic intent was already taken off the queue above, so the next started
        // intent is the author card's.
        Activity user = Robolectric.buildActivity(UserCenterActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        StandIn.idleUntil(() -> text(user, R.id.sns_user_name).equals("攻略组"));
        assertEquals("官方攻略作者", text(user, R.id.sns_user_description));
    }

    @Test
    public void favouriteTogglesAndStaysAndShareGoesToEachPlatform() throws Exception {
        Activity detail = open("1030");
        assertEquals("收藏", text(detail, R.id.news_tv_collection));
        detail.findViewById(R.id.news_rl_collection).performClick();
        StandIn.idleUntil(() -> text(detail, R.id.news_tv_collection).equals("已收藏"));
        // A fresh detail for the same topic must read the favourite back, showing it outlived the
        // first activity.
        Activity again = open("1030");
        StandIn.idleUntil(() -> text(again, R.id.news_tv_collection).equals("已收藏"));

        // Each share button starts a chooser whose title names the platform and whose wrapped send
        // intent carries the topic's title as subject.
        for (int button : new int[]{R.id.news_rl_wechat_timeline, R.id.news_rl_sina}) {
            detail.findViewById(button).performClick();
            Intent chooser = shadowOf(detail).getNextStartedActivity();
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(button == R.id.news_rl_sina ? "新浪微博" : "微信朋友圈", chooser.getStringExtra(Intent.EXTRA_TITLE));
            assertEquals("影刃 出装思路", send.getStringExtra(Intent.EXTRA_SUBJECT));
        }
    }
}
