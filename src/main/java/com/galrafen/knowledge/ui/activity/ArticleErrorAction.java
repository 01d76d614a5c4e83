/*
 * Adapts an ArticleActivity to an RxJava Action1: each received item is cast to Throwable and
 * passed to showArticleError on the activity held since create.
 */
package com.galrafen.knowledge.ui.activity;

import rx.functions.Action1;

final class ArticleErrorAction implements Action1 {
    private final ArticleActivity activity;

    private ArticleErrorAction(ArticleActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(ArticleActivity activity) {
        return new ArticleErrorAction(activity);
    }

    @Override
    public void call(Object obj) {
        this.activity.showArticleError((Throwable) obj);
    }
}
