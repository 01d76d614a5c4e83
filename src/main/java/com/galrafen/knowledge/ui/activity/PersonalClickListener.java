/*
 * Adapts a PersonalActivity to a View click listener; each click calls the activity's instance
 * method goBack with the clicked view, using the activity fixed at create.
 */
package com.galrafen.knowledge.ui.activity;

import android.view.View;

final class PersonalClickListener implements View.OnClickListener {
    private final PersonalActivity activity;

    private PersonalClickListener(PersonalActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PersonalActivity activity) {
        return new PersonalClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.goBack(view);
    }
}
