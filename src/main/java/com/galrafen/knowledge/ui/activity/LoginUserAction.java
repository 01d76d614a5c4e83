/*
 * Wraps a LoginActivity as an Action1 that casts each item to User and passes it to
 * userInfoSuccess; a null item reaches the activity as null.
 */
package com.galrafen.knowledge.ui.activity;

import com.galrafen.knowledge.models.domain.User;

import rx.functions.Action1;

final class LoginUserAction implements Action1 {
    private final LoginActivity activity;

    private LoginUserAction(LoginActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(LoginActivity activity) {
        return new LoginUserAction(activity);
    }

    @Override
    public void call(Object obj) {
        this.activity.userInfoSuccess((User) obj);
    }
}
