/*
 * Wraps a LoginActivity as a Runnable whose run calls the activity's finish, so finishing can be
 * handed to any API that takes a Runnable.
 */
package com.galrafen.knowledge.ui.activity;

final class LoginFinishRunnable implements Runnable {
    private final LoginActivity activity;

    private LoginFinishRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(LoginActivity activity) {
        return new LoginFinishRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.finish();
    }
}
