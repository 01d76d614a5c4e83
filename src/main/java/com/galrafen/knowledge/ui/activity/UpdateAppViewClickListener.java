/*
 * Adapts an UpdateAppActivity to a View click listener whose clicks call onCloseClick with the
 * clicked view; the activity is fixed when create builds it.
 */
package com.galrafen.knowledge.ui.activity;

import android.view.View;

final class UpdateAppViewClickListener implements View.OnClickListener {
    private final UpdateAppActivity activity;

    private UpdateAppViewClickListener(UpdateAppActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(UpdateAppActivity activity) {
        return new UpdateAppViewClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onCloseClick(view);
    }
}
