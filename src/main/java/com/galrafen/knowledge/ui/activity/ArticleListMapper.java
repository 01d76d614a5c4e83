/*
 * A stateless Func1 shared through one static instance; it casts each item to ListJsonModel and
 * returns whatever the static ArticleActivity.extractTagNames produces from it.
 */
package com.galrafen.knowledge.ui.activity;

import com.galrafen.knowledge.models.Jsonmodel.ListJsonModel;

import rx.functions.Func1;

final class ArticleListMapper implements Func1 {
    private static final ArticleListMapper INSTANCE = new ArticleListMapper();

    private ArticleListMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return ArticleActivity.extractTagNames((ListJsonModel) obj);
    }
}
