/*
 * Adapts a GradeToolActivity to a dialog button listener; each click forwards the dialog and the
 * int i that Android supplies to the activity's onNameConfirmed, both unchanged.
 */
package com.galrafen.knowledge.ui.activity;

import android.content.DialogInterface;

final class GradeToolDialogClickListener implements DialogInterface.OnClickListener {
    private final GradeToolActivity activity;

    private GradeToolDialogClickListener(GradeToolActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(GradeToolActivity activity) {
        return new GradeToolDialogClickListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.onNameConfirmed(dialogInterface, i);
    }
}
