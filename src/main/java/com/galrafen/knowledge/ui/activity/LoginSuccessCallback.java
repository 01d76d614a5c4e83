/*
 * Implements CircularReveal.RevealCallback for a LoginActivity; its onFinished calls
 * onRevealSuccess, the counterpart of LoginFailureCallback, which calls onRevealFailure instead.
 */
package com.galrafen.knowledge.ui.activity;

import com.galrafen.knowledge.ui.animation.CircularReveal;

final class LoginSuccessCallback implements CircularReveal.RevealCallback {
    private final LoginActivity activity;

    private LoginSuccessCallback(LoginActivity activity) {
        this.activity = activity;
    }

    public static CircularReveal.RevealCallback create(LoginActivity activity) {
        return new LoginSuccessCallback(activity);
    }

    @Override
    public void onFinished() {
        this.activity.onRevealSuccess();
    }
}
