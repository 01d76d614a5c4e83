/*
 * Shared, stateless error callback. It casts what it gets to Throwable and passes it to
 * ArticleAdapter.logError, which does nothing with it.
 */
package com.galrafen.knowledge.ui.adapters;

final class ErrorLogger implements rx.functions.Action1 {

    private static final ErrorLogger INSTANCE = new ErrorLogger();

    private ErrorLogger() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ArticleAdapter.logError((Throwable) o);
    }
}
