/*
 * A stateless dialog click listener kept as one shared static instance; each click forwards the
 * dialog and int i to the static GradeToolActivity.onNameCancelled, holding no activity reference.
 */
package com.galrafen.knowledge.ui.activity;

import android.content.DialogInterface;

final class GradeToolDialogDismissListener implements DialogInterface.OnClickListener {
    private static final GradeToolDialogDismissListener INSTANCE = new GradeToolDialogDismissListener();

    private GradeToolDialogDismissListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        GradeToolActivity.onNameCancelled(dialogInterface, i);
    }
}
