package com.galrafen.knowledge.ui.adapters;

import com.galrafen.knowledge.models.domain.Article;

import java.util.List;

/**
 * Success callback that puts the collected names into the TagGroup of the holder it was created
 * with, while that holder still shows the article.
 */
final class TagsSetter implements rx.functions.Action1 {

    private final ArticleAdapter.ViewHolder viewHolder;

    private final Article article;

    private TagsSetter(ArticleAdapter.ViewHolder viewHolder, Article article) {
        this.viewHolder = viewHolder;
        this.article = article;
    }

    public static rx.functions.Action1 create(ArticleAdapter.ViewHolder viewHolder, Article article) {
        return new TagsSetter(viewHolder, article);
    }

    @Override
    public void call(Object o) {
        ArticleAdapter.applyTags(viewHolder, article, (List) o);
    }
}
