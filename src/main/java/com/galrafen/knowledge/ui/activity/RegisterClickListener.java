/*
 * Adapts a RegisterActivity to a View click listener; each click passes the clicked view to the
 * activity's onPhoneNextClick, using the activity captured when create built it.
 */
package com.galrafen.knowledge.ui.activity;

import android.view.View;

final class RegisterClickListener implements View.OnClickListener {
    private final RegisterActivity activity;

    private RegisterClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(RegisterActivity activity) {
        return new RegisterClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onPhoneNextClick(view);
    }
}
