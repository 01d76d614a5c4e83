package com.galrafen.knowledge.ui.adapters;

import java.util.List;

/**
 * Success callback that puts the collected names into the TagGroup of the holder it was created
 * with.
 */
final class TagsSetter implements rx.functions.Action1 {

    private final ArticleAdapter.ViewHolder viewHolder;

    private TagsSetter(ArticleAdapter.ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    public static rx.functions.Action1 create(ArticleAdapter.ViewHolder viewHolder) {
        return new TagsSetter(viewHolder);
    }

    @Override
    public void call(Object o) {
        ArticleAdapter.applyTags(viewHolder, (List) o);
    }
}
