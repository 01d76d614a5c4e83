/*
 * Wraps a RegisterActivity as an Action1 that casts each item to SMS and passes it to saveCodeId;
 * items of other types throw ClassCastException.
 */
package com.galrafen.knowledge.ui.activity;

import com.galrafen.knowledge.models.domain.SMS;

import rx.functions.Action1;

final class RegisterSmsAction implements Action1 {
    private final RegisterActivity activity;

    private RegisterSmsAction(RegisterActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(RegisterActivity activity) {
        return new RegisterSmsAction(activity);
    }

    @Override
    public void call(Object obj) {
        this.activity.saveCodeId((SMS) obj);
    }
}
