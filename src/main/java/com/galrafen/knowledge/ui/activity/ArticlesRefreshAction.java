/*
 * Wraps an ArticlesActivity as a no-argument Action0 that calls completeRefresh on the activity
 * each time it runs; it takes no item and returns nothing.
 */
package com.galrafen.knowledge.ui.activity;

import rx.functions.Action0;

final class ArticlesRefreshAction implements Action0 {
    private final ArticlesActivity activity;

    private ArticlesRefreshAction(ArticlesActivity activity) {
        this.activity = activity;
    }

    public static Action0 create(ArticlesActivity activity) {
        return new ArticlesRefreshAction(activity);
    }

    @Override
    public void call() {
        this.activity.completeRefresh();
    }
}
