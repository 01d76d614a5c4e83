package com.galrafen.knowledge.ui.activity;

import rx.functions.Action1;

final class RegisterResultAction implements Action1 {
    private final RegisterActivity activity;

    private RegisterResultAction(RegisterActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(RegisterActivity activity) {
        return new RegisterResultAction(activity);
    }

    @Override
    public void call(Object obj) {
        // A null item passes the Boolean cast and reaches onPhoneExistsResult as null; non-Boolean items
        // throw.
        this.activity.onPhoneExistsResult((Boolean) obj);
    }
}
