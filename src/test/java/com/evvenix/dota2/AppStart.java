/*
 * Uses a fixed port, 8090, unlike the tests, which use free ports. Starting from the package's
 * launch intent, it builds each activity with the intent that led to it. It polls for up to 3
 * seconds until that activity starts another, screenshots it, and repeats with the new intent. It
 * stops when no next intent arrives or two screens have been shown. The server is stopped even if
 * a step throws.
 */
package com.evvenix.dota2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import apistub.ApiServer;

/**
 * The start command (README): runs the app in Robolectric, its host. It starts the API stand-in at
 * the app's configured address, launches the launcher activity as Android does, follows the splash
 * to home and saves a screenshot of each screen shown under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start(8090, new File("stubs/data"));
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            int shown = 0;
            // Ends after the second screen even if that screen starts another, or sooner if a
            // screen starts nothing within the wait.
            while (intent != null && shown < 2) {
                // asSubclass throws ClassCastException if the launch target is not an Activity.
                Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
                // Cleared so the poll below can tell whether this screen started something new.
                intent = null;
                for (int ms = 0; ms < 3000 && intent == null; ms += 20) {
                    // The real sleep gives background threads and the server time to answer, and
                    // idleFor moves the looper clock by the same 20 ms. That makes at most 150
                    // rounds, or 3 seconds.
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                    intent = shadowOf(activity).getNextStartedActivity();
                }
                // The screenshot is taken after the wait, so it shows the screen as it stood when
                // it started the next one, or after 3 seconds; ++shown numbers the files from 1.
                save(activity, ++shown);
                System.out.println("Shown: " + screen.getName() + (activity.isFinishing() ? " (finished)" : ""));
            }
        } finally {
            server.stop();
        }
    }

    private static void save(Activity activity, int index) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which follows the 360x640 dp xhdpi
        // screen set in @Config.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + index + "-" + activity.getClass().getSimpleName() + ".png");
        // Creates target/screens if it is missing, so the first run can write its files.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}
