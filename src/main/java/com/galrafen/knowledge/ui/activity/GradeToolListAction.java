/*
 * Wraps a GradeToolActivity as an Action1 that casts each item to a raw List and hands it to
 * showResults; the list's element type is not checked here.
 */
package com.galrafen.knowledge.ui.activity;

import java.util.List;

import rx.functions.Action1;

final class GradeToolListAction implements Action1 {
    private final GradeToolActivity activity;

    private GradeToolListAction(GradeToolActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(GradeToolActivity activity) {
        return new GradeToolListAction(activity);
    }

    @Override
    public void call(Object obj) {
        this.activity.showResults((List) obj);
    }
}
