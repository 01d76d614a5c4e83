/*
 * Wraps a LoginActivity as an Action1 that casts each item to Throwable and passes it to
 * userInfoError; other item types throw ClassCastException.
 */
package com.galrafen.knowledge.ui.activity;

import rx.functions.Action1;

final class LoginErrorAction implements Action1 {
    private final LoginActivity activity;

    private LoginErrorAction(LoginActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(LoginActivity activity) {
        return new LoginErrorAction(activity);
    }

    @Override
    public void call(Object obj) {
        this.activity.userInfoError((Throwable) obj);
    }
}
