/*
 * Runs the splash activity against StandIn's server and moves the paused main looper's clock
 * forward in 100 ms steps. The first test waits until the splash starts an activity, then requires
 * MainActivity to be that activity and the splash to be finishing. The second test holds
 * DataObserverManager's lock while the splash is created, backed out of and destroyed. It then
 * waits until either message 0 is queued on mFlashHandler or an activity start appears, and
 * requires that no start follows within another second.
 */
package com.evvenix.dota2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.evvenix.StandIn;
import com.evvenix.base.DataObserverManager;
import com.evvenix.corelib.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppFlashActivityTest {

    @Test
    public void splashOpensHomeAndFinishes() throws Exception {
        StandIn.start();
        AppFlashActivity splash = Robolectric.buildActivity(AppFlashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        StandIn.idleUntil(() -> {
            // idleFor moves the clock forward, so delayed messages run; idle alone would run only
            // tasks that are already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // getNextStartedActivity removes the intent it returns, so the lambda keeps it for the
            // assertions.
            next[0] = shadowOf(splash).getNextStartedActivity();
            return next[0] != null;
        });
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingTheSplashBeforeItsWorkEndsOpensNothing() throws Exception {
        StandIn.start();
        ActivityController<AppFlashActivity> controller = Robolectric.buildActivity(AppFlashActivity.class);
        // The splash's worker waits at GameParser.init, which adds a listener, until the user left.
        synchronized (DataObserverManager.getInstance()) {
            controller.setup().get().onBackPressed();
            controller.pause().stop().destroy();
        }
        AppFlashActivity splash = controller.get();
        StandIn.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // peek leaves any started intent in place, so the final getNextStartedActivity still
            // sees it and the assertion fails.
            return splash.mFlashHandler.hasMessages(0) || shadowOf(splash).peekNextStartedActivity() != null;
        });
        // One more second lets a delayed message that is already queued run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
