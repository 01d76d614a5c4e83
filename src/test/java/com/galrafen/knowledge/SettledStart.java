package com.galrafen.knowledge;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.util.concurrent.locks.LockSupport;

import stubserver.StubServer;

/**
 * Before Robolectric sets up the next test, waits until the stub server has answered all that the
 * last test's screens asked and the answers have had time to reach the main looper. Robolectric
 * clears that looper next; an answer arriving later would be handled while it builds the new
 * environment, which isn't there yet, and fail the next test.
 */
public class SettledStart implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!StubServer.quietFor(200) && System.currentTimeMillis() < deadline) {
            LockSupport.parkNanos(10_000_000);
        }
    }
}
