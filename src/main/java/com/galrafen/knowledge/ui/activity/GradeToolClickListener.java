/*
 * Adapts a GradeToolActivity to a View click listener; each click calls the static
 * GradeToolActivity.goBack, passing the held activity first and the clicked view second.
 */
package com.galrafen.knowledge.ui.activity;

import android.view.View;

final class GradeToolClickListener implements View.OnClickListener {
    private final GradeToolActivity activity;

    private GradeToolClickListener(GradeToolActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(GradeToolActivity activity) {
        return new GradeToolClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        GradeToolActivity.goBack(this.activity, view);
    }
}
