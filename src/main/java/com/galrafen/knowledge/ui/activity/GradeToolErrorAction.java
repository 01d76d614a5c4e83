/*
 * Wraps a GradeToolActivity as an Action1 that casts each item to Throwable and passes it to
 * showError; items of any other type throw ClassCastException.
 */
package com.galrafen.knowledge.ui.activity;

import rx.functions.Action1;

final class GradeToolErrorAction implements Action1 {
    private final GradeToolActivity activity;

    private GradeToolErrorAction(GradeToolActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(GradeToolActivity activity) {
        return new GradeToolErrorAction(activity);
    }

    @Override
    public void call(Object obj) {
        this.activity.showError((Throwable) obj);
    }
}
