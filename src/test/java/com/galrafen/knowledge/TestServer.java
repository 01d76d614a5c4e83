package com.galrafen.knowledge;

import android.os.Looper;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Starts the stub server on a free loopback port and makes it the JVM's HTTP proxy, so the app's
 * URLs stay as written. Each Robolectric sandbox loads this class anew and so starts its own
 * server; every start points the proxy at the calling sandbox's server.
 */
public class TestServer {
    private static StubServer server;

    public static synchronized StubServer start() {
        if (server == null) {
            server = StubServer.start(0);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    /**
     * Runs the main looper until the condition holds and no task is due; network answers arrive on
     * other threads meanwhile. The clock goes on 1 ms a task: an animation posts itself again at
     * once until its time is up, so idling alone would never end.
     */
    public static void await(BooleanSupplier condition) {
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + 10_000;
        while (!(looper.isIdle() && condition.getAsBoolean())) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met within 10 s");
            }
            if (!looper.isIdle()) {
                looper.runOneTask();
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            if (looper.isIdle()) {
                LockSupport.parkNanos(1_000_000);
            }
        }
    }
}
