package com.galrafen.knowledge.ui.activity;

import rx.functions.Action1;

final class RegisterSmsErrorAction implements Action1 {
    private final RegisterActivity activity;

    private RegisterSmsErrorAction(RegisterActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(RegisterActivity activity) {
        return new RegisterSmsErrorAction(activity);
    }

    @Override
    public void call(Object obj) {
        // Routes errors to showSmsError, separate from RegisterFailureAction, which routes them
        // to showRegisterError.
        this.activity.showSmsError((Throwable) obj);
    }
}
