/*
 * Implements CircularReveal.RevealCallback for a LoginActivity; when the reveal reports
 * onFinished, it calls onRevealFailure on the activity captured by create.
 */
package com.galrafen.knowledge.ui.activity;

import com.galrafen.knowledge.ui.animation.CircularReveal;

final class LoginFailureCallback implements CircularReveal.RevealCallback {
    private final LoginActivity activity;

    private LoginFailureCallback(LoginActivity activity) {
        this.activity = activity;
    }

    public static CircularReveal.RevealCallback create(LoginActivity activity) {
        return new LoginFailureCallback(activity);
    }

    @Override
    public void onFinished() {
        this.activity.onRevealFailure();
    }
}
