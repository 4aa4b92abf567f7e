/*
 * Keeps one ApiServer per test JVM, serving files from stubs/data, and points the app at it
 * through the evvenix.api.url system property. idleUntil drives the Robolectric main looper so
 * that replies posted to the main thread are delivered while a test waits for them.
 */
package com.evvenix;

import android.os.Looper;

import org.robolectric.Shadows;

import java.io.File;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;

/**
 * Test helper: the API stand-in on a free port with the app pointed at it, and a wait that runs
 * the main looper until a condition holds.
 */
public final class StandIn {
    private static ApiServer sServer;

    public static synchronized void start() throws Exception {
        // Only the first call starts a server; later calls reuse it and just write the property
        // again, which restores the address after a test has cleared or replaced it.
        if (sServer == null) {
            // Port 0 lets the system choose a free port, which getPort then reads back for the
            // address.
            sServer = ApiServer.start(0, new File("stubs/data"));
        }
        System.setProperty("evvenix.api.url", "http://127.0.0.1:" + sServer.getPort() + "/api");
    }

    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        // Throws after 30 seconds instead of returning, so a condition that never holds fails the
        // test.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // idle runs the tasks already posted to the main looper; the short sleep gives network
            // threads time to post more.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
