/*
 * Adapts an UpdateAppActivity to a View click listener; each click passes the clicked view to
 * onDownloadClick, while UpdateAppViewClickListener routes its clicks to onCloseClick.
 */
package com.galrafen.knowledge.ui.activity;

import android.view.View;

final class UpdateAppActionClickListener implements View.OnClickListener {
    private final UpdateAppActivity activity;

    private UpdateAppActionClickListener(UpdateAppActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(UpdateAppActivity activity) {
        return new UpdateAppActionClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onDownloadClick(view);
    }
}
