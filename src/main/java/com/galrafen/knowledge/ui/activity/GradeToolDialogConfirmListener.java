/*
 * A stateless dialog click listener kept as one shared static instance; each click forwards the
 * dialog and int i to the static GradeToolActivity.onHelpDismissed, so no activity reference is
 * held.
 */
package com.galrafen.knowledge.ui.activity;

import android.content.DialogInterface;

final class GradeToolDialogConfirmListener implements DialogInterface.OnClickListener {
    private static final GradeToolDialogConfirmListener INSTANCE = new GradeToolDialogConfirmListener();

    private GradeToolDialogConfirmListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        GradeToolActivity.onHelpDismissed(dialogInterface, i);
    }
}
