/*
 * Wraps a GradeToolActivity as a no-argument Action0 that calls finishLoading on the activity
 * captured by create each time it is invoked.
 */
package com.galrafen.knowledge.ui.activity;

import rx.functions.Action0;

final class GradeToolLoadAction implements Action0 {
    private final GradeToolActivity activity;

    private GradeToolLoadAction(GradeToolActivity activity) {
        this.activity = activity;
    }

    public static Action0 create(GradeToolActivity activity) {
        return new GradeToolLoadAction(activity);
    }

    @Override
    public void call() {
        this.activity.finishLoading();
    }
}
