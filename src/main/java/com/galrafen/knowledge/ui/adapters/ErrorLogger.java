package com.galrafen.knowledge.ui.adapters;

/**
 * One shared, stateless error callback; forwards to ArticleAdapter.logError.
 */
final class ErrorLogger implements rx.b.b {

    private static final ErrorLogger INSTANCE = new ErrorLogger();

    private ErrorLogger() {
    }

    public static rx.b.b getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ArticleAdapter.logError((Throwable) o);
    }
}
