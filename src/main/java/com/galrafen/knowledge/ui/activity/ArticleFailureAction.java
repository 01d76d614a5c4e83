/*
 * Wraps an ArticleActivity as an Action1 that casts each item to Throwable and hands it to
 * showTagsError; an item of any other type throws ClassCastException.
 */
package com.galrafen.knowledge.ui.activity;

import rx.functions.Action1;

final class ArticleFailureAction implements Action1 {
    private final ArticleActivity activity;

    private ArticleFailureAction(ArticleActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(ArticleActivity activity) {
        return new ArticleFailureAction(activity);
    }

    @Override
    public void call(Object obj) {
        this.activity.showTagsError((Throwable) obj);
    }
}
