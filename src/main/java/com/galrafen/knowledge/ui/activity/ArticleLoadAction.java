/*
 * Adapts an Rx next-value callback to the article screen: each emitted value is cast to Article
 * and handed to ArticleActivity.showArticle, so a value of any other type fails with
 * ClassCastException.
 */
package com.galrafen.knowledge.ui.activity;

import com.galrafen.knowledge.models.domain.Article;

import rx.functions.Action1;

final class ArticleLoadAction implements Action1 {
    private final ArticleActivity activity;

    private ArticleLoadAction(ArticleActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(ArticleActivity articleActivity) {
        return new ArticleLoadAction(articleActivity);
    }

    @Override public void call(Object o) {
        activity.showArticle((Article) o);
    }
}
