/*
 * Wraps a LoginActivity as a Runnable whose run calls the activity's runDeferred, on whatever
 * thread invokes run.
 */
package com.galrafen.knowledge.ui.activity;

final class LoginDeferredRunnable implements Runnable {
    private final LoginActivity activity;

    private LoginDeferredRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(LoginActivity activity) {
        return new LoginDeferredRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.runDeferred();
    }
}
