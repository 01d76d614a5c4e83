/*
 * Wraps a GradeToolActivity as a no-argument Action0 whose every invocation calls resetProgress on
 * the activity captured when create was called.
 */
package com.galrafen.knowledge.ui.activity;

import rx.functions.Action0;

final class GradeToolResetAction implements Action0 {
    private final GradeToolActivity activity;

    private GradeToolResetAction(GradeToolActivity activity) {
        this.activity = activity;
    }

    public static Action0 create(GradeToolActivity activity) {
        return new GradeToolResetAction(activity);
    }

    @Override
    public void call() {
        this.activity.resetProgress();
    }
}
