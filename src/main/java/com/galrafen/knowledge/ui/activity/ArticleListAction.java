/*
 * Wraps an ArticleActivity as an Action1 that casts each item to a raw List and passes it to
 * showTags; a null item reaches the activity as null.
 */
package com.galrafen.knowledge.ui.activity;

import java.util.List;

import rx.functions.Action1;

final class ArticleListAction implements Action1 {
    private final ArticleActivity activity;

    private ArticleListAction(ArticleActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(ArticleActivity activity) {
        return new ArticleListAction(activity);
    }

    @Override
    public void call(Object obj) {
        this.activity.showTags((List) obj);
    }
}
