package com.galrafen.knowledge;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;

import rx.plugins.RxJavaHooks;
import stubserver.StubServer;

/**
 * Before Robolectric sets up the next test, waits until the work that the last test's screens
 * started in the background (Retrofit calls on Rx's io threads, Volley and downloads through the
 * stub server) has ended and its results have reached the main looper. Robolectric clears that
 * looper next; a result arriving later would be handled while it builds the new environment, which
 * isn't there yet, and fail the next test.
 */
public class SettledStart implements TestEnvironmentLifecyclePlugin {
    private static final AtomicInteger running = new AtomicInteger();

    static {
        RxJavaHooks.setOnScheduleAction(action -> () -> {
            running.incrementAndGet();
            try {
                action.call();
            } finally {
                running.decrementAndGet();
            }
        });
    }

    @Override
    public void onSetupApplicationState() {
        long deadline = System.currentTimeMillis() + 10_000;
        while ((running.get() > 0 || !StubServer.quietFor(200)) && System.currentTimeMillis() < deadline) {
            LockSupport.parkNanos(10_000_000);
        }
    }
}
