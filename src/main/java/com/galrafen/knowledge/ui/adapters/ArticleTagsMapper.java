/*
 * Rx map step bound to one article. It passes each tag response to ArticleAdapter.collectTagNames,
 * which stores the tags on that article and returns their names.
 */
package com.galrafen.knowledge.ui.adapters;

import com.galrafen.knowledge.models.Jsonmodel.ListJsonModel;
import com.galrafen.knowledge.models.domain.Article;

final class ArticleTagsMapper implements rx.functions.Func1 {

    private final Article article;

    private ArticleTagsMapper(Article article) {
        this.article = article;
    }

    public static rx.functions.Func1 create(Article article) {
        return new ArticleTagsMapper(article);
    }

    @Override
    public Object call(Object o) {
        return ArticleAdapter.collectTagNames(article, (ListJsonModel) o);
    }
}
