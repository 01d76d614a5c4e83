package com.galrafen.knowledge.ui.activity;

import rx.functions.Action1;

final class RegisterErrorAction2 implements Action1 {
    private final RegisterActivity activity;

    private RegisterErrorAction2(RegisterActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(RegisterActivity activity) {
        return new RegisterErrorAction2(activity);
    }

    @Override
    public void call(Object obj) {
        // Routes errors to showSmsError, separate from RegisterFailureAction, which routes them
        // to showRegisterError.
        this.activity.showSmsError((Throwable) obj);
    }
}
