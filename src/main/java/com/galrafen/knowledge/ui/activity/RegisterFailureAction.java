package com.galrafen.knowledge.ui.activity;

import rx.functions.Action1;

final class RegisterFailureAction implements Action1 {
    private final RegisterActivity activity;

    private RegisterFailureAction(RegisterActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(RegisterActivity activity) {
        return new RegisterFailureAction(activity);
    }

    @Override
    public void call(Object obj) {
        // Routes errors to showRegisterError; a non-Throwable item throws ClassCastException before
        // it is reached.
        this.activity.showRegisterError((Throwable) obj);
    }
}
